/*
 * Resolves storage locations: an app-specific external directory, public directories, an internal
 * cache, and a private app folder that uses external storage when mounted and internal cache
 * otherwise. It also reports whether external storage is mounted and how many bytes are free on a
 * path's file system.
 */
package com.zenverio.goms.kmg.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import androidx.core.content.ContextCompat;

import java.io.File;

public class StorageUtil {

    //---------------------------------------------------------------------------------------------
    // getAvailableBytes
    //---------------------------------------------------------------------------------------------
    public static long getAvailableBytes(String outputDir) {
        final StatFs stats = new StatFs(outputDir);
        // Widening the block count to long before multiplying keeps the product from overflowing
        // int; for example, 1,000,000 blocks of 4096 bytes is 4,096,000,000 bytes, beyond the int
        // range.
        long availableBlocks = (long) stats.getAvailableBlocks();
        long blockSize = stats.getBlockSize();
        long available = availableBlocks * blockSize;
        return available;
    }

    //---------------------------------------------------------------------------------------------
    // getStoragePath
    //---------------------------------------------------------------------------------------------

    /**
     * 获取应用在外部存储上的第一个目录
     */
    public static File getExternalFilesDir(Context context) {
        final File[] dirs = ContextCompat.getExternalFilesDirs(context, null);
        // Only the first returned directory, the primary external location, is used.
        return dirs == null ? null : dirs[0];
    }

    /**
     * 返回标准的目录可能是下载目录，图片目录，音乐目录等等，type定义在Environment中
     */
    public static File getPublicDir(Context context, String type) {
        File dir = Environment.getExternalStoragePublicDirectory(type);
        // Creates the public directory and its parents only when it is missing.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }

        return dir;
    }

    //---------------------------------------------------------------------------------------------

    /**
     * 判断sd卡是否可用
     *
     * @return true表示可用，false表示不可用
     */
    public static boolean isExternalStorageMounted() {
        String status = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts, so states such as read-only mounted return false.
        if (Environment.MEDIA_MOUNTED.equals(status)) {
            return true;
        }
        return false;
    }


    /**
     * 获取APP内部私有目录，如果有就获取SD卡上的目录，否则就获取内存中的目录
     * 每个程序都有自己独立的内存cache目录
     */
    public static File getAppDir(Context context) {
        File appDir;
        // Both branches append the same "wearadar" subfolder, so only the base directory changes
        // with the storage state, and the folder is created on first use.
        if (isExternalStorageMounted()) {
            appDir = new File(getExternalFilesDir(context).getAbsolutePath() + File.separator + "wearadar");
        } else {
            appDir = new File(getInternalCacheDir(context).getAbsolutePath() + File.separator + "wearadar");
        }

        if (!appDir.exists()) {
            appDir.mkdirs();
        }

        return appDir;
    }

    /**
     * 获取内存中的cache目录
     * 每个程序都有自己独立的内存cache目录
     */
    public static File getInternalCacheDir(Context context) {
        return context.getCacheDir();
    }
}
