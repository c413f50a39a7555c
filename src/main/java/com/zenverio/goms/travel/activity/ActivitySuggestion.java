/*
 * Collects written feedback and sends it to the server. Tapping submit reads the text box through
 * findCachedView. Empty text shows a toast; otherwise submitFeedback builds a parameter map of
 * user id, version code, device info, OS release, network type and the text, adds the required
 * parameters through RequestParams, and calls feedbackContext on a Retrofit-made ITravelApi. The
 * request runs on the io scheduler and reports on the main thread: success toasts thanks and
 * finishes, and failure toasts an error. Views are found once and kept in viewCache.
 */
package com.zenverio.goms.travel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenverio.android.http.RetrofitClient;
import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.base.RequestParams;
import com.zenverio.goms.appfmk.http.DialogNetworkObserver;
import com.zenverio.goms.appfmk.util.NetworkConnectDetecter;
import com.zenverio.goms.appfmk.util.ToastUtil;
import com.zenverio.goms.travel.R;
import com.zenverio.goms.kmg.model.json.ModelHttpResponseMsg;
import com.zenverio.goms.travel.model.api.ITravelApi;
import com.zenverio.goms.travel.utils.TravelSession;
import com.zenverio.goms.travel.utils.TravelUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public final class ActivitySuggestion extends BaseActivity implements View.OnClickListener {

    @SuppressWarnings("unchecked")
    private final void submitFeedback(int showProgress) {
        Map params = new HashMap();
        String userId = TravelSession.getUserId();
        // With no session user id, it throws NullPointerException before any parameter is added or
        // any request is sent.
        if (userId == null) {
            throw new NullPointerException();
        }

        params.put("uid", userId);
        // Concatenating with an empty string turns the version code into text, so 42 becomes "42".
        params.put("version", "" + TravelUtils.getVersionCode());
        params.put("brand", TravelUtils.getDeviceInfo());
        params.put("os", Build.VERSION.RELEASE);
        params.put("network", NetworkConnectDetecter.getNetType(this));
        EditText editText = (EditText)this.findCachedView(R.id.et_text);
        Editable content = editText.getText();
        params.put("content", content);
        RetrofitClient.createRetrofit().create(ITravelApi.class).feedbackContext(RequestParams.addRequiredParams(params, null)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DialogNetworkObserver(this, showProgress == 1) {
            public void handleSuccess(ModelHttpResponseMsg response) {
                ToastUtil.showCenterToast(ActivitySuggestion.this.getApplicationContext(), ActivitySuggestion.this.getString(R.string.didi_thinks_suggestion));
                ActivitySuggestion.this.finish();
            }

            @Override
            public void onFailure(Throwable e) {
                ToastUtil.showCenterToast(ActivitySuggestion.this.getApplicationContext(), ActivitySuggestion.this.getString(R.string.didi_request_failure));
                e.printStackTrace();
            }

            // Casts the raw response and forwards it to handleSuccess; a response of another type
            // throws ClassCastException.
            @Override
            public void onSuccess(Object response) {
                this.handleSuccess((ModelHttpResponseMsg)response);
            }
        });
    }

    private final void initViews() {
        ((Button)this.findCachedView(R.id.submit)).setOnClickListener(this);
        TextView titleView = (TextView)this.findCachedView(R.id.title_name);
        titleView.setText(this.getString(R.string.didi_opinion));
    }

    /**
     * Creates the map on first use and returns the cached view for an id. A null result is cached
     * too; because the lookup then reads null, findViewById is called again the next time.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onBack(View view) {
        super.onBack(view);
    }

    @Override
    public void onClick(View v) {
        EditText editText = (EditText)this.findCachedView(R.id.et_text);
        Editable content = editText.getText();
        // Any non-empty text is sent, even text of only spaces.
        if (content.length() == 0) {
            ToastUtil.showCenterToast(this.getApplicationContext(), this.getString(R.string.didi_no_suggest));
        } else {
            this.submitFeedback(1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.didi_activity_suggestion);
        this.initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Keys are view ids and values are the found views; only findCachedView fills it.
     */
    private HashMap viewCache;

    /**
     * Static holder whose single instance, Companion below, gives callers the start intent.
     */
    static public final class Companion {
        public final Intent getStartIntent(Context context) {
            return new Intent(context, ActivitySuggestion.class);
        }

        private Companion() {
        }
    }
    public static final Companion Companion = new Companion();
}
