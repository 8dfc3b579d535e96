/*
 * A stand-alone layout that shows a thumbnail at a computed size and alignment, with an animated
 * progress indicator. Each loadContent overload fills the image view and sets thumbWidth and
 * thumbHeight, and most of them then call render. render turns those two fields and align into the
 * image view's layout params, so it must follow a size update to take effect. Sources are a local
 * image path, a URI loaded through Picasso, or an image, YouTube or map content model.
 */
package org.cyrazo.android.framework.cms.view.content;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;

import org.cyrazo.android.framework.cms.R;
import org.cyrazo.android.framework.cms.model.content.Content;
import org.cyrazo.android.framework.cms.model.content.ContentImage;
import org.cyrazo.android.framework.cms.model.content.ContentMap;
import org.cyrazo.android.framework.cms.model.content.ContentYoutube;
import org.cyrazo.android.framework.util.Util;

public class ContentPlaceholderView extends LinearLayout {
    public ImageView imageThumbView;
    String align = "center"; // default alignment of the placeholder
    int thumbWidth;
    int thumbHeight;
    RelativeLayout itemLayoutContent;
    ImageView progress;
    /**
     * Kept in a field because Picasso holds targets only weakly; without this reference the
     * callback could be collected before the bitmap arrives.
     */
    private Target thumbTarget;

    @SuppressLint("InflateParams")
    public ContentPlaceholderView(Context context) {
        super(context);
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        itemLayoutContent = (RelativeLayout) layoutInflater.inflate(
                R.layout.row_wysiwyg_content_placeholder, null);
        imageThumbView = (ImageView) itemLayoutContent.findViewById(R.id.image);

        progress = (ImageView) itemLayoutContent.findViewById(R.id.progress);
        ((Animatable) progress.getDrawable()).start();

        addView(itemLayoutContent, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public void setAlign(String align) {
        this.align = align;
    }

    /**
     * Before any load sets the sizes, both are 0, so the image view gets a zero size.
     */
    public void render() {
        // layout
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                thumbWidth, thumbHeight);
        // align
        if (align.equals("left")) {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else if (align.equals("center")) {
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else if (align.equals("right")) {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        imageThumbView.setLayoutParams(params);
    }

    public void showProgress() {
        progress.setVisibility(VISIBLE);
    }

    public void hideProgress() {
        progress.setVisibility(GONE);
    }

    public void loadContent(String imageUrl, Context context) {
        // Runs on the calling thread: the bytes read for the path are taken from the "bytes" entry
        // of the returned map and resized before use.
        byte[] resizedImage = Util.Image
                .resize(context,
                        (byte[]) Util.Image
                                .getImageBytesForPath(imageUrl, getContext())
                                .get("bytes"), 800, 800, null, false);

        int[] imageSize = Util.Image
                .getSize(resizedImage);

        // The size of the resized image, not the original, is what gets scaled to the screen.
        int[] imageScaledSize = Util.Image
                .getImageSizeByScreen(getContext(), imageSize[0],
                        imageSize[1]);
        thumbWidth = imageScaledSize[0];
        thumbHeight = imageScaledSize[1];

        imageThumbView.setImageBitmap(BitmapFactory.decodeByteArray(
                resizedImage, 0, resizedImage.length));

        // This overload always centers, whatever alignment was set before.
        setAlign("center");
        render();
    }

    public void loadContent(Uri imagePath) {
        // Clears the old image so nothing stale shows while the new one loads.
        imageThumbView.setImageResource(0);
        Picasso.with(getContext()).load(imagePath).into(thumbTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // Uses the bitmap's own pixel size unscaled, unlike the other overloads, which
                // scale to the screen.
                thumbWidth = bitmap.getWidth();
                thumbHeight = bitmap.getHeight();

                imageThumbView.setImageBitmap(bitmap);

                setAlign("center");
                render();
            }

            // On failure the view stays cleared and the previous size and alignment are left as
            // they were.
            @Override
            public void onBitmapFailed(Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        });
    }

    /**
     * Each branch sizes from the model's stored width and height, not from the loaded file, and
     * takes the model's alignment; any other content type changes nothing.
     */
    public void loadContent(Content content) {
        if (content instanceof ContentImage) {
            ContentImage imageContent = (ContentImage) content;

            if (imageContent.getFilename() != null) {
                String entityPath = getContext().getFilesDir()
                        .getAbsolutePath()
                        + "/tmp/" + imageContent.getFilename();
                File entityFile = new File(entityPath);
                // A missing file leaves the previous image in place, but the size and alignment
                // are still updated.
                if (entityFile.exists()) {

                    Picasso.with(getContext())
                            .load(entityFile)
                            .fit()
                            .centerCrop()
                            .into(imageThumbView);
                }
            }

            int[] imageScaledSize = Util.Image
                    .getImageSizeByScreen(getContext(),
                            imageContent.getWidth(), imageContent.getHeight());
            thumbWidth = imageScaledSize[0];
            thumbHeight = imageScaledSize[1];
            setAlign(imageContent.getAlign());
            render();
        } else if (content instanceof ContentYoutube) {
            ContentYoutube youtubeContent = (ContentYoutube) content;
            Picasso.with(getContext()).load(youtubeContent.getThumbUrl()).fit().centerCrop()
                    .into(imageThumbView);
            int[] imageScaledSize = Util.Image
                    .getImageSizeByScreen(getContext(),
                            youtubeContent.getWidth(),
                            youtubeContent.getHeight());
            thumbWidth = imageScaledSize[0];
            thumbHeight = imageScaledSize[1];
            setAlign(youtubeContent.getAlign());
            render();
        } else if (content instanceof ContentMap) {
            ContentMap mapContent = (ContentMap) content;
            Picasso.with(getContext()).load(mapContent.getMapUrl()).fit().centerCrop()
                    .into(imageThumbView);

            int[] imageScaledSize = Util.Image
                    .getImageSizeByScreen(getContext(),
                            mapContent.getWidth(), mapContent.getHeight());
            thumbWidth = imageScaledSize[0];
            thumbHeight = imageScaledSize[1];
            setAlign(mapContent.getAlign());
            render();
        }

    }

    public String getAlign() {
        return align;
    }

    public int getThumbWidth() {
        return thumbWidth;
    }

    public void setThumbWidth(int thumbWidth) {
        this.thumbWidth = thumbWidth;
    }

    public int getThumbHeight() {
        return thumbHeight;
    }

    public void setThumbHeight(int thumbHeight) {
        this.thumbHeight = thumbHeight;
    }
}
