/*
 * Registers a money account for the logged-in user. initView fills reusable key/value rows, shows
 * the stored mobile number, and selects account type 0. switchAccountType toggles between types 0
 * and 1 and updates both selector buttons and the input hint. The code row requests a verification
 * code for the stored mobile and, on success, starts a 60-second countdown that keeps the row
 * disabled. The bind button checks four inputs in order, posts them with the user id and type, and
 * on success returns the account and type as the RESULT_OK result.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.util.ViewHelper;

import java.util.HashMap;
import java.util.Map;

public class ActivityBindMoneyAccount extends BaseActivity implements View.OnClickListener {
    private EditText nameEdit;
    private TextView userAccountText;
    private EditText passwordEdit;
    private ImageButton wechatButton;
    private ImageButton alipayButton;
    private EditText accountEdit;
    private EditText codeEdit;
    private TextView getCodeText;
    private Button bindButton;

    /**
     * Created on the first successful code request and reused by later requests. It is cancelled
     * in onDestroy so ticks stop updating the label once the activity is gone.
     */
    private CountDownTimer countDownTimer;

    /**
     * Always 0 or 1 and set only by switchAccountType. It is sent as the type argument and
     * returned as account_type.
     */
    private int accountType;

    public static Intent createIntent(Context context) {
        return new Intent(context, ActivityBindMoneyAccount.class);
    }

    /**
     * true selects type 0 and false selects type 1. Each call sets both buttons, so exactly one
     * stays selected. Only the hint changes, so any account text already typed is kept.
     */
    private void switchAccountType(boolean isAlipay) {
        if (isAlipay) {
            alipayButton.setSelected(true);
            wechatButton.setSelected(false);
            accountType = 0;
            accountEdit.setHint(getString(R.string.hint_input_alipay_account));
        } else {
            alipayButton.setSelected(false);
            wechatButton.setSelected(true);
            accountType = 1;
            accountEdit.setHint(getString(R.string.hint_input_wechat_account));
        }
    }

    private void initView() {
        ((TextView)findViewById(R.id.title_name)).setText(getString(R.string.bind_account));

        // Every row reuses the same child ids (tv_key, et_value, tv_value), so each view is looked
        // up inside its own row layout; each row shows only the value view it needs.
        LinearLayout userNameLayout = (LinearLayout) findViewById(R.id.layout_user_name);
        ((TextView)userNameLayout.findViewById(R.id.tv_key)).setText(getString(R.string.name));
        nameEdit = (EditText) userNameLayout.findViewById(R.id.et_value);
        nameEdit.setVisibility(View.VISIBLE);
        nameEdit.setHint(getString(R.string.hint_input_user_name));

        LinearLayout userAccountLayout = (LinearLayout) findViewById(R.id.layout_user_account);
        ((TextView)userAccountLayout.findViewById(R.id.tv_key)).setText(getString(R.string.app_account));
        userAccountText = (TextView) userAccountLayout.findViewById(R.id.tv_value);
        userAccountText.setVisibility(View.VISIBLE);

        LinearLayout passwordLayout = (LinearLayout) findViewById(R.id.layout_password);
        ((TextView)passwordLayout.findViewById(R.id.tv_key)).setText(getString(R.string.app_password));
        passwordEdit = (EditText) passwordLayout.findViewById(R.id.et_value);
        passwordEdit.setVisibility(View.VISIBLE);
        passwordEdit.setHint(getString(R.string.hint_input_app_password));

        wechatButton = (ImageButton) findViewById(R.id.btn_wechat);
        alipayButton = (ImageButton)findViewById(R.id.btn_alipay);

        LinearLayout accountLayout = (LinearLayout) findViewById(R.id.layout_extract_money_account);
        ((TextView)accountLayout.findViewById(R.id.tv_key)).setText(getString(R.string.extract_money_account));
        accountEdit = (EditText) accountLayout.findViewById(R.id.et_value);
        accountEdit.setVisibility(View.VISIBLE);

        LinearLayout codeLayout = (LinearLayout) findViewById(R.id.layout_verification_code);
        codeLayout.findViewById(R.id.line).setVisibility(View.GONE);
        ((TextView)codeLayout.findViewById(R.id.tv_key)).setText(getString(R.string.phone_verification_code));
        codeEdit = (EditText) codeLayout.findViewById(R.id.et_value);
        codeEdit.setVisibility(View.VISIBLE);

        getCodeText = (TextView) codeLayout.findViewById(R.id.btn_get_verification_code);
        getCodeText.setVisibility(View.VISIBLE);

        codeEdit.setHint(getString(R.string.hint_input_verification_code));
        getCodeText.setText(getString(R.string.get_verification_code));

        bindButton = (Button) findViewById(R.id.btn_bind);

        // The number shown is the stored mobile, which is also the tel value sendCode sends.
        userAccountText.setText(AppPreferences.getInstance().getLoginModel().getMobile());

        alipayButton.setOnClickListener(this);
        wechatButton.setOnClickListener(this);
        // The surrounding rows are clickable too, and onClick matches them by id, so a tap
        // anywhere on a row switches the type.
        findViewById(R.id.layout_wechat).setOnClickListener(this);
        findViewById(R.id.layout_alipay).setOnClickListener(this);
        getCodeText.setOnClickListener(this);
        bindButton.setOnClickListener(this);

        // Runs last, so accountType and the account hint are already set before any input.
        switchAccountType(true);
    }

    /**
     * Only tel is sent. The observer's code must be 0 for the countdown to start, so a failed
     * request leaves the row enabled for another try.
     */
    private void sendCode() {
        Map<String,String> argsMap = new HashMap<>();
        argsMap.put("tel",  AppPreferences.getInstance().getLoginModel().getMobile());
        firstDisposable = RequestSigner.request(ApiUrls
            .getSendVerifyCodeUrl(), argsMap,null,ModelHttpResponse.class).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeWith(new ActivityHttpObserver<ModelHttpResponse>( 1, true) {
                @Override
                public void onData(Object content) {
                    super.onData(content);
                    if (code == 0) {
                        startCountDown();
                    }
                }
            });
        bindDisposable(firstDisposable);
    }

    /**
     * Disables the row before starting, so no second request can be made until onFinish re-enables
     * it. start on the reused timer runs the full 60 seconds again.
     */
    private void startCountDown() {
        if (countDownTimer == null) {
            // 60 000 ms in total with 1 000 ms ticks. The label shows whole seconds through
            // integer division, e.g. 42 500 ms left shows 42.
            countDownTimer = new CountDownTimer(60 * 1000, 1000) {

                @Override
                public void onFinish() {
                    getCodeText.setText(getString(R.string.get_verification_code));
                    getCodeText.setEnabled(true);
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    getCodeText.setText(getString(R.string.verification_code_wait_time, millisUntilFinished / 1000));
                }
            };
        }
        getCodeText.setEnabled(false);
        countDownTimer.start();
    }

    /**
     * Stops at the first empty field, checking name, password, account and code in that order. A
     * true result from checkInputEmpty means that field was empty and its message has been
     * handled.
     */
    private void bindAccount() {
        if (ViewHelper.checkInputEmpty(this,nameEdit,getString(R.string.hint_input_user_name))) {
            return;
        }
        if (ViewHelper.checkInputEmpty(this,passwordEdit,getString(R.string.hint_input_app_password))) {
            return;
        }
        if (ViewHelper.checkInputEmpty(this,accountEdit,getString(R.string.input_extract_money_account))) {
            return;
        }
        if (ViewHelper.checkInputEmpty(this,codeEdit,getString(R.string.hint_input_verification_code))) {
            return;
        }
        // Every text value is trimmed before sending, and type is accountType as text, e.g. "1"
        // after the second selector was chosen.
        Map<String,String> argsMap = new HashMap<>();
        argsMap.put("uid",AppPreferences.getInstance().getUserIdKey());
        argsMap.put("truename",nameEdit.getText().toString().trim());
        argsMap.put("psw",passwordEdit.getText().toString().trim());
        argsMap.put("type",String.valueOf(accountType));
        argsMap.put("account",accountEdit.getText().toString().trim());
        argsMap.put("code", codeEdit.getText().toString().trim());

        firstDisposable = RequestSigner.request(ApiUrls
            .getBindUrl(), argsMap,null,ModelHttpResponse.class).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeWith(new ActivityHttpObserver<ModelHttpResponse>( 1, true) {
                @Override
                public void onData(Object content) {
                    super.onData(content);
                    if (code == 0) {
                        Toast.makeText(ActivityBindMoneyAccount.this,getString(R.string.bind_account_success),Toast.LENGTH_LONG).show();
                        Intent intent = new Intent();
                        // The caller receives the trimmed account text under account and the
                        // numeric type under account_type.
                        intent.putExtra("account", accountEdit.getText().toString().trim());
                        intent.putExtra("account_type",accountType);
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                }
            });
        bindDisposable(firstDisposable);
    }

    @Override
    public void onClick(View v) {
        // The selector buttons are matched by reference and their rows by id, so either one
        // switches the type.
        if (v == alipayButton || v.getId() == R.id.layout_alipay) {
            switchAccountType(true);
        } else if (v == wechatButton || v.getId() == R.id.layout_wechat) {
            switchAccountType(false);
        } else if (v == getCodeText) {
            sendCode();
        } else if (v == bindButton) {
            bindAccount();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_money_account);

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer exists only after a successful code request, so it may still be null here.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
