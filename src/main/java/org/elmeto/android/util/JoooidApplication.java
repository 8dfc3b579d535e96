/*
 * Keeps the signed-in JoomlaUser as Gson JSON in a private SharedPreferences file and caches the
 * decoded object in cachedUser, so later reads skip parsing. setJoomlaUser writes or clears the
 * file and the cache together, keeping them in step.
 */
package org.elmeto.android.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import org.cyrazo.android.framework.cms.BaseApplication;
import org.cyrazo.android.framework.cms.model.cms.joomla.JoomlaUser;

public class JoooidApplication extends BaseApplication {

    public static String JOOOID_USER_FILE = "org.elmeto.android.PREFERENCES_JOOOID_USER";
    public static String USER_FILE = "org.elmeto.android.PREFERENCES_USER";
    public static String USER_KEY = "JOOML_AUSER";

    /**
     * Takes precedence over the stored JSON; it changes only through setJoomlaUser or the first
     * successful read.
     */
    JoomlaUser cachedUser;

    /**
     * Current user in offline storage
     *
     * @return the current user, or null if none is stored
     */
    public JoomlaUser getJoomlaUser() {
        SharedPreferences usersPreferences = getApplicationContext().getSharedPreferences(USER_FILE,
                Context.MODE_PRIVATE);

        Gson gson = new Gson();
        String json = usersPreferences.getString(USER_KEY, null);

        // retrieve cached current user
        if (cachedUser != null)
            return cachedUser;

        // retrieve serialized current user from offline storage
        if (json == null)
            return null;
        cachedUser = gson.fromJson(json, JoomlaUser.class);
        return cachedUser;
    }

    public void setJoomlaUser(JoomlaUser user) {
        SharedPreferences usersPreferences = getApplicationContext().getSharedPreferences(USER_FILE,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = usersPreferences.edit();

        if (user == null) {
            cachedUser = null;
            // Clearing removes every key in USER_FILE, not just USER_KEY; commit writes
            // synchronously before returning.
            editor.clear();
            editor.commit();
        } else {
            String userJson = new Gson().toJson(user);
            editor.putString(USER_KEY, userJson);
            editor.commit();
            cachedUser = user;
        }
    }
}
