/*
 * Shows the linked airlines as a letter-indexed list with a wave side bar and a text filter. When
 * launched with type 1, it also lets the user clear choices and returns the chosen airlines as
 * JSON. If no linked airlines exist yet, it resets the airline config once and waits for a
 * LinkAirlinesUpdateEvent, received while registered on EventBus between onStart and onDestroy, to
 * load again. The main adapter can hold history rows ahead of the airlines, so code that maps an
 * airlines index to a row adds itemCount minus airlines.size(). Both back paths end in
 * finishWithSelection.
 */
package com.zenverio.goms.kmg.flight.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.android.util.StringUtil;
import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.util.LogUtil;
import com.zenverio.goms.appfmk.util.ToastUtil;
import com.zenverio.goms.appfmk.view.dialog.LoadingDialog;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.common.fragment.AirlineListViewBinder;
import com.zenverio.goms.kmg.util.SoftConfigManager;
import com.zenverio.goms.kmg.flight.quicksearch.AirlineUtils;
import com.zenverio.goms.kmg.flight.data.event.LinkAirlinesUpdateEvent;
import com.zenverio.goms.kmg.model.json.ModelAirline;
import com.zenverio.goms.kmg.model.json.SelectedAirlineResultModel;
import com.gjiazhe.wavesidebar.WaveSideBar;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * ********************************************************************************
 * <p/>
 * Description : 选择航空公司。
 * <p/>
 * **********************************************************************************
 */
public class ActivitySelectAirlineNew extends BaseActivity implements View.OnClickListener {

    private TextView titleView;
    private TextView rightTitleView;
    private EditText queryEdit;
    private RecyclerView recyclerView;
    private WaveSideBar sideBar;

    /**
     * Shown instead of the side bar while the query is non-empty; it has its own adapter, created
     * lazily on the first match.
     */
    private RecyclerView searchRecyclerView;//搜索结果 ， 是一个简单的 非索引列表。
    private TextView noSearchResultView;
    private ImageButton clearButton;

    private MultiTypeAdapter adapter;
    private MultiTypeAdapter searchAdapter;
    private int type; //为 1 时可清除选择，并在返回时带回选中结果

    /**
     * Indexed airlines built by AirlineUtils.buildIndex. It starts empty, so the emptiness checks
     * in finishWithSelection and updateAirlines hold before any load succeeds.
     */
    private List<ModelAirline> airlines = new ArrayList<>();

    /**
     * Allows exactly one config reset. A second empty load gives up with a toast instead of
     * resetting again.
     */
    private boolean retried = false;


    /**
     * Builds the type 1 launch; a caller starting this screen without key_type gets type 0, the
     * default read in initView.
     */
    public static Intent createIntent(Context context, String selectedAirlineIata) {
        Intent intent = new Intent();
        intent.putExtra("key_type", 1);
        intent.putExtra("key_selected_airline_iata", selectedAirlineIata);
        intent.setClass(context, ActivitySelectAirlineNew.class);
        return intent;
    }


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
        rightTitleView = findViewById(R.id.title_text_right);
        noDataLayout = findViewById(R.id.layout_no_data);

        noSearchResultView = findViewById(R.id.tv_no_search_result);
        sideBar = findViewById(R.id.side_bar);
        clearButton = findViewById(R.id.btn_clear);

        // The loading dialog is shown here and dismissed by loadAirlines on success or on the
        // second failure. After the first failure it stays up until a LinkAirlinesUpdateEvent
        // brings another load.
        LoadingDialog.getInstance().show(this);
        queryEdit.addTextChangedListener(textWatcher);
        type = getIntent().getIntExtra("key_type", 0);
        if (type == 1) {
            rightTitleView.setVisibility(View.VISIBLE);
            rightTitleView.setText(getString(R.string.clear_2));
            rightTitleView.setOnClickListener(this);
        }
        clearButton.setOnClickListener(this);
        adapter = new MultiTypeAdapter();
        // The main list's binder gets no click listener; only the search list's binder does,
        // through createItemClickListener.
        adapter.register(ModelAirline.class, new AirlineListViewBinder(this, type, null));
        // Starts with an empty, modifiable list, because setupIndexBar appends history and airline
        // rows into the list the adapter already holds.
        adapter.setItems(new ArrayList());
        recyclerView.setAdapter(adapter);
        titleView.setText(getString(R.string.select_airline));
        queryEdit.setHint(getString(R.string.hint_airline));
        loadAirlines();

    }


    /**
     * 加载航空公司项
     */
    @SuppressLint("CheckResult")
    private void loadAirlines() {
        // A non-empty linked list is indexed, optionally pre-selected and then shown; an empty or
        // null one triggers the single retry path below.
        List<ModelAirline> linkAirlines = AirlineUtils.getLinkAirlines();
        if (linkAirlines != null && linkAirlines.size() != 0) {
            airlines = AirlineUtils.buildIndex(linkAirlines);
            if (type == 1) {
                String resultCode = getIntent().getStringExtra("key_selected_airline_iata");
                if (!StringUtil.isBlank(resultCode)) {
                    // Marks the airlines whose codes appear in the passed string as selected
                    // before the list is first drawn.
                    AirlineUtils.selectByCodes(resultCode, airlines);
                }
            }
            setupIndexBar();

            LoadingDialog.getInstance().dismiss();
        } else {
            LogUtil.logInfo(className, "linkAirlines is null");
            if (retried) {
                ToastUtil.showToastDebounced(getString(R.string.try_again));
                LoadingDialog.getInstance().dismiss();
            } else {
                retried = true;
                // Leaves the dialog up: the reset is expected to post LinkAirlinesUpdateEvent,
                // whose handler calls this method again, and retried now routes that call to the
                // give-up branch if it is still empty.
                SoftConfigManager.resetAirlineConfig();
            }

        }
    }


    /**
     * 输入变化时过滤航空公司列表
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Clearing the text restores the indexed view. The clear button in onClick relies on
            // this by simply setting an empty string.
            if (s.length() == 0) {
                searchRecyclerView.setVisibility(View.GONE);
                noSearchResultView.setVisibility(View.GONE);
                sideBar.setVisibility(View.VISIBLE);
                clearButton.setVisibility(View.GONE);
            } else {
                // INVISIBLE rather than GONE keeps the side bar's space in the layout while
                // searching.
                sideBar.setVisibility(View.INVISIBLE);
                clearButton.setVisibility(View.VISIBLE);
                if (airlines == null) {
                    return;
                }
                List<ModelAirline> matches = AirlineUtils.searchAirlines(s.toString(), airlines);
                if (matches != null && matches.size() > 0) {
                    searchRecyclerView.setVisibility(View.VISIBLE);
                    noSearchResultView.setVisibility(View.GONE);
                    // Only the first search with matches creates the adapter and hands it the
                    // match list. Later searches refill that same list in place and redraw.
                    if (searchAdapter == null) {
                        searchAdapter = new MultiTypeAdapter();
                        searchAdapter.register(ModelAirline.class, new AirlineListViewBinder(ActivitySelectAirlineNew.this, type, createItemClickListener()));
                        searchRecyclerView.setAdapter(searchAdapter);
                        searchAdapter.setItems(matches);
                    } else {
                        List airportList = searchAdapter.getItems();
                        airportList.clear();
                        airportList.addAll(matches);
                        searchAdapter.notifyDataSetChanged();
                    }
                } else {
                    // With no matches, the old results stay in the adapter but are hidden behind
                    // the no-result text.
                    searchRecyclerView.setVisibility(View.GONE);
                    noSearchResultView.setVisibility(View.VISIBLE);
                }
            }
        }
    };


    /**
     * Clicking a search row refreshes the same airline's row in the main list. The first equal
     * airline is found, and its index is shifted past any history rows. Example: a title plus 2
     * saved airlines and 50 airlines give itemCount 53, so index 4 becomes row 4 + 53 - 50 = 7.
     */
    private AirlineListViewBinder.OnMyItemClickListener createItemClickListener() {
        return new AirlineListViewBinder.OnMyItemClickListener() {
            @Override
            public void onItemClick(View view, ModelAirline item) {

                int size = airlines.size();
                for (int i = 0; i < size; i++) {

                    if (item.equals(airlines.get(i))) {
                        adapter.notifyItemChanged(i + adapter.getItemCount() - size);
                        break;
                    }
                }
            }
        };
    }


    @Override
    protected void onDestroy() {
        // The guard matches the one in onStart, so an activity that never got registered does not
        // call unregister.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();

    }


    /**
     * Closes the screen; for type 1 it first attaches the selection as JSON under key_json when
     * AirlineUtils finds one. With no selection, no result is set, so the caller receives
     * Android's default RESULT_CANCELED.
     */
    private void finishWithSelection() {
        if (airlines == null || airlines.size() == 0) {
            finish();
        } else {
            switch (type) {
                // Falls through into case 0 on purpose, so type 1 also reaches finish().
                case 1:
                    SelectedAirlineResultModel selectedAirline = AirlineUtils.getSelectedResult(airlines);
                    if (selectedAirline != null) {
                        Intent intent = new Intent();
                        intent.putExtra("key_json", new Gson().toJson(selectedAirline));
                        setResult(Activity.RESULT_OK, intent);
                    }
                    // 带回结果后同样关闭页面
                case 0:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }


    private void setupIndexBar() {
        // The side bar letters come from the airlines only, not from the history rows.
        sideBar.setIndexItems(AirlineUtils.getFirstLetters(airlines));
        sideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                if (adapter != null) {
                    // indexOfLetter returns -1 when no airline starts with the touched letter, and
                    // the bar then does nothing. Otherwise the position is shifted past the
                    // history rows and scrolled to the top with offset 0.
                    int position = AirlineUtils.indexOfLetter(index.toUpperCase().charAt(0), airlines);
                    if (position != -1) {
                        position += adapter.getItemCount() - airlines.size();
                        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                    }
                }


            }
        });
        // Appends to the adapter's current list without clearing it, so calling this twice would
        // show the airlines twice. The guard in updateAirlines keeps it to one successful load.
        List list = adapter.getItems();
        // For type 0, saved airline history, under a title row, is placed ahead of the airlines in the same list.
        if (type == 0) {
            List<ModelAirline> saves = AirlineUtils.getSelectedHistory();
            if (saves != null && saves.size() > 0) {
                ModelAirline title = new ModelAirline();
                title.setLetterLabel(true);
                title.setFirstLetter(getString(R.string.query_record));
                list.add(title);
                list.addAll(saves);
            }
        }
        list.addAll(airlines);
        adapter.notifyDataSetChanged();
    }


    /**
     * Only reachable for type 1, since the right title listener is set only then. It unselects
     * every row object in both adapters, then redraws each adapter that has items.
     */
    private void clearSelections() {
        if (adapter != null && adapter.getItems() != null && adapter.getItemCount() > 0) {
            for (ModelAirline item : (List<ModelAirline>) adapter.getItems()) {
                item.setSelected(false);
            }
            adapter.notifyDataSetChanged();
        }
        if (searchAdapter != null && searchAdapter.getItems() != null && searchAdapter.getItemCount() > 0) {
            for (ModelAirline item : (List<ModelAirline>) searchAdapter.getItems()) {
                item.setSelected(false);
            }
            searchAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onClick(View v) {
        if (v == rightTitleView) {
            clearSelections();
        } else if (v == clearButton) {
            queryEdit.setText("");
        }
    }


    /**
     * Both the title-bar back and the hardware back go through finishWithSelection, so the
     * selection is returned either way. onBackPressed does not call super, so finish() there is
     * the only thing that closes the screen.
     */
    @Override
    public void onBack(View view) {
        finishWithSelection();
    }


    @Override
    public void onBackPressed() {
        finishWithSelection();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // onStart can run again after onStop, and the guard stops a second registration;
        // unregistering happens only in onDestroy, so events still arrive while the screen is
        // stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    /**
     * Delivered on the main thread because loadAirlines touches views and the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void updateAirlines(LinkAirlinesUpdateEvent event) {
        // Reloads only while nothing is loaded, so a later config update cannot append the
        // airlines to the list a second time.
        if (airlines == null || airlines.size() == 0) {
            loadAirlines();
        }

    }

}
