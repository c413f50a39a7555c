/*
 * The airline version of the airdrome picker helpers. It covers search ranking, letter-label
 * lookup, a five-entry recent history in user preferences, and saving and restoring a selection by
 * list position. Lists mix airlines with letter-label rows: the lookup and label helpers seek
 * those rows, and the selection helpers skip them. buildSelectedAirlineResult and
 * restoreAirlineSelection work as a pair, so the list being restored must have the layout the
 * positions were taken from.
 */
package com.zenverio.goms.kmg.util;

import android.text.TextUtils;

import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.model.json.ModelAirline;
import com.zenverio.goms.kmg.model.json.SelectedAirlineResultModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AirlineUtils {

    /**
     * Returns the position of the first label row whose first character, upper-cased, equals the
     * given code. It returns -1 when no row matches.
     */
    public static int findAirlineLetterIndex(int letter, List<ModelAirline> airlines) {
        int size = airlines.size();
        for (int i = 0; i < size; i++) {
            ModelAirline airline = airlines.get(i);
            if(airline.isLetterLabel() && !TextUtils.isEmpty(airline.getFirstLetter())) {
                if(letter == airline.getFirstLetter().toUpperCase().charAt(0)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public static List<ModelAirline> filterAirlines(final String query, final List<ModelAirline> airlines) {
        List<ModelAirline> filteredItems = new ArrayList<>();
        // A query made only of letters is ranked over several fields. Any other query, including
        // an empty one, is a substring test on the Chinese name, and an empty query keeps every
        // item that has a name.
        boolean isEN = query.matches("[a-zA-Z]+");
        if(isEN) {
            final String lowerCaseFilter = query.toLowerCase();
            for (ModelAirline item : airlines) {

                // The first field that matches decides the weight: IATA 9, allFirstLetter 8
                // (compared without lowering its case), pinyin 7, English name 6. The query "ca"
                // on IATA "CA" gives 9. Items that match nothing are dropped.
                int v = 0;
                if (item.getAirlines_iata() != null && item.getAirlines_iata().toLowerCase().contains(lowerCaseFilter)) {
                    v = 9;
                } else if (item.getAllFirstLetter() != null && item.getAllFirstLetter().contains(lowerCaseFilter)) {
                    v = 8;
                } else if (item.getPinyin() != null && item.getPinyin().toLowerCase().contains(lowerCaseFilter)) {
                    v = 7;
                } else if (item.getEn_name() != null && item.getEn_name().toLowerCase().contains(lowerCaseFilter)) {
                    v = 6;
                } else {
                    continue;
                }

                item.setWeight(v);
                filteredItems.add(item);

            }

            if (filteredItems.size() > 0) {
                // Stable sort, highest weight first, so equal weights keep their input order.
                Collections.sort(filteredItems, new Comparator<ModelAirline>() {

                    @Override
                    public int compare(ModelAirline o1, ModelAirline o2) {
                        return o2.getWeight() - o1.getWeight();
                    }
                });
            }
        } else {
            for(ModelAirline item : airlines) {
                if(item.getCn_name() != null && item.getCn_name().contains(query)) {
                    filteredItems.add(item);
                }
            }
        }
        return filteredItems;
    }

    /**
     * The history stays newest first, unique by IATA and capped at five. For example, saving B
     * onto [A,B,C] gives [B,A,C]. The loop stops right after the removal, because going on over
     * the changed list could throw ConcurrentModificationException.
     */
    public static void saveAirlineHistory(ModelAirline airline) {
        List<ModelAirline> items = AppPreferences.getInstance().getUserObject("key_selected_airline_history_record", new com.google.gson.reflect.TypeToken<List<ModelAirline>>(){});
        if(items == null || items.size() == 0) {
            items = new ArrayList<>();
            items.add(airline);
        } else {
            for(ModelAirline shouldRemove : items) {
                if(shouldRemove.getAirlines_iata().equals(airline.getAirlines_iata())) {
                    items.remove(shouldRemove);
                    break;
                }
            }
            items.add(0, airline);
            if(items.size() > 5) {
                items = items.subList(0, 5);
            }
        }
        AppPreferences.getInstance().putUserObject("key_selected_airline_history_record", items);
    }

    /**
     * 得到所有首字母标签
     * @param filteredItems 过滤后的全集
     * @return 处理后的包含所有不重复首字母的数组
     */
    public static String[] getAirlineLetterLabels(List<ModelAirline> filteredItems) {
        // Labels are comma-joined, with a substring test against duplicates. With no label rows
        // the result is [""].
        String labelsString = new String();
        for(ModelAirline item : filteredItems) {
            if(item.isLetterLabel() && item.getFirstLetter() != null && !labelsString.contains(item.getFirstLetter())) {
                if(labelsString.length() == 0) {
                    labelsString = item.getFirstLetter();
                } else {
                    labelsString += ("," + item.getFirstLetter());
                }
            }
        }

        return labelsString.split(",");
    }

    /**
     * Returns null for null or empty input. Otherwise it returns a result whose fields are filled
     * only when a non-label airline is selected. Indexes are counted over the whole list, label
     * rows included.
     */
    public static SelectedAirlineResultModel buildSelectedAirlineResult(List<ModelAirline> airlines) {
        if(airlines == null || airlines.size() == 0) {
            return null;
        } else {
            SelectedAirlineResultModel result = new SelectedAirlineResultModel();
            List<ModelAirline> selectedAirlines = new ArrayList<>();
            List<Integer> indexes = new ArrayList<>();
            int size = airlines.size();
            for(int i = 0; i < size; i++) {
                ModelAirline airline = airlines.get(i);
                if(!airline.isLetterLabel() && airline.isSelected()) {
                    selectedAirlines.add(airline);
                    indexes.add(i);
                }
            }

            if(selectedAirlines.size() > 0) {
                result.setSelectedAirlines(selectedAirlines);
                result.setSelectedIndexes(indexes);
            }
            return result;
        }
    }

    /**
     * Parses a JSON array of positions and selects each one that is below the list size. An empty
     * string or an empty array does nothing.
     */
    public static void restoreAirlineSelection(String selectedIndexString, List<ModelAirline> airlines) {
        if(TextUtils.isEmpty(selectedIndexString)) {
            return;
        }
        List<Integer> selectedIndexes = GsonHolder.getGson().fromJson(selectedIndexString, new com.google.gson.reflect.TypeToken<List<Integer>>(){}.getType());
        if(selectedIndexes == null || selectedIndexes.size() == 0) {
            return;
        }
        int size = selectedIndexes.size();
        int length = airlines.size();
        for(int i = 0; i < size; i++) {
            if(selectedIndexes.get(i) < length) {
                airlines.get(selectedIndexes.get(i)).setSelected(true);
            }
        }
    }
}
