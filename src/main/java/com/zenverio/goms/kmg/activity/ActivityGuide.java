/*
 * Shows a swipeable guide of full-screen background images with a row of dot indicators, then
 * sends the user on to the main screen or the login screen. onCreate builds the pages and dots
 * only when AirportCodeChecker.isAcdmLoginAirport() is true; otherwise it routes onward at once.
 * Each page change recolours every dot through getDotColor. A tap on the last page, handled by the
 * adapter, routes onward through openHomeOrLogin, which also finishes this activity.
 */
package com.zenverio.goms.kmg.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.util.DisplayUtils;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.config.AirportCodeChecker;
import com.zenverio.goms.kmg.view.custom.CirclePointView;

import java.util.ArrayList;

/**
 *    引导
 */
public class ActivityGuide extends BaseActivity implements ViewPager.OnPageChangeListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        statusBarTintEnabled = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        LinearLayout lltTip = findViewById(R.id.layout_tip);

        // Stays null when no guide applies, and that null is what chooses the skip branch below.
        int[] bgs = null;

        if (AirportCodeChecker.isAcdmLoginAirport()) {
            bgs = new int[] {R.mipmap.guide_1, R.mipmap.guide_2};
        }

        if (bgs != null) {
            selectedIndex = 0;
            ArrayList<View> views = new ArrayList<>();
            pageCount = bgs.length;
            for(int i = 0; i < pageCount; i++) {
                // Each page is built once up front and kept in the list; with a null parent, the
                // root layout's own layout params are not applied.
                View page = getLayoutInflater().inflate(R.layout.pager_guide, null);
                page.findViewById(R.id.layout_bg).setBackgroundResource(bgs[i]);
                views.add(page);
            }
            dots = new CirclePointView[pageCount];
            for(int i = 0; i < dots.length; i++) {
                CirclePointView dot = new CirclePointView(this);
                // Dots are 20dp squares with 10dp margins on each side, so neighbouring dots sit
                // 20dp apart.
                dot.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dpToPx(this, 20), DisplayUtils.dpToPx(this, 20)));
                dots[i] = dot;
                dots[i].setColor(getDotColor(i, selectedIndex));
                // The margins change the params object in place, before the dot is added to the
                // tip row.
                LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) dot.getLayoutParams();
                if (layoutParam != null) {
                    layoutParam.leftMargin = DisplayUtils.dpToPx(this, 10);
                    layoutParam.rightMargin = DisplayUtils.dpToPx(this, 10);
                }
                lltTip.addView(dot);
            }
            viewPager = (ViewPager)findViewById(R.id.guide_viewpager);
            viewPager.setAdapter(new MyAdapter(this,views));
            viewPager.addOnPageChangeListener(this);
        } else {
            openHomeOrLogin(this);
        }
    }

    /**
     * Colours only the first two positions: the dot of the selected page gets bg_01dc96 and the
     * other gets white_90. For example, selectedIndex 1 and position 0 give white_90. Any position
     * or selection above 1 falls back to plain white.
     */
    private int getDotColor(int position, int selectedIndex) {
        // 需要针对对应的图片去缉色
        if (selectedIndex == 0) {
            switch (position) {
                case firstIndex:
                    return getResources().getColor(R.color.bg_01dc96);
                case secondIndex:
                    return getResources().getColor(R.color.white_90);
                default:
                    return Color.WHITE;
            }
        } else if (selectedIndex == 1) {
            switch (position) {
                case firstIndex:
                    return getResources().getColor(R.color.white_90);
                case secondIndex:
                    return getResources().getColor(R.color.bg_01dc96);
                default:
                    return Color.WHITE;
            }
        }
        return Color.WHITE;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Every dot is recoloured, not just the two that changed, because getDotColor depends on
        // both the dot's position and the selection.
        selectedIndex = i;
        for (int j = 0; j < dots.length; j++) {
            dots[j].setColor(getDotColor(j, selectedIndex));
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        // State 0 is ViewPager's idle scroll state.
        scrollIdle = (i == 0);
    }

    /**
     * Serves the prebuilt page views. instantiateItem returns the view itself as the page key,
     * which is why isViewFromObject can compare by identity.
     */
    class MyAdapter extends PagerAdapter {
        private ArrayList<View> views;
        private Context context;

        public MyAdapter(Context c, ArrayList<View> list) {
            context =c;
            views = list;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View v = views.get(position);
            // Only the last page gets a click listener, so tapping earlier pages does nothing.
            if (position == views.size() - 1) {
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The context here is the activity that created the adapter, so the
                        // Activity cast in openHomeOrLogin holds.
                        openHomeOrLogin(context);
                    }
                });
            }
            container.addView(v);
            return v;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return (arg0 == arg1);
        }
    }

    private void openHomeOrLogin(Context c) {
        boolean islogin = AppPreferences.getInstance().isLoggedIn();
        // A logged-in user goes to the main screen and anyone else to login; finishing afterwards
        // removes the guide from the back stack.
        c.startActivity(islogin ? ActivityMain.createIntentForTab(c, 0) : ActivityLogin.newIntent(c, 0));
        ((Activity)c).finish();
    }

    /**
     * The final fields with constant values count as compile-time constants, which lets them serve
     * as case labels in getDotColor.
     */
    private final int firstIndex      = 0;
    private final int secondIndex       = 1;
    private ViewPager viewPager;
    private CirclePointView[] dots;
    private int selectedIndex;
    private boolean scrollIdle;
    private int pageCount;
}
