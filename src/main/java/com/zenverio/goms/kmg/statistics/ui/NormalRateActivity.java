/*
 * Hosts the normal-rate statistics screen: four tab pages for airport, airline, domestic and
 * international, and release rates, built by MyPagerAdapter for the date type passed in the start
 * intent. Companion.start puts the date type and title colour into the intent, and onCreate reads
 * them back, wires the tabs, the pager and the time-range button, and paints the title and status
 * bar. Views are looked up once and kept in an id-to-view map by findCachedView. The adapter
 * records the fragment at each position, so the button, page changes and isCurrentFragment can
 * reach the page on screen, and pages report their time range back through showTimeRange.
 */
package com.zenverio.goms.kmg.statistics.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.statistics.view.ChartBugViewPager;
import com.google.android.material.tabs.TabLayout;

import java.util.Calendar;
import java.util.HashMap;

public final class NormalRateActivity extends BaseActivity {

    /**
     * Single shared instance whose start method is the way to open this activity with its two
     * extras.
     */
    public static final NormalRateActivity.Companion companion = new NormalRateActivity.Companion((DefaultConstructorMarker) null);
    /**
     * Null until onCreate builds it; getAdapter and isCurrentFragment throw an
     * uninitialized-property exception named mAdapter if it is still null.
     */
    private NormalRateActivity.MyPagerAdapter pagerAdapter;
    /**
     * Created on the first lookup and keyed by view id.
     */
    private HashMap viewCache;

    /**
     * Static accessor used by the listeners built in onCreate.
     */
    public static final NormalRateActivity.MyPagerAdapter getAdapter(NormalRateActivity activity) {
        NormalRateActivity.MyPagerAdapter adapter = activity.pagerAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        }
        return adapter;
    }

    /**
     * Each id costs one findViewById the first time. A null result is stored but reads back as
     * null, so a missing id is searched again on every call.
     */
    public View findCachedView(final int id) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View cached = (View)this.viewCache.get(id);
        View view = cached;
        if(cached == null) {
            cached = this.findViewById(id);
            this.viewCache.put(id, cached);
            view = cached;
        }

        return view;
    }

    /**
     * startTime and endTime are in seconds and are multiplied by 1000 for the date formatter and
     * the Calendar objects; the time text is made visible first if it is not shown.
     */
    public final void showTimeRange(final long startTime, final long endTime, int dateType) {
        TextView timeView = (TextView)this.findCachedView(R.id.tvTime);
        Intrinsics.checkExpressionValueIsNotNull(timeView, "tvTime");
        if(!timeView.isShown()) {
            timeView = (TextView)this.findCachedView(R.id.tvTime);
            Intrinsics.checkExpressionValueIsNotNull(timeView, "tvTime");
            timeView.setVisibility(View.VISIBLE);
        }

        Calendar startCalendar = Calendar.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(startCalendar, "sCalendar");
        long millis = 1000;
        startCalendar.setTimeInMillis(startTime * millis);
        Calendar endCalendar = Calendar.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(endCalendar, "eCalendar");
        endCalendar.setTimeInMillis(endTime * millis);
        // Date type 2 shows only year and month for both ends, joined by " - ".
        if(dateType == 2) {
            TextView monthView = (TextView)this.findCachedView(R.id.tvTime);
            Intrinsics.checkExpressionValueIsNotNull(monthView, "tvTime");
            StringBuilder monthText = new StringBuilder();
            monthText.append(DateUtil.formatDate("yyyy-MM", startTime * millis));
            monthText.append(" - ");
            monthText.append(DateUtil.formatDate("yyyy-MM", endTime * millis));
            monthView.setText(monthText.toString());
        } else {
            String endPattern;
            // The end time drops its year when both ends fall in the same calendar year of the
            // default time zone; the start time always shows the full date.
            if(startCalendar.get(Calendar.YEAR) == endCalendar.get(Calendar.YEAR)) {
                endPattern = "MM/dd HH:mm";
            } else {
                endPattern = "yyyy/MM/dd HH:mm";
            }

            timeView = (TextView)this.findCachedView(R.id.tvTime);
            Intrinsics.checkExpressionValueIsNotNull(timeView, "tvTime");
            StringBuilder rangeText = new StringBuilder();
            rangeText.append(DateUtil.formatDate("yyyy/MM/dd HH:mm", startTime * millis));
            rangeText.append(" - ");
            rangeText.append(DateUtil.formatDate(endPattern, endTime * millis));
            timeView.setText(rangeText.toString());
        }

    }

    /**
     * True only when the fragment recorded for the pager's current position equals the one given;
     * a position with no recorded fragment gives false.
     */
    public final boolean isCurrentFragment(NormalRateBaseFragment fragment) {
        Intrinsics.checkParameterIsNotNull(fragment, "fragment");
        NormalRateActivity.MyPagerAdapter adapter = this.pagerAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        }
        ChartBugViewPager viewPager = (ChartBugViewPager)this.findCachedView(R.id.viewPager);
        Intrinsics.checkExpressionValueIsNotNull(viewPager, "viewPager");
        return Intrinsics.areEqual(adapter.getFragmentAt(viewPager.getCurrentItem()), fragment);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_normal_rate);
        TextView textView = (TextView)this.findCachedView(R.id.tvTitleName);
        Intrinsics.checkExpressionValueIsNotNull(textView, "tvTitleName");
        textView.setText(this.getString(R.string.normal_rate_statistics));
        textView = (TextView)this.findCachedView(R.id.tvTime);
        Intrinsics.checkExpressionValueIsNotNull(textView, "tvTime");
        textView.setVisibility(View.GONE);
        ImageButton button = (ImageButton)this.findCachedView(R.id.btnBack);
        Intrinsics.checkExpressionValueIsNotNull(button, "btnBack");
        button.setVisibility(View.VISIBLE);
        button = (ImageButton)this.findCachedView(R.id.btnTimeRangeSingle);
        Intrinsics.checkExpressionValueIsNotNull(button, "btnTimeRangeSingle");
        button.setVisibility(View.VISIBLE);
        // The date type defaults to 0 when the intent has no key_date_type extra.
        final int dateType = this.getIntent().getIntExtra("key_date_type", 0);
        Context context = this;
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "supportFragmentManager");
        // The adapter is built before the listeners below, which read it through getAdapter.
        this.pagerAdapter = new NormalRateActivity.MyPagerAdapter(context, dateType, fragmentManager);
        ((ImageButton)this.findCachedView(R.id.btnTimeRangeSingle)).setOnClickListener(new View.OnClickListener() {
            // The time-range button opens the current page's range picker with the activity's date type. A page
            // that has not been created yet has no cache entry, so it is skipped.
            @Override
            public final void onClick(View view) {
                // The adapter is looked up when the button is clicked, not when the listener is
                // created.
                NormalRateActivity.MyPagerAdapter adapter = NormalRateActivity.getAdapter(NormalRateActivity.this);
                ChartBugViewPager viewPager = (ChartBugViewPager)NormalRateActivity.this.findCachedView(R.id.viewPager);
                Intrinsics.checkExpressionValueIsNotNull(viewPager, "viewPager");
                NormalRateBaseFragment fragment = adapter.getFragmentAt(viewPager.getCurrentItem());
                if(fragment != null) {
                    fragment.showRangePicker(dateType);
                }

            }
        });
        ChartBugViewPager viewPager = (ChartBugViewPager)this.findCachedView(R.id.viewPager);
        Intrinsics.checkExpressionValueIsNotNull(viewPager, "viewPager");
        // A limit of 4 with four pages keeps every page alive once it is created, so their entries
        // in the fragment cache stay valid while the user switches tabs.
        viewPager.setOffscreenPageLimit(4);
        viewPager = (ChartBugViewPager)this.findCachedView(R.id.viewPager);
        Intrinsics.checkExpressionValueIsNotNull(viewPager, "viewPager");
        NormalRateActivity.MyPagerAdapter adapter = this.pagerAdapter;
        if(adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        }

        // The adapter is set before the tab layout is tied to the pager, so the tabs take their
        // titles from getPageTitle.
        viewPager.setAdapter(adapter);
        ((TabLayout)this.findCachedView(R.id.tabLayout)).setupWithViewPager((ChartBugViewPager)this.findCachedView(R.id.viewPager));
        ((ChartBugViewPager)this.findCachedView(R.id.viewPager)).addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // When the page changes, the newly shown fragment reloads if stale and shows its time range.
                NormalRateActivity.MyPagerAdapter pageAdapter = NormalRateActivity.getAdapter(NormalRateActivity.this);
                ChartBugViewPager viewPager = (ChartBugViewPager)NormalRateActivity.this.findCachedView(R.id.viewPager);
                Intrinsics.checkExpressionValueIsNotNull(viewPager, "viewPager");
                // The page is looked up from the pager's current item; before that page is created
                // there is no cache entry and nothing is refreshed.
                NormalRateBaseFragment fragment = pageAdapter.getFragmentAt(viewPager.getCurrentItem());
                if(fragment != null) {
                    fragment.refreshSelection();
                }

            }
        });
        // Without the key_airport_status_color extra the colour is 0, which is fully transparent
        // for both the status bar and the title bar.
        int statusColor = this.getIntent().getIntExtra("key_airport_status_color", 0);
        this.setStatusBarColor(statusColor);
        this.findCachedView(R.id.layoutTitle).setBackgroundColor(statusColor);
    }

    /**
     * Its private constructor is reached only through the marker constructor, which ignores its
     * argument.
     */
    public static final class Companion {
        private Companion() {

        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The two extra keys written here are the ones onCreate reads back.
         */
        public final void start(Context context, int dateType, int statusColor) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intent intent = new Intent(context, NormalRateActivity.class);
            intent.putExtra("key_date_type", dateType);
            intent.putExtra("key_airport_status_color", statusColor);
            context.startActivity(intent);
        }
    }

    /**
     * Builds one NormalRateBaseFragment for each tab for the activity's date type and records each
     * one in fragmentCache by position.
     */
    public static final class MyPagerAdapter extends FragmentPagerAdapter {

        /**
         * Filled by both getItem and instantiateItem. instantiateItem covers fragments the
         * FragmentManager already holds, such as after the activity is recreated, because
         * FragmentPagerAdapter reuses them without calling getItem.
         */
        private final HashMap<Integer, NormalRateBaseFragment> fragmentCache;
        private final int dateType;
        private final String[] tabNames;

        @Override
        public Fragment getItem(int position) {
            NormalRateBaseFragment fragment;
            switch(position) {
                case 0:
                    fragment = AirportNormalRateFragment.Companion.newInstance(this.dateType);
                    break;
                case 1:
                    fragment = AirlineNormalRateFragment.Companion.newInstance(this.dateType);
                    break;
                case 2:
                    fragment = CountryNormalRateFragment.Companion.newInstance(this.dateType);
                    break;
                case 3:
                    fragment = ReleaseNormalRateFragment.companion.newInstance(this.dateType);
                    break;
                default:
                    // getCount returns the four tab names, so in practice positions stay in 0 to 3
                    // and this plain base fragment is not used.
                    fragment = new NormalRateBaseFragment();
            }

            // A later fragment for the same position replaces the earlier entry.
            this.fragmentCache.put(position, fragment);
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (item instanceof NormalRateBaseFragment) {
                this.fragmentCache.put(position, (NormalRateBaseFragment) item);
            }
            return item;
        }

        /**
         * Returns null for a position whose fragment has not been created yet.
         */
        public final NormalRateBaseFragment getFragmentAt(int position) {
            return this.fragmentCache.get(position);
        }

        @Override
        public int getCount() {
            return this.tabNames.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A position outside 0 to 3 throws ArrayIndexOutOfBoundsException.
            String title = this.tabNames[position];
            Intrinsics.checkExpressionValueIsNotNull(title, "mTabName[position]");
            return title;
        }

        public MyPagerAdapter(Context context, int dateType, FragmentManager fm) {
            super(fm);
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(fm, "fm");
            this.dateType = dateType;
            // The order of the names must match the positions in getItem(): airport, airline, domestic
            // and international, and release.
            this.tabNames = new String[]{context.getString(R.string.airdrom), context.getString(R.string.airline_2),
                    context.getString(R.string.internal_and_international), context.getString(R.string.initial_pass)};
            // Starts empty; entries appear only as the pager creates or restores pages.
            this.fragmentCache = new HashMap<>();
        }
    }
}
