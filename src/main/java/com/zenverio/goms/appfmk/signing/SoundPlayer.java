package com.zenverio.goms.appfmk.signing;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.zenverio.goms.appfmk.R;

public class SoundPlayer {

    /**
     * Each call builds a new SoundPool (up to 10 streams, system stream) and plays the new-task
     * sound once loading finishes.
     */
    public static void playNewTaskSound(Context context) {
        SoundPool soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        soundPool.load(context, R.raw.sound_new_task, 1);
        // 加载完成后播放
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                soundPool.play(1, 1, 1, 0, 0, 1);
            }
        });


    }


}
