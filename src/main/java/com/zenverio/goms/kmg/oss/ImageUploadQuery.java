package com.zenverio.goms.kmg.oss;

import a.a.d.g_2;

import android.content.Context;

import com.zenverio.goms.kmg.application.GOMSApplication;
import com.zenverio.goms.kmg.database.AppDatabase;
import com.zenverio.goms.kmg.model.json.ImageUploadModel;

import java.util.List;

/**
 * Map step for uploadPendingImages. It ignores the incoming Integer and returns every row from
 * queryImages. Each row is uploaded without events.
 */
final class ImageUploadQuery<T, R> implements g_2 {
    public static final ImageUploadQuery INSTANCE = new ImageUploadQuery<>();

    @Override
    public Object a(Object o) {
        return loadPendingImages((Integer) o);
    }

    public final List<ImageUploadModel> loadPendingImages(Integer it) {
        AppDatabase.Companion companion = AppDatabase.Companion;
        Context context = GOMSApplication.appContext;
        return companion.getDatabase(context).getDictionaryDao().queryImages();
    }

}
