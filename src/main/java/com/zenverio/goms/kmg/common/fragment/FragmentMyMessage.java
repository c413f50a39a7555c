/*
 * Shows one of two message lists, chosen by the int under "type" in the fragment arguments. Type 0
 * loads ModelMsgUndo items from the info feedback list URL, and tapping one opens the task detail.
 * Type 1 loads ModelMsgNotice items from the announcement list URL. loadMessages cancels any
 * pending request, signs the uid and page, and subscribes a FragmentHttpObserver whose onData
 * passes the list to onMessagesLoaded. onMessagesLoaded then fills UndoNoticeAdapter and tracks
 * the page. reload lets other code restart from page one.
 */
package com.zenverio.goms.kmg.common.fragment;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.appfmk.base.ActionCallback;
import com.zenverio.goms.appfmk.base.BaseFragment;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.activity.ActivityTaskDetail;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.common.adapter.LoadMoreAdapter;
import com.zenverio.goms.kmg.common.adapter.UndoNoticeAdapter;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.model.json.ModelMsgNotice;
import com.zenverio.goms.kmg.model.json.ModelMsgUndo;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentMyMessage extends BaseFragment {

    /**
     * The bundle should carry an int under "type"; a missing key reads as 0, which selects the
     * undo-message list.
     */
    public static FragmentMyMessage newInstance(Bundle bundle) {
        FragmentMyMessage fragmentMyMessage = new FragmentMyMessage();
        fragmentMyMessage.setArguments(bundle);
        return fragmentMyMessage;
    }

    private RecyclerView recyclerView;

    private UndoNoticeAdapter adapter;

    /**
     * Last page added to the adapter; load-more asks for page + 1, and only a non-empty load-more
     * answer raises it.
     */
    private int page = 1;
    // 0: 待办消息, 1: 通知公告
    private int type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_message, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        loadMessages(1);
    }

    /**
     * Only ModelMsgUndo items open the task detail, started with request code 100; other item
     * types are ignored.
     */
    private LoadMoreAdapter.OnItemClickListener itemClickListener = new LoadMoreAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, Object object) {
            if (object instanceof ModelMsgUndo) {
                Intent intent = ActivityTaskDetail.createIntentFromUndo(getContext(), (ModelMsgUndo) object);
                startActivityForResult(intent, 100);
            }
        }
    };

    // msgForTab 1: 首次加载, 2: 下拉刷新, 3: 加载更多
    private void loadMessages(final int msgForTab) {
        // Disposing the previous subscription means only the latest call's answer reaches
        // onMessagesLoaded. For example, a refresh started during a load-more cancels that
        // load-more.
        if (firstDisposable != null && !firstDisposable.isDisposed()) {
            firstDisposable.dispose();
        }
        int _page;

        // With page at 2, load-more sends 3; first load and refresh always send 1.
        if (msgForTab == 3) {
            _page = page + 1;
        } else {
            _page = 1;
        }

        Map<String, String> userId_map = new HashMap<>();
        userId_map.put("uid", AppPreferences.getInstance().getUserIdKey());

        Map<String, String> data_map = new HashMap<>();
        // Only the page number is sent as query data, as a string; no page size is passed.
        data_map.put("page", String.valueOf(_page));

        // A type other than 0 or 1 sends no request, and firstDisposable keeps its previous value.
        if (type == 0) {
            Observable<ModelHttpResponse<List<ModelMsgUndo>>> observable = RequestSigner.request(ApiUrls.getInfoFeedbackListUrl(), userId_map, data_map, new com.google.gson.reflect.TypeToken<List<ModelMsgUndo>>() {
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

            // super.onData runs first; the list is then cast unchecked, and its element type
            // depends on the TypeToken given to RequestSigner.request.
            FragmentHttpObserver<ModelHttpResponse> observer = new FragmentHttpObserver<ModelHttpResponse>(msgForTab, true) {
                @SuppressWarnings("unchecked")
                @Override
                public void onData(Object object) {
                    super.onData(object);
                    List<ModelMsgUndo> models = (List<ModelMsgUndo>) object;
                    onMessagesLoaded(msgForTab, models);
                }
            };

            // The disposable is stored so the next loadMessages call can cancel this request.
            firstDisposable = observable.subscribeWith(observer);

        } else if (type == 1) {
            Observable<ModelHttpResponse<List<ModelMsgNotice>>> observable = RequestSigner.request(ApiUrls.getAnnouncementListUrl(), userId_map, data_map, new com.google.gson.reflect.TypeToken<List<ModelMsgNotice>>() {
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

            FragmentHttpObserver<ModelHttpResponse> observer = new FragmentHttpObserver<ModelHttpResponse>(msgForTab, true) {
                @SuppressWarnings("unchecked")
                @Override
                public void onData(Object object) {
                    super.onData(object);
                    List<ModelMsgNotice> models = (List<ModelMsgNotice>) object;
                    onMessagesLoaded(msgForTab, models);
                }
            };

            firstDisposable = observable.subscribeWith(observer);
        }

        // The loading layout is shown only for a first load, after the request has been
        // subscribed, and only if the view exists.
        if (msgForTab == 1 && loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Takes a raw List because both ModelMsgUndo and ModelMsgNotice pages arrive here.
     */
    final void onMessagesLoaded(int msgForTab, List models) {
        if (models == null || models.size() == 0) {
            // 如果服务器端数据已经全部加载完毕
            switch (msgForTab) {
                case 3:
                    // The flag is true for a null answer and false for an empty list; the adapter
                    // decides what each means.
                    adapter.onLoadMoreFinish(models == null);
                    break;
                // An empty refresh matches no case, so the current items stay on screen.
                case 1:
                    recyclerView.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                    break;
            }
            return;
        }

        switch (msgForTab) {
            case 1:
            case 2:
                page = 1;
                // Items are cleared and has-more is reset before the shared addItems below, so
                // after a refresh the list holds exactly this page.
                adapter.getItems().clear();
                adapter.setHasMore(true);
                break;

            case 3:
                // page advances only here, so a failed or empty load-more asks for the same page
                // number next time.
                page++;
                adapter.onLoadMoreFinish(true);
                break;
        }

        // Appends after the switch for every mode, then shows the list and hides the no-data
        // layout.
        adapter.addItems(models);
        recyclerView.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
    }

    private void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Arguments are read here, so they must be set before the view is created, as newInstance
        // does.
        type = getArguments().getInt("type");
        adapter = new UndoNoticeAdapter(getActivity());

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        // Passed to the adapter with the recycler through attachLoadMore; it is the only path in
        // this file that issues a mode-3 load.
        retryCallback = new ActionCallback() {
            @Override
            public void onAction() {
                loadMessages(3);
            }
        };

        adapter.attachLoadMore(retryCallback, recyclerView);

        refreshLayout = (MyPtrFrameLayout) view.findViewById(R.id.list_view_ptr_frame);
        // 配置刷新信息
        refreshLayout.setLastUpdateTimeKey(className);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull-to-refresh reloads page 1 and cancels any pending load through
                // loadMessages.
                loadMessages(2);
            }
        });

        // Only the undo list gets item clicks, matching the ModelMsgUndo check in
        // itemClickListener.
        if (type == 0) {
            adapter.setItemClickListener(itemClickListener);
        }
    }

    /**
     * Restarts from page one as a first load; any pending request is disposed first.
     */
    public void reload() {
        loadMessages(1);
    }
}
