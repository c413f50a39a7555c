/*
 * Builds the flight search screen as one list of two kinds of entry: recent search history, taken
 * from the fragment arguments, and a quick-filter section. The quick-filter section is fetched
 * from the server only while QuickSearchStore flags that a request is needed; otherwise it is read
 * from the list the store cached earlier. onViewCreated creates the adapter and items, then loads
 * the data, and showResults attaches the items and reveals the tips once loading ends. The
 * fragment registers on EventBus in onStart and unregisters in onDestroyView; history refresh
 * events replace the list inside the first item.
 */
package com.zenverio.goms.kmg.flight.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenverio.android.http.RetrofitClient;
import com.zenverio.goms.appfmk.base.BaseFragment;
import com.zenverio.goms.appfmk.http.DialogNetworkObserver;
import com.zenverio.goms.appfmk.util.LogUtil;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.flight.adapter.SearchHistoryBinder;
import com.zenverio.goms.kmg.flight.adapter.SearchQuickBinder;
import com.zenverio.goms.kmg.flight.api.SearchApi;
import com.zenverio.goms.kmg.flight.data.ModelSearchParams;
import com.zenverio.goms.kmg.flight.data.ModelSearchQuick;
import com.zenverio.goms.kmg.flight.data.ModelSearchQuickItem;
import com.zenverio.goms.kmg.flight.data.ModelSearchRecentHistory;
import com.zenverio.goms.kmg.flight.data.event.SearchHistoryRefreshEvent;
import com.zenverio.goms.kmg.flight.quicksearch.QuickSearchStore;
import com.zenverio.goms.kmg.network.RequestSigner;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class FragmentNormalSearch extends BaseFragment {

    /**
     * Replaced in onCreate by the argument list, which can be null when the key is absent, so
     * loadSearchData checks for null before copying it.
     */
    private List<ModelSearchParams> historyParams = new ArrayList<>();

    @BindView(R.id.rcRecentSearch)
    RecyclerView mRcRecentSearch;

    private MultiTypeAdapter adapter;
    /**
     * Index 0 always holds the recent-history entry, because loadSearchData adds it first, and the
     * quick-search entry follows it. historyRecordRefresh relies on this order.
     */
    private Items items;
    private ModelSearchRecentHistory recentHistory;
    private ModelSearchQuick quickSearch;


    /**
     * 常用筛选的标题
     */
    private String quickTitle;
    /**
     * Set in onCreateView and released in onDestroyView, which nulls the bound view fields.
     */
    Unbinder unbinder;

    @BindView(R.id.tvSearchTips)
    TextView mTvSearchTips;
    @BindView(R.id.tvSearchTipsOne)
    TextView mTvSearchTipsOne;
    @BindView(R.id.tvSearchTipsTwo)
    TextView mTvSearchTipsTwo;

    /**
     * 加载搜索的相关内容
     */
    private void loadSearchData() {
        // A fresh list, so the history entry holds its own list rather than the historyParams
        // reference.
        ArrayList<ModelSearchParams> params = new ArrayList<>();
        if (historyParams != null && historyParams.size() != 0) {
            params.addAll(historyParams);
        }
        // Added even when the history is empty, so index 0 is always a ModelSearchRecentHistory.
        recentHistory = new ModelSearchRecentHistory(getString(R.string.recent_search), params, 0);
        items.add(recentHistory);
        quickTitle = getString(R.string.search_quick_screening);
        // The flag is cleared only after a non-empty response, so an empty or failed response
        // leaves it set and the next load asks the server again.
        if (QuickSearchStore.isQuickRequest()) {
            Map<String, Object> requestParams = new HashMap<>();
            // The parameters carry only the user id and go through RequestSigner before the call.
            requestParams.put("uid", AppPreferences.getInstance().getUserIdKey());
            RetrofitClient.createRetrofit()
                    .create(SearchApi.class)
                    .searchQuick(RequestSigner.signParams(requestParams, null))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new DialogNetworkObserver<ArrayList<ModelSearchQuickItem>>() {
                        @Override
                        public void onSuccess(ArrayList<ModelSearchQuickItem> responseBody) {
                            handleQuickSearchList(responseBody);
                        }

                        // Runs on the main thread because of observeOn. An empty or null list adds
                        // no quick section but still shows the history.
                        public void handleQuickSearchList(ArrayList<ModelSearchQuickItem> response) {
                            if (response != null && response.size() != 0) {
                                quickSearch = new ModelSearchQuick(quickTitle, response, 0);
                                items.add(quickSearch);
                                QuickSearchStore.saveQuickSearchList(response);
                                //真正搜索完成才设置为fault
                                QuickSearchStore.setQuickRequest(false);
                            }
                            showResults();
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            // On failure the list shows the history entry alone.
                            showResults();
                        }
                    });
        } else {
            // The list saved by the last successful request.
            ArrayList<ModelSearchQuickItem> searchQuickList = QuickSearchStore.getQuickSearchList();
            if (searchQuickList != null && searchQuickList.size() != 0) {
                LogUtil.logInfo(className, "isNotQuickNeedRequest");
                quickSearch = new ModelSearchQuick(quickTitle, searchQuickList, 0);
                items.add(quickSearch);
            }
            showResults();
        }
    }

    private void showResults() {
        // The network callback can arrive after onDestroyView, when the unbinder has set these
        // fields to null; in that case nothing is shown.
        if (adapter != null && mRcRecentSearch != null && mTvSearchTips != null && mTvSearchTipsOne != null && mTvSearchTipsTwo != null) {
            adapter.setItems(items);
            mRcRecentSearch.setAdapter(adapter);
            mTvSearchTips.setVisibility(View.VISIBLE);
            mTvSearchTipsOne.setVisibility(View.VISIBLE);
            mTvSearchTipsTwo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化adapter
     */
    private void initAdapter() {
        // Each registered model class maps to its binder, so items may hold only these two types.
        adapter = new MultiTypeAdapter();
        adapter.register(ModelSearchRecentHistory.class, new SearchHistoryBinder());
        adapter.register(ModelSearchQuick.class, new SearchQuickBinder());
        items = new Items();
    }

    /**
     * 搜索历史记录更新
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void historyRecordRefresh(SearchHistoryRefreshEvent historyRefreshEvent) {
        // An empty list is ignored and the old history stays. Events arrive only after onStart, by
        // which time onViewCreated has filled items, so index 0 exists.
        ArrayList<ModelSearchParams> modelSearchParams = historyRefreshEvent.getHistoryList();
        if (modelSearchParams.size() != 0) {
            ModelSearchRecentHistory history = (ModelSearchRecentHistory) items.get(0);
            history.setHistoryList(modelSearchParams);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The history comes from the "flight_search_history" parcelable list argument.
        if (getArguments() != null) {
            historyParams = getArguments().getParcelableArrayList("flight_search_history");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_flight_normal_search, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Unregistering before the views are unbound stops refresh events from touching the
        // adapter once the view is gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The check avoids registering twice when onStart runs again after onStop.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initAdapter must run first because loadSearchData adds to the items it creates.
        initAdapter();
        loadSearchData();
    }
}
