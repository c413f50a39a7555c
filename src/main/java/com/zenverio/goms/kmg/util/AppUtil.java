/*
 * Static helpers shared by the app's screens: score and status colours, fragment switching by tag,
 * date patterns and labels, to-do notification status and confirmation, media scanner broadcasts,
 * slot label ordering and analytics events. Several helpers rely on each other's strings and
 * values. setStatusColor matches the text that buildUndoStatus produces. confirmTask writes the
 * confirmed state 2 that buildUndoStatus reads. showFragment and isFragmentAbsent both tag
 * fragments by their class simple name. The colour constants are resolved from
 * GOMSApplication.appContext when the class is first loaded, so that context must be set before
 * any helper here runs.
 */
package com.zenverio.goms.kmg.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.http.DialogNetworkObserver;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.appfmk.view.dialog.LoadingDialog;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.application.GOMSApplication;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.model.json.ModelMsgUndo;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AppUtil {
    /**
     * 不同分值对应的颜色
     * 80及以上 颜色#47CC9F
     * 60-80 颜色#F0D07D
     * 60以下 颜色 #FA6C61
     *
     * @param point 分值
     * @return 色值
     */
    public static int colorForScore(int point) {
        // The bands are checked from the top: 80 and above gives the high colour, 60 to 79 the
        // middle one, and anything below 60, negatives included, the low one. For example, 79
        // lands in the middle band and 59 in the low band.
        return point >= 80 ? colorHigh : (point < 80 && point >= 60 ? colorMid : colorLow);
    }

    /**
     * Resolved once during class initialisation; a null appContext at that moment makes the whole
     * class fail to initialise.
     */
    private static final int colorLow = GOMSApplication.appContext.getResources().getColor(R.color.bg_fa6c61);
    private static final int colorMid = GOMSApplication.appContext.getResources().getColor(R.color.bg_f0d07d);
    private static final int colorHigh = GOMSApplication.appContext.getResources().getColor(R.color.bg_47cc9f);

    public static Fragment showFragment(FragmentManager fragmentManager, int containerId, Class<? extends Fragment> clz) {
        // Passes null arguments, so an existing fragment keeps its arguments and a new one gets
        // none. The two overloads below substitute an empty Bundle instead.
        return showFragment(fragmentManager, containerId, clz, null, null, false);
    }

    public static Fragment showFragment(FragmentManager fragmentManager, int containerId, Class<? extends Fragment> clz, Bundle args) {
        return showFragment(fragmentManager, containerId, clz, null, args == null ? new Bundle() : args, false);
    }

    public static Fragment showFragment(FragmentManager fragmentManager, int containerId, Class<? extends Fragment> clz, Bundle args, boolean hideOther) {
        return showFragment(fragmentManager, containerId, clz, null, args == null ? new Bundle() : args, hideOther);
    }

    /**
     * Finds the fragment tagged with the simple name of clz, creating and adding it when absent,
     * and hides every other visible fragment.
     * When hideOther is true, the found or created fragment itself is hidden as well.
     */
    private static Fragment showFragment(FragmentManager fm, int containerId, Class<? extends Fragment> clz, List<String> fgTags, Bundle args, boolean hideOther) {
        FragmentTransaction ft = fm.beginTransaction();
        // The tag allows one instance per simple class name, and it is how a later call finds this
        // fragment again.
        String tag = clz.getSimpleName();
        Fragment fg = fm.findFragmentByTag(tag);
        if (fg == null) {
            try {
                // Needs a public no-argument constructor. If instantiation fails, a toast is
                // shown, fg stays null and the loop below hides nothing, but the transaction is
                // still committed.
                fg = clz.newInstance();

                if (args != null) {
                    fg.setArguments(args);
                }

                ft.add(containerId, fg, tag);
                if (hideOther) {
                    ft.hide(fg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(GOMSApplication.appContext, "get fragment instance error", Toast.LENGTH_LONG).show();
            }
        } else {
            // New arguments are merged into any existing Bundle, so matching keys are overwritten
            // and other old keys stay.
            if (args != null) {
                if (fg.getArguments() == null) {
                    fg.setArguments(args);
                } else {
                    fg.getArguments().putAll(args);
                }
            }

            // A fragment found by tag that is no longer added is added back to the container
            // instead of being shown.
            if (fg.isAdded()) {
                ft.show(fg);
            } else {
                ft.add(containerId, fg, tag);
            }

            if (hideOther) {
                ft.hide(fg);
            }
        }
        // The manager's list reflects committed state, so a fragment added in this transaction is
        // not in it. The equals check stops a reused fg from being hidden by this loop.
        List<Fragment> fragmentList = fm.getFragments();
        if (fragmentList != null && fragmentList.size() > 0) {
            for (Fragment fragment : fragmentList) {
                if (fragment != null) {
                    if (!fragment.isHidden() && fg != null && !fg.equals(fragment)) {
                        ft.hide(fragment);
                    }
                }
            }
        }
        // commit is asynchronous, so the returned fragment may not be attached yet when the caller
        // gets it.
        ft.commit();
        return fg;
    }


    public static String getToday() {
        return DateUtil.formatDate("yyyy-MM-dd", System.currentTimeMillis());
    }

    /**
     * Maps a granularity code without regard to case: h gives an hour pattern, d gives a day
     * pattern, and anything else, including null, gives a month pattern.
     */
    public static String getDatePattern(String type) {
        String pattern;
        if ("h".equalsIgnoreCase(type)) {
            pattern = "yyyy-MM-dd HH";
        } else if ("d".equalsIgnoreCase(type)) {
            pattern = "yyyy-MM-dd";
        } else {
            pattern = "yyyy-MM";
        }
        return pattern;
    }

    /**
     * Pairs with getDatePattern by picking one date field and a Chinese unit suffix: yyyy-MM-dd
     * shows the day with 日, yyyy-MM shows the month with 月, and any other pattern shows the hour
     * with 时. The time is in seconds and must be non-null, because it is unboxed and multiplied by
     * 1000.
     */
    public static String formatDateTime(String pattern, Long time) {
        String format;
        String formatStr;
        if ("yyyy-MM-dd".equalsIgnoreCase(pattern)) {
            formatStr = "dd";
            format = "日";
        } else if ("yyyy-MM".equalsIgnoreCase(pattern)) {
            formatStr = "MM";
            format = "月";
        } else {
            formatStr = "HH";
            format = "时";
        }
        return DateUtil.formatDateWithSuffix(formatStr, time * 1000L, format);
    }

    public static String formatElapsed(String pattern, String elapsed) {
        // Parses the text to milliseconds, then divides by 1000 because formatDateTime expects
        // seconds; any sub-second part is dropped.
        return formatDateTime(pattern, DateUtil.parseToMillis(pattern, elapsed) / 1000);
    }

    /**
     * @param msgUndo 通知数据对象
     * @return 包含通知状态，和通知对象的Map
     */
    public static Map buildUndoStatus(ModelMsgUndo msgUndo) {
        // Stays empty unless a branch below appends text, so an info type other than send or
        // receive yields an empty status.
        String state = "";
        ModelMsgUndo.ToDepartmentInfo task2Me = null;
        ArrayList<ModelMsgUndo.ToDepartmentInfo> infos = msgUndo.getTo_department_confirm_info();

        int alreadyConfirm = 0;
        // Counts the entries with status 1 and keeps the last entry flagged as mine; a later mine
        // entry replaces an earlier one.
        if (infos != null && infos.size() > 0) {
            for (int i = 0; i < infos.size(); i++) {
                ModelMsgUndo.ToDepartmentInfo info = infos.get(i);
                if (info.getConfirmed_status() == 1) {
                    alreadyConfirm++;
                }
                if (info.getIs_mine() == 1) {
                    task2Me = info;
                }
            }
        }
        // info_type must be non-null. For send, any entry with status 1 gives the waiting text and
        // none gives the confirmed text. For example, statuses [1, 2] give wait_confirm and [2, 2]
        // give already_confirm.
        if (msgUndo.getInfo_type().equalsIgnoreCase("send")) {
            if (alreadyConfirm != 0) {
                state += alreadyConfirm > 0 ? GOMSApplication.appContext.getString(R.string.wait_confirm) : "";
            } else {
                state = GOMSApplication.appContext.getString(R.string.already_confirm);
            }
        } else if (msgUndo.getInfo_type().equalsIgnoreCase("receive")) {
            // Order matters here. The receiver's own status 1 wins first, then any other entry
            // with status 1, and only then the receiver's own status 2. A receiver entry with some
            // other status, when no entry has status 1, leaves the text empty.
            if (task2Me != null) {
                if (task2Me.getConfirmed_status() == 1) {
                    state += GOMSApplication.appContext.getString(R.string.confirm2);
                } else if (alreadyConfirm > 0) {
                    state += GOMSApplication.appContext.getString(R.string.wait_confirm);
                } else if (task2Me.getConfirmed_status() == 2) {
                    state += GOMSApplication.appContext.getString(R.string.already_confirm);
                }
            } else {
                state += GOMSApplication.appContext.getString(R.string.wait_confirm);
            }
        }
        // Callers read the text under status and the receiver's entry, which may be null, under
        // task_to_me. That entry is the same object confirmTask later updates in place.
        Map taskStatus = new HashMap();
        taskStatus.put("status", state);
        taskStatus.put("task_to_me", task2Me);
        return taskStatus;
    }

    public static void showCancelableDialog(final Activity activity, final Disposable disposable) {
        // Cancelling the loading dialog disposes the request if it is still running, so its
        // observer receives no further events.
        LoadingDialog.getInstance().show(activity, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
                dialog.dismiss();
            }
        });
    }

    public static void confirmTask(final Activity activity, final ModelMsgUndo.ToDepartmentInfo task2Me, final ResultCallback callback) {
        // task2Me is dereferenced before any request is made, so it must be non-null.
        int objId = task2Me.getInfo_object_id();
        Map<String, String> apiParams = new HashMap<>();
        apiParams.put("uid", AppPreferences.getInstance().getUserIdKey());
        apiParams.put("info_object_id", String.valueOf(objId));
        // The request runs on an io thread and its result is delivered on the main thread, where
        // the entry is updated and the callback runs.
        RequestSigner.request(ApiUrls.getInfoFeedbackConfirmUrl(),
                apiParams, null, ModelHttpResponse.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DialogNetworkObserver(activity, true) {
                    @Override
                    public void onFailure(Throwable throwable) {
                        ErrorHandler.showError(activity, throwable);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        handleResponse((ModelHttpResponse) o);
                    }

                    public void handleResponse(ModelHttpResponse data) {
                        if (data == null) {
                            return;
                        }
                        // Code 0 means success. The shared entry is set in place to status 2, with
                        // the current time in seconds and the logged-in user's truename, so a
                        // later buildUndoStatus call on the same data reflects it without
                        // reloading.
                        if (data.getCode() == 0) {
                            task2Me.setConfirmed_status(2);
                            task2Me.setConfirmed_time(System.currentTimeMillis() / 1000);
                            task2Me.setConfirmed_user(AppPreferences.getInstance().getLoginModel().getTruename());
                            // The callback only ever receives true; network errors and non-zero
                            // codes show a message and never call it.
                            if (null != callback) {
                                callback.onResult(true);
                            }
                        } else {
                            ErrorHandler.showMessage(data.getCode(), data.getMsg());
                        }
                    }
                });
    }

    public interface ResultCallback {
        void onResult(boolean result);
    }

    /**
     * Set status text view color
     *
     * @param context context
     * @param view    text view
     * @param status  status
     */
    public static void setStatusColor(Context context, TextView view, String status) {
        int color;
        // Compares against the exact strings buildUndoStatus produces. An empty or unknown status
        // gets a transparent fill, and a null status throws.
        if (status.equals(context.getString(R.string.already_confirm))) {
            color = context.getResources().getColor(R.color.tab_text_normal);
        } else if (status.equals(context.getResources().getString(R.string.wait_confirm))) {
            color = context.getResources().getColor(R.color.text_61666a);
        } else if (status.equals(context.getResources().getString(R.string.confirm2))) {
            color = context.getResources().getColor(R.color.bg_fc5a3f);
        } else {
            color = context.getResources().getColor(R.color.transparent);
        }
        ViewHelper.setBackgroundFillColor(view, color);
    }

    public static void scanFile(File file) {
        // Asks the media scanner to add this single file to the media store.
        Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        scanIntent.setData(Uri.fromFile(file));
        GOMSApplication.appContext.sendBroadcast(scanIntent);
    }

    public static boolean isFragmentAbsent(FragmentManager fm, Class<? extends Fragment> clz) {
        // Uses the same simple-name tag that showFragment assigns, so it tells whether
        // showFragment has already created this fragment.
        return fm.findFragmentByTag(clz.getSimpleName()) == null;
    }

    public static String[] buildSlotLabels(long backTakeoff, long backLanding, long slideSlotTime) {
        // Returns null only when all three values are zero. The result can still be empty when
        // none of them is positive, for example (-5, 0, 0).
        if (backTakeoff == 0 && backLanding == 0 && slideSlotTime == 0) {
            return null;
        }

        long[] slotTimes = {backTakeoff, backLanding, slideSlotTime};
        // The labels line up by index with the three times above.
        String[] slotNames = {"备", "返", "滑"};

        List slotList = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < slotTimes.length; i++) {
            if (slotTimes[i] > 0) {
                Map map = new HashMap<String, Object>();
                map.put("time", slotTimes[i]);
                map.put("name", slotNames[i]);
                slotList.add(map);
            }
        }
        String[] slotStrings;
        // A single entry needs no sorting. Otherwise the entries are sorted by ascending time, and
        // Collections.sort is stable, so equal times keep parameter order. For example, (300, 0,
        // 100) yields 滑 then 备.
        if (slotList.size() == 1) {
            slotStrings = new String[1];
            slotStrings[0] = (String) ((Map) slotList.get(0)).get("name");
        } else {
            slotList = TimeOrderComparator.sortByTime(slotList);
            slotStrings = new String[slotList.size()];
            for (int i = 0; i < slotList.size(); i++) {
                slotStrings[i] = (String) ((Map) slotList.get(i)).get("name");
            }
        }

        return slotStrings;
    }

    public static void scanDirectory(String path) {
        Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_DIR");
        File file = new File(path);
        scanIntent.setData(Uri.fromFile(file));
        GOMSApplication.appContext.sendBroadcast(scanIntent);
    }

    /**
     * Created on the first report and reused after that; each report overwrites uid and time in
     * the same map before sending it.
     */
    private static Map<String, String> eventParams;

    /**
     * @param eventId UMENG事件id
     */
    public static void reportEvent(String eventId) {
        if (eventParams == null) {
            eventParams = new HashMap<>();
        }
        eventParams.put("uid", AppPreferences.getInstance().getUserIdKey());
        // The time is kept only to the hour, so all events within one hour carry the same time
        // value.
        eventParams.put("time", DateUtil.formatDate("yyyy-MM-dd HH", System.currentTimeMillis()));
        // Sends the event to Umeng analytics with a numeric value of 0.
        MobclickAgent.onEventValue(GOMSApplication.appContext, eventId, eventParams, 0);
    }

    public static String getDateTimePattern() {
        return DateUtil.getCurrentHourString();
    }

    /**
     * 根据配置飞行日期得到数据分析公用日期的值
     *
     * @return 数据分析日期
     */
    public static String getDateFormatByMode() {
        int flightDate = AppPreferences.getInstance().getDataAnalysisSwitchDate();
        String startDate;
        // Only 0 selects the flight-date shift start; any other stored value selects the natural
        // day.
        if (flightDate == 0) {
            //航班日期
            startDate = DateUtil.getShiftStartString();
        } else {
            //自然日
            startDate = DateUtil.getDayStartString();
        }
        return startDate;
    }

    /**
     * 根据配置飞行日期得到数据分析公用日期的值
     *
     * @return 数据分析日期
     */
    public static String getTimeFormatByMode() {
        int flightDate = AppPreferences.getInstance().getDataAnalysisSwitchDate();
        String endDate;
        // Reads the same setting as getDateFormatByMode, so a start and end fetched together come
        // from the same mode.
        if (flightDate == 0) {
            //航班日期
            endDate = DateUtil.getShiftEndString();
        } else {
            //自然日
            endDate = DateUtil.getEndOfDayString();
        }
        return endDate;
    }

    public static void setDirectionColor(Context context, TextView tvDirection, String stationIata) {
        // Returns without touching the view when the station code is empty or the view is null.
        if (TextUtils.isEmpty(stationIata) || tvDirection == null) {
            return;
        }
        // The airport code stored in preferences gets one colour and every other station gets the
        // second.
        int color = stationIata.equals(AppPreferences.getInstance().getAirportIata()) ?
                context.getResources().getColor(R.color.bg_429fe5) :
                context.getResources().getColor(R.color.bg_0cc36a);
        GeneralUtils.setBackgroundColor(tvDirection, color);
    }
}
