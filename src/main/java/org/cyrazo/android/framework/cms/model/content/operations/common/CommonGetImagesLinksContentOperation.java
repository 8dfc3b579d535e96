package org.cyrazo.android.framework.cms.model.content.operations.common;

import java.util.ArrayList;
import java.util.List;

import org.cyrazo.android.framework.cms.model.content.Content;
import org.cyrazo.android.framework.cms.model.content.ContentGallery;
import org.cyrazo.android.framework.cms.model.content.ContentImage;
import org.cyrazo.android.framework.cms.model.content.ImageEntity;
import org.cyrazo.android.framework.cms.model.content.operations.GetImagesLinksContentOperation;

/**
 * Collects at most one image link for each execute call. Links build up across calls and are never
 * cleared.
 */
public class CommonGetImagesLinksContentOperation implements GetImagesLinksContentOperation {

    private List<String> links = new ArrayList<>();

    private List<Content> contentList;

    @Override
    public List<String> getLinks(){
        return links;
    }

    @Override
    public void setContentList(List<Content> contentList){
        this.contentList = contentList;
    }

    /**
     * Adds the link of the first image or gallery found in the content list.
     */
    @Override
    public void execute(){
        ContentImage contentImage;
        ContentGallery contentGallery;
        int i = 0;
        // A null content list throws here, so setContentList must come first.
        while(i < contentList.size()){
            try {
                contentImage = (ContentImage) contentList.get(i);
                links.add(contentImage.getImageUrl());
                // Jumping i to the size ends the loop after the first match.
                i = contentList.size();
            }catch(ClassCastException e) {
                try {
                    contentGallery = (ContentGallery) contentList.get(i);
                    // Only the first image of the gallery is used; an empty gallery is skipped.
                    ImageEntity image = contentGallery.getImages().get(0);
                    links.add(image.url);
                    i = contentList.size();
                }catch(ClassCastException | IndexOutOfBoundsException e1){
                    // The item is neither an image nor a gallery with images, so try the next one.
                    i++;
                }
            }
        }
    }
}
