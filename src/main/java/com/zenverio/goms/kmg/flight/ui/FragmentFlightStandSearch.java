/*
 * Shows stand search results from the SearchResultBo stored under "JW" in AppPreferences.
 * onViewCreated sets up the adapter, reads the boolean "search_type" argument into showNowSection
 * and calls loadStandResults. That method turns the ListBean into up to three
 * ModelSearchFlightStand rows tagged 1, 2 and 3, one per section. ButterKnife binds the
 * RecyclerView in onCreateView and releases it in onDestroyView.
 */
package com.zenverio.goms.kmg.flight.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenverio.goms.appfmk.base.BaseFragment;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.flight.adapter.SearchStandBinder;
import com.zenverio.goms.kmg.flight.data.ListBean;
import com.zenverio.goms.kmg.flight.data.ModelSearchFlightStand;
import com.zenverio.goms.kmg.flight.data.SearchResultBo;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 机位查看或者查询列表页
 */
public class FragmentFlightStandSearch extends BaseFragment {

    @BindView(R.id.rcFlightStandSearch)
    RecyclerView mRcFlightStandSearch;

    private Items itemList;
    private MultiTypeAdapter adapter;

    /**
     * Stays true only when there is no arguments bundle; a bundle without "search_type" gives
     * false through Bundle.getBoolean.
     */
    private boolean showNowSection = true;
    Unbinder butterKnifeUnbinder;

    /**
     * itemList is created here, so this must run before loadStandResults, as onViewCreated does.
     */
    private void setupAdapter() {
        adapter = new MultiTypeAdapter();
        adapter.register(ModelSearchFlightStand.class, new SearchStandBinder());
        itemList = new Items();
        adapter.setItems(itemList);
        mRcFlightStandSearch.setAdapter(adapter);
    }

    /**
     * 获取查询结果
     */
    public void loadStandResults(boolean showNowSection) {
        // Rebuilds from scratch: with showNowSection the rows are [now (titled, 1), next (2), all
        // (3)], without it only [all (3)]; a null result or ListBean leaves the list empty. The
        // adapter is notified in every case.
        itemList.clear();
        SearchResultBo searchResultBo = AppPreferences.getInstance().getUserObject("JW", SearchResultBo.class);
        if(searchResultBo!=null){
            ListBean listBean = searchResultBo.getList();
            if (listBean != null){
                if(showNowSection){
                 //当前
                    itemList.add(new ModelSearchFlightStand(listBean.getNow_title(),listBean.getNow(),1));
                    //后面
                    itemList.add(new ModelSearchFlightStand("",listBean.getNext(),2));
                }
                //所有
                itemList.add(new ModelSearchFlightStand("",listBean.getAll(),3));
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_flight_stand_search, container, false);
        // The Unbinder returned here is released in onDestroyView, which nulls
        // mRcFlightStandSearch.
        butterKnifeUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        butterKnifeUnbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupAdapter();
        if(getArguments()!=null){
            showNowSection = getArguments().getBoolean("search_type");
        }
        loadStandResults(showNowSection);
    }

}
