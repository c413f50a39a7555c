/*
 * Base for the photo-post list pages. Subclasses override onDataLoaded and start loads with
 * loadData, which adds the locally stored posts for load types 1 and 2. The rest is shared wiring
 * a page opts into: the add-photo panel, tap-title-to-top, item taps that open
 * ActivitySuiPaiDetail, a receiver that refreshes after an upload finishes or fails, and polling
 * of the unread count that toggles newMsgBadge. Subclasses assign adapter, recyclerView and
 * newMsgBadge themselves. initItemClick, initTitleClick and showCommentInput dereference them, so
 * they must be set first.
 */
package com.zenverio.goms.kmg.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.common.adapter.LoadMoreAdapter;
import com.zenverio.goms.kmg.common.adapter.SuiPaiAdapter;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.database.dao.SuiPaiDao;
import com.zenverio.goms.kmg.model.json.ModelSuiPai;
import com.zenverio.goms.kmg.model.json.ModelSuiPaiAboutMe;
import com.zenverio.goms.kmg.model.json.ModelSuiPaiComment;
import com.zenverio.goms.kmg.net.ResultCallback;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.util.GeneralUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 随拍列表页面基类：列表加载（1 首次加载，2 下拉刷新，3 加载更多）、上传结果广播、与我相关未读数轮询、评论输入框
 */
public abstract class ActivitySuiPaiBase extends BaseActivity {

    protected SuiPaiAdapter adapter;
    protected RecyclerView recyclerView;
    protected LinearLayoutManager layoutManager;
    // 列表请求
    protected Disposable disposable;
    // 与我相关未读红点
    protected View newMsgBadge;

    /**
     * Set only by registerMyReceiver. onDestroy unregisters it only when it is set, so pages that
     * never register skip that step.
     */
    private BroadcastReceiver uploadReceiver;

    /**
     * Requests one page. oldData holds the posts still kept in the local database (sending or send
     * failed) on load types 1 and 2, to be shown before the server's items; it is null on type 3.
     * The detail page loads its one post itself and keeps this empty.
     */
    protected void onDataLoaded(int loadType, List<ModelSuiPai> oldData) {
    }

    /**
     * Types 1 and 2 re-read every locally stored post on each call. Type 3 passes null, so a
     * load-more page never repeats the local posts.
     */
    protected void loadData(int loadType) {
        onDataLoaded(loadType, loadType == 3 ? null : SuiPaiDao.queryAll());
    }

    protected void applyDefaultStatusBar() {
        setStatusBarColor(getResources().getColor(R.color.fmk_title_bg));
    }

    // 上传完成或失败后刷新列表，本地记录随之更新
    protected void registerMyReceiver() {
        uploadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The finished action and the failure action both trigger the same refresh, load
                // type 2.
                loadData(2);
            }
        };
        IntentFilter filter = new IntentFilter("com.zenverio.goms.kmg.suipai.finished");
        filter.addAction("com.zenverio.goms.kmg.suipai.failure");
        // RECEIVER_NOT_EXPORTED, available from API 33, keeps other apps from delivering these
        // actions here; older versions use the plain overload.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(uploadReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(uploadReceiver, filter);
        }
    }

    // 标题栏相机按钮打开选图面板（拍照 / 相册，点击交给页面的 onClick）；没有面板的页面不显示按钮
    protected void initAddButton() {
        final View getPhotoLayout = findViewById(R.id.layout_get_photo);
        View addButton = findViewById(R.id.iv_suipai_add);
        // If either view is missing, the button keeps its layout state and the camera and album
        // rows get no listener.
        if (getPhotoLayout == null || addButton == null) return;
        addButton.setVisibility(View.VISIBLE);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPhotoLayout.setVisibility(View.VISIBLE);
            }
        });
        // These casts require the subclass to implement View.OnClickListener whenever its layout
        // has the panel; otherwise this line throws ClassCastException.
        findViewById(R.id.layout_camera).setOnClickListener((View.OnClickListener) this);
        findViewById(R.id.layout_photo).setOnClickListener((View.OnClickListener) this);
    }

    // 点击标题回到列表顶部
    protected void initTitleClick() {
        findViewById(R.id.title_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.scrollToPosition(0);
            }
        });
    }

    // 点击随拍或与我相关的一条打开随拍详情；发送中或发送失败的本地随拍还没有详情
    protected void initItemClick() {
        adapter.setItemClickListener(new LoadMoreAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object object) {
                if (object instanceof ModelSuiPai) {
                    ModelSuiPai suiPai = (ModelSuiPai) object;
                    // Any status other than 1 or 2 opens the detail page by the post's id.
                    if (suiPai.getStatus() != 1 && suiPai.getStatus() != 2) {
                        startActivity(ActivitySuiPaiDetail.newIntent(ActivitySuiPaiBase.this, suiPai.getId()));
                    }
                } else if (object instanceof ModelSuiPaiComment) {
                    // A notice opens its post by text_id, whether or not showData found a matching
                    // post for it.
                    startActivity(ActivitySuiPaiDetail.newIntent(ActivitySuiPaiBase.this, ((ModelSuiPaiComment) object).getText_id()));
                }
            }
        });
    }

    protected void openAboutMe() {
        // The badge is hidden only on this device. The next poll shows it again if the server
        // still reports unread items.
        if (newMsgBadge != null) newMsgBadge.setVisibility(View.GONE);
        startActivity(new Intent(this, ActivitySuiPaiAboutMe.class));
    }

    // 与我相关未读条数，大于 0 时显示红点
    protected void loadNewMsgCount() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", AppPreferences.getInstance().getUserIdKey());
        RequestSigner.request(ApiUrls.getNotReadDynamicNumUrl(), params, null, ModelSuiPaiAboutMe.class)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ActivityHttpObserver<ModelHttpResponse>(0, false) {
                    @Override
                    public void onData(Object o) {
                        // A null result, or a page without a badge, leaves the view untouched; the
                        // request is still made.
                        if (o != null && newMsgBadge != null) {
                            newMsgBadge.setVisibility(((ModelSuiPaiAboutMe) o).getNotread_num() > 0 ? View.VISIBLE : View.GONE);
                        }
                    }
                });
    }

    // 每分钟查一次未读条数，页面销毁时由 BaseActivity 解绑
    protected void startPolling() {
        // The first tick fires at once, so the count loads as soon as polling starts. observeOn
        // moves each tick to the main thread, where loadNewMsgCount subscribes its request.
        secondDisposable = Observable.interval(0, 60, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        loadNewMsgCount();
                    }
                });
    }

    /**
     * Shows the comment input; pid 0 comments on the post commentID, otherwise it replies to the
     * user pid. Sending goes through the adapter, which hands the result to callback.
     */
    public void showCommentInput(final long pid, final long commentID, int position, String replyName, final ResultCallback callback) {
        final View inputLayout = findViewById(R.id.layout_comment_input);
        final EditText inputEdit = findViewById(R.id.et_comment);
        TextView sendButton = findViewById(R.id.tv_send_comment);
        inputEdit.setText("");
        // A null replyName gives the plain comment hint; otherwise the name is formatted into the
        // reply hint.
        inputEdit.setHint(replyName == null ? getString(R.string.suipai_comment_hint) : getString(R.string.suipai_reply_hint, replyName));
        inputLayout.setVisibility(View.VISIBLE);
        GeneralUtils.showKeyboard(inputEdit);
        // Each call replaces the send listener, so the button always sends with the latest pid,
        // commentID and callback.
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = inputEdit.getText().toString().trim();
                // Text that trims to nothing is ignored, and the input stays open.
                if (text.length() > 0) {
                    adapter.sendComment(pid, commentID, text, inputLayout, inputEdit, callback);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Each release step is guarded for pages that never set the receiver, the request or the
        // adapter. super.onDestroy runs last.
        if (uploadReceiver != null) unregisterReceiver(uploadReceiver);
        if (disposable != null && !disposable.isDisposed()) disposable.dispose();
        if (adapter != null) adapter.refresh();
        super.onDestroy();
    }
}
