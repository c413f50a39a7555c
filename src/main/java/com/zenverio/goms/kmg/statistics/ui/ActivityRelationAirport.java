/*
 * Shows airports related to delays and to AOC in two tabs backed by a pager. onCreate binds the
 * views, reads the STATUS_COLOR extra, starts loadData(1) and then builds the title and tabs in
 * applyDefaultStatusBar. A successful response is kept in the static delayedAndAocData, posted on
 * the default EventBus and counted into the tab titles, and the current page's refresh layout is
 * completed. Requests subscribed without the loading dialog are collected, so that onDestroy can
 * dispose them along with the view bindings.
 */
package com.zenverio.goms.kmg.statistics.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenverio.android.http.RetrofitClient;
import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.http.DialogNetworkObserver;
import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.statistics.adapter.AirportFragmentPagerAdapter;
import com.zenverio.goms.kmg.util.ViewHelper;
import com.zenverio.goms.kmg.model.api.IStatisticApi;
import com.zenverio.goms.kmg.statistics.data.ModelDelayedAndAocAirport;
import com.google.android.material.tabs.TabLayout;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 关联机场
 */
public class ActivityRelationAirport extends BaseActivity {

    public AirportFragmentPagerAdapter pagerAdapter;
    /**
     * The field is static, so it outlives this instance. It holds the last successful response and
     * is replaced on every success.
     */
    public static ModelDelayedAndAocAirport delayedAndAocData;
    private boolean showLoading = false;
    private Unbinder unbinder;
    /**
     * Created lazily on the first subscription made without the loading dialog, and null until
     * then.
     */
    io.reactivex.disposables.CompositeDisposable disposables;
    @BindView(R.id.tabLayout) TabLayout mTabLayout; // Tab
    @BindView(R.id.viewPager) ViewPager mViewPager;
    @BindView(R.id.layout_no_data) FrameLayout mNoData;
    @BindView(R.id.layoutTitle) RelativeLayout mLayoutTitle;
    @BindView(R.id.btnBack) ImageButton mBtnTitleBack;
    @BindView(R.id.tvTitleName) TextView  mTvTitleName;
    @BindView(R.id.tvTime) TextView  mTvTime;

    private TabLayout.Tab delayTab;
    private TabLayout.Tab aocTab;

    private int statusColor = -1;

    /**
     * Callers pass -1 to keep the default title and status bar colors, because onCreate reads the
     * same default.
     */
    public static Intent newIntent(Context context, int statusColor) {
        Intent intent = new Intent(context, ActivityRelationAirport.class);
        intent.putExtra("STATUS_COLOR", statusColor);
        return intent;
    }

    private void applyDefaultStatusBar() {

        if (statusColor != -1) {
            mLayoutTitle.setBackgroundColor(statusColor);
            setStatusBarColor(statusColor);
        }

        mBtnTitleBack.setVisibility(View.VISIBLE);
        mTvTitleName.setText(getResources().getString(R.string.relevance_airdrome));
        mTvTime.setVisibility(View.GONE);

        // Both tabs start with a zero count, and showData later rewrites their text. The pager
        // adapter is sized from the tab count, which is two here.
        delayTab = mTabLayout.newTab();
        aocTab = mTabLayout.newTab();
        mTabLayout.addTab(delayTab.setText(getResources().getString(R.string.delay_airport) + "（0）"));
        mTabLayout.addTab(aocTab.setText(getResources().getString(R.string.aoc_airport) + "（0）"));
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        pagerAdapter = new AirportFragmentPagerAdapter(getSupportFragmentManager(), mTabLayout.getTabCount());
        mViewPager.setAdapter(pagerAdapter);
        // Page swipes move the tab selection and tab taps move the page, which keeps the two in
        // step.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                //空
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                //空
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relation);
        unbinder = ButterKnife.bind(this);

        statusColor = getIntent().getIntExtra("STATUS_COLOR", -1);

        // The load starts before the tabs and pagerAdapter exist. This order still works because
        // the callbacks are delivered through the main-thread scheduler, after onCreate has
        // returned.
        loadData(1);
        applyDefaultStatusBar();
    }

    protected void loadData(final int type) {

        // Type 1 passes true as showLoading to the observer, and any other value passes false.
        if (type == 1) {
            showLoading = true;
        } else {
            showLoading = false;
        }

        Map<String, Object> filterMap = new HashMap<>();
        filterMap.put("uid", AppPreferences.getInstance().getUserIdKey());
        // Only the user id key is sent, and buildSignedParams receives null as its second
        // argument.
        Map<String, Object> map = RequestSigner.buildSignedParams(filterMap, null);

        RetrofitClient.createRetrofit().create(IStatisticApi.class)
                .getSpecial(map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DialogNetworkObserver(this, showLoading) {

                    public void showData(ModelDelayedAndAocAirport response) {
                        mTvTime.setVisibility(View.VISIBLE);
                        mTvTime.setText(getString(R.string.last_update) + DateUtil.formatDate("yyyy/MM/dd HH:mm", System.currentTimeMillis()));
                        // The refresh layout is looked up in the pager's current fragment on each
                        // response. It is completed before the null check, so an empty response
                        // also ends the pull.
                        MyPtrFrameLayout refreshLayout = (MyPtrFrameLayout) pagerAdapter.currentFragment.getView().findViewById(R.id.layout_refresh);
                        refreshLayout.refreshComplete();
                        if (response == null) {
                            mNoData.setVisibility(View.VISIBLE);
                            return;
                        }
                        mNoData.setVisibility(View.GONE);
                        delayedAndAocData = response;
                        // Posting the response hands the new data to whatever is registered on the
                        // default EventBus.
                        EventBus.getDefault().post(delayedAndAocData);
                        // Tab titles show the list size in full-width parentheses. For example,
                        // three delayed airports give the delay label followed by （3）, and a null
                        // or empty list gives （0）.
                        if (response.relevance_delay_airport_array != null && response.relevance_delay_airport_array.size() != 0) {
                            delayTab.setText(getResources().getString(R.string.delay_airport) + "（" + response.getRelevance_delay_airport_array().size() + "）");
                        } else {
                            delayTab.setText(getResources().getString(R.string.delay_airport) + "（0）");
                        }
                        if (response.relevance_special_airport_array != null && response.relevance_special_airport_array.size() != 0) {
                            aocTab.setText(getResources().getString(R.string.aoc_airport) + "（" + response.getRelevance_special_airport_array().size() + "）");
                        } else {
                            aocTab.setText(getResources().getString(R.string.aoc_airport) + "（0）");
                        }
                    }

                    @Override
                    public void onFailure(Throwable exception) {
                        // Only a type 2 load completes the current page's refresh layout here. The
                        // no-data frame is shown for every failure, and the error message goes
                        // into noDataLayout.
                        if (type == 2) {
                            ((MyPtrFrameLayout) pagerAdapter.currentFragment.getView().findViewById(R.id.layout_refresh)).refreshComplete();
                        }
                        mNoData.setVisibility(View.VISIBLE);
                        exception.printStackTrace();
                        ViewHelper.setNoDataText(noDataLayout, ErrorHandler.getErrorMessage(ActivityRelationAirport.this, exception));
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        super.onSubscribe(d);
                        // The disposable is kept only when no loading dialog is shown for this
                        // request.
                        if (!isShowLoadingDialog()) {
                            if (disposables == null) {
                                disposables = new io.reactivex.disposables.CompositeDisposable();
                            }
                            disposables.add(d);
                        }
                    }

                    @Override
                    public void onSuccess(Object object) {
                        showData((ModelDelayedAndAocAirport) object);
                    }

                });
    }

    @Override
    public void onBack(View view) {
        super.onBack(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Bindings are cleared after the superclass call. Disposing the collected requests then
        // keeps their callbacks from reaching the cleared view fields.
        unbinder.unbind();
        if ( disposables != null ) {
            disposables.dispose();
        }
    }

}
