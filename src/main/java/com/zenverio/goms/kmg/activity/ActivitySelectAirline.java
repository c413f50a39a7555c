/*
 * Shows a letter-indexed, searchable list of airlines, and when opened with key_type 1 it lets the
 * user tick airlines and returns the selection as JSON. onCreate builds the views and an empty
 * main adapter, then loadAirlines reads the cached list from AppPreferences. Only when that cache
 * is empty does requestLoad register a local receiver and start ServiceAirline; a success
 * broadcast calls loadAirlines again with downloaded set, so the service is not started a second
 * time. showAirlines fills the side bar and the main list, the text watcher drives a second,
 * lazily built search list from the same airlines, and finishWithResult runs on both back paths to
 * decide what result leaves the screen.
 */
package com.zenverio.goms.kmg.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.view.dialog.LoadingDialog;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.common.fragment.AirlineListViewBinder;
import com.zenverio.goms.kmg.common.service.ServiceAirline;
import com.zenverio.goms.kmg.util.AirlineUtils;
import com.zenverio.goms.kmg.model.json.ModelAirline;
import com.zenverio.goms.kmg.model.json.SelectedAirlineResultModel;
import com.gjiazhe.wavesidebar.WaveSideBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class ActivitySelectAirline extends BaseActivity implements View.OnClickListener {

    /**
     * Always sets key_type to 1, so the screen opens in selection mode; airlineIndexes is the
     * saved selection text that loadAirlines hands to AirlineUtils.restoreAirlineSelection.
     */
    public static Intent createIntent(Context context, String airlineIndexes) {
        Intent intent = new Intent();
        intent.putExtra("key_type", 1);
        intent.putExtra("key_selected_indexes", airlineIndexes);
        intent.setClass(context, ActivitySelectAirline.class);
        return intent;
    }

    // title bar
    private TextView titleView;
    private EditText queryEdit;
    private TextView rightTitleText;
    private ImageButton clearButton;

    // main list
    private WaveSideBar sideBar;
    private RecyclerView recyclerView;
    private MultiTypeAdapter adapter;

    // search list
    private RecyclerView searchRecyclerView;

    // no search result
    private TextView noSearchResultText;

    // data
    private LoadAirlineListReceiver loadReceiver;
    /**
     * Airlines as read from AppPreferences; it stays null until a non-empty cache is loaded, and
     * the back and search handlers check for that.
     */
    private List<ModelAirline> airlines;

    /**
     * Mode read from key_type, defaulting to 0. Mode 1 shows the clear action, restores a prior
     * selection and returns a result; mode 0 puts the saved history first and returns none. The
     * value is also passed to each AirlineListViewBinder.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_aridrome);
        initView();
    }

    private void initView() {
        titleView = findViewById(R.id.title_name);
        queryEdit = findViewById(R.id.edit_query);
        recyclerView = findViewById(R.id.recycler_view);
        searchRecyclerView = findViewById(R.id.search_recycler_view);
        rightTitleText = findViewById(R.id.title_text_right);
        noDataLayout = findViewById(R.id.layout_no_data);
        noSearchResultText = findViewById(R.id.tv_no_search_result);
        sideBar = findViewById(R.id.side_bar);
        clearButton = findViewById(R.id.btn_clear);

        // The dialog stays up until loadAirlines finds data, an empty reload after a download
        // finishes, or the receiver reports a failure; each of those paths dismisses it.
        LoadingDialog.getInstance().show(this);
        queryEdit.addTextChangedListener(textWatcher);

        type = getIntent().getIntExtra("key_type", 0);

        if (type == 1) {
            rightTitleText.setVisibility(View.VISIBLE);
            rightTitleText.setText(getString(R.string.clear_2));

            rightTitleText.setOnClickListener(this);
        }

        clearButton.setOnClickListener(this);

        // building adapter
        adapter = new MultiTypeAdapter();
        // The main list's binder gets no click listener; only the search list's binder is given
        // one.
        adapter.register(ModelAirline.class, new AirlineListViewBinder(this, type, null));

        // start with an empty item list
        List<ModelAirline> lettralItems = new ArrayList<>();
        // The adapter keeps this same list object, and showAirlines appends into it through
        // getItems rather than replacing it.
        adapter.setItems(lettralItems);

        // binding adapter
        recyclerView.setAdapter(adapter);

        titleView.setText(getString(R.string.select_airline));
        queryEdit.setHint(getString(R.string.hint_airline));

        // checking local data and load
        loadAirlines(false);
    }

    /**
     * Used only by the search list: when an airline is tapped there, it finds the equal entry in
     * airlines and refreshes the main adapter row at that same index.
     */
    private AirlineListViewBinder.OnMyItemClickListener createItemClickListener() {
        return new AirlineListViewBinder.OnMyItemClickListener() {
            @Override
            public void onItemClick(View v, ModelAirline item) {
                int size = airlines.size();
                for (int i = 0; i < size; i++) {
                    if (item.equals(airlines.get(i))) {
                        adapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        };
    }

    /**
     * Both the title-bar back button and the system back key go through finishWithResult, so a
     * selection is returned whichever way the user leaves.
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
        // The clear action is only wired up in type 1 and unticks every row.
        if (v == rightTitleText) {
            clearSelection();
        } else if (v == clearButton) {
            // Emptying the query makes the text watcher see a zero-length string and bring the
            // main list back.
            queryEdit.setText("");
        }
    }

    /**
     * With no airlines loaded, the activity finishes without calling setResult, so the caller gets
     * the default cancelled result.
     */
    private void finishWithResult() {
        if (airlines == null || airlines.size() == 0) {
            finish();
            return;
        }

        switch (type) {
            case 0: {
                // do nothing
                finish();

                break;
            }

            case 1: {
                // RESULT_OK with the selection JSON under key_json is set only when
                // AirlineUtils.buildSelectedAirlineResult yields a model; otherwise the activity
                // still finishes without a result.
                SelectedAirlineResultModel rosultModel = AirlineUtils.buildSelectedAirlineResult(airlines);
                if (rosultModel != null) {
                    Intent intent = new Intent();
                    Gson gson = new Gson();

                    intent.putExtra("key_json", gson.toJson(rosultModel));
                    setResult(Activity.RESULT_OK, intent);
                }

                finish();

                break;
            }
            // Any other type neither finishes nor sets a result.
            default: {
                break;
            }
        }
    }

    /**
     * Receives the ServiceAirline outcome on the action registered in requestLoad. key_result
     * tells whether it succeeded, and on failure key_msg may carry a message to toast.
     */
    class LoadAirlineListReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean result = intent.getBooleanExtra("key_result", false);
            if (result) {
                // Re-reads the cache with downloaded set to true, so a cache that is still empty
                // just dismisses the dialog instead of starting the service again.
                loadAirlines(true);

                noDataLayout.setVisibility(View.GONE);
            } else {
                noDataLayout.setVisibility(View.VISIBLE);
                TextView noDateText = noDataLayout.findViewById(R.id.no_data_text);
                noDateText.setText(getString(R.string.try_again));

                // no data
                LoadingDialog.getInstance().dismiss();

                String msg = intent.getStringExtra("key_msg");
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(ActivitySelectAirline.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * downloaded is false on the first call from initView and true when called back from the
     * receiver; it decides whether an empty cache starts a download or simply ends the wait.
     */
    private void loadAirlines(boolean downloaded) {
		// load from local
        AppPreferences appPreferences = AppPreferences.getInstance();
        List<ModelAirline> localAirlines = appPreferences.getUserObject(".user.airline.setting.", new TypeToken<List<ModelAirline>>() {
        });

        if (localAirlines != null && localAirlines.size() > 0) {
            LoadingDialog.getInstance().dismiss();

            airlines = localAirlines;
            if (type == 1) {
                // The index text from createIntent marks the airlines already chosen; it is
                // applied before showAirlines so the rows draw with their restored state.
                String indexText = getIntent().getStringExtra("key_selected_indexes");
                AirlineUtils.restoreAirlineSelection(indexText, airlines);
            }

            showAirlines();
        } else {
            if (downloaded == false) {
                requestLoad();
            } else {
                LoadingDialog.getInstance().dismiss();
            }
        }
    }

    /**
     * loadReceiver is only set here, which is why onDestroy checks it for null. The receiver is
     * registered before the service starts, so it is in place before any broadcast is sent.
     */
    private void requestLoad() {
		// registering receiver
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zenverio.goms.kmg.flight.list.setting.airline.list");
        loadReceiver = new LoadAirlineListReceiver();
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
        lbm.registerReceiver(loadReceiver, intentFilter);

		// start load service
        Intent intent = ServiceAirline.createAirlineIntent(this);
        startService(intent);
    }

    /**
     * Sets the side bar from the airlines' letter labels, then appends the rows to the adapter's
     * existing item list.
     */
    private void showAirlines() {
        // initializing side bar
        sideBar.setIndexItems(AirlineUtils.getAirlineLetterLabels(airlines));
        sideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {

            @Override
            public void onSelectIndexItem(String index) {
                if (adapter == null) {
                    return;
                }

                // Only the first character of the picked label is matched. Rows added before the
                // airlines shift the position, so the offset is total items minus airlines: with 1
                // title, 3 history entries and 50 airlines the total is 54, and an airline at
                // index 10 scrolls to 54 - 50 + 10 = 14.
                int airlineIndex = AirlineUtils.findAirlineLetterIndex(index.toUpperCase().charAt(0), airlines);
                if (airlineIndex != -1) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    linearLayoutManager.scrollToPositionWithOffset(adapter.getItems().size() - airlines.size() + airlineIndex, 0);
                }
            }
        });

        // adding models
        List models = adapter.getItems();

        // Type 0 puts the saved airline history, under a title row, ahead of the airlines in the same list.
        if (type == 0) {
            // getSelectedHistory comes from the quicksearch AirlineUtils, a different class from
            // the imported one.
            List<ModelAirline> saves = com.zenverio.goms.kmg.flight.quicksearch.AirlineUtils.getSelectedHistory();
            if (saves != null && saves.size() > 0) {
                // The title row is itself a ModelAirline flagged as a letter label, so it fits the
                // one registered binder and the casts in clearSelection.
                ModelAirline title = new ModelAirline();
                title.setLetterLabel(true);
                title.setFirstLetter(getString(R.string.query_record));
                models.add(title);
                models.addAll(saves);
            }
        }

        models.addAll(airlines);
        adapter.notifyDataSetChanged();
    }

    /**
     * Unticks every row in both lists and redraws them. The raw double cast is needed because
     * getItems is untyped, and it holds because each adapter registers only ModelAirline.
     */
    private void clearSelection() {
        if (adapter != null && adapter.getItems() != null && adapter.getItemCount() > 0) {
            List<ModelAirline> list = (List<ModelAirline>) (List) adapter.getItems();
            for (ModelAirline item : list) {
                item.setSelected(false);
            }
            adapter.notifyDataSetChanged();
        }

        if (searchAdapter != null && searchAdapter.getItems() != null && searchAdapter.getItemCount() > 0) {
            List<ModelAirline> list = (List<ModelAirline>) (List) searchAdapter.getItems();
            for (ModelAirline item : list) {
                item.setSelected(false);
            }
            searchAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // Only a download request registers the receiver, so when the cache was already filled
        // there is nothing to unregister.
        if (loadReceiver != null) {
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
            localBroadcastManager.unregisterReceiver(loadReceiver);
        }

        super.onDestroy();
    }

    private MultiTypeAdapter searchAdapter;

    /**
     * Switches between the main list and the search list on every edit. It is attached in initView
     * before data exists, so a query typed while airlines is still null only toggles the controls.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable editable) {
            if (editable.length() == 0) {
                searchRecyclerView.setVisibility(View.GONE);
                noSearchResultText.setVisibility(View.GONE);

                sideBar.setVisibility(View.VISIBLE);

                clearButton.setVisibility(View.GONE);

                return;
            } else {
                // INVISIBLE rather than GONE keeps the side bar's space in the layout while a
                // search is showing.
                sideBar.setVisibility(View.INVISIBLE);

                clearButton.setVisibility(View.VISIBLE);
            }

            if (airlines == null) {
                return;
            }

            String query = editable.toString();
            // The filter runs over airlines, not over the main adapter items, so history rows and
            // the title row never show up in results.
            List<ModelAirline> filterAirlines = AirlineUtils.filterAirlines(query, airlines);
            if (filterAirlines != null && filterAirlines.size() > 0) {
                searchRecyclerView.setVisibility(View.VISIBLE);
                noSearchResultText.setVisibility(View.GONE);

                // Built on the first non-empty result. Later queries clear and refill that same
                // backing list (the one first returned by filterAirlines) in place, so it must
                // support clear and addAll.
                if (searchAdapter == null) {
                    // building adapter
                    searchAdapter = new MultiTypeAdapter();
                    searchAdapter.register(ModelAirline.class, new AirlineListViewBinder(ActivitySelectAirline.this, type, createItemClickListener()));

                    // binding search adapter
                    searchRecyclerView.setAdapter(searchAdapter);

                    // load query
                    searchAdapter.setItems(filterAirlines);
                } else {
                    List list = searchAdapter.getItems();
                    list.clear();

                    list.addAll(filterAirlines);
                    searchAdapter.notifyDataSetChanged();
                }
            } else {
                // With no match, the search list is hidden and the no-result text is shown; the
                // search adapter keeps its old items until the next match.
                searchRecyclerView.setVisibility(View.GONE);
                noSearchResultText.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }
    };
}
