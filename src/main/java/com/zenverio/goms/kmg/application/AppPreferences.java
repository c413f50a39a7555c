/*
 * Wraps two SharedPreferences files behind one lazily created singleton. The first file holds
 * per-session values and is wiped by logout and clearAll; the common file holds configuration,
 * first-launch, version and counter values that those calls leave alone. Keys are used in one of
 * three forms: raw, suffixed with the user id (user objects), or hashed from key plus user id
 * (cached objects). The login model is cached in memory and loaded lazily from SessionManager. The
 * user-id and airport caches are derived from it and are reset whenever setLoginModel runs.
 * getInstance() depends on GOMSApplication.appContext having been set in the application's
 * onCreate.
 */
package com.zenverio.goms.kmg.application;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zenverio.android.base.ZenverioApplication;
import com.zenverio.android.util.GsonUtils;
import com.zenverio.goms.appfmk.model.AcdmLoginModel;
import com.zenverio.goms.appfmk.signing.Md5Util;
import com.zenverio.goms.appfmk.util.DeviceInfo;
import com.zenverio.goms.appfmk.util.SessionManager;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.zenverio.goms.kmg.util.GsonHolder;
import com.google.gson.reflect.TypeToken;

import java.util.Random;

@SuppressWarnings({ "unchecked", "unused", "WeakerAccess" })
public class AppPreferences {

	public final String parkingGateKeyPrefix = ".user.parking.and.boarding.gate.";
	public final String flightFilterKeyPrefix = ".user.flight.list.filter.setting.";
	public final String airlineKeyPrefix = ".user.airline.setting.";
	public final String processGuardKeyPrefix = ".user.process.guard.setting.";

	private final String flightListInOrOutKey = "flight_list_in_or_out_btn";
	private final String versionCodeKey = "key.version.code";

	private static SharedPreferences prefs;
	private static SharedPreferences.Editor editor;
	private static SharedPreferences commonPrefs;
	private static SharedPreferences.Editor commonEditor;
	private static AppPreferences instance;

	private AcdmLoginModel loginModel;
	private String userIdCache;
	private String airportIataCache;


	public static AppPreferences getInstance() {
		return getInstance(GOMSApplication.appContext);
	}

	// Only the first caller's context is used to open the files, and later contexts are ignored.
	// The check-then-create is not synchronized.
	public static AppPreferences getInstance(Context context) {
		if (instance == null) {
			// One instance under both names (GOMSPreference is this class under its older name).
			instance = new GOMSPreference();
			prefs = context.getSharedPreferences("com.zenverio.goms.kmg", Context.MODE_PRIVATE);
			editor = prefs.edit();
			commonPrefs = context.getSharedPreferences("com.zenverio.goms.kmg.common.preference", Context.MODE_PRIVATE);
			commonEditor = commonPrefs.edit();
		}
		return instance;
	}

	private String buildUserKey(String key) {
		// User-scoped key is package + key + uid. For example, ".user.airline.setting." with uid
		// 42 gives "com.zenverio.goms.kmg.user.airline.setting.42".
		return "com.zenverio.goms.kmg" + key + userIdCache;
	}

	public Long getLong(String name, long defaultValue) {
		return prefs.getLong(name, defaultValue);
	}

	// This returns null until getUserIdKey has filled userIdCache after a login, because no other
	// code shown here sets that cache.
	public <T> T getUserObject(String name, TypeToken<T> typeToken) {
		if (userIdCache == null) {
			return null;
		}
		T param = null;
		String json = prefs.getString(buildUserKey(name), null);
		if (json != null) {
			param = GsonHolder.getGson().fromJson(json, typeToken.getType());
		}
		return param;
	}

	public <T> T getUserObject(String name, Class<T> cls) {
		if (userIdCache == null) {
			return null;
		}
		T param = null;
		String json = prefs.getString(buildUserKey(name), null);
		if (json != null) {
			param = GsonHolder.getGson().fromJson(json, cls);
		}
		return param;
	}

	public void setDataAnalysisSwitchDate(int value) {
		editor.putInt("dataAnalysisSwitchDate", value);
		editor.apply();
	}

	// A null user is ignored. Clearing both caches forces getUserIdKey and getAirportIata to
	// re-derive their values from the new user.
	public void setLoginModel(AcdmLoginModel user) {
		if (user == null) {
			return;
		}
		this.loginModel = user;
		userIdCache = null;
		airportIataCache = null;
		SessionManager.instance.saveUser(user);

	}

	// Saving through setLoginModel also persists the change via SessionManager and resets the
	// derived caches.
	public void updateHeadImage(String headImage) {
		if (loginModel != null) {
			getLoginModel().setHeadImage(headImage);
			setLoginModel(getLoginModel());
		}
	}

	public void putInt(String name, int value) {
		editor.putInt(name, value);
		editor.apply();
	}

	public void putLong(String name, Long value) {
		editor.putLong(name, value);
		editor.apply();
	}

	// Nothing is written when the object is null or the user-id cache is empty, which keeps the
	// key from ending in "null".
	public void putUserObject(String name, Object object) {
		if (object == null || userIdCache == null) {
			return;
		}

		String json = GsonHolder.getGson().toJson(object);
		editor.putString(buildUserKey(name), json);
		editor.apply();
	}

	public void putString(String name, String value) {
		editor.putString(name, value);
		editor.apply();
	}

	public void putBoolean(String name, boolean value) {
		editor.putBoolean(name, value);
		editor.apply();
	}

	public int getInt(String name, int defaultValue) {
		return prefs.getInt(name, defaultValue);
	}

	// The stored key is md5HexOrInput(key + user id key). While logged out the fallback id is
	// used, so those entries stay apart from any user's. A missing entry or a parse failure yields
	// null.
	public <T> T getCachedObject(String key, TypeToken<T> typeToken) {
		T param = null;
		try {
			String name = Md5Util.md5HexOrInput(key + getUserIdKey());
			String json = prefs.getString(name, null);
			param = GsonHolder.getGson().fromJson(json, typeToken.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return param;
	}

	public <T> T getConfigObject(String key, Class<T> cls) {
		String json = commonPrefs.getString(key, null);
		return GsonUtils.fromJson(json, cls);
	}

	public String getString(String name, String defaultValue) {
		return prefs.getString(name, defaultValue);
	}

	// Only the per-session file is cleared; first-launch, version and counter values in the common
	// file survive.
	public void clearAll() {
		editor.clear().apply();
		SessionManager.instance.clear();
		loginModel = null;
		SessionManager.instance.setProcess(false);
	}

	public void removeUserKey(String name) {
		editor.remove(buildUserKey(name));
		editor.apply();
	}

	public <T> void putCachedObject(String key, T object) {
		try {
			key = Md5Util.md5HexOrInput(key + getUserIdKey());
			String json = GsonHolder.getGson().toJson(object);
			editor.putString(key, json);
			editor.apply();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// A missing timestamp reads as 0, so it always counts as expired. For example, with value
	// 60000 and a time recorded 30 s ago, 30000 > 60000 is false.
	public boolean isExpired(String name, long value) {
		long startTimestamp = prefs.getLong(name, 0);
		long currentTimestamp = System.currentTimeMillis();
		return currentTimestamp - startTimestamp > value;
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		return prefs.getBoolean(key, defaultValue);
	}

	// The device id and the current user are read before the clear and restored afterwards, so
	// logout drops stored settings but not the session user or the udid.
	public void logout() {
		String udid = GeneralUtils.getDeviceId();
		SessionManager.instance.clear();
		AcdmLoginModel currentUser = getLoginModel();
		editor.clear().apply();

		setLoginModel(currentUser);
		DeviceInfo.setUdid(ZenverioApplication.getAppContext(), udid);
	}


	public void recordTime(String name) {
		editor.putLong(name, System.currentTimeMillis());
		editor.apply();
	}

	public void putCommonObject(String key, Object object) {
		commonEditor.putString(key, GsonUtils.toJson(object));
		commonEditor.apply();
	}

	public AcdmLoginModel getLoginModel() {
		if (loginModel == null) {
			loginModel = SessionManager.instance.getUser();
		}
		return loginModel;
	}

	public void resetLong(String name) {
		editor.putLong(name, 0);
		editor.apply();
	}

	public boolean isLoggedIn() {
		return getLoginModel() != null;
	}

	public long getLongValue(String name) {
		return prefs.getLong(name, 0);
	}

	// The uid is cached only once a login model exists. While logged out, the fallback is returned
	// uncached, so every call retries the lookup.
	public String getUserIdKey() {
		if (TextUtils.isEmpty(userIdCache)) {
			if (loginModel == null) {
				this.getLoginModel();
			}
			if (loginModel != null) {
				userIdCache = String.valueOf(loginModel.getUid());
			}
			// Fallback id used while no user is logged in
			if (userIdCache == null) {
				return String.valueOf(-9527);
			}
		}
		return userIdCache;
	}

	public String getUserId() {
		return getUserIdKey();
	}

	public String getSystemPrefix() {
		return getAirportPrefix();
	}

	public void saveRefreshTime(String name) {
		recordTime(name);
	}

	public int getIntValue(String name) {
		return prefs.getInt(name, 0);
	}

	public Long getLongObject(String name) {
		return prefs.getLong(name, 0);
	}

	// When no IATA code is available, this returns an error text that includes the user id key
	// instead of null, and it does not cache that text.
	public String getAirportIata() {
		if (airportIataCache == null) {
			if (loginModel == null) {
				this.getLoginModel();
			}
			if (loginModel != null) {
				airportIataCache = loginModel.getAirport_iata();
			}
			if (airportIataCache == null) {
				return "user data error, user id is " + getUserIdKey();
			}
		}

		return airportIataCache;
	}

	// Uses the logged-in airport's system prefix when present, and otherwise falls back to "KMG".
	public String getAirportPrefix() {
		if (loginModel == null){
			this.getLoginModel();
		}
		if (loginModel != null){
			if (loginModel.airport_info != null){
				if (loginModel.airport_info.airport_system_prefix != null){
					return loginModel.airport_info.airport_system_prefix;
				}
			}
		}

		if (!TextUtils.isEmpty("KMG")){
			return "KMG";
		}
		return "";
	}


	public String getStringOrNull(String name) {
		return prefs.getString(name, null);
	}


	public int getDataAnalysisSwitchDate() {
		return prefs.getInt("dataAnalysisSwitchDate", 0);
	}

	public boolean getBooleanOrFalse(String key) {
		return getBoolean(key, false);
	}

	public void recordCurrentTime(String name) {
		editor.putLong(name, System.currentTimeMillis());
		editor.apply();
	}

	// Returns true once per common file, then stores false so every later call returns false.
	public boolean isFirstEnter() {
		final String key = "com.zenverio.goms.kmg.first.enter.app";
		boolean first = commonPrefs.getBoolean(key, true);
		if (first) {
			commonEditor.putBoolean(key, false);
			commonEditor.apply();
		}
		return first;
	}

	// The current version is stored on each call. Last 12 and current 13 gives true, and the next
	// call gives 13 > 13, which is false. A fresh install reads -1 and returns true.
	public boolean checkVersionChanged() {
		int lastVersion = commonPrefs.getInt(versionCodeKey, -1);
		int currentVersion = GeneralUtils.getVersionCode();
		commonEditor.putInt(versionCodeKey, currentVersion);
		commonEditor.apply();
		return currentVersion > lastVersion;

	}

	public boolean containsKey(String key) {
	    return prefs.contains(key);
    }
	
	// Returns an increasing counter, restarting at a random value in [50, 100) when unset or past 10000
	public synchronized int nextUniqueNumber() {
		String key = "key_number_without_repeat";
		int num = commonPrefs.getInt(key, 0);
		if (num == 0 || num > 10000) {
			num = new Random().nextInt(50) + 50;
		}
		commonEditor.putInt(key, num + 1);
		commonEditor.apply();
		return num;
	}


}
