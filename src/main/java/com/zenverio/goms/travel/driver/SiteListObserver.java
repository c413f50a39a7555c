/*
 * Observes the site-list request. On success it replaces every stored site in the local
 * TravelDatabase with the response; on error it writes the taxiSite value given at construction
 * into the saved SoftConfigBO.
 */
package com.zenverio.goms.travel.driver;

import kotlin.jvm.internal.Intrinsics;

import com.zenverio.android.base.ZenverioApplication;
import com.zenverio.android.http.modules.NetworkObserver;
import com.zenverio.goms.appfmk.model.SoftConfigBO;
import com.zenverio.goms.appfmk.util.SessionManager;
import com.zenverio.goms.travel.model.SiteBO;
import com.zenverio.goms.travel.model.db.TravelDatabase;

import java.util.List;

public final class SiteListObserver extends NetworkObserver {

	final long taxiSite;

	SiteListObserver(long taxiSite) {
		this.taxiSite = taxiSite;
	}

	@SuppressWarnings("unchecked")
	public void saveSites(List<SiteBO> sites) {
		// A null response leaves the stored sites untouched.
		if (sites != null) {
			TravelDatabase.Companion.getDatabase(ZenverioApplication.getAppContext())
					.siteDao().deleteAll();
			TravelDatabase.Companion.getDatabase(ZenverioApplication.getAppContext()).siteDao().insertAll(sites);
		}
	}

	@Override
	public void onError(Throwable e) {
		Intrinsics.checkParameterIsNotNull(e, "e");
		SoftConfigBO config = SessionManager.instance.getConfig(ZenverioApplication.getAppContext());
		// With no saved config, nothing is written on failure.
		if ((config != null)) {
			config.setTaxi_site(taxiSite);
			SessionManager.instance.saveConfig(
					ZenverioApplication.getAppContext(), config);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Object response) {
		// The raw List cast checks only that the response is a list, not its element type.
		saveSites((List) response);
	}
}
