/*
 * Builds the settings panel for a single image block, with size, settings and link sections
 * registered as tabs, a fill-width switch, width and height fields and a crop button. loadContent
 * attaches the panel to a ContentImageView and its ContentImage, binds the image and fills the
 * controls. Toggling fill-width writes to the model and re-renders. The crop button finds the same
 * image in the hosting ContentFragment's content list, stores its index in cropImageIndex and
 * starts the image cropper on the image's file in the tmp folder.
 */
package org.cyrazo.android.framework.cms.view.settings;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;

import org.cyrazo.android.framework.activity.BaseFragmentActivity;
import org.cyrazo.android.framework.cms.BR;
import org.cyrazo.android.framework.cms.R;
import org.cyrazo.android.framework.cms.model.content.Content;
import org.cyrazo.android.framework.cms.model.content.ContentImage;
import org.cyrazo.android.framework.cms.view.content.ContentImageView;
import org.cyrazo.android.framework.cms.view.content.ContentView;
import org.cyrazo.android.framework.cms.view.fragment.ContentFragment;
import org.cyrazo.android.framework.view.element.ButtonElement;
import org.cyrazo.android.framework.view.element.EditTextElement;
import org.cyrazo.android.framework.view.element.SwitchElement;

public class SettingsImageView extends SettingsView implements SwitchElement.OnElementCheckedChangeListener{
    ContentImage item;
    ContentImageView contentImageView;
    boolean firstOpen = true;
    LinearLayout size;
    LinearLayout general;
    LinearLayout link;
    SwitchElement fillWidth;
    ButtonElement crop;
    EditTextElement width, height;

    public SettingsImageView(Context cx) {
        super(cx);
        LayoutInflater inflater=(LayoutInflater)cx.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        root = (ViewGroup) inflater.inflate(R.layout.layout_media_settings_image, null);
        mBinding =  DataBindingUtil.bind(root);
        /*Tab support */
        size = (LinearLayout) root.findViewWithTag("size");
        addSettingView("SIZE", "size", size);
        general = (LinearLayout) root.findViewWithTag("settings");
        addSettingView("SETTINGS", "settings" , general);
        link = (LinearLayout) root.findViewWithTag("link");
        addSettingView("LINK", "link" , link);
        /*Tab support */
        fillWidth = (SwitchElement) root.findViewById(R.id.fillWidth);
        fillWidth.setOnElementCheckedChangeListener(this);
        crop = (ButtonElement) root.findViewById(R.id.crop);
        crop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host fragment is found by the crop button's fragmentTag, and the context is
                // cast to BaseFragmentActivity, so the panel must live in such an activity with
                // that fragment attached.
                ContentFragment cf = (ContentFragment)(  (BaseFragmentActivity)SettingsImageView.this.getContext()) .getSupportFragmentManager().findFragmentByTag(crop.fragmentTag);

                // Scans every entry and matches image entries by filename. If several entries
                // share the filename, the last match wins; if none matches, cropImageIndex keeps
                // whatever value it had before.
                for(int l=0; l < cf.contentList.getContent().size(); l++){
                    if(cf.contentList.getContent().get(l).type.intValue() == Content.CONTENT_IMAGE && ( (ContentImage)  cf.contentList.getContent().get(l)).getFilename().equals( contentImageView.getCurrentItem().getFilename())){
                        cf.cropImageIndex = l;
                    }
                }

                // The cropped file path is the files directory plus /tmp/ plus the filename, the
                // same folder the gallery thumbnails load from. The cropper is started against the
                // fragment's activity.
                CropImage.activity(Uri.fromFile(new File(cf.getBaseActivity().getFilesDir() + "/tmp/" + contentImageView.getCurrentItem().getFilename() )))
                        .start(cf.getActivity());
            }
        });
        width = (EditTextElement) root.findViewById(R.id.width);
        height = (EditTextElement) root.findViewById(R.id.height);

        // root is added before init, and init comes after all three addSettingView calls, because
        // it builds one tab per registered section.
        this.addView(root);
        init();
    }

    @Override
    public void loadContent(ContentView cv) {
        // Copies the item's fill-width, width and height into the controls. It then calls
        // onCheckedChangedFillWidth with the current flag, so the size fields get their enabled
        // state and the image view renders once on load.
        firstOpen = true;
        contentImageView = (ContentImageView) cv;
        item = (ContentImage) cv.getContent();
        mBinding.setVariable(BR.image,item);
        mBinding.executePendingBindings();
        fillWidth.setChecked(item.getFillWidth());
        width.setText(Integer.toString(item.getWidth()));
        height.setText(Integer.toString(item.getHeight()));
        onCheckedChangedFillWidth(item.getFillWidth());
    }

    /**
     * Writes the flag to the item, disables both size fields and re-renders, whichever way the
     * switch goes. When the switch is checked, it also refreshes the fields from the item's width
     * and height first. It relies on loadContent having set item and contentImageView.
     */
    public void onCheckedChangedFillWidth(boolean checked){
        if(checked){
            item.setFillWidth(true);
            width.setText(Integer.toString(item.getWidth()));
            height.setText(Integer.toString(item.getHeight()));
            width.disable();
            height.disable();
            contentImageView.render();
        }else {
            item.setFillWidth(false);
            width.disable();
            height.disable();
            contentImageView.render();
        }
    }

    @Override
    public void onElementCheckedChangeListener(View v, boolean checked) {
        // Only the fill-width switch is handled; events from other switches are ignored.
        if(v == fillWidth){
            onCheckedChangedFillWidth(checked);
        }
    }
}
