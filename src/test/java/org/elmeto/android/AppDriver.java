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

    /** Runs the main looper in short steps until the text is on screen (true), or for 10 s (false). */
    public boolean waitFor(String text) throws Exception {
        for (int i = 0; i < 100; i++) {
            if (visibleTexts().contains(text)) {
                return true;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return false;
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
        View view = find(current.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("nothing shows " + text);
        }
        tap(view);
    }

    private View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the dialog shown last, in layout order. */
    public List<String> dialogTexts() {
        List<String> texts = new ArrayList<>();
        collect(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), texts);
        return texts;
    }

    /** Opens the drawer, taps the entry with this title and follows the screen it opens. */
    public Activity drawerEntry(String title) throws Exception {
        android.support.v4.widget.DrawerLayout drawer = current.findViewById(org.cyrazo.android.framework.R.id.drawer_layout);
        drawer.openDrawer(android.support.v4.view.GravityCompat.START, false);
        idle();
        tapText(title);
        // Robolectric draws no frames, so the close animation is ended here
        drawer.closeDrawer(android.support.v4.view.GravityCompat.START, false);
        idle();
        return follow();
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
