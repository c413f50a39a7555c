/*
 * Computes the size in bytes of a file or of a whole directory tree, and formats byte counts as B,
 * KB, MB or GB text with two decimals. getPathSize is the entry point: it chooses directory
 * recursion or a single-file read, and any exception becomes a logged result of 0.
 */
package com.zenverio.goms.kmg.util;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;

/**
 * 文件和文件夹大小的获取工具
 */

public class FileSizeUtil {
    // 取得文件大小
    private static long getFileSize(File f) throws Exception {
        long size = 0;
        if (f.exists()) {
            FileInputStream fis = new FileInputStream(f);
            try {
                // The size comes from the file channel of an opened stream, and the stream is
                // closed in finally even if size() throws.
                size = fis.getChannel().size();
            } finally {
                fis.close();
            }
        } else {
            f.createNewFile();
            Log.e("获取文件大小", "文件不存在!");
        }
        return size;
    }

    /**
     * Returns 0 on any exception, so a partial total from a directory walk is lost in that case.
     */
    public static long getPathSize(String filePath) {
        File f = new File(filePath);
        long size = 0;
        try {
            if (f.isDirectory()) {
                size = getDirSize(f);
            } else {
                size = getFileSize(f);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("获取文件大小", "获取失败!");
        }
        return size;
    }

    /**
     * 转换文件大小
     */
    public static String formatSize(long fileS) {
        // Thresholds are powers of 1024, and "#.00" always prints two decimals; for example, 1536
        // gives 1.50KB and 5,242,880 gives 5.00MB.
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (fileS == 0) {
            fileSizeString = "0B";
        } else if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    // 取得文件夹大小
    private static long getDirSize(File dir) throws Exception {
        long dirSize= 0;
        File flist[] = dir.listFiles();
        // Recurses into subdirectories and adds up the files, so the result covers the whole tree.
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                dirSize += getDirSize(flist[i]);
            } else {
                dirSize += getFileSize(flist[i]);
            }
        }
        return dirSize;
    }
}
