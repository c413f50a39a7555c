/*
 * Shows one category's flight-dynamic messages. The title comes from the "category" string extra,
 * while the "category_value" int extra, 0 when absent, is sent with the user id in the signed list
 * request. The request runs once from onCreate on an io thread, and its result reaches the adapter
 * on the main thread, replacing the whole list.
 */
package com.zenverio.goms.kmg.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.common.adapter.FlightDynamicInfoAdapter;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.model.json.ModelFlightDynamicInfo;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The flight-dynamic messages of one category, opened from ActivityFlightDynamic.
 */
public class ActivityFlightDynamicInfo extends BaseActivity {

    private FlightDynamicInfoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_dynamic_info);

        ((TextView) findViewById(R.id.title_name)).setText(getIntent().getStringExtra("category"));
        // Assigned before loadMessages, which makes this view visible.
        loadingLayout = (RelativeLayout) findViewById(R.id.fmk_layout_loading);
        ListView listView = (ListView) findViewById(R.id.flight_dynamic_info_list_view);
        adapter = new FlightDynamicInfoAdapter(this);
        listView.setAdapter(adapter);

        loadMessages();
    }

    private void loadMessages() {
        // A raw map, because it holds a String uid and an Integer category.
        Map requestParams = new HashMap();
        requestParams.put("uid", AppPreferences.getInstance().getUserIdKey());
        requestParams.put("category", getIntent().getIntExtra("category_value", 0));
        firstDisposable = (Disposable) RequestSigner.createRequest(ApiUrls.getFlightDynamicListUrl(), requestParams, null, new TypeToken<List<ModelFlightDynamicInfo>>() {
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ActivityHttpObserver<ModelHttpResponse>(1, true) {
                    @Override
                    public void onData(Object data) {
                        super.onData(data);
                        if (data != null) {
                            adapter.getList().clear();
                            // Clearing first makes the response replace the list rather than add
                            // to it; null data leaves the previous list.
                            adapter.appendToList((List<ModelFlightDynamicInfo>) data);
                        }
                    }
                });
        // Runs before any result arrives: observeOn posts delivery to the main thread, which is
        // busy with onCreate until this returns.
        loadingLayout.setVisibility(View.VISIBLE);
    }
}
