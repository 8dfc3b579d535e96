/*
 * Edits the size and aspect ratio of a YouTube content item from a settings panel and re-renders
 * the bound content view after each change. The constructor inflates and binds the layout,
 * registers three sections and makes this view the listener of the fill-width switch, the size bar
 * and the ratio select. loadContent must run before any callback, since every handler writes to
 * item and calls render on contentYoutubeView. Size is kept as a percent of a 640-pixel base
 * width, with height 390 at ratio 0 and 480 at ratio 1. Size-bar drags are throttled through a
 * Handler task that shares state with the listener under a lock.
 */
package org.cyrazo.android.framework.cms.view.settings;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

import org.cyrazo.android.framework.cms.BR;
import org.cyrazo.android.framework.cms.R;
import org.cyrazo.android.framework.cms.model.content.ContentYoutube;
import org.cyrazo.android.framework.cms.view.content.ContentView;
import org.cyrazo.android.framework.cms.view.content.ContentYoutubeView;
import org.cyrazo.android.framework.model.SelectOption;
import org.cyrazo.android.framework.view.element.DiscreteSeekbarElement;
import org.cyrazo.android.framework.view.element.EditTextElement;
import org.cyrazo.android.framework.view.element.SelectElement;
import org.cyrazo.android.framework.view.element.SwitchElement;

public class SettingsYoutubeView extends SettingsView
    implements
    DiscreteSeekbarElement.OnElementProgressChangeListener,
    SelectElement.OnElementItemSelectedListener,
    SwitchElement.OnElementCheckedChangeListener
{

    /**
     * True while no size-bar percent is waiting to be applied; the progress listener clears it and
     * the update task sets it back after applying the value.
     */
    private boolean isUpdated = true;
    /**
     * Turns the first aspect-ratio selection callback into a no-op, once per view instance, so
     * that callback does not reset the loaded item to 640 wide.
     */
    private boolean isFirstOpened = true;

    /**
     * Guards the update task's read-and-apply step; being static, one lock is shared by every
     * instance of this view.
     */
    private static final Object lock = new Object();

    ContentYoutubeView contentYoutubeView;
    ContentYoutube item;

    Context context;
    LayoutInflater inflater;

    LinearLayout size;
    DiscreteSeekbarElement sizeBar;

    EditTextElement width;
    EditTextElement height;

    SelectElement aspectRatio;

    LinearLayout settings;
    LinearLayout aspect;

    SwitchElement fillWidth;

    public SettingsYoutubeView(Context context) {
        super(context);
        this.context = context;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        root = (ViewGroup) inflater.inflate(R.layout.layout_media_settings_youtube, null);
        mBinding = DataBindingUtil.bind(root);

        size = (LinearLayout) root.findViewWithTag("size");
        addSettingView("SIZE", "size", size);

        settings = (LinearLayout) root.findViewWithTag("settings");
        addSettingView("SETTINGS", "settings", settings);

        aspect = (LinearLayout) root.findViewWithTag("aspect");
        addSettingView("ASPECT", "aspect", aspect);

        fillWidth = (SwitchElement) root.findViewById(R.id.fillWidth);
        fillWidth.setOnElementCheckedChangeListener(this);

        sizeBar = (DiscreteSeekbarElement) root.findViewById(R.id.size);
        sizeBar.setOnElementProgressChangeListener(this);

        width = (EditTextElement) root.findViewById(R.id.width);
        // Width and height are display only; the size bar, ratio select and fill-width switch
        // write their text.
        width.disable();

        height = (EditTextElement) root.findViewById(R.id.height);
        height.disable();

        aspectRatio = (SelectElement) root.findViewById(R.id.aspectRatio);
        aspectRatio.setOnElementItemSelectedListener(this);

        addView(root);
        init();
    }



    @Override
    public void loadContent(ContentView contentView) {
        this.contentYoutubeView = (ContentYoutubeView) contentView;
        this.item = (ContentYoutube) contentView.content;

        mBinding.setVariable(BR.youtube, item);

        ArrayList<SelectOption> aspectRatioOptions = new ArrayList<SelectOption>();

        aspectRatioOptions.add(
                new SelectOption(
                        ContentYoutube.ASPECT_RATIO_CONSTANTS[0],
                        0
                )
        );

        aspectRatioOptions.add(
                new SelectOption(
                        ContentYoutube.ASPECT_RATIO_CONSTANTS[1],
                        1
                )
        );

        ArrayList<SelectOption> themeOptions = new ArrayList<SelectOption>();

        themeOptions.add(
            new SelectOption(
                ContentYoutube.EMBED_THEME_CONSTANTS[0],
                0
            )
        );

        themeOptions.add(
            new SelectOption(
                ContentYoutube.EMBED_THEME_CONSTANTS[1],
                1
            )
        );

        ArrayList<SelectOption> progressOptions = new ArrayList<SelectOption>();

        progressOptions.add(
            new SelectOption(
                ContentYoutube.PROGRESS_CONSTANTS[0],
                0
            )
        );

        progressOptions.add(
            new SelectOption(
                ContentYoutube.PROGRESS_CONSTANTS[1],
            1)
        );

        mBinding.setVariable(BR.aspectRatioYoutubeSettings, aspectRatioOptions);
        mBinding.setVariable(BR.themeYoutubeSettings, themeOptions);
        mBinding.setVariable(BR.progressColorYoutubeSettings, progressOptions);

        // Runs the pending bindings at once, so the bound option lists reach the views before the
        // selection and values below are set.
        mBinding.executePendingBindings();

        aspectRatio.setOnElementItemSelectedListener((SelectElement.OnElementItemSelectedListener)this);

        // Only ratio 1 gets an explicit selection; any other stored ratio leaves the select where
        // it is.
        if(item.getAspectRatio() == 1) {
            aspectRatio.setSelection(1);
        }

        fillWidth.setChecked(item.getFillWidth());

        // Progress is the width as a truncated percent of 640: a width of 320 gives 0.5 and
        // progress 50, and a width of 1000 gives 156.
        float multiplier = ((float)item.getWidth() / 640);

        sizeBar.setProgress((int)(multiplier*100));
        width.setText(Integer.toString(item.getWidth()));
        height.setText(Integer.toString(item.getHeight()));
    }


    @Override
    public void onElementItemSelected(View view, int position) {
        if(isFirstOpened) {
            isFirstOpened = false;
            return;
        }

        // Any ratio choice resets the size to the full 640 base at 100 percent; a position other
        // than 0 or 1 changes width only and leaves height and ratio as they were.
        sizeBar.setProgress(100);
        sizeBar.setProgress(100);

        item.setWidth(640);
        width.setText("640");

        // Default embed video size is 640x390
        if (position == 0) {
            aspectRatio.setSelection(0);
            item.setHeight(390);
            height.setText("390");
            item.setAspectRatio(0);
        }
        else if (position == 1) {
            aspectRatio.setSelection(1);
            item.setHeight(480);
            height.setText("480");
            item.setAspectRatio(1);
        }
        contentYoutubeView.render();
    }

    @Override
    public void onElementCheckedChangeListener(View view, boolean isChecked) {
        if(view == fillWidth) {
            if(isChecked) {
                item.setFillWidth(true);
                sizeBar.disable();
                contentYoutubeView.render();
            }
            else {
                item.setFillWidth(false);
                // When fill width turns off, the height is restored from the selected ratio at the
                // current width, because the size bar becomes active again.
                if (aspectRatio.getSelection() == 0) {
                    aspectRatio.setSelection(0);
                    // Integer division truncates: a width of 321 gives 321 * 390 / 640 = 195, and
                    // at ratio 1 below, a width of 320 gives 240.
                    item.setHeight(item.getWidth() * 390 / 640);
                    height.setText(Integer.toString(item.getHeight()));
                }
                else if (aspectRatio.getSelection() == 1) {
                    aspectRatio.setSelection(1);
                    item.setHeight(item.getWidth() * 480 / 640);
                    height.setText(Integer.toString(item.getHeight()));
                }

                sizeBar.enable();
                contentYoutubeView.render();
            }
        }
    }

    /**
     * Latest size fraction from the bar, written by the listener and read by the update task.
     */
    float currentMultiplier;
    /**
     * Null whenever no update loop is running; the task sets it back to null when it stops.
     */
    private Runnable updaterTask;
    private Handler updateHandler;

    /**
     * Stores only the latest percent and marks it pending. The first call starts a task that
     * reposts itself every 200 ms while values are pending, and stops once none is. It applies at
     * most one value per tick,
     * so a fast drag re-renders at most five times a second.
     */
    @Override
    public void onElementProgressChange(View view, int percent) {
        // A percent of 50 gives 0.5, which the task turns into 320x195 at ratio 0 or 320x240 at
        // ratio 1.
        currentMultiplier = ((float)percent / 100);
        isUpdated = false;

        // 640x390
        if(updaterTask == null) {
            this.updaterTask = new Runnable() {
                @Override
                public void run() {
                    synchronized (lock) {
                        // Applies only the newest stored value, so intermediate percents that
                        // arrive within the same 200 ms are dropped.
                        if (!isUpdated) {
                            int width = (int) (640 * currentMultiplier);
                            int height = (int) (390 * currentMultiplier);

                            // 640x480
                            if(item.getAspectRatio() == 1) {
                                height = (int) (480 * currentMultiplier);
                            }

                            item.setWidth(width);
                            item.setHeight(height);

                            sizeBar.setProgress((int)(currentMultiplier * 100));
                            SettingsYoutubeView.this.width.setText(Integer.toString(item.getWidth()));
                            SettingsYoutubeView.this.height.setText(Integer.toString(item.getHeight()));

                            contentYoutubeView.render();

                            isUpdated = true;
                        } else {
                            // Clearing the field lets the next progress change start a fresh loop
                            // instead of waiting on this finished one.
                            updaterTask = null;
                            return;
                        }
                    }

                    // run again after 200ms
                    updateHandler.postDelayed(updaterTask, 200);
                }
            };

            // A Handler built with no Looper argument binds to the calling thread's Looper, so the
            // task runs on the thread that delivered the first progress change of the burst.
            this.updateHandler = new Handler();
            updateHandler.postDelayed(updaterTask, 200);
        }
    }
}
