/*
 * Checks that the drawer's backend entry opens the site's administrator page in a WebView and that
 * the session the app set up lets that page load as a logged-in user. Each test logs in through
 * the app, opens the entry and reads the last URL handed to the shadowed WebView. It then fetches
 * that URL over HTTP with the cookies the WebView's CookieManager holds. Finding "Control Panel"
 * in the answer shows that the cookies carry a live admin session. The second test repeats this
 * with HTTP basic authentication switched on for the site.
 */
package org.elmeto.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.CookieManager;
import android.webkit.WebView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.cyrazo.android.framework.view.fragment.BaseWebFragment;
import org.elmeto.android.R;
import org.elmeto.android.SiteFixture;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The site's administrator page from the drawer, logged in. */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {

    /**
     * Assigned inside each test rather than in a constructor, so stop() only runs on a fixture a
     * test has built.
     */
    SiteFixture fixture;

    @After
    public void stop() {
        fixture.stop();
    }

    /** The page the WebView was given, fetched with the cookies the WebView holds. */
    private String fetchAsWebView(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Copying the cookies CookieManager holds for this URL is what makes the request count as
        // the WebView's; the page's "Control Panel" check depends on them.
        connection.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(url));
        // Sends the basic-auth user and password that the second test sets on the site, on every
        // request, so one helper serves both tests.
        connection.setRequestProperty("Authorization", "Basic " + java.util.Base64.getEncoder().encodeToString("web:webpass".getBytes()));
        try (InputStream in = connection.getInputStream()) {
            // Reads the whole body and decodes it as UTF-8; HttpURLConnection throws from
            // getInputStream on an error status, so a refused page fails the test here.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void backendPageIsShownLoggedIn() throws Exception {
        fixture = new SiteFixture();
        Activity articles = fixture.startLoggedIn("admin", "admin123");
        Activity backend = fixture.app.drawerEntry(articles.getString(R.string.main_backend));
        assertEquals(BackendNavigationActivity.class, backend.getClass());

        WebView web = ((BackendNavigationActivity) backend).webFragment.getWebView();
        // Robolectric renders no pages, so the shadow's last loaded URL is the only record of what
        // the fragment asked the WebView to show.
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(fixture.site.url() + "/administrator/index.php", url);
        String page = fetchAsWebView(url);
        // Passing the page as the message prints the returned HTML when the check fails.
        assertTrue(page, page.contains("Control Panel"));
    }

    @Test
    public void behindHttpAuthenticationTheBackendStillLogsIn() throws Exception {
        fixture = new SiteFixture();
        fixture.site.setBasicAuth("web", "webpass");
        // Stores the login together with the basic-auth credentials before launch, so the app
        // starts already holding both.
        fixture.saveAccount("admin", "admin123", "web", "webpass");
        fixture.app.launch();
        // Landing on the articles screen shows that the login went through despite the basic-auth
        // layer.
        Activity articles = fixture.app.follow();
        assertEquals(ArticlesActivity.class, articles.getClass());
        Activity backend = fixture.app.drawerEntry(articles.getString(R.string.main_backend));

        String url = shadowOf(((BackendNavigationActivity) backend).webFragment.getWebView()).getLastLoadedUrl();
        String page = fetchAsWebView(url);
        assertTrue(page, page.contains("Control Panel"));
    }
}
