/*
 * Static helpers behind the airport picker: exact lookups by name or code, weighted fuzzy search,
 * building a letter-indexed list with label rows, tracking selections, and keeping followed
 * airports and a short search history in AppPreferences under fixed keys. buildIndex sets each
 * item's first letter and groupByLetter then inserts label rows. The flat list that results is
 * what indexOfLetter, getFirstLetters, getSelectedResult and restoreSelection work on. Saved
 * selection indexes are positions in that list, label rows included, so restoring them marks the
 * right items only on a list built the same way.
 */
package com.zenverio.goms.kmg.flight.quicksearch;

import android.content.Context;
import android.text.TextUtils;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.model.ModelAirdrome;
import com.zenverio.goms.kmg.model.green.BaseAirport;
import com.zenverio.goms.kmg.model.json.SelectedAirdromeResultModel;
import com.zenverio.goms.kmg.util.GsonHolder;
import com.zenverio.goms.kmg.util.PinYinUtils;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 机场工具类
 */
public class AirdromeUtils {

    /**
     * Returns a list with at most one airport: the first whose airport name equals name, ignoring
     * case.
     */
    public static List<BaseAirport> findAirportByName(String name, List<BaseAirport> allAirports)
    {
        if (allAirports == null || allAirports.size() == 0)
        {
            // A null or empty source gives a fresh empty list, never null.
            return new ArrayList<>();
        }

        List<BaseAirport> mResultList = new ArrayList<>();
        for (BaseAirport airport : allAirports)
        {
            if (airport == null)
            {
                continue;
            }

            String chinese = airport.getAirport_name();

            if (chinese != null && chinese.equalsIgnoreCase(name))
            {
                mResultList.add(airport);
                // Stops at the first match, so the result never holds more than one airport.
                break;
            }
        }
        return mResultList;
    }

    /**
     * The code's length picks the field: 3 characters are compared with the IATA code, 4 with the
     * ICAO code, and any other length matches nothing. For example, "abcd" is checked only against
     * ICAO codes. code must not be null, because it is lowercased before the loop.
     */
    public static List<BaseAirport> findAirportByCode(String code, List<BaseAirport> allAirports) {

        List<BaseAirport> mResultList = new ArrayList<>();
        if (allAirports == null || allAirports.size() == 0) {
            return mResultList;
        }
        code = code.toLowerCase();

        for (BaseAirport airport : allAirports) {
            if (airport == null) {
                continue;
            }
            if (code.length() == 3) {
                String iata = airport.getIata();
                if (iata != null && iata.equalsIgnoreCase(code)) {
                    mResultList.add(airport);
                    break;
                }
            } else if (code.length() == 4) {
                String icao = airport.getIcao();
                if (icao != null && icao.equalsIgnoreCase(code)) {
                    mResultList.add(airport);
                    break;
                }
            }
        }
        return mResultList;
    }

    /**
     * 通过英文或者拼音查找机场
     *
     * @param text 英文或者拼音
     * @param allAirports 所有机场
     * @return 首个英文或者拼音弱匹配的机场
     */
    public static List<BaseAirport> searchAirportByEnglishOrPinyin(String text, List<BaseAirport> allAirports)
    {
        // Returns the first airport whose lowercased English name, or whose pinyin as stored,
        // contains the lowercased text, as a list of zero or one. text must not be null.
        List<BaseAirport> resultList = new ArrayList<>();
        if (allAirports == null || allAirports.size() == 0)
        {
            return resultList;
        }
        text = text.toLowerCase();

        for (BaseAirport airport : allAirports)
        {
            if (airport != null &&
                    ((airport.getEn_name() != null && airport.getEn_name().toLowerCase().contains(text)) ||
                    (airport.getPinyin() != null && airport.getPinyin().contains(text))))
            {
                resultList.add(airport);
                break;
            }
        }

        return resultList;
    }

    /**
     * 通过拼音的首字母分组机场集合
     */
    public static List<ModelAirdrome> buildIndex(List<ModelAirdrome> allAirports)
    {
        // Mutates each item in place, setting its index letter from the pinyin. Items without
        // pinyin keep whatever first letter they already had. allAirports must not be null here,
        // even though groupByLetter checks for null.
        for (ModelAirdrome type : allAirports)
        {
            BaseAirport baseAirport = type.getBaseAirport();
            if (baseAirport != null)
            {
                String pinyin = baseAirport.getPinyin();
                if (!TextUtils.isEmpty(pinyin))
                {
                    type.setFirstLetter(PinYinUtils.getIndexLetter(pinyin));
                }
            }
        }

        return groupByLetter(allAirports);
    }

    /**
     * 弱定位机场
     *
     * @param name 待匹配的关键字
     * @param airports 所有待搜索的机场
     * @return 弱匹配的机场
     */
    public static List<ModelAirdrome> searchAirdromes(String name, List<ModelAirdrome> airports)
    {
        List<ModelAirdrome> results = new ArrayList<ModelAirdrome>();

        // Input made only of letters is matched as a fragment of codes and names and ranked.
        // Anything else, such as Chinese, digits or mixed input, is matched only against the
        // airport name. name must not be null.
        if(name.matches("[a-zA-Z]+")){//如果输入的是全英文
            name = name.toLowerCase();
            // Every airport that matches overwrites weight in one of the branches, and every
            // non-match skips with continue, so no value carries over from the previous airport.
            int weight = 0;
            for(ModelAirdrome airdrome : airports)
            {
                BaseAirport baseAirport = airdrome.getBaseAirport();
                if (baseAirport == null)
                {
                    continue;
                }

                // The first field that contains the input decides the weight: IATA 9, letter 8,
                // ICAO 7, pinyin 6, English name 5. For example, input found in both the IATA code
                // and the pinyin scores 9.
                if (baseAirport.getIata() != null && baseAirport.getIata().toLowerCase().contains(name)) {
                    weight = 9;
                } else if (baseAirport.getLetter() != null && baseAirport.getLetter().toLowerCase().contains(name)) {
                    weight = 8;
                } else if (baseAirport.getIcao() != null && baseAirport.getIcao().toLowerCase().contains(name)) {
                    weight = 7;
                } else if (baseAirport.getPinyin() != null && baseAirport.getPinyin().toLowerCase().contains(name)) {
                    weight = 6;
                } else if (baseAirport.getEn_name() != null && baseAirport.getEn_name().toLowerCase().contains(name)) {
                    weight = 5;
                } else {
                    continue;
                }

                // The weight is stored on the caller's own item, not on a copy.
                airdrome.setWeidht(weight);
                results.add(airdrome);
            }
            //按权重有大到小排序
            if(results.size() > 0) {
                // Sorts by descending weight: comparing weight 6 with weight 9 gives 9 - 6 = 3, so
                // the 9 moves ahead. Collections.sort is stable, so items of equal weight keep
                // their input order.
                Collections.sort(results, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        return compareWeight((ModelAirdrome) o1, (ModelAirdrome) o2);
                    }
                    private int compareWeight(ModelAirdrome airdrome1, ModelAirdrome airdrome2) {
                        return airdrome2.getWeidht() - airdrome1.getWeidht();
                    }
                });
            }

        } else
        {   //输入了其他中文字符
            // This branch uses a case-sensitive substring match with no weighting, so results stay
            // in input order.
            for(ModelAirdrome airdrome : airports){
                BaseAirport baseAirport = airdrome.getBaseAirport();
                if (baseAirport != null && baseAirport.getAirport_name() != null &&
                        baseAirport.getAirport_name().contains(name)) {
                    results.add(airdrome);
                }
            }
        }

        return results;
    }

    /**
     * 获取当前索引字母在数据集合中所处的位置
     *
     * @param letterCode 对应的大写字母
     * @param airdromes 当前数据集合
     */
    public static int indexOfLetter(int letterCode, List<ModelAirdrome> airdromes){

        // Matches letterCode against the character code of the label's first letter, uppercased.
        // Returns the label's position for scrolling, or -1 if no label has that letter.
        for(int i=0,size=airdromes.size();i<size;i++){
            ModelAirdrome bo = airdromes.get(i);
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
    public static String[] getFirstLetters(List<ModelAirdrome> list){
        // Collects the distinct label letters in list order as a comma-joined string, then splits
        // it. For example, labels A, B, A give "A,B" and then {"A", "B"}.
        String letters = "";
        for (ModelAirdrome airport : list) {
            if (!airport.isLetterLabel() || airport.getFirstLetter() == null){
                continue;
            }
            // The duplicate check is a substring test on the letters gathered so far.
            if (letters.contains(airport.getFirstLetter())) {
                continue;
            }
            if(letters.length() == 0){
                letters = airport.getFirstLetter();
            } else {
                letters = letters + "," + airport.getFirstLetter();
            }
        }
        // When there are no labels, "".split(",") returns an array holding one empty string, not
        // an empty array.
        return letters.split(",");
    }

    /**
     * 返回所有的选中的item
     */
    public static List<String> getSelectedIatas(List<ModelAirdrome> datas){

        List<String> arrays = new ArrayList<>();
        if (datas == null || datas.size() == 0){
            return arrays;
        }

        // Each selected item must have a base airport. The IATA codes come back in list order.
        for (ModelAirdrome bo : datas) {
            if(!bo.isSelected()){
                continue;
            }
            String iata = bo.getBaseAirport().getIata();
            arrays.add(iata);
        }

        return arrays;
    }

    /**
     * 拿到用户选择过的机场
     */
    public static SelectedAirdromeResultModel getSelectedResult(List<ModelAirdrome> datas){
        // Gives null for null or empty input. Otherwise the result is always non-null, but its
        // lists stay unset when nothing is selected.
        if (datas == null || datas.size() == 0){
            return null;
        }

        SelectedAirdromeResultModel result = new SelectedAirdromeResultModel();
        List<ModelAirdrome> selectedAirdromes = new ArrayList<>();
        List<Integer> selectedIndexes = new ArrayList<>();

        for(int i=0,size=datas.size();i<size;i++){
            ModelAirdrome bo = datas.get(i);
            if(bo.isLetterLabel() || !bo.isSelected()){
                continue;
            }
            selectedAirdromes.add(bo);
            // The index is the position in the full list, label rows included.
            selectedIndexes.add(i);
        }

        if(selectedAirdromes.size() > 0){
            result.setSelectedAirdromes(selectedAirdromes);
            result.setSelectedAirdromeIndexes(selectedIndexes);
        }

        return result;
    }

    /**
     * 恢复选中状态
     *
     * @param strs 数组字符串
     * @param datas 所有数据源
     */
    public static void restoreSelection(String strs, List<ModelAirdrome> datas){

        if(TextUtils.isEmpty(strs)){
            return;
        }

        // The TypeToken carries the generic List<Integer> type, so Gson can parse the JSON array
        // of indexes.
        Type type = new TypeToken<List<Integer>>(){}.getType();
        List<Integer> selectedIndexes = GsonHolder.getGson().fromJson(strs, type);

        if(selectedIndexes == null || selectedIndexes.size() == 0){
            return;
        }

        int validation = selectedIndexes.size();
        int size = datas.size();

        for(int i=0;i<validation;i++){

            Integer index = selectedIndexes.get(i);
            // Indexes at or past the list size are skipped: with size 10, [2, 12] selects only
            // position 2. Selections already set are not cleared.
            if(index < size){
                ModelAirdrome bo = datas.get(index);
                bo.setSelected(true);
            }
        }
    }

    /**
     * 关注机场的保存
     *
     * @param airports 关注的机场
     */
    public static void saveFollowAirports(List<String> airports){
        AppPreferences.getInstance().putUserObject("key_follow_airport", airports);
    }

    /**
     * 获取所有关注的机场
     */
    public static List<String> getFollowAirports(){
        TypeToken<List<String>> t = new TypeToken<List<String>>() { };
        // Reads back the list that saveFollowAirports stored under the same key.
        return AppPreferences.getInstance().getUserObject("key_follow_airport", t);
    }

    /**
     * 保存查询记录(这个采用数组的方式保存)
     */
    public static void addSelectedHistory(ModelAirdrome airdrome){
        //最多保存5个记录
        TypeToken<List<ModelAirdrome>> t = new TypeToken<List<ModelAirdrome>>() { };
        List<ModelAirdrome> datas = AppPreferences.getInstance().getUserObject("key_selected_airdrome_history_record", t);

        if(datas == null || datas.size() == 0){
            datas = new ArrayList<>();
            datas.add(airdrome);
        } else {
            // Removes an earlier entry with the same IATA code, ignoring case, so a repeat moves
            // to the front instead of appearing twice. The break ends the loop right after the
            // removal, before the iterator is used again.
            for (ModelAirdrome mInfo: datas) {
                if(mInfo.getBaseAirport()!=null && airdrome.getBaseAirport()!=null
                        && mInfo.getBaseAirport().getIata()!=null
                        && mInfo.getBaseAirport().getIata().equalsIgnoreCase(airdrome.getBaseAirport().getIata())){
                    datas.remove(mInfo);
                    break;
                }
            }
            // Newest entries go first.
            datas.add(0, airdrome);
            //保存5条
            if(datas.size()>5) {
                // Keeps the five newest entries: a sixth insert drops the oldest.
                datas = datas.subList(0, 5);
            }

        }
        //保存所有数据集合
        AppPreferences.getInstance().putUserObject("key_selected_airdrome_history_record", datas);
    }

    /**
     * 获取执行的那条记录
     */
    public static List<ModelAirdrome> getSelectedHistory(Context mContext){
        // Returns null when no history is stored. Otherwise it returns the entries unselected,
        // headed by one label row whose text comes from R.string.query_record, matching the
        // label/item layout that buildIndex produces.
        TypeToken<List<ModelAirdrome>> t = new TypeToken<List<ModelAirdrome>>() { };
        List<ModelAirdrome> datas = AppPreferences.getInstance().getUserObject("key_selected_airdrome_history_record", t);
        if(datas == null || datas.size() == 0){
            return null;
        }
        ModelAirdrome labelBo;
        for (ModelAirdrome info : datas) {
            info.setSelected(false);
        }
        labelBo = new ModelAirdrome();
        labelBo.setLetterLabel(true);
        labelBo.setFirstLetter(mContext.getString(R.string.query_record));
        datas.add(0, labelBo);
        return datas;
    }

    /**
     * A label is added only the first time its letter is seen, and items are appended in input
     * order. Grouping is therefore correct only when the input is already ordered by letter. For
     * example, letters A, B, A give [label A, item, label B, item, item], with the second A item
     * under B.
     */
    private static List<ModelAirdrome> groupByLetter(List<ModelAirdrome> list){
        if(list == null){
            return null;
        }
        List<ModelAirdrome> myData = new ArrayList<>();
        String seenLetters = "";
        List<ModelAirdrome> otherList = null;
        for(ModelAirdrome bo : list){

            String letter = bo.getFirstLetter();
            boolean isEmpty = TextUtils.isEmpty(letter);

            // Only a single uppercase A–Z letter counts. An empty, lowercase or multi-character
            // letter goes to the "#" group.
            boolean matched = (!isEmpty && letter.matches("[A-Z]"));
            if(matched){ // bo 的拼音首字母是A-Z,则按常规分组添加
                if(!seenLetters.contains(letter)){
                    seenLetters = seenLetters + letter;

                    ModelAirdrome labelBo = new ModelAirdrome();
                    labelBo.setLetterLabel(true);
                    labelBo.setFirstLetter(letter);
                    myData.add(labelBo);
                }
            }else{ //bo的拼音首字母非A-Z,则需要特殊处理,分组到一组,标签为#,添加到all的末尾
                // The "#" label is created once, the first time an item falls into this group.
                if(otherList == null){
                    otherList = new ArrayList<>();

                    ModelAirdrome labelBo = new ModelAirdrome();
                    labelBo.setLetterLabel(true);
                    labelBo.setFirstLetter("#");
                    otherList.add(labelBo);
                }
                otherList.add(bo);
                continue;
            }
            myData.add(bo);
        }

       // The "#" group always comes after every lettered group.
       if(otherList!=null){
           myData.addAll(otherList);
       }

        return myData;
    }

}
