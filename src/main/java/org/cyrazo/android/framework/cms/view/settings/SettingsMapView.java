/*
 * Builds the settings panel for a map block, with size, settings and controls tabs: a fill-width
 * switch, width and height seek bars, and zoom and map-type selectors. loadContent attaches the
 * panel to a ContentMapView, takes the ContentMap from that view's tag, and binds the option lists
 * and current values. Seek-bar moves are buffered in currentWidth and currentHeight and written to
 * the model by a delayed Runnable, so a drag through many steps yields a single render about 200
 * ms after its first step. Zoom or map-type selections make the map view reload its content.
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
import org.cyrazo.android.framework.cms.model.content.ContentMap;
import org.cyrazo.android.framework.cms.view.content.ContentMapView;
import org.cyrazo.android.framework.cms.view.content.ContentView;
import org.cyrazo.android.framework.model.SelectOption;
import org.cyrazo.android.framework.view.element.DiscreteSeekbarElement;
import org.cyrazo.android.framework.view.element.SelectElement;
import org.cyrazo.android.framework.view.element.SwitchElement;

public class SettingsMapView extends SettingsView implements DiscreteSeekbarElement.OnElementProgressChangeListener,SelectElement.OnElementItemSelectedListener,SwitchElement.OnElementCheckedChangeListener {

    LinearLayout size;
    LinearLayout settings;
    LinearLayout controls;

    SwitchElement fullWidth;
    DiscreteSeekbarElement width;
    DiscreteSeekbarElement height;
    SelectElement zoomlevel;
    SelectElement mapType;

    ContentMap item;
    ContentMapView contentMapView;
    Context context;
    LayoutInflater inflater;

    private Runnable updaterTask;
    private Handler updateHandler;

    /**
     * Pending sizes that the updater writes to the model. They start at 640 by 480 until a seek
     * bar reports progress.
     */
    int currentWidth = 640;
    int currentHeight = 480;
    /**
     * True while no write is scheduled. It turns false at the first progress change and back to
     * true when the updater writes.
     */
    private boolean isUpdated = true;
    /**
     * Static, so one lock is shared by every SettingsMapView instance. It guards the updater's
     * check-and-write.
     */
    private static final Object lock = new Object();

    public SettingsMapView(Context cx) {
        super(cx);
        context = cx;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        root = (ViewGroup) inflater.inflate(R.layout.layout_media_settings_map, null);
        mBinding =  DataBindingUtil.bind(root);
        /*Tab support */
        size = (LinearLayout) root.findViewWithTag("size");
        addSettingView("SIZE", "size", size);
        settings = (LinearLayout) root.findViewWithTag("settings");
        addSettingView("SETTINGS", "settings" , settings);
        controls = (LinearLayout) root.findViewWithTag("controls");
        addSettingView("CONTROLS", "controls" , controls);
        /*Tab support */
        fullWidth = (SwitchElement) size.findViewById(R.id.fillWidth);
        fullWidth.setOnElementCheckedChangeListener(this);
        width = (DiscreteSeekbarElement) size.findViewById(R.id.width);
        width.enable();
        width.setOnElementProgressChangeListener(this);
        height = (DiscreteSeekbarElement) size.findViewById(R.id.height);
        height.enable();
        height.setOnElementProgressChangeListener(this);
        zoomlevel = (SelectElement) settings.findViewById(R.id.zoomLevel);
        zoomlevel.setOnElementItemSelectedListener(this);
        mapType = (SelectElement) settings.findViewById(R.id.mapType);
        mapType.setOnElementItemSelectedListener(this);

        this.addView(root);
        init();
    }

    @Override
    public void loadContent(ContentView cv) {
        contentMapView = (ContentMapView) cv;
        // The ContentMap is read from the content view's tag.
        item = (ContentMap) cv.getTag();
        mBinding.setVariable(BR.map,item);
        ArrayList<SelectOption> opts = new ArrayList<>();
        // Four map types at positions 0 to 3, with each option's value equal to its position.
        opts.add(new SelectOption(ContentMap.MAP_TYPE_CONSTANTS[0],new Integer(0)));
        opts.add(new SelectOption(ContentMap.MAP_TYPE_CONSTANTS[1],new Integer(1)));
        opts.add(new SelectOption(ContentMap.MAP_TYPE_CONSTANTS[2],new Integer(2)));
        opts.add(new SelectOption(ContentMap.MAP_TYPE_CONSTANTS[3],new Integer(3)));
        ArrayList<SelectOption> opts2 = new ArrayList<>();
        // Offers zoom levels 1..19, labelled by MAP_ZOOM_CONSTANTS.
        for(int i =0; i < 19; i++){
            // Position i carries zoom i + 1, so MAP_ZOOM_CONSTANTS needs at least 19 labels.
            opts2.add(new SelectOption(ContentMap.MAP_ZOOM_CONSTANTS[i],new Integer(i + 1)));
        }
        mBinding.setVariable(BR.typeMapSettings,opts);
        mBinding.setVariable(BR.zoomMapSettings,opts2);
        mBinding.executePendingBindings();
        //load current values into settings
        fullWidth.setChecked(item.getFillWidth());
        width.setProgress(item.getWidth());
        height.setProgress(item.getHeight());
    }

    @Override
    public void onElementItemSelected(View v, int pos) {
        if(zoomlevel == v || mapType == v){
            contentMapView.loadContent();
        }
    }

    @Override
    public void onElementCheckedChangeListener(View v, boolean checked) {
        // Fill-width disables only the width bar; height stays adjustable in both states. Each
        // toggle re-renders the map.
        if(v == fullWidth){
            if(checked){
                item.setFillWidth(true);
                width.disable();
                contentMapView.render();
            }else {
                item.setFillWidth(false);
                width.enable();
                contentMapView.render();
            }
        }
    }

    @Override
    public void onElementProgressChange(View v, int progress) {
        // Any view other than the width bar is treated as the height bar.
        if(v.equals(width)){
            currentWidth = progress;
        }else {
            currentHeight = progress;
        }

        // Posting only on the change from idle to pending means the first move in a burst
        // schedules one write, and later moves just update the pending values. For example, width
        // set to 600 and then 610 within 200 ms gives a single post, and the run writes 610.
        boolean wasUpdated = isUpdated;
        isUpdated = false;

        // The Runnable and Handler are created on the first change. The Handler binds to the
        // looper of the thread that delivers that change, so the write runs on that same thread.
        if(updaterTask == null){
            updaterTask = new Runnable() {
                @Override
                public void run() {
                    synchronized (lock) {
                        if (!isUpdated) {
                            item.setWidth(currentWidth);
                            item.setHeight(currentHeight);
                            // Pushes the written values back into both bars so they match the
                            // model.
                            width.setProgress(currentWidth);
                            height.setProgress(currentHeight);
                            contentMapView.render();
                            isUpdated = true;
                        }
                    }
                    // Runs once per pending change; the next progress change posts it again.
                }
            };
            updateHandler = new Handler();
        }
        if(wasUpdated){
            // The 200 ms delay is the window in which further moves are folded into one write.
            updateHandler.postDelayed(updaterTask,200);
        }
    }
}
