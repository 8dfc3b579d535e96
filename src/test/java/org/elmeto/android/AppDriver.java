package org.elmeto.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import android.widget.ListView;
import org.cyrazo.android.framework.view.fragment.BaseListFragment;
import org.robolectric.shadows.ShadowDialog;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import org.cyrazo.android.framework.activity.BaseFragmentActivity;
import org.cyrazo.android.framework.view.navigation.drawer.BaseDrawerFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.ImageButton;

/**
 * Runs the app as a launcher would under Robolectric: starts the launcher activity from the
 * manifest, and follows each activity that the current one starts.
 */
public class AppDriver {

    public Activity current;

    /** Starts the activity that the manifest names as launcher. */
    public Activity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("org.elmeto.android");
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        current = controller.get();
        idle();
        return current;
    }

    /** Lets the main looper and the background tasks run until nothing is left for a while. */
    public void idle() throws Exception {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // a busy machine can take longer: the screen's remote call is let finish
        for (int i = 0; i < 100 && current instanceof org.cyrazo.android.framework.activity.BaseFragmentActivity
                && ((org.cyrazo.android.framework.activity.BaseFragmentActivity) current).isCallActive(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity that the current one asked for, if any, and makes it current. */
    public Activity follow() throws Exception {
        Intent next = shadowOf(current).getNextStartedActivity();
        // the system's permission dialog: answered by answerPermissions, not followed
        while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
            next = shadowOf(current).getNextStartedActivity();
        }
        if (next == null) {
            return null;
        }
        return start(next);
    }

    /** The texts of the visible TextViews of the current screen, in layout order. */
    public List<String> visibleTexts() {
        List<String> texts = new ArrayList<>();
        collect(current.getWindow().getDecorView(), texts);
        return texts;
    }

    private void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            } else if (hint != null && hint.length() > 0) {
                texts.add(hint.toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Draws the current screen into a PNG file. */
    public File screenshot(File file) throws Exception {
        View root = current.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        // The first frame starts the view animations (a list's layout animation too); the second shows them ended.
        root.draw(new Canvas(bitmap));
        endAnimations(root);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Runs the looper as idle() does until the text is visible (a snackbar shows only for a while). */
    public boolean waitForText(String text) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (visibleTexts().contains(text)) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** Taps the item at this position of the list in the dialog on screen. */
    public void tapDialogItem(int position) throws Exception {
        ListView list = findListView(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    private ListView findListView(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findListView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the visible view whose text this is (a button, a snackbar action). */
    public void clickText(String text) throws Exception {
        View view = findText(current.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no visible text " + text);
        }
        view.performClick();
        idle();
    }

    private View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The visible texts of the dialog shown last (any kind), or an empty list. */
    public List<String> dialogTexts() {
        List<String> texts = new ArrayList<>();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    /** Runs the clock in frame steps, letting each view compute its scroll as drawing would, so
     *  scroll-driven animations (the drawer sliding in or out) come to their end. */
    public void frames() {
        for (int i = 0; i < 15; i++) {
            computeScroll(current.getWindow().getDecorView());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private void computeScroll(View view) {
        view.computeScroll();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                computeScroll(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Scrolls the list to the row at this adapter position and lays it out; returns the row. */
    public View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The list of the list panel with this tag on the current screen. */
    public RecyclerView list(String panel) {
        Fragment fragment = ((FragmentActivity) current).getSupportFragmentManager().findFragmentByTag(panel);
        return ((BaseListFragment) fragment).recyclerView;
    }

    /** Taps the row at this adapter position, as a finger would. */
    public void tapRow(RecyclerView list, int position) throws Exception {
        View row = row(list, position);
        touch(list, MotionEvent.ACTION_DOWN, row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
        touch(list, MotionEvent.ACTION_UP, row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
        idle();
    }

    /** Sends one touch event at (x, y) in the view's own coordinates. */
    public void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The toolbar of the current activity's fragment with this tag. */
    public Toolbar toolbar(String fragmentTag) {
        Fragment fragment = ((FragmentActivity) current).getSupportFragmentManager().findFragmentByTag(fragmentTag);
        return (Toolbar) fragment.getView().findViewById(org.cyrazo.android.framework.R.id.fragment_toolbar);
    }

    /** Whether the toolbar of the fragment with this tag shows the item with this id. */
    public boolean showsToolbarItem(String fragmentTag, int itemId) {
        MenuItem item = toolbar(fragmentTag).getMenu().findItem(itemId);
        return item != null && item.isVisible();
    }

    /**
     * Presses the toolbar item with this id of the fragment with this tag, as a user would; fails
     * when the item is missing or hidden. Lets no time pass, so a message the press shows for a
     * while can still be waited for (waitForText); call idle() to let what it started finish.
     */
    public void pressToolbarItem(String fragmentTag, int itemId) throws Exception {
        if (!showsToolbarItem(fragmentTag, itemId)) {
            throw new AssertionError("no visible toolbar item " + itemId + " on " + fragmentTag);
        }
        toolbar(fragmentTag).getMenu().performIdentifierAction(itemId, 0);
    }

    /** Presses the navigation icon (drawer or back arrow) of the fragment's toolbar. */
    public void pressToolbarNavigation(String fragmentTag) throws Exception {
        Toolbar toolbar = toolbar(fragmentTag);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        frames();
    }

    /** Hands the result the current activity set before finishing to the activity that started
     *  it for a result (found by the intent the current one was started with), and makes that
     *  one current again. */
    public Activity returnTo(Activity caller) throws Exception {
        shadowOf(caller).receiveResult(current.getIntent(), shadowOf(current).getResultCode(), shadowOf(current).getResultIntent());
        current = caller;
        idle();
        return caller;
    }

    /**
     * Opens the current screen's navigation drawer, taps the entry with this title as a finger
     * would and follows the activity it starts (null when it starts none, as the entry of the
     * screen already shown). Robolectric draws no frames, so the drawer's slide animations never
     * run: it is opened and, after the tap, closed without animation, which reports the close the
     * tap waits for. The drawer is opened directly, not with the shown panel's navigation icon,
     * which on an edit panel is a back arrow.
     */
    public Activity drawerEntry(String title) throws Exception {
        DrawerLayout layout = current.findViewById(R.id.drawer_layout);
        layout.openDrawer(GravityCompat.START, false);
        idle();
        BaseDrawerFragment drawer = (BaseDrawerFragment) ((FragmentActivity) current).getSupportFragmentManager()
                .findFragmentById(org.cyrazo.android.framework.R.id.fragment_drawer_menu);
        for (int position = 0; position < drawer.adapter.getItemCount(); position++) {
            View row = row(drawer.menuListView, position);
            TextView text = row == null ? null : (TextView) row.findViewById(org.cyrazo.android.framework.R.id.title);
            if (text != null && title.contentEquals(text.getText())) {
                tapRow(drawer.menuListView, position);
                layout.closeDrawer(GravityCompat.START, false);
                frames();
                idle();
                return follow();
            }
        }
        throw new AssertionError("no drawer entry " + title + " in " + visibleTexts());
    }

    /** The text of the view with this id in each row of the list, in order, scrolling through it. */
    public List<String> rowTexts(RecyclerView list, int textViewId) {
        List<String> texts = new ArrayList<>();
        for (int position = 0; list.isShown() && position < list.getAdapter().getItemCount(); position++) {
            View row = row(list, position);
            TextView text = row == null ? null : (TextView) row.findViewById(textViewId);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /** The first shown view of the current screen whose text is {@code text}, or null. */
    public View findText(String text) {
        return findText(current.getWindow().getDecorView(), text);
    }

    /**
     * A finger's tap (or, with {@code holdMillis} past the long-press timeout, a long press) on the
     * view's centre; then runs what is due now, without letting time pass. A view inside a list gets it through that list (an overlay left on top by an
     * animation that Robolectric never ends does not take it).
     */
    public void touch(View view, long holdMillis) throws Exception {
        View root = view;
        while (root.getParent() instanceof View && !(root instanceof android.support.v7.widget.RecyclerView)) {
            root = (View) root.getParent();
        }
        endAnimations(root);
        int[] at = new int[2], base = new int[2];
        view.getLocationInWindow(at);
        root.getLocationInWindow(base);
        float x = at[0] - base[0] + view.getWidth() / 2f, y = at[1] - base[1] + view.getHeight() / 2f;
        touch(root, MotionEvent.ACTION_DOWN, x, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMillis));
        if (holdMillis < 500) {
            touch(root, MotionEvent.ACTION_UP, x, y);
        }
        // Runs what the touch started without letting time pass (a message it shows stays up).
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** View animations advance only while frames are drawn, which Robolectric does not do: ends them, as they would have ended by now. */
    public static void endAnimations(View view) {
        view.clearAnimation();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            endAnimations(((ViewGroup) view).getChildAt(i));
        }
    }

    /** Answers the last runtime permission request of the current activity as the user would. */
    public void answerPermissions(boolean allow) throws Exception {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(current).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        if (allow) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        } else {
            java.util.Arrays.fill(results, android.content.pm.PackageManager.PERMISSION_DENIED);
        }
        current.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle();
    }

    /** Taps the toolbar item with this id on whichever toolbar shows it; runs what it posts, no waiting. */
    public void toolbarItem(int id) throws Exception {
        Toolbar toolbar = toolbarShowing(current.getWindow().getDecorView(), id);
        if (toolbar == null || !toolbar.getMenu().findItem(id).isVisible()) {
            throw new AssertionError("no visible toolbar item " + current.getResources().getResourceEntryName(id));
        }
        toolbar.getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Toolbar toolbarShowing(View view, int id) {
        if (view instanceof Toolbar && view.isShown() && ((Toolbar) view).getMenu().findItem(id) != null) {
            return (Toolbar) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Toolbar found = toolbarShowing(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Like returnTo(caller), but first runs what is posted (a dialog button's click) and lets no time pass afterwards (a message stays up). */
    public Activity returnNow(Activity caller) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(caller).receiveResult(current.getIntent(), shadowOf(current).getResultCode(), shadowOf(current).getResultIntent());
        current = caller;
        shadowOf(Looper.getMainLooper()).idle();
        return caller;
    }

    /** Puts the public folders (Download, Pictures, ...) inside external storage, as on a device. */
    public static File deviceStorage() {
        File root = android.os.Environment.getExternalStorageDirectory();
        org.robolectric.shadows.ShadowEnvironment.setExternalStoragePublicDirectory(root.toPath());
        return root;
    }

    /** The texts shown by the row at this adapter position. */
    public List<String> textsOfRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        collect(list.getLayoutManager().findViewByPosition(position), texts);
        return texts;
    }

    /** The adapter position of the first row of the list that shows this text. */
    public int rowWith(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (textsOfRow(list, i).contains(text)) {
                return i;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Taps the first row showing this text (or, with secondary, its R.id.list_secondary_action); no waiting. */
    public void tapRowWith(RecyclerView list, String text, boolean secondary) throws Exception {
        View row = row(list, rowWith(list, text));
        // a finger takes a moment between touches: pending taps and row animations end first
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        touch(secondary ? row.findViewById(org.elmeto.android.R.id.list_secondary_action) : row, 50);
    }

    /** Long-presses the first row showing this text; no waiting. */
    public void longPressRowWith(RecyclerView list, String text) throws Exception {
        View row = row(list, rowWith(list, text));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        touch(row, 1000);
    }

    /** Taps the view as a finger would: a down and an up at its centre, sent through the window. */
    public void tap(View view) throws Exception {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        View root = view.getRootView();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Presses a toolbar item of the fragment with that tag, as a tap on the item or its overflow entry does. */
    public void toolbar(String fragmentTag, int itemId) throws Exception {
        org.cyrazo.android.framework.activity.BaseFragmentActivity activity = (org.cyrazo.android.framework.activity.BaseFragmentActivity) current;
        activity.navigationController.getFragmentByTag(fragmentTag).getToolbarView().getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    /** Holds a finger on the view until the long-press time has passed, then lifts it. */
    public void longPress(View view) throws Exception {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        View root = view.getRootView();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(android.view.ViewConfiguration.getLongPressTimeout() + 100));
        long u = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, u, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Answers the activity the current one started for a result (a picker, say) as that app would. */
    public void answerNextStarted(int resultCode, Intent data) throws Exception {
        shadowOf(current).receiveResult(shadowOf(current).getNextStartedActivity(), resultCode, data);
        idle();
    }

    /** Starts the activity the current one asked for a result from; back() hands its result over. */
    public Activity followForResult() throws Exception {
        caller = current;
        callerIntent = shadowOf(current).getNextStartedActivity();
        return start(callerIntent);
    }

    private Activity caller;
    private Intent callerIntent;

    /** After the current activity has finished, gives its result to the one that started it. */
    public Activity back() throws Exception {
        int code = shadowOf(current).getResultCode();
        Intent data = shadowOf(current).getResultIntent();
        current = caller;
        shadowOf(current).receiveResult(callerIntent, code, data);
        idle();
        return current;
    }

    /** Taps the first shown view of the current screen whose text is exactly this. */
    public void tapText(String text) throws Exception {
        View view = findText(text);
        if (view == null) {
            throw new AssertionError("nothing shows " + text);
        }
        tap(view);
    }

    /**
     * As follow(), but the intent goes through a parcel as it does between activities on a
     * device, so the new activity gets copies of the extras, not the objects the old one holds.
     */
    public Activity followParcelled() throws Exception {
        Intent next = shadowOf(current).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        android.os.Parcel parcel = android.os.Parcel.obtain();
        next.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        copy.setExtrasClassLoader(current.getClassLoader());
        return start(copy);
    }
}
