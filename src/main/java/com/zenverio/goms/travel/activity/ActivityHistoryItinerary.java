/*
 * Hosts a two-tab screen whose tabs and pages are kept in sync. onCreate inflates the layout,
 * findViews caches the views, and initTabs adds the two tabs, attaches a TravelTabPagerAdapter
 * sized to the tab count, and wires listeners both ways so a swipe selects the tab and a tap moves
 * the pager. On each onStart a posted task calls setTabPadding, which reaches into the TabLayout's
 * tab strip by reflection and gives every tab an equal-weight width with 65 dip side margins.
 * findViews must run before initTabs and before the onStart task, since both use the fields it
 * sets.
 */
package com.zenverio.goms.travel.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.travel.R;
import com.zenverio.goms.travel.adapter.TravelTabPagerAdapter;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;

public class ActivityHistoryItinerary extends BaseActivity {

    private TabLayout      tabLayout;
    private ViewPager      viewPager;
    private TextView titleView;
    private RelativeLayout titleLayout;
    private ImageButton    backButton;
    private TabLayout.Tab  driverTab;
    private TabLayout.Tab  passengerTab;

    /**
     * Builds the explicit intent callers use to open this screen; no extras are added.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, ActivityHistoryItinerary.class);
    }

    private void findViews() {
        backButton = (ImageButton) findViewById(R.id.btn_title_back);
        titleView = (TextView) findViewById(R.id.title_name);
        titleLayout = (RelativeLayout) findViewById(R.id.layout_title);
        tabLayout = (TabLayout) findViewById(R.id.mTablayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    private void initTabs() {
        titleView.setText(R.string.didi_history_itinerary);
        driverTab = tabLayout.newTab();
        passengerTab = tabLayout.newTab();
        tabLayout.addTab(driverTab.setText(R.string.didi_driver));
        tabLayout.addTab(passengerTab.setText(R.string.didi_passengers));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // The pager gets the tab count, 2 at this point, so it is created only after both tabs are
        // added.
        final TravelTabPagerAdapter adapter = new TravelTabPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Page swipes drive the tab indicator, and the listener below drives the opposite
        // direction, keeping both in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions 0 and 1 map straight to pager pages 0 and 1.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    // Reads TabLayout's private "mTabStrip" field and gives every tab equal width with the given side margins.
    public void setTabPadding(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayoutClass = tabs.getClass();
        // If the field is absent, the stack trace is printed and the strip is taken from the first child instead.
        Field tabStrip = null;
        try {
            tabStrip = tabLayoutClass.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        LinearLayout layout = null;
        if (tabStrip != null) {
            tabStrip.setAccessible(true);
            try {
                layout = (LinearLayout) tabStrip.get(tabs);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        // This also covers a field that exists but was not read. The first child is used only when
        // it is a LinearLayout; otherwise nothing is changed.
        if (layout == null && tabs.getChildAt(0) instanceof LinearLayout) {
            layout = (LinearLayout) tabs.getChildAt(0);
        }
        // Converts with the system display metrics and truncates: at density 2.0, 65 dip gives 130
        // px; at 1.5, 97.5 becomes 97.
        int leftPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int rightPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());
        if (layout != null) {
            for (int i = 0; i < layout.getChildCount(); i++) {
                View child = layout.getChildAt(i);
                // Clearing padding leaves the margins below as the only horizontal spacing of each
                // tab.
                child.setPadding(0, 0, 0, 0);
                // Width 0 with weight 1 splits the strip's width evenly: with two tabs, each gets
                // half, less its margins.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                params.leftMargin = leftPx;
                params.rightMargin = rightPx;
                child.setLayoutParams(params);
                child.invalidate();
            }
        }
    }


    @Override
    public void onBack(View view) {
        super.onBack(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.didi_activity_history_itinerary);
        findViews();
        initTabs();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Posted so it runs on the UI thread after the current message, when the tabs added in
        // onCreate are in the strip. It repeats on every start and reapplies the same margins.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                setTabPadding(tabLayout,65,65);
            }
        });
    }
}
