/*
 * Shows a searchable, letter-indexed list of airports and returns the user's choice to the caller.
 * onCreate calls initView, which reads the type extra, shows a loading dialog and starts
 * loadFollowedAirports. That path may first fetch followed IATA codes from the server; then
 * loadAirports builds the list off the main thread, and bindSideBar fills the main adapter and the
 * letter bar. Typing in the query box filters the same airport list into a second adapter, and
 * leaving by either back action goes through finishWithResult, which packs the result as JSON
 * according to type. A LinkAirportsUpdateEvent retries the load while the list is still empty.
 */
package com.zenverio.goms.kmg.flight.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.android.http.RetrofitClient;
import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.http.DialogNetworkObserver;
import com.zenverio.goms.appfmk.util.LogUtil;
import com.zenverio.goms.appfmk.util.ToastUtil;
import com.zenverio.goms.appfmk.view.dialog.LoadingDialog;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.common.adapter.AirdromeListAdapter;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.util.SoftConfigManager;
import com.zenverio.goms.kmg.flight.data.event.LinkAirportsUpdateEvent;
import com.zenverio.goms.kmg.flight.quicksearch.AirdromeUtils;
import com.zenverio.goms.kmg.model.ModelAirdrome;
import com.zenverio.goms.kmg.model.api.IBasicConfigApi;
import com.zenverio.goms.kmg.model.green.BaseAirport;
import com.zenverio.goms.kmg.model.json.AirdromeAttentionModel;
import com.gjiazhe.wavesidebar.WaveSideBar;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 选择机场的activity
 */

public class ActivitySelectAridromeNew extends BaseActivity implements View.OnClickListener {

    /**
     * Shown only for types 1 and 2, as a clear action; a tap clears every selection in both lists.
     */
    private TextView rightTitleText;

    /**
     * adapter backs the full list. searchAdapter is created on the first non-empty search and is
     * then reused by replacing its item list in place.
     */
    private MultiTypeAdapter adapter, searchAdapter;
    /**
     * Airports from the latest accepted load; it stays empty until then, and once it is non-empty
     * any later load is dropped.
     */
    private List<ModelAirdrome> airdromes = new ArrayList<>();

    private EditText queryEdit;
    private RecyclerView recyclerView, searchRecyclerView;
    private TextView noSearchResultText, titleName;
    private WaveSideBar sideBar;
    private ImageButton clearButton;

    /**
     * Mode from the key_type extra. 0 shows selection history above the list and closes without a
     * result, 1 returns the selected airports, and 2 works on followed airports.
     */
    private int type;
    /**
     * Set by the first empty airport load so the retry toast appears once; later empty loads reset
     * the airport config instead.
     */
    private boolean tipShown = false;
    /**
     * followedIatas holds the codes found at load time in type 2 and is used again on exit.
     * selectedIatas keeps the codes passed to the last load so that an update event can reload
     * with them.
     */
    private List<String> followedIatas, selectedIatas;

    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // An empty query restores the full list with its letter bar and hides the clear
            // button.
            if (s.length() == 0) {
                searchRecyclerView.setVisibility(View.GONE);
                noSearchResultText.setVisibility(View.GONE);
                sideBar.setVisibility(View.VISIBLE);
                clearButton.setVisibility(View.GONE);
            } else {
                // INVISIBLE rather than GONE keeps the bar's space in the layout while a search is
                // shown.
                sideBar.setVisibility(View.INVISIBLE);
                clearButton.setVisibility(View.VISIBLE);
                if (airdromes == null) {
                    return;
                }

                // Filtering runs synchronously on each text change, over the list accepted by the
                // last load.
                List<ModelAirdrome> dataSet = AirdromeUtils.searchAirdromes(s.toString(), airdromes);
                if (dataSet != null && dataSet.size() > 0) {
                    searchRecyclerView.setVisibility(View.VISIBLE);
                    noSearchResultText.setVisibility(View.GONE);
                    // Rows here get a click listener that refreshes the matching row of the main
                    // list.
                    if (searchAdapter == null) {
                        searchAdapter = new MultiTypeAdapter();
                        searchAdapter.register(ModelAirdrome.class, new AirdromeListAdapter(
                                ActivitySelectAridromeNew.this, type,
                                createItemClickListener()));
                        searchRecyclerView.setAdapter(searchAdapter);
                        searchAdapter.setItems(dataSet);
                    } else {
                        // Later searches clear and refill the adapter's own list in place, then
                        // redraw every row.
                        List origin = searchAdapter.getItems();
                        origin.clear();
                        origin.addAll(dataSet);
                        searchAdapter.notifyDataSetChanged();
                    }
                } else {
                    searchRecyclerView.setVisibility(View.GONE);
                    noSearchResultText.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Builds an intent for the given mode. Callers that need a preset type 1 selection use
     * newIntentWithSelection instead.
     */
    public static Intent newIntent(Context context, int type) {
        Intent intent = new Intent();
        intent.putExtra("key_type", type);
        intent.setClass(context, ActivitySelectAridromeNew.class);
        return intent;
    }

    /**
     * Always uses mode 1; indexes is later passed to AirdromeUtils.restoreSelection once the list
     * has been indexed.
     */
    public static Intent newIntentWithSelection(Context context, String indexes) {
        Intent intent = new Intent();
        intent.putExtra("key_type", 1);
        intent.putExtra("key_selected_airdrome_indexes", indexes);
        intent.setClass(context, ActivitySelectAridromeNew.class);
        return intent;
    }

    /**
     * Builds the airport list on an io thread and delivers it on the main thread. It marks
     * airports whose IATA code matches selectedIatas, ignoring case, and indexes the list with
     * AirdromeUtils.buildIndex. It then records the followed codes for type 2 or restores the
     * passed selection for type 1.
     */
    @SuppressLint("CheckResult")
    private void loadAirports(List<String> selectedIatas) {
        this.selectedIatas = selectedIatas;
        Observable.just(1)
                .map(new Function<Integer, List<ModelAirdrome>>() {
                    @Override
                    public List<ModelAirdrome> apply(Integer integer) throws Exception {
                        // An empty config produces an empty list, which the subscriber ignores;
                        // updateAirports retries the load when an update event arrives.
                        List<BaseAirport> allAirports = SoftConfigManager.getAirportList();
                        if (allAirports == null || allAirports.size() == 0) {
                            LogUtil.logInfo(className, "allAirports is null");

                            if (!tipShown) {
                                tipShown = true;
                                // This map runs on the io thread; a toast needs the main thread.
                                runOnUiThread(new Runnable() { @Override public void run() {
                                ToastUtil.showToastDebounced(getString(R.string.try_again));
                                LoadingDialog.getInstance().dismiss();
                                }});
                            } else {
                                // From the second empty load on, the airport config is reset
                                // instead of showing the toast again.
                                SoftConfigManager.resetAirportConfig();
                            }

                            // map() must not emit null
                            return new ArrayList<>();
                        }

                        List<ModelAirdrome> airdromes = new ArrayList<>();
                        for (BaseAirport airport : allAirports) {
                            ModelAirdrome modelAirdrome = new ModelAirdrome();
                            modelAirdrome.setBaseAirport(airport);
                            airdromes.add(modelAirdrome);
                        }

                        // 有已经选择的机场
                        if (ActivitySelectAridromeNew.this.selectedIatas != null && ActivitySelectAridromeNew.this.selectedIatas.size() != 0) {
                            // index counts matches so that the scan stops once every selected code
                            // has been found. For example, with 2 codes matched at the 10th and
                            // 40th airports, the loop ends after the 40th. If a code matches
                            // nothing or appears twice, limit is never reached and the scan covers
                            // the whole list.
                            int index = 0, limit = ActivitySelectAridromeNew.this.selectedIatas.size();
                            for (ModelAirdrome airdrome : airdromes) {
                                for (String iata : ActivitySelectAridromeNew.this.selectedIatas) {
                                    if (iata.equalsIgnoreCase(airdrome.getBaseAirport().getIata())) {
                                        airdrome.setSelected(true);
                                        index++;
                                        break;
                                    }
                                }

                                if (limit == index) {
                                    break;
                                }
                            }
                        }

                        // Indexing runs after the selection flags are set. From here on the method
                        // works with, and returns, the indexed list rather than airdromes.
                        List<ModelAirdrome> modelAirdromes = AirdromeUtils.buildIndex(airdromes);

                        if (type == 2) {/* followed airports */
                            // Kept for finishWithResult, which passes these codes to
                            // AirdromeAttentionModel together with the current list.
                            ActivitySelectAridromeNew.this.followedIatas = AirdromeUtils.getSelectedIatas(modelAirdromes);
                        } else if (type == 1) {/* restore selection from the passed indexes */
                            String indexes = getIntent().getStringExtra("key_selected_airdrome_indexes");
                            AirdromeUtils.restoreSelection(indexes, modelAirdromes);
                        }
                        return modelAirdromes;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ModelAirdrome>>() {
                    @Override
                    public void accept(List<ModelAirdrome> airdromes) throws Exception {
                        // The dialog is dismissed whether or not the result is used.
                        LoadingDialog.getInstance().dismiss();

                        if (airdromes == null || airdromes.size() == 0) {
                            return;
                        }

                        // A load that finishes after another has already filled the list is dropped.
                        if (ActivitySelectAridromeNew.this.airdromes.size() > 0) {
                            return;
                        }

                        // The list is adopted before bindSideBar, because that method reads
                        // airdromes for both the letters and the rows.
                        ActivitySelectAridromeNew.this.airdromes = airdromes;
                        bindSideBar();
                    }
                });
    }

    /**
     * Must run after setContentView, since it looks up views in that layout. The main adapter
     * starts with an empty list that bindSideBar later appends to, and its rows get no click
     * listener.
     */
    private void initView() {
        titleName = (TextView) findViewById(R.id.title_name);
        queryEdit = (EditText) findViewById(R.id.edit_query);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        searchRecyclerView = (RecyclerView) findViewById(R.id.search_recycler_view);
        rightTitleText = (TextView) findViewById(R.id.title_text_right);
        noDataLayout = (FrameLayout) findViewById(R.id.layout_no_data);
        noSearchResultText = (TextView) findViewById(R.id.tv_no_search_result);
        sideBar = (WaveSideBar) findViewById(R.id.side_bar);
        clearButton = (ImageButton) findViewById(R.id.btn_clear);

        LoadingDialog.getInstance().show(this);
        queryEdit.addTextChangedListener(searchWatcher);
        type = getIntent().getIntExtra("key_type", 0);
        if (type == 1 || type == 2) {
            rightTitleText.setVisibility(View.VISIBLE);
            rightTitleText.setText(getString(R.string.clear_2));
            rightTitleText.setOnClickListener(this);
        }

        clearButton.setOnClickListener(this);

        adapter = new MultiTypeAdapter();
        adapter.register(ModelAirdrome.class, new AirdromeListAdapter(this, type, null));
        adapter.setItems(new ArrayList());
        recyclerView.setAdapter(adapter);
        titleName.setText(getString(R.string.selection_airdrome));

        loadFollowedAirports();
    }

    /**
     * In type 2 the cached followed codes are used if present; otherwise they are fetched for the
     * current user with signed parameters, and loadAirports runs from the response callback. Other
     * types load with no preselection.
     */
    private void loadFollowedAirports() {
        if (type == 2) {
            List<String> followedIatas = AirdromeUtils.getFollowAirports();
            if (followedIatas != null) {
                loadAirports(followedIatas);
            } else {
                Map<String, Object> params = new HashMap<>();
                params.put("uid", AppPreferences.getInstance().getUserIdKey());

                // Both subscribeOn and observeOn use io, so loadAirports is called off the main
                // thread; it does its own thread switching.
                RetrofitClient.createRetrofit().create(IBasicConfigApi.class).getFollowAirport(RequestSigner.signParams(params, null))
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new DialogNetworkObserver<List<String>>() {
                            @Override
                            public void onFailure(Throwable e) {
                                ErrorHandler.showError(ActivitySelectAridromeNew.this, e);
                            }

                            @Override
                            public void onSuccess(List<String> iatas) {
                                loadAirports(iatas);
                            }
                        });
            }
        } else {
            loadAirports(null);
        }
    }

    /**
     * onItemClick finds the clicked airport in airdromes and refreshes its row in the main list.
     * offset is the number of rows placed ahead of the airports, which are the history rows in
     * type 0. With 3 history rows and 100 airports, the count is 103 and offset is 3, so a match
     * at index 5 refreshes row 8.
     */
    private AirdromeListAdapter.OnItemClickListener createItemClickListener() {
        return new AirdromeListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ModelAirdrome airport) {
                int size = airdromes.size();
                int offset = adapter.getItemCount() - size;
                for (int i = 0; i < size; i++) {
                    if (airport.equals(airdromes.get(i))) {
                        adapter.notifyItemChanged(i + offset);
                        break;
                    }
                }
            }
        };
    }

    /**
     * With nothing loaded, the screen closes with no result. Type 2 returns JSON under key_json
     * only when AirdromeAttentionModel reports a change. Type 1 returns the JSON of
     * AirdromeUtils.getSelectedResult when it is not null. Type 0 closes without a result, and any
     * other type returns without calling finish().
     */
    private void finishWithResult() {
        if (airdromes == null || airdromes.size() == 0) {
            finish();
            return;
        }

        Object result;
        Intent intent;
        switch (type) {
            case 2:
                result = new AirdromeAttentionModel(followedIatas, airdromes);
                if (!((AirdromeAttentionModel) result).isDataChanged()) {
                    finish();
                    return;
                }

                intent = new Intent();
                Gson gson = new Gson();
                intent.putExtra("key_json", gson.toJson(result));
                setResult(RESULT_OK, intent);
                break;
            case 1:
                result = AirdromeUtils.getSelectedResult(airdromes);
                if (result == null) {
                    finish();
                    return;
                }

                intent = new Intent();
                Gson gson1 = new Gson();
                intent.putExtra("key_json", gson1.toJson(result));
                setResult(RESULT_OK, intent);
                break;
            case 0:
                break;
            default:
                return;
        }

        finish();
    }

    /**
     * Appends to the adapter's existing items rather than replacing them, so it relies on
     * loadAirports accepting only one list.
     */
    private void bindSideBar() {
        sideBar.setIndexItems(AirdromeUtils.getFirstLetters(airdromes));
        sideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String text) {
                if (adapter != null) {
                    // The tapped letter is upper-cased and its first char is looked up in
                    // airdromes; -1 means no airport starts with it, and nothing scrolls.
                    int index = AirdromeUtils.indexOfLetter(text.toUpperCase().charAt(0), airdromes);
                    if (index != -1) {
                        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(index, 0);
                    }
                }
            }
        });

        List dataSet = adapter.getItems();
        // Type 0 puts the history rows ahead of the airports, which gives the offset that the
        // click listener accounts for.
        if (type == 0) {
            List<ModelAirdrome> history = AirdromeUtils.getSelectedHistory(this);
            if (history != null) {
                dataSet.addAll(history);
            }
        }

        dataSet.addAll(airdromes);
        adapter.notifyDataSetChanged();
    }

    /**
     * Unsets the flag on every row of both lists and redraws each list that has items; the lists
     * themselves are not emptied.
     */
    private void clearSelections() {
        if (adapter != null && adapter.getItems() != null && adapter.getItemCount() > 0) {
            for (ModelAirdrome output : (List<ModelAirdrome>) adapter.getItems()) {
                output.setSelected(false);
            }
            adapter.notifyDataSetChanged();
        }

        if (searchAdapter != null && searchAdapter.getItems() != null && searchAdapter.getItemCount() > 0) {
            for (ModelAirdrome output : (List<ModelAirdrome>) searchAdapter.getItems()) {
                output.setSelected(false);
            }
            searchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Both the toolbar back and the system back go through finishWithResult, so the result is set
     * before the screen closes.
     */
    @Override
    public void onBack(View view) {
        finishWithResult();
    }
    
    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    @Override
    public void onClick(View v) {
        if (v == rightTitleText) {
            clearSelections();
        } else if (v == clearButton) {
            // Emptying the query fires searchWatcher, which hides the search list and shows the
            // letter bar again.
            queryEdit.setText("");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_aridrome);
        initView();
    }

    @Override
    protected void onDestroy() {
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Registered in onStart and unregistered only in onDestroy, so events still arrive while the
     * screen is stopped.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    
    /**
     * Runs on the main thread. It retries the load only while no airports have been accepted,
     * reusing the codes from the previous load.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void updateAirports(LinkAirportsUpdateEvent event) {
        if (this.airdromes == null || this.airdromes.size() == 0) {
            // airports has been updated but all airports null, so reload
            loadAirports(this.selectedIatas);
        }
    }
}
