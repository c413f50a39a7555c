/*
 * Shows disaster information in two ViewPager pages, FragmentWDisaster instances 0 and 1, with a
 * button for the current airport and one for associated airports. The intent's "type" extra picks
 * the opening page: "currentAirdrome" opens page 0, and any other value, including a missing
 * extra, opens page 1. Button clicks move the pager and page swipes reselect the buttons, so the
 * two stay in step.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.common.fragment.FragmentWDisaster;

import java.util.ArrayList;
import java.util.List;

/**
 * 灾害
 */
public class ActivityWDisaster extends BaseActivity implements View.OnClickListener {

    /**
     * Set from the intent's "threeCode" extra in initViews.
     */
    public String threeCode;
    /**
     * Used by getPageTitle through position modulo length; toUpperCase does not change these
     * Chinese titles.
     */
    private static final String[] titles = new String[]{"本场", "关联机场"};
    private Button associateAirdromeButton;
    private Button currentAirdromeButton;
    private List<Button> tabButtons = new ArrayList<>();

    /**
     * Each instance is built with its page index, and getItem returns them directly by position.
     */
    private FragmentWDisaster[] fragments = new FragmentWDisaster[]{
            FragmentWDisaster.newInstance(0),
            FragmentWDisaster.newInstance(1)
    };
    private ViewPager viewPager;


    /**
     * The "type" extra decides the opening page in initViews; only "currentAirdrome" selects page
     * 0.
     */
    public static Intent createIntent(Context context, String threeCode, String type) {
        Intent intent = new Intent();
        intent.putExtra("threeCode", threeCode);
        intent.putExtra("type", type);
        intent.setClass(context, ActivityWDisaster.class);
        return intent;
    }

    private void initViews() {

        TextView titleName = (TextView) findViewById(R.id.title_name);
        titleName.setText(getString(R.string.disaster));
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        currentAirdromeButton = (Button) findViewById(R.id.btn_current_airdrome);
        associateAirdromeButton = (Button) findViewById(R.id.btn_associate_airdrome);

        Intent intent = getIntent();
        threeCode = intent.getStringExtra("threeCode");

        currentAirdromeButton.setOnClickListener(this);
        associateAirdromeButton.setOnClickListener(this);
        tabButtons.add(currentAirdromeButton);
        tabButtons.add(associateAirdromeButton);
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        // Selects only the button whose index equals the new page, so swiping keeps one button
        // highlighted.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < tabButtons.size(); i++) {
                    if (position == i) {
                        tabButtons.get(i).setSelected(true);
                    } else {
                        tabButtons.get(i).setSelected(false);
                    }
                }
            }
        });

        // 根据前款航站默认勾选
        String type = intent.getStringExtra("type");
        // Sets the buttons explicitly as well as the page, so the highlighted button matches the
        // chosen page from the start.
        if ("currentAirdrome".equals(type)) {
            currentAirdromeButton.setSelected(true);
            associateAirdromeButton.setSelected(false);
            viewPager.setCurrentItem(0, true);
        } else {
            currentAirdromeButton.setSelected(false);
            associateAirdromeButton.setSelected(true);
            viewPager.setCurrentItem(1, true);
        }
    }

    @Override
    public void onClick(View view) {
        // A click on an already selected button is ignored; otherwise the selection flips and the
        // pager scrolls to page 1 for associated airports or page 0 for the current one.
        switch (view.getId()) {
            case R.id.btn_associate_airdrome:
                if (!associateAirdromeButton.isSelected()) {
                    associateAirdromeButton.setSelected(true);
                    currentAirdromeButton.setSelected(false);
                    viewPager.setCurrentItem(1, true);
                }
                break;
            case R.id.btn_current_airdrome:
                if (!currentAirdromeButton.isSelected()) {
                    currentAirdromeButton.setSelected(true);
                    associateAirdromeButton.setSelected(false);
                    viewPager.setCurrentItem(0, true);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_disaster);
        initViews();
    }


    /**
     * Serves the fixed two-element fragments array, so getCount is always 2.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position % titles.length].toUpperCase();
        }
    }
}
