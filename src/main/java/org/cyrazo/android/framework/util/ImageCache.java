package org.cyrazo.android.framework.util;

import android.content.Context;

import java.io.File;

public class ImageCache {

    /**
     * Saves image in private storage
     */
    public static void saveToStorage(File path, String category, String file, byte[] binary) {
        // The path is built by plain "/" concatenation, so category and file are used as given.
        // checkOrCreateStorageDir creates the same directory only under getFilesDir(), so pass
        // that as path for the two to match.
        Util.FS.writeFile(binary, new File(path.getAbsolutePath() + "/" + category + "/" + file).getAbsolutePath());
    }

    /**
     * Loads image from private storage
     */
    public static byte[] loadFromSorage(File path, String category, String file) {
        return Util.FS.readFile(new File(path.getAbsolutePath() + "/" + category + "/" + file).getAbsolutePath());
    }

    /**
     * Try to check if storage image media directory exists, or create it
     */
    public static boolean checkOrCreateStorageDir(Context context, String category) {
        File path = context.getFilesDir();
        File fout = new File(path.getAbsolutePath() + "/" + category);
        // mkdir creates only the last path element, which is enough because getFilesDir() already
        // exists. The method returns true on both branches.
        if (fout.exists() && fout.isDirectory())
            return true;
        else {
            fout.mkdir();
            return true;
        }
    }

    /**
     * Try to check if storage directory exists and clear it
     * if it exists, or create it
     */
    public static boolean clearStorageDir(Context context, String category) {
        File path = context.getFilesDir();
        File fout = new File(path.getAbsolutePath() + "/" + category);
        // Only direct children are deleted. File.delete does not remove non-empty subdirectories,
        // so any nested folders stay.
        if (fout.exists() && fout.isDirectory()) {
            File[] files = fout.listFiles();
            for (File file : files) {
                file.delete();
            }
            return true;
        } else {
            fout.mkdir();
            return true;
        }
    }

    /**
     * Saves image in the tmp cache directory
     */
    public static void saveToCache(File path, String file, byte[] binary) {
        // The "tmp" subfolder matches checkOrCreateCacheDir only when path is
        // context.getFilesDir().
        Util.FS.writeFile(binary, new File(path.getAbsolutePath() + "/" + "tmp" + "/" + file).getAbsolutePath());
    }

    /**
     * Loads image from the tmp cache directory
     */
    public static byte[] loadFromCache(File path, String file) {
        return Util.FS.readFile(new File(path.getAbsolutePath() + "/" + "tmp" + "/" + file).getAbsolutePath());
    }

    /**
     * Try to check if the cache directory exists, or create it
     */
    public static boolean checkOrCreateCacheDir(Context context) {
        File path = context.getFilesDir();
        File fout = new File(path.getAbsolutePath() + "/tmp");
        if (fout.exists() && fout.isDirectory())
            return true;
        else {
            fout.mkdir();
            return true;
        }
    }

    /**
     * Try to check if the cache directory exists and clear it
     * if it exists, or create it
     */
    public static boolean clearCacheDir(Context context) {
        File path = context.getFilesDir();
        File fout = new File(path.getAbsolutePath() + "/tmp");
        // As in clearStorageDir, only the top-level files inside tmp are removed.
        if (fout.exists() && fout.isDirectory()) {
            File[] files = fout.listFiles();
            for (File file : files) {
                file.delete();
            }
            return true;
        } else {
            fout.mkdir();
            return true;
        }
    }
}
