/*
 * Rx mapping function that ignores its Integer input and returns every stored image upload record.
 * uploadPendingImages treats this list as the images still to send.
 */
package com.zenverio.goms.kmg.oss;

import io.reactivex.functions.Function;

import com.zenverio.goms.kmg.application.GOMSApplication;
import com.zenverio.goms.kmg.database.AppDatabase;
import com.zenverio.goms.kmg.model.json.ImageUploadModel;

import java.util.List;

final class ImageUploadQuery<T, R> implements Function {
    public static final ImageUploadQuery INSTANCE = new ImageUploadQuery<>();

    @Override
    public Object apply(Object o) {
        // The input must be an Integer, or the cast throws.
        return loadPendingImages((Integer) o);
    }

    public final List<ImageUploadModel> loadPendingImages(Integer it) {
        return AppDatabase.Companion.getDatabase(GOMSApplication.appContext).getImageUploadDao().findAll();
    }

}
