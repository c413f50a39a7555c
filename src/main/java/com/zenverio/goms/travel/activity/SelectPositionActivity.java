/*
 * Lets the user pick a departure or arrival site from a list and returns it to the caller as JSON.
 * SiteListPresenter loads the sites and hands them to showSites, which stores them as allSites;
 * typing in searchEdit filters allSites by name into filteredSites, and currentSites points at
 * whichever list is on screen. A tap looks up the tapped position in currentSites, so that list
 * must stay in step with items. onCreate sets up the views, then the search watcher, then requests
 * the sites; onDestroy cancels the presenter.
 */
package com.zenverio.goms.travel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.android.util.GsonUtils;
import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.base.RecyclerItemTouchListener;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.travel.R;
import com.zenverio.goms.travel.adapter.SitePositionAdapter;
import com.zenverio.goms.travel.cancel.SiteContract;
import com.zenverio.goms.travel.cancel.SiteListPresenter;
import com.zenverio.goms.travel.model.SiteBO;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 描述：选择位置界面
 *
 */

public class SelectPositionActivity extends BaseActivity implements SiteContract.SiteView {

    private RecyclerView recyclerView;

    private SiteContract.SitePresenter presenter;

    private EditText searchEdit;

    private MultiTypeAdapter adapter;

    private boolean isDeparture = false;    // true：出发地； false：目的地

    private TextView titleText;

    private Items items;

    private MyPtrFrameLayout refreshLayout;

    private List<SiteBO> allSites = new ArrayList<>();          //全部站点

    private List<SiteBO> filteredSites = new ArrayList<>();     //搜索过滤之后的站点

    private List<SiteBO> currentSites = new ArrayList<>();      //当前最新的站点列表（包含搜索后的结果）

    /**
     * The flag travels as the "dep" extra; setupViews reads it back with false as the default, so
     * a missing extra is treated as a destination pick.
     */
    public static Intent createIntent(Context context, Boolean isDeparture) {
        Intent intent = new Intent(context, SelectPositionActivity.class);
        intent.putExtra("dep", isDeparture);
        return intent;
    }

    @Override
    public void onBackPressed() {
        // Back also reports RESULT_OK, but with no data intent, so the caller gets RESULT_OK
        // without a "sitebo_json" extra.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.didi_activity_select_position);
        setupViews();
        // Must run after setupViews, which assigns searchEdit.
        initSearch();
        loadSites();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the subscribe call made when the presenter is created in
        // setupViews.
        presenter.onCancel();
    }

    private void setupViews() {
        recyclerView = findViewById(R.id.recycler_view);
        searchEdit = findViewById(R.id.et_position);
        titleText = findViewById(R.id.title_name);
        refreshLayout = findViewById(R.id.layout_refresh);
        //presenter
        presenter = new SiteListPresenter(this);
        presenter.onConfirm();
        //init
        titleText.setText(R.string.didi_travel_main);
        isDeparture = getIntent().getBooleanExtra("dep", false);
        if (isDeparture) {
            titleText.setText(R.string.didi_travel_select_dep_position);
        } else {
            titleText.setText(R.string.didi_travel_select_arr_position);
        }
        if (isDeparture) {
            searchEdit.setHint(R.string.didi_select_dep_position_hint);
        } else {
            searchEdit.setHint(R.string.didi_select_arr_position_hint);
        }
        adapter = new MultiTypeAdapter();
        items = new Items();
        adapter.setItems(items);
        adapter.register(SiteBO.class, new SitePositionAdapter());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(createItemClickListener());
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-to-refresh issues the same request as the first load; the reply replaces
                // the full list through showSites.
                presenter.loadSites(true);
            }
        });
    }

    private void loadSites() {
        presenter.loadSites(true);
    }

    private void initSearch() {
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This local shadows the field of the same name; it only selects which list is
                // copied into items.
                List<SiteBO> filteredSites;
                // Empty text restores the full list. Otherwise the match is a case-sensitive
                // substring test on getSname: with sites named "North Gate", "South Gate" and
                // "Library", typing "Gate" keeps the first two, and currentSites then refers to
                // that list, so position 1 means "South Gate".
                if (s.toString().equals("")) {
                    items.clear();
                    currentSites = allSites;
                    filteredSites = allSites;
                } else {
                    // The filteredSites field is cleared and refilled in place, so currentSites,
                    // which may already reference it, sees the new contents.
                    SelectPositionActivity.this.filteredSites.clear();
                    for (int i = 0; i < allSites.size(); i++) {
                        if (allSites.get(i).getSname().contains(s.toString())) {
                            SelectPositionActivity.this.filteredSites.add(allSites.get(i));
                        }
                    }
                    items.clear();
                    currentSites = SelectPositionActivity.this.filteredSites;
                    filteredSites = SelectPositionActivity.this.filteredSites;
                }
                items.addAll(filteredSites);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private RecyclerView.OnItemTouchListener createItemClickListener() {
        return new RecyclerItemTouchListener(this) {
            @Override
            protected void onItemClick(View v, int position) {
                Intent i = new Intent();
                // position indexes currentSites, which matches the rows in items; the chosen
                // SiteBO is serialized with GsonUtils under "sitebo_json" before the activity
                // finishes.
                i.putExtra("sitebo_json", GsonUtils.toJson(currentSites.get(position)));
                setResult(Activity.RESULT_OK, i);
                finish();
            }
        };
    }

    @Override
    public void setPresenter(SiteContract.SitePresenter presenter) {

    }

    @Override
    public void showSites(List<SiteBO> sites) {
        refreshLayout.refreshComplete();
        allSites = sites;
        currentSites = sites;
        items.clear();
        items.addAll(allSites);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onToggle(boolean show) {

    }
}
