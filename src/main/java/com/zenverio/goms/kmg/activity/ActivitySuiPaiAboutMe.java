/*
 * Shows the notices about the user's own posts. onCreate sets the layout and builds the list and
 * pull-to-refresh inside the applyDefaultStatusBar override. loadData from the base class then
 * calls back into onDataLoaded, which requests the notice list for the stored user id. showData
 * attaches each notice's post and replaces the adapter's items, or shows the no-data layout
 * instead. Load type 1 is the first load and 2 the pull-down refresh.
 */
package com.zenverio.goms.kmg.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.common.adapter.SuiPaiAdapter;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.model.json.ModelSuiPai;
import com.zenverio.goms.kmg.model.json.ModelSuiPaiAboutMe;
import com.zenverio.goms.kmg.model.json.ModelSuiPaiComment;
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
 * 与我相关：别人对我的随拍的评论和点赞
 */
public class ActivitySuiPaiAboutMe extends ActivitySuiPaiBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suipai_detail);
        // The override below looks up the list views, so it must follow setContentView.
        // loadData(1) has to come last because its response ends in showData, which needs
        // recyclerView, adapter and noDataLayout to be set.
        applyDefaultStatusBar();
        loadData(1);
    }

    @Override
    protected void applyDefaultStatusBar() {
        super.applyDefaultStatusBar();
        ((TextView) findViewById(R.id.title_name)).setText(getString(R.string.suipai_about_me));
        recyclerView = findViewById(R.id.recycler_view);
        refreshLayout = findViewById(R.id.list_view_ptr_frame);
        noDataLayout = findViewById(R.id.layout_no_data);
        refreshLayout.setLastUpdateTimeKey(className);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling is allowed only when recyclerView itself is at its top, rather than the
                // content view that the frame passes in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(2);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SuiPaiAdapter(this);
        recyclerView.setAdapter(adapter);
        initItemClick();
    }

    // 本地未发送的随拍不属于这里，oldData 不用
    @Override
    protected void onDataLoaded(int loadType, List<ModelSuiPai> oldData) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", AppPreferences.getInstance().getUserIdKey());
        disposable = RequestSigner.request(ApiUrls.getNoticeUrl(), params, null, ModelSuiPaiAboutMe.class)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ActivityHttpObserver<ModelHttpResponse>(loadType, true) {
                    @Override
                    public void onData(Object o) {
                        showData((ModelSuiPaiAboutMe) o);
                    }
                });
        // Only the first load is passed to bindDisposable. A refresh's subscription is held just
        // in disposable, which the base class's onDestroy disposes.
        if (loadType == 1) {
            bindDisposable(disposable);
        }
    }

    // 每条动态挂上它所属的随拍（按 text_id），列表显示随拍的图片和文字
    private void showData(ModelSuiPaiAboutMe aboutMe) {
        List<ModelSuiPaiComment> dynamics = aboutMe == null ? null : aboutMe.getDynamic_list();
        // A null response, a null list and an empty list all hide the list and show the no-data
        // layout.
        if (dynamics == null || dynamics.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            return;
        }
        if (aboutMe.getTextInfo_list() != null) {
            for (ModelSuiPaiComment dynamic : dynamics) {
                for (ModelSuiPai suiPai : aboutMe.getTextInfo_list()) {
                    // Every post is checked for every notice. If two posts share an id, the later
                    // one is kept, and a notice with no matching post gets no post here.
                    if (suiPai.getId() == dynamic.getText_id()) dynamic.setModelSuiPai(suiPai);
                }
            }
        }
        // The whole list is replaced on every load, so a refresh never appends to what is shown.
        adapter.getItems().clear();
        adapter.addItems(dynamics);
        recyclerView.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
    }
}
