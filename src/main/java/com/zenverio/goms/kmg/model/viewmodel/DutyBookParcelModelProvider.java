/*
 * Supplies a fresh, empty ParcelModel for duty book data. It is the initializer of
 * DutyBookViewModel's lazy parcel model, so the model is built only when first read.
 */
package com.zenverio.goms.kmg.model.viewmodel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.zenverio.goms.kmg.model.data.ParcelModel;
import com.zenverio.goms.kmg.model.json.DutyBookModel;

final class DutyBookParcelModelProvider extends Lambda<ParcelModel<DutyBookModel>> implements Function0<ParcelModel<DutyBookModel>> {
    public static final DutyBookParcelModelProvider INSTANCE = new DutyBookParcelModelProvider();

    DutyBookParcelModelProvider() {
        // Arity 0 matches the no-argument Function0 contract.
        super(0);
    }

    @Override
    public final ParcelModel<DutyBookModel> invoke() {
        return new ParcelModel<>();
    }
}
