/*
 * Shows a server-provided web page inside the web-view base screen and records analytics page
 * views and notification-click events. newIntent stores a flag extra; onCreate and onNewIntent
 * read it, and reportNotificationClick sends the click event once before clearing the flag.
 * onCreate also starts loadCapseData, whose request runs on the io scheduler and delivers its
 * result on the main thread. There the web view loads the returned URL, or the progress bar is
 * hidden when no URL arrives.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.model.json.CapseModel;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CapseActivity extends WebViewActivityBase {

    private final String apnClickEvent = "CAPASE_APN_CLICKED";
    /**
     * Set from the intent extra in onCreate and onNewIntent and cleared after reporting, so a
     * later onResume sends nothing until a new intent arrives.
     */
    private boolean fromNotification;

    /**
     * The extra key written here must match the key read in onCreate and onNewIntent, or the flag
     * always reads false.
     */
    public static Intent newIntent(Context context, boolean fromNotification) {
        Intent intent = new Intent(context, CapseActivity.class);
        intent.putExtra("key_umeng_record_notification_click", fromNotification);
        return intent;
    }

    // Reports the notification click to analytics once per opening.
    private void reportNotificationClick() {
        if (fromNotification) {
            MobclickAgent.onEvent(this, apnClickEvent);
            // Clearing makes reporting one-shot: onCreate sets true, onResume reports and clears
            // it, and later resumes skip the event.
            fromNotification = false;
        }
    }

    /**
     * Requests the page URL for the current user id and hands the resulting disposable to
     * bindDisposable.
     */
    private void loadCapseData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", AppPreferences.getInstance().getUserIdKey());
        firstDisposable = RequestSigner.request(ApiUrls.getConsensusHtmlUrl(), params, null, CapseModel.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ActivityHttpObserver<ModelHttpResponse>(1, true) {

                    @Override
                    public void onData(Object data) {
                        super.onData(data);
                        final CapseModel entity = (CapseModel) data;
                        // A null model or an empty URL means nothing will load, so the spinner is
                        // hidden instead of spinning forever.
                        if (entity != null && !TextUtils.isEmpty(entity.getUrl())) {
                            webView.loadUrl(entity.getUrl());
                        } else {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                });
        bindDisposable(firstDisposable);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText(getString(R.string.capse));
        // Read before onResume runs, which is where the first report happens.
        fromNotification = getIntent().getBooleanExtra("key_umeng_record_notification_click", false);
        loadCapseData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // onNewIntent runs before the following onResume, so the event is sent here and the flag
        // is already cleared when onResume checks it.
        fromNotification = intent.getBooleanExtra("key_umeng_record_notification_click", false);
        reportNotificationClick();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the onResume calls; the page name is the simple class name, "CapseActivity".
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(getClass().getSimpleName());
        reportNotificationClick();
    }
}
