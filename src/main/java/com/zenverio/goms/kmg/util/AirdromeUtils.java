/*
 * Helpers behind an airdrome picker list: search, letter-index lookup, saving and restoring a
 * selection, a recent-search history and attention add/cancel requests. The list mixes real
 * airdromes with letter-label rows, and most helpers either seek or skip those rows through
 * isLetterLabel. The history lives in user preferences under one key. saveAirdromeHistory writes
 * it newest first, and getSelectedAirdromeHistory reads it back with a heading row in front.
 * buildSelectedResult records the selection as list positions, and restoreAirdromeSelection
 * applies positions back onto a list with the same layout.
 */
package com.zenverio.goms.kmg.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zenverio.android.http.RetrofitClient;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.http.DialogNetworkObserver;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.model.ModelAirdrome;
import com.zenverio.goms.kmg.model.api.IWeatherApi;
import com.zenverio.goms.kmg.model.json.SelectedAirdromeResultModel;
import com.zenverio.goms.kmg.model.json.SimpleResponseModel;
import com.zenverio.goms.kmg.network.RequestSigner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class AirdromeUtils {

    /**
     * Returns the position of the first letter-label row whose label, upper-cased, starts with the
     * given character code. It returns -1 when no row matches. For example, letter 'B' (66)
     * matches a label "b".
     */
    public static int findAirdromeLetterIndex(int letter, List<ModelAirdrome> airdromes) {
        int size = airdromes.size();
        for (int i = 0; i < size; i++) {
            ModelAirdrome airdrome = airdromes.get(i);
            if (airdrome.isLetterLabel() && !TextUtils.isEmpty(airdrome.getFirstLetter())) {
                if (letter == airdrome.getFirstLetter().toUpperCase().charAt(0)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Returns null rather than an empty list when nothing is stored, so callers must check for
     * null. Stored items are unselected first. A label row holding the record heading is then put
     * at position 0, which moves each stored item down by one.
     */
    public static List<ModelAirdrome> getSelectedAirdromeHistory(Context context) {
        List<ModelAirdrome> items = AppPreferences.getInstance().getUserObject("key_selected_airdrome_history_record", new com.google.gson.reflect.TypeToken<List<ModelAirdrome>>() {
        });
        if (items == null || items.size() == 0) {
            return null;
        }
        for (ModelAirdrome item : items) {
            item.setSelected(false);
        }
        ModelAirdrome title = new ModelAirdrome();
        title.setLetterLabel(true);
        title.setFirstLetter(context.getString(R.string.query_record));
        items.add(0, title);
        return items;
    }

    /**
     * A query made only of letters is matched without regard to case against several fields and
     * then ranked. Any other query is a plain substring test on the Chinese name. An empty query
     * fails the regex too, so it takes that path and matches every item that has a name.
     */
    public static List<ModelAirdrome> filterAirdromes(final String query, final List<ModelAirdrome> airdromes) {
        List<ModelAirdrome> filteredItems = new ArrayList<>();
        boolean isEN = query.matches("[a-zA-Z]+");
        if (isEN) {
            final String lowerCaseFilter = query.toLowerCase();
            for (ModelAirdrome item : airdromes) {
                // Only the first field that matches counts, in this order: IATA 9,
                // all_first_letter 8, code4 7, pinyin 6, English name 5. all_first_letter is
                // compared without lowering its case. For the query "pe", an item with IATA "PEK"
                // gets 9 even if its English name also matches. Items that match nothing are
                // dropped.
                int weight = 0;
                if (item.getAirport_iata() != null && item.getAirport_iata().toLowerCase().contains(lowerCaseFilter)) {
                    weight = 9;
                } else if (item.getAll_first_letter() != null && item.getAll_first_letter().contains(lowerCaseFilter)) {
                    weight = 8;
                } else if (item.getCode4() != null && item.getCode4().toLowerCase().contains(lowerCaseFilter)) {
                    weight = 7;
                } else if (item.getLowerPinYin().contains(lowerCaseFilter)) {
                    weight = 6;
                } else if (item.getEn_name() != null && item.getEn_name().toLowerCase().contains(lowerCaseFilter)) {
                    weight = 5;
                } else {
                    continue;
                }
                // The weight is written onto the shared item itself, so the objects in the input
                // list keep the weight from the last query.
                item.setWeidht(weight);
                filteredItems.add(item);

            }

            if (filteredItems.size() > 0) {
                // Sorts by weight, highest first. Collections.sort is stable, so items with equal
                // weight keep their input order. The subtraction cannot overflow for weights 5 to
                // 9.
                Collections.sort(filteredItems, new Comparator<ModelAirdrome>() {
                    @Override
                    public int compare(ModelAirdrome o1, ModelAirdrome o2) {
                        return o2.getWeidht() - o1.getWeidht();
                    }
                });
            }
        } else {
            for (ModelAirdrome item : airdromes) {
                if (item.getCn_name() != null && item.getCn_name().contains(query)) {
                    filteredItems.add(item);
                }
            }
        }
        return filteredItems;
    }

    /**
     * Sends a signed attention request. "add" and "cancel" go in the form body only when they are
     * non-empty, and the user id goes in the params. On failure the error is shown against the
     * activity and the callback is not run. On success the callback runs on the main thread.
     */
    public static void updateAttention(final Activity context, String add, String cancel, final AirdromeCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", AppPreferences.getInstance().getUserIdKey());
        Map<String, Object> formBody = new HashMap<>();
        if (!TextUtils.isEmpty(add)) {
            formBody.put("add", add);
        }
        if (!TextUtils.isEmpty(cancel)) {
            formBody.put("cancel", cancel);
        }
        RetrofitClient.createRetrofit()
                .create(IWeatherApi.class)
                .airdromeAttentionOperation(RequestSigner.sign(params, formBody))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DialogNetworkObserver<SimpleResponseModel>(context, true) {
                            @Override
                            public void onFailure(Throwable e) {
                                ErrorHandler.showError(context, e);
                            }

                            @Override
                            public void onSuccess(SimpleResponseModel t) {
                                callback.onComplete();
                            }
                        }
                );
    }

    /**
     * Keeps at most five entries, newest first, and no two entries share an IATA code. Saving C
     * onto [A,B,C,D,E] gives [C,A,B,D,E]. Saving F onto that list gives [F,A,B,C,D].
     */
    public static void saveAirdromeHistory(ModelAirdrome airdrome) {
        List<ModelAirdrome> items = AppPreferences.getInstance().getUserObject("key_selected_airdrome_history_record", new com.google.gson.reflect.TypeToken<List<ModelAirdrome>>() {
        });
        if (items != null && items.size() != 0) {
            for (ModelAirdrome shouldRemove : items) {
                if (shouldRemove.getAirport_iata().equals(airdrome.getAirport_iata())) {
                    // Leaving the loop right after the removal matters. Going on with the for-each
                    // over a list that was just changed could throw
                    // ConcurrentModificationException.
                    items.remove(shouldRemove);
                    break;
                }
            }
            items.add(0, airdrome);
            if (items.size() > 5) {
                // subList gives a view of the first five entries, and that view is what gets
                // stored.
                items = items.subList(0, 5);
            }
        } else {
            items = new ArrayList<>();
            items.add(airdrome);
        }

        AppPreferences.getInstance().putUserObject("key_selected_airdrome_history_record", items);
    }

    /**
     * 得到所有首字母标签
     *
     * @param filteredItems 过滤后的全集
     * @return 处理后的包含所有不重复首字母的数组
     */
    public static String[] getLetterLabels(List<ModelAirdrome> filteredItems) {
        // Labels are gathered into one comma-joined string. Duplicates are skipped by a substring
        // test on that string, so a label found inside an earlier one (such as "A" after "AB") is
        // skipped too. With no label rows, splitting the empty string gives a one-element array
        // holding "".
        String labelsString = new String();
        for (ModelAirdrome item : filteredItems) {
            if (item.isLetterLabel() && item.getFirstLetter() != null && !labelsString.contains(item.getFirstLetter())) {
                if (labelsString.length() == 0) {
                    labelsString = item.getFirstLetter();
                } else {
                    labelsString += ("," + item.getFirstLetter());
                }
            }
        }

        return labelsString.split(",");
    }

    /**
     * Returns null for a null or empty list. Otherwise a result is always returned, but its
     * airdromes and indexes are set only when at least one non-label item is selected. Indexes are
     * positions in the given list, label rows included: in [label A, X, Y selected] the index is
     * 2.
     */
    public static SelectedAirdromeResultModel buildSelectedResult(List<ModelAirdrome> airdromes) {
        if (airdromes == null || airdromes.size() == 0) {
            return null;
        } else {
            SelectedAirdromeResultModel result = new SelectedAirdromeResultModel();
            List<ModelAirdrome> selectedItems = new ArrayList<>();
            List<Integer> indexes = new ArrayList<>();
            int size = airdromes.size();
            for (int i = 0; i < size; i++) {
                ModelAirdrome airdrome = airdromes.get(i);
                if (!airdrome.isLetterLabel() && airdrome.isSelected()) {
                    selectedItems.add(airdrome);
                    indexes.add(i);
                }
            }

            if (selectedItems.size() > 0) {
                result.setSelectedAirdromes(selectedItems);
                result.setSelectedAirdromeIndexes(indexes);
            }
            return result;
        }
    }

    /**
     * Expects a JSON array of positions like the ones buildSelectedResult records. Positions at or
     * past the end of the list are skipped, so a shorter list just restores fewer selections. An
     * empty string or an empty array does nothing.
     */
    public static void restoreAirdromeSelection(String selectedIndexString, List<ModelAirdrome> airdromes) {
        if (TextUtils.isEmpty(selectedIndexString)) {
            return;
        }
        List<Integer> selectedIndexes = GsonHolder.getGson().fromJson(selectedIndexString, new com.google.gson.reflect.TypeToken<List<Integer>>() {
        }.getType());
        if (selectedIndexes == null || selectedIndexes.size() == 0) {
            return;
        }
        int size = selectedIndexes.size();
        int length = airdromes.size();
        for (int i = 0; i < size; i++) {
            if (selectedIndexes.get(i) < length) {
                airdromes.get(selectedIndexes.get(i)).setSelected(true);
            }
        }
    }

    /**
     * Marks each item under attention as selected and returns their IATA codes in list order. Null
     * or empty input gives an empty list, never null.
     */
    public static List<String> getAttentionIatas(List<ModelAirdrome> selectedAirdromeHistory) {
        List<String> iatas = new ArrayList<>();
        if (selectedAirdromeHistory == null || selectedAirdromeHistory.size() == 0) {
            return iatas;
        } else {
            for (ModelAirdrome item : selectedAirdromeHistory) {
                if (item.isAttention()) {
                    item.setSelected(true);
                    iatas.add(item.getAirport_iata());
                }
            }
        }
        return iatas;
    }

    /**
     * updateAttention calls this only when its request succeeds.
     */
    public interface AirdromeCallback {
        void onComplete();
    }

}
