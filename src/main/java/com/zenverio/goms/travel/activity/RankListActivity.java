/*
 * Shows a rank screen with two tabs, receipt rank and star rank, each backed by a RankFragment
 * created from its tab title. setupViews builds the titles, then one fragment per title in the
 * same order, so tab i and page i always match. A FragmentPagerAdapter serves the stored fragments
 * to a ViewPager, which is then linked to the SlidingTabLayout.
 */
package com.zenverio.goms.travel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.travel.R;
import com.zenverio.goms.travel.view.SlidingTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RankListActivity extends BaseActivity {

    private TextView titleText;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private List<String> titles;
    /**
     * Filled once in setupViews, one fragment per title, and read by position in the adapter.
     */
    private List<Fragment> fragments = new ArrayList();

    public static Intent newIntent(Context context) {
        return new Intent(context, RankListActivity.class);
    }

    private void setupViews() {
        titleText = (TextView) findViewById(R.id.title_name);
        tabLayout = (SlidingTabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        titleText.setText(getString(R.string.didi_rank));
        // This order defines both the tab order and the page order.
        titles = Arrays.asList(getString(R.string.didi_receipt_rank), getString(R.string.didi_star_rank));
        for (String tab : titles) {
            RankFragment fragment = RankFragment.newInstance(tab);
            fragments.add(fragment);
        }
        // getItem returns the stored instances, so getCount is 2 here.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(this.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        // Every callback of this listener is empty.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The tab layout gets its titles and the pager gets its adapter before setViewPager links
        // the two, passing 0 as the starting index.
        tabLayout.setData(titles);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager, 0);
    }

    @Override
    public void onBack(View v) {
        super.onBack(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.didi_activity_rank_list);
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
