/*
 * Shows the detail of a single post, identified by a text ID from the launching intent, in the
 * shared post adapter with pull-to-refresh. newIntent stores the ID, applyDefaultStatusBar binds
 * the views and reads the ID back, and loadDetail requests the detail with it. Load type 1 is the
 * first load and 2 a refresh, and every response replaces the whole list.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.common.adapter.SuiPaiAdapter;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.model.json.ModelSuiPai;
import com.zenverio.goms.kmg.network.RequestSigner;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 随拍文字图片详情
 */
public class ActivitySuiPaiDetail extends ActivitySuiPaiBase {

    @BindView(R.id.title_name)
    TextView tvTitle;

    private long textId;

    /**
     * textId is read only from the "text_id" extra that this builder sets.
     */
    public static Intent newIntent(Context context, long textId) {
        Intent intent = new Intent(context, ActivitySuiPaiDetail.class);
        intent.putExtra("text_id", textId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_suipai_detail);

        applyDefaultStatusBar();

        // This runs after applyDefaultStatusBar, which is where textId is read, so the first
        // request already carries the ID.
        loadDetail(1);
    }

    @Override
    protected void applyDefaultStatusBar() {

        super.applyDefaultStatusBar();

        ButterKnife.bind(this);

        tvTitle.setText(getString(R.string.suipai_detail));
        recyclerView = findViewById(R.id.recycler_view);
        refreshLayout = findViewById(R.id.list_view_ptr_frame);
        noDataLayout = findViewById(R.id.layout_no_data);

        // The class name keys the last-update time that the refresh header keeps for this screen.
        refreshLayout.setLastUpdateTimeKey(className);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh can begin only when the recycler view is already scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadDetail(2);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SuiPaiAdapter(this);
        adapter.setViewMode(3);
        recyclerView.setAdapter(adapter);

        // If the extra is missing, the fallback default is sent unchanged as text_id.
        textId = getIntent().getLongExtra("text_id", -9527);
    }

    private void loadDetail(int loadType) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", AppPreferences.getInstance().getUserIdKey());
        params.put("text_id", String.valueOf(textId));
        disposable = RequestSigner.request(ApiUrls.getTextDetailUrl(), params, null,
                new com.google.gson.reflect.TypeToken<List<ModelSuiPai>>() {})
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new BaseActivity.ActivityHttpObserver<ModelHttpResponse>(loadType, true) {
                    @Override
                    public void onData(Object o) {
                        super.onData(o);
                        // The response object is cast to the list type named in the TypeToken
                        // above; showData handles a null or empty result.
                        showData((List<ModelSuiPai>) o);
                    }
                });
        // Only the first load is passed to bindDisposable; a refresh subscription is held only in
        // the disposable field.
        if (loadType == 1) {
            bindDisposable(disposable);
        }
    }

    /**
     * Replaces all items with the response, so a refresh never appends. A null or empty result
     * hides the list and shows the empty view without clearing the items.
     */
    private void showData(List<ModelSuiPai> data) {
        if (data != null && data.size() != 0) {
            adapter.getItems().clear();
            adapter.addItems(data);
            recyclerView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }
}
