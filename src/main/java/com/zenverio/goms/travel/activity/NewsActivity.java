/*
 * Shows the signed-in user's messages in a pull-to-refresh list. onCreate inflates the layout,
 * then setupViews finds the views, creates the backing list, wires the refresh handler and
 * registers the adapter, and only then loadNews(1) fetches the messages. loadNews sends the user
 * id to getMessage on an io thread and handles the reply on the main thread. The observer either
 * copies the results into the list or shows the no-data layout, and it always ends the refresh
 * animation. A successful load posts a String on the default EventBus, which
 * PersonalCenterActivity's onEvent(String) receives to hide its unread dot.
 */
package com.zenverio.goms.travel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.android.http.RetrofitClient;
import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.base.RequestParams;
import com.zenverio.goms.appfmk.http.DialogNetworkObserver;
import com.zenverio.goms.appfmk.view.refresh.PagerPtrLayout;
import com.zenverio.goms.travel.R;
import com.zenverio.goms.travel.adapter.MyNewsAdapter;
import com.zenverio.goms.travel.model.MyNewsModel;
import com.zenverio.goms.travel.model.api.ITravelApi;
import com.zenverio.goms.travel.utils.NoDataHelper;
import com.zenverio.goms.travel.utils.TravelSession;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class NewsActivity extends BaseActivity {

    private TextView titleText;
    private RecyclerView recyclerView;
    private PagerPtrLayout refreshLayout;
    private RelativeLayout loadingLayout;
    private FrameLayout noDataLayout;
    /**
     * Raw list that is the same instance handed to newsAdapter.setItems, so clearing and refilling
     * it and then calling notifyDataSetChanged is how the screen is updated.
     */
    private List newsList;
    private MultiTypeAdapter newsAdapter;

    public static Intent newIntent(Context context) {
        return new Intent(context, NewsActivity.class);
    }

    private void setupViews() {
        findViews();
        titleText.setText(getString(R.string.didi_my_message));
        // Must be created before setItems below and before any loadNews callback writes into it.
        newsList = new Items();
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout in, View content, View header) {
                // A pull is allowed only when recyclerView itself is scrolled to its top, not the
                // frame's content view.
                return PtrDefaultHandler.checkContentCanBePulledDown(in, recyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull reloads with tag 2, so the observer gets false as its second argument,
                // while the first load from onCreate passes tag 1 and so true.
                loadNews(2);
            }
        });
        newsAdapter = new MultiTypeAdapter();
        newsAdapter.register(MyNewsModel.DataBean.class, new MyNewsAdapter());
        newsAdapter.setItems(newsList);
        recyclerView.setAdapter(newsAdapter);
    }

    /**
     * tag is 1 for the load from onCreate and 2 for a pull-to-refresh; only tag == 1 changes
     * anything, through the observer's boolean argument.
     */
    private void loadNews(final int tag) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("uid", TravelSession.getUserId());
        ITravelApi travelApi = RetrofitClient.createRetrofit().create(ITravelApi.class);
        Map<String, Object> bodyParams = RequestParams.addRequiredParams(paramsMap, null);
        // The request runs on the io scheduler, and the result is delivered on the main thread so
        // the callbacks can touch views.
        travelApi.getMessage(bodyParams).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DialogNetworkObserver(this, tag == 1) {
                    // Helper on the anonymous observer, reached only through onSuccess.
                    public void showNews(List<MyNewsModel.DataBean> results) {
                        // Tells subscribers the messages have been read
                        EventBus.getDefault().post(getString(R.string.didi_verification_success));
                        // Called for every reply; after the initial load no refresh is running
                        // yet.
                        refreshLayout.refreshComplete();
                        // With no results the old list contents are not cleared, only hidden
                        // behind the no-data layout.
                        if (results == null || results.size() == 0) {
                            noDataLayout.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            noDataLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            // Clear-then-copy makes the list mirror the latest response instead of
                            // appending to earlier loads.
                            newsList.clear();
                            for (int i = 0; i < results.size(); i++) {
                                newsList.add(results.get(i));
                            }
                            newsAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        e.printStackTrace();
                        // The error text from ErrorHandler is placed in the no-data layout, which
                        // replaces the list until a later successful load.
                        NoDataHelper.instance.showPrompt(noDataLayout, ErrorHandler.getErrorMessage(NewsActivity.this, e));
                        noDataLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        refreshLayout.refreshComplete();
                    }

                    @Override
                    public void onSuccess(Object result) {
                        // The result is cast to a list of DataBean, the only item type registered
                        // on newsAdapter.
                        showNews((List<MyNewsModel.DataBean>) result);
                    }
                });
    }

    private void findViews() {
        titleText = (TextView) findViewById(R.id.title_name);
        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        refreshLayout = (PagerPtrLayout) findViewById(R.id.layout_refresh);
        loadingLayout = (RelativeLayout) findViewById(R.id.layout_loading);
        noDataLayout = (FrameLayout) findViewById(R.id.layout_no_data);
    }

    @Override
    public void onBack(View v) {
        super.onBack(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.didi_activity_news);
        setupViews();
        // Runs after setupViews because the callbacks use the views, newsList and newsAdapter set
        // up there.
        loadNews(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
