/*
 * Creates the main list model for LostListViewModel, an empty ParcelModel of ModelLostList
 * entries. The view model's lazy delegate calls invoke once, then reuses the result for
 * getHttpData and getLiveData.
 */
package com.zenverio.goms.kmg.model.viewmodel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.zenverio.goms.kmg.model.data.ParcelModel;
import com.zenverio.goms.kmg.model.json.ModelLostList;

import java.util.List;

final class LostListParcelModelProvider extends Lambda<ParcelModel<List<ModelLostList>>> implements Function0<ParcelModel<List<ModelLostList>>> {
    public static final LostListParcelModelProvider INSTANCE = new LostListParcelModelProvider();

    LostListParcelModelProvider() {
        super(0);
    }

    @Override
    public final ParcelModel<List<ModelLostList>> invoke() {
        return new ParcelModel<>();
    }
}
