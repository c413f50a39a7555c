/*
 * Builds a data-entry screen with a pull-to-refresh list holding three ServiceMoney rows and a
 * submit button. onCreate inflates the layout, and initView wires the title, the refresh handler,
 * the button and a MultiTypeAdapter. After that, completeRefresh ends any refresh state. View
 * lookups go through findView, which caches each result by resource id. The static submit and
 * finishRefresh methods forward to private instance methods for the listeners.
 */
package com.zenverio.goms.kmg.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.common.adapter.ServiceMoneyAdapter;
import com.zenverio.goms.kmg.model.json.ServiceMoney;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;
import me.drakeet.multitype.ItemViewBinder;

/**
 * 数据录入
 */
public final class DataEntryActivity extends BaseActivity {

    public static final void submit(DataEntryActivity activity) {
        activity.doSubmit();
    }

    private final void doSubmit() {

    }

    private MultiTypeAdapter adapter;
    /**
     * Rows shown by the adapter; it is attached with setItems before the three rows are added, so
     * notifyDataSetChanged must follow.
     */
    private Items items = new Items();
    public static final void finishRefresh(DataEntryActivity activity, int times) {
        activity.completeRefresh(times);
    }

    private final void completeRefresh(int times) {
        MyPtrFrameLayout refresh = (MyPtrFrameLayout) this.findView(R.id.refresh);
        refresh.refreshComplete();
    }

    private final void initView() {
        TextView titleName = (TextView) this.findView(R.id.title_name);
        titleName.setText(this.getString(R.string.data_input));
        MyPtrFrameLayout refresh = (MyPtrFrameLayout) this.findView(R.id.refresh);
        refresh.setLastUpdateTimeKey(className);
        refresh = (MyPtrFrameLayout) this.findView(R.id.refresh);
        ((MyPtrFrameLayout)refresh).setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Passes the RecyclerView instead of the given content view, so a pull starts a
                // refresh only when the list cannot scroll further up.
                return super.checkCanDoRefresh(frame, (View)(RecyclerView)findView(R.id.recycle), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Ends the refresh immediately; no data is reloaded.
                DataEntryActivity.finishRefresh(DataEntryActivity.this, 2);
            }
        });
        Button submit = (Button)this.findView(R.id.Submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DataEntryActivity.submit(DataEntryActivity.this);
            }
        });
        this.adapter = new MultiTypeAdapter();
        // ServiceMoney rows are drawn by ServiceMoneyAdapter; the raw cast satisfies register's
        // generic signature.
        this.adapter.register(ServiceMoney.class, (ItemViewBinder)(new ServiceMoneyAdapter()));
        RecyclerView recycle = (RecyclerView)this.findView(R.id.recycle);
        recycle.setAdapter(this.adapter);
        this.adapter.setItems(items);
        this.items.add(new ServiceMoney());
        this.items.add(new ServiceMoney());
        this.items.add(new ServiceMoney());
        // Needed because rows were added after the adapter was given the list.
        adapter.notifyDataSetChanged();


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_data_entry);
        this.initView();
        completeRefresh(1);
    }

    /**
     * Raw map from boxed resource id to View, created on the first findView call.
     */
    private HashMap viewCache;

    public View findView(int resId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // A null from findViewById is stored too, so a missing id is looked up again on every
        // call.
        View view = (View)this.viewCache.get(resId);
        if (view == null) {
            view = this.findViewById(resId);
            this.viewCache.put(resId, view);
        }

        return view;
    }


}
