/*
 * Logs the current user out and wipes local state, while carrying a few flight-list settings
 * across the wipe. With a stored login it stops the socket service, starts the logout service, and
 * saves the display types and tip switches in locals. It then clears preferences, config and the
 * recent-airdrome table. Outside the extended list it also deletes the airport and airline tables
 * on an io thread and writes the saved settings back. Without a stored login nothing happens.
 */
package com.zenverio.goms.kmg.util;

import android.content.Context;
import android.content.Intent;

import com.zenverio.android.util.PreferenceHelper;
import com.zenverio.goms.appfmk.model.AcdmLoginModel;
import com.zenverio.goms.kmg.application.GOMSApplication;
import com.zenverio.goms.kmg.application.GOMSPreference;
import com.zenverio.goms.kmg.common.service.ServiceLoginOut;
import com.zenverio.goms.kmg.config.AirportCodeChecker;
import com.zenverio.goms.kmg.database.AppDatabase;
import com.zenverio.goms.kmg.database.dao.AirdromeDao;
import com.zenverio.goms.kmg.database.dao.GroupMsgDao2;
import com.zenverio.goms.kmg.flight.quicksearch.FlightListPrefs;
import com.zenverio.goms.kmg.flight.quicksearch.FlightListSettingManager;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class LogoutHelper {

    public static void logout(final Context context) {
        // 获取登录信息
        AcdmLoginModel user = GOMSPreference.getInstance().getLoginModel();
        // With no stored login there is nothing to log out from, so no service, preference or
        // table is touched.
        if (user == null) {
            return;
        }

        // 停止socket服务
        new AppInitializer().stopSocketService();

        //退登
        Intent intent = ServiceLoginOut.Companion.buildIntent(context, user.getUid(), user.getUser_id(), user.getApi_domain(),
                                                              "acdm");
        GOMSApplication.appContext.startService(intent);

        // These are read before the clearing calls below so they can be restored afterwards. In
        // the extended-list case both display types become -1, but the restore step only runs
        // outside that list, so the -1 values are never written.
        final int pageTypeArrival;
        final int pageTypeDeparture;
        boolean isVipTips = false;
        boolean isStrictTips = false;
        if (AirportCodeChecker.isNotInExtendedList()) {
            pageTypeArrival = GOMSPreference.getInstance().getIntValue("arrival_display_set");
            pageTypeDeparture = GOMSPreference.getInstance().getIntValue("departure_display_set");
            isVipTips = FlightListPrefs.isVipTips();
            isStrictTips = FlightListPrefs.isStrictTips();
        } else {
            pageTypeArrival = -1;
            pageTypeDeparture = -1;
        }

        GOMSPreference.getInstance().clearAll();
        PreferenceHelper.clearConfig(context);
        // 清空最近航站数据库
        AirdromeDao.deleteAll();
        // 清空群组消息
        if (!AirportCodeChecker.isNotHubAirport()) {
            GroupMsgDao2.deleteAll();
        }

        // 清除航空公司，机场信息
        if (AirportCodeChecker.isNotInExtendedList()) {
            // The two table deletes run on an RxJava io thread, so logout returns without waiting
            // for them, and they may finish after the settings below are restored.
            io.reactivex.Observable.just(0)
                      .subscribeOn(Schedulers.io())
                      .subscribe(new Consumer<Integer>() {
                          @Override
                          public void accept(Integer o) throws Exception {
                              AppDatabase.getDatabase(context).getAirportDao().deleteAll();
                              AppDatabase.getDatabase(context).getAirlineDao().deleteAll();
                          }
                      });

            // 恢复 两个侧滑分欄的选择
            FlightListSettingManager.getInstance().saveDisplayType(pageTypeArrival, pageTypeDeparture);
            // 恢复提示开关状态
            FlightListPrefs.setVipTips(isVipTips);
            FlightListPrefs.setStrictTips(isStrictTips);
        }
    }
}
