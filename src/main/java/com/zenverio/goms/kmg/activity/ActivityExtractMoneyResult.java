/*
 * Shows the outcome of binding an account, unbinding it, or applying to withdraw money, chosen by
 * the integer "type" extra. A missing or negative type closes the screen at once. Types 0 to 3 set
 * the title, the heading, the body text, the icon and the heading color. Any other non-negative
 * type keeps the success icon and normal color and leaves all texts null.
 */
package com.zenverio.goms.kmg.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.kmg.R;

public class ActivityExtractMoneyResult extends BaseActivity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extract_money_result);
        initView();
    }
    
    private void initView() {
        // The -1 default stands for a missing extra, and the check below closes the screen in that
        // case.
        int type = getIntent().getIntExtra("type", -1);
        if (type < 0) {
            finish();
        } else {
            String title = null;
            String resultTitle = null;
            String resultContent = null;
            // The success icon and the normal text color are the defaults, and only type 3 swaps
            // them for the failure icon and the bg_dd594d color.
            int iconRes = R.mipmap.icon_success;
            int colorRes = R.color.text_flight_item_big;
            switch (type) {
                case 0:
                    title = getString(R.string.bind_account);
                    resultTitle = getString(R.string.bind_account_success);
                    resultContent = getString(R.string.bind_account_success_content);
                    break;
                case 1:
                    title = getString(R.string.unbind_account);
                    resultTitle = getString(R.string.unbind_account_success);
                    // Unbinding has no body text, so the content view is set to an empty string.
                    resultContent = "";
                    break;
                case 2:
                    title = getString(R.string.apply_for_extract_money);
                    resultTitle = getString(R.string.apply_for_extract_money_success);
                    resultContent = getString(R.string.apply_for_extract_money_success_content);
                    break;
                case 3:
                    title = getString(R.string.apply_for_extract_money);
                    iconRes = R.mipmap.icon_failure;
                    resultTitle = getString(R.string.apply_for_extract_money_failure);
                    colorRes = R.color.bg_dd594d;
                    resultContent = getString(R.string.apply_for_extract_money_failure_content);
                    break;
                // Other non-negative types leave title, heading and content null.
                default:
                    break;
            }
            
            TextView titleName = findViewById(R.id.title_name);
            titleName.setText(title);
            findViewById(R.id.iv_result).setBackgroundResource(iconRes);
            ((TextView) findViewById(R.id.tv_result_title)).setText(resultTitle);
            ((TextView) findViewById(R.id.tv_result_title)).setTextColor(getResources().getColor(colorRes));
            ((TextView) findViewById(R.id.tv_result_content)).setText(resultContent);
        }
    }
}
