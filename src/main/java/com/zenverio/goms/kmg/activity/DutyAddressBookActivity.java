/*
 * Shows a daily duty address book: a date bar with previous and next buttons and a calendar
 * picker, above tabs that hold one duty list per duty. onCreate sets the title and today's date,
 * requests data for that date through DutyBookViewModel, then observes its LiveData. The first
 * response with a non-null list fills the parallel titles and dutyIds lists and builds the
 * ViewPager and tabs. Changing the date, by the arrow buttons or a calendar result, recomputes
 * dutyTime, dutyDate and dutyWeek from year, month and day and requests data again, while the tabs
 * built from the first response stay as they are.
 */
package com.zenverio.goms.kmg.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import com.zenverio.android.util.DateUtils;
import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.appfmk.view.dialog.LoadingDialog;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.common.fragment.DutyBookListFragment;
import com.zenverio.goms.kmg.model.data.ParcelModel;
import com.zenverio.goms.kmg.model.json.Duty;
import com.zenverio.goms.kmg.model.json.DutyBookModel;
import com.zenverio.goms.kmg.model.viewmodel.DutyBookViewModel;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class DutyAddressBookActivity extends BaseActivity {
    /**
     * Selected date parts. month keeps Calendar's 0-based value, and day may leave the month's
     * range because updateDutyDate only adds or subtracts one.
     */
    private int year, month, day;
    private DutyBookAdapter pagerAdapter;
    private String dutyWeek = "";
    /**
     * Starts at construction time, and initViews formats it into the first dutyDate.
     */
    private long dutyTime = System.currentTimeMillis();
    /**
     * The yyyy-MM-dd string that requestData sends with every request.
     */
    private String dutyDate = "";
    /**
     * Fragments created by the adapter, keyed by page position, and filled together with
     * fragmentList.
     */
    private final SparseArray<DutyBookListFragment> fragmentCache = new SparseArray();
    private final Lazy viewModelLazy;
    /**
     * titles and dutyIds are parallel, so index i of each comes from the same Duty; they are only
     * appended to, in the LiveData observer.
     */
    private final ArrayList<String> titles;
    private final ArrayList<Integer> dutyIds;
    private final ArrayList<DutyBookListFragment> fragmentList;
    /**
     * Raw map from view id to view, created on the first findCachedView call.
     */
    private HashMap viewCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.duty_address_book_activity);
        // Must run before loadData, because it sets dutyDate; otherwise the first request would
        // carry the field's initial value.
        initViews();
        loadData();
        subscribeUi();
    }

    /**
     * Returns the DutyBookViewModel that viewModelLazy creates on first access, scoped to this
     * activity.
     */
    private final DutyBookViewModel getMViewModel() {
        Lazy viewModelLazy = this.viewModelLazy;
        KProperty property = delegatedProperties[0];
        return (DutyBookViewModel) viewModelLazy.getValue();
    }

    /**
     * Kotlin property-reference metadata for mViewModel, indexed by getMViewModel.
     */
    static final KProperty[] delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DutyAddressBookActivity.class), "mViewModel", "getMViewModel()Lcom/zenverio/goms/kmg/model/viewmodel/DutyBookViewModel;"))};

    /**
     * Pages over titles and creates one DutyBookListFragment per duty id the first time a position
     * is requested.
     */
    public final class DutyBookAdapter extends FragmentStatePagerAdapter {

        public int getCount() {
            return DutyAddressBookActivity.this.titles.size();
        }

        // Every page is rebuilt when the data set changes
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            // The slot is null until this position is first requested, because the constructor
            // fills the list with nulls.
            Object item = DutyAddressBookActivity.this.fragmentList.get(position);
            DutyBookListFragment fragment = (DutyBookListFragment) item;
            if (fragment == null) {
                DutyBookListFragment.Companion companion = com.zenverio.goms.kmg.common.fragment.DutyBookListFragment.Companion;
                Object dutyId = DutyAddressBookActivity.this.dutyIds.get(position);
                fragment = companion.newInstance((Integer) dutyId);
                // Stored in both the cache and the list, so later getItem calls for the same
                // position reuse this fragment.
                DutyAddressBookActivity.this.fragmentCache.put(position, fragment);
                DutyAddressBookActivity.this.fragmentList.set(position, fragment);
            }

            return (Fragment) fragment;
        }

        /**
         * TabLayout uses these as tab labels once setupWithViewPager has linked it to the pager.
         */
        public CharSequence getPageTitle(int position) {
            Object title = DutyAddressBookActivity.this.titles.get(position);
            return (CharSequence) title;
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        /**
         * titles must already be filled before this runs. The list is reset to exactly
         * titles.size() nulls so that getItem(position) can index it, e.g. 3 titles give [null, null,
         * null].
         */
        public DutyBookAdapter(FragmentManager fm) {
            super(fm);
            DutyAddressBookActivity.this.fragmentList.clear();
            int index = 0;

            for (int size = DutyAddressBookActivity.this.titles.size(); index < size; ++index) {
                DutyAddressBookActivity.this.fragmentList.add(null);
            }

        }
    }

    /**
     * First load, for the date that initViews computed.
     */
    private final void loadData() {
        this.requestData(1);
    }

    private final void subscribeUi() {
        ParcelModel<DutyBookModel> liveData = this.getMViewModel().getLiveData();
        liveData.getMModel().observe(this, new Observer<DutyBookModel>() {
            @Override
            public final void onChanged(DutyBookModel it) {
                if (it != null) {
                    List list = it.getList();
                    // The pagerAdapter check means only the first response with a list builds
                    // tabs; later responses for other dates leave titles and pages unchanged.
                    if (list != null && DutyAddressBookActivity.this.pagerAdapter == null) {
                        Iterator iterator = list.iterator();

                        Duty duty;
                        while (iterator.hasNext()) {
                            duty = (Duty) iterator.next();
                            // Null duties are skipped in both lists together, which keeps titles
                            // and dutyIds the same length and aligned.
                            if (duty != null) {
                                DutyAddressBookActivity.this.titles.add(duty.getName());
                                DutyAddressBookActivity.this.dutyIds.add(duty.getId());
                            }
                        }

                        // The adapter is created only after both lists are filled, because its
                        // constructor sizes fragmentList by titles.size().
                        DutyAddressBookActivity.this.setupViewPager();
                    }

                }
            }
        });
        liveData.getMResponseError().observe(this, new Observer<Throwable>() {
            @Override
            public final void onChanged(Throwable it) {
                // Closes the dialog that requestData showed.
                LoadingDialog.getInstance().dismiss();
            }
        });
        liveData.getMHttpRequestType().observe(this, new Observer<Integer>() {
            @Override
            public final void onChanged(Integer it) {
            }
        });
    }

    private final void initViews() {
        TextView textView = (TextView) findCachedView(R.id.title_name);
        textView.setText(this.getString(R.string.duty_address_book));
        ((ImageButton) findCachedView(R.id.mBtnRight)).setImageResource(R.drawable.ic_duty_calendar);
        ImageButton rightButton = (ImageButton) findCachedView(R.id.mBtnRight);
        rightButton.setVisibility(View.VISIBLE);
        ((ImageButton) findCachedView(R.id.mBtnRight)).setOnClickListener(new OnClickListener() {
            public final void onClick(View it) {
                // month + 1 turns the 0-based field into a calendar month, so a month stored as 2
                // is sent as 3; request code 100 is matched in onActivityResult.
                startActivityForResult(ActivityCalendar.newIntent(DutyAddressBookActivity.this, DutyAddressBookActivity.this.year, DutyAddressBookActivity.this.month + 1, DutyAddressBookActivity.this.day), 100);
            }
        });
        // Must run before the date text is built so that dutyWeek is set, though the date string
        // itself still comes from the field's initial dutyTime.
        this.initDate();
        textView = (TextView) this.findCachedView(R.id.mTvDutyDate);
        StringBuilder builder = new StringBuilder();
        this.dutyDate = DateUtils.formatDate("yyyy-MM-dd", this.dutyTime);
        textView.setText((CharSequence) builder.append(this.dutyDate).append(' ').append(this.dutyWeek).toString());
        ((ImageButton) this.findCachedView(R.id.mBtnDayBefore)).setOnClickListener(new OnClickListener() {
            public final void onClick(View it) {
                // true steps one day back and false steps one day forward.
                updateDutyDate(true);
            }
        });
        ((ImageButton) findCachedView(R.id.mBtnDayAfter)).setOnClickListener(new OnClickListener() {
            public final void onClick(View it) {
                updateDutyDate(false);
            }
        });
    }

    private final void updateDutyDate(boolean before) {
        // Only day changes here; for example, day 1 stepped back becomes 0, and the Calendar in
        // getDutyTimeMillis resolves it into a date.
        day = before ? day - 1 : day + 1;
        // Also recomputes dutyWeek as a side effect, so it must run before the text on the next
        // lines is set.
        dutyTime = getDutyTimeMillis();
        String date = DateUtils.formatDate("yyyy-MM-dd", dutyTime);
        dutyDate = date;
        TextView dateView = (TextView) findCachedView(R.id.mTvDutyDate);
        dateView.setText(dutyDate + " " + dutyWeek);
        // Every click sends a new request for the new dutyDate.
        requestData(1);
    }

    private final void setupViewPager() {
        ViewPager viewPager = (ViewPager) findCachedView(R.id.mViewPager);
        // Keeps up to four pages on each side of the current page alive, so with five or fewer
        // duties no fragment is torn down while paging.
        viewPager.setOffscreenPageLimit(4);
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        pagerAdapter = new DutyBookAdapter(fragmentManager);
        viewPager = (ViewPager) findCachedView(R.id.mViewPager);
        viewPager.setAdapter(pagerAdapter);
        viewPager = (ViewPager) findCachedView(R.id.mViewPager);
        // Starts on the first duty's tab.
        viewPager.setCurrentItem(0);
        ((TabLayout) findCachedView(R.id.mTabLayout)).setupWithViewPager((ViewPager) findCachedView(R.id.mViewPager));
    }

    private final void initDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Sets the weekday label from today's calendar, to match the initial dutyTime.
        this.dutyWeek = DateUtil.getChineseWeekday(calendar);
        // Calendar.MONTH is 0-based.
        this.year = calendar.get(Calendar.YEAR);
        this.month = calendar.get(Calendar.MONTH);
        this.day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    private final long getDutyTimeMillis() {
        // Builds the selected day at 00:00:00 from year, month and day on the calendar that
        // DateUtil supplies.
        Calendar calendar = DateUtil.getShanghaiCalendar();
        calendar.set(this.year, this.month, this.day, 0, 0, 0);
        long timeInMillis = calendar.getTimeInMillis();
        // dutyWeek is updated here, so callers must read it only after this call.
        this.dutyWeek = DateUtil.getChineseWeekday(calendar);
        return timeInMillis;
    }

    /**
     * Shows the loading dialog, then asks the view model for the data for dutyDate; the results
     * arrive through the observers registered in subscribeUi.
     */
    public final void requestData(int loadState) {
        LoadingDialog.getInstance().show(this);
        this.getMViewModel().getHttpData(loadState, this.dutyDate);
    }

    /**
     * Runs findViewById once per id and memoizes the result in viewCache.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        // A view that was not found is stored as null, so it is looked up again on the next call.
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }


    /**
     * Handles the date picked on the calendar screen.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Missing extras fall back to 0.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            int selectedYear = data.getIntExtra("year", 0);
            int selectedMonth = data.getIntExtra("month", 0);
            int selectedDay = data.getIntExtra("day", 0);
            // The extras are stored into the date fields as they come, with no conversion.
            this.year = selectedYear;
            this.month = selectedMonth;
            this.day = selectedDay;
            this.dutyTime = this.getDutyTimeMillis();
            String date = DateUtils.formatDate("yyyy-MM-dd", this.dutyTime);
            // Refreshes only when the picked day formats differently from the current dutyDate;
            // picking the same day leaves the text and data as they are, although dutyWeek and
            // dutyTime have already been recomputed.
            if (!Intrinsics.areEqual((Object) this.dutyDate, (Object) date)) {
                this.dutyDate = date;
                TextView dateView = (TextView) this.findCachedView(R.id.mTvDutyDate);
                StringBuilder builder = new StringBuilder();
                dateView.setText(builder.append(this.dutyDate).append(' ').append(this.dutyWeek).toString());
                this.requestData(1);
            }
        }

    }

    public DutyAddressBookActivity() {
        super();
        // The view model is created lazily, so ViewModelProviders first runs when getMViewModel is
        // called from loadData during onCreate.
        viewModelLazy = LazyKt.lazy(new Function0() {
            final DutyBookViewModel createViewModel() {
                return (DutyBookViewModel) ViewModelProviders.of((FragmentActivity) DutyAddressBookActivity.this).get(DutyBookViewModel.class);
            }

            public Object invoke() {
                return createViewModel();
            }
        });
        this.titles = new ArrayList();
        this.dutyIds = new ArrayList();
        this.fragmentList = new ArrayList();
    }

    /**
     * Static helpers that let outside code read this instance's private state or call its private
     * methods; for example, shiftDay forwards to updateDutyDate.
     */
    public static final ArrayList getFragmentList(DutyAddressBookActivity activity) {
        return activity.fragmentList;
    }

    public static final void shiftDay(DutyAddressBookActivity activity, boolean before) {
        activity.updateDutyDate(before);
    }

    public static final ArrayList getDutyIds(DutyAddressBookActivity activity) {
        return activity.dutyIds;
    }

    public static final SparseArray getFragmentCache(DutyAddressBookActivity activity) {
        return activity.fragmentCache;
    }

    public static final ArrayList getTitles(DutyAddressBookActivity activity) {
        return activity.titles;
    }

    /**
     * Returns null until setupViewPager has run.
     */
    public static final DutyBookAdapter getAdapter(DutyAddressBookActivity activity) {
        return activity.pagerAdapter;
    }

    public static final void initPager(DutyAddressBookActivity activity) {
        activity.setupViewPager();
    }

    public static final int getYear(DutyAddressBookActivity activity) {
        return activity.year;
    }

    /**
     * Returns the 0-based month, as stored by initDate or onActivityResult.
     */
    public static final int getMonth(DutyAddressBookActivity activity) {
        return activity.month;
    }

    public static final int getDay(DutyAddressBookActivity activity) {
        return activity.day;
    }
}
