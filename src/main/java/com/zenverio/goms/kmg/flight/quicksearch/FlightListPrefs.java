/*
 * Keeps the flight list's local preferences in AppPreferences under fixed keys, and maps a tab,
 * given as a type and a position, to the string keys and numeric flags the list uses. Type 0
 * selects one set of five tab positions and any other type selects a second set; getTabKey,
 * getSortOrder and getTabFlag all follow this split. saveLeaveListTime records when the list was
 * left, and postRefreshIfExpired later compares that stamp with the clock to decide whether to
 * post a refresh event on the default EventBus.
 */
package com.zenverio.goms.kmg.flight.quicksearch;

import com.zenverio.goms.kmg.application.AppPreferences;

import com.zenverio.goms.kmg.flight.data.event.DisplayAfterTwoMinRefreshEvent;

import de.greenrobot.event.EventBus;

/**
 * 航班列表设置 本地存储
 */
public final class FlightListPrefs {

	/**
	 * Every member is static and the constructor is private, so this instance carries no state and
	 * only gives callers an object handle.
	 */
	public static final FlightListPrefs INSTANCE = new FlightListPrefs();

	private FlightListPrefs() {
	}


	private static final String KEY_VIP_TIPS = "vip_tips";

	public static void setVipTips(boolean is) {
		AppPreferences.getInstance().putBoolean(KEY_VIP_TIPS, is);
	}

	public static boolean isVipTips() {
		return AppPreferences.getInstance().getBooleanOrFalse(KEY_VIP_TIPS);
	}

	private static final String KEY_STRICT_TIPS = "strict_tips";

	public static void setStrictTips(boolean is) {
		AppPreferences.getInstance().putBoolean(KEY_STRICT_TIPS, is);
	}

	public static boolean isStrictTips() {
		return AppPreferences.getInstance().getBooleanOrFalse(KEY_STRICT_TIPS);
	}

	private static final String KEY_CURRENT_TAB = "current_tab";

	public static void setCurrentTab(int type, int position) {
		// Stores the derived tab key string, not the two numbers; for example type 1, position 4
		// is saved as "arrived".
		AppPreferences.getInstance().putString(KEY_CURRENT_TAB, getTabKey(type, position));
	}


	private static final String KEY_IS_IN = "is_in";

	public static void setIsIn(final int isIn) {
		AppPreferences.getInstance().putInt(KEY_IS_IN, isIn);
	}

	public static int getIsIn() {
		// Falls back to 1 when nothing has been stored yet.
		return AppPreferences.getInstance().getInt(KEY_IS_IN, 1);
	}

	public static String getTabKey(int type, int position) {
		// This initial value is the fallback for any position outside 0 to 4 in either branch, so
		// getTabKey(1, 9) returns "out_all", not one of the "in" keys.
		String key = "out_all";
		if (type == 0) {
			switch (position) {
				case 0:
					key = "out_all";
					break;
				case 1:
					key = "locally";
					break;
				case 2:
					key = "out_delay";
					break;
				case 3:
					key = "out_cancel";
					break;
				case 4:
					key = "departured";
					break;
			}
		} else {
			switch (position) {
				case 0:
					key = "in_all";
					break;
				case 1:
					key = "in_delay";
					break;
				case 2:
					key = "in_cancel";
					break;
				case 3:
					key = "abnoraml";
					break;
				case 4:
					key = "arrived";
					break;
			}
		}
		return key;
	}


	private static final String KEY_IS_NEW_CUSTOM = "is_new_custom";

	public static void setNewCustom(final boolean is) {
		AppPreferences.getInstance().putBoolean(KEY_IS_NEW_CUSTOM, is);
	}

	public static boolean isNewCustom() {
		// Returns false until setNewCustom has stored a value.
		return AppPreferences.getInstance().getBoolean(KEY_IS_NEW_CUSTOM, false);
	}

	private static final String KEY_LEAVE_LIST_TIME = "leave_list_time";

	/**
	 * 距离上次离开超过两分钟时发送刷新事件
	 */
	public static void postRefreshIfExpired() {
		//获取数据是否过期的连条件的时间戳
		long refreshTime = FlightListPrefs.getLeaveListTime();
		//当前的时间戳
		long currentTime = System.currentTimeMillis();

		//判断 过期时间的
		if ((currentTime - refreshTime) >= 120000) {
			// The threshold is 120000 ms, two minutes. If the list was left at time t, a check at
			// t + 119999 posts nothing and one at t + 120000 posts the event. When no stamp has
			// been saved, the default read is the current time, so the difference is about zero
			// and nothing is posted. A clock set back gives a negative difference, which also
			// posts nothing.
			EventBus.getDefault().post(new DisplayAfterTwoMinRefreshEvent());
		}
	}

	public static void saveLeaveListTime() {
		// Writes the current wall-clock time in milliseconds, which postRefreshIfExpired later
		// subtracts from the then-current time.
		AppPreferences.getInstance().putLong(KEY_LEAVE_LIST_TIME, System.currentTimeMillis());
	}

	/**
	 * <br> 获取 离开 航班动态页面的 时间戳
	 */
	private static long getLeaveListTime() {
		return AppPreferences.getInstance().getLong(KEY_LEAVE_LIST_TIME, System.currentTimeMillis());
	}

	/**
	 * <br> 获取排序的字符
	 * @param sort 排序筛选的index 状态
	 */
	public static String getSortOrder(int type, int position, int sort) {
		// Combinations without a case keep this empty string, for example type 0, position 1, sort
		// 2, or any arrival position from 2 to 4 with sort 2.
		String order = "";
		if (type == 0) {
			switch (position) {
				case 0://全部
					switch (sort) {
						case 0:
							order = "default";
							break;
						case 1://计划起飞时间-从早到晚
							order = "scheduled_deptime_asc";
							break;
						case 2://计划起飞时间-从晚到早
							order = "scheduled_deptime_desc";
							break;
					}
					break;
				case 1://本场
					switch (sort) {
						case 0://预计起飞时间-从早到晚
							order = "estimated_deptime_asc";
							break;
						case 1://预计起飞时间-从晚到早
							order = "estimated_deptime_desc";
							break;
					}
					break;
				case 2://延误
					switch (sort) {
						case 0://预计起飞时间-从早到晚
							order = "estimated_deptime_asc";
							break;
						case 1://预计起飞时间-从晚到早
							order = "estimated_deptime_desc";
							break;
						case 2://延误时间-从晚到早
							order = "delay_time_desc";
							break;
					}
					break;
				case 3://取消
					switch (sort) {
						case 0://计划起飞时间-从早到晚
							order = "scheduled_deptime_asc";
							break;
						case 1://计划起飞时间-从晚到早
							order = "scheduled_deptime_desc";
							break;
					}
					break;
				case 4://已起
					switch (sort) {
						case 0:
							order = "actual_deptime_asc";
							break;
						case 1:
							order = "actual_deptime_desc";
							break;
						case 2://延误时间-从晚到早
							order = "delay_time_desc";
							break;
					}
					break;
			}
		} else {
			switch (position) {
				case 0://全部
					switch (sort) {
						case 0:
							order = "default";
							break;
						case 1://计划到达时间-从早到晚
							order = "scheduled_arrtime_asc";
							break;
						case 2://计划到达时间-从晚到早
							order = "scheduled_arrtime_desc";
							break;
					}
					break;
				case 1://延误
					switch (sort) {
						case 0://预计到达时间-从早到晚
							order = "estimated_arrtime_asc";
							break;
						case 1://预计到达时间-从晚到早
							order = "estimated_arrtime_desc";
							break;
						case 2://延误时间-从晚到早
							order = "delay_time_desc";
							break;
					}
					break;
				case 2://取消
					switch (sort) {
						case 1://计划到达时间-从晚到早
							order = "scheduled_arrtime_desc";
							break;
						case 0://计划到达时间-从早到晚
							order = "scheduled_arrtime_asc";
							break;
					}
					break;
				case 3://异常
					switch (sort) {
						case 1://计划到达时间-从晚到早
							order = "scheduled_arrtime_desc";
							break;
						case 0://计划到达时间-从早到晚
							order = "scheduled_arrtime_asc";
							break;
					}
					break;
				case 4://已到
					switch (sort) {
						case 1://实际到达时间-从晚到早
							order = "actual_arrtime_desc";
							break;
						case 0:
							order = "actual_arrtime_asc";
							break;
					}
					break;
			}

		}
		return order;
	}

	public static int getTabFlag(int type, int position) {
		// Results are 0, 1 or 2; only type 0 with position 2 yields 2, and any unlisted type and
		// position pair keeps 0. For example getTabFlag(1, 3) returns 1 and getTabFlag(0, 3)
		// returns 0.
		int tabFlag = 0;
		if (type == 0) {
			switch (position) {
				case 0://全部
				case 1://本场
				case 3://取消
					tabFlag = 0;
					break;
				case 2://延误
					tabFlag = 2;
					break;
				case 4://已起
					tabFlag = 1;
					break;
			}
		} else {
			switch (position) {
				case 0://全部
				case 1://延误
					tabFlag = 0;
					break;
				case 2://取消
				case 3://异常
					tabFlag = 1;
					break;
				case 4://已到
					tabFlag = 1;
					break;
			}
		}
		return tabFlag;
	}
}
