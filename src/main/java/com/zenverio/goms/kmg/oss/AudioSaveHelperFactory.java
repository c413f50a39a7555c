/*
 * Zero-argument function that builds a new AudioSaveHelper each time it is invoked. It is the
 * initializer of AliYunAudioUploadHelper's lazy property, so each helper instance ends up with one
 * AudioSaveHelper.
 */
package com.zenverio.goms.kmg.oss;

import com.zenverio.android.audio.AudioSaveHelper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AudioSaveHelperFactory extends Lambda implements Function0 {

    public static final AudioSaveHelperFactory INSTANCE = new AudioSaveHelperFactory();

    AudioSaveHelperFactory() {
        // 0 is the function's arity.
        super(0);
    }

    public final AudioSaveHelper createAudioSaveHelper() {
        return new AudioSaveHelper();
    }

    @Override
    public Object invoke() {
        return createAudioSaveHelper();
    }

}
