/*
 * Withdrawal application screen: it shows the bound account and balance, checks the typed amount,
 * and submits it. checkAmount allows the request only for amounts from 100 up to the balance. A
 * response code of 0 returns RESULT_OK, which makes ActivityExtractMoney finish as well under its
 * request 102.
 */
package com.zenverio.goms.kmg.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.dialog.MessageDialogHelper;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.util.GeneralUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 提现申请
 */
public class ActivityExtractMoneyInput extends BaseActivity  implements View.OnClickListener {

    private TextView accountTypeView;
    private TextView accountView;
    private TextView surplusView;
    private TextView allMoneyView;
    private EditText amountInput;
    private Button submitButton;

    private String account;
    private int accountType;
    private float surplusMoney;

    public static Intent createIntent(Context context, String account, int accountType, float surplusMoney) {
        Intent localIntent = new Intent(context, ActivityExtractMoneyInput.class);
        localIntent.putExtra("account", account);
        localIntent.putExtra("account_type", accountType);
        localIntent.putExtra("surplus_money", surplusMoney);
        return localIntent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extract_money_input);
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.title_name)).setText(getString(R.string.apply_for_extract_money_2));

        accountTypeView = (TextView) findViewById(R.id.tv_extract_account_type);
        accountView = (TextView) findViewById(R.id.tv_extract_account);
        surplusView = (TextView) findViewById(R.id.tv_surplus_money);
        allMoneyView = (TextView) findViewById(R.id.tv_extract_all_money);
        submitButton = (Button) findViewById(R.id.btn_extract);
        amountInput = (EditText) findViewById(R.id.et_money_count);

        account = getIntent().getStringExtra("account");
        // Only types 1 (WeChat) and 0 (Alipay) set the account-type label; other values leave the
        // layout text.
        accountType = getIntent().getIntExtra("account_type", -9527);
        surplusMoney = getIntent().getFloatExtra("surplus_money", 0);

        if (accountType == 1) {
            accountTypeView.setText(getString(R.string.extract_account, getString(R.string.wechat_account)));
        } else if (accountType == 0) {
            accountTypeView.setText(getString(R.string.extract_account, getString(R.string.alipay)));
        }

        accountView.setText(GeneralUtils.maskAccount(account));
        surplusView.setText(getString(R.string.surplus_money, surplusMoney));

        submitButton.setOnClickListener(this);
        allMoneyView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v == allMoneyView) {
            // Fills the field with the float's own text, which checkAmount then compares against
            // the same text parsed as a double.
            amountInput.setText(String.valueOf(surplusMoney));
        } else if (v == submitButton) {
            checkAmount();
        }
    }

    private void checkAmount() {
        double money;
        try {
            // Empty or non-numeric input throws and is treated as 0, so it falls into the
            // below-minimum message.
            money = Double.valueOf(amountInput.getText().toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
            money = 0;
        }

        // The float balance is compared as its float text read back as a double, the same text the
        // all-money option fills in. For example, 250.5 ≤ 250.5f passes because 250.5 is exact in both.
        if (money < 100) {
            // The minimum is 100, passed in as the format argument of the message.
            MessageDialogHelper.getInstance().showMessageDialog(this, null, getString(R.string.money_less_than_min, 100), getString(R.string.confirm));
        } else if (money > Double.valueOf(String.valueOf(surplusMoney))) {
            MessageDialogHelper.getInstance().showMessageDialog(this, null, getString(R.string.money_more_than_max), getString(R.string.confirm));
        } else {
            submitApply();
        }
    }

    /**
     * Sends the trimmed text exactly as typed, for example "100.00", not the parsed number. Both
     * uid and amount go in the header map, and the data map is null.
     */
    private void submitApply() {
        Map<String, String> headersParams = new HashMap<>();
        headersParams.put("uid", AppPreferences.getInstance().getUserIdKey());
        headersParams.put("amount", amountInput.getText().toString().trim());
        firstDisposable = (Disposable) RequestSigner.request(ApiUrls.getWithdrawalApplyUrl(), headersParams, null, ModelHttpResponse.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ActivityHttpObserver<ModelHttpResponse>(1, true) {
                    @Override
                    public void onData(Object data) {
                        super.onData(data);
                        // Only response code 0 counts as success; on any other code the screen
                        // stays open.
                        if (code == 0) {
                            Toast.makeText(ActivityExtractMoneyInput.this, getString(R.string.apply_for_extract_money_success), Toast.LENGTH_LONG).show();
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    }
                });
        // The subscription is bound to this screen through bindDisposable.
        bindDisposable(firstDisposable);
    }

}
