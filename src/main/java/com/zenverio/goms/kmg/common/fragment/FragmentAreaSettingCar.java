/*
 * Shows a checklist of car types whose first row stands for all of them, and passes the user's
 * choice to the host through saveSelection. On view creation, setupContent either reuses the list
 * kept in AppPreferences while its fetch time is under seven days old, or requests the types from
 * the server and builds a fresh list with every row selected. Taps go through itemClickListener to
 * selectItem, which keeps row 0 in step with the other rows and rebuilds the chosen keys and
 * server values. When the airport check fails, the screen shows a disabled notice and leaves items
 * null, and saveSelection and selectAll return early on the same check.
 */
package com.zenverio.goms.kmg.common.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenverio.goms.appfmk.base.BaseFragment;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.common.adapter.FlightFilterSettingAdapter;
import com.zenverio.goms.kmg.config.AirportCodeChecker;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.model.json.ModelFlightListFilterSettingItem;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FragmentAreaSettingCar extends BaseFragment {

    private ListView listView;
    private FlightFilterSettingAdapter adapter;
    /**
     * Backing list for the selection logic, the adapter and persistence; index 0 is the all row.
     */
    List<ModelFlightListFilterSettingItem> items;
    /**
     * Space-joined keys of the chosen rows, or the all row's key when every row is chosen, or null
     * after the all row is cleared.
     */
    private String selectedKey = null;
    /**
     * Comma-joined serve values of the chosen rows, or the all row's serve value when every row is
     * chosen.
     */
    private String selectedServeValue = null;
    /**
     * Set on any tap or selectAll call; nothing in this class resets it.
     */
    private boolean changed = false;

    public static FragmentAreaSettingCar newInstance() {
        FragmentAreaSettingCar fragment = new FragmentAreaSettingCar();
        return fragment;
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Ignores clicks past the end of the list, including when items was never loaded.
            if (items == null || items.size() <= position) return;
            selectItem(position);
            // A full refresh is needed because selectItem can flip every row, not just the tapped
            // one.
            adapter.notifyDataSetChanged();
        }
    };

    private void selectItem(int position) {
        ModelFlightListFilterSettingItem item = items.get(position);
        item.setIsSelected(!item.isSelected());
        changed = true;

        // Row 0 drives all rows: turning it on selects every row, and turning it off clears every
        // row.
        if (position == 0) {
            if (item.isSelected()) {
                for(ModelFlightListFilterSettingItem item1: items) {
                    item1.setIsSelected(true);
                }
                selectedKey = item.getKey();
                selectedServeValue = item.getServeValue();
            } else {
                for(ModelFlightListFilterSettingItem item1: items) {
                    item1.setIsSelected(false);
                }
                selectedKey = null;
            }

        } else {
            // For any other row, rows 1 to n-1 are rescanned, joining keys with spaces and serve
            // values with commas. Example: rows [all, A, B, C] with B turned off give the key "A
            // C" and the values "vA,vC", where vA is A's serve value, and row 0 is cleared.
            StringBuffer buffer = new StringBuffer();
            StringBuffer valueBuffer = new StringBuffer();
            int size = items.size();
            boolean isAnyNoBeSelect = false;
            for(int i = 1; i < size; i ++) {
                if (items.get(i).isSelected()) {
                    if (buffer.length() == 0) {
                        buffer.append(items.get(i).getKey());
                    } else {
                        buffer.append(" " + items.get(i).getKey());
                        valueBuffer.append(",");
                    }
                    valueBuffer.append(items.get(i).getServeValue());
                } else {
                    isAnyNoBeSelect = true;
                }
            }
            // Row 0 ends selected only when no other row is unselected, and then the all row's key
            // and value replace the joined lists.
            if (isAnyNoBeSelect) {
                selectedKey = buffer.toString();
                selectedServeValue = valueBuffer.toString();
                items.get(0).setIsSelected(false);
            } else {
                selectedKey = items.get(0).getKey();
                selectedServeValue = items.get(0).getServeValue();
                items.get(0).setIsSelected(true);
            }
        }
    }

    private void setupContent() {
        listView = (ListView) getView().findViewById(R.id.list_view);
        loadingLayout = (RelativeLayout) getView().findViewById(R.id.fmk_layout_loading);
        noDataLayout = (FrameLayout) getView().findViewById(R.id.layout_no_data);

        // Returns before loading any data, so items, the adapter and the click listener stay
        // unset.
        if (!AirportCodeChecker.isInKweCompatibleGroup()) {
            noDataLayout.setVisibility(View.VISIBLE);
            TextView textView = noDataLayout.findViewById(R.id.no_data_text);
            textView.setText(getResources().getString(R.string.current_disenable));
            return;
        }

        items = AppPreferences.getInstance().getUserObject("area_setting_car", new TypeToken<List<ModelFlightListFilterSettingItem>>() {});
        // 604800000 ms is 7 days. The cached list is used only if it is non-empty and the time
        // recorded by fetchCarTypes is younger than that.
        if (items != null && items.size() > 0 && !AppPreferences.getInstance().isExpired("area_setting_car_time", 604800000L)) {
            setupAdapter();
        } else {
            fetchCarTypes();
        }
    }

    /**
     * Creates a new adapter on each call and fills it from items; listView must already be bound
     * by setupContent.
     */
    final void setupAdapter() {
        adapter = new FlightFilterSettingAdapter(getContext(), 1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        adapter.appendToList(items);
    }

    private void fetchCarTypes() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", AppPreferences.getInstance().getUserIdKey());
        params.put("type", "car_type");

        loadingLayout.setVisibility(View.VISIBLE);

        // The request runs on the io scheduler and onData runs on the main thread, so views can be
        // changed there; the subscription is kept in firstDisposable.
        firstDisposable = RequestSigner.request(ApiUrls.getFlightMonitorInitUrl(), params, null,
                new TypeToken<List<String>>() {
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new FragmentHttpObserver<ModelHttpResponse>(1, true) {

                    @Override
                    public void onData(Object data) {
                        super.onData(data);
                        boolean noData = true;

                        if (data != null) {
                            List<String> carTypeList = ((List<String>)data);
                            // A null or empty response leaves items unchanged and shows the
                            // no-data layout.
                            if (carTypeList != null && carTypeList.size() > 0) {
                                items = new ArrayList<>();

                                // 给第一个item添加"全部"
                                ModelFlightListFilterSettingItem firstItem = new ModelFlightListFilterSettingItem();
                                // The all row gets only a display key here and no serve value.
                                firstItem.setKey(getResources().getString(R.string.place_all));
                                firstItem.setSelected(true);
                                items.add(firstItem);

                                // 处理实际的数据
                                for(String name: carTypeList) {
                                    ModelFlightListFilterSettingItem item = new ModelFlightListFilterSettingItem();
                                    item.setKey(name);
                                    item.setSelected(true);
                                    items.add(item);
                                }

                                // Only the time is stored here; the list itself is written by
                                // saveSelection. A reopen before any save therefore reads whatever
                                // list was stored earlier, or fetches again if there is none.
                                AppPreferences.getInstance().recordCurrentTime("area_setting_car_time");
                                setupAdapter();
                                noData = false;
                            }
                        }

                        if (noData) {
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Writes no extra when the "all" row is selected. The intent then has no "area_setting_car"
     * extra, but the stored list is still updated.
     */
    public void saveSelection(Intent intent) {
        if (!AirportCodeChecker.isInKweCompatibleGroup()) return;
        // An extra is written only when row 0 is off. Example: rows [all off, A on, B off, C on]
        // give "A C " with a trailing space.
        if (items != null && items.size() != 0 && !items.get(0).isSelected()) {
            StringBuffer buffer = new StringBuffer();
            for(ModelFlightListFilterSettingItem item: items) {
                if (item.isSelected()) {
                    buffer.append(item.getKey() + " ");
                }
            }
            intent.putExtra("area_setting_car", buffer.toString());
        }
        // Stores the whole list with its flags, so the next setupContent restores the same ticks
        // within the seven-day window.
        if (items != null && items.size() != 0) {
            AppPreferences.getInstance().putUserObject("area_setting_car", items);
        }
    }

    /**
     * Marks every row selected, row 0 included; selectedKey and selectedServeValue keep their old
     * values.
     */
    public void selectAll() {
        if (!AirportCodeChecker.isInKweCompatibleGroup()) return;
        changed = true;

        if (items != null && items.size() > 0) {
            for (ModelFlightListFilterSettingItem item : items) {
                item.setSelected(true);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_area_setting_car, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after inflation because setupContent finds its views through getView().
        setupContent();
    }
}
