/*
 * Lists the dynamic messages of one flight, identified by the "fid" string extra that newIntent
 * sets. onCreate wires a RecyclerView to a MultiTypeAdapter and then fetches once. The uid and fid
 * are passed through RequestSigner.sign and sent through IUserCenterApi.getFlightDynamic on an io
 * thread, and the returned list is set on the adapter on the main thread.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.android.http.RetrofitClient;
import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.http.DialogNetworkObserver;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.common.adapter.FlightDynamicMsgAdapter;
import com.zenverio.goms.kmg.model.api.IUserCenterApi;
import com.zenverio.goms.kmg.model.json.ModelFlightDynamicMsgItem;
import com.zenverio.goms.kmg.network.RequestSigner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 航班动态：一个航班的动态消息列表
 */
public class ActivityFlightDynamicMsg extends BaseActivity {

    private final MultiTypeAdapter adapter = new MultiTypeAdapter();

    public static Intent newIntent(Context context, String fid) {
        Intent intent = new Intent(context, ActivityFlightDynamicMsg.class);
        intent.putExtra("fid", fid);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_dynamic_msg);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.flight_dynamic);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Registration must come before setItems, since MultiTypeAdapter looks up a binder by each
        // item's class and ModelFlightDynamicMsgItem is the only class registered here.
        adapter.register(ModelFlightDynamicMsgItem.class, new FlightDynamicMsgAdapter());
        recyclerView.setAdapter(adapter);
        loadMessages();
    }

    private void loadMessages() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", AppPreferences.getInstance().getUserIdKey());
        params.put("fid", getIntent().getStringExtra("fid"));
        RetrofitClient.createRetrofit().create(IUserCenterApi.class)
                .getFlightDynamic(RequestSigner.sign(params, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DialogNetworkObserver<List<ModelFlightDynamicMsgItem>>(this, true) {
                    @Override
                    public void onSuccess(List<ModelFlightDynamicMsgItem> list) {
                        // setItems swaps the backing list without notifying, so
                        // notifyDataSetChanged is needed to redraw.
                        adapter.setItems(list);
                        adapter.notifyDataSetChanged();
                    }

                    // Left empty: on failure the list stays as it was, which is empty on the first
                    // load, and this screen adds no message of its own.
                    @Override
                    public void onFailure(Throwable e) {
                    }
                });
    }
}
