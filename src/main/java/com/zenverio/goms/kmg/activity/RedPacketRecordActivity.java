/*
 * Shows the user's red packet record for one fid: a summary of the amount and counts, followed by
 * a list of entries. onCreate recovers fid, from saved state first and otherwise from the Intent,
 * binds the views, then calls loadRecords. loadRecords posts uid and fid to the red envelope
 * detail URL on an IO thread and handles the reply on the main thread. The reply fills the summary
 * texts and appends entries to recordItems, the list the adapter was built with, then calls
 * notifyDataSetChanged to redraw the list. onSaveInstanceState writes fid back so it survives
 * recreation.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.appfmk.util.DisplayUtils;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.common.adapter.RedPacketRecordAdapter;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.model.json.ModelRedPacketRecord;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.zenverio.goms.kmg.view.custom.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class RedPacketRecordActivity extends BaseActivity {
    private String fid;
    private TextView sumTextView;
    private TextView countTextView;
    private ListViewForScrollView recordListView;
    private RedPacketRecordAdapter adapter;

    private ScrollView scrollView;
    private TextView hintTextView1;
    private TextView hintTextView2;

    /**
     * The list shared with the adapter; loadRecords appends to it and never replaces it.
     */
    private ArrayList<ModelRedPacketRecord.RedPacketItem> recordItems = new ArrayList<>();

    /**
     * The "fid" extra key must match the one read in readFidFromIntent and written in
     * onSaveInstanceState.
     */
    public static Intent createIntent(Context context, String fid) {
        Intent intent = new Intent(context, RedPacketRecordActivity.class);
        intent.putExtra("fid", fid);
        return intent;
    }

    private void readFidFromIntent(Bundle bundle) {
        // A saved bundle wins over the Intent; on first launch the bundle is null, so the Intent
        // extra is used.
        fid = (bundle != null) ? bundle.getString("fid") : getIntent().getStringExtra("fid");
    }

    private void showRecordSummary(ModelRedPacketRecord recordRsp) {

        hintTextView1.setText(GeneralUtils.nullToEmpty(recordRsp.getTitle_1()));
        // When title_2 is empty, a fixed string resource is shown in its place, so the second hint
        // never stays blank.
        if (!GeneralUtils.isEmptyString(recordRsp.getTitle_2())){
            hintTextView2.setText(recordRsp.getTitle_2());
        }else {
            hintTextView2.setText(R.string.the_more_red_packets_waiting_for_you);
        }

        //显示金额和数量
        String title = GeneralUtils.zeroIfTiny(recordRsp.getMy_count_amount()) + getString(R.string.yuan);
        // The size span covers only the last character of title, the tail of the R.string.yuan
        // text, drawn at 12dp. For a title of length 4, the span runs from index 3 to 4.
        SpannableString spannableString = new SpannableString(title);
        spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtils.dpToPx(this, 12)),
                title.length() - 1, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        sumTextView.setText(spannableString);
        // The count line is formatted from release_num and count_num, in that order, through the
        // R.string.red_packet_count format string.
        countTextView.setText(getString(R.string.red_packet_count, recordRsp.getRelease_num(), recordRsp.getCount_num()));
    }

    /**
     * 初始化标题和视图
     */
    private void initView(){
        TextView txtTitle = findViewById(R.id.title_name);
        txtTitle.setText(R.string.red_packet_record);

        scrollView = findViewById(R.id.activity_red_record_scrollview);
        hintTextView1 = findViewById(R.id.activity_red_record_hint1);
        hintTextView2 = findViewById(R.id.activity_red_record_hint2);
        sumTextView = findViewById(R.id.activity_red_record_txt_sum);
        countTextView = findViewById(R.id.activity_red_record_txt_count);

        recordListView = findViewById(R.id.activity_red_record_listview);
        // Keeps the list from taking focus inside the enclosing scroll view.
        recordListView.setFocusable(false);
        // The adapter is given recordItems itself, which is why appending to that list and calling
        // notifyDataSetChanged is enough to refresh the rows.
        adapter = new RedPacketRecordAdapter(this, recordItems);
        recordListView.setAdapter(adapter);
        recordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });
    }


    private void loadRecords(){
        String uid = AppPreferences.getInstance().getUserIdKey();
        // Without a stored user id no request is made, and the summary views keep their layout
        // defaults.
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        bindDisposable(firstDisposable);

        Map<String, String> postParams = new HashMap<>();
        postParams.put("uid", uid);
        postParams.put("fid", fid);
        String url = ApiUrls.getRedEnvelopeDetailUrl();
        // The request runs on Schedulers.io() and the result is delivered on the main thread, so
        // onData can touch views directly.
        firstDisposable = (Disposable) RequestSigner.request(url, postParams, null, ModelRedPacketRecord.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ActivityHttpObserver<ModelHttpResponse>(1, true) {
                    @Override
                    public void onData(Object bean) {
                        super.onData(bean);
                        // A null reply leaves both the summary and the list untouched.
                        if (bean != null){
                            ModelRedPacketRecord recordRsp = (ModelRedPacketRecord)bean;
                            // ui
                            showRecordSummary(recordRsp);
                            // Entries are appended to whatever recordItems already holds, then the
                            // adapter is told to redraw.
                            recordItems.addAll(recordRsp.getRecord_list());
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
        bindDisposable(firstDisposable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_packet_record);
        setStatusBarColor(getResources().getColor(R.color.bg_dd594d));

        // fid must be set before loadRecords, which posts it, and initView must run before
        // loadRecords, whose callback uses the views and the adapter.
        readFidFromIntent(savedInstanceState);
        initView();
        loadRecords();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores fid under the same key readFidFromIntent checks first.
        outState.putString("fid", fid);
        super.onSaveInstanceState(outState);
    }

}
