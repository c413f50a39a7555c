/*
 * Checks that the CTOT normal-rate screen, opened after the sample back end is started and a user
 * is logged in, draws the served seven-day series in its first card's bar chart. The test opens
 * the activity, lets its work finish, lays out the list so the first card exists, and reads the
 * chart's first data set.
 */
package com.zenverio.goms.kmg.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.data.BarDataSet;
import com.zenverio.goms.kmg.AppScreens;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.statistics.ui.CtotNormalRateActivity;
import com.zenverio.goms.kmg.statistics.view.CustomBarChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import backend.BackendServer;

/**
 * The CTOT normal-rate screen against the back-end stand-in (stubs/backend/data/count/data/ensure.json): the
 * stand-in's seven-day series reaches the first chart as one bar per day, its percentages as the bars' heights.
 */
@RunWith(RobolectricTestRunner.class)
public class CtotNormalRateTest {

	@Test
	public void chartHoldsTheServedSeries() throws Exception {
		BackendServer server = AppScreens.startBackend(new File("stubs/backend/data"));
		try {
			// The requests go out only after a login (it sets the server address).
			assertNotNull(AppScreens.logIn(new File("stubs/backend/data")));

			Intent intent = new Intent(RuntimeEnvironment.getApplication(), CtotNormalRateActivity.class);
			Activity screen = AppScreens.open(intent);
			// Lets the screen's pending requests and their handling finish before any view is
			// read.
			AppScreens.settle();
			RecyclerView list = screen.findViewById(R.id.recyclerView);
			list.measure(0, 0);
			// A RecyclerView creates its item views only during layout, so without this
			// phone-sized measure and layout, getChildAt(0) would be null.
			list.layout(0, 0, 1080, 1920);
			assertNotNull(AppScreens.describe(screen), list.getChildAt(0));
			assertEquals("CTOT正常率(近七日)", ((TextView) list.getChildAt(0).findViewById(R.id.tvName_1)).getText().toString());
			CustomBarChart chart = list.getChildAt(0).findViewById(R.id.chart_1);
			BarDataSet set = (BarDataSet) chart.getData().getDataSetByIndex(0);
			assertEquals(7, set.getEntryCount());
			// Bars are placed by position, not by date: the first day sits at x 0 and the seventh
			// at x 6.
			assertEquals(0f, set.getEntryForIndex(0).getX(), 0f);
			assertEquals(91.2f, set.getEntryForIndex(0).getY(), 0.001f);
			assertEquals(6f, set.getEntryForIndex(6).getX(), 0f);
			assertEquals(89.7f, set.getEntryForIndex(6).getY(), 0.001f);
		} finally {
			// Runs even when an assertion fails, so neither the server nor the address property
			// carries over into other tests.
			server.stop();
			System.clearProperty("goms.api.url");
		}
	}
}
