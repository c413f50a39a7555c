/*
 * Builds an empty ParcelModel of ModelLostSelected for LostListViewModel's selection model. The
 * view model hands it out through getSelectedLiveData and creates it on the first such call.
 */
package com.zenverio.goms.kmg.model.viewmodel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.zenverio.goms.kmg.model.data.ParcelModel;
import com.zenverio.goms.kmg.model.json.ModelLostSelected;

final class LostListSelectedModelProvider extends Lambda<ParcelModel<ModelLostSelected>> implements Function0<ParcelModel<ModelLostSelected>> {
    public static final LostListSelectedModelProvider INSTANCE = new LostListSelectedModelProvider();

    LostListSelectedModelProvider() {
        super(0);
    }

    @Override
    public final ParcelModel<ModelLostSelected> invoke() {
        return new ParcelModel<>();
    }
}
