/*
 * Turns the server's filter configuration and the user's saved values into the section models
 * shown on the flight list settings screen. Each public create method fixes a type code and a
 * position for its section: terminal 113 at 0, cla 102 at 1, fcategory 104 at 2, airline 110 at 3,
 * parking 111 at 4, arrival display 108 at 5 and departure display 115 at 6. List sections go
 * through buildSelectableButtonItems, which marks items as selected by matching their ids against
 * a comma-separated value. The two display sections instead build fixed items and select one of
 * them from an integer stored in AppPreferences.
 */
package com.zenverio.goms.kmg.flight.quicksearch;

import com.zenverio.android.util.StringUtil;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.application.GOMSApplication;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.zenverio.goms.kmg.flight.data.FlightListSetBo;
import com.zenverio.goms.kmg.flight.data.ModelFlightListSettingAirlines;
import com.zenverio.goms.kmg.flight.data.ModelFlightListSettingBaseNew;
import com.zenverio.goms.kmg.flight.data.ModelFlightListSettingPark;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingBtnItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FlightListSettingFactory {
	/**
	 * Resolved once when the class is loaded, so GOMSApplication.appContext must already be set by
	 * then; it serves as both the label and the server value of the placeholder item.
	 */
	public final static String placeAll = GOMSApplication.appContext.getString(R.string.place_all);
	private static FlightListSettingFactory instance;

	/****** 设置菜单工厂 ********/
	public static FlightListSettingFactory getInstance() {
		// Created lazily on the first call and reused afterwards; the factory holds no other
		// state.
		if (instance == null) {
			instance = new FlightListSettingFactory();
		}
		return instance;
	}

	/**
	 * @param tabPosition 标记 tab 的顺序
	 */
	private ModelFlightListSettingBaseNew createBaseItem(FlightListSetBo.ConfigBean config,
			String defaultVal, int type, int tabPosition) {
		// Only the title and the data list of the config are read; the type code and position come
		// from the calling create method.
		ModelFlightListSettingBaseNew modelFlightListSettingBase = new ModelFlightListSettingBaseNew();
		modelFlightListSettingBase.setType(type);
		modelFlightListSettingBase.setLabel(config.getTitle());
		modelFlightListSettingBase.setPosition(tabPosition);
		List<FlightListSetBo.ConfigBean.DataBean> data = config.getData();
		List<ModelFlightListSettingBtnItem> buttonItems = buildButtonItems(data, defaultVal);
		modelFlightListSettingBase.setList(buttonItems);
		return modelFlightListSettingBase;
	}

	private List<ModelFlightListSettingBtnItem> buildButtonItems(
			List<FlightListSetBo.ConfigBean.DataBean> data, String defaultVal) {
		// Ordinary sections pass hasParkingVal=false, so their selection depends only on defaultVal.
		return buildSelectableButtonItems(data, defaultVal, false);
	}

	private List<ModelFlightListSettingBtnItem> buildSelectableButtonItems(
			List<FlightListSetBo.ConfigBean.DataBean> data, String defaultVal, boolean hasParkingVal) {
		List<ModelFlightListSettingBtnItem> dataModel = new ArrayList<>();
		// A null or empty data list yields exactly one selected placeholder item with label and
		// server value placeAll and an empty id, so the section always has one item.
		if (data == null || data.size() == 0) {
			ModelFlightListSettingBtnItem model = new ModelFlightListSettingBtnItem();
			model.setSelected(true);
			model.setLabel(placeAll);
			model.setServerValue(placeAll);
			model.setId("");
			dataModel.add(model);
		} else {
			String[] idList = null;
			// A blank defaultVal leaves idList null, which turns off the token matching below.
			if (!StringUtil.isBlank(defaultVal)) {
				idList = defaultVal.split(",");
			}

			// With hasParkingVal, only items with a non-blank id can be selected. Without hasParkingVal and with a
			// blank defaultVal, only items with a blank id are selected. Otherwise every item can
			// be selected if its id matches a token.
			for (FlightListSetBo.ConfigBean.DataBean dataBean : data) {
				// This flag only permits the token matching; an item that no branch and no match
				// touches gets no setSelected call at all.
				boolean selected = false;
				ModelFlightListSettingBtnItem item = new ModelFlightListSettingBtnItem();
				String id = dataBean.getId();
				if (hasParkingVal) {
					if (!StringUtil.isBlank(id)) {
						selected = true;
					} else {
						item.setSelected(false);
					}
				} else {
					if (!StringUtil.isBlank(defaultVal)) {
						selected = true;
					} else {
						// 未设置时选中 id 为空的项
						item.setSelected(StringUtil.isBlank(id));
					}
				}
				// Ids are matched case-insensitively against the comma tokens without trimming.
				// For example, defaultVal "T1,t2" selects ids "T1" and "T2", but "T1, T2" would
				// not match "T2" because the token keeps its space. With hasParkingVal and a blank
				// defaultVal, nothing is selected.
				if (selected && idList != null) {
					for (String s : idList) {
						if (s.equalsIgnoreCase(id)) {
							item.setSelected(true);
							break;
						}
					}
				}
				// The name is used both as the visible label and as the value sent back, while the
				// id is kept separately for matching.
				String name = dataBean.getName();
				item.setLabel(name);
				item.setServerValue(name);
				item.setId(dataBean.getId());

				dataModel.add(item);
			}

		}

		return dataModel;
	}

	private List<ModelFlightListSettingBtnItem> buildArrivalDisplayItems() {
		// Exactly one item is selected when the stored value is 0, 1 or 2, for stand, baggage
		// turntable and runway in that order; any other value selects none of them, so the order
		// of the adds must match these indexes.
		int arrivalDisplaySet = AppPreferences.getInstance().getIntValue("arrival_display_set");
		List<ModelFlightListSettingBtnItem> dataModel = new ArrayList<>();
		ModelFlightListSettingBtnItem standItem = new ModelFlightListSettingBtnItem();
		standItem.setLabel(GOMSApplication.appContext.getString(R.string.seg_bottom_stand));
		standItem.setSelected(arrivalDisplaySet == 0);
		standItem.setServerValue("arrival_stand");
		dataModel.add(standItem);

		ModelFlightListSettingBtnItem turntableItem = new ModelFlightListSettingBtnItem();
		turntableItem.setLabel(GOMSApplication.appContext.getString(R.string.baggage_turntable_setting));
		turntableItem.setSelected(arrivalDisplaySet == 1);
		turntableItem.setServerValue("baggage_turntable");
		dataModel.add(turntableItem);

		ModelFlightListSettingBtnItem runwayItem = new ModelFlightListSettingBtnItem();
		runwayItem.setLabel(GOMSApplication.appContext.getString(R.string.runway));
		runwayItem.setSelected(arrivalDisplaySet == 2);
		runwayItem.setServerValue("runway");
		dataModel.add(runwayItem);

		return dataModel;
	}

	private List<ModelFlightListSettingBtnItem> buildDepartureDisplayItems() {
		// Value 0 selects the stand item and 1 selects the boarding gate item; any other value
		// selects neither.
		int departureDisplaySet = AppPreferences.getInstance().getIntValue("departure_display_set");
		List<ModelFlightListSettingBtnItem> dataModel = new ArrayList<>();
		ModelFlightListSettingBtnItem standItem = new ModelFlightListSettingBtnItem();
		standItem.setLabel(GOMSApplication.appContext.getString(R.string.seg_bottom_stand));
		standItem.setSelected(departureDisplaySet == 0);
		standItem.setServerValue("departure_stand");
		dataModel.add(standItem);

		ModelFlightListSettingBtnItem gateItem = new ModelFlightListSettingBtnItem();
		gateItem.setLabel(GOMSApplication.appContext.getString(R.string.setting_boarding_gate));
		gateItem.setSelected(departureDisplaySet == 1);
		gateItem.setServerValue("boarding_gate");
		dataModel.add(gateItem);

		return dataModel;
	}

	public ModelFlightListSettingBaseNew createTerminalItem(FlightListSetBo.ConfigBean config,
			String defaultFlag) {

		// These type codes must match the ones FlightListSettingManager reloads by, because it
		// builds each preference key from this number; with a different code, buildSettings would
		// no longer find the saved terminal section.
		return createBaseItem(config, defaultFlag, 113, 0);
	}

	public ModelFlightListSettingBaseNew createClaItem(FlightListSetBo.ConfigBean config,
			String defaultFlag) {
		return createBaseItem(config, defaultFlag, 102, 1);
	}

	public ModelFlightListSettingBaseNew createFcategoryItem(FlightListSetBo.ConfigBean config,
			String defaultFlag) {

		return createBaseItem(config, defaultFlag, 104, 2);
	}

	public ModelFlightListSettingAirlines createAirlineItem(FlightListSetBo.ConfigBean config,
			String defaultFlag) {
		ModelFlightListSettingAirlines modelFlightListSettingBase =
				new ModelFlightListSettingAirlines();
		modelFlightListSettingBase.setType(110);
		modelFlightListSettingBase.setLabel(config.getTitle());
		modelFlightListSettingBase.setRightLabel(
				GOMSApplication.appContext.getString(R.string.setting_select_airline));
		modelFlightListSettingBase.setPosition(3);
		modelFlightListSettingBase.setAirline(defaultFlag);
		return modelFlightListSettingBase;
	}

	public ModelFlightListSettingPark createParkingItem(FlightListSetBo.ConfigBean config,
			String defaultParkingVal, String defaultVal) {
		ModelFlightListSettingPark modelFlightListSettingBase = new ModelFlightListSettingPark();
		modelFlightListSettingBase.setType(111);
		modelFlightListSettingBase.setLabel(config.getTitle());
		modelFlightListSettingBase.setPosition(4);
		// GeneralUtils decides whether a parking value is present. That flag switches
		// buildSelectableButtonItems to the parking rules, while defaultVal still supplies the ids
		// to match.
		boolean hasParkingVal = GeneralUtils.isValidString(defaultParkingVal);
		List<FlightListSetBo.ConfigBean.DataBean> data = config.getData();
		List<ModelFlightListSettingBtnItem> buttonItems =
				buildSelectableButtonItems(data, defaultVal, hasParkingVal);
		modelFlightListSettingBase.setList(buttonItems);
		// 设置parkinglist
		if (hasParkingVal) {
			// Split on commas without trimming, so "A1,B2" gives [A1, B2], while "A1, B2" keeps
			// the space in " B2".
			String[] split = defaultParkingVal.split(",");
			ArrayList<String> strings = new ArrayList<String>(Arrays.asList(split));
			modelFlightListSettingBase.setParkingList(strings);
		}
		return modelFlightListSettingBase;
	}

	public ModelFlightListSettingBaseNew createArrivalDisplaySetting() {
		ModelFlightListSettingBaseNew modelFlightListSettingBase = new ModelFlightListSettingBaseNew();
		// Unlike the sections above, the display sections take no config; their items come from
		// the integers stored under arrival_display_set and departure_display_set.
		modelFlightListSettingBase.setType(108);
		modelFlightListSettingBase.setLabel(GOMSApplication.appContext.getString(R.string.arrival_display_setting));
		modelFlightListSettingBase.setPosition(5);
		List<ModelFlightListSettingBtnItem> buttonItems = buildArrivalDisplayItems();
		modelFlightListSettingBase.setList(buttonItems);
		return modelFlightListSettingBase;
	}

	public ModelFlightListSettingBaseNew createDepartureDisplaySetting() {
		ModelFlightListSettingBaseNew modelFlightListSettingBase = new ModelFlightListSettingBaseNew();
		modelFlightListSettingBase.setType(115);
		modelFlightListSettingBase.setLabel(GOMSApplication.appContext.getString(R.string.departure_display));
		modelFlightListSettingBase.setPosition(6);
		List<ModelFlightListSettingBtnItem> buttonItems = buildDepartureDisplayItems();
		modelFlightListSettingBase.setList(buttonItems);
		return modelFlightListSettingBase;
	}
}
