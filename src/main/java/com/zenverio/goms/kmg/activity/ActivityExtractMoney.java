/*
 * Withdrawal entry screen that shows the remaining balance and routes to the account and amount
 * screens. Request code 100 opens account binding, 101 opens the bound-account view, from which
 * unbinding can be done, and 102 opens amount entry. Each successful result sets RESULT_OK so the
 * caller learns that the balance or account changed. The account and accountType fields track the
 * bound account across these round trips, and null means no account is bound.
 */
package com.zenverio.goms.kmg.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.kmg.R;

/**
 * 提现
 */
public class ActivityExtractMoney extends BaseActivity implements View.OnClickListener {

    private TextView titleRightView;
    private TextView moneyCountView;
    private Button extractButton;

    private float surplusMoney;
    private String account = null;
    /**
     * The value -9527 marks "no type" after an unbind or when a result lacks the extra.
     */
    private int accountType;

    public static Intent createIntent(Context context, float surplusMoney, String account, int accountType) {
        Intent localIntent = new Intent(context, ActivityExtractMoney.class);
        localIntent.putExtra("surplus_money", surplusMoney);
        localIntent.putExtra("account", account);
        localIntent.putExtra("account_type", accountType);
        return localIntent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extract_money);

        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.title_name)).setText(getString(R.string.extract_money));

        moneyCountView = (TextView) findViewById(R.id.tv_money_count);
        titleRightView = (TextView) findViewById(R.id.title_text_right);
        titleRightView.setVisibility(View.VISIBLE);
        extractButton = (Button) findViewById(R.id.btn_extract);

        surplusMoney = getIntent().getFloatExtra("surplus_money", 0);
        account = getIntent().getStringExtra("account");
        accountType = getIntent().getIntExtra("account_type", 0);

        // A non-null account passed in the launch intent counts as bound, so the title action
        // reads "unbind" rather than "bind".
        updateAccountButton(account != null);

        titleRightView.setOnClickListener(this);
        extractButton.setOnClickListener(this);

        moneyCountView.setText(getString(R.string.money_count, surplusMoney));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    account = data.getStringExtra("account");
                    accountType = data.getIntExtra("account_type", -9527);
                    updateAccountButton(true);
                    // Reports the change without finishing, so this screen stays open but its
                    // caller still gets RESULT_OK later.
                    setResult(Activity.RESULT_OK);
                    break;
                case 101:
                    // A successful return from the account view means the account was unbound, so
                    // local state is cleared to match.
                    account = null;
                    accountType = -9527;
                    updateAccountButton(false);
                    setResult(Activity.RESULT_OK);
                    break;
                case 102:
                    setResult(Activity.RESULT_OK);
                    // A successful withdrawal application closes this screen too, passing
                    // RESULT_OK back.
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == titleRightView) {
            Intent intent;
            int requestCode;
            // The title action follows the current binding: binding when none exists, otherwise
            // the account view.
            if (account == null) {
                intent = ActivityBindMoneyAccount.createIntent(this);
                requestCode = 100;
            } else {
                intent = ActivityExtractMoneyAccount.createIntent(this, account, accountType);
                requestCode = 101;
            }
            startActivityForResult(intent, requestCode);
        } else if (v == extractButton) {
            startExtract();
        }
    }

    private void startExtract() {
        Intent intent;
        int requestCode;
        // Without a bound account, the withdraw button opens binding first; after binding the user
        // taps again to reach amount entry.
        if (account == null) {
            intent = ActivityBindMoneyAccount.createIntent(this);
            requestCode = 100;
        } else {
            intent = ActivityExtractMoneyInput.createIntent(this, account, accountType, surplusMoney);
            requestCode = 102;
        }
        startActivityForResult(intent, requestCode);
    }


    private void updateAccountButton(boolean isSet) {
        titleRightView.setText(isSet ? getString(R.string.unbind_account) : getString(R.string.bind_account));
    }
}
