/*
 * Builds a flight search result list from a SearchResultBo read from AppPreferences, without a
 * network call. onViewCreated creates the adapter and its Items list, reads the "search_type"
 * argument, then calls loadSearchResults. That method picks the preference key ("NORMAL" for that
 * type, "search_sleep_flight" for any other) and flattens each Flight group into an optional date
 * title row followed by its Result rows. When at least one Result exists a tips row is appended
 * and a tab row inserted at index 1; otherwise a lone tab row is added and the ViewStub no-data
 * view is inflated.
 */
package com.zenverio.goms.kmg.flight.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenverio.android.util.DateUtils;
import com.zenverio.goms.appfmk.base.BaseFragment;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.flight.adapter.FlightListAdapter2;
import com.zenverio.goms.kmg.flight.adapter.SearchTabBinder;
import com.zenverio.goms.kmg.flight.adapter.SearchTipsBinder;
import com.zenverio.goms.kmg.flight.adapter.SearchTitleBinder;
import com.zenverio.goms.kmg.flight.data.Flight;
import com.zenverio.goms.kmg.flight.data.ListBean;
import com.zenverio.goms.kmg.flight.data.ModelSearchFlightTab;
import com.zenverio.goms.kmg.flight.data.ModelSearchFlightTips;
import com.zenverio.goms.kmg.flight.data.ModelSearchFlightTitle;
import com.zenverio.goms.kmg.flight.data.Result;
import com.zenverio.goms.kmg.flight.data.SearchResultBo;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**航班查询列表
 */


public class FragmentFlightSearch extends BaseFragment {

    @BindView(R.id.rcFlightSearch)
    RecyclerView mRcFlightSearch;
    @BindView(R.id.vsNoFlightDisplay)
    ViewStub mVsNoFlightDisplay;

    Unbinder butterKnifeUnbinder;
    private Items itemList;
    private MultiTypeAdapter adapter;
    /**
     * Default "NORMAL", kept when there is no arguments bundle.
     */
    private String searchType = "NORMAL";

    /**
     * Four row types are registered, and every object put into itemList must be one of them.
     * itemList is created here, so this has to run before loadSearchResults, as onViewCreated
     * does.
     */
    private void setupAdapter() {
        adapter = new MultiTypeAdapter();
        adapter.register(ModelSearchFlightTitle.class, new SearchTitleBinder());
        adapter.register(ModelSearchFlightTab.class, new SearchTabBinder());
        adapter.register(ModelSearchFlightTips.class, new SearchTipsBinder());
        adapter.register(Result.class, new FlightListAdapter2(getContext())); //航班列表的
        itemList = new Items();
        adapter.setItems(itemList);
        mRcFlightSearch.setAdapter(adapter);
    }

    /**
     * 显示未找到数据的view
     * 这里使用 ViewStub 实现
     */
    private void showNoDataView() {
        // ViewStub.inflate replaces the stub in its parent, so it can succeed only once per view.
        View view = mVsNoFlightDisplay.inflate();
        TextView tvNoData = view.findViewById(R.id.tv_no_data);
        tvNoData.setText(R.string.no_flight_data);
        tvNoData.setTextColor(getResources().getColor(R.color.text_ff8a9d9d));
    }

    /**
     * 获取查询结果
     */
    public void loadSearchResults(String searchType) {
        //清空
        itemList.clear();
        SearchResultBo searchResultBo;
        if(searchType.equals("NORMAL")){
            searchResultBo =  AppPreferences.getInstance().getUserObject("NORMAL", SearchResultBo.class);
        }else{
            searchResultBo =  AppPreferences.getInstance().getUserObject("search_sleep_flight", SearchResultBo.class);
        }
        if(searchResultBo!=null) {
            ListBean listBean = searchResultBo.getList();
            // A missing ListBean or an empty flight list ends with just the tab row plus the
            // no-data view.
            if(listBean==null||listBean.getFlights()==null||listBean.getFlights().size()==0){
                //失败， 显示详情
                itemList.add(new ModelSearchFlightTab());
                showNoDataView();
            }else {
                boolean isSuccess = false;
                //成功展示数据
                List<Flight> flights = listBean.getFlights();
                for (Flight flight : flights) {
                    //显示日期
                    if (flight.getDate() != 0) {
                        String time = DateUtils.formatDate("MM.dd", flight.getDate() * 1000);
                        String nature = String.format(getString(R.string.nature_day), time);
                        itemList.add(new ModelSearchFlightTitle(nature));
                    }
                    //显示数据 (要注意的是 flight List 可能为空)
                    List<Result> results = flight.getList();
                    // Groups with a null or empty list add nothing; isSuccess turns true only when
                    // some group contributes Result rows.
                    if (results != null && results.size() != 0) {
                        itemList.addAll(results);
                        isSuccess = true;
                    }
                }
                //查看是否成功
                if (isSuccess) {
                    //成功展示tips
                    itemList.add(new ModelSearchFlightTips(getString(R.string.flight_search_tips)));
                    //成功展示tab
                    itemList.add(1,new ModelSearchFlightTab());
                } else {
                    //失败， 显示详情
                    itemList.add(new ModelSearchFlightTab());
                    showNoDataView();
                }
            }
            adapter.notifyDataSetChanged();
    }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_flight_search, container, false);
        // The Unbinder returned here is released in onDestroyView, which nulls the bound view
        // fields.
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
            searchType=getArguments().getString("search_type");
        }
        loadSearchResults(searchType);
    }
}
