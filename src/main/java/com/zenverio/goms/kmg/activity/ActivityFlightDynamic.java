/*
 * Lists flight-dynamic categories and opens one on tap. onCreate runs initView to set up the list
 * and adapter, then loadDynamicList fetches the categories for the current user. A reply replaces
 * the adapter's contents. onNewIntent repeats the load, so an activity that is already open
 * refreshes its list. A tap starts ActivityFlightDynamicInfo with the category name and value,
 * then clears that row's unread count on screen.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.appfmk.util.LogUtil;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.common.adapter.FlightDynamicAdapter;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.model.json.ModelFlightDinamic;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ActivityFlightDynamic extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView listView;
    private FlightDynamicAdapter adapter;

    private void initView() {
        TextView tv_title = (TextView) findViewById(R.id.title_name);
        loadingLayout = (RelativeLayout) findViewById(R.id.fmk_layout_loading);
        tv_title.setText("航班动态");
        listView = (ListView) findViewById(R.id.flight_dynamic_list_view);
        adapter = new FlightDynamicAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    private void loadDynamicList() {
        // Disposes any request still running, so an earlier reply cannot overwrite the list after
        // a reload started from onNewIntent.
        if (firstDisposable != null && !firstDisposable.isDisposed()) {
            firstDisposable.dispose();
        }
        Map requestParams = new HashMap();
        requestParams.put("uid", AppPreferences.getInstance().getUserIdKey());
        // A signed request for the category URL with only the uid parameter; the reply is parsed
        // as a list of ModelFlightDinamic and handled on the main thread.
        firstDisposable = (Disposable) RequestSigner.createRequest(ApiUrls.getFlightDynamicCategoryUrl(), requestParams, null, new TypeToken<List<ModelFlightDinamic>>() {
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ActivityHttpObserver<ModelHttpResponse>(1, true) {
                    @Override
                    public void onData(Object data) {
                        super.onData(data);
                        // A null reply leaves the current list as it is; otherwise the list is
                        // cleared first, so repeated loads replace rows instead of adding to them.
                        if (data != null && adapter != null) {
                            adapter.getList().clear();
                            adapter.appendToList((List<ModelFlightDinamic>) data);
                        }
                    }
                });
        // The loading layout is made visible after the request has been subscribed.
        loadingLayout.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_flight_dynamic);

        initView();

        loadDynamicList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position indexes straight into the adapter's list.
        ModelFlightDinamic data = (ModelFlightDinamic) adapter.getList().get(position);
        Intent intent = new Intent(this, ActivityFlightDynamicInfo.class);
        intent.putExtra("category", data.getCategory_name());
        intent.putExtra("category_value", data.getCategory_value());
        startActivity(intent);
        // The unread count is set to "0" only on screen after launching the detail screen; the
        // next loadDynamicList replaces it with the server's value.
        data.setUnread_num("0");
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.logInfo("ActivityFlightDynamic", "onNewIntent");
        loadDynamicList();
    }
}
