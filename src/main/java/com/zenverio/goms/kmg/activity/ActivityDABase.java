/*
 * Holds shared filter state for data-analysis screens: a start and end date, a direction filter
 * drawn from all, in and out that starts at all, and a date type that starts at h. On creation it
 * calls resetLong on the shared AppPreferences with className, which comes from BaseActivity.
 */
package com.zenverio.goms.kmg.activity;

import android.os.Bundle;

import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.kmg.application.AppPreferences;

/**
 * 数据分析基础Activity
 */
public class ActivityDABase extends BaseActivity {



	//数据分析相关
	protected String startDate;
	protected String endDate;
	protected final String allValue = "all";
	protected final String inValue = "in";
	protected final String outValue = "out";



	protected String selectedType = allValue; //出发/到达
	protected String dateType = "h";//日期类型

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppPreferences appPreferences = AppPreferences.getInstance();
		appPreferences.resetLong(className);
	}


}
