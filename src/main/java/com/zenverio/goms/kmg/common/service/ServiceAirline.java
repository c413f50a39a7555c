/*
 * Fetches the airline list for the logged-in user and stores it, grouped by letter, in the user's
 * preferences. onHandleIntent sends the signed request through IFlightApi on the RxJava io
 * scheduler. handleAirlines gives each airline that has an IATA code an index letter, sorts the
 * list with AirlineComparator and has groupAirlinesByLetter insert header entries, with a "#"
 * group last. The outcome goes out through broadcastResult as a local broadcast on the intent's
 * action, with "key_result" and "key_msg".
 */
package com.zenverio.goms.kmg.common.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenverio.android.http.RetrofitClient;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.http.DialogNetworkObserver;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.model.api.IFlightApi;
import com.zenverio.goms.kmg.model.json.ModelAirline;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.util.PinYinUtils;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 获取航空公司列表
 */
public class ServiceAirline extends ActionBroadcastService {

    /**
     * Builds the explicit intent whose fixed action is also the action of the result broadcast.
     */
    public static Intent createAirlineIntent(Context context) {
        Intent intent = new Intent();
        intent.putExtra("broadcast", true);
        intent.setAction("com.zenverio.goms.kmg.flight.list.setting.airline.list");
        intent.setClass(context, ServiceAirline.class);
        return intent;
    }

    private String action;

    public ServiceAirline() {
        this("ServiceParkingAndBoardingGate");
    }

    public ServiceAirline(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);
        action = intent.getAction();

        String uid = AppPreferences.getInstance().getUserIdKey();
        // Without a user id, nothing is requested and no result is broadcast.
        if (TextUtils.isEmpty(uid))
            return;

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("uid", uid);
        RetrofitClient
                .createRetrofit()
                .create(IFlightApi.class)
                .getAirlineList(RequestSigner.signParams(paramsMap, null))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new DialogNetworkObserver<List<ModelAirline>>() {

                    @Override
                    public void onSuccess(List<ModelAirline> airlines) {
                        handleAirlines(airlines);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // A failed request reports false, with the message ErrorHandler derives
                        // from the throwable.
                        broadcastResult(false, ErrorHandler.getThrowableMessage(throwable));
                    }

                    public void handleAirlines(List<ModelAirline> airlines) {
                        boolean isOk;
                        String errormsg = "";
                        // An empty or null list is reported as failure with the no_query_result
                        // text, and the stored setting is left unchanged.
                        if (airlines == null || airlines.size() == 0) {
                            isOk = false;
                            errormsg = getResources().getString(R.string.no_query_result);
                        } else {
                            isOk = true;
                            for (ModelAirline airline : airlines) {
                                String iata = airline.getAirlines_iata();
                                // Airlines without an IATA code stay in the list with the first
                                // letter they came with, so they are still sorted and grouped.
                                if (TextUtils.isEmpty(iata))
                                    continue;

                                String name;
                                // The source of the index letter is chosen in this order: the
                                // pinyin initials when a Chinese name exists, else the English
                                // name, else the IATA code.
                                if (!TextUtils.isEmpty(airline.getCn_name())) {
                                    String cnPinyin = PinYinUtils.getInitials(airline.getPinyin());
                                    // The initials are kept on the airline as allFirstLetter and
                                    // are also used for the index letter.
                                    airline.setAllFirstLetter(cnPinyin);
                                    name = cnPinyin;
                                } else if (!TextUtils.isEmpty(airline.getEn_name())) {
                                    name = airline.getEn_name();
                                } else {
                                    name = airline.getAirlines_iata();
                                }

                                String tag = PinYinUtils.getIndexLetter(name);
                                airline.setFirstLetter(tag);
                            }
                            // Sorting comes before grouping because groupAirlinesByLetter adds a
                            // header only where a letter first appears.
                            Collections.sort(airlines, new AirlineComparator());
                            List<ModelAirline> modelAirlines = groupAirlinesByLetter(airlines);

                            // The stored list includes the header entries, which are marked with
                            // letterLabel true.
                            AppPreferences.getInstance().putUserObject(".user.airline.setting.", modelAirlines);// 航空公司设置
                        }

                        broadcastResult(isOk, errormsg);
                    }
                });
    }

    private List<ModelAirline> groupAirlinesByLetter(List<ModelAirline> airlines) {

        if (airlines == null) {
            return null;
        }

        List<ModelAirline> modelAirlines = new ArrayList<>();

        String pinyinLetters = "";        // 将出现的航空公司字母拼接
        List<ModelAirline> otherAirlines = null;  // 其它字母

        // Grouping works the same way as for airports. A header entry goes before each new A-Z
        // letter, and entries whose letter is empty or not one uppercase A-Z character are
        // gathered under a trailing "#" header. For the letters C, C, "" the result is [C header,
        // C, C, # header, the "" airline].
        for (ModelAirline airline : airlines) {
            String pinyinFirst = airline.getFirstLetter();

            if (TextUtils.isEmpty(pinyinFirst) || !pinyinFirst.matches("[A-Z]")) {// 非英文字母

                if (otherAirlines == null) {
                    otherAirlines = new ArrayList<>();

                    // 排序的字母
                    ModelAirline modelAirline = new ModelAirline();
                    modelAirline.setLetterLabel(true);
                    modelAirline.setFirstLetter("#");
                    otherAirlines.add(modelAirline);
                }
                otherAirlines.add(airline);

            } else {

                // pinyinLetters holds the letters that already have a header. Each letter is one
                // character, so contains works as a membership test.
                if (!pinyinLetters.contains(pinyinFirst)) {

                    pinyinLetters += pinyinFirst;
                    // 排序的字母
                    ModelAirline modelAirline = new ModelAirline();
                    modelAirline.setLetterLabel(true);
                    modelAirline.setFirstLetter(pinyinFirst);
                    modelAirlines.add(modelAirline);
                }

                modelAirlines.add(airline);
            }
        }

        if (otherAirlines != null) {
            modelAirlines.addAll(otherAirlines);
        }

        return modelAirlines;
    }

    /**
     * Orders airlines by pinyin, using the first letter when pinyin is empty. It uses the
     * Chinese-locale Collator, so strings follow that locale's collation rules rather than raw
     * char values.
     */
    class AirlineComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            String a = ((ModelAirline) o1).getPinyin();
            String b = ((ModelAirline) o2).getPinyin();

            if (TextUtils.isEmpty(a)) {
                a = ((ModelAirline) o1).getFirstLetter();
            }

            if (TextUtils.isEmpty(b)) {
                b = ((ModelAirline) o2).getFirstLetter();
            }

            // 比较两个字符串
            return Collator.getInstance(Locale.CHINA).compare(a, b);
        }

    }

    private void broadcastResult(boolean isOk, String errorMsg) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra("key_result", isOk);
        intent.putExtra("key_msg", errorMsg);
        // Sent as a local broadcast within this process. On success key_msg is "" here rather than
        // null.
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }
}
