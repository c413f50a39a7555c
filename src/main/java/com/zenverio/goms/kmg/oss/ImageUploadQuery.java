package com.zenverio.goms.kmg.oss;

import io.reactivex.functions.Function;

import android.content.Context;

import com.zenverio.goms.kmg.application.GOMSApplication;
import com.zenverio.goms.kmg.database.AppDatabase;
import com.zenverio.goms.kmg.model.json.ImageUploadModel;

import java.util.List;

/**
 * Map step for uploadPendingImages. It ignores the incoming Integer and returns every row from
 * queryImages. Each row is uploaded without events.
 */
final class ImageUploadQuery<T, R> implements Function {
    public static final ImageUploadQuery INSTANCE = new ImageUploadQuery<>();

    @Override
    public Object apply(Object o) {
        return loadPendingImages((Integer) o);
    }

    public final List<ImageUploadModel> loadPendingImages(Integer it) {
        AppDatabase.Companion companion = AppDatabase.Companion;
        Context context = GOMSApplication.appContext;
        return companion.getDatabase(context).getImageUploadDao().findAll();
    }

}
