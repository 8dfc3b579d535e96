/*
 * Builds the settings panel for a gallery block: a column-count selector and a horizontally
 * scrolling strip of image thumbnails, each with a delete button. loadContent attaches the panel
 * to a ContentGalleryView and its ContentGallery, fills the selector and rebuilds the strip from
 * the gallery's image list. The selector listener and the delete handlers then write changes back
 * to that ContentGallery and ask the view to re-render. loadContent must run before any selection
 * or delete, because both use the item and contentGalleryView it sets.
 */
package org.cyrazo.android.framework.cms.view.settings;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

import jp.wasabeef.picasso.transformations.CropSquareTransformation;

import org.cyrazo.android.framework.cms.BR;
import org.cyrazo.android.framework.cms.R;
import org.cyrazo.android.framework.cms.model.content.ContentGallery;
import org.cyrazo.android.framework.cms.model.content.ImageEntity;
import org.cyrazo.android.framework.cms.view.content.ContentGalleryView;
import org.cyrazo.android.framework.cms.view.content.ContentView;
import org.cyrazo.android.framework.model.SelectOption;
import org.cyrazo.android.framework.view.element.SelectElement;

public class SettingsGalleryView extends SettingsView implements SelectElement.OnElementItemSelectedListener{

    Context context;
    LayoutInflater inflater;
    LinearLayout general;
    SelectElement columns;
    ContentGallery item;
    ContentGalleryView contentGalleryView;
    /**
     * Holds one inflated thumbnail row per image, in the same order as item.imageEntities, so a
     * child's index here is also its index in the gallery's image list.
     */
    LinearLayout galleryContainer;
    HorizontalScrollView scrollView ;

    /**
     * Inflates and binds the gallery settings layout. Unlike the image and map panels, it
     * registers no sections with addSettingView and never calls init, so no tabs are built.
     */
    public SettingsGalleryView(Context cx){
        super(cx);
        context = cx;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        root = (ViewGroup) inflater.inflate(R.layout.layout_media_settings_gallery, null);
        galleryContainer = (LinearLayout) root.findViewById(R.id.galleryContainer);
        mBinding =  DataBindingUtil.bind(root);
        // The section is looked up by the tag "general" and then retagged "SETTINGS", so a later
        // lookup by "general" no longer finds it.
        general = (LinearLayout) root.findViewWithTag("general");
        /*Tab support  */
        general.setTag("SETTINGS");
        columns = (SelectElement)general.findViewById(R.id.columns);
        columns.setOnElementItemSelectedListener(this);
        scrollView = (HorizontalScrollView) general.findViewById(R.id.scrollView) ;
        /*Tab support  */

        addView(root,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Hides child 2 of the first row, which loadContent wires as the delete button, and shows it
     * on every other row, so the first image cannot be removed from the strip. It must run again
     * after each removal because the first position changes: deleting the first of three rows
     * makes the former second row first and hides its button.
     */
    public void setImagesIcons(){
        for(int i =0; i < galleryContainer.getChildCount(); i++ ){
            ViewGroup rl = (ViewGroup) galleryContainer.getChildAt(i);
            if(i == 0){
                rl.getChildAt(2).setVisibility(GONE);
            }else {
                rl.getChildAt(2).setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public void loadContent(ContentView cv) {
        contentGalleryView = (ContentGalleryView)cv;
        item = (ContentGallery) cv.getContent();
        ArrayList<SelectOption> opts = new ArrayList<>();
        // Selector positions 0, 1 and 2 stand for 2, 3 and 4 columns, as onElementItemSelected
        // maps them; the Integer values are positions, not column counts.
        opts.add(new SelectOption(ContentGallery.COLUMNS_CONSTANTS[0],new Integer(0)));
        opts.add(new SelectOption(ContentGallery.COLUMNS_CONSTANTS[1],new Integer(1)));
        opts.add(new SelectOption(ContentGallery.COLUMNS_CONSTANTS[2],new Integer(2)));
        mBinding.setVariable(BR.columnsGallerySettings,opts);
        mBinding.executePendingBindings();
        columns.setOnElementItemSelectedListener(this);
        // Converts the column count to a selector position, the inverse of onElementItemSelected:
        // 3 columns selects position 1.
        columns.setSelection(item.getNumCols()-2);
        //set images to galleryContainer
        ArrayList<ImageEntity> images = item.imageEntities;
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Clears earlier rows so that loading the panel again does not duplicate the strip.
        galleryContainer.removeAllViews();
        for(ImageEntity ie : images){
            RelativeLayout rl = (RelativeLayout) mInflater.inflate(R.layout.layout_media_settings_gallery_image, null);
            ImageView iv = (ImageView)rl.getChildAt(0);
            // Thumbnails come from the tmp folder in the app's files directory, keyed by image
            // name. If the file is missing, the ImageView stays empty but the row and its delete
            // button are still added, which keeps row indexes aligned with imageEntities.
            String file = getContext().getFilesDir().getAbsolutePath() +  "/tmp/" + ie.name;
            File images2 = new File(file);
            if(images2.exists()){
                Picasso.with(getContext()).load(images2).resize(100,100).transform(new CropSquareTransformation()).into(iv);
            }
            ImageView delete = (ImageView)rl.getChildAt(2);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The clicked button's parent is its row, and the row's position in
                    // galleryContainer is the image index. The row and the model entry are removed
                    // at the same index, so both lists shrink together.
                    View root = (View)v.getParent();
                    int index = galleryContainer.indexOfChild(root);
                    galleryContainer.removeViewAt(index);
                    item.removeImage(index);
                    contentGalleryView.render(false);
                    // Re-run after the removal because the row that is now first must lose its
                    // delete button.
                    setImagesIcons();
                }
            });
            galleryContainer.addView(rl,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setImagesIcons();
        // The scroll view's children are removed first so galleryContainer can be added even when
        // it is already the scroll view's child, because Android refuses to add a view that still
        // has a parent.
        scrollView.removeAllViews();
        scrollView.addView(galleryContainer,new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onElementItemSelected(View v, int pos) {
        // Positions 0 to 2 set 2 to 4 columns. Any other position leaves the count unchanged, but
        // the view is still re-rendered.
        switch (pos){
            case 0:
                item.setNumCols(2);
                break;
            case 1:
                item.setNumCols(3);
                break;
            case 2:
                item.setNumCols(4);
                break;
        }
        this.contentGalleryView.render(false);
    }
}
