package com.zenverio.goms.appfmk.signing;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.zenverio.goms.appfmk.R;

public class SoundPlayer {

    private static SoundPool sSoundPool;
    private static int sSoundId;

    /**
     * The first call builds a shared SoundPool (up to 10 streams, system stream) and plays the
     * new-task sound once loading finishes; later calls reuse the loaded sound.
     */
    public static void playNewTaskSound(Context context) {
        if (sSoundPool != null) {
            sSoundPool.play(sSoundId, 1, 1, 0, 0, 1);
            return;
        }
        SoundPool soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        sSoundPool = soundPool;
        sSoundId = soundPool.load(context, R.raw.sound_new_task, 1);
        // 加载完成后播放
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                soundPool.play(1, 1, 1, 0, 0, 1);
            }
        });


    }


}
