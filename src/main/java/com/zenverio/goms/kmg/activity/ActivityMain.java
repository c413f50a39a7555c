/*
 * Runs the main screen: a RadioTabController turns the checked bottom radio button into a fragment
 * in the main frame, beside a side drawer, a tinted status bar and a dark or light bottom bar. The
 * fragment class provider given to the controller records the current tab in tabIndex, which saved
 * state, matchesCurrentTab and the bar theme helpers read. onCreate must build the controller
 * before selecting the first tab. A data config fetched in the background later decides whether
 * the analysis button opens a web page, and EventBus events and new intents swap the analysis
 * content, open the drawer or start a relogin.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenverio.android.http.RetrofitClient;
import com.zenverio.android.http.modules.NetworkObserver;
import com.zenverio.android.util.RadioTabController;
import com.zenverio.android.util.StringUtil;
import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.common.OpenDrawerEvent;
import com.zenverio.goms.appfmk.model.event.ReLoginEvent;
import com.zenverio.goms.appfmk.view.dialog.LoadingDialog;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.application.GOMSApplication;
import com.zenverio.goms.kmg.common.fragment.FragmentAreaMonitor;
import com.zenverio.goms.kmg.common.fragment.FragmentDataAnalysis;
import com.zenverio.goms.kmg.common.fragment.FragmentFlightListMain;
import com.zenverio.goms.kmg.common.fragment.FragmentMine;
import com.zenverio.goms.kmg.common.fragment.FragmentWAirdrome;
import com.zenverio.goms.kmg.common.fragment.FragmentWeather;
import com.zenverio.goms.kmg.common.fragment.WebViewFragment;
import com.zenverio.goms.kmg.common.service.ServiceBackground;
import com.zenverio.goms.kmg.common.service.SoftConfigService;
import com.zenverio.goms.kmg.config.AirportCodeChecker;
import com.zenverio.goms.kmg.flight.quicksearch.QuickSearchStore;
import com.zenverio.goms.kmg.flight.ui.FragmentFlightListMainNew;
import com.zenverio.goms.kmg.model.api.ICommonApi;
import com.zenverio.goms.kmg.model.bean.DataConfigTemp;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.statistics.ui.NewFlagRadioButton;
import com.zenverio.goms.kmg.statistics.ui.StatisticsHomeFragment;
import com.zenverio.goms.kmg.util.FlightListSettings2;
import com.zenverio.goms.kmg.util.LogoutHelper;
import com.zenverio.goms.kmg.util.UpdateManager;
import com.zenverio.goms.kmg.util.ViewHelper;
import com.zenverio.goms.kmg.oss.AliYunAudioUploadHelper;
import com.zenverio.goms.kmg.oss.AliYunImageUploadHelper;
import com.zenverio.goms.task.EntryTaskEvent;
import com.zenverio.goms.task.TaskMainFragment;
import com.zenverio.goms.task.model.RadioSwitchEvent;
import com.tencent.bugly.beta.Beta;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.Map;

/**
 * 主界面
 */
public class ActivityMain extends BaseActivity {

    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.radio_mine)
    NewFlagRadioButton radioMine;
    @BindView(R.id.main_divider_line)
    ImageView mMainDividerLine;

    @BindView(R.id.radio_flight)
    RadioButton mRadioFlight;
    @BindView(R.id.radio_weather)
    RadioButton mRadioWeather;
    @BindView(R.id.radio_monitor)
    RadioButton mRadioMonitor;
    @BindView(R.id.radio_analysis)
    RadioButton mRadioAnalysis;

    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;

    @BindView(R.id.layout_left)
    RelativeLayout layoutLeft;
    @BindView(R.id.status_bar_blank_view)
    View statusBarView;

    /**
     * Built in onCreate before selectInitialTab clicks a button; refreshAnalysisTab dereferences
     * it, so that method must not run before onCreate has built it.
     */
    private RadioTabController tabController;
    /**
     * True from the moment onNewIntent starts a relogin until the activity finishes; while true,
     * matchesCurrentTab answers false for every fragment. onCreate and each onNewIntent reset it
     * to false first.
     */
    private boolean reloginPending = false;
    // 0 flight, 1 weather, 2 analysis, 3 monitor, 4 mine, 5 special statistics web page
    private int tabIndex = 0;
    private long lastBackPressTime = 0;
    /**
     * Dark bottom bar wanted for the flight tab; it is applied only while the flight tab shows,
     * and the other tabs get the light bar.
     */
    private boolean darkTheme = true;
    /**
     * Null until the loadDataConfig response arrives on the main thread; every reader checks for
     * null, so until then the analysis button never opens the web page.
     */
    public DataConfigTemp dataConfig;

    Class<?> analysisFragmentClass = TaskMainFragment.class;

    public static Intent createIntent(Context context) {
        return createIntentForTab(context, 0);
    }

    /**
     * The tab number uses the tabIndex codes; selectInitialTab reads it back under key_tab_index,
     * and codes outside 1 to 5 open the flight tab.
     */
    public static Intent createIntentForTab(Context context, int tab) {
        Intent intent = new Intent(context, ActivityMain.class);
        intent.putExtra("key_tab_index", tab);
        return intent;
    }

    private void selectInitialTab(Bundle savedInstanceState) {
        // Saved state wins over the intent, so a recreated activity reopens the tab it last
        // showed; getInt yields 0 when the key is absent.
        tabIndex = savedInstanceState != null ? savedInstanceState.getInt("key_tab_index")
                : getIntent().getIntExtra("key_tab_index", 0);
        View tabToClick;
        switch (tabIndex) {
            case 1:
                tabToClick = findViewById(R.id.radio_weather);
                break;
            case 2:
            // Code 5 is the web page behind the analysis button, so it is restored by clicking
            // that button. Because dataConfig is still null during onCreate, a requested 5
            // actually opens analysisFragmentClass and ends as tabIndex 2.
            case 5:
                tabToClick = findViewById(R.id.radio_analysis);
                break;
            case 3:
                tabToClick = findViewById(R.id.radio_monitor);
                break;
            case 4:
                tabToClick = findViewById(R.id.radio_mine);
                break;
            default:
                tabToClick = findViewById(R.id.radio_flight);
                break;
        }
        // Replaces the field's TaskMainFragment default with the data analysis label, icon and
        // fragment before the click, so the analysis button starts as data analysis;
        // handleTaskEntry can switch it to tasks afterwards.
        setAnalysisTab(getString(R.string.tab_data_analysis), R.drawable.selector_tab_analysis_new);
        analysisFragmentClass = resolveAnalysisFragment();
        // performClick selects the button as a tap would, so the fragment is chosen by the same
        // provider code that handles taps, which then overwrites tabIndex.
        tabToClick.performClick();
    }

    private void setAnalysisTab(String text, int iconRes) {
        mRadioAnalysis.setText(text);
        Drawable drawable = ContextCompat.getDrawable(this, iconRes);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first; without them the icon would have no size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mRadioAnalysis.setCompoundDrawables(null, drawable, null, null);
    }

    public static void startReloginActivity(Context context) {
        // ActivityLogin.isLoginVisible allows one relogin at a time: a second request while the
        // login screen is up returns here without logging out again.
        if (ActivityLogin.isLoginVisible)
            return;
        ActivityLogin.isLoginVisible = true;
        LogoutHelper.logout(context);
        Intent intent = new Intent();
        intent.putExtra("key_action_type", "action_relogin");
        // With CLEAR_TOP and SINGLE_TOP an existing ActivityMain in the task receives this intent
        // in onNewIntent, which opens the login screen and finishes; a fresh instance sees the
        // action in onCreate and finishes at once.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(context, ActivityMain.class);
        context.startActivity(intent);
    }

    public void showTab(int color) {
        setStatusBarColor(color);
    }

    /**
     * When dataRefresh is true the status bar goes back to the title color. The direct
     * tabController.onClick on the analysis button makes the provider run again, so the web page
     * or the analysis fragment is picked anew from dataConfig.
     */
    public void refreshAnalysisTab(boolean dataRefresh) {
        if (dataConfig != null) {
            dataConfig.setIsSpecialStatisticsSwitchMode(dataRefresh);
        }
        if (dataRefresh) {
            showTab(getResources().getColor(R.color.bg_title));
        }
        tabController.onClick(mRadioAnalysis);
    }

    public boolean matchesCurrentTab(Fragment fragment) {
        // Lets a fragment check whether it is the one the current tab shows; a null fragment or a
        // pending relogin always gives false.
        if (fragment == null || reloginPending)
            return false;

        return (tabIndex == 0 && (fragment instanceof FragmentFlightListMain || fragment instanceof FragmentFlightListMainNew))
                || (tabIndex == 1 && fragment instanceof FragmentWAirdrome)
                || (tabIndex == 2 && (fragment instanceof StatisticsHomeFragment || fragment instanceof FragmentDataAnalysis))
                || (tabIndex == 3 && fragment instanceof FragmentAreaMonitor)
                || (tabIndex == 4 && fragment instanceof FragmentMine)
                || (tabIndex == 5 && fragment instanceof WebViewFragment);
    }

    public void setDarkMode(boolean isDarkMode) {
        if (AirportCodeChecker.isNotInExtendedList()) {
            darkTheme = isDarkMode;
            setBottomBarTheme(isDarkMode);
        }
    }

    public void setMineMessageFlag(boolean isHaveNewMessage) {
        radioMine.setNewMsgFlag(isHaveNewMessage);
    }

    private void setBottomBarTheme(boolean isDarkMode) {
        if (AirportCodeChecker.isNotInExtendedList()) {
            if (radioGroup != null) {
                radioGroup.setBackgroundColor(getResources().getColor(isDarkMode ? R.color.bg_ff1c2222 : R.color.white));
            }
            if (mMainDividerLine != null) {
                mMainDividerLine.setBackgroundColor(getResources().getColor(isDarkMode ? R.color.bg_2e3a39 : R.color.line_horizontal));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is already in place while the base class
        // runs its own onCreate.
        statusBarTintEnabled = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Started first; the response is observed on the main thread, so it cannot land before
        // onCreate returns and the first tab is always chosen with dataConfig null.
        loadDataConfig();
        setStatusBarColor(getResources().getColor(R.color.bg_title));
        ButterKnife.bind(this);
        adjustStatusBarHeight();
        String actionType = getIntent().getStringExtra("key_action_type");
        // A relogin intent that creates a new instance finishes it right away, before the tab
        // controller, service start or EventBus registration happen.
        if (actionType != null && actionType.equals("action_relogin")) {
            finish();
            return;
        } else
            reloginPending = false;
        tabController = new RadioTabController(R.id.main_framelayout, radioGroup, getSupportFragmentManager(),
                new RadioTabController.FragmentClassProvider() {
                    @Override
                    public Class<?> getFragmentClass(int checkedId) {
                        // Every tab except monitor resets the status bar to the title color; the
                        // monitor tab leaves the status bar color unchanged here.
                        if (checkedId != R.id.radio_monitor) {
                            setStatusBarColor(getResources().getColor(R.color.bg_title));
                        }
                        switch (checkedId) {
                            case R.id.radio_flight:
                                // restoreBarTheme and applyLightBar read tabIndex while it still
                                // holds the previous tab, so they must run before the new value is
                                // assigned. Flight (0) to weather: applyLightBar sees 0 and picks
                                // the light bar, then tabIndex becomes 1; going back,
                                // restoreBarTheme sees 1 and restores darkTheme.
                                restoreBarTheme();
                                tabIndex = 0;
                                return AirportCodeChecker.isNotInExtendedList() ? FragmentFlightListMainNew.class : FragmentFlightListMain.class;
                            case R.id.radio_weather:
                                applyLightBar();
                                tabIndex = 1;
                                return FragmentWeather.class;
                            case R.id.radio_analysis:
                                applyLightBar();
                                if (dataConfig != null && dataConfig.isSpecialStatisticsMode()) {
                                    tabIndex = 5;
                                    return WebViewFragment.class;
                                }
                                tabIndex = 2;
                                return analysisFragmentClass;
                            case R.id.radio_monitor:
                                applyLightBar();
                                tabIndex = 3;
                                return FragmentAreaMonitor.class;
                            case R.id.radio_mine:
                                applyLightBar();
                                tabIndex = 4;
                                return FragmentMine.class;
                            default:
                                return AirportCodeChecker.isNotInExtendedList() ? FragmentFlightListMainNew.class : FragmentFlightListMain.class;
                        }
                    }
                }
        );

        selectInitialTab(savedInstanceState);

        checkUpgrade();
        if (!ServiceBackground.isServiceRunning()) {
            ServiceBackground.start(this);
        }

        // The helpers above change the bar only when moving to or from the flight tab, so the
        // first tab's theme is set here: dark only for flight with darkTheme true, light
        // otherwise.
        setBottomBarTheme(tabIndex == 0 && darkTheme);
        setTabIcons();
        // EventBus throws when an already registered subscriber registers again, hence the check.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        startSoftConfigService();
        // Runs after the first tab is selected so a task-entry intent can still switch the
        // analysis button to tasks and open it.
        handleTaskEntry();
    }

    private void restoreBarTheme() {
        if (AirportCodeChecker.isNotInExtendedList()) {
            if (tabIndex != 0) {
                setBottomBarTheme(darkTheme);
            }
        }
    }

    private void applyLightBar() {
        if (AirportCodeChecker.isNotInExtendedList()) {
            if (tabIndex == 0) {
                setBottomBarTheme(false);
            }
        }
    }

    private Class<?> resolveAnalysisFragment() {
        return AirportCodeChecker.isNotMainAirport() ? StatisticsHomeFragment.class : FragmentDataAnalysis.class;
    }

    private void checkUpgrade() {
        // Two airports run UpdateManager's storage-permission check; all others use Bugly's
        // upgrade check.
        if (AirportCodeChecker.isKweAirport() || AirportCodeChecker.isSwaAirport()) {
            UpdateManager updateManager = new UpdateManager(this);
            updateManager.checkStoragePermission();
        } else {
            Beta.checkUpgrade(false, false);
        }
    }

    private void startSoftConfigService() {
        startService(new Intent(this, SoftConfigService.class));
    }

    private void adjustStatusBarHeight() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) statusBarView.getLayoutParams();
        lp.height = ViewHelper.getStatusBarHeight(this);
        statusBarView.setLayoutParams(lp);
    }

    private void setTabIcons() {
        // Only in the isNotInExtendedList case are the icons and the checked and unchecked text
        // colors replaced; otherwise the layout's own stay.
        if (AirportCodeChecker.isNotInExtendedList()) {
            ViewHelper.setRadioButtonIcon(this, mRadioFlight, R.drawable.selector_tab_flight_icon_new);
            ViewHelper.setRadioButtonIcon(this, mRadioWeather, R.drawable.selector_tab_weather_info_new);
            ViewHelper.setRadioButtonIcon(this, mRadioAnalysis, R.drawable.selector_tab_analysis_new);
            ViewHelper.setRadioButtonIcon(this, mRadioMonitor, R.drawable.selector_tab_monitor_new);
            ViewHelper.setRadioButtonIcon(this, radioMine, R.drawable.selector_tab_mine_new);
            int normalColor = Color.parseColor("#728383");
            int checkedColor = Color.parseColor("#26aca4");
            ViewHelper.setCheckedTextColors(mRadioFlight, normalColor, checkedColor);
            ViewHelper.setCheckedTextColors(mRadioWeather, normalColor, checkedColor);
            ViewHelper.setCheckedTextColors(mRadioAnalysis, normalColor, checkedColor);
            ViewHelper.setCheckedTextColors(mRadioMonitor, normalColor, checkedColor);
            ViewHelper.setCheckedTextColors(radioMine, normalColor, checkedColor);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // setIntent comes before handleTaskEntry because that method reads getIntent(); without it
        // the previous intent's task extras would be acted on again.
        reloginPending = false;
        setIntent(intent);
        handleTaskEntry();
        String actionType = intent.getStringExtra("key_action_type");
        // Intents without an action only get task-entry handling and leave the activity open;
        // unknown actions also return before finish().
        if (actionType == null)
            return;
        else if ("action_relogin".equals(actionType)) {
            // Marked before the login screen starts so fragments stop counting as the current tab;
            // the loading dialog is dismissed because this screen is about to finish.
            reloginPending = true;
            Intent loginIntent = new Intent();
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            loginIntent.setClass(this, ActivityLogin.class);
            startActivity(loginIntent);
            LoadingDialog.getInstance().dismiss();
        } else if ("action_nfc_login".equals(actionType)) {
            intent.setClass(this, ActivityLogin.class);
            startActivity(intent);
        } else
            return;
        finish();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("key_tab_index", tabIndex);
    }

    @Override
    public void onBackPressed() {
        long now = System.currentTimeMillis();
        // A second press within 3000 ms exits: presses at t=10000 and t=12500 differ by 2500 and
        // exit, while a second at t=14000 differs by 4000 and only restarts the window. Math.abs
        // stops a backward clock jump from always counting as a quick second press, and the > 0
        // check makes the very first press only show the toast.
        if (lastBackPressTime > 0 && Math.abs(now - lastBackPressTime) < 3000) {
            QuickSearchStore.setQuickRequest(true);
            new AliYunImageUploadHelper().uploadPendingImages();
            new AliYunAudioUploadHelper().uploadPendingAudios();
            GOMSApplication.clearCaches();
            stopService(new Intent(this, ServiceBackground.class));
            FlightListSettings2.getInstance().restoreDefaultsIfNeeded();
            finish();
        } else {
            lastBackPressTime = now;
            Toast.makeText(ActivityMain.this, getString(R.string.press_again_exit_app), Toast.LENGTH_SHORT).show();
        }
    }

    private void loadDataConfig() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", AppPreferences.getInstance().getUserIdKey());
        RetrofitClient.createRetrofit()
                .create(ICommonApi.class)
                .getDataTempList(RequestSigner.sign(params, null))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NetworkObserver() {
                    @Override
                    public void onSuccess(Object data) {
                        // dataConfig is assigned and initValue runs in one main-thread callback,
                        // so no other reader sees the new config before initValue.
                        onDataConfigLoaded((DataConfigTemp) data);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    public void onDataConfigLoaded(DataConfigTemp data) {
                        dataConfig = data;
                        if (dataConfig != null) {
                            dataConfig.initValue();
                        }
                    }
                });
    }

    public boolean isSpecialStatisticsModeEnable() {
        return dataConfig != null && dataConfig.isSpecialStatisticsModeEnable();
    }

    public void openDrawer() {
        if (!drawerLayout.isDrawerOpen(layoutLeft)) {
            drawerLayout.openDrawer(layoutLeft);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onOpenDrawerEvent(OpenDrawerEvent event) {
        openDrawer();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onRadioSwitchEvent(RadioSwitchEvent event) {
        // Type 0 turns the analysis button into the task tab and type 1 back into data analysis;
        // any other type returns before the click, so nothing changes.
        switch (event.getType()) {
            case 0:
                setAnalysisTab(getString(R.string.task), R.drawable.selector_tab_task);
                analysisFragmentClass = TaskMainFragment.class;
                break;
            case 1:
                setAnalysisTab(getString(R.string.tab_data_analysis), R.drawable.selector_tab_analysis_new);
                analysisFragmentClass = resolveAnalysisFragment();
                break;
            default:
                return;
        }
        // The click reopens the analysis button so the new fragment shows at once, unless special
        // statistics mode sends it to the web page.
        mRadioAnalysis.performClick();
    }

    private void handleTaskEntry() {
        // Both extras are read from getIntent(), so callers must have updated the intent first.
        boolean entryTask = getIntent().getBooleanExtra("entry_task", false);
        String taskKey = getIntent().getStringExtra("tkey");
        if (entryTask) {
            setAnalysisTab(getString(R.string.task), R.drawable.selector_tab_task);
            analysisFragmentClass = TaskMainFragment.class;
            mRadioAnalysis.performClick();
        }
        if (!StringUtil.isBlank(taskKey)) {
            // Posted sticky so a subscriber that registers after this post still receives the key.
            EventBus.getDefault().postSticky(new EntryTaskEvent(taskKey));
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onRelogin(ReLoginEvent event) {
        startReloginActivity(this);
    }
}
