/*
 * Collects the verification code, password, name, duty and airport for the phone number passed in
 * the intent, and submits them as a new account. The code button requests a verification code and,
 * on success, starts a 60-second TimeCount that disables the button and shows the seconds left.
 * The submit button checks the fields first. A successful registration sets RESULT_OK and
 * finishes, which lets ActivityRegister finish as well.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.appfmk.util.ToastUtil;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.model.json.ModelHttpResponseMsg;
import com.zenverio.goms.kmg.network.RequestSigner;

import java.util.HashMap;
import java.util.Map;

public class ActivityRegisterNext extends BaseActivity implements View.OnClickListener {

    private EditText  codeInput;
    private EditText  pswInput;
    private EditText  nameInput;
    private EditText  dutyInput;
    private EditText  airportInput;
    private TextView  codeButton;
    private TextView  commitButton;

    /**
     * Created in initView with a 60-second span and 1-second ticks, and cancelled in onDestroy.
     */
    private TimeCount timer;
    /**
     * Read from the "phone" extra in onCreate; it is null if the extra is absent.
     */
    private String    phone;

    public static Intent newIntent(Context context, String phone) {
        Intent intent = new Intent(context, ActivityRegisterNext.class);
        intent.putExtra("phone", phone);
        return intent;
    }

    private void initView() {
        ((TextView) findViewById(R.id.title_name)).setText(R.string.register_info);
        codeInput = findViewById(R.id.register_next_et_code);
        pswInput = findViewById(R.id.register_next_et_psw);
        nameInput = findViewById(R.id.register_next_et_name);
        dutyInput = findViewById(R.id.register_next_et_company);
        airportInput = findViewById(R.id.register_next_et_airport);
        codeButton = findViewById(R.id.register_next_tv_code);
        commitButton = findViewById(R.id.register_next_tv_commit);

        codeButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        timer = new TimeCount(codeButton, 60 * 1000, 1000);
    }

    private void validateInput() {
        // Any empty field stops submission with a single shared message.
        if (codeInput.length() == 0 || airportInput.length() == 0 || dutyInput.length() == 0 || nameInput.length() == 0 || pswInput.length() == 0) {
            Toast.makeText(ActivityRegisterNext.this, "有项目未填写", Toast.LENGTH_SHORT).show();
            return;
        }
        // The password length is counted on the raw text but the trimmed value is sent, e.g. seven
        // letters plus a trailing space pass this check and send seven characters.
        if (pswInput.length() < 8 || pswInput.length() > 16) {
            Toast.makeText(ActivityRegisterNext.this, "密码应为8-16位的字符", Toast.LENGTH_SHORT).show();
            return;
        }
        submitRegister();
    }

    private void submitRegister() {
        Map<String, String> params = new HashMap<>();
        params.put("tel", phone);
        params.put("truename", nameInput.getText().toString().trim());
        params.put("duty", dutyInput.getText().toString().trim());
        params.put("airport_text", airportInput.getText().toString().trim());
        params.put("psw", pswInput.getText().toString().trim());
        params.put("code", codeInput.getText().toString().trim());

        // firstDisposable is shared with sendVerifyCode, and both requests are passed to
        // bindDisposable, so neither relies on the field alone.
        firstDisposable = RequestSigner.requestByClass(ApiUrls.getRegisterUrl(), params, null, ModelHttpResponseMsg.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ActivityHttpObserver<ModelHttpResponse>(1, true) {
                    @Override
                    public void onData(Object data) {
                        super.onData(data);
                        // Only code 0 counts as success, and any other code leaves the form open
                        // for another try.
                        if (code == 0) {
                            ToastUtil.showToastDebounced("注册成功");
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                });
        bindDisposable(firstDisposable);
    }

    private void sendVerifyCode() {
        // The phone must be non-empty, must not be the literal text "null" and must have exactly
        // 11 characters.
        if (TextUtils.isEmpty(phone) || phone.equals("null") || phone.length() != 11) {
            ToastUtil.showToastDebounced("电话号码不合法");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("tel", phone);

        firstDisposable = RequestSigner.requestByClass(ApiUrls.getSendVerifyCodeUrl(), params, null, ModelHttpResponseMsg.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ActivityHttpObserver<ModelHttpResponse>(1, true) {
                    @Override
                    public void onData(Object data) {
                        super.onData(data);
                        if (code == 0) {
                            // The countdown starts only after the server accepts the request, so a
                            // failed send leaves the button usable.
                            timer.start();
                        }
                    }
                });
        bindDisposable(firstDisposable);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_next_tv_code:
                sendVerifyCode();
                break;
            case R.id.register_next_tv_commit:
                validateInput();
                break;
        }
    }

    /** The verification-code button's countdown; the login and forgotten-password screens use it too. */
    static class TimeCount extends CountDownTimer {

        private final TextView codeButton;

        public TimeCount(TextView codeButton, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.codeButton = codeButton;
        }

        @Override
        public void onFinish() {
            // When time runs out, the button is enabled again with the resend label.
            codeButton.setEnabled(true);
            codeButton.setText(codeButton.getResources().getString(R.string.forget_password_btn_verification_again));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick keeps the button disabled and shows whole seconds left, e.g. 45,300 ms
            // remaining shows 45S.
            codeButton.setEnabled(false);
            codeButton.setText("已发送" + millisUntilFinished / 1000 + "S");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_register_next);
        phone = getIntent().getStringExtra("phone");
        initView();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from changing the button after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
