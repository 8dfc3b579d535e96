/*
 * Reads, saves and removes stored JoomlaUser rows. Each method takes the shared JoomlaDbHelper and
 * builds a DAO over a new AndroidConnectionSource. It closes the helper in finally, so the
 * reference count drops back even when a query throws, while the SQLException still reaches the
 * caller.
 */
package org.cyrazo.android.framework.cms.db.joomla;

import android.content.Context;

import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;
import java.util.ArrayList;

import org.cyrazo.android.framework.cms.model.cms.joomla.JoomlaUser;

/**
 * The saved sites: one users row per site URL and login.
 */
public class JoomlaUserDbHelper {

    public static ArrayList<JoomlaUser> getUsers(Context context) throws SQLException {
        JoomlaDbHelper helper = JoomlaDbHelper.getHelper(context);
        try {
            // Returns a new list of every stored user; an empty table gives an empty list.
            ArrayList<JoomlaUser> users = new ArrayList<JoomlaUser>(
                    DaoManager.createDao(new AndroidConnectionSource(helper), JoomlaUser.class).queryForAll());
            return users;
        } finally {
            helper.close();
        }
    }

    /**
     * Users are matched on (joomlaUrl, joomlaUser). An existing match is updated in place, so no
     * duplicate row is added.
     */
    public static void saveUser(Context context, JoomlaUser user) throws SQLException {
        JoomlaDbHelper helper = JoomlaDbHelper.getHelper(context);
        try {
            Dao<JoomlaUser, Integer> userDao = DaoManager.createDao(new AndroidConnectionSource(helper), JoomlaUser.class);
            QueryBuilder<JoomlaUser, Integer> qb = userDao.queryBuilder();
            // SelectArg binds both values as query parameters, so quotes in a URL or login stay
            // part of the value.
            qb.where().eq("joomlaUrl", new SelectArg(user.getJoomlaUrl())).and().eq("joomlaUser", new SelectArg(user.getJoomlaUser()));
            ArrayList<JoomlaUser> stored = new ArrayList<JoomlaUser>(userDao.query(qb.prepare()));
            if (stored.size() > 0) {
                // With several matches the first row's id is used. Taking it makes update
                // overwrite that row in place.
                user.setTable_id(stored.get(0).getTable_id());
                userDao.update(user);
            } else {
                userDao.create(user);
            }
        } finally {
            helper.close();
        }
    }

    public static void deleteUser(Context context, JoomlaUser user) throws SQLException {
        JoomlaDbHelper helper = JoomlaDbHelper.getHelper(context);
        try {
            Dao<JoomlaUser, Integer> userDao = DaoManager.createDao(new AndroidConnectionSource(helper), JoomlaUser.class);
            // The row is chosen by table_id alone; URL and login are not checked.
            userDao.deleteById(user.getTable_id());
        } finally {
            helper.close();
        }
    }
}
