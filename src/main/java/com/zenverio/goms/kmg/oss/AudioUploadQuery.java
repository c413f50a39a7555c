/*
 * Rx mapping function that ignores its Integer input and returns every audio upload record from
 * the database. It runs on whatever thread the map executes on, here the io thread used by
 * AliYunAudioUploadHelper.
 */
package com.zenverio.goms.kmg.oss;

import io.reactivex.functions.Function;

import com.zenverio.goms.kmg.application.GOMSApplication;
import com.zenverio.goms.kmg.database.AppDatabase;
import com.zenverio.goms.kmg.model.json.AudioUploadModel;

import java.util.List;

final class AudioUploadQuery<T, R> implements Function {
    public static final AudioUploadQuery INSTANCE = new AudioUploadQuery<>();

    @Override
    public Object apply(Object o) {
        // The input must be an Integer, or the cast throws.
        return loadPendingAudios((Integer) o);
    }

    public final List<AudioUploadModel> loadPendingAudios(Integer it) {
        return AppDatabase.Companion.getDatabase(GOMSApplication.appContext).getAudioUploadDao().findAll();
    }

}
