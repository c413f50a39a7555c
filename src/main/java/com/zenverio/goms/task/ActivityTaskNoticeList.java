/*
 * Lists notifications on a screen titled with the "flightNumber" intent extra. onCreate prepares
 * the RecyclerView and starts two requests in sequence. loadNoticeTypes fetches the notification
 * types, and only when that succeeds does loadNotices fetch the notices, label each with the
 * Chinese name of its matching type and install a new NoticeListAdapter. Both requests run on the
 * io scheduler and report on the main thread, so the view work in onSuccess runs on the UI thread.
 * A failure in either request is only printed.
 */
package com.zenverio.goms.task;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.android.http.RetrofitClient;
import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.http.DialogNetworkObserver;
import com.zenverio.goms.task.cache.TaskCacheManager;
import com.zenverio.goms.task.enums.ApiHostConfig;
import com.zenverio.goms.task.model.NotifyBO;
import com.zenverio.goms.task.model.NotifyTypeBO;
import com.zenverio.goms.task.model.api.ITaskApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ActivityTaskNoticeList extends BaseActivity {

    /**
     * Null until the notice request succeeds. Each success replaces it with a new adapter rather
     * than updating the old one.
     */
    private NoticeListAdapter noticeAdapter;


    /**
     * Requests the notification types and hands the returned list to loadNotices.
     */
    private void loadNoticeTypes() {
        // The parameter map is sent with the notice query once the types have come.
        final Map<String, String> params = new HashMap<>();
        // The current user id from TaskCacheManager is sent under the key "tkey".
        params.put("tkey", TaskCacheManager.Companion.getInstance().getUserId());

        // The type request takes no parameters; the map is only carried forward to loadNotices.
        RetrofitClient.createRetrofitFor(ApiHostConfig.INSTANCE.getBaseUrl()).create(ITaskApi.class).getNotifyType()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DialogNetworkObserver() {
                    @Override
                    public void onFailure(Throwable e) {
                        // Because the notice request starts only from onSuccess, a failed type
                        // request means no notices are loaded at all.
                        e.printStackTrace();
                    }

                    @Override
                    public void onSuccess(Object value) {
                        // The cast is unchecked, so the elements are only checked as NotifyTypeBO
                        // when loadNotices reads them.
                        List<NotifyTypeBO> types = (List<NotifyTypeBO>) value;
                            loadNotices(types, params);
                    }
                });
    }


    /**
     * Requests the notices and lists them, each titled with the name of its type.
     */
    private void loadNotices(final List<NotifyTypeBO> types, Map<String, String> params) {
        // The map is copied into a HashMap<String, Object> to match getNotifyList's parameter, so
        // the caller's map stays unchanged.
        RetrofitClient.createRetrofitFor(ApiHostConfig.INSTANCE.getBaseUrl()).create(ITaskApi.class)
                .getNotifyList(new HashMap<String, Object>(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DialogNetworkObserver() {
                    @Override
                    public void onFailure(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onSuccess(Object value) {
                        List<NotifyBO> notices = (List<NotifyBO>) value;
                        // Matching is a nested scan of notices by types; for 20 notices and 5
                        // types that is 100 comparisons. TextUtils.equals treats two nulls as
                        // equal. The inner loop doesn't stop at a match, so if several types share
                        // a key, the last one in the list sets the text.
                        for (NotifyBO notice : notices) {
                            for (NotifyTypeBO type : types) {
                                if (TextUtils.equals(type.getKey(), notice.getType())) {
                                    notice.setTypeText(type.getNameCn());
                                }
                            }
                        }
                        // The new adapter is set on the RecyclerView here, because the one passed
                        // in onCreate was still null.
                        noticeAdapter = new NoticeListAdapter(ActivityTaskNoticeList.this, notices);
                        ((RecyclerView) findViewById(R.id.recyclerView_notice)).setAdapter(noticeAdapter);
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_notice_list);
        TextView titleName = (TextView) findViewById(R.id.title_name);
        // A missing extra yields null, which the TextView shows as empty text.
        titleName.setText(getIntent().getStringExtra("flightNumber"));

        RecyclerView recyclerViewNotice = (RecyclerView) findViewById(R.id.recyclerView_notice);
        recyclerViewNotice.setLayoutManager(new LinearLayoutManager(this));
        // noticeAdapter is still null at this point, so the list stays empty until loadNotices
        // installs its adapter.
        recyclerViewNotice.setAdapter(noticeAdapter);
        loadNoticeTypes();
    }
}
