/*
 * Checks shared rules through the app's preferences singleton, cleared before each test. The base
 * URL is chosen from the stored login's API domain and airport prefix. Airport history is kept per
 * user id. Timestamps and flight-status colours are formatted for the screens. The logIn helper
 * stores a minimal login model, recomputes the domains and caches the user id, in that order.
 */
package com.zenverio.goms.kmg.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.zenverio.goms.appfmk.model.AcdmLoginModel;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.model.ModelAirdrome;
import com.zenverio.goms.kmg.util.AirdromeUtils;
import com.zenverio.goms.kmg.util.GeneralUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the jobs rest on: the base URL chosen from the stored login, values kept under the user's own keys, and
 * the time and flight-status texts that the screens show.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedRulesTest {

	private final AppPreferences prefs = AppPreferences.getInstance();

	@Before
	public void clear() {
		// The preferences are one shared instance, so a login or history left by an earlier test
		// would be seen here without this.
		prefs.clearAll();
		System.clearProperty("goms.api.url");
	}

	/**
	 * Fills only the uid, API domain and airport prefix, the fields these rules read.
	 */
	private void logIn(int uid, String apiDomain, String prefix) {
		AcdmLoginModel user = new AcdmLoginModel();
		user.uid = uid;
		user.api_domain = apiDomain;
		user.airport_info = new AcdmLoginModel.AirportInfoBean();
		user.airport_info.airport_system_prefix = prefix;
		prefs.setLoginModel(user);
		// Called after every store, so the base URL is chosen from the login just set.
		ApiUrls.initDomains();
		prefs.getUserIdKey(); // as the first request after the login does, caching the uid that user keys carry
	}

	@Test
	public void baseUrlFollowsTheStoredLogin() {
		logIn(1, "https://kmg.api.example", "KMG");
		assertEquals("https://kmg.api.example", ApiUrls.getBaseUrl());
		logIn(1, "https://beta.api.example", "KMG");
		// With the beta domain, the prefix decides: KMG and WNZ each get their own fixed address,
		// while KWE keeps the stored domain.
		assertEquals("http://203.0.113.10", ApiUrls.getBaseUrl());
		logIn(1, "https://beta.api.example", "WNZ");
		assertEquals("http://203.0.113.20", ApiUrls.getBaseUrl());
		logIn(1, "https://beta.api.example", "KWE");
		assertEquals("https://beta.api.example", ApiUrls.getBaseUrl());
	}

	@Test
	public void eachUserKeepsOwnHistory() {
		Context context = RuntimeEnvironment.getApplication();
		ModelAirdrome pek = new ModelAirdrome();
		pek.setAirport_iata("PEK");
		logIn(34, "https://kmg.api.example", "KMG");
		AirdromeUtils.saveAirdromeHistory(pek);
		logIn(35, "https://kmg.api.example", "KMG");
		// User 35 sees no history at all, since user 34's entry is kept under 34's key.
		assertNull(AirdromeUtils.getSelectedAirdromeHistory(context));
		logIn(34, "https://kmg.api.example", "KMG");
		// Back as user 34, the saved airport is read at index 1 of the returned list.
		assertEquals("PEK", AirdromeUtils.getSelectedAirdromeHistory(context).get(1).getAirport_iata());
	}

	@Test
	public void timesAndStatusesAsShown() {
		Context context = RuntimeEnvironment.getApplication();
		// A string of 1700000000 is formatted the same as 1700000000000 milliseconds, so string
		// input is read as seconds.
		assertEquals(GeneralUtils.formatTimestamp(1700000000000L, "yyyy/MM/dd HH:mm"),
				GeneralUtils.formatTimestamp((Object) "1700000000", "yyyy/MM/dd HH:mm"));
		assertEquals("--", GeneralUtils.formatTimestamp(0L, "HHmm"));
		// Status 4 maps to red and status 1 to blue.
		assertEquals(context.getColor(R.color.flight_status_red), GeneralUtils.getFlightStatusColor(context, 4));
		assertEquals(context.getColor(R.color.flight_status_blue), GeneralUtils.getFlightStatusColor(context, 1));
	}
}
