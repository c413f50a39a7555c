/*
 * Holds a duty book parcel model and the repository that fills it, both created lazily through the
 * static provider instances on first use. getHttpData puts the request type on the parcel model,
 * then hands that same model and the date to the repository. getLiveData returns that model, so
 * observers see whatever the repository stores in it.
 */
package com.zenverio.goms.kmg.model.viewmodel;

import androidx.lifecycle.ViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import com.zenverio.goms.kmg.model.data.DutyBookRepository;
import com.zenverio.goms.kmg.model.data.ParcelModel;
import com.zenverio.goms.kmg.model.json.DutyBookModel;

public final class DutyBookViewModel extends ViewModel {

    private final Lazy parcelModelLazy;

    private final Lazy modelRepositoryLazy;

    // Property references of the lazily initialised delegates
    static final KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DutyBookViewModel.class), "mParcelModel", "getMParcelModel()Lcom/zenverio/goms/kmg/model/data/ParcelModel;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DutyBookViewModel.class), "mModelRepository", "getMModelRepository()Lcom/zenverio/goms/kmg/model/data/DutyBookRepository;"))};

    public DutyBookViewModel() {
        // Kotlin's lazy uses synchronized initialization by default, so the model is built once
        // even if first reads race, and every later getValue returns the same instance.
        this.parcelModelLazy = LazyKt.lazy(DutyBookParcelModelProvider.INSTANCE);
        this.modelRepositoryLazy = LazyKt.lazy(DutyBookRepositoryProvider.INSTANCE);
    }

    private final DutyBookRepository getMModelRepository() {
        return (DutyBookRepository) modelRepositoryLazy.getValue();
    }

    private final ParcelModel<DutyBookModel> getMParcelModel() {
        return (ParcelModel) parcelModelLazy.getValue();
    }

    public final void getHttpData(int httpRequestType, String date) {
        // The type is set before the repository call so the model already carries it when the
        // repository receives it.
        getMParcelModel().getMHttpRequestType().setValue(Integer.valueOf(httpRequestType));
        getMModelRepository().getModel(getMParcelModel(), date);
    }

    public final ParcelModel<DutyBookModel> getLiveData() {
        return getMParcelModel();
    }
}
