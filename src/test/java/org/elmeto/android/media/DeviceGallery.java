package org.elmeto.android.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Test host: the device's image MediaStore (a content provider for the "media" authority, which
 * Robolectric lacks), answering queries the way the platform's provider does, over the images and
 * thumbnails put in with {@link #add}.
 */
public class DeviceGallery extends ContentProvider {

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, bucket_id TEXT, bucket_display_name TEXT,"
                + " datetaken INTEGER, _data TEXT, _display_name TEXT)");
        db.execSQL("CREATE TABLE thumbnails (_id INTEGER PRIMARY KEY, image_id INTEGER, _data TEXT)");
        return true;
    }

    /** An image file in a bucket (folder), with its thumbnail; returns its id. */
    public long add(String bucket, String path, long taken) {
        ContentValues image = new ContentValues();
        image.put("bucket_id", Integer.toString(bucket.hashCode()));
        image.put("bucket_display_name", bucket);
        image.put("datetaken", taken);
        image.put("_data", path);
        image.put("_display_name", path.substring(path.lastIndexOf('/') + 1));
        long id = db.insert("images", null, image);
        ContentValues thumb = new ContentValues();
        thumb.put("image_id", id);
        thumb.put("_data", path);
        db.insert("thumbnails", null, thumb);
        return id;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String table = uri.equals(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI) ? "thumbnails" : "images";
        // like the platform's provider, the selection goes in parentheses after WHERE
        return db.query(table, projection, selection == null ? null : "(" + selection + ")", args, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
