/*
 * Shows the user's sign-in status, rank and sign-in count, and lets the user sign in. The data
 * comes from a JSON extra supplied through newIntent, or from loadSignInCount when no extra is
 * present. showSignInCount picks between the signed-in and not-signed-in button states. A
 * successful signIn switches the button to the signed-in state, reloads the counts and sets
 * RESULT_OK for the caller. The calendar area and the right title button open the sign-in record
 * screen.
 */
package com.zenverio.goms.kmg.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.model.json.ModelSignInCount;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.util.GsonHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/***
 * @desc 签到
 */
public class ActivitySignIn extends BaseActivity implements View.OnClickListener {

    /**
     * Bound in initViews, which must run before any showSignInCount call.
     */
    private TextView rankView;
    private TextView countView;
    private TextView noSignInView;
    private Button signInButton;
    private FrameLayout rightButton;

    /**
     * @param json 签到的数据
     */
    public static Intent newIntent(Context mContext, String json) {
        // A null json is not stored as an extra, and the screen then fetches the data itself.
        Intent intent = new Intent(mContext, ActivitySignIn.class);
        if (json != null) {
            intent.putExtra("json", json);
        }
        return intent;
    }

    private void showSignInCount(ModelSignInCount m) {
        if (m == null)
            return;

        // Only is_sign equal to 1 counts as signed in; for any other value the button is
        // activated, and only this branch attaches its click listener.
        int isSign = m.getIs_sign();
        if (isSign == 1) {
            // 已签到
            showAlreadySignedIn();

        } else {
            // 未签到
            signInButton.setText(getString(R.string.sign_in));
            signInButton.setBackgroundResource(R.drawable.shape_bg_47ccc4);
            signInButton.setOnClickListener(this);
            noSignInView.setVisibility(View.VISIBLE);
        }

        // Rank and count are updated in both states.
        rankView.setText(String.valueOf(m.getRank()));
        countView.setText(getString(R.string.sign_in_cout, m.getCount()));
    }

    private void initViews() {
        ((TextView) findViewById(R.id.title_name)).setText(getString(R.string.sign_in));

        rankView = findViewById(R.id.tv_sign_in_rank);
        signInButton = findViewById(R.id.btn_sign_in);
        noSignInView = findViewById(R.id.no_sign_in);
        countView = findViewById(R.id.count_sign_in);

        rightButton = findViewById(R.id.btn_right);

        ((ImageView) findViewById(R.id.btn_right_image)).setImageResource(R.drawable.ic_sat_calendar);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);

        findViewById(R.id.layout_calendar).setOnClickListener(this);

        // 由外界传递而来
        String jstring = getIntent().getStringExtra("json");
        // When the extra is present, no request is made; if it parses to null, showSignInCount
        // returns and the views keep their layout defaults.
        if (jstring != null) {
            ModelSignInCount m = GsonHolder.getGson().fromJson(jstring, ModelSignInCount.class);
            showSignInCount(m);
        } else {
            loadSignInCount();
        }
    }

    /**
     * Removing the click listener stops repeated taps from sending further sign-in requests.
     */
    private void showAlreadySignedIn() {
        signInButton.setText(getString(R.string.had_sign_in));
        signInButton.setTextColor(getResources().getColor(R.color.text_date_day));
        signInButton.setBackgroundResource(R.drawable.shape_bg_e5e5e5);
        signInButton.setOnClickListener(null);
        noSignInView.setVisibility(View.GONE);
    }

    private void loadSignInCount() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", AppPreferences.getInstance().getUserIdKey());

        firstDisposable = RequestSigner.request(ApiUrls.signInCountUrl(), map, null, ModelSignInCount.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ActivityHttpObserver<ModelHttpResponse>(4, false) {
                    @Override
                    public void onData(Object o) {
                        super.onData(o);
                        // A null payload is ignored; otherwise it is cast to the model type passed
                        // to RequestSigner.request.
                        if (o != null) {
                            ModelSignInCount m = (ModelSignInCount) o;
                            showSignInCount(m);
                        }
                    }
                });
    }

    private void signIn() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", AppPreferences.getInstance().getUserIdKey());

        secondDisposable = RequestSigner.request(ApiUrls.signInUrl(), map, null, Object.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ActivityHttpObserver<ModelHttpResponse>(1, false) {
                    @Override
                    public void onData(Object o) {
                        super.onData(o);
                        // On code 0 the button switches at once, then the counts are reloaded to
                        // show the updated rank and total.
                        if (code == 0) {
                            showAlreadySignedIn();
                            loadSignInCount();
                            setResult(Activity.RESULT_OK);
                        }
                    }
                });
        bindDisposable(secondDisposable);
    }

    @Override
    public void onClick(View v) {
        // The button and the right title button are matched by reference, and the calendar area by
        // its id.
        if (v == signInButton) {
            // 签到任务
            signIn();
        } else if (v.getId() == R.id.layout_calendar || v == rightButton) {
            startActivity(ActivitySignInRecord.newIntent(ActivitySignIn.this));
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initViews, which looks up its views by id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);

        initViews();
    }

}
