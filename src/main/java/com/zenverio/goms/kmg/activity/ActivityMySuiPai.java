/*
 * Shows a pull-to-refresh, load-more list of posts for the stored user id, a title-bar entry to an
 * about-me screen, and a panel for choosing camera or album. onCreate builds the views and the
 * list, then calls loadData(1) for the first fetch. onDataLoaded requests one page and passes the
 * old items plus the new page to showResult, which updates the adapter and the empty layout.
 * currentPage moves forward only when a load-more page returns items, so the next load-more asks
 * for the page after the last one that worked.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenverio.goms.appfmk.base.ActionCallback;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.common.adapter.SuiPaiListAdapter;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.model.json.ModelSuiPai;
import com.zenverio.goms.kmg.network.RequestSigner;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * desc: 我的碎拍页面
 */

public class ActivityMySuiPai extends ActivitySuiPaiBase implements View.OnClickListener {
    @BindView(R.id.title_name)
    TextView        tvTitleName;

    @BindView(R.id.layout_suipai_center_title_right)
    RelativeLayout  layoutTitleBtn;
    @BindView(R.id.layout_about_me)
    FrameLayout     layoutAboutMe;
    @BindView(R.id.iv_about_me)
    ImageView       ivAboutMe;
    @BindView(R.id.layout_get_photo)
    LinearLayout    layoutGetPhoto;

    // 第一页页码
    private int currentPage = 1;

    public static Intent newIntent(Context context){
        return new Intent(context, ActivityMySuiPai.class);
    }


    @Override
    protected void onDataLoaded(int action, List<ModelSuiPai> oldDataList) {
        // Any earlier request still running is disposed first, so only one response can update the
        // list.
        if (firstDisposable != null && !firstDisposable.isDisposed()) firstDisposable.dispose();

        Map<String, String> params = new HashMap<>();
        params.put("uid", AppPreferences.getInstance().getUserIdKey());
        // The first load and refreshes always ask for page 1, and load more (action 3) asks for
        // currentPage + 1, e.g. page 3 after two pages have loaded.
        params.put("page", String.valueOf(action != 3 ? 1 : (currentPage + 1)));

        firstDisposable = RequestSigner.requestByType(ApiUrls.getContentHomeUrl(), params, null,
                new TypeToken<List<ModelSuiPai>>(){})
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ActivityHttpObserver<ModelHttpResponse>(action, true) {
                    @Override
                    public void onData(Object data) {
                        super.onData(data);

                        List<ModelSuiPai> resultList = new ArrayList<>();

                        // On a non-zero code the list stays empty, and showResult treats that as
                        // no data.
                        if (code == 0) {
                            // The result is the old items followed by the new page, and either
                            // part is skipped when it is null or empty.
                            if (oldDataList != null && oldDataList.size() > 0) {
                                resultList.addAll(oldDataList);
                            }
                            List<ModelSuiPai> newList = (List<ModelSuiPai>)data;
                            if (newList != null && newList.size() > 0) {
                                resultList.addAll(newList);
                            }
                        }
                        // 更新数据
                        showResult(action, resultList);
                    }
        });
        // Only the first-load request is passed to bindDisposable, while refresh and load-more
        // requests are held in firstDisposable alone.
        if (action == 1) bindDisposable(firstDisposable);
    }


    // action：1 首次加载，2 下拉刷新，3 加载更多
    private void showResult(int action, List<ModelSuiPai> result) {
        // With nothing to show, the first load swaps the list for the empty layout and load more
        // ends the load-more state. A refresh leaves the current list untouched.
        if (result == null || result.size() == 0) {
            // 无更多数据
            switch (action) {
                case 1:
                    recyclerView.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    adapter.onLoadMoreFinish(result == null);
                    break;
            }
            return;
        }
        // 列表有数据，更新数据源与页码，刷新 UI
        switch (action) {
            case 1:
            case 2:
                // A first load or refresh resets paging to 1, replaces the adapter's items and
                // turns load more back on.
                currentPage = 1;
                adapter.getItems().clear();
                adapter.setHasMore(true);
                break;
            case 3:
                // Load more advances the page counter only here, after its page came back with
                // items.
                currentPage++;
                adapter.onLoadMoreFinish(true);
                break;
        }
        adapter.addItems(result);

        recyclerView.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_suipai);

        // applyDefaultStatusBar is overridden below to bind views and build the list, so it must
        // run before loadData(1) uses the adapter and views.
        applyDefaultStatusBar();
        registerMyReceiver();
        initAddButton();
        initTitleClick();

        loadData(1);
        startPolling();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void applyDefaultStatusBar() {
        // Binding must come first, because the lines below use the bound fields.
        ButterKnife.bind(this);


        tvTitleName.setText(getResources().getString(R.string.my_suipai));

        // These fields are declared outside this class and are looked up by hand instead of bound.
        recyclerView    = findViewById(R.id.recycler_view);
        refreshLayout   = findViewById(R.id.list_view_ptr_frame);
        noDataLayout    = findViewById(R.id.layout_no_data);
        newMsgBadge     = findViewById(R.id.iv_about_me_new_message);

        layoutTitleBtn.setVisibility(View.VISIBLE);
        ivAboutMe.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

        layoutAboutMe.setOnClickListener(this);

        //================================== 初始化 List =========================
        refreshLayout.setLastUpdateTimeKey(className);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull-down is allowed only when the RecyclerView is already scrolled to its
                // top, as the library helper decides.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull reloads page 1 as a refresh and also reloads the new-message count.
                loadData(2);
                loadNewMsgCount();
            }
        });

        adapter = new SuiPaiListAdapter(this);
        adapter.setViewMode(2);
        recyclerView.setAdapter(adapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);

        // Reaching the end of the list starts a load-more fetch (action 3).
        adapter.attachLoadMore(new ActionCallback() {
            @Override
            public void onAction() { loadData(3); }
        }, recyclerView);

        initItemClick();

        layoutGetPhoto.setOnClickListener(this);
        findViewById(R.id.layout_root).setFocusable(true);
        findViewById(R.id.layout_root).setFocusableInTouchMode(true);
        // A tap on the root layout hides the photo panel if it is showing.
        findViewById(R.id.layout_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layoutGetPhoto != null && layoutGetPhoto.isShown()) {
                    layoutGetPhoto.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // A tap on the panel itself, on camera or on album ends with the panel hidden. Any other
        // view returns early and leaves the panel as it is.
        if (v == layoutGetPhoto) {
            // 点击面板本身只需隐藏面板
        } else if (v.getId() == R.id.layout_camera) {
            // 1：拍照
            startActivity(ActivitySuiPaiSend.createIntent(this, 1));
        } else if (v.getId() == R.id.layout_photo) {
            // 0：相册
            startActivity(ActivitySuiPaiSend.createIntent(this, 0));
        } else {
            // Among the remaining views, only the about-me layout does anything.
            if (v == layoutAboutMe) {
                openAboutMe();
            }
            return;
        }
        layoutGetPhoto.setVisibility(View.GONE);
    }

}
