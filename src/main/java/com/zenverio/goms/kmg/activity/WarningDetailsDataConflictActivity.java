/*
 * Lists data conflicts for the logged-in user's airport in pages of 10 and lets the user resolve
 * each conflict. Loading follows one path: initView wires the adapter, load-more, the tap on the
 * no-data view and pull-to-refresh to loadPage with type 1, 2 or 3, and replies go through
 * showResult. showResult keeps the inherited dataList and the local conflictList equal and in the
 * same order. That equality lets a row position reported by DataConflictAdapter index conflictList
 * in onConflictAction. After a resolve request succeeds, applySolution updates that row locally
 * and redraws only it.
 */
package com.zenverio.goms.kmg.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.zenverio.android.base.ZenverioApplication;
import com.zenverio.android.http.RetrofitClient;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.http.DialogNetworkObserver;
import com.zenverio.goms.appfmk.view.refresh.LoadMoreListener;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.application.GOMSApplication;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.common.adapter.DataConflictAdapter;
import com.zenverio.goms.kmg.util.EmptyViewUtil;
import com.zenverio.goms.kmg.model.api.IUserCenterApi;
import com.zenverio.goms.kmg.model.json.ModelWarningDataConfict;
import com.zenverio.goms.kmg.model.json.ModelWarningDataConfictSolve;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据冲突
 */
public class WarningDetailsDataConflictActivity extends WarningDetailsBaseActivity implements DataConflictAdapter.ConflictActionListener {

    /**
     * Holds the same rows as dataList in the same order, typed as conflicts so that rows can be
     * looked up by adapter position. After a first load or a refresh it is the response list
     * object itself, and later pages are appended to it.
     */
    List<ModelWarningDataConfict> conflictList = new ArrayList<>();

    /**
     * An empty reply turns off load-more for type 3, shows a toast for type 2 and leaves the rows
     * as they are, or shows the no-data view for type 1. A non-empty reply replaces the rows for
     * types 1 and 2 and appends them for type 3.
     */
    private void showResult(int type, List<ModelWarningDataConfict> list) {
        //没有数据
        if (list == null || list.size() == 0){
            if(type == 3) {
                loadMoreListener.setEnabled(false);
            } else if (type == 2) {
                Toast.makeText(ZenverioApplication.getAppContext(),GOMSApplication.appContext.getString(R.string.no_data),Toast.LENGTH_SHORT).show();
            } else {
                showContent(false);
                EmptyViewUtil.showNoData(noDataLayout);
            }
        }else {
            showContent(true);
            if (type == 1 || type == 2 ) {
                page = 1;
                dataList.clear();
                // clear empties the previous list object, then the field takes the response list
                // itself and dataList is filled from it, so both lists start out equal.
                conflictList.clear();
                this.conflictList = list;
                dataList.addAll(conflictList);
            } else if(type == 3) {
                loadMoreListener.setEnabled(true);
                // Appending the same page to both lists keeps their indexes aligned for
                // onConflictAction and applySolution.
                dataList.addAll(list);
                this.conflictList.addAll(list);
                page++;
            }
            multiTypeAdapter.notifyDataSetChanged();
        }
    }

    // type: 1 first load, 2 pull-to-refresh, 3 load next page
    private void loadPage(final int type) {
        // isFirstPage becomes true only for type 1; the observer receives it, and onFailure reads
        // it again when a failure arrives.
        handleRefreshState(type);
        if (type == 1 ) {
            isFirstPage = true;
        } else {
            isFirstPage = false;
        }
        Map<String, Object> sign = new HashMap<>();
        sign.put("uid", AppPreferences.getInstance().getUserIdKey());
        Map<String, Object> params = new HashMap<>();
        params.put("airport_iata", AppPreferences.getInstance().getLoginModel().getAirport_iata());
        // Pages here hold up to 10 rows. After two successful pages, page is 2 and the next
        // load-more asks for page 3; types 1 and 2 ask for page 1.
        params.put("page",type == 3 ? page+1 : 1);
        params.put("limit",10);
        // The signed map returned here, built from uid and params, is the only argument sent to
        // getDataConflict.
        sign = RequestSigner.sign(sign, params);
        RetrofitClient.createRetrofit().create(IUserCenterApi.class).getDataConflict(sign).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DialogNetworkObserver<List<ModelWarningDataConfict>>(this,isFirstPage) {
            @Override
            public void onSuccess(List<ModelWarningDataConfict> response) {
                handleResult(response);
            }

            @Override
            public void onFailure(Throwable e) {
                // A failed first load puts the error text into the no-data view; a failed refresh
                // shows it as a toast and ends the refresh; a failed load-more re-enables the
                // listener so the same page can be asked for again.
                if (isFirstPage) {
                    showContent(false);
                    EmptyViewUtil.setNoDataText(noDataLayout, ErrorHandler.getErrorMessage(ZenverioApplication.getAppContext(), e));
                } else {
                    if(type == 2) {
                        Toast.makeText(ZenverioApplication.getAppContext(), ErrorHandler.getErrorMessage(ZenverioApplication.getAppContext(), e), Toast.LENGTH_SHORT).show();
                        refreshLayout.refreshComplete();
                    } else {
                        loadMoreListener.setEnabled(true);
                    }
                }
            }

            public void handleResult(List<ModelWarningDataConfict> response) {
                // The refresh is ended before showResult for every type, whether the list is empty
                // or not.
                refreshLayout.refreshComplete();
                showResult(type,response);
            }
        });
    }
    private void initView() {
        DataConflictAdapter adapter = new DataConflictAdapter();
        // The adapter sends row actions back to this activity through onConflictAction.
        adapter.setListener(this);
        multiTypeAdapter.register(ModelWarningDataConfict.class,adapter);
        recyclerView.setAdapter(multiTypeAdapter);
        loadMoreListener = new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadPage(3);
            }
        };
        recyclerView.addOnScrollListener(loadMoreListener);
        noDataLayout = (FrameLayout) findViewById(R.id.layout_no_data);
        noDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPage(1);
            }
        });
        // The title comes from resources; className keys the stored last-update time of the
        // refresh header.
        titleText.setText(GOMSApplication.appContext.getString(R.string.data_conflict));
        refreshLayout.setLastUpdateTimeKey(className);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull only starts a refresh when the recycler view is already scrolled to its
                // top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadPage(2);//refresh data here
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView assigns loadMoreListener and noDataLayout, which the first reply needs, so it
        // must run before loadPage(1).
        initView();
        loadPage(1);
    }

    /**
     * Called by DataConflictAdapter with an action string and a row position, which must be a
     * valid index into conflictList. The row's id, fid and field go to the server, with the action
     * as type. On success the row is changed locally through applySolution without reading the
     * response; on failure only a toast appears and the row stays unchanged.
     */
    @Override
    public void onConflictAction(final String action, final int position) {
        final ModelWarningDataConfict conflict = conflictList.get(position);
        Map<String, Object> sign = new HashMap<>();
        sign.put("uid", AppPreferences.getInstance().getUserIdKey());
        Map<String, Object> params = new HashMap<>();
        params.put("airport_iata", AppPreferences.getInstance().getLoginModel().getAirport_iata());
        params.put("id", conflict.getId());
        params.put("fid",conflict.getFid());
        params.put("type",action);
        params.put("field",conflict.getField());
        // field_value is always the zenverio value, whichever action is sent.
        params.put("field_value",conflict.getZenverio_value());
        sign = RequestSigner.sign(sign, params);
        RetrofitClient.createRetrofit().create(IUserCenterApi.class).getDataConflictSolve(sign).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DialogNetworkObserver<ModelWarningDataConfictSolve>(this,true) {
            @Override
            public void onSuccess(ModelWarningDataConfictSolve response) {
                handleSolve(response);
            }

            @Override
            public void onFailure(Throwable e) {
                Toast.makeText(ZenverioApplication.getAppContext(), ErrorHandler.getErrorMessage(ZenverioApplication.getAppContext(), e), Toast.LENGTH_SHORT).show();
            }

            public void handleSolve(ModelWarningDataConfictSolve response) {
                // action and position are the values captured when the request started.
                applySolution(action, position);
            }
        });

    }

    /**
     * Marks a row solved. "zenverio" and "airport" each set their own message, and any other action
     * only sets display to "2". Position -1 changes nothing.
     */
    public void applySolution(String type,int position) {
        if (position == -1) return;
        // type must not be null, since equals is called on it.
        if (type.equals("zenverio")) {
            conflictList.get(position).setCancel_info(getString(R.string.data_conflict_solved_one));
        } else if (type.equals("airport")) {
            conflictList.get(position).setCancel_info(getString(R.string.data_conflict_solved_two));
        }
        conflictList.get(position).setDisplay("2");
        // dataList is rebuilt from conflictList so both keep the same order, which makes
        // notifyItemChanged(position) point at the updated row; only that row is redrawn.
        dataList.clear();
        dataList.addAll(conflictList);
        multiTypeAdapter.notifyItemChanged(position);
    }

}
