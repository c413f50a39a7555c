/*
 * Supplies LostListViewModel's tip model lazily: a new empty ParcelModel of ModelLostTip, created
 * only when getLostTip or getLostTipLiveData first reads it.
 */
package com.zenverio.goms.kmg.model.viewmodel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.zenverio.goms.kmg.model.data.ParcelModel;
import com.zenverio.goms.kmg.model.json.ModelLostTip;

final class LostListLostTipModelProvider extends Lambda<ParcelModel<ModelLostTip>> implements Function0<ParcelModel<ModelLostTip>> {
    public static final LostListLostTipModelProvider INSTANCE = new LostListLostTipModelProvider();

    LostListLostTipModelProvider() {
        // Arity 0, matching Function0.
        super(0);
    }

    @Override
    public final ParcelModel<ModelLostTip> invoke() {
        return new ParcelModel<>();
    }
}
