/*
 * Takes a new user's phone number and asks the server whether it is already registered before
 * going on. A number that is not registered opens ActivityRegisterNext for a result. When that
 * screen returns RESULT_OK, this screen finishes too.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.appfmk.util.ToastUtil;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.model.json.ModelCheckTel;
import com.zenverio.goms.kmg.network.RequestSigner;

import java.util.HashMap;
import java.util.Map;

public class ActivityRegister extends BaseActivity implements View.OnClickListener {

    private EditText phoneInput;
    private TextView nextButton;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ActivityRegister.class));
    }

    private void initView() {
        ((TextView) findViewById(R.id.title_name)).setText(R.string.register_user_phone);
        phoneInput = findViewById(R.id.register_et_phone);
        nextButton = findViewById(R.id.register_tv_next);

        nextButton.setOnClickListener(this);
    }

    private void checkPhone() {
        // The length checks count the raw text while the request sends the trimmed value, so
        // spaces count toward the 11-character minimum.
        if (phoneInput.length() == 0) {
            ToastUtil.showToastDebounced(getString(R.string.register_user_phone));
            phoneInput.requestFocus();
            return;
        }
        if (phoneInput.length() < 11) {
            ToastUtil.showToastDebounced(getString(R.string.register_user_phone_error));
            phoneInput.requestFocus();
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("tel", phoneInput.getText().toString().trim());

        firstDisposable = RequestSigner.request(ApiUrls.getCheckTelUrl(), map, ModelCheckTel.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ActivityHttpObserver<ModelHttpResponse>(1, true) {
                    @Override
                    public void onData(Object data) {
                        super.onData(data);
                        // A null body shows nothing.
                        if (data != null) {
                            ModelCheckTel body = (ModelCheckTel) data;
                            String msg = message;
                            // is_exists 1 shows an already-exists message, 0 moves to the next
                            // step with request code 100, and any other value shows the server's
                            // message.
                            if (body.getIs_exists() == 1) {
                                msg = "账号已存在";
                            } else if (body.getIs_exists() == 0) {
                                startActivityForResult(
                                        ActivityRegisterNext.newIntent(ActivityRegister.this, phoneInput.getText().toString().trim()),
                                        100);
                                return;
                            }
                            ToastUtil.showToastDebounced(msg);
                        }
                    }
                });
        bindDisposable(firstDisposable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK finishes this screen whatever the request code. The next step sets it after a
        // successful registration.
        if (resultCode == RESULT_OK)
            finish();
    }

    @Override
    public void onClick(View v) {
        // Only the next button has this listener, so every click starts the check.
        checkPhone();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_register);
        initView();
    }
}
