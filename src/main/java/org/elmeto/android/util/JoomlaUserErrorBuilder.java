/*
 * Builds a plain-text account block for the UserErrorBuilder interface from the stored user and
 * the device's Android release.
 */
package org.elmeto.android.util;

import android.os.Build;

import org.cyrazo.android.framework.cms.model.cms.joomla.JoomlaUser;
import org.cyrazo.android.framework.cms.util.UserErrorBuilder;

/**
 * Adds the account in use to the details of a client error. Passwords are never included.
 */
public class JoomlaUserErrorBuilder implements UserErrorBuilder {

    private JoomlaUser user;

    public JoomlaUserErrorBuilder(JoomlaUser user) {
        this.user = user;
    }

    @Override
    public String getReport() {
        // Only "yes" or "no" is printed here, never the HTTP user name. A null server version is
        // printed as "null" by string concatenation.
        boolean httpAuth = user.getHttpUser() != null && user.getHttpUser().length() > 0;
        return "\n----- account -----\n"
                + "site: " + user.getJoomlaUrl() + "\n"
                + "endpoint: " + user.getJoomlaUri() + "\n"
                + "user: " + user.getJoomlaUser() + "\n"
                + "http auth: " + (httpAuth ? "yes" : "no") + "\n"
                + "server version: " + user.serverVersion + "\n"
                + "android: " + Build.VERSION.RELEASE + " (sdk " + Build.VERSION.SDK_INT + ")\n";
    }
}
