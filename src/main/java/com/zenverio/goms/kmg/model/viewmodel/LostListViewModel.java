/*
 * Groups four parcel models (the list, categories, a selection and a tip) with one
 * LostListRepository, each held behind a Kotlin lazy so it is created on first read. Request
 * methods pass the matching model to the repository, and the LiveData getters return those same
 * instances. A caller can observe a model before or after requesting it, because both paths
 * resolve to one shared instance per view model.
 */
package com.zenverio.goms.kmg.model.viewmodel;

import androidx.lifecycle.ViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import com.zenverio.goms.kmg.model.data.LostListRepository;
import com.zenverio.goms.kmg.model.data.ParcelModel;
import com.zenverio.goms.kmg.model.json.ModelLostCategory;
import com.zenverio.goms.kmg.model.json.ModelLostList;
import com.zenverio.goms.kmg.model.json.ModelLostSelected;
import com.zenverio.goms.kmg.model.json.ModelLostTip;

import java.util.List;

public final class LostListViewModel extends ViewModel {

    /**
     * Resolved on first use by getHttpData, getLostCategory or getLostTip; the getters that only
     * expose models never touch it.
     */
    private final Lazy modelRepositoryLazy;

    private final Lazy parcelModelLazy;

    private final Lazy categoryModelLazy;

    private final Lazy selectedModelLazy;

    private final Lazy lostTipModelLazy;

    // Property references of the lazily initialised delegates
    static final KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LostListViewModel.class), "mModelRepository", "getMModelRepository()Lcom/zenverio/goms/kmg/model/data/LostListRepository;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LostListViewModel.class), "mParcelModel", "getMParcelModel()Lcom/zenverio/goms/kmg/model/data/ParcelModel;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LostListViewModel.class), "mCategoryModel", "getMCategoryModel()Lcom/zenverio/goms/kmg/model/data/ParcelModel;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LostListViewModel.class), "mSelectedModel", "getMSelectedModel()Lcom/zenverio/goms/kmg/model/data/ParcelModel;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LostListViewModel.class), "mLostTipModel", "getMLostTipModel()Lcom/zenverio/goms/kmg/model/data/ParcelModel;"))};

    public LostListViewModel() {
        // Each delegate uses Kotlin's default synchronized lazy mode, so concurrent first reads
        // still yield a single instance per property.
        this.modelRepositoryLazy = LazyKt.lazy(LostListRepositoryProvider.INSTANCE);
        this.parcelModelLazy = LazyKt.lazy(LostListParcelModelProvider.INSTANCE);
        this.categoryModelLazy = LazyKt.lazy(LostListCategoryModelProvider.INSTANCE);
        this.selectedModelLazy = LazyKt.lazy(LostListSelectedModelProvider.INSTANCE);
        this.lostTipModelLazy = LazyKt.lazy(LostListLostTipModelProvider.INSTANCE);
    }

    private final ParcelModel<List<ModelLostCategory>> getMCategoryModel() {
        // The raw ParcelModel cast is unchecked; the lazy holds whatever the category provider
        // returned, a ParcelModel of category lists.
        return (ParcelModel) categoryModelLazy.getValue();
    }

    private final ParcelModel<ModelLostTip> getMLostTipModel() {
        return (ParcelModel) lostTipModelLazy.getValue();
    }

    private final LostListRepository getMModelRepository() {
        return (LostListRepository) modelRepositoryLazy.getValue();
    }

    private final ParcelModel<List<ModelLostList>> getMParcelModel() {
        return (ParcelModel) parcelModelLazy.getValue();
    }

    private final ParcelModel<ModelLostSelected> getMSelectedModel() {
        return (ParcelModel) selectedModelLazy.getValue();
    }

    public final ParcelModel<List<ModelLostCategory>> getCategoryLiveData() {
        return getMCategoryModel();
    }

    /**
     * Arguments go straight to the repository in the same order, with the list model first. Unlike
     * DutyBookViewModel, this method does not record the request type on the model.
     */
    public final void getHttpData(long httpRequestType, String pId, String cateId, int status, String type) {
        getMModelRepository().getModel(getMParcelModel(), httpRequestType, pId, cateId, status, type);
    }

    public final ParcelModel<List<ModelLostList>> getLiveData() {
        return getMParcelModel();
    }

    public final void getLostCategory() {
        // The same model that getCategoryLiveData returns is passed in, so anything the repository
        // stores in it is visible to observers of that getter.
        getMModelRepository().getLostCategory(getMCategoryModel());
    }

    public final void getLostTip() {
        // Works like getLostCategory, but with the tip model that getLostTipLiveData returns.
        getMModelRepository().getLostTip(getMLostTipModel());
    }

    public final ParcelModel<ModelLostTip> getLostTipLiveData() {
        return getMLostTipModel();
    }

    public final ParcelModel<ModelLostSelected> getSelectedLiveData() {
        return getMSelectedModel();
    }
}
