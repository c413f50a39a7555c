/*
 * Lazy initializer for LostListViewModel's category model. Each invoke returns a new empty
 * ParcelModel meant to hold a list of ModelLostCategory, which getLostCategory later passes to the
 * repository.
 */
package com.zenverio.goms.kmg.model.viewmodel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.zenverio.goms.kmg.model.data.ParcelModel;
import com.zenverio.goms.kmg.model.json.ModelLostCategory;

import java.util.List;

final class LostListCategoryModelProvider extends Lambda<ParcelModel<List<ModelLostCategory>>> implements Function0<ParcelModel<List<ModelLostCategory>>> {
    public static final LostListCategoryModelProvider INSTANCE = new LostListCategoryModelProvider();

    LostListCategoryModelProvider() {
        super(0);
    }

    @Override
    public final ParcelModel<List<ModelLostCategory>> invoke() {
        return new ParcelModel<>();
    }
}
