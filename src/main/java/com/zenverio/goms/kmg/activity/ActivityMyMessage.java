/*
 * Shows two message pages, sent events and system messages, in a ViewPager, each a
 * FragmentMyMessage whose "type" argument equals its page position. The tab buttons and the pager
 * stay in step both ways: a button tap moves the pager, and the page-change listener updates the
 * buttons' selected state. The starting page comes from the key_page_index extra, and a later
 * intent moves to the requested page and reloads its fragment.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.view.ShapeButton;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.common.fragment.FragmentMyMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息
 */
public class ActivityMyMessage extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tab_btn_left)
    ShapeButton tabBtnLeft;     //我发出的事件
    @BindView(R.id.tab_btn_right)
    ShapeButton tabBtnRight;    //系统消息
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    private List<FragmentMyMessage> messageFragments = new ArrayList<>();

    public static Intent createIntentForPage(Context context, int pageIndex) {
        Intent intent = new Intent(context, ActivityMyMessage.class);
        intent.putExtra("key_page_index", pageIndex);
        return intent;
    }

    public static Intent createIntentForType(Context context, String messageType) {
        // Only the "info_annoucement" type opens page 1; any other value, null included, opens
        // page 0.
        return createIntentForPage(context, messageType != null && messageType.equals("info_annoucement")
                ? 1 : 0);
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            updateTabSelection(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    private void updateTabSelection(int position) {
        // Positions other than 0 and 1 leave both buttons unselected.
        tabBtnLeft.setSelected(position == 0);
        tabBtnRight.setSelected(position == 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message_task);

        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The fragment for that page is looked up among those the fragment manager holds. The fragment
     * reloads because the page may already be showing.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int currentIndex = intent.getIntExtra("key_page_index", 0);
        mViewPager.setCurrentItem(currentIndex);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            Bundle args = fragment != null ? fragment.getArguments() : null;
            // A fragment matches when its "type" argument equals the requested page; the -1
            // default keeps fragments without that argument from ever matching, and fragments of
            // other classes are skipped.
            if (fragment instanceof FragmentMyMessage && args != null && args.getInt("type", -1) == currentIndex) {
                ((FragmentMyMessage) fragment).reload();
            }
        }
    }

    private void initViews() {
        tabBtnLeft.setText(getString(R.string.send_envent));
        tabBtnRight.setText(getString(R.string.system_message));
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        // The adapter is set before setCurrentItem, so the pager has pages to move to.
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(pageChangeListener);

        int currentIndex = getIntent().getIntExtra("key_page_index", 0);
        mViewPager.setCurrentItem(currentIndex);
        // Called directly because setCurrentItem reports no page change when the pager is already
        // on that page, as with index 0, so the listener alone would leave the buttons unset.
        updateTabSelection(currentIndex);

        tabBtnLeft.setOnClickListener(this);
        tabBtnRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == tabBtnLeft) {
            mViewPager.setCurrentItem(0);
        } else if (v == tabBtnRight) {
            mViewPager.setCurrentItem(1);
        }
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * Fixed at two pages, matching the two cases in getItem; any other position returns null.
         */
        private final int pageCount = 2;

        public MyPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter asks for a page only when the fragment manager holds no
            // fragment for it, so each case builds a new fragment tagged with its position as
            // "type", which onNewIntent relies on to find it.
            switch (position) {
                case 0:
                    Bundle args0 = new Bundle();
                    args0.putInt("type", 0);
                    FragmentMyMessage fragmentMyMessageDispatch = FragmentMyMessage.newInstance(args0);
                    messageFragments.add(0, fragmentMyMessageDispatch);
                    return fragmentMyMessageDispatch;
                case 1:
                    Bundle args1 = new Bundle();
                    args1.putInt("type", 1);
                    FragmentMyMessage fragmentMyMessageReceive = FragmentMyMessage.newInstance(args1);
                    messageFragments.add(fragmentMyMessageReceive);
                    return fragmentMyMessageReceive;
            }
            return null;
        }

        @Override
        public int getCount() {
            return pageCount;
        }
    }

}
