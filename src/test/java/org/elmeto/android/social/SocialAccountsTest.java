/*
 * Robolectric test of the social accounts screen. Each test starts with a fresh SiteFixture and
 * NetworkSite and a Google account on the device, and stops both afterwards. The test logs in,
 * opens the screen from the drawer and adds one account per network through add(). add() uses
 * pressAdd() to reach the sign-in screen. Facebook returns through an activity result; the other
 * networks go through the dialog's WebView in signInPage(). The test then checks the rows stored
 * by SocialDbHelper and deletes the Twitter account through its row.
 */
package org.elmeto.android.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import java.util.Arrays;
import java.util.Collections;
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
import org.robolectric.shadows.ShadowActivity;

/** The social accounts screen, reached from the drawer: the list, adding an account per network, deleting one. */
@RunWith(RobolectricTestRunner.class)
public class SocialAccountsTest {

    SiteFixture fixture;
    NetworkSite net;

    @Before
    public void start() throws Exception {
        fixture = new SiteFixture();
        net = NetworkSite.start();
        // Grants GET_ACCOUNTS first so that the app may read the device account added on the next
        // line.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.GET_ACCOUNTS);
        // The test later expects this address to appear exactly twice among the visible texts of
        // the accounts screen.
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account("writer@example.com", "com.google"));
    }

    /**
     * Stops the two in the reverse of the order start() made them.
     */
    @After
    public void stop() {
        net.stop();
        fixture.stop();
    }

    SocialAccountManager openManager() throws Exception {
        fixture.startLoggedIn("admin", "admin123");
        // The cast throws ClassCastException if the drawer entry opens any screen other than the
        // accounts manager.
        return (SocialAccountManager) fixture.app.drawerEntry("Social accounts");
    }

    /** FAB menu, then the network's button: the sign-in screen it opens. */
    SocialAccountLogin pressAdd(SocialAccountManager manager, int button) throws Exception {
        manager.fabMenu.open(false);
        manager.findViewById(button).performClick();
        // follow() hands back the activity the click started, which must be the sign-in screen or
        // the cast fails.
        return (SocialAccountLogin) fixture.app.follow();
    }

    /** The page of the sign-in dialog, browsed through the stand-in; returns the addresses visited. */
    List<String> signInPage(SocialAccountLogin login) throws Exception {
        // Looks the dialog up by its "LOGIN" tag; if the sign-in screen has not shown it, this is
        // null and the next line throws.
        DialogFragment dialog = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("LOGIN");
        // The page is driven through the first WebView found under the dialog's decor view.
        List<String> visited = net.browse(find(dialog.getDialog().getWindow().getDecorView(), WebView.class));
        // Lets the work queued by the page's callbacks run, so that the sign-in screen can save
        // the account and finish.
        fixture.app.idle();
        return visited;
    }

    /**
     * Depth-first, parent before children: returns the view itself if it has the type, otherwise
     * the first match among its children in index order, or null if none matches. The loop
     * condition checks instanceof first, so a view that is not a ViewGroup skips the loop and
     * gives null.
     */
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

    /** Signs in through the network's button of the FAB menu and comes back to the list. */
    void add(SocialAccountManager manager, int button) throws Exception {
        SocialAccountLogin login = pressAdd(manager, button);
        // Facebook does not use the WebView. The sign-in screen starts an activity for a result,
        // and the test answers that request with RESULT_OK and the data net.facebookSignIn builds
        // from the request intent.
        if (button == R.id.menu_fb) {
            ShadowActivity.IntentForResult facebook = shadowOf(login).getNextStartedActivityForResult();
            shadowOf(login).receiveResult(facebook.intent, Activity.RESULT_OK, net.facebookSignIn(facebook.intent));
            fixture.app.idle();
        } else {
            signInPage(login);
        }
        // A successful sign-in must close the sign-in screen; returnTo then brings the manager
        // back to the front.
        assertTrue(login.isFinishing());
        fixture.app.returnTo(manager);
    }

    @Test
    public void listsAddsOnEachNetworkAndDeletes() throws Exception {
        SocialAccountManager manager = openManager();
        assertEquals(2, Collections.frequency(fixture.app.visibleTexts(), "writer@example.com"));
        // The buttons are pressed in this order, and the expected list below relies on the
        // accounts being read back in the same order.
        for (int button : new int[] {R.id.menu_fb, R.id.menu_twitter, R.id.menu_instagram, R.id.menu_flickr, R.id.menu_tumblr}) {
            add(manager, button);
        }
        List<String> names = new ArrayList<>();
        for (SocialAccount account : SocialDbHelper.getAccounts(manager)) {
            names.add(account.getType() + " " + account.getUsername() + " " + account.getToken());
        }
        // Facebook is stored with a null token, while each other network stores "at-" plus its
        // lowercase name, for example "at-twitter".
        assertEquals(Arrays.asList("FACEBOOK Marta Harbour null", "TWITTER harbour_news at-twitter", "INSTAGRAM harbour.pics at-instagram",
                "FLICKR harbourphotos at-flickr", "TUMBLR harbourblog at-tumblr"), names);

        // The secondary action of the Twitter row, then OK on the message, deletes that account.
        View row = (View) fixture.app.findText("harbour_news").getParent().getParent();
        // The row is taken as two parents above the username's text view, so changing how the row
        // layout nests its views breaks this lookup.
        fixture.app.touch(row.findViewById(R.id.list_secondary_action), 50);
        // The confirmation button is found by the platform's own "OK" string.
        fixture.app.findText(manager.getString(android.R.string.ok)).performClick();
        fixture.app.idle();
        assertFalse(fixture.app.visibleTexts().contains("harbour_news"));
        // Five accounts were added and one deleted, which leaves four.
        assertEquals(4, SocialDbHelper.getAccounts(manager).size());
    }


}
