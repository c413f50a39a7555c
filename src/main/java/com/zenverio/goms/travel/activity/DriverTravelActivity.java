/*
 * Main travel screen, holding a ViewPager of pages built by TravelPagerAdapter. Drivers get three
 * tabs (receipt, travel, ride) kept in sync with the pager, and other users get a single page with
 * no tabs. onCreate reads the order id and grab flag, builds the content at once when an order id
 * is present, and asks UserInfoPresenter for the user, whose answer arrives in showUser and
 * rebuilds the content with the fresh driver flag. A new intent updates the order state and
 * rebuilds the pager through refreshContent, and bus events change the title or pass site upgrades
 * to the presenter.
 */
package com.zenverio.goms.travel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenverio.android.util.LogUtils;
import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.model.event.TaxiSiteUpgradeEvent;
import com.zenverio.goms.appfmk.util.LocationPermissionHelper;
import com.zenverio.goms.travel.R;
import com.zenverio.goms.travel.TravelActionListener;
import com.zenverio.goms.travel.adapter.TravelPagerAdapter;
import com.zenverio.goms.travel.driver.UserContract;
import com.zenverio.goms.travel.driver.UserInfoPresenter;
import com.zenverio.goms.travel.model.EventBusModel;
import com.zenverio.goms.travel.model.UserBO;
import com.zenverio.goms.travel.utils.TravelSession;
import com.google.android.material.tabs.TabLayout;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class DriverTravelActivity extends BaseActivity implements View.OnClickListener, UserContract.View2 {

    private TabLayout.Tab travelTab, receiptTab, rideTab;
    private TextView titleView;
    private ImageView userIcon;
    private ImageButton backButton;
    private RelativeLayout titleRightLayout;
    private FrameLayout iconContainer;
    private TabLayout tabLayout;
    private ViewPager pager;
    private TravelPagerAdapter pagerAdapter;
    private View loadingView;
    private UserInfoPresenter presenter;
    /**
     * Order id from the "oid" extra; 0 means there is no order.
     */
    private int orderId;
    /**
     * True when an order id was given, or on any new intent that is not from a notice; it picks
     * the ride page as the starting page.
     */
    private boolean hasOrder = false;
    private boolean fromNotice = false;
    private boolean fromGrab = false;
    /**
     * Set from is_dirver() == 1, first from the session user and later from the user the presenter
     * returns.
     */
    private boolean isDriver;

    public static Intent newIntent(Context context, int orderId, boolean fromNotice, boolean fromGrab) {
        Intent intent = new Intent(context, DriverTravelActivity.class);
        intent.putExtra("oid", orderId);
        intent.putExtra("notice",fromNotice);
        intent.putExtra("grab",fromGrab);
        return intent;
    }

    private void bindViews() {
        userIcon = findViewById(R.id.iv_my_suipai);
        iconContainer = findViewById(R.id.layout_my_suipai);
        titleRightLayout = findViewById(R.id.layout_suipai_center_title_right);
        backButton = findViewById(R.id.btn_title_back);
        titleView = findViewById(R.id.title_name);
        tabLayout = findViewById(R.id.tabLayout);
        pager = findViewById(R.id.viewPager);
        loadingView = findViewById(R.id.layoutLoading);
        userIcon.setOnClickListener(this);
    }

    private void setupContent() {
        titleRightLayout.setVisibility(View.VISIBLE);
        iconContainer.setVisibility(View.VISIBLE);
        userIcon.setVisibility(View.VISIBLE);
        userIcon.setBackground(getResources().getDrawable(R.drawable.didi_icon_user));

        titleView.setText(getResources().getString(R.string.didi_travel_main));
        // Decides the layout: only drivers get tabs, everyone else gets a one-page adapter.
        if (isDriver) {
            setupTabs();
        } else {
            tabLayout.setVisibility(View.GONE);
            pagerAdapter = new TravelPagerAdapter(getSupportFragmentManager(),
                    1, isDriver,
                    hasOrder, orderId);
            pager.setAdapter(pagerAdapter);
        }
    }

    private void setupTabs(){
        // Location permission is requested each time the driver tabs are set up.
        LocationPermissionHelper.requestLocationPermission(DriverTravelActivity.this);
        tabLayout.setVisibility(View.VISIBLE);
        // Tabs are created only once, so when setupContent runs again from showUser the tab count
        // stays at 3.
        if (tabLayout.getTabCount() == 0) {
            receiptTab = tabLayout.newTab();
            travelTab = tabLayout.newTab();
            rideTab = tabLayout.newTab();

            tabLayout.addTab(receiptTab.setText(getResources().getString(R.string.didi_receipt)));
            tabLayout.addTab(travelTab.setText(getResources().getString(R.string.didi_travel)));
            tabLayout.addTab(rideTab.setText(getResources().getString(R.string.didi_ride)));

            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        }

        // The page count follows the tab count, giving one page per tab.
        pagerAdapter = new TravelPagerAdapter(getSupportFragmentManager(),
                tabLayout.getTabCount(), isDriver,
                hasOrder, orderId);

        pager.setAdapter(pagerAdapter);
        // A limit of 2 keeps both neighbours of the current page alive, so with 3 pages every page
        // stays loaded.
        pager.setOffscreenPageLimit(2);
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // 选中了tab的逻辑
                pager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Starting page: a grab launch opens the receipt tab at 0, otherwise an order opens the
        // ride tab at 2, and with neither the pager stays on its first page.
        if(fromGrab){
            pager.setCurrentItem(0);
        } else if(hasOrder){
            pager.setCurrentItem(2);
        }
    }



    private void refreshContent() {
        // Nothing to refresh until setupContent has built an adapter, for example when a new
        // intent arrives before showUser.
        if (pagerAdapter == null) return;
        pager.removeAllViews();
        if (isDriver) {
            pagerAdapter = new TravelPagerAdapter(getSupportFragmentManager(),
                    tabLayout.getTabCount(), isDriver,
                    hasOrder, orderId);

            pager.setAdapter(pagerAdapter);
            // Every refresh that is not from a grab opens page 2, whether or not hasOrder is set.
            if(fromGrab){
                pager.setCurrentItem(0);
            }else {
                pager.setCurrentItem(2);
            }
        } else {
            tabLayout.setVisibility(View.GONE);
            pagerAdapter = new TravelPagerAdapter(getSupportFragmentManager(),
                    1,isDriver,
                    hasOrder, orderId);
            pager.setAdapter(pagerAdapter);
        }
    }

    @Override
    public void setPresenter(TravelActionListener actionListener) {

    }

    @Override
    public void showUser(UserBO userBO) {
        // Answer to presenter.onConfirm; the returned user's driver flag replaces the session
        // value and the whole content is rebuilt.
        isDriver = (userBO.getUser().is_dirver() == 1);
        setupContent();
    }

    @Override
    public void onToggle(boolean isLoading) {
        loadingView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBack(View v) {
        super.onBack(v);
    }

    @Override
    public void onClick(View v) {
        // userIcon is the only view given this listener, so any click here opens the personal
        // center.
        this.startActivity(PersonalCenterActivity.newIntent(this));
    }

    /**
     * Static flag that is true from onCreate until onDestroy of an instance.
     */
    static public boolean isAlive;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.didi_activity_driver_travel);
        super.onCreate(savedInstanceState);
        bindViews();
        isAlive = true;

        orderId = getIntent().getIntExtra("oid", 0);
        fromGrab = getIntent().getBooleanExtra("grab",false);
        if (TravelSession.getUser() != null) {
            isDriver = (TravelSession.getUser().getUser().is_dirver() == 1);
        }

        // With an order id the content is built immediately from the session's driver flag rather
        // than waiting for showUser.
        if (orderId != 0) {
            hasOrder = true;
            setupContent();
        }
        presenter = new UserInfoPresenter(this);

        presenter.onConfirm();
        // The presenter already exists at this point, so a sticky site upgrade event delivered
        // during registration can use it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        isAlive = false;
        if (presenter != null) {
            presenter.onCancel();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A new intent counts as an order unless its "notice" extra is true.
        hasOrder = true;
        orderId = intent.getIntExtra("oid", 0);
        fromGrab = intent.getBooleanExtra("grab",false);
        fromNotice = intent.getBooleanExtra("notice", false);
        if(fromNotice){
            hasOrder = false;
        }
        if (TravelSession.getUser() != null) {
            isDriver = (TravelSession.getUser().getUser().is_dirver() == 1);
        }
        refreshContent();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onOrder(EventBusModel.changeTitleEvent message) {
        titleView.setText(message.getTravelSting());
    }


    /**
     * Sticky, so an upgrade event posted before this screen registered is still delivered once it
     * registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MainThread)
    public void onUpgradeSite(TaxiSiteUpgradeEvent event){
        LogUtils.debug(this.className, "onUpgradeSite, oldver:" + event.getOldVersion());
        presenter.loadSiteList(event.getOldVersion());
    }
}
