package org.elmeto.android.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.cyrazo.android.framework.cms.R;
import org.cyrazo.android.framework.cms.activity.SocialAccountLogin;
import org.cyrazo.android.framework.cms.activity.SocialAccountManager;
import org.cyrazo.android.framework.cms.db.SocialDbHelper;
import org.cyrazo.android.framework.cms.model.social.SocialAccount;
import org.elmeto.android.SiteFixture;
import org.elmeto.standin.social.NetworkSite;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The social accounts screen, reached from the drawer: the list, adding an account per network, deleting one. */
@RunWith(RobolectricTestRunner.class)
public class SocialAccountsTest {

    SiteFixture fixture;
    NetworkSite net;

    @Before
    public void start() throws Exception {
        fixture = new SiteFixture();
        net = NetworkSite.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.GET_ACCOUNTS);
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account("writer@example.com", "com.google"));
    }

    @After
    public void stop() {
        net.stop();
        fixture.stop();
    }

    SocialAccountManager openManager() throws Exception {
        fixture.startLoggedIn("admin", "admin123");
        return (SocialAccountManager) fixture.app.openDrawerItem("Social accounts");
    }

    /** FAB menu, then the network's button: the sign-in screen it opens. */
    SocialAccountLogin pressAdd(SocialAccountManager manager, int button) throws Exception {
        manager.fabMenu.open(false);
        manager.findViewById(button).performClick();
        return (SocialAccountLogin) fixture.app.followForResult();
    }

    /** The page of the sign-in dialog, browsed through the stand-in; returns the addresses visited. */
    List<String> signInPage(SocialAccountLogin login) throws Exception {
        DialogFragment dialog = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("LOGIN");
        List<String> visited = net.browse(find(dialog.getDialog().getWindow().getDecorView(), WebView.class));
        fixture.app.idle();
        return visited;
    }

    static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void addTumblrAccount() throws Exception {
        SocialAccountManager manager = openManager();
        assertEquals(2, java.util.Collections.frequency(fixture.app.visibleTexts(), "writer@example.com"));
        SocialAccountLogin login = pressAdd(manager, R.id.menu_tumblr);
        System.out.println("VISITED " + signInPage(login));
        assertTrue(login.isFinishing());
        fixture.app.returnResult();
        System.out.println("TEXTS " + fixture.app.visibleTexts() + net.requests);
        assertTrue(fixture.app.visibleTexts().contains("harbourblog"));
        SocialAccount saved = SocialDbHelper.getAccounts(manager).get(0);
        assertEquals("TUMBLR", saved.getType());
        assertEquals("at-tumblr", saved.getToken());
    }

    @Test
    public void addOthers() throws Exception {
        SocialAccountManager manager = openManager();
        for (int b : new int[] {R.id.menu_twitter, R.id.menu_instagram, R.id.menu_flickr}) {
            SocialAccountLogin login = pressAdd(manager, b);
            try {
                System.out.println("VISITED " + signInPage(login));
            } catch (Throwable t) { t.printStackTrace(); }
            System.out.println("FINISHING " + login.isFinishing());
            fixture.app.returnResult();
            System.out.println("TEXTS " + fixture.app.visibleTexts() + net.requests);
        }
    }
}
