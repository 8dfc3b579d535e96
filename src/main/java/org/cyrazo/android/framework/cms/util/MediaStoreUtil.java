package org.cyrazo.android.framework.cms.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.HashMap;

/**
 * Lookups in the device's image MediaStore.
 */
public class MediaStoreUtil {

    /**
     * Absolute path of the image with the given MediaStore id, or null if there is none.
     */
    public static String getFileFromId(Context context, String imageId) {
        String path = null;
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, MediaStore.Images.Media._ID + " = ?",
                new String[]{imageId}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Image count of a bucket under "number" (Integer, 0 when empty) and, under "thumbId", the
     * path of its newest image to show as the folder thumbnail (null when empty).
     */
    public static HashMap<String, Object> getStoreFolderInfo(Context context, String bucketId) {
        HashMap<String, Object> info = new HashMap<String, Object>();
        int number = 0;
        String thumb = null;
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA},
                MediaStore.Images.Media.BUCKET_ID + " = ?", new String[]{bucketId},
                MediaStore.Images.Media.DATE_TAKEN + " DESC");
        if (cursor != null) {
            number = cursor.getCount();
            if (cursor.moveToFirst()) {
                thumb = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        info.put("number", Integer.valueOf(number));
        info.put("thumbId", thumb);
        return info;
    }
}
