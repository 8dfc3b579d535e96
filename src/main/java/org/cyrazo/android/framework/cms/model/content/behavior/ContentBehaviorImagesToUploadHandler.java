/*
 * Interface for collecting the images of a content item that need to be uploaded; unlike the
 * download handler, it is Serializable.
 */
package org.cyrazo.android.framework.cms.model.content.behavior;

import java.io.Serializable;
import java.util.ArrayList;

import org.cyrazo.android.framework.cms.model.content.Content;
import org.cyrazo.android.framework.cms.model.content.ImageEntity;

public interface ContentBehaviorImagesToUploadHandler extends Serializable{
    ArrayList<ImageEntity> getImageListToUpload(Content c);
}
