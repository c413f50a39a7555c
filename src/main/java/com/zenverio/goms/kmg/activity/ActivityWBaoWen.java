/*
 * Shows an airport's METAR and TAF reports as two ViewPager pages, FragmentWBaoWen instances 0 and
 * 1, with two tab buttons kept in step with the visible page. Button clicks move the pager and
 * page swipes reselect the buttons, so both paths leave one button selected. The right-hand title
 * text toggles between translated and original wording: each click flips the label and passes "1"
 * or "0" to both fragments through setFilterValue.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.common.fragment.FragmentWBaoWen;

import java.util.ArrayList;
import java.util.List;

/**
 * 报文
 */
public class ActivityWBaoWen extends BaseActivity implements View.OnClickListener {

    /**
     * Set from the intent's "threeCode" extra in initViews.
     */
    public String threeCode;
    /**
     * Indexed by pager position modulo its length in getPageTitle.
     */
    private static final String[] titles = new String[]{"METAR", "TAF"};// title options values

    private List<Button> tabButtons = new ArrayList<>();
    /**
     * Created when the activity is constructed; instantiateItem overwrites each slot with the
     * instance the FragmentManager actually attaches, so setFilterValue reaches the fragments on
     * screen.
     */
    private FragmentWBaoWen[] fragments = new FragmentWBaoWen[]{
            FragmentWBaoWen.newInstance(0),
            FragmentWBaoWen.newInstance(1)
    };
    private ViewPager viewPager;
    private TextView titleRightView;
    private Button metarButton;
    private Button tafButton;
    // 航站创建加载传送参数
    public static Intent createIntent(Context context, String threeCode, String airdrome) {
        Intent intent = new Intent();
        intent.putExtra("threeCode", threeCode);
        intent.putExtra("airdrome", airdrome);
        intent.setClass(context, ActivityWBaoWen.class);
        return intent;
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        titleRightView = (TextView) findViewById(R.id.title_text_right);
        metarButton = (Button) findViewById(R.id.btn_metar);
        tafButton = (Button) findViewById(R.id.btn_taf);

        Intent intent = getIntent();
        threeCode = intent.getStringExtra("threeCode");

        TextView titleName = (TextView) findViewById(R.id.title_name);
        titleName.setText(getString(R.string.weather_baowen));
        titleRightView.setVisibility(View.VISIBLE);
        titleRightView.setOnClickListener(this);
        tafButton.setOnClickListener(this);
        metarButton.setOnClickListener(this);

        // METAR starts selected to match page 0, the pager's first page.
        metarButton.setSelected(true);
        tafButton.setSelected(false);
        tabButtons.add(metarButton);
        tabButtons.add(tafButton);
        // The label starts as the translate text; onClick compares against that string to choose
        // which way to toggle.
        titleRightView.setText(getString(R.string.translate));
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps button i selected only when it matches the new page, so a swipe to page 1
                // selects TAF and clears METAR.
                for (int i = 0; i < tabButtons.size(); i++) {
                    if (position == i) {
                        tabButtons.get(i).setSelected(true);
                    } else {
                        tabButtons.get(i).setSelected(false);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_text_right:
                // The toggle state lives in the label text: while it reads translate, a click
                // shows original and sends "1"; otherwise it shows translate and sends "0".
                if (getString(R.string.translate).equals(titleRightView.getText().toString())) {
                    titleRightView.setText(getString(R.string.original));
                    for (int i = 0, size = fragments.length; i < size; i++) {
                        fragments[i].setFilterValue("1");
                    }
                } else {
                    titleRightView.setText(getString(R.string.translate));
                    for (int i = 0, size = fragments.length; i < size; i++) {
                        fragments[i].setFilterValue("0");// 原文
                    }
                }
                break;
            case R.id.btn_metar:
                // Clicking an already selected tab does nothing, so the pager is not told to move
                // to the page it already shows.
                if (!metarButton.isSelected()) {
                    metarButton.setSelected(true);
                    tafButton.setSelected(false);
                    viewPager.setCurrentItem(0, true);
                }
                break;
            case R.id.btn_taf:
                if (!tafButton.isSelected()) {
                    tafButton.setSelected(true);
                    metarButton.setSelected(false);
                    viewPager.setCurrentItem(1, true);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_baowen);
        disablePageTracking = true;
        initViews();
    }

    class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super returns the fragment the FragmentManager already holds for this position or a
            // newly added one, and that instance is written back into fragments.
            FragmentWBaoWen fragment = (FragmentWBaoWen) super.instantiateItem(container, position);
            fragments[position] = fragment;
            return fragment;
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Both titles are already upper case, so toUpperCase leaves them unchanged.
            return titles[position % titles.length].toUpperCase();
        }
    }
}
