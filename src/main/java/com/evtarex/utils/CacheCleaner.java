/*
 * Measures and clears the app's cached files in three places: the internal cache, the external
 * cache when storage is mounted, and StoragePath.APP_DATA_DIR. getCacheSize sums these through the
 * recursive getFolderSize and reports megabytes. clearCache deletes the same three places through
 * deleteRecursively.
 */
package com.evtarex.utils;

import android.content.Context;
import android.os.Environment;

import com.evtarex.http.StoragePath;

import java.io.File;
import java.math.BigDecimal;

public class CacheCleaner {
    private static String dirPath = StoragePath.APP_DATA_DIR;

    /**
     * Converts bytes to megabytes, rounded half-up to two places; for example, 5,000,000 bytes is
     * 4.768... MB and returns 4.77. Going through Double.toString keeps BigDecimal from working on
     * the double's long binary expansion.
     */
    public static double formatSize(double size) {
        double megaSize = size / 1024 / 1024;
        BigDecimal bigDecimal = new BigDecimal(Double.toString(megaSize));
        return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 获取缓存大小
     * Context.getExternalCacheDir() --> SDCard/Android/data/你的应用包名/cache/目录，一般存放临时缓存数据
     */
    public static double getCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        // Files in the app data directory, such as photos saved by TakePhotoUtil, also count as
        // cache.
        cacheSize += getFolderSize(new File(dirPath));
        return formatSize(cacheSize);
    }

    public static long getFolderSize(File dir) throws Exception {
        long size = 0;
        try {
            // A null dir throws here and is caught below, so a missing external cache directory
            // adds 0.
            File[] fileList = dir.listFiles();
            // listFiles returns null for a plain file or an unreadable directory.
            if (fileList == null) return 0;
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 清除缓存
     */
    public static void clearCache(Context context) {
        deleteRecursively(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteRecursively(context.getExternalCacheDir());
        }
        deleteRecursively(new File(dirPath));
    }

    /**
     * Deletes children depth-first and then the directory itself. The first child that cannot be
     * deleted stops the walk and returns false, leaving the remaining entries in place.
     */
    private static boolean deleteRecursively(File dir) {
        if (dir == null)
            return false;

        if (dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null && children.length > 0) {
                for (int i = 0; i < children.length; i++) {
                    boolean success = deleteRecursively(new File(dir, children[i]));
                    if (!success) {
                        return false;
                    }
                }
            }
        }

        // For a plain file this is the only step; a directory is deleted here only once it is
        // empty.
        return dir.delete();
    }
}
