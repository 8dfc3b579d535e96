/*
 * Holds one image's name, address, raw bytes, size and a thumbnail bitmap. When serialized it
 * leaves the bitmap out, so a deserialized entity has a null thumb.
 */
package org.cyrazo.android.framework.cms.model.content;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ImageEntity implements Serializable {
    public String name = "";
    public String url = "";
    public byte[] data = new byte[0];
    public int width;
    public int height;
    public Bitmap thumb;
    public boolean needUplaod = false;

    /**
     * Bitmap does not implement Serializable, so thumb is cleared before the default write. The
     * finally block puts it back even if the write throws.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        Bitmap t = thumb;
        thumb = null;
        try {
            out.defaultWriteObject();
        } finally {
            thumb = t;
        }
    }
}
