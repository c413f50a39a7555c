/*
 * Shows the bound withdrawal account: the user's real name from the stored login model, the masked
 * account number, and an icon for the account type. The next button opens the unbind screen with
 * request 100, and any OK result closes this screen with OK. ActivityExtractMoney handles that
 * result under request 101 by clearing its stored account.
 */
package com.zenverio.goms.kmg.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.util.GeneralUtils;

/**
 * 提现账号
 */
public class ActivityExtractMoneyAccount extends BaseActivity  implements View.OnClickListener {

    private String account;
    private int accountType;

    public static Intent createIntent(Context context, String account, int accountType) {
        Intent localIntent = new Intent(context, ActivityExtractMoneyAccount.class);
        localIntent.putExtra("account", account);
        localIntent.putExtra("account_type", accountType);
        return localIntent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extract_money_account);

        initView();
    }


    private void initView() {
        ((TextView) findViewById(R.id.title_name)).setText(getString(R.string.account_message));

        account = getIntent().getStringExtra("account");
        // Type 1 shows the WeChat icon and type 0 shows the Alipay icon; any other value,
        // including the -9527 default, leaves the icon visible with no background set.
        accountType = getIntent().getIntExtra("account_type", -9527);

        LinearLayout layoutUserName = (LinearLayout) findViewById(R.id.layout_user_name);
        ((TextView) layoutUserName.findViewById(R.id.tv_key)).setText(getString(R.string.name));
        TextView userNameView = (TextView) layoutUserName.findViewById(R.id.tv_value);
        userNameView.setVisibility(View.VISIBLE);
        userNameView.setText(AppPreferences.getInstance().getLoginModel().getTruename());

        LinearLayout layoutAccount = (LinearLayout) findViewById(R.id.layout_extract_money_account);
        ((TextView) layoutAccount.findViewById(R.id.tv_key)).setText(getString(R.string.extract_money_account));
        TextView accountNumberView = (TextView) layoutAccount.findViewById(R.id.tv_value);
        accountNumberView.setVisibility(View.VISIBLE);
        // The account number is shown masked through GeneralUtils.maskAccount, never in full.
        accountNumberView.setText(GeneralUtils.maskAccount(account));

        ImageView accountTypeIcon = (ImageView) layoutAccount.findViewById(R.id.iv_extract_money_account_type);
        accountTypeIcon.setVisibility(View.VISIBLE);
        switch (accountType) {
            case 1:
                accountTypeIcon.setBackgroundResource(R.mipmap.ic_wechat_small);
                break;
            case 0:
                accountTypeIcon.setBackgroundResource(R.mipmap.ic_alipay_small);
                break;
        }

        findViewById(R.id.btn_next).setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result is passed up and closes this screen, whatever the request code.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                startActivityForResult(ActivityUnbindMoneyAccount.newIntent(this, account, accountType), 100);
                break;
        }
    }
}
