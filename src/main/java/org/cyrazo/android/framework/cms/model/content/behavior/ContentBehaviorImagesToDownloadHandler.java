/*
 * Interface for collecting the images of a content item that still need to be downloaded.
 */
package org.cyrazo.android.framework.cms.model.content.behavior;

import java.util.ArrayList;

import org.cyrazo.android.framework.cms.model.content.Content;
import org.cyrazo.android.framework.cms.model.content.ImageEntity;

public interface ContentBehaviorImagesToDownloadHandler {
    ArrayList<ImageEntity> getImageListToDownload(Content c);
}
