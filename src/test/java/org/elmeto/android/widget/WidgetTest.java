/*
 * Robolectric test of the home-screen widget, driven through ShadowAppWidgetManager the way a
 * launcher would drive it. addWidget() allocates a known id, binds it to WidgetProvider and starts
 * the configuration activity found for that action. Picking the saved site returns the widget id
 * and triggers an update. widget() always fetches the latest host view, and press() clicks one of
 * its buttons and idles so that the resulting update is applied. rows() reads the list adapters
 * the way a host list would. The first test checks the data against the site's own records; the
 * second checks the offline state after a refused login.
 */
package org.elmeto.android.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import org.elmeto.android.R;
import org.elmeto.android.SiteFixture;
import org.elmeto.android.activity.ArticleEditorActivity;
import org.elmeto.standin.SiteData;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The home-screen widget run as a host runs it: bound, configured, drawn, its buttons pressed. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    SiteFixture fixture;
    /**
     * These fields are set up again for each test method, because JUnit creates a new instance per
     * test.
     */
    Application app = RuntimeEnvironment.getApplication();
    AppWidgetManager manager = AppWidgetManager.getInstance(app);
    ShadowAppWidgetManager shadowManager = shadowOf(manager);
    /**
     * Set by addWidget and read by widget(); every other helper relies on it.
     */
    int widgetId;

    @After
    public void stop() {
        fixture.stop();
    }

    /** Adds the widget: allocate and bind an id, then run the provider's configuration activity. */
    private Activity addWidget(int id) throws Exception {
        // Without this, bindAppWidgetIdIfAllowed returns false and the assertion below fails.
        shadowManager.setAllowedToBindAppWidgets(true);
        // Each update is applied into a new host view, as a host's list needs to bind its adapter
        shadowManager.setAlwaysRecreateViewsDuringUpdate(true);
        AppWidgetHost host = new AppWidgetHost(app, 1);
        // Makes allocateAppWidgetId return the given id, so each test knows its widget id (7 or
        // 8).
        shadowOf(host).setAppWidgetIdToAllocate(id);
        widgetId = host.allocateAppWidgetId();
        assertTrue(manager.bindAppWidgetIdIfAllowed(widgetId, new ComponentName(app, WidgetProvider.class)));

        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setPackage(app.getPackageName());
        // Takes the first activity in this package that answers the configure action; if there is
        // none, get(0) throws.
        ResolveInfo info = app.getPackageManager().queryIntentActivities(configure, 0).get(0);
        configure.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        configure.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        // The configuration activity reads the widget id from this extra and must return it in its
        // result.
        return fixture.app.start(configure);
    }

    private View widget() {
        // Because every update makes a new view, callers fetch the view again after each press
        // rather than keeping an old reference.
        return shadowManager.getViewFor(widgetId);
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void press(int id) throws Exception {
        widget().findViewById(id).performClick();
        fixture.app.idle();
    }

    /** The rows of a widget list, read as the host's list would draw them: "name|mail". */
    private List<String> rows(int listId) {
        ListView list = widget().findViewById(listId);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Passing null as the convertView makes each row a fresh view, so nothing left in a
            // recycled row can leak into the text read here.
            View row = list.getAdapter().getView(i, null, list);
            rows.add(text(row, R.id.name) + "|" + text(row, R.id.mail));
        }
        return rows;
    }

    @Test
    public void widgetShowsTheSiteAndItsLatestArticlesAndUsers() throws Exception {
        fixture = new SiteFixture();
        // The password matches the site's, so the widget can sign in; the second test saves a
        // different one.
        fixture.saveAccount("admin", "admin123");
        Activity config = addWidget(7);
        assertEquals(JoomlaWidgetConfig.class, config.getClass());
        // Tapping the first saved site in the "Panel" list finishes the configuration. The result
        // must be RESULT_OK and carry back the same widget id.
        fixture.app.tapRow(fixture.app.list("Panel"), 0);
        assertEquals(Activity.RESULT_OK, shadowOf(config).getResultCode());
        assertEquals(widgetId, shadowOf(config).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        fixture.app.idle();

        assertEquals(fixture.site.url().replace("http://", ""), text(widget(), R.id.site_name));
        assertEquals(app.getString(R.string.widget_site_online), text(widget(), R.id.site_state_text));
        List<String> latestArticles = new ArrayList<>();
        List<String> latestUsers = new ArrayList<>();
        // The site data is read under the lock of fixture.site, the same lock the test holds when
        // it changes that data further down.
        synchronized (fixture.site) {
            assertEquals(String.valueOf(fixture.site.data().unreadMessages), text(widget(), R.id.message_number));
            List<SiteData.Article> articles = new ArrayList<>(fixture.site.data().articles);
            // Articles whose state is -2 are left out of the expected list.
            articles.removeIf(a -> a.state == -2);
            // reversed() applies to the whole comparator, so the newest created date comes first
            // and ties go to the higher id (ids 3 and 5 with the same date give 5 first).
            articles.sort(Comparator.comparing((SiteData.Article a) -> a.created).thenComparingInt(a -> a.id).reversed());
            articles.stream().limit(5).forEach(a -> latestArticles.add(a.title + "|" + a.publish_up));
            List<SiteData.User> users = new ArrayList<>(fixture.site.data().users);
            users.sort(Comparator.comparing((SiteData.User u) -> u.registerDate).thenComparingInt(u -> u.id).reversed());
            users.stream().limit(5).forEach(u -> latestUsers.add(u.name + "|" + u.email));
        }
        for (int id : new int[] {R.id.guest_number, R.id.user_number, R.id.admin_number}) {
            // These counts are only checked to be digits, since the test fixes no expected value
            // for them.
            assertTrue(text(widget(), id).matches("\\d+"));
        }

        press(R.id.article_button);
        assertEquals(View.VISIBLE, widget().findViewById(R.id.article_linear).getVisibility());
        List<String> shown = rows(R.id.article_list);
        // The articles are compared as sets, so only their content is checked. The users on the
        // next tab must match in order.
        assertEquals(new HashSet<>(latestArticles), new HashSet<>(shown));
        press(R.id.user_button);
        assertEquals(latestUsers, rows(R.id.user_list));
        press(R.id.article_button);
        // Going back to the articles tab must give the same rows in the same order.
        assertEquals(shown, rows(R.id.article_list));

        // Refresh re-reads the site and shows the main tab
        synchronized (fixture.site) {
            // Raising the unread count makes the refresh observable: the number shown must follow
            // the site's new value.
            fixture.site.data().unreadMessages += 3;
        }
        press(R.id.refresh_button);
        assertEquals(View.VISIBLE, widget().findViewById(R.id.main_linear).getVisibility());
        synchronized (fixture.site) {
            assertEquals(String.valueOf(fixture.site.data().unreadMessages), text(widget(), R.id.message_number));
        }

        press(R.id.add_button);
        Intent editor = shadowOf(app).getNextStartedActivity();
        assertEquals(ArticleEditorActivity.class.getName(), editor.getComponent().getClassName());
        // The add button must open the article editor with ACTION_SEND.
        assertEquals(Intent.ACTION_SEND, editor.getAction());
    }

    @Test
    public void aSiteThatRefusesTheAccountShowsOfflineWithEmptyTabs() throws Exception {
        fixture = new SiteFixture();
        // This password differs from the one the first test uses successfully, so the site turns
        // the widget's login away.
        fixture.saveAccount("admin", "changed-since");
        addWidget(8);
        fixture.app.tapRow(fixture.app.list("Panel"), 0);
        fixture.app.idle();

        assertEquals(app.getString(R.string.widget_site_offline), text(widget(), R.id.site_state_text));
        press(R.id.user_button);
        assertEquals(View.VISIBLE, widget().findViewById(R.id.user_linear).getVisibility());
        // With the login refused, the users tab is still shown, but its list is given no adapter
        // at all rather than an empty one.
        assertEquals(null, ((ListView) widget().findViewById(R.id.user_list)).getAdapter());
    }
}
