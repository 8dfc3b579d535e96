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

    /** The first shown view of the current screen whose text is {@code text}, or null. */
    public View findText(String text) {
        return findText(current.getWindow().getDecorView(), text);
    }

    private View findText(View view, String text) {
        if (!view.isShown()) {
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
        long t = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMillis));
        if (holdMillis < 500) {
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, x, y, 0));
        }
        // Runs what the touch started without letting time pass (a message it shows stays up).
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the navigation drawer of the current screen and taps the entry {@code text}; returns the screen it opens. */
    public Activity openDrawerItem(String text) throws Exception {
        android.support.v4.widget.DrawerLayout drawer = current.findViewById(org.elmeto.android.R.id.drawer_layout);
        // Robolectric draws no frames, so the drawer's slide animations are run to their end here.
        drawer.openDrawer(android.view.Gravity.START, false);
        idle();
        android.support.v7.widget.RecyclerView list = drawer.findViewById(org.cyrazo.android.framework.R.id.menu_list);
        for (int i = 0; i < 10 && findText(text) == null; i++) {
            list.scrollBy(0, list.getHeight() / 2);
            idle();
        }
        View item = findText(text);
        if (item == null) {
            throw new AssertionError("no drawer entry " + text + " in " + visibleTexts());
        }
        touch(item, 50);
        idle();
        drawer.closeDrawer(android.view.Gravity.START, false);
        idle();
        return follow();
    }

    private Activity caller;
    private int callerRequest;

    /** Like follow(), for a screen started for a result: returnResult() later hands its result back. */
    public Activity followForResult() throws Exception {
        org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(current).peekNextStartedActivityForResult();
        if (next == null) {
            return null;
        }
        caller = current;
        callerRequest = next.requestCode;
        return follow();
    }

    /** Hands the result the current screen finished with to the screen that started it, which becomes current again. */
    public Activity returnResult() throws Exception {
        org.robolectric.shadows.ShadowActivity done = shadowOf(current);
        current = caller;
        shadowOf(caller).callOnActivityResult(callerRequest, done.getResultCode(), done.getResultIntent());
        idle();
        return current;
    }

    /** View animations advance only while frames are drawn, which Robolectric does not do: ends them, as they would have ended by now. */
    public static void endAnimations(View view) {
        view.clearAnimation();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            endAnimations(((ViewGroup) view).getChildAt(i));
        }
    }
}
