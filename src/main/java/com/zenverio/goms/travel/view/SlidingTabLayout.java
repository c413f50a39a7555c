/*
 * Builds a horizontal strip of equal-width text tabs and keeps it in step with a ViewPager in both
 * directions. A tab tap moves the stored pager, and the pager's onPageSelected recolors the tabs
 * through select.
 */
package com.zenverio.goms.travel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenverio.goms.travel.R;

import java.util.List;

/**
 * A row of title tabs bound to a ViewPager: a tap selects the page, a swipe highlights its tab.
 */
public class SlidingTabLayout extends LinearLayout {

    private ViewPager viewPager;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * One tab per title, in list order.
     */
    public void setData(List<String> titles) {
        // Clearing first makes a second call replace the tabs instead of adding to them.
        removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            // Each click listener keeps its own copy of the index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 20, 0, 20);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps made before setViewPager are ignored.
                    if (viewPager != null) {
                        viewPager.setCurrentItem(position);
                    }
                }
            });
            // Width 0 with weight 1 splits the row evenly: four titles get a quarter each.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setViewPager(ViewPager viewPager, int position) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        viewPager.setCurrentItem(position);
        // select colors only tabs that already exist, so setData must run first for the starting
        // tab to show highlighted.
        select(position);
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(getResources().getColor(
                    i == position ? R.color.didi_colorPrimary : R.color.didi_gray_666666));
        }
    }
}
