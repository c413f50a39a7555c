/*
 * Application entry point: it installs MultiDex, publishes the static context, runs the
 * AppInitializer chain and finally installs CrashReporter.
 */
package com.zenverio.goms.kmg.application;

import android.content.Context;

import androidx.multidex.MultiDex;

import com.zenverio.android.base.ZenverioApplication;
import com.zenverio.goms.kmg.activity.ActivityLogin;
import com.zenverio.goms.kmg.database.dao.SuiPaiDao;
import com.zenverio.goms.kmg.util.AppInitializer;

public class GOMSApplication extends ZenverioApplication {


	public static Context appContext;
	private static GOMSApplication instance;


	public static void clearCaches() {


		SuiPaiDao.resetAllStatus();
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex must be installed in attachBaseContext, before onCreate touches classes from
		// secondary dex files.
		MultiDex.install(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// AppPreferences.getInstance() reads this field, so preference access must happen after
		// this line.
		appContext = getAppContext();
		instance = this;

		ActivityLogin.isLoginVisible = false;

		new AppInitializer()
				.initNetwork()
				.initSecurityCheck()
				.initUtils()
				.initPush()
				.initUmeng()
				.initFmk()
				.initBugly()
				.initFonts()
				.initMonitor()
				.stopSocketService();

		// Installed last, so CrashReporter wraps whichever handler is default after
		// initialization.
		Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(this));
	}


}
