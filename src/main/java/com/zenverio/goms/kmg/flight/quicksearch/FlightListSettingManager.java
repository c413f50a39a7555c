/*
 * Loads, saves and refreshes the flight list filter settings, all stored through AppPreferences.
 * fetchSettings asks the server for the configuration and the user's chosen values. On success it
 * turns each known config key into a section model with FlightListSettingFactory and stores it
 * under a key ending in the section's type code. reloadSettings reads those sections back in a
 * fixed order and appends two display sections built fresh from stored integers, and saveSettings
 * writes back a caller-edited list together with the display choices and the airline string.
 */
package com.zenverio.goms.kmg.flight.quicksearch;

import com.zenverio.android.http.RetrofitClient;
import com.zenverio.goms.appfmk.http.DialogNetworkObserver;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.flight.data.CustomParam;
import com.zenverio.goms.kmg.flight.data.FlightListSetBo;
import com.zenverio.goms.kmg.flight.data.ModelFlightListSettingAirlines;
import com.zenverio.goms.kmg.flight.data.ModelFlightListSettingBaseNew;
import com.zenverio.goms.kmg.flight.data.ModelFlightListSettingPark;
import com.zenverio.goms.kmg.model.api.IFlightApi;
import com.zenverio.goms.kmg.network.RequestSigner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <br> 航班动态 筛选的设置 修改单例
 */
public class FlightListSettingManager {
	private static FlightListSettingManager instance;

	/**
	 * Raw list of section models; it stays empty until reloadSettings finds a stored terminal
	 * section or setSettings replaces it.
	 */
	private List settingList = new ArrayList();

	public static FlightListSettingManager getInstance() {
		if (instance == null) {
			instance = new FlightListSettingManager();
		}

		return instance;
	}

	private ModelFlightListSettingBaseNew loadSetting(int type) {
		return getPreference(type, ModelFlightListSettingBaseNew.class);
	}

	private <T> T getPreference(int type, Class<T> clazz) {
		// The key is the fixed prefix plus the type code; for example, type 113 reads
		// "key_flight_display_list_setting_new113".
		return AppPreferences.getInstance().getUserObject(
				"key_flight_display_list_setting_new" + type, clazz);
	}

	private void saveSelections(int arrivalDisplaySet, int departureDisplaySet, String airlines) {
		saveDisplayType(arrivalDisplaySet, departureDisplaySet);
		saveAirlines(airlines);
	}

	private void saveCustomParam(CustomParam customParam) {
		AppPreferences.getInstance().putUserObject(
				"custom_params", customParam);
	}

	private void saveSetting(Object setting) {
		// Each element must be castable to ModelFlightListSettingBaseNew, since its type code
		// picks the key; the prefix matches getPreference, so loads find what is saved here.
		AppPreferences.getInstance().putUserObject(
				"key_flight_display_list_setting_new" + ((ModelFlightListSettingBaseNew) setting).getType(),
				setting);
	}

	private void setSettings(List settingList) {
		this.settingList = settingList;
		// Every element of the new list is written again, not only the changed ones.
		saveAllSettings();
	}

	private ModelFlightListSettingPark loadParkSetting(int type) {
		return getPreference(type, ModelFlightListSettingPark.class);
	}

	private static void saveAirlines(String airlines) {
		AppPreferences.getInstance().putString("setting_select_airlines_new", airlines);
	}

	private List buildSettings() {
		ModelFlightListSettingBaseNew terminal =
				loadSetting(113);
		// The terminal section acts as the marker that settings were stored; without it, the
		// previous in-memory list is returned unchanged, which is empty before anything has been
		// loaded.
		if (terminal != null) {
			List list = new ArrayList<>();
			list.add(terminal);
			list.add(loadSetting(102));
			list.add(loadSetting(104));
			list.add(
					getPreference(110, ModelFlightListSettingAirlines.class));
			list.add(loadParkSetting(111));
			// The display sections are rebuilt from the stored integers on every call rather than
			// loaded from their own keys.
			list.add(FlightListSettingFactory.getInstance().createArrivalDisplaySetting());
			list.add(FlightListSettingFactory.getInstance().createDepartureDisplaySetting());
			settingList = list;
		}
		return settingList;
	}

	private void saveAllSettings() {
		for (Object setting : settingList) {
			saveSetting(setting);
		}
	}

	public void updateDisplaySet(int arrivalDisplayStatus, int departureDisplayStatus) {
		// fetchSettings only starts an asynchronous request, so the display values below are
		// stored at once, before any response arrives, and that response does not write them.
		fetchSettings();
		saveDisplayType(arrivalDisplayStatus, departureDisplayStatus);
	}

	public void saveSettings(List list, int arrivalDisplaySet, int departureDisplaySet,
			String airlines) {
		setSettings(list);
		saveSelections(arrivalDisplaySet, departureDisplaySet, airlines);
	}

	public List reloadSettings() {
		settingList = buildSettings();
		return settingList;
	}

	public void saveDisplayType(int arrivalDisplaySet, int departureDisplaySet) {
		AppPreferences.getInstance().putInt("arrival_display_set", arrivalDisplaySet);
		AppPreferences.getInstance().putInt("departure_display_set", departureDisplaySet);
	}

	public String getSelectedAirlines() {
		return AppPreferences.getInstance().getStringOrNull("setting_select_airlines_new");
	}


	public void fetchSettings(){
		Map<String, Object> paramHead = new HashMap<>();
		paramHead.put("uid", AppPreferences.getInstance().getUserIdKey());
		// Every filter field in the body is sent blank; what gets stored comes from the user part
		// of the response.
		paramHead.put("action", 1);
		Map<String, Object> paramBody = new HashMap<>();
		paramBody.put("terminal", "");
		paramBody.put("cla", "");
		paramBody.put("fcategory", "");
		paramBody.put("airline", "");
		paramBody.put("parking_attr", "");
		paramBody.put("parking", "");
		RetrofitClient.createRetrofit()
				.create(IFlightApi.class)
				.getFlightSetList(RequestSigner.buildParams(paramHead, paramBody))
				.subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new DialogNetworkObserver<FlightListSetBo>() {
					@Override
					public void onSuccess(FlightListSetBo flightListSetBo) {
						List<FlightListSetBo.ConfigBean> config = flightListSetBo.getConfig();
						FlightListSetBo.UserBean user = flightListSetBo.getUser();
						FlightListSetBo.ConfigBean parkingclaCg = null;
						CustomParam customParam = new CustomParam();

						// Without config or user nothing is stored, not even the custom parameters
						// created above.
						if (config == null || config.size() == 0 || user == null) {
							return;
						}
						String terminal = user.getTerminal();
						String cla = user.getCla();
						String fcategory = user.getFcategory();
						String airline = user.getAirline();
						String parking = user.getParking();
						String parking_attr = user.getParking_attr();

						customParam.setTerminal(terminal);
						customParam.setAttribute(cla);
						customParam.setRoute(fcategory);
						customParam.setAirline(airline);
						customParam.setParkType(parking_attr);
						customParam.setParking(parking);
						FlightListSettingManager.this.saveCustomParam(customParam);
						// The airline string is stored both inside the custom parameters and under
						// the key that getSelectedAirlines reads.
						saveAirlines(airline);
						for (FlightListSetBo.ConfigBean configBean : config) {
							String key = configBean.getKey();
							// A null key would make the string switch throw, so such entries are
							// skipped; unknown keys reach default and are ignored.
							if (key == null) {
								continue;
							}
							switch (key) {
								case "terminal": {
									FlightListSettingManager.getInstance().saveSetting(
											FlightListSettingFactory.getInstance().createTerminalItem(configBean, terminal));
								}
								break;
								case "cla": {
									FlightListSettingManager.getInstance().saveSetting(
											FlightListSettingFactory.getInstance().createClaItem(configBean,
													cla));
								}
								break;
								case "fcategory": {
									FlightListSettingManager.getInstance().saveSetting(
											FlightListSettingFactory.getInstance().createFcategoryItem(configBean,
													fcategory));
								}
								break;
								case "airline": {
									FlightListSettingManager.getInstance().saveSetting(
											FlightListSettingFactory.getInstance().createAirlineItem(configBean,
													airline));
								}
								break;
								case "parking_attr": {
									// The parking section is only built after the loop, so its
									// config is remembered here; if several entries carry this
									// key, the last one wins.
									parkingclaCg = configBean;
								}
								break;

								default:
									break;
							}
						}

						// Parking is passed as the source of the parking list, and parking_attr as
						// the ids to select.
						if (parkingclaCg != null) {
							ModelFlightListSettingPark modelAirLineSettingBase =
									FlightListSettingFactory.getInstance().createParkingItem(parkingclaCg,
											parking, parking_attr);
							FlightListSettingManager.getInstance().saveSetting(modelAirLineSettingBase);
						}
					}

					@Override
					public void onFailure(Throwable e) {

					}
				});
	}

	public CustomParam getCustomParam() {
		// Returns the parameters last written by a successful fetchSettings.
		return AppPreferences.getInstance().getUserObject("custom_params",
				CustomParam.class);
	}
}
