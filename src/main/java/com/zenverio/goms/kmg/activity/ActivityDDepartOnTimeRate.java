/*
 * Hosts FragmentDADepartOnTimeAirdrome in the layout_fragment container, passing it start and end
 * date strings from two AppUtil helpers.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.common.fragment.FragmentDADepartOnTimeAirdrome;
import com.zenverio.goms.kmg.util.AppUtil;

/**
 * 出发航班正常率
 */

public class ActivityDDepartOnTimeRate extends BaseActivity {


	public static Intent newIntent(Context context) {

		Intent intent = new Intent();
		intent.setClass(context, ActivityDDepartOnTimeRate.class);
		return intent;
	}


	public void showFragment( Class<? extends Fragment> fragment, Bundle args) {
		AppUtil.showFragment(getSupportFragmentManager(), R.id.layout_fragment, fragment, args);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_data_analysis_ontime_rate);
		disablePageTracking = true;

		Bundle args = new Bundle();
		// The fragment reads these values under the keys startDate and endDate.
		args.putString("startDate", AppUtil.getDateFormatByMode());
		args.putString("endDate", AppUtil.getDateTimePattern());

		showFragment( FragmentDADepartOnTimeAirdrome.class,args);



	}

	/**
	 * Leaves out super.onSaveInstanceState, so nothing is written to outState.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {

	}
}
