/*
 * Gives each new recording a path in an audio folder, named by the current time in milliseconds
 * plus the given extension.
 */
package com.zenverio.android.audio;

import android.content.Context;

import com.zenverio.android.base.ZenverioApplication;

import java.io.File;

/**
 * 录音文件的保存位置：应用文件目录下的 audio 目录
 */
public class AudioSaveHelper {

    public String createFilePath(String extension) {
        Context context = ZenverioApplication.getAppContext();
        File root = context.getExternalFilesDir(null);
        // With no external storage available, the app's internal files dir is used instead.
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, "audio");
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + extension).getAbsolutePath();
    }
}
