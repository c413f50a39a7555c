package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.common.fragment.FragmentDAFlightOnTimeAirdrome;
import com.zenverio.goms.kmg.util.AppUtil;

/**
 * 航班进离出港正常率
 */

public class ActivityDFlightOnTimeRate extends BaseActivity {

    /**
     * inOrOut is passed unchanged to the fragment under "key_in_or_out"; a null value stays null.
     */
    public static Intent newIntent(Context packageContext, String inOrOut) {
        Intent intent = new Intent();
        intent.setClass(packageContext, ActivityDFlightOnTimeRate.class);
        intent.putExtra("key_in_or_out", inOrOut);
        return intent;
    }

    public void showFragment(Class<? extends Fragment> cls, Bundle arg) {
        AppUtil.showFragment(getSupportFragmentManager(), R.id.layout_fragment, cls, arg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_analysis_ontime_rate);
        disablePageTracking = true;
        String inOrOut = getIntent().getStringExtra("key_in_or_out");
        Bundle bundle = new Bundle();
        // The start and end times come from AppUtil and depend on the current mode. The time type
        // is always "h".
        bundle.putString("key_start_time", AppUtil.getDateFormatByMode());
        bundle.putString("key_end_time", AppUtil.getTimeFormatByMode());
        bundle.putString("key_time_type", "h");
        bundle.putString("key_in_or_out", inOrOut);
        showFragment(FragmentDAFlightOnTimeAirdrome.class, bundle);
    }

    /**
     * Writes nothing and does not call super. On recreation, onCreate builds the fragment again
     * from the intent.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }
}
