/*
 * Logs a user in by phone and password, by phone and SMS code, or by a card id forwarded in an
 * intent, and every request goes through createPublicRetrofit with RequestParams' common
 * parameters. All three logins feed requestLogin, which branches on how many systems come back.
 * None gives a toast, and one is accepted at once. Several open ActivitySelectAirport, and the
 * pick is confirmed by the select API before it is accepted. onLoggedIn then stores the model,
 * starts background services, opens the main screen with the forwarded tab and finishes. The
 * static isLoginVisible flag is true from onCreate until login succeeds or the screen is
 * destroyed.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenverio.android.http.RetrofitClient;
import com.zenverio.android.util.GsonUtils;
import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.base.RequestParams;
import com.zenverio.goms.appfmk.http.DialogNetworkObserver;
import com.zenverio.goms.appfmk.model.AcdmLoginModel;
import com.zenverio.goms.appfmk.util.ToastUtil;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.model.api.IAcdmLoginApi;
import com.zenverio.goms.kmg.model.api.IAcdmSelectApi;
import com.zenverio.goms.kmg.model.api.IApostVerifyCodeApi;
import com.zenverio.goms.kmg.model.api.IAsendVerifyCodeApi;
import com.zenverio.goms.kmg.model.api.ICommonApi;
import com.zenverio.goms.kmg.model.bean.AdvertisingBO;
import com.zenverio.goms.kmg.util.AppInitializer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登录：账号密码或短信验证码登录，多个系统时先选择机场，也接收 NFC 卡号登录
 */
public class ActivityLogin extends BaseActivity implements View.OnClickListener {

    /**
     * True while the login screen is shown, so repeated re-login events open it only once.
     */
    public static boolean isLoginVisible = false;

    private EditText phoneInput;
    private EditText pswInput;
    private EditText codeInput;
    private TextView codeButton;
    private TextView modeButton;
    private View pswLayout;
    private View codeLayout;
    private ImageView splashImage;
    /**
     * false shows the password layout; it decides which field login() checks and which API it
     * calls.
     */
    private boolean codeMode = false;
    /**
     * Built with codeButton, started only after a code is sent, and cancelled in onDestroy.
     */
    private ActivityRegisterNext.TimeCount timer;

    /**
     * The tab travels on to ActivityMain after the login.
     */
    public static Intent newIntent(Context context, int tab) {
        Intent intent = new Intent(context, ActivityLogin.class);
        // Read back under the same key in onLoggedIn, with tab 0 as the default.
        intent.putExtra("key_tab_index", tab);
        return intent;
    }

    /**
     * Login, system selection, verify-code, password, version and splash paths are public: they go
     * to the app's API host, not to the domain of a login.
     */
    public static Retrofit createPublicRetrofit() {
        return RetrofitClient.createRetrofitFor(ApiUrls.getApiHost());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Cleared again in onLoggedIn and in onDestroy.
        isLoginVisible = true;

        phoneInput = findViewById(R.id.login_et_phone);
        pswInput = findViewById(R.id.login_et_psw);
        codeInput = findViewById(R.id.login_et_code);
        codeButton = findViewById(R.id.login_tv_code);
        modeButton = findViewById(R.id.login_tv_mode);
        pswLayout = findViewById(R.id.layout_psw);
        codeLayout = findViewById(R.id.layout_code);
        splashImage = findViewById(R.id.iv_splash);
        findViewById(R.id.login_btn_login).setOnClickListener(this);
        findViewById(R.id.login_tv_register).setOnClickListener(this);
        findViewById(R.id.login_tv_forget).setOnClickListener(this);
        codeButton.setOnClickListener(this);
        modeButton.setOnClickListener(this);
        // Created once here and reused for every code request; start() is called only from
        // sendVerifyCode's success path.
        timer = new ActivityRegisterNext.TimeCount(codeButton, 60 * 1000, 1000);

        loadSplash();
        // A card login can arrive in the intent that first starts this screen, not only through
        // onNewIntent.
        handleNfcLogin(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent() calls, such as the tab lookup in onLoggedIn, see this
        // newest intent.
        setIntent(intent);
        handleNfcLogin(intent);
    }

    @Override
    protected void onDestroy() {
        isLoginVisible = false;
        // Stops a countdown still running from sendVerifyCode before the screen goes away.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn_login:
                login();
                break;
            case R.id.login_tv_code:
                sendVerifyCode();
                break;
            case R.id.login_tv_mode:
                codeMode = !codeMode;
                // Only visibility changes: text typed in the hidden fields stays, and the button
                // then names the other mode.
                pswLayout.setVisibility(codeMode ? View.GONE : View.VISIBLE);
                codeLayout.setVisibility(codeMode ? View.VISIBLE : View.GONE);
                modeButton.setText(codeMode ? R.string.login_by_password : R.string.login_by_code);
                break;
            case R.id.login_tv_register:
                ActivityRegister.start(this);
                break;
            case R.id.login_tv_forget:
                // Hands over the trimmed phone number, which is empty if none was typed.
                startActivity(ForgetPasswordActivity.createIntent(this, phoneInput.getText().toString().trim(), true));
                break;
        }
    }

    /**
     * ActivityMain forwards "action_nfc_login" with the card id under "id".
     */
    private void handleNfcLogin(Intent intent) {
        // Any other action type, or an intent without one, is ignored.
        if (!"action_nfc_login".equals(intent.getStringExtra("key_action_type")))
            return;
        long id = intent.getLongExtra("id", 0);
        // 0 is getLongExtra's default for a missing id, so it means no card and nothing is sent.
        if (id == 0)
            return;
        Map<String, Object> params = new HashMap<>();
        params.put("nfc_id", String.valueOf(id));
        // Reuses the password login endpoint, with nfc_id in place of tel and psw.
        requestLogin(createPublicRetrofit().create(IAcdmLoginApi.class)
                .getLogin(RequestParams.addCommonParams(params)));
    }

    private void login() {
        String phone = phoneInput.getText().toString().trim();
        // Only emptiness is checked here; sendVerifyCode alone demands 11 characters.
        if (phone.length() == 0) {
            ToastUtil.showToastDebounced(getString(R.string.register_user_phone));
            phoneInput.requestFocus();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("tel", phone);
        if (codeMode) {
            // length() counts the untrimmed text, while the code sent below is trimmed.
            if (codeInput.length() == 0) {
                ToastUtil.showToastDebounced(getString(R.string.hint_input_code));
                codeInput.requestFocus();
                return;
            }
            params.put("code", codeInput.getText().toString().trim());
            // The verify-code endpoint serves as the login and yields the same list of systems.
            requestLogin(createPublicRetrofit().create(IApostVerifyCodeApi.class)
                    .postVerifyCode(RequestParams.addCommonParams(params)));
        } else {
            if (pswInput.length() == 0) {
                ToastUtil.showToastDebounced(getString(R.string.hint_input_app_password));
                pswInput.requestFocus();
                return;
            }
            params.put("psw", pswInput.getText().toString().trim());
            requestLogin(createPublicRetrofit().create(IAcdmLoginApi.class)
                    .getLogin(RequestParams.addCommonParams(params)));
        }
    }

    /**
     * One system logs in at once; several open the airport list first.
     */
    private void requestLogin(Observable<List<AcdmLoginModel>> request) {
        // Shared by the password, code and card logins; results are handled on the main thread.
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DialogNetworkObserver<List<AcdmLoginModel>>(this, true) {
                    @Override
                    public void onSuccess(List<AcdmLoginModel> list) {
                        if (list == null || list.isEmpty()) {
                            // Nothing is stored, and the user stays on this screen.
                            ToastUtil.showToastDebounced(getString(R.string.login_no_system));
                        } else if (list.size() == 1) {
                            onLoggedIn(list.get(0));
                        } else {
                            // The whole list goes to the picker; request code 101 is matched in
                            // onActivityResult.
                            startActivityForResult(ActivitySelectAirport.createIntent(ActivityLogin.this, list), 101);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        ErrorHandler.showError(ActivityLogin.this, e);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
            // The pick comes back as JSON under key_json. A cancelled pick, missing data or a null
            // model leaves the user on this screen.
            AcdmLoginModel model = GsonUtils.fromJson(data.getStringExtra("key_json"), AcdmLoginModel.class);
            if (model != null) {
                selectSystem(model);
            }
        }
    }

    /**
     * A system chosen from several is reported to the server; the login is stored only when it
     * agrees.
     */
    private void selectSystem(final AcdmLoginModel model) {
        Map<String, Object> params = new HashMap<>();
        // The server is told which system was chosen, by uid and airport_iata, before anything is
        // saved.
        params.put("uid", model.getUid());
        params.put("airport_iata", model.getAirport_iata());
        createPublicRetrofit().create(IAcdmSelectApi.class)
                .getSelect(RequestParams.addCommonParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DialogNetworkObserver<Object>(this, true) {
                    @Override
                    public void onSuccess(Object o) {
                        // model is the final parameter captured from selectSystem, not the
                        // server's reply, which is ignored.
                        onLoggedIn(model);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        ErrorHandler.showError(ActivityLogin.this, e);
                    }
                });
    }

    private void onLoggedIn(AcdmLoginModel model) {
        AppPreferences.getInstance().setLoginModel(model);
        new AppInitializer().startBackgroundServices();
        // Cleared before finish() so that a re-login event arriving before onDestroy runs is not
        // blocked.
        isLoginVisible = false;
        // The main screen by its action, as the travel pushes open it; the tab goes on under its key.
        Intent main = new Intent("com.zenverio.goms.kmg.main");
        // setPackage keeps this implicit action intent inside the app, so only its own activity
        // can receive it.
        main.setPackage(getPackageName());
        main.putExtra("key_tab_index", getIntent().getIntExtra("key_tab_index", 0));
        startActivity(main);
        // finish() drops the login screen, so Back from the main screen does not return here.
        finish();
    }

    private void sendVerifyCode() {
        String phone = phoneInput.getText().toString().trim();
        // Exactly 11 characters are required: a 10-digit number gets the error toast and no
        // request is sent.
        if (phone.length() != 11) {
            ToastUtil.showToastDebounced(getString(R.string.register_user_phone_error));
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("tel", phone);
        createPublicRetrofit().create(IAsendVerifyCodeApi.class)
                .sendVerifyCode(RequestParams.addCommonParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DialogNetworkObserver<Object>(this, true) {
                    @Override
                    public void onSuccess(Object o) {
                        // Only a successful send starts the countdown; a failure shows the error
                        // and leaves the timer idle.
                        timer.start();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        ErrorHandler.showError(ActivityLogin.this, e);
                    }
                });
    }

    /**
     * 启动广告图，取不到时保留默认背景
     */
    private void loadSplash() {
        // Sent with only the common parameters, since addCommonParams receives null.
        createPublicRetrofit().create(ICommonApi.class)
                .getSplash(RequestParams.addCommonParams(null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DialogNetworkObserver<AdvertisingBO>() {
                    @Override
                    public void onSuccess(AdvertisingBO bo) {
                        // Each level of the response may be missing; Glide loads only a non-empty
                        // image address into splashImage.
                        if (bo != null && bo.getSplashScreen() != null && !TextUtils.isEmpty(bo.getSplashScreen().getImg())) {
                            Glide.with(ActivityLogin.this).load(bo.getSplashScreen().getImg()).into(splashImage);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                });
    }

}
