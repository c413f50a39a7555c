/*
 * Shows the result of a code scan. onCreate reads the boolean "isScanCodeSuccess" extra before
 * setupViews, because setupViews branches on it. Success shows the success icon, a welcome text
 * and the current time. Failure shows the failure icon and a prompt to scan the correct code, and
 * hides the time.
 */
package com.zenverio.goms.travel.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.travel.R;

public class ScanCodeSuccessAndFailureActivity extends BaseActivity {

    /**
     * The initial true is overwritten in onCreate before any use; a missing extra yields false and
     * the failure view.
     */
    boolean scanSuccess = true;
    private TextView titleText;
    private ImageView statusIcon;
    private TextView codeText;
    private TextView timeText;

    private void setupViews() {
        titleText = (TextView) findViewById(R.id.title_name);
        statusIcon = (ImageView) findViewById(R.id.im_scan_code);
        codeText = (TextView) findViewById(R.id.tv_scan_code);
        timeText = (TextView) findViewById(R.id.tv_scan_code_time);
        titleText.setText(getResources().getString(R.string.didi_scan_code_taking));
        if (scanSuccess) {
            statusIcon.setBackground(getResources().getDrawable(R.drawable.didi_icon_travel_scan_code_success));
            codeText.setText(getResources().getString(R.string.didi_scan_code_success_welcome_taking));
            timeText.setVisibility(View.VISIBLE);
            // The current time is formatted to the minute, year first, as the scan time.
            timeText.setText(DateUtil.formatDate("yyyy-MM-dd HH:mm", System.currentTimeMillis()));
        } else {
            statusIcon.setBackground(getResources().getDrawable(R.drawable.didi_icon_travel_scan_code_failure));
            codeText.setText(getResources().getString(R.string.didi_please_scan_correct_code));
            timeText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.didi_activity_scan_code_success_and_failure);
        // Must come before setupViews, which reads scanSuccess.
        scanSuccess = getIntent().getBooleanExtra("isScanCodeSuccess", false);
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
