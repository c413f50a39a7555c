/*
 * Shows one withdrawal record passed in as JSON. It displays the status, amount, failure
 * description, masked account, application and arrival dates, and the order and merchant numbers.
 * The record's type decides which labels the number rows use. If the JSON is missing or parses to
 * null, only the title is set and the other views keep their layout defaults.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.model.json.ModelExtractMoneyRecordItem;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.zenverio.goms.kmg.util.ViewHelper;
import com.zenverio.goms.kmg.util.GsonHolder;

/**
 * 提现账户明细
 */
public class ActivityExtractMoneyDetail extends BaseActivity{


    /**
     * json is one withdrawal record serialized as ModelExtractMoneyRecordItem. It is parsed again
     * in initView.
     */
    public static Intent createIntent(Context context, String json) {
        Intent localIntent = new Intent(context, ActivityExtractMoneyDetail.class);
        localIntent.putExtra("json", json);
        return localIntent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extract_money_detail);
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.title_name)).setText(getString(R.string.extract_money_detail));

        String json = getIntent().getStringExtra("json");
        ModelExtractMoneyRecordItem item = null;
        if (json != null) {
            // The record is parsed with the shared Gson instance into the same model type the
            // caller serialized.
            item = GsonHolder.getGson().fromJson(json, ModelExtractMoneyRecordItem.class);
        }
        if (item == null) return;
        TextView statusView = (TextView) findViewById(R.id.tv_status);
        // The status text and its styling are delegated to ViewHelper, based on the record's
        // status value.
        ViewHelper.setExtractMoneyStatus(this, item.getStatus(), statusView);
        ((TextView) findViewById(R.id.tv_time_1)).setText(DateUtil.formatDate("yyyy-MM-dd", item.getCreate_time() * 1000L));
        ((TextView) findViewById(R.id.tv_money_count)).setText(getString(R.string.money_count, item.getAmount()));
        ((TextView) findViewById(R.id.tv_failure_reason)).setText(GeneralUtils.nullToEmpty(item.getDescription()));

        LinearLayout layoutUserName = (LinearLayout) findViewById(R.id.layout_account);
        ((TextView) layoutUserName.findViewById(R.id.tv_key)).setText(getString(R.string.extract_money_account_2));
        ((TextView) layoutUserName.findViewById(R.id.tv_value)).setText(GeneralUtils.maskAccount(item.getAccount()));

        LinearLayout layoutCreateTime = (LinearLayout) findViewById(R.id.layout_create_time);
        ((TextView) layoutCreateTime.findViewById(R.id.tv_key)).setText(getString(R.string.apply_for_time));
        ((TextView) layoutCreateTime.findViewById(R.id.tv_value)).setText(DateUtil.formatDate("yyyy-MM-dd", item.getCreate_time() * 1000L));

        LinearLayout layoutDealTime = (LinearLayout) findViewById(R.id.layout_deal_time);
        ((TextView) layoutDealTime.findViewById(R.id.tv_key)).setText(getString(R.string.deal_time));
        ((TextView) layoutDealTime.findViewById(R.id.tv_value)).setText(DateUtil.formatDate("yyyy-MM-dd", item.getArrive_time() * 1000L));

        String labelOrderNumer, labelMerchantNumber;
        int type = item.getType();
        // Type 0 uses the order and merchant-order labels, and type 1 uses the deal and
        // merchant-number labels. Any other type mixes them, showing the order label with the
        // merchant-number label.
        switch (type) {
            case 0:
                labelOrderNumer = getString(R.string.order_num);
                labelMerchantNumber = getString(R.string.merchant_order_num);
                break;
            case 1:
                labelOrderNumer = getString(R.string.deal_num);
                labelMerchantNumber = getString(R.string.merchant_num);
                break;
            default:
                labelOrderNumer = getString(R.string.order_num);
                labelMerchantNumber = getString(R.string.merchant_num);
        }

        LinearLayout layoutOrderNumber = (LinearLayout) findViewById(R.id.layout_order_number);
        ((TextView) layoutOrderNumber.findViewById(R.id.tv_key)).setText(labelOrderNumer);
        ((TextView) layoutOrderNumber.findViewById(R.id.tv_value)).setText(GeneralUtils.nullToEmpty(item.getOrder_sn()));

        LinearLayout layoutMerchantNumber = (LinearLayout) findViewById(R.id.layout_merchant_number);
        ((TextView) layoutMerchantNumber.findViewById(R.id.tv_key)).setText(labelMerchantNumber);
        ((TextView) layoutMerchantNumber.findViewById(R.id.tv_value)).setText(GeneralUtils.nullToEmpty(item.getMerchant_no()));
    }

}
