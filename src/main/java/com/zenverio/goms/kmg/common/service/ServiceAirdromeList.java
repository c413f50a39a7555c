/*
 * Downloads the airport list for the logged-in user, turns it into an indexed list and stores it
 * through AirdromeDao. onHandleIntent records the intent's action and sends a signed request.
 * handleResponse merges the domestic and foreign lists, drops airports with no IATA code, sets
 * each index letter from pinyin2, sorts the list and lets groupByFirstLetter insert letter header
 * entries before saving. Each outcome is reported by broadcastResult as a local broadcast on the
 * same action, carrying "key_result" and "key_msg".
 */
package com.zenverio.goms.kmg.common.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.database.dao.AirdromeDao;
import com.zenverio.goms.kmg.model.ModelAirdrome;
import com.zenverio.goms.kmg.model.json.ModelAirdromeListResponse;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.util.AirdromeComparator;
import com.zenverio.goms.kmg.util.PinYinUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceAirdromeList extends ActionBroadcastService {

    /**
     * The action set here is echoed back as the action of the result broadcast, so the caller
     * should listen on the same string.
     */
    public static Intent createIntent(Context context, String action) {
        Intent intent = new Intent(context, ServiceAirdromeList.class);
        intent.setAction(action);
        return intent;
    }

    private String action;

    public ServiceAirdromeList() {
        super(ServiceAirdromeList.class.getSimpleName());
    }

    public ServiceAirdromeList(String name) {
        super(name);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);
        // Stored before the request so that the callbacks below broadcast on this intent's action.
        action = intent.getAction();

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("uid", AppPreferences.getInstance().getUserIdKey());
        RequestSigner.createRequest(
                ApiUrls.getAirportsListUrl(),
                paramMap,
                null,
                ModelAirdromeListResponse.class)
                .subscribeWith(new ResponseObserver<ModelHttpResponse>() {
                    public void onResponse(Object response) {
                        super.onResponse(response);

                        // A non-null response is of the ModelAirdromeListResponse type passed to
                        // createRequest. Otherwise success is taken from code being 0, with msg as
                        // the error text.
                        if (response != null) {
                            handleResponse((ModelAirdromeListResponse) response);
                        } else {
                            broadcastResult(code == 0, msg);
                        }

                    }
                });
    }

    /**
     * 机场列表进行分组
     */
    private List<ModelAirdrome> groupByFirstLetter(List<ModelAirdrome> list) {

        if (list == null)
            return null;

        List<ModelAirdrome> airdromeList = new ArrayList<>();

        String pinyinLetters = "";

        List<ModelAirdrome> otherAirdromeList = null;

        // Expects input sorted by first letter, because a header entry is added only at a letter's
        // first appearance. Entries whose letter is empty or not a single uppercase A-Z character
        // go into a "#" group appended at the end. For example, the letters B, B, K, "" give [B
        // header, B, B, K header, K, # header, the "" airport].
        for (ModelAirdrome airdrome : list) {

            String pinyinFirst = airdrome.getFirstLetter();

            // matches requires the whole string to be one character from A to Z, so "b" or "AB"
            // land in the "#" group.
            if (TextUtils.isEmpty(pinyinFirst) || !pinyinFirst.matches("[A-Z]")) {// 非英文字母

                if (otherAirdromeList == null) {
                    otherAirdromeList = new ArrayList<>();

                    // 排序的字母
                    ModelAirdrome modelAirdrome = new ModelAirdrome();
                    modelAirdrome.setLetterLabel(true);
                    modelAirdrome.setFirstLetter("#");
                    otherAirdromeList.add(modelAirdrome);
                }
                otherAirdromeList.add(airdrome);

            } else {

                if (!pinyinLetters.contains(pinyinFirst)) {

                    pinyinLetters += pinyinFirst;

                    // 排序的字母
                    ModelAirdrome modelAirdrome = new ModelAirdrome();
                    modelAirdrome.setLetterLabel(true);
                    modelAirdrome.setFirstLetter(pinyinFirst);
                    airdromeList.add(modelAirdrome);
                }

                airdromeList.add(airdrome);
            }
        }

        if (otherAirdromeList != null) {
            airdromeList.addAll(otherAirdromeList);
        }

        return airdromeList;
    }

    private void handleResponse(ModelAirdromeListResponse response) {

        List<ModelAirdrome> cnAirdromes = response.getCn();
        List<ModelAirdrome> foreignAirdromes = response.getForeign();

        // When both lists are missing, the result counts as success and nothing is saved.
        if (cnAirdromes == null && foreignAirdromes == null) {
            broadcastResult(true, null);
            return;
        }

        List<ModelAirdrome> airdromes = new ArrayList<>();
        if (cnAirdromes != null) {
            airdromes.addAll(cnAirdromes);
        }
        if (foreignAirdromes != null) {
            airdromes.addAll(foreignAirdromes);
        }

        // Walks backwards so that remove(i) never shifts an index that is still to be visited.
        for (int i = airdromes.size() - 1; i >= 0; i--) {
            ModelAirdrome airdrome = airdromes.get(i);
            if (TextUtils.isEmpty(airdrome.getAirport_iata())) {
                airdromes.remove(i);
            } else {
                String pinyin = airdrome.getPinyin2();
                // An airport with an empty pinyin2 keeps the first letter it came with and is
                // grouped by that letter.
                if (!TextUtils.isEmpty(pinyin)) {
                    String indexLetter = PinYinUtils.getIndexLetter(pinyin);
                    airdrome.setFirstLetter(indexLetter);
                }
            }
        }

        // Sorting must come first because groupByFirstLetter adds a header only at a letter's
        // first appearance.
        List<ModelAirdrome> result = groupByFirstLetter(AirdromeComparator.sortAirdromes(airdromes));
        AirdromeDao.saveAll(result);

        broadcastResult(true, null);
    }

    private void broadcastResult(boolean isOk, String errorMsg) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra("key_result", isOk);
        intent.putExtra("key_msg", errorMsg);
        // Sent through LocalBroadcastManager, so only receivers in this process get the result.
        // key_msg is null on success.
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }
}
