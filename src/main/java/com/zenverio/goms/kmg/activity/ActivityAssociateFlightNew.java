/*
 * Shows the flights associated with one flight id as a pull-to-refresh list. loadData sends the
 * user id and fid to the associated-flight endpoint on the io scheduler. It then passes the parsed
 * ModelAssociateFlightNew to showData on the main thread, which fills or refills the adapter. The
 * first load runs from onCreate after initView has read fid, and later loads come from the pull
 * gesture. Tapping a row opens ActivityFlightDetails for that row's own fid.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.common.adapter.AssociateFlightAdapter;
import com.zenverio.goms.kmg.model.json.ModelAssociateFlightItem;
import com.zenverio.goms.kmg.model.json.ModelAssociateFlightNew;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityAssociateFlightNew extends BaseActivity implements
    AdapterView.OnItemClickListener{
    /**
     * Read in initView and sent with every request, so initView must run before the first
     * loadData.
     */
    private String fid;
    private ListView listView;
    private AssociateFlightAdapter adapter;

    public static Intent createIntent(Context context, String fid) {
        Intent intent = new Intent();
        intent.putExtra("fid", fid);
        intent.setClass(context, ActivityAssociateFlightNew.class);
        return intent;
    }

    /**
     * action is 1 for the first load and 2 for a pull refresh, and it is handed to
     * ActivityHttpObserver. Only the first load's subscription is registered through
     * bindDisposable.
     */
    private void loadData(final int action) {
        Map<String,String> argsMap = new HashMap<>();
        argsMap.put("uid", AppPreferences.getInstance().getUserIdKey());
        argsMap.put("fid",fid);

        firstDisposable = RequestSigner.request(ApiUrls
            .getAssociatedFlightDetailUrl(), argsMap,null,ModelAssociateFlightNew.class).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeWith(new ActivityHttpObserver<ModelHttpResponse>(action, true) {
                @Override
                public void onData(Object content) {
                    super.onData(content);
                    // A null content shows a no-data toast and leaves any rows already shown
                    // unchanged.
                    if (content!=null) {
                        showData(((ModelAssociateFlightNew)content));
                    } else {
                        Toast.makeText(ActivityAssociateFlightNew.this,getString(R.string.no_data),Toast.LENGTH_LONG).show();
                    }
                    }
            });
        if (action ==1){
            bindDisposable(firstDisposable);
        }
    }

    private void showData(ModelAssociateFlightNew result) {
        List<ModelAssociateFlightItem> detailList = result.getFlight_phase_list();
        // An empty or missing list also keeps the current rows, so a refresh that returns nothing
        // does not clear the screen.
        if (detailList == null || detailList.size() == 0) {
            Toast.makeText(ActivityAssociateFlightNew.this,getString(R.string.no_data),Toast.LENGTH_LONG).show();
            return;
        }
        // The adapter is created on the first non-empty result. Later results clear its list and
        // then append, which replaces the rows rather than adding to them.
        if (adapter == null) {
            adapter = new AssociateFlightAdapter(this);
            listView.setAdapter(adapter);
        } else {
            adapter.getList().clear();
        }
        adapter.appendToList(detailList);
    }

    private void initView() {
        ((TextView) findViewById(R.id.title_name)).setText(getString(R.string.associate_flight_detail));
        fid = getIntent().getStringExtra("fid");

        refreshLayout = (MyPtrFrameLayout) findViewById(R.id.list_view_ptr_frame);
        listView = (ListView) findViewById(R.id.list_view);

        // The className value is the key under which the refresh header keeps its last-update
        // time.
        refreshLayout.setLastUpdateTimeKey(className);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,listView,header);
            }
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(2);
            }
        });
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_associate_flight_new);
        initView();
        loadData(1);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows exist only after showData has created the adapter, and a row opens details only if
        // its fid is non-empty.
        ModelAssociateFlightItem item = (ModelAssociateFlightItem) adapter.getItem(position);
        if (item != null && !TextUtils.isEmpty(item.getFid())) {
            startActivity(ActivityFlightDetails.newIntent(this, item.getFid()));
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
