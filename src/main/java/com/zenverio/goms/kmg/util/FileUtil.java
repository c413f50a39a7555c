package com.zenverio.goms.kmg.util;

import java.io.File;

public class FileUtil {

    /**
     * Deletes the directory with everything in it; a missing directory is left as it is.
     */
    public static boolean deleteDirectory(File dir) {
        if (dir == null || !dir.exists()) {
            return false;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDirectory(child);
                } else {
                    child.delete();
                }
            }
        }
        return dir.delete();
    }
}
