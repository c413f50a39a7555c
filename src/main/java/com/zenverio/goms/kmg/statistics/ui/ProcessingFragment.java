/*
 * Shows a list of in-progress processing entries. A MultiTypeAdapter renders
 * ProcessModel.ProcessingModel rows with ProcessingParentAdapter and ProcessModel.ItemModel rows
 * with FlightAdapter. Callers push results through showData or showError, and each of these
 * switches between the list and the no-data hint. Every view lookup goes through findView, which
 * caches findViewById results by id until onDestroyView clears the cache.
 */
package com.zenverio.goms.kmg.statistics.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.appfmk.base.BaseFragment;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.statistics.adapter.FlightAdapter;
import com.zenverio.goms.kmg.statistics.adapter.ProcessingParentAdapter;
import com.zenverio.goms.kmg.statistics.data.ProcessModel;
import com.zenverio.goms.kmg.util.ViewHelper;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 正在处理
 */
public final class ProcessingFragment extends BaseFragment {

    private MultiTypeAdapter adapter;
    private HashMap viewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_processing, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // showData uses this adapter, so it must not be called before onViewCreated has run.
        adapter = new MultiTypeAdapter();
        adapter.register(ProcessModel.ProcessingModel.class, new ProcessingParentAdapter());
        adapter.register(ProcessModel.ItemModel.class, new FlightAdapter());

        RecyclerView recyclerView = (RecyclerView) findView(R.id.recyclerView);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * Hides the list and puts the given message into the hint. The adapter keeps whatever items it
     * already had.
     */
    public final void showError(String errorMsg) {
        View noDataView = this.findView(R.id.layoutNoDataHint);
        noDataView.setVisibility(View.VISIBLE);
        View listView = this.findView(R.id.recyclerView);
        listView.setVisibility(View.GONE);
        ViewHelper.setNoDataText(this.findView(R.id.layoutNoDataHint), errorMsg);
    }

    public final void showData(ArrayList<ProcessModel.ProcessingModel> models) {
        // A null list and an empty list are handled the same way: the hint is shown with the
        // default text from ViewHelper.showNoData.
        if (models != null && !models.isEmpty()) {
            View noDataView = this.findView(R.id.layoutNoDataHint);
            noDataView.setVisibility(View.GONE);
            View listView = this.findView(R.id.recyclerView);
            listView.setVisibility(View.VISIBLE);
            this.adapter.setItems(models);
            this.adapter.notifyDataSetChanged();
        } else {
            View noDataView = this.findView(R.id.layoutNoDataHint);
            noDataView.setVisibility(View.VISIBLE);
            View listView = this.findView(R.id.recyclerView);
            listView.setVisibility(View.GONE);
            ViewHelper.showNoData(this.findView(R.id.layoutNoDataHint));
        }

    }

    /**
     * Asks PtrDefaultHandler about the cached RecyclerView rather than the container's own
     * content, so pull-down is allowed only when the list is scrolled to its top.
     */
    public final boolean canPullDown(PtrFrameLayout container, View anchor) {
        return PtrDefaultHandler.checkContentCanBePulledDown(container, this.findView(R.id.recyclerView),
                anchor);
    }

    /**
     * Creates the cache on first use. It returns null without caching while the fragment has no
     * root view. Otherwise it stores the findViewById result under the boxed id, and a null result
     * is looked up again on the next call.
     */
    public View findView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.getView();
            if (view == null) {
                return null;
            }

            view = view.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * The cached views belong to one view hierarchy, so they must be dropped once it is destroyed.
     */
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    /**
     * Factory holder reached through the static companion field; newInstance sets no arguments.
     */
    public static final class Companion {
        public final ProcessingFragment newInstance() {
            return new ProcessingFragment();
        }

        private Companion() {
        }

    }

    public static final ProcessingFragment.Companion companion = new ProcessingFragment.Companion();
}
