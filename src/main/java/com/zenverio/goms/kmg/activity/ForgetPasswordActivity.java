/*
 * Resets or changes the password through phone verification. onClick serves both the send-code
 * button and the commit button, and first requires an 11-character phone number. The code button
 * asks the server to send a verification code and, on success, starts the countdown on the button
 * through ActivityRegisterNext.TimeCount. The commit button checks the code and an 8 to 16
 * character password, then posts phone, code and password; on success it returns RESULT_OK and
 * closes. Both requests use the Retrofit from ActivityLogin.createPublicRetrofit with common
 * params added, and show errors through ErrorHandler.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.base.RequestParams;
import com.zenverio.goms.appfmk.http.DialogNetworkObserver;
import com.zenverio.goms.appfmk.util.ToastUtil;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.model.api.IApostPswApi;
import com.zenverio.goms.kmg.model.api.IAsendVerifyCodeApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码（登录页）或修改密码（设置页）：验证码校验后设置新密码
 */
public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText phoneInput;
    private EditText codeInput;
    private EditText pswInput;
    private TextView codeButton;
    private ActivityRegisterNext.TimeCount timer;

    /**
     * isForget is true from the login screen, where the phone can still be edited.
     */
    public static Intent createIntent(Context context, String mobile, boolean isForget) {
        Intent intent = new Intent(context, ForgetPasswordActivity.class);
        intent.putExtra("mobile", mobile);
        intent.putExtra("is_forget", isForget);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        // A missing extra counts as the forget-password case, with an editable phone and the
        // forget title.
        boolean isForget = getIntent().getBooleanExtra("is_forget", true);
        ((TextView) findViewById(R.id.title_name)).setText(isForget ? R.string.forget_password : R.string.modify_password);
        phoneInput = findViewById(R.id.forget_et_phone);
        codeInput = findViewById(R.id.forget_et_code);
        pswInput = findViewById(R.id.forget_et_psw);
        codeButton = findViewById(R.id.forget_tv_code);
        phoneInput.setText(getIntent().getStringExtra("mobile"));
        phoneInput.setEnabled(isForget);
        codeButton.setOnClickListener(this);
        findViewById(R.id.forget_tv_commit).setOnClickListener(this);
        // Created once here. Both onClick paths and onDestroy use it, so it must exist before any
        // click.
        timer = new ActivityRegisterNext.TimeCount(codeButton, 60 * 1000, 1000);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops a running countdown from going on after the page is destroyed.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        String phone = phoneInput.getText().toString().trim();
        // Checked for both buttons after trimming. Eleven digits surrounded by spaces pass; ten
        // digits fail.
        if (phone.length() != 11) {
            ToastUtil.showToastDebounced(getString(R.string.register_user_phone_error));
            return;
        }
        // The map starts with tel only. The code request sends just that, and the commit adds code
        // and psw.
        Map<String, Object> params = new HashMap<>();
        params.put("tel", phone);
        if (v.getId() == R.id.forget_tv_code) {
            ActivityLogin.createPublicRetrofit().create(IAsendVerifyCodeApi.class)
                    .sendVerifyCode(RequestParams.addCommonParams(params))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DialogNetworkObserver<Object>(this, true) {
                        @Override
                        public void onSuccess(Object o) {
                            // The countdown starts only after the server accepts the request, so a
                            // failed request starts no countdown.
                            timer.start();
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            ErrorHandler.showError(ForgetPasswordActivity.this, e);
                        }
                    });
            return;
        }
        if (codeInput.length() == 0) {
            ToastUtil.showToastDebounced(getString(R.string.hint_input_code));
            return;
        }
        // Both bounds are inclusive: 8 and 16 characters pass, while 7 and 17 show the hint.
        if (pswInput.length() < 8 || pswInput.length() > 16) {
            ToastUtil.showToastDebounced(getString(R.string.hint_input_new_password));
            return;
        }
        params.put("code", codeInput.getText().toString().trim());
        params.put("psw", pswInput.getText().toString().trim());
        ActivityLogin.createPublicRetrofit().create(IApostPswApi.class)
                .postPsw(RequestParams.addCommonParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DialogNetworkObserver<Object>(this, true) {
                    @Override
                    public void onSuccess(Object o) {
                        ToastUtil.showToastDebounced(getString(R.string.password_changed));
                        // RESULT_OK lets the caller tell a changed password from a back press.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        ErrorHandler.showError(ForgetPasswordActivity.this, e);
                    }
                });
    }

}
