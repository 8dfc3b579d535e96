/*
 * Robolectric test of sharing an article to social accounts. start() writes a Facebook and a
 * Twitter account with tokens straight into SocialDbHelper before any screen opens. openShare()
 * logs in, selects the first article, presses share and keeps the share dialog in the dialog
 * field. post() taps the wanted accounts, fills in the message and presses the positive button.
 * posts() reads what NetworkSite received, so the test can check that nothing is sent with no
 * account chosen and one post per chosen account otherwise.
 */
package org.elmeto.android.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import org.cyrazo.android.framework.cms.activity.SocialShareActivity;
import org.cyrazo.android.framework.cms.db.SocialDbHelper;
import org.cyrazo.android.framework.cms.model.social.SocialAccount;
import org.cyrazo.android.framework.view.fragment.BaseListFragment;
import org.elmeto.android.R;
import org.elmeto.android.SiteFixture;
import org.elmeto.android.activity.ArticlesActivity;
import org.elmeto.standin.social.NetworkSite;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Sharing a published article from the article list to the linked Facebook and Twitter accounts. */
@RunWith(RobolectricTestRunner.class)
public class SocialShareTest {

    SiteFixture fixture;
    NetworkSite net;
    ArticlesActivity articles;
    AlertDialog dialog;

    @Before
    public void start() throws Exception {
        fixture = new SiteFixture();
        net = NetworkSite.start();
        // Each entry is type, a number and a name as passed to SocialAccount. The token and secret
        // are made from the lowercased type, so TWITTER gets "at-twitter" and "as-twitter".
        for (String[] a : new String[][] {{"FACEBOOK", "1001", "Marta Harbour"}, {"TWITTER", "42", "harbour_news"}}) {
            SocialAccount account = new SocialAccount(a[0], a[1], a[2]);
            account.setToken("at-" + a[0].toLowerCase());
            account.setTokenSecret("as-" + a[0].toLowerCase());
            SocialDbHelper.saveAccount(RuntimeEnvironment.getApplication(), account);
        }
    }

    @After
    public void stop() {
        net.stop();
        fixture.stop();
    }

    /** Logs in, taps the first article's row and presses share: the share screen and its dialog. */
    SocialShareActivity openShare() throws Exception {
        articles = (ArticlesActivity) fixture.startLoggedIn("admin", "admin123");
        // The article list is the recycler of the fragment tagged "Panel1". Tapping row 0 selects
        // the first article, whose share item sits in the "Panel2" toolbar.
        RecyclerView list = ((BaseListFragment) articles.getSupportFragmentManager().findFragmentByTag("Panel1")).recyclerView;
        fixture.app.tapRow(list, 0);
        fixture.app.pressToolbarItem("Panel2", R.id.toolbar_share);
        fixture.app.idle();
        // followForResult gives the share screen; the dialog it shows is the latest dialog, which
        // the helpers below use through the dialog field.
        SocialShareActivity share = (SocialShareActivity) fixture.app.followForResult();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // the token the Facebook SDK kept from the sign-in on the accounts screen
        com.facebook.AccessToken.setCurrentAccessToken(net.facebookToken());
        return share;
    }

    /** Taps the accounts of these types in the dialog, writes the message and presses Publish. */
    void post(String message, String... types) throws Exception {
        // For each type, every row whose tagged SocialAccount has that type is tapped. Only rows
        // currently attached as children of the RecyclerView are searched, and an unknown type
        // taps nothing.
        RecyclerView accounts = dialog.findViewById(R.id.social);
        for (String type : types) {
            for (int i = 0; i < accounts.getChildCount(); i++) {
                if (type.equals(((SocialAccount) accounts.getChildAt(i).getTag()).getType())) {
                    fixture.app.tap(accounts.getChildAt(i));
                }
            }
        }
        ((EditText) dialog.findViewById(R.id.text)).setText(message);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the publishing work reach the network site before the caller inspects
        // net.posts.
        fixture.app.idle();
    }

    /**
     * Each entry of net.posts becomes "<first element>: <second element>", for example "TWITTER:
     * Harbour news today".
     */
    List<String> posts() {
        List<String> posts = new ArrayList<>();
        for (String[] p : net.posts) {
            posts.add(p[0] + ": " + p[1]);
        }
        return posts;
    }

    @Test
    public void theMessageIsPostedToTheChosenFacebookAndTwitterAccounts() throws Exception {
        SocialShareActivity share = openShare();
        // The prefilled text must begin with the site's URL followed by the article link path.
        assertTrue(((EditText) dialog.findViewById(R.id.text)).getText().toString().startsWith(fixture.site.url() + "/index.php?option=com_content"));
        // with no account chosen nothing is sent
        post("Harbour news today");
        // Both conditions are asserted together: nothing was posted and the dialog stayed open.
        assertTrue(net.posts.isEmpty() && dialog.isShowing());
        post("Harbour news today", "FACEBOOK", "TWITTER");
        // The order is checked too: Facebook first, then Twitter.
        assertEquals(java.util.Arrays.asList("FACEBOOK: Harbour news today", "TWITTER: Harbour news today"), posts());
        // After a successful publish, the share screen finishes itself.
        assertTrue(share.isFinishing());
    }
}
