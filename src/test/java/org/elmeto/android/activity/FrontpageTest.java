/*
 * Reorders, removes and adds featured articles on the frontpage screen with simulated touch, then
 * saves and checks the site's frontpage order. Gestures go through drag(), which sends touch
 * events and then draws the list while the main looper advances, so the touch helper can move and
 * settle rows. Adding opens ArticlesActivity as a picker. Selecting an article there finishes the
 * picker, and returnTo brings the frontpage back, whose list the test then reads again.
 */
package org.elmeto.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.Arrays;

import org.cyrazo.android.framework.view.fragment.BaseListFragment;
import org.cyrazo.android.framework.view.fragment.BaseOrderListFragment;
import org.elmeto.android.R;
import org.elmeto.android.SiteFixture;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Featured articles from the drawer: drag to reorder, swipe to remove, add through the article picker, save. */
@RunWith(RobolectricTestRunner.class)
public class FrontpageTest {

    /**
     * Assigned inside the test, so stop() only runs on a fixture that was built.
     */
    private SiteFixture fixture;

    @After
    public void stop() {
        fixture.stop();
    }

    /** Moves the finger from (x, y) by (dx, dy) in small steps, then lifts it; the list is drawn
     *  while the clock runs, as the touch helper moves and settles rows when drawn. */
    private void drag(RecyclerView list, float x, float y, float dx, float dy) {
        fixture.app.touch(list, MotionEvent.ACTION_DOWN, x, y);
        // Twenty MOVE events, each at step/20 of the way, so step 20 lands exactly on the end
        // point; for dy = 150 each event moves 7.5 pixels.
        for (int step = 1; step <= 20; step++) {
            fixture.app.touch(list, MotionEvent.ACTION_MOVE, x + dx * step / 20, y + dy * step / 20);
        }
        fixture.app.touch(list, MotionEvent.ACTION_UP, x + dx, y + dy);
        // A bitmap of the list's size gives draw() a canvas to paint on without a window.
        Canvas canvas = new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888));
        // Twenty frames of 50 ms, one second of looper time in all, with a draw before each
        // advance.
        for (int frame = 0; frame < 20; frame++) {
            list.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void reorderRemoveAddThroughThePickerAndSave() throws Exception {
        fixture = new SiteFixture();
        fixture.startLoggedIn("admin", "admin123");
        FrontpageActivity frontpage = (FrontpageActivity) fixture.app.drawerEntry(fixture.app.current.getString(R.string.COM_CONTENT_SUBMENU_FEATURED));
        BaseOrderListFragment panel = (BaseOrderListFragment) frontpage.getSupportFragmentManager().findFragmentByTag("Panel");
        RecyclerView list = panel.recyclerView;
        assertEquals(Arrays.asList("Harbour festival this weekend", "Welcome to Harbour Town", "Notizie dal porto"),
                fixture.app.rowTexts(list, R.id.title));

        // Drag the first row by its handle below the second.
        View first = fixture.app.row(list, 0);
        View handle = first.findViewById(R.id.drag_handle_view);
        // Presses the handle's horizontal centre at the row's vertical centre and moves down one
        // and a half row heights, beyond the second row's centre, so the two rows swap.
        drag(list, handle.getLeft() + handle.getWidth() / 2f, first.getTop() + first.getHeight() / 2f, 0, first.getHeight() * 1.5f);
        assertEquals(Arrays.asList("Welcome to Harbour Town", "Harbour festival this weekend", "Notizie dal porto"),
                fixture.app.rowTexts(list, R.id.title));

        // Swipe the second row away.
        View second = fixture.app.row(list, 1);
        // Starts 20 pixels inside the row's left edge and moves right by 90% of the list width
        // with no vertical motion, a horizontal swipe.
        drag(list, second.getLeft() + 20, second.getTop() + second.getHeight() / 2f, list.getWidth() * 0.9f, 0);
        assertEquals(Arrays.asList("Welcome to Harbour Town", "Notizie dal porto"), fixture.app.rowTexts(list, R.id.title));

        // The add button opens the articles list as a picker; an article already listed is not added twice.
        for (String title : new String[] {"Members meeting minutes", "Notizie dal porto"}) {
            panel.coordinatorLayout.findViewById(R.id.fab).performClick();
            ArticlesActivity picker = (ArticlesActivity) fixture.app.follow();
            BaseListFragment pickerList = (BaseListFragment) picker.getSupportFragmentManager().findFragmentByTag("Panel1");
            // Taps the picker row whose title matches; indexOf gives -1 when the title is missing.
            fixture.app.tapRow(pickerList.recyclerView, fixture.app.rowTexts(pickerList.recyclerView, R.id.title).indexOf(title));
            // In picker mode the detail panel hides edit and share, and select is the item pressed
            // next.
            assertFalse(fixture.app.toolbar("Panel2").getMenu().findItem(R.id.toolbar_edit).isVisible());
            assertFalse(fixture.app.toolbar("Panel2").getMenu().findItem(R.id.toolbar_share).isVisible());
            fixture.app.pressToolbarItem("Panel2", R.id.toolbar_select);
            fixture.app.idle();
            // Select finishes the picker; returnTo brings the frontpage activity back so its list
            // shows the result.
            assertTrue(picker.isFinishing());
            fixture.app.returnTo(frontpage);
            assertEquals(Arrays.asList("Members meeting minutes", "Welcome to Harbour Town", "Notizie dal porto"),
                    fixture.app.rowTexts(list, R.id.title));
        }

        fixture.app.pressToolbarItem("Panel", R.id.toolbar_save);
        fixture.app.idle();
        synchronized (fixture.site) {
            // The saved frontpage holds article ids in the list's row order, top first.
            assertEquals(Arrays.asList(3, 1, 7), fixture.site.data().frontpage);
        }
    }
}
