/*
 * Hosts two filter pages in a ViewPager: page 0 is a FragmentAreaSettingPlane built with the
 * map_mode flag, and page 1 is a FragmentAreaSettingCar. Two tab buttons stay in step with the
 * current page. Tab clicks move the pager, and swipes update the tabs through the page listener.
 * The adapter records every page fragment it creates or restores in the fragments list, and the
 * confirm and reset clicks walk that list. Confirm lets each page write its values into one shared
 * result Intent and then finishes with RESULT_OK, while reset asks each page to restore its
 * defaults.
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
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.base.BaseFragment;
import com.zenverio.goms.appfmk.view.ShapeButton;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.common.fragment.FragmentAreaSettingCar;
import com.zenverio.goms.kmg.common.fragment.FragmentAreaSettingPlane;

import java.util.ArrayList;
import java.util.List;

public class ActivityAreaSetting extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.btn_left)
    ShapeButton btnPlaneSetting;
    @BindView(R.id.btn_right)
    ShapeButton btnCarSetting;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.title_text_right)
    TextView tvReset;
    /**
     * Read from the map_mode extra in initView, defaulting to false, and passed only to the plane
     * page when the adapter builds it.
     */
    private boolean mapMode;

    private MyAdapter adapter;
    /**
     * Matches the two cases in getItem; any larger value would make getItem produce null for the
     * extra positions.
     */
    private final int pageCount = 2;

    /**
     * Page fragments collected by the adapter. Confirm and reset act only on pages listed here, so
     * a page the pager has not created yet contributes nothing.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * The map_mode flag stored here is read back in initView and ends up only in the plane page.
     */
    public static Intent createIntent(Context context,boolean mapMode) {
        Intent intent = new Intent(context, ActivityAreaSetting.class);
        intent.putExtra("map_mode",mapMode);
        return intent;
    }

    /**
     * Starts with the plane tab selected, which matches the ViewPager's default item 0. It then
     * attaches the adapter and the page listener, and routes all four click targets to this
     * activity's onClick.
     */
    private void initView() {
        mapMode = getIntent().getBooleanExtra("map_mode", false);
        btnPlaneSetting.setText(getString(R.string.plane_filter));
        btnCarSetting.setText(getString(R.string.car_filter));
        btnPlaneSetting.setSelected(true);
        btnCarSetting.setSelected(false);

        adapter = new MyAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(pageChangeListener);

        btnPlaneSetting.setOnClickListener(this);
        btnCarSetting.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        tvReset.setOnClickListener(this);

    }

    /**
     * Declared as an inner class rather than a static one, so getItem can read mapMode and both
     * overrides can add to the activity's fragments list.
     */
    class MyAdapter extends FragmentStatePagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Stays null for any position other than 0 or 1, and the null check below keeps such a
            // value out of the list.
            BaseFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = FragmentAreaSettingPlane.newInstance(mapMode);
                    break;
                case 1:
                    fragment = FragmentAreaSettingCar.newInstance();
                    break;
            }

            // remember each created page so confirm and reset can reach it
            if (fragment != null && !fragments.contains(fragment)) {
                fragments.add(fragment);
            }
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // pages restored from saved state skip getItem, so remember them here as well
            Object item = super.instantiateItem(container, position);
            // super.instantiateItem reaches getItem for a page that was not restored, so the
            // contains check stops that same fragment from being listed twice.
            if (item instanceof Fragment && !fragments.contains(item)) {
                fragments.add((Fragment) item);
            }
            return item;
        }

        @Override
        public int getCount() {
            return pageCount;
        }
    }

    @Override
    public void onClick(View v) {
        // A tab click acts only when that tab is not already selected. setCurrentItem then
        // triggers onPageSelected, which sets the same selection again.
        if (v == btnPlaneSetting) {
            if (!btnPlaneSetting.isSelected()) {
                btnPlaneSetting.setSelected(true);
                btnCarSetting.setSelected(false);
                mViewPager.setCurrentItem(0);
            }

        } else if (v == btnCarSetting) {
            if (!btnCarSetting.isSelected()) {
                btnPlaneSetting.setSelected(false);
                btnCarSetting.setSelected(true);
                mViewPager.setCurrentItem(1);
            }

        } else if (v == btnConfirm){
            // While no page has been recorded, confirm does nothing and the activity stays open
            // without a result.
            if (fragments.size() > 0) {
                Intent intent = new Intent();

                // Every page writes into the same Intent, so if two pages use the same extra key,
                // the page later in list order overwrites the earlier one.
                for (Fragment fragment : fragments) {
                    if (fragment instanceof FragmentAreaSettingCar) {
                        ((FragmentAreaSettingCar)fragment).saveSelection(intent);
                    } else if (fragment instanceof FragmentAreaSettingPlane) {
                        ((FragmentAreaSettingPlane)fragment).saveSettings(intent);
                    }
                }

                setResult(RESULT_OK,intent);
                finish();
            }
        } else if (v == tvReset) {
            // Reset leaves the activity open and needs no confirm; the car page is restored by
            // selecting all of its entries and the plane page by its reset method.
            if (fragments.size() > 0) {
                for (Fragment fragment : fragments) {
                    if (fragment instanceof FragmentAreaSettingCar) {
                        ((FragmentAreaSettingCar)fragment).selectAll();
                    } else if (fragment instanceof FragmentAreaSettingPlane) {
                        ((FragmentAreaSettingPlane)fragment).reset();
                    }
                }
            }
        }
    }

    /**
     * Only onPageSelected does any work; it keeps exactly one tab selected for the two valid
     * positions.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            btnPlaneSetting.setSelected(position == 0);
            btnCarSetting.setSelected(position == 1);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_setting);
        // Binding must run before initView, which uses the bound views.
        ButterKnife.bind(this);

        initView();
    }


}
