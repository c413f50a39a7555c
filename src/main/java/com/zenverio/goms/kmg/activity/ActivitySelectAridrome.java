/*
 * Shows a letter-indexed, searchable list of airdromes in modes set by key_type: 0 puts the
 * selection history first, 1 restores and returns a ticked selection, and 2 returns changes to the
 * attention set. loadAirdromes reads AirdromeDao on an io thread and delivers the list on the main
 * thread. If that first pass is empty, requestLoad registers a local receiver and starts
 * ServiceAirdromeList, and a success broadcast reloads with downloaded set, so the service starts
 * only once. showAirdromes fills the side bar and the main list, the text watcher feeds a lazily
 * built search list, and finishWithResult runs on both back paths.
 */
package com.zenverio.goms.kmg.activity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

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
import com.zenverio.goms.kmg.common.adapter.AirdromeListAdapter;
import com.zenverio.goms.kmg.common.service.ServiceAirdromeList;
import com.zenverio.goms.kmg.database.dao.AirdromeDao;
import com.zenverio.goms.kmg.util.AirdromeUtils;
import com.zenverio.goms.kmg.model.ModelAirdrome;
import com.zenverio.goms.kmg.model.json.AirdromeAttentionModel;
import com.gjiazhe.wavesidebar.WaveSideBar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 选择飞行区页面：搜索、选择操作；
 */

@SuppressWarnings({"unused", "unchecked"})
public class ActivitySelectAridrome extends BaseActivity implements View.OnClickListener {

    // Opens the screen in the given mode. Only 1 and 2 show the clear action, and a value other
    // than 0, 1 or 2 leaves finishWithResult doing nothing.
    public static Intent createIntent(Context context, int type) {
        Intent intent = new Intent();
        intent.putExtra("key_type", type);
        intent.setClass(context, ActivitySelectAridrome.class);
        return intent;
    }

    // Always selection mode 1; onNext reads the index text back and applies it with
    // AirdromeUtils.restoreAirdromeSelection before the list is shown.
    public static Intent createIntent(Context context, String airdromeIndexes) {
        Intent intent = new Intent();
        intent.putExtra("key_type", 1);
        intent.putExtra("key_selected_airdrome_indexes", airdromeIndexes);
        intent.setClass(context, ActivitySelectAridrome.class);
        return intent;
    }

    // title bar
    private TextView titleView;
    private EditText queryEdit;
    private TextView rightTitleText;
    private ImageButton clearButton;

    // main list
    private RecyclerView recyclerView;
    private MultiTypeAdapter adapter;
    private WaveSideBar sideBar;

    // search list
    private RecyclerView searchRecyclerView;

    // no search result
    private TextView noSearchResultText;

    // data
    private LoadAirdromeListReceiver loadReceiver;
    // Null until the database load delivers a non-empty list; the search and back handlers check
    // for that.
    private List<ModelAirdrome> airdromes;

    private int type;

    // Attention IATA codes as they stood when the list loaded in type 2; finishWithResult compares
    // the current airdromes against them to see whether anything changed.
    private List<String> attentionCodes;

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

        // The dialog stays up until onNext finds data, an empty reload after a download ends the
        // wait, or the receiver reports a failure.
        LoadingDialog.getInstance().show(this);
        queryEdit.addTextChangedListener(textWatcher);

        type = getIntent().getIntExtra("key_type", 0);
        // Both selection (1) and attention (2) modes let the user tick rows, so both get the clear
        // action.
        if (type == 1 || type == 2) {
            rightTitleText.setVisibility(View.VISIBLE);
            rightTitleText.setText(getString(R.string.clear_2));

            rightTitleText.setOnClickListener(this);
        }

        clearButton.setOnClickListener(this);

        // building adapter
        adapter = new MultiTypeAdapter();
        adapter.register(ModelAirdrome.class, new AirdromeListAdapter(this, type, null));

        // start with an empty item list
        List<ModelAirdrome> items = new ArrayList<>();
        // showAirdromes appends into this same list through getItems, so the adapter keeps one
        // list object throughout.
        adapter.setItems(items);

        // binding adapter
        recyclerView.setAdapter(adapter);

        titleView.setText(getString(R.string.selection_airdrome));

        // checking local data and load
        loadAirdromes(false);
    }

    // Given only to the search binder, it maps a tapped search row back into the main list.
    // History rows come before the airdromes, so their count is the offset: with 3 history rows
    // and 40 airdromes the adapter holds 43 items, the offset is 3, and an airdrome at index 5
    // refreshes row 8.
    private AirdromeListAdapter.OnItemClickListener createItemClickListener() {
        return new AirdromeListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, ModelAirdrome item) {
                int size = airdromes.size();
                int offset = adapter.getItems().size() - size;
                for (int i = 0; i < size; i++) {
                    if (item.equals(airdromes.get(i))) {
                        adapter.notifyItemChanged(offset + i);
                        break;
                    }
                }
            }
        };
    }

    // Both the title-bar back button and the system back key go through finishWithResult.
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
            clearSelection();
        } else if (v == clearButton) {
            queryEdit.setText("");
        }
    }

    // With nothing loaded, the activity finishes without calling setResult, so the caller gets the
    // default cancelled result.
    private void finishWithResult() {
        if (airdromes == null || airdromes.size() == 0) {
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
                // RESULT_OK with the selection JSON is set only when buildSelectedResult returns a
                // model; otherwise the activity finishes with no result.
                Object resultModel = AirdromeUtils.buildSelectedResult(airdromes);
                if (resultModel != null) {
                    Intent intent = new Intent();
                    Gson gson = new Gson();

                    intent.putExtra("key_json", gson.toJson(resultModel));
                    setResult(Activity.RESULT_OK, intent);
                }

                finish();

                break;
            }

            case 2: {

                // building result model
                AirdromeAttentionModel model = new AirdromeAttentionModel(attentionCodes, airdromes);
                // AirdromeAttentionModel compares the codes captured at load with the current
                // airdromes; when nothing changed, the activity finishes and returns no result.
                if (model.isDataChanged() == false) {
                    finish();
                    return;
                }

                // building message and sent out
                Intent intent = new Intent();
                Gson gson = new Gson();

                intent.putExtra("key_json", gson.toJson(model));
                setResult(Activity.RESULT_OK, intent);
                finish();

                break;
            }
            // Any other type neither finishes nor sets a result.
            default: {
                break;
            }
        }
    }

    // Receives the ServiceAirdromeList outcome on the action registered in requestLoad. key_result
    // tells whether it succeeded, and on failure key_msg may carry a message to toast.
    class LoadAirdromeListReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean result = intent.getBooleanExtra("key_result", false);
            if (result) {
                // Reloads with downloaded set to true, so a table that is still empty only
                // dismisses the dialog and does not start the service again.
                loadAirdromes(true);

                noDataLayout.setVisibility(View.GONE);
            } else {
                noDataLayout.setVisibility(View.VISIBLE);
                TextView noDateText = noDataLayout.findViewById(R.id.no_data_text);
                noDateText.setText(getString(R.string.try_again));

                // no data
                LoadingDialog.getInstance().dismiss();

                String msg = intent.getStringExtra("key_msg");
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(ActivitySelectAridrome.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    // Reads all airdromes from the database on an io thread and switches to the main thread for
    // onNext. A null load becomes an empty list, so onNext always gets a list. The source emits
    // one list and never calls onComplete.
    private void loadAirdromes(final boolean downloaded) {
        Observable.create(new ObservableOnSubscribe<List<ModelAirdrome>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ModelAirdrome>> e) throws Exception {
                // load from dao (database)
                ArrayList<ModelAirdrome> arrayList = AirdromeDao.loadAll();
                if (arrayList == null) {
                    arrayList = new ArrayList<>();
                }
                e.onNext(arrayList);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ModelAirdrome>>() {
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeps this subscription's Disposable in firstDisposable.
                        ActivitySelectAridrome.this.firstDisposable = d;
                    }

                    @Override
                    public void onNext(List<ModelAirdrome> airdromes) {
                        // 显示机场
                        if (airdromes != null && airdromes.size() > 0) {
                            LoadingDialog.getInstance().dismiss();

                            // The onNext parameter has the same name as the field, so the field is
                            // written through ActivitySelectAridrome.this.
                            ActivitySelectAridrome.this.airdromes = airdromes;
                            if (type == 2) {
                                // The snapshot is taken before the user can change anything, so it
                                // serves as the baseline that finishWithResult compares against.
                                attentionCodes = AirdromeUtils.getAttentionIatas(ActivitySelectAridrome.this.airdromes);
                            } else if (type == 1) {
                                String indexText = getIntent().getStringExtra("key_selected_airdrome_indexes");
                                AirdromeUtils.restoreAirdromeSelection(indexText, ActivitySelectAridrome.this.airdromes);
                            }

                            showAirdromes();

                        } else {
                            // downloaded is false on the first call from initView and true when
                            // called from the receiver, so an empty table after a download only
                            // dismisses the dialog instead of requesting again.
                            if (downloaded == false) {
                                requestLoad();
                            } else {
                                LoadingDialog.getInstance().dismiss();
                            }
                        }
                    }


                });
    }

    // The receiver is registered for the same action string that is handed to the service, and it
    // is registered before the service starts; loadReceiver is only set here, hence the null check
    // in onDestroy.
    private void requestLoad() {
        // registering receiver
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zenverio.goms.kmg.action.load.airdrome.list");
        loadReceiver = new LoadAirdromeListReceiver();
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
        lbm.registerReceiver(loadReceiver, intentFilter);

        // create data loader
        Intent intent = ServiceAirdromeList.createIntent(this, "com.zenverio.goms.kmg.action.load.airdrome.list");
        startService(intent);
    }

    private MultiTypeAdapter searchAdapter;

    // Sets the side bar from the airdromes' letter labels, then appends the rows to the adapter's
    // existing item list.
    private void showAirdromes() {
        // initializing side bar
        sideBar.setIndexItems(AirdromeUtils.getLetterLabels(airdromes));
        sideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {

            @Override
            public void onSelectIndexItem(String index) {
                if (adapter == null) {
                    return;
                }

                // Only the first character of the picked label is matched. The offset skips the
                // history rows added ahead of the airdromes: 3 history rows and 40 airdromes give
                // 43 items and an offset of 3, so a match at index 12 scrolls to row 15.
                int airdromeIndex = AirdromeUtils.findAirdromeLetterIndex(index.toUpperCase().charAt(0), airdromes);
                if (airdromeIndex != -1) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int offset = adapter.getItems().size() - airdromes.size();
                    linearLayoutManager.scrollToPositionWithOffset(offset + airdromeIndex, 0);
                }
            }
        });

        // adding models
        List models = adapter.getItems();

        // History rows go before the airdromes with no title row in between; a null history adds
        // nothing.
        if (type == 0) {

            List<ModelAirdrome> saves = AirdromeUtils.getSelectedAirdromeHistory(this);
            if (saves != null) {
                models.addAll(saves);
            }
        }
        models.addAll(airdromes);
        adapter.notifyDataSetChanged();
    }

    // Unticks every row in both lists and redraws them. The raw double cast works because each
    // adapter registers only ModelAirdrome.
    private void clearSelection() {
        if (adapter != null && adapter.getItems() != null && adapter.getItemCount() > 0) {
            List<ModelAirdrome> list = (List<ModelAirdrome>) (List) adapter.getItems();
            for (ModelAirdrome item : list) {
                item.setSelected(false);
            }
            adapter.notifyDataSetChanged();
        }

        if (searchAdapter != null && searchAdapter.getItems() != null && searchAdapter.getItemCount() > 0) {
            List<ModelAirdrome> list = (List<ModelAirdrome>) (List) searchAdapter.getItems();
            for (ModelAirdrome item : list) {
                item.setSelected(false);
            }
            searchAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // Only a download request registers the receiver, so when the database already had rows
        // there is nothing to unregister.
        if (loadReceiver != null) {
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
            localBroadcastManager.unregisterReceiver(loadReceiver);
        }

        super.onDestroy();
    }

    // Switches between the main list and the search list on every edit; a query typed before
    // airdromes is loaded only toggles the controls.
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

            if (airdromes == null) {
                return;
            }

            String query = editable.toString();
            // The filter runs over airdromes, not over the main adapter items, so history rows
            // never show up in results.
            List<ModelAirdrome> filterAirdromes = AirdromeUtils.filterAirdromes(query, airdromes);
            if (filterAirdromes != null && filterAirdromes.size() > 0) {
                searchRecyclerView.setVisibility(View.VISIBLE);
                noSearchResultText.setVisibility(View.GONE);

                // Built on the first non-empty result. Later queries clear and refill that same
                // backing list in place, so the list first returned by filterAirdromes must
                // support clear and addAll.
                if (searchAdapter == null) {
                    // building adapter
                    searchAdapter = new MultiTypeAdapter();
                    searchAdapter.register(ModelAirdrome.class, new AirdromeListAdapter(ActivitySelectAridrome.this, type, createItemClickListener()));

                    // binding search adapter
                    searchRecyclerView.setAdapter(searchAdapter);

                    // load query
                    searchAdapter.setItems(filterAirdromes);
                } else {
                    List list = searchAdapter.getItems();
                    list.clear();

                    list.addAll(filterAirdromes);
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
