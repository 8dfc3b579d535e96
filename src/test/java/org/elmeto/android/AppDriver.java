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

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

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
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps a RecyclerView row (or, with secondary, its R.id.list_secondary_action) by touch events; no waiting. */
    public void tapRow(android.support.v7.widget.RecyclerView list, int position, boolean secondary) throws Exception {
        touchRow(list, position, secondary, 0);
    }

    /** Presses a RecyclerView row for a second (a long press); no waiting afterwards. */
    public void longPressRow(android.support.v7.widget.RecyclerView list, int position) throws Exception {
        touchRow(list, position, false, 1000);
    }

    private void touchRow(android.support.v7.widget.RecyclerView list, int position, boolean secondary, long hold) {
        list.scrollToPosition(position);
        // a finger takes a moment between touches: pending taps and row animations end first
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        View row = list.getLayoutManager().findViewByPosition(position);
        View target = secondary ? row.findViewById(org.elmeto.android.R.id.list_secondary_action) : row;
        android.graphics.Rect r = new android.graphics.Rect();
        target.getDrawingRect(r);
        list.offsetDescendantRectToMyCoords(target, r);
        long t = android.os.SystemClock.uptimeMillis();
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            if (action == android.view.MotionEvent.ACTION_UP && hold > 0) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(hold));
            }
            android.view.MotionEvent e = android.view.MotionEvent.obtain(t, android.os.SystemClock.uptimeMillis(), action, r.exactCenterX(), r.exactCenterY(), 0);
            list.dispatchTouchEvent(e);
            e.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the navigation drawer and taps the entry with this title; returns the activity it opens. */
    public Activity drawerEntry(String title) throws Exception {
        android.support.v4.widget.DrawerLayout drawer = current.findViewById(org.elmeto.android.R.id.drawer_layout);
        drawer.openDrawer(android.support.v4.view.GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        android.support.v7.widget.RecyclerView menu = current.findViewById(org.elmeto.android.R.id.menu_list);
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            if (rowTexts(menu, i).contains(title)) {
                tapRow(menu, i, false);
                // Robolectric does not draw, so the close animation never ends: end it at once.
                drawer.closeDrawer(android.support.v4.view.GravityCompat.START, false);
                idle();
                return follow();
            }
        }
        throw new AssertionError("no drawer entry " + title);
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

    /** Taps the toolbar item with this id on the toolbar that shows it (runs what it posts, no waiting). */
    public void toolbarItem(int id) throws Exception {
        android.view.MenuItem item = findMenuItem(current.getWindow().getDecorView(), id);
        if (item == null || !item.isVisible()) {
            throw new AssertionError("no visible toolbar item " + current.getResources().getResourceEntryName(id));
        }
        ((android.support.v7.widget.Toolbar) findToolbarOf(current.getWindow().getDecorView(), id)).getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private android.view.MenuItem findMenuItem(View view, int id) {
        View toolbar = findToolbarOf(view, id);
        return toolbar == null ? null : ((android.support.v7.widget.Toolbar) toolbar).getMenu().findItem(id);
    }

    private View findToolbarOf(View view, int id) {
        if (view instanceof android.support.v7.widget.Toolbar && view.isShown()
                && ((android.support.v7.widget.Toolbar) view).getMenu().findItem(id) != null) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findToolbarOf(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Hands the finished current activity's result back to the caller that started it for a result; no waiting. */
    public Activity returnTo(Activity caller) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowActivity finished = shadowOf(current);
        shadowOf(caller).receiveResult(current.getIntent(), finished.getResultCode(), finished.getResultIntent());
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

    /** Runs the app in short steps until the text shows (snackbars go away after a few seconds). */
    public boolean waitFor(String text) throws Exception {
        for (int i = 0; i < 100; i++) {
            if (visibleTexts().contains(text)) {
                return true;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        return false;
    }

    /** Clicks the visible view that shows this text (a button, a snackbar action, ...); no waiting. */
    public void click(String text) throws Exception {
        View view = findText(current.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("nothing shows " + text);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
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

    /** The texts shown by the row at this position. */
    public List<String> rowTexts(android.support.v7.widget.RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        collect(list.getLayoutManager().findViewByPosition(position), texts);
        return texts;
    }

    /** Taps the first row of the list that shows this text. */
    public void tapRow(android.support.v7.widget.RecyclerView list, String text, boolean secondary) throws Exception {
        tapRow(list, rowWith(list, text), secondary);
    }

    /** The position of the first row of the list that shows this text. */
    public int rowWith(android.support.v7.widget.RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (rowTexts(list, i).contains(text)) {
                return i;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Taps the middle of the view, through the window's touch dispatch as a finger would; no waiting. */
    public void tap(View view) throws Exception {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        View root = view.getRootView();
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            android.view.MotionEvent e = android.view.MotionEvent.obtain(t, t, action, x, y, 0);
            root.dispatchTouchEvent(e);
            e.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
