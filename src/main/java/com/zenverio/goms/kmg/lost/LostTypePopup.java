/*
 * A full-width popup lists lost-item types in a RecyclerView and closes when its blank area is
 * tapped or when the activity's shared LostListViewModel publishes a selection. Callers pass data
 * through loadData, which stores the mode and selected ids, keeps the category and type lists,
 * clears the shown items and rebuilds them in updateList. In show-all mode it shows the whole type
 * list with the adapter enabled. Otherwise it shows an "all" entry followed by the sub types of
 * the selected category, with the adapter disabled. The view model and the "all" entry are built
 * lazily from the activity on first use.
 */
package com.zenverio.goms.kmg.lost;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.activity.LostItemsActivity;
import com.zenverio.goms.kmg.common.adapter.LabeledToggleModel;
import com.zenverio.goms.kmg.common.adapter.LostTypeBinder;
import com.zenverio.goms.kmg.model.json.ModelLostCategory;
import com.zenverio.goms.kmg.model.json.ModelLostSelected;
import com.zenverio.goms.kmg.model.json.ModelLostType;
import com.zenverio.goms.kmg.model.viewmodel.LostListViewModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.drakeet.multitype.Items;

public final class LostTypePopup extends PopupWindow {
    /**
     * Backing list the adapter reads directly, so adding to it and calling notifyDataSetChanged is
     * what refreshes the RecyclerView.
     */
    private Items selectedTypes;
    private LabeledToggleModel adapter;
    /**
     * Filled only while empty, so the first non-empty list passed to loadData is kept and later
     * lists are ignored.
     */
    private List<ModelLostCategory> categories;
    private List<ModelLostType> typeList;
    /**
     * Rebuilt on every load as the "all" entry plus the selected category's sub types.
     */
    private List<ModelLostType> filteredTypes;
    private boolean showAll;
    private String selectedCategoryId;
    private String selectedTypeId;
    private final Lazy viewModelLazy;
    private final Lazy allTypeLazy;
    /**
     * Kotlin property metadata for the two lazy delegates: index 0 is the view model and index 1
     * is the "all" entry.
     */
    static final KProperty[] delegates = new KProperty[]{(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LostTypePopup.class), "mViewModel", "getMViewModel()Lcom/zenverio/goms/kmg/model/viewmodel/LostListViewModel;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LostTypePopup.class), "mAllLostType", "getMAllLostType()Lcom/zenverio/goms/kmg/model/json/ModelLostType;"))};

    public LostTypePopup(LostItemsActivity activity) {
        super();
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        this.selectedTypes = new Items();
        this.adapter = new LabeledToggleModel();
        this.categories = new ArrayList<>();
        this.typeList = new ArrayList<>();
        this.filteredTypes = new ArrayList<>();
        this.viewModelLazy = LazyKt.lazy(new LostTypePopup.ViewModelProvider(activity));
        this.allTypeLazy = LazyKt.lazy(new LostTypePopup.AllTypeProvider(activity));
        this.showAll = true;
        this.selectedCategoryId = "";
        this.selectedTypeId = "";

        // Inflated with a null root; the popup's size comes from setWidth and setHeight below.
        final View view = LayoutInflater.from(activity).inflate(R.layout.layout_pop_window_lost_type, null);
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With focusable and outside-touchable both set, a touch outside the popup or the back key
        // closes it.
        this.setOutsideTouchable(true);
        this.setFocusable(true);

        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        view.findViewById(R.id.mBlankView).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                LostTypePopup.this.dismiss();
            }
        });

        // Every ModelLostType item is drawn by LostTypeBinder.
        this.adapter.register(ModelLostType.class, new LostTypeBinder(activity));
        this.adapter.setItems(this.selectedTypes);
        final RecyclerView recyclerView = view.findViewById(R.id.mRecyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "view.mRecyclerView");
        recyclerView.setAdapter(this.adapter);
        // This call creates the lazy view model during construction. Because the view model is
        // scoped to the activity, a selection published by any user of it closes the popup. The
        // observer follows the activity's lifecycle.
        this.getViewModel().getSelectedLiveData().observe(activity, new Observer<ModelLostSelected>() {
            @Override
            public final void onChanged(ModelLostSelected it) {
                LostTypePopup.this.dismiss();
            }
        });
    }

    private final LostListViewModel getViewModel() {
        Lazy lazy = this.viewModelLazy;
        KProperty property = delegates[0];
        return (LostListViewModel) lazy.getValue();
    }

    private final ModelLostType getAllLostType() {
        Lazy lazy = this.allTypeLazy;
        KProperty property = delegates[1];
        return (ModelLostType) lazy.getValue();
    }

    /**
     * Expects filteredTypes and selectedTypes to have been cleared by loadData. Example: showAll
     * false, selected id "c2", categories c1 with sons [a] and c2 with sons [b, c], gives
     * filteredTypes [all, b, c]. Those three items are shown with the adapter disabled and the
     * text set to the type id.
     */
    private final void updateList() {
        // The "all" entry is always first, so the filtered list is never empty.
        this.filteredTypes.add(this.getAllLostType());
        Iterator<ModelLostCategory> iterator = this.categories.iterator();

        while(iterator.hasNext()) {
            ModelLostCategory category = iterator.next();

            // Outside the show-all mode only the sub types of the selected category are listed.
            if (!this.showAll && Intrinsics.areEqual(this.selectedCategoryId, category.getId()) && category.getSon() != null) {
                List<ModelLostType> son = category.getSon();
                // A matching category with an empty sub list is skipped, and the search goes on.
                if (!(son != null ? !son.isEmpty() : false)) {
                    continue;
                }

                List<ModelLostType> subTypes = category.getSon();
                if (subTypes == null) {
                    Intrinsics.throwNpe();
                }

                this.filteredTypes.addAll(subTypes);
                // Only the first matching category with sub types is used.
                break;
            }

        }

        // Items can be toggled only in show-all mode. The adapter text holds the category id in
        // that mode and the type id otherwise.
        this.adapter.setEnabled(this.showAll);
        if (this.showAll) {
            if (!this.typeList.isEmpty()) {
                this.adapter.setText(this.selectedCategoryId);
                this.selectedTypes.addAll(this.typeList);
                this.adapter.notifyDataSetChanged();
            }
        } else if (!this.filteredTypes.isEmpty()) {
            this.adapter.setText(this.selectedTypeId);
            this.selectedTypes.addAll(this.filteredTypes);
            this.adapter.notifyDataSetChanged();
        }

    }

    /**
     * Replaces the displayed items on every call. The two lists are copied in only on the first
     * call that finds the stored lists empty.
     */
    public final void loadData(List<ModelLostCategory> lostCategory, List<ModelLostType> lostCategoryList, boolean showAll, String selectedCategoryId, String selectedTypeId) {
        Intrinsics.checkParameterIsNotNull(lostCategory, "lostCategory");
        Intrinsics.checkParameterIsNotNull(lostCategoryList, "lostCategoryList");
        this.showAll = showAll;
        this.selectedCategoryId = selectedCategoryId;
        this.selectedTypeId = selectedTypeId;
        if (this.categories.isEmpty()) {
            this.categories.addAll(lostCategory);
        }

        if (this.typeList.isEmpty()) {
            this.typeList.addAll(lostCategoryList);
        }

        if (!this.selectedTypes.isEmpty()) {
            this.selectedTypes.clear();
        }

        // Cleared here so that repeated loads do not stack extra "all" entries.
        this.filteredTypes.clear();
        this.updateList();
    }

    /**
     * Lazy initializer that builds the "all" entry: a type with empty strings for its first two
     * fields and the localized place_all label. The Lazy calls it only once.
     */
    static final class AllTypeProvider extends Lambda implements Function0 {
        final LostItemsActivity activity;

        public final ModelLostType createAllType() {
            String allLabel = this.activity.getString(R.string.place_all);
            Intrinsics.checkExpressionValueIsNotNull(allLabel, "activity.getString(R.string.place_all)");
            return new ModelLostType("", "", allLabel);
        }

        @Override
        public Object invoke() {
            return createAllType();
        }

        AllTypeProvider(LostItemsActivity activity) {
            super(0);
            this.activity = activity;
        }
    }

    /**
     * Lazy initializer that fetches LostListViewModel scoped to the activity, so it returns the
     * same instance the activity and its other views get from ViewModelProviders.of(activity).
     */
    static final class ViewModelProvider extends Lambda implements Function0 {
        final LostItemsActivity activity;

        public final LostListViewModel createViewModel() {
            return ViewModelProviders.of(this.activity).get(LostListViewModel.class);
        }

        @Override
        public Object invoke() {
            return createViewModel();
        }

        ViewModelProvider(LostItemsActivity activity) {
            super(0);
            this.activity = activity;
        }
    }
}
