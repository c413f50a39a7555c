/*
 * Hosts FragmentDABridgeAirdrome in the layout_fragment container. It opens the fragment with date
 * type d and a seven-day range that ends today.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.common.fragment.FragmentDABridgeAirdrome;
import com.zenverio.goms.kmg.util.AppUtil;

/**
 * 廊桥利用率
 */
public class ActivityDBridge extends BaseActivity {


	public static Intent newIntent(Context context){

		Intent intent = new Intent();
		intent.setClass(context,ActivityDBridge.class);
		return intent;
	}




	/**
	 * Delegates to AppUtil.showFragment, passing the support fragment manager and
	 * R.id.layout_fragment as the container.
	 */
	public void showFragment(Class<? extends Fragment> fragment, Bundle args) {

		AppUtil.showFragment(getSupportFragmentManager(), R.id.layout_fragment, fragment, args);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_data_analysis_airdrome_bridge);
		disablePageTracking = true;




		Bundle args = new Bundle();
		args.putString("key_date_type","d");


		long todayLong = System.currentTimeMillis();
		// addDays with -6, counted together with today, gives a seven-day span. Both ends are
		// formatted as yyyy-MM-dd.
		args.putString("startDate", DateUtil.formatDate("yyyy-MM-dd",DateUtil.addDays(todayLong,-6)));
		args.putString("endDate",DateUtil.formatDate("yyyy-MM-dd",todayLong));

		showFragment(FragmentDABridgeAirdrome.class, args);

	}

	/**
	 * Leaves out super.onSaveInstanceState, so nothing is written to outState.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {

	}
}
