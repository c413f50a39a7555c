/*
 * Shows two ranking lists in a two-page ViewPager with left and right tab buttons, and a title-bar
 * filter that narrows both lists to one airport. Swipes and tab clicks both reach onPageSelected,
 * which keeps the tab selection in step with the page. Filter choices come from a server list
 * fetched once and cached in filters, with an all-airports entry added at the top. The chosen
 * airport code goes to every fragment in the static fragments list, which the pager adapter fills
 * as it creates pages and onDestroy empties.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.appfmk.view.ShapeButton;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.common.adapter.LoadMoreAdapter;
import com.zenverio.goms.kmg.common.fragment.FragmentRank;
import com.zenverio.goms.kmg.common.fragment.FragmentRankProcess;
import com.zenverio.goms.kmg.common.fragment.FragmentRankSignIn;
import com.zenverio.goms.kmg.common.popup.RankFilterPopup;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.model.json.ModelRankFilter;
import com.zenverio.goms.kmg.network.RequestSigner;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ActivityRank extends BaseActivity implements View.OnClickListener {
    /**
     * Static, so every instance of this screen shares it. MyPagerAdapter.getItem fills it, or
     * onCreate does after a restore, and onDestroy clears it.
     */
    private static List<FragmentRank> fragments = new ArrayList<>();

    private ShapeButton        leftButton;
    private ShapeButton        rightButton;
    private ViewPager          viewPager;
    private TextView           filterText;
    private RankFilterPopup    filterPopup;
    private List<ModelRankFilter> filters;
    private MyPagerAdapter     pagerAdapter;

    public static Intent newIntent(Context context) {
        return new Intent(context, ActivityRank.class);
    }


    /**
     * Position 0 selects the left button and 1 the right one, and any other position deselects
     * both.
     */
    private void updateTabState(int position) {
        leftButton.setSelected(position == 0);
        rightButton.setSelected(position == 1);
    }



    private void loadFilters(int action) {

        // Once fetched, the cached list is shown again without a request, and each entry keeps its
        // selected flag from the last pick.
        if (filters != null) {
            showFilterDialog(filters);
            return;
        }
        if (firstDisposable != null && !firstDisposable.isDisposed()) firstDisposable.dispose();

        firstDisposable = RequestSigner.requestByType(ApiUrls.getSystemAirportUrl(), null, null,
                new TypeToken<List<ModelRankFilter>>(){})
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ActivityHttpObserver<ModelHttpResponse>(action, true) {
                    @Override
                    public void onData(Object data) {
                        super.onData(data);

                        List<ModelRankFilter> result = (List<ModelRankFilter>) data;

                        // Only action 1 with a non-empty result is shown. A null or empty list
                        // shows nothing and is not cached, so the next tap fetches again. The
                        // added first entry has a null airport code and starts selected.
                        if (action == 1 && result != null && result.size() > 0) {
                            ModelRankFilter model = new ModelRankFilter();
                            model.setAirport_iata(null);
                            model.setAirport_name(getString(R.string.place_all));
                            model.setSelected(true);
                            result.add(0, model);

                            filters = result;
                            showFilterDialog(result);
                        }
                    }
                });

        // Only first-load requests are passed to bindDisposable, and this class only calls
        // loadFilters with 1.
        if (action == 1) bindDisposable(firstDisposable);
    }


    private void showFilterDialog(List<ModelRankFilter> filterList) {
        // A new popup is made each time, and its reference is kept so the item listener can
        // dismiss it.
        filterPopup = new RankFilterPopup();
        filterPopup.show(this, filterText, filterList, filterListener);
    }


    private LoadMoreAdapter.OnItemClickListener filterListener = new LoadMoreAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, Object obj) {
            if (filterPopup != null) filterPopup.dismiss();

            // The popup closes even when the tapped item is not a filter entry, which is then
            // ignored.
            if (obj == null || !(obj instanceof ModelRankFilter)) return;

            ModelRankFilter tempModel = (ModelRankFilter)obj;
            // Every created fragment gets the code, and the all-airports entry passes null.
            int size = fragments.size();
            for (int i = 0; i < size; i++) {
                Fragment fragment = fragments.get(i);
                if (fragment != null) {
                    FragmentRank rank = (FragmentRank) fragment;
                    rank.setRankType(tempModel.getAirport_iata());
                }
            }

            // Selection is exclusive: after the loop only entries equal to the picked one keep the
            // selected flag.
            tempModel.setSelected(true);
            for (ModelRankFilter model : filters) {
                if (!tempModel.equals(model)) model.setSelected(false);
            }
        }
    };



    private void initViews() {
        leftButton = findViewById(R.id.rank_btn_left);
        rightButton = findViewById(R.id.rank_btn_right);
        viewPager = findViewById(R.id.view_pager);
        filterText = findViewById(R.id.title_text_right);

        // 设置适配器
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // The tab state is set directly for the starting page.
        viewPager.setCurrentItem(0);
        updateTabState(0);

        filterText.setVisibility(View.VISIBLE);
        filterText.setText(getString(R.string.filter));

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        filterText.setOnClickListener(this);
    }


    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            updateTabState(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };


    @Override
    public void onClick(View v) {
        if (v == leftButton) {
            // Changing the page fires onPageSelected, which updates the tab buttons.
            viewPager.setCurrentItem(0);
        } else if (v == rightButton) {
            viewPager.setCurrentItem(1);
        } else if (v == filterText) {
            loadFilters(1);
        }
    }


    /**
     * Static, so it holds no reference to the activity. Each page it creates is also stored in
     * fragments at its own index.
     */
    private static class MyPagerAdapter extends FragmentPagerAdapter {
        private final int pageCount = 2;

        public MyPagerAdapter(FragmentManager fm) { super(fm); }

        @Override
        public Fragment getItem(int position) {
            FragmentRank fragment;
            switch (position) {
                case 0:
                    fragment = FragmentRankProcess.initList();
                    fragments.add(0, fragment);
                    break;
                case 1:
                    fragment = FragmentRankSignIn.initList();
                    // add(1, …) needs at least one element already in the list, which holds when
                    // page 0 was created first.
                    fragments.add(1, fragment);
                    break;
                default: return null;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return pageCount;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);
        // FragmentPagerAdapter reuses restored fragments without calling getItem, so the list is
        // refilled here from the fragment manager.
        if (savedInstanceState != null) {
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f instanceof FragmentRank) fragments.add((FragmentRank) f);
            }
        }
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The list is static, so it is emptied here to drop this instance's fragments.
        fragments.clear();
    }
}
