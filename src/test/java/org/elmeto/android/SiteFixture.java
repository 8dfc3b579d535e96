package org.elmeto.android;

import android.app.Activity;
import android.content.Context;

import org.cyrazo.android.framework.cms.db.joomla.JoomlaUserDbHelper;
import org.cyrazo.android.framework.cms.model.cms.joomla.JoomlaUser;
import org.elmeto.android.util.JoomlaUtil;
import org.elmeto.standin.JoomlaSite;
import org.robolectric.RuntimeEnvironment;

/**
 * A stand-in Joomla site on 127.0.0.1 and the app driven against it. Each test gets its own site
 * on a free port, so no client or session carries over from another test.
 */
public class SiteFixture {

    public static final String COMPONENT_PATH = "/index.php?option=com_joooid&lang=en";

    public final JoomlaSite site;
    public final AppDriver app = new AppDriver();

    public SiteFixture() throws Exception {
        site = JoomlaSite.start(0);
    }

    /** Saves an account for this site, as the login screen does after a first login, and makes it current. */
    public JoomlaUser saveAccount(String user, String password) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        JoomlaUser account = new JoomlaUser(site.url(), COMPONENT_PATH, user, password, "", "", "", "", "", 0);
        // the first login also keeps the site's media folder (its reply's "imagepath")
        account.setMediaFolder(site.data().imagePath);
        JoomlaUserDbHelper.saveUser(context, account);
        JoomlaUtil.setJoomlaUser(context, account);
        return account;
    }

    /** From the app's start with a saved account: the splash screen logs in and opens the next screen. */
    public Activity startLoggedIn(String user, String password) throws Exception {
        saveAccount(user, password);
        app.launch();
        return app.follow();
    }

    public void stop() {
        site.stop();
    }

    /** Saves and makes current an account that also answers the site's HTTP authentication. */
    public JoomlaUser saveAccount(String user, String password, String httpUser, String httpPassword) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        JoomlaUser account = new JoomlaUser(site.url(), COMPONENT_PATH, user, password, httpUser, httpPassword, "", "", "", 0);
        JoomlaUserDbHelper.saveUser(context, account);
        JoomlaUtil.setJoomlaUser(context, account);
        return account;
    }
}
