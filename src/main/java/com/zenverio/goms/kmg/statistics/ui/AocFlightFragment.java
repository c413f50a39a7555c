/*
 * Shows a list of flight items in a RecyclerView, or a no-data or error hint in its place.
 * onCreateView inflates the layout and onViewCreated builds the adapter, so callers must wait
 * until both have run before pushing content through showItems or showError. Views are looked up
 * through an id-keyed cache that onDestroyView empties. canPullDown lets a pull-to-refresh
 * container ask whether the list can be pulled down.
 */
package com.zenverio.goms.kmg.statistics.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.appfmk.base.BaseFragment;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.statistics.adapter.FlightAdapter;
import com.zenverio.goms.kmg.statistics.data.ProcessModel;
import com.zenverio.goms.kmg.util.ViewHelper;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;

import me.drakeet.multitype.MultiTypeAdapter;

public final class AocFlightFragment extends BaseFragment {

  public static final Companion Companion = new Companion();

  /**
   * Maps a view id, boxed as an Integer, to the view found for it. It is created on the first
   * lookup and emptied in clearViews.
   */
  private HashMap viewCache;

  private MultiTypeAdapter adapter;


  /**
   * Returns the cached view, or finds it in the fragment's root view and caches it. Returns null
   * while there is no root view, that is, before onCreateView or after the view is destroyed.
   */
  public View findView(int viewId) {
    if (viewCache == null) {
      viewCache = new HashMap();
    }
    View view = (View) viewCache.get(viewId);
    if (view == null) {
      View refView = getView();
      if (refView == null) {
        return null;
      }
      view = refView.findViewById(viewId);
      viewCache.put(viewId, view);
    }
    return view;
  }

  /**
   * Runs from onDestroyView so the cache holds no views of a discarded layout. The next view's
   * lookups fill it again.
   */
  public void clearViews() {
    if (viewCache != null) {
      viewCache.clear();
    }
  }


  /**
   * Hides the content, shows the hint and writes the given message into it instead of the default
   * no-data text.
   */
  public final void showError(String message) {
    findView(R.id.layoutNoDataHint).setVisibility(View.VISIBLE);
    ((LinearLayout) findView(R.id.contentLayout)).setVisibility(View.GONE);
    ViewHelper.setNoDataText(findView(R.id.layoutNoDataHint), message);
  }

  /**
   * A null or empty list shows the default no-data hint. Otherwise the list replaces the adapter's
   * items, which needs the adapter from onViewCreated.
   */
  public final void showItems(ArrayList<ProcessModel.ItemModel> items) {
    if (items == null || items.isEmpty()) {
      findView(R.id.layoutNoDataHint).setVisibility(View.VISIBLE);
      ((LinearLayout) findView(R.id.contentLayout)).setVisibility(View.GONE);
      ViewHelper.showNoData(findView(R.id.layoutNoDataHint));
    } else {
      findView(R.id.layoutNoDataHint).setVisibility(View.GONE);
      ((LinearLayout) findView(R.id.contentLayout)).setVisibility(View.VISIBLE);
      adapter.setItems(items);
      adapter.notifyDataSetChanged();
    }
  }


  /**
   * Passes the recycler view as the content to test, not the view given by the caller.
   */
  public final boolean canPullDown(PtrFrameLayout ptrRefreshLayout, View view) {
    return PtrDefaultHandler.checkContentCanBePulledDown(ptrRefreshLayout,
        (RecyclerView) findView(R.id.recyclerView), view);
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_aoc_flight, container, false);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    clearViews();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Only ProcessModel.ItemModel rows are registered, and each is rendered by FlightAdapter.
    this.adapter = new MultiTypeAdapter();
    adapter.register(ProcessModel.ItemModel.class, new FlightAdapter());
    RecyclerView recyclerView = (RecyclerView) findView(R.id.recyclerView);
    recyclerView.setAdapter(adapter);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
  }


  /**
   * No-argument factory; the fragment takes no arguments.
   */
  public static final class Companion {
    private Companion() {
    }

    public final AocFlightFragment newInstance() {
      return new AocFlightFragment();
    }
  }
}
