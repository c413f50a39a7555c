/*
 * Static helpers behind the airline picker: caching the full airline list and the user's linked
 * airlines in AppPreferences, weighted fuzzy search, a letter-indexed list with label rows,
 * selection by code, and a five-entry search history. Both loaders do their mapping on the io
 * scheduler and store the result on the main thread. fetchLinkAirlines sends a signed uid request,
 * keeps the local airlines whose codes the server returned, and can post LinkAirlinesUpdateEvent
 * after saving. The indexing, letter-lookup and selection helpers all work on the flat list from
 * buildIndex, where label rows sit among airline rows.
 */
package com.zenverio.goms.kmg.flight.quicksearch;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import android.text.TextUtils;

import com.zenverio.android.http.RetrofitClient;
import com.zenverio.android.util.StringUtil;
import com.zenverio.goms.appfmk.http.DialogNetworkObserver;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.util.PinYinUtils;
import com.zenverio.goms.kmg.util.SoftConfigManager;
import com.zenverio.goms.kmg.flight.data.event.LinkAirlinesUpdateEvent;
import com.zenverio.goms.kmg.model.api.IBasicConfigApi;
import com.zenverio.goms.kmg.model.green.BaseAirline;
import com.zenverio.goms.kmg.model.json.ModelAirline;
import com.zenverio.goms.kmg.model.json.SelectedAirlineResultModel;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 航空公司工具类
 */
public class AirlineUtils {

    /**
     * 保存全部的航班公司
     */
    public static void cacheAllAirlines() {

        // just(1) only triggers the map step, so reading and wrapping the airline list happens on
        // the io thread instead of the caller's thread.
        Observable
                .just(1)
                .map(new Function<Integer, List<ModelAirline>>() {
                    @Override
                    public List<ModelAirline> apply(Integer integer) throws Exception {
                        List<BaseAirline> airlines = SoftConfigManager.getAirlineList();
                        if (airlines == null || airlines.size() == 0) {
                            return null;
                        }
                        List<ModelAirline> result;
                        result = new ArrayList<>();
                        // Wraps each BaseAirline in a new ModelAirline, keeping the source order.
                        for (BaseAirline airline : airlines) {
                            ModelAirline mInfo = new ModelAirline();
                            mInfo.setBaseAirline(airline);
                            result.add(mInfo);
                        }
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DialogNetworkObserver() {
                    @Override
                    public void onSuccess(Object obj) {
                        handleAllAirlines((List<ModelAirline>) obj);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // On failure the error is only printed, and the stored list is left as it
                        // was.
                        e.printStackTrace();

                    }
                });

    }

    private static void handleAllAirlines(List<ModelAirline> datas) {
        // An empty result saves nothing, so any earlier cache stays in place.
        if (datas == null || datas.size() == 0) {
            return;
        }
        AppPreferences.getInstance().putUserObject("key_all_airline", datas);
    }

    /**
     * 获取所有保存的航空公司
     *
     * @return 所有航班公司
     */
    public static List<ModelAirline> getAllAirlines() {
        TypeToken<List<ModelAirline>> t = new TypeToken<List<ModelAirline>>() {
        };
        return AppPreferences.getInstance().getUserObject("key_all_airline", t);
    }

    /**
     * 判断航班是否符合航空公司的要求(JH/UH,这种组合)
     *
     * @param codes 当前航班item所属的航空公司二字码
     * @param airlines 当前手机上保存的链接航空公司
     * @return 当前航班是否属于airlines
     */
    public static boolean anyCodeMatches(String[] codes, List<ModelAirline> airlines){
        // Counts matches between the codes and the airlines' codes, ignoring case, and returns
        // true once the count reaches codes.length. For example, {"JH", "UH"} with both codes
        // present gives 2 == 2. Empty codes never enter the loop and give false. The elements of
        // codes must not be null.
        if(airlines == null || airlines.size() == 0){
            return false;
        }
        int count = 0;
        int validCount = codes.length;
        for(String navItem : codes){
            for(ModelAirline item : airlines){
                BaseAirline base = item.getBaseAirline();
                if(base == null){
                    continue;
                }
                String item_code = base.getCode();
                if(navItem.equalsIgnoreCase(item_code)){
                    count++;
                    if(count == validCount){
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * 获取链接的航空公司
     *
     * @return 链接的航空公司
     */
    public static List<ModelAirline> getLinkAirlines(){
        TypeToken<List<ModelAirline>> t = new TypeToken<List<ModelAirline>>() { };
        return AppPreferences.getInstance().getUserObject("key_link_airline", t);
    }

    /**
     * 通过航空公司二字码选择指定的航空公司
     *
     * @param trimString 航空公司二字码,以空格分隔
     * @param allAirlines 所有航空公司
     */
    public static void selectByCodes(String trimString, List<ModelAirline> allAirlines){

        // Sets the selected flag on airlines whose code matches one of the space-separated codes.
        // It never clears a flag.
        if(StringUtil.isBlank(trimString)){
            return;
        }

        if(allAirlines == null || allAirlines.size() == 0){
            return;
        }

        // Splits on single spaces. "a  b" gives {"a", "", "b"}, and the empty item matches no
        // code.
        String[] items = trimString.split(" ");
        int validSize = items.length;
        // split drops trailing empty strings, so a string made only of spaces yields length 0.
        if(validSize == 0){
            return;
        }

        int selectedSize = 0;

        for(int i=0,size=allAirlines.size();i<size;i++){
            ModelAirline mInfo = allAirlines.get(i);

            for(String navItem : items){
                if(mInfo.getBaseAirline() == null){
                    continue;
                }
                if(navItem.equalsIgnoreCase(mInfo.getBaseAirline().getCode())){
                    mInfo.setSelected(true);
                    selectedSize++;
                }
            }
            // Stops scanning once as many selections have been counted as there are code items. If
            // some item never matches, every airline is scanned.
            if(selectedSize == validSize){
                break;
            }
        }
    }

    /**
     * 更新链接航班公司数据
     */
    public static void refreshLinkAirlines(){
        // Fetches and stores linked airlines without posting an update event.
        fetchLinkAirlines(false);
    }

    /**
     * 查询记录, newest first, as addSelectedHistory saves them
     */
    public static List<ModelAirline> getSelectedHistory(){
        TypeToken<List<ModelAirline>> t = new TypeToken<List<ModelAirline>>() { };
        return AppPreferences.getInstance().getUserObject("key_selected_airline_history_record", t);
    }

    /**
     * 保存查询记录(这个采用数组的方式保存)
     */
    public static void addSelectedHistory(ModelAirline airline){
        //最多保存5个记录
        TypeToken<List<ModelAirline>> t = new TypeToken<List<ModelAirline>>() { };
        List<ModelAirline> datas = AppPreferences.getInstance().getUserObject("key_selected_airline_history_record", t);

        if(datas == null || datas.size() == 0){
            datas = new ArrayList<>();
            datas.add(airline);
        } else {
            // Removes an earlier entry with the same code, ignoring case, so a repeat moves to the
            // front. Stored and new entries with a base airline must have a non-null code.
            for (ModelAirline mInfo: datas) {
                if(mInfo.getBaseAirline()!=null && airline.getBaseAirline()!=null
                        && mInfo.getBaseAirline().getCode().equalsIgnoreCase(airline.getBaseAirline().getCode())){
                    datas.remove(mInfo);
                    break;
                }
            }
            // Newest entries go first.
            datas.add(0, airline);
            //保存5条
            if(datas.size()>5) {
                // Keeps only the five newest entries.
                datas = datas.subList(0, 5);
            }

        }
        //保存所有数据集合
        AppPreferences.getInstance().putUserObject("key_selected_airline_history_record", datas);
    }

    /**
     * 获取链接的航空公司数据
     *
     * @param post 存储后是否发出更新事件
     */
    public static void fetchLinkAirlines(final boolean post) {

        // The request carries the user id key, signed by RequestSigner and sent as query
        // parameters.
        Map<String, Object> signParams = new HashMap<>();
        signParams.put("uid", AppPreferences.getInstance().getUserIdKey());

        RetrofitClient
                .createRetrofit()
                .create(IBasicConfigApi.class)
                .getLinkAirline(RequestSigner.sign(signParams, null))
                .map(new Function<List<String>, List<ModelAirline>>() {
                    @Override
                    public List<ModelAirline> apply(List<String> list) throws Exception {

                        // With no codes from the server, nothing is stored and the saved linked
                        // list is left unchanged.
                        if (list == null || list.size() == 0) {
                            return null;
                        }

                        List<BaseAirline> airlines = SoftConfigManager.getAirlineList();
                        List<ModelAirline> result = new ArrayList<>();
                        // Without a local airline catalog the result is an empty list, which
                        // handleLinkAirlines also skips.
                        if (airlines == null || airlines.size() == 0) {
                            return result;
                        }

                        // The result follows the order of the local catalog, not the server's
                        // order. The break adds each catalog airline at most once. Every catalog
                        // entry must have a non-null code.
                        for (BaseAirline mInfo : airlines) {
                            for (String item : list) {
                                if (mInfo.getCode().equalsIgnoreCase(item)) {
                                    ModelAirline mInfoBt = new ModelAirline();
                                    mInfoBt.setBaseAirline(mInfo);
                                    result.add(mInfoBt);
                                    break;
                                }
                            }
                        }
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DialogNetworkObserver() {
                    @Override
                    public void onSuccess(Object obj) {
                        handleLinkAirlines((List<ModelAirline>) obj, post);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        e.printStackTrace();

                    }
                });
    }

    /**
     * 处理航班公司链接数据
     * @param datas 需要保存的链接航班公司
     * @param post 存储后是否发出更新事件
     */
    private static void handleLinkAirlines(List<ModelAirline> datas, boolean post) {
        // An empty list neither replaces the stored linked airlines nor posts an event.
        if (datas == null || datas.size() == 0) {
            return;
        }
        AppPreferences.getInstance().putUserObject("key_link_airline", datas);
        if (post) {
            // The event is posted only after the new list has been saved, so listeners that read
            // getLinkAirlines see the update.
            EventBus.getDefault().post(new LinkAirlinesUpdateEvent());
        }
    }


    /**
     * 通过拼音的首字母分组航空公司集合
     */
    public static List<ModelAirline> buildIndex(List<ModelAirline> list)
    {
        // Sets each item's index letter from its pinyin in place, leaving items without pinyin
        // unchanged, then inserts label rows. list must not be null.
        for (ModelAirline type : list)
        {
            BaseAirline baseAirline = type.getBaseAirline();
            if (baseAirline != null)
            {
                final String pinyin = baseAirline.getPinyin();
                if (!TextUtils.isEmpty(pinyin))
                {
                    type.setFirstLetter(PinYinUtils.getIndexLetter(pinyin));
                }
            }
        }

        List<ModelAirline> myData = groupByLetter(list);

        return myData;
    }

    /**
     * 弱定位航空公司
     *
     * @param name 待匹配的关键字
     * @param airlines 所有待搜索的航空公司
     * @return 弱匹配的航空公司
     */
    public static List<ModelAirline> searchAirlines(String name, List<ModelAirline> airlines)
    {
        List<ModelAirline> results = new ArrayList<ModelAirline>();

        // Letters and digits are ranked against codes and names. Any other input is matched only
        // against the short name, case-sensitively, in input order. name must not be null.
        if(name.matches("[0-9a-zA-Z]+")){//如果输入的是全英文或数字
            name = name.toLowerCase();
            int weight = 0;
            for(ModelAirline airline : airlines)
            {
                if (airline.getBaseAirline() == null)
                {
                    continue;
                }
                final BaseAirline baseAirline = airline.getBaseAirline();
                // The first field that contains the input sets the weight: code 9, letter 8,
                // pinyin 7, English name 6. The letter field is compared without lowercasing.
                if (baseAirline.getCode() != null && baseAirline.getCode().toLowerCase().contains(name)) {
                    weight = 9;
                } else if (baseAirline.getLetter() != null && baseAirline.getLetter().contains(name)) {
                    weight = 8;
                } else if (baseAirline.getPinyin() != null && baseAirline.getPinyin().toLowerCase().contains(name)) {
                    weight = 7;
                } else if (baseAirline.getEnglish_name() != null && baseAirline.getEnglish_name().toLowerCase().contains(name)) {
                    weight = 6;
                } else {
                    continue;
                }

                airline.setWeight(weight);
                results.add(airline);
            }
            //按权重有大到小排序
            if(results.size() > 0) {
                // Orders by descending weight through weight2 - weight1. The sort is stable, so
                // ties keep their input order.
                Collections.sort(results, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        return compareWeight((ModelAirline) o1, (ModelAirline) o2);
                    }
                    private int compareWeight(ModelAirline airline1, ModelAirline airline2) {
                        return airline2.getWeight() - airline1.getWeight();
                    }
                });
            }

        }else{

            for (ModelAirline airline : airlines)
            {
                BaseAirline baseAirline = airline.getBaseAirline();
                if (baseAirline != null && baseAirline.getShort_name() != null &&
                        baseAirline.getShort_name().contains(name))
                {
                    results.add(airline);
                }
            }
        }

        return results;
    }

    /**
     * 获取当前索引字母在数据集合中所处的位置
     *
     * @param letterCode 对应的大写字母
     * @param datas 当前数据集合
     */
    public static int indexOfLetter(int letterCode, List<ModelAirline> datas){

        // Compares letterCode with the character code of the label's first letter, uppercased.
        // Returns the label's position, or -1 when no label has that letter.
        for(int i=0,size=datas.size();i<size;i++){

            ModelAirline bo = datas.get(i);
            if(!bo.isLetterLabel()){
                continue;
            }

            boolean isEmpty = TextUtils.isEmpty(bo.getFirstLetter());
            if(isEmpty){
                continue;
            }

            int indexLetter = bo.getFirstLetter().toUpperCase().charAt(0);
            if(letterCode == indexLetter){
                return i;
            }
        }

        return -1;
    }

    /**
     * 返回当前list中的字母索引数组
     */
    public static String[] getFirstLetters(List<ModelAirline> list){

        // Builds a comma-joined string of distinct label letters in list order, then splits it.
        // Labels A, B, A give {"A", "B"}.
        String letters = "";

        for(ModelAirline airline : list){
            if(!airline.isLetterLabel() || airline.getFirstLetter() == null){
                continue;
            }
            if(letters.contains(airline.getFirstLetter())){
                continue;
            }
            if(letters.length() == 0){
                letters = airline.getFirstLetter();
            }else{
                letters = letters + "," + airline.getFirstLetter();
            }
        }

        // With no labels this returns {""}, an array of one empty string.
        return letters.split(",");
    }

    /**
     * 拿到用户选择过的航空公司
     */
    public static SelectedAirlineResultModel getSelectedResult(List<ModelAirline> datas){
        // Null or empty input gives null. Otherwise the result is non-null, with its lists set
        // only when some non-label row is selected.
        if (datas == null || datas.size() == 0){
            return null;
        }

        SelectedAirlineResultModel result = new SelectedAirlineResultModel();
        List<ModelAirline> selectedAirlines = new ArrayList<>();
        List<Integer> selectedIndexes = new ArrayList<>();

        for(int i=0,size=datas.size();i<size;i++){
            ModelAirline bo = datas.get(i);
            if(bo.isLetterLabel() || !bo.isSelected()){
                continue;
            }
            selectedAirlines.add(bo);
            // Positions count label rows too, so they index the same flat list.
            selectedIndexes.add(i);
        }

        if(selectedAirlines.size() > 0){
            result.setSelectedAirlines(selectedAirlines);
            result.setSelectedIndexes(selectedIndexes);
        }

        return result;
    }

    /**
     * Labels are added the first time a letter appears, and airlines follow in input order, so the
     * input must already be ordered by letter for each airline to sit under its own label.
     */
    private static List<ModelAirline> groupByLetter(List<ModelAirline> list){
        if(list == null){
            return null;
        }
        List<ModelAirline> myData = new ArrayList<>();
        String seenLetters = "";
        List<ModelAirline> otherList = null;
        for(ModelAirline bo : list){

            String letter = bo.getFirstLetter();
            boolean isEmpty = TextUtils.isEmpty(letter);

            // Only a single uppercase A–Z letter forms a regular group. Anything else goes to the
            // "#" group.
            boolean matched = (!isEmpty && letter.matches("[A-Z]"));
            if(matched){ // bo 的拼音首字母是A-Z,则按常规分组添加
                if(!seenLetters.contains(letter)){
                    seenLetters = seenLetters + letter;

                    ModelAirline labelBo = new ModelAirline();
                    labelBo.setLetterLabel(true);
                    labelBo.setFirstLetter(letter);
                    myData.add(labelBo);
                }
            }else{ //bo的拼音首字母非A-Z,则需要特殊处理,分组到一组,标签为#,添加到all的末尾
                if(otherList == null){
                    otherList = new ArrayList<>();

                    ModelAirline labelBo = new ModelAirline();
                    labelBo.setLetterLabel(true);
                    labelBo.setFirstLetter("#");
                    otherList.add(labelBo);
                }
                otherList.add(bo);
                continue;
            }
            myData.add(bo);
        }

        // The "#" group, with its label first, is appended after all lettered groups.
        if(otherList!=null){
            myData.addAll(otherList);
        }

        return myData;
    }

}
