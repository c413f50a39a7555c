/*
 * Hosts the statistics screen: a title bar with a two-way switch, plus a tab strip bound to a
 * ViewPager whose pages are child fragments built from a tab list fetched from the server.
 * onViewCreated hides the pager behind a loading view and calls loadTabs, and showTabs then
 * reveals the pager on both success and failure, using four built-in tabs when the list is null or
 * empty. The switch position (0 left, 1 right) goes to each TabBaseFragment when it is created and
 * again on every switch. While resumed and not hidden, a 60-second timer held in disposable asks
 * the current page to refresh, and pause, hide and destroy dispose it. Pages call back into
 * setTabIndex, showUpdateTime and isCurrentTab to tint the title bar and show their last update
 * time.
 */
package com.zenverio.goms.kmg.statistics.ui

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.zenverio.android.http.NetClient
import com.zenverio.android.util.RxSchedulerUtils
import com.zenverio.android.util.ScreenUtils
import com.zenverio.goms.appfmk.base.BaseFragment
import com.zenverio.goms.appfmk.http.DialogNetworkObserver
import com.zenverio.goms.appfmk.util.DateUtil
import com.zenverio.goms.appfmk.view.TextSwitchButton
import com.zenverio.goms.appfmk.view.dialog.ConfirmDialog
import com.zenverio.goms.kmg.R
import com.zenverio.goms.kmg.activity.ActivityMain
import com.zenverio.goms.kmg.application.GOMSPreference
import com.zenverio.goms.kmg.config.AirportCodeChecker
import com.zenverio.goms.kmg.model.api.IStatisticApi
import com.zenverio.goms.kmg.network.RequestSigner
import com.zenverio.goms.kmg.statistics.data.StatisticsTabModel
import com.zenverio.goms.kmg.statistics.view.ChartBugViewPager
import com.zenverio.goms.kmg.util.GeneralUtils
import com.zenverio.goms.task.model.RadioSwitchEvent
import com.google.android.material.tabs.TabLayout
import de.greenrobot.event.EventBus
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * 运行统计tab 首页
 */
 class StatisticsHomeFragment: BaseFragment() {

    companion object

    /**
     * Built in showTabs and stays null until the tab-list request has finished, one way or the
     * other.
     */
    private var pageAdapter: MyAdapter? = null

    /**
     * 加载TabLayout
     */
    private fun showTabs(tabSetting: ArrayList<StatisticsTabModel>?) {
        // Copied into a local var so a missing list can be replaced by defaultTabs.
        var tabSettings = tabSetting
        // Null and empty lists are treated the same, so the pager never ends up with zero pages.
        if (tabSettings == null || tabSettings.isEmpty()) {
            tabSettings = defaultTabs()
        }
        view!!.findViewById<View>(R.id.layoutLoading)!!.visibility = View.GONE
        view!!.findViewById<FrameLayout>(R.id.layout_no_data)!!.visibility = View.GONE
        view!!.findViewById<TabLayout>(R.id.tabLayout)!!.visibility = View.VISIBLE
        view!!.findViewById<ChartBugViewPager>(R.id.viewPager)!!.visibility = View.VISIBLE
        pageAdapter = MyAdapter(childFragmentManager, tabSettings)
        view!!.findViewById<ChartBugViewPager>(R.id.viewPager)!!.adapter = pageAdapter

        // A limit equal to the page count keeps every page alive, so
        // childFragmentManager.fragments holds them all. updateTabType and onActivityResult rely
        // on this to reach each page, and findCurrentFragment indexes this list by pager position.
        view!!.findViewById<ChartBugViewPager>(R.id.viewPager)!!.offscreenPageLimit = pageAdapter!!.count
        // The tab titles come from MyAdapter.getPageTitle once the strip is linked to the pager.
        view!!.findViewById<TabLayout>(R.id.tabLayout)!!.setupWithViewPager(view!!.findViewById<ChartBugViewPager>(R.id.viewPager)!!)
    }

    /**
     * 获取数据
     */
    private fun loadTabs() {
        // The only request parameter is the user id, and the map goes through
        // RequestSigner.signParams before it is sent.
        val map: MutableMap<String, Any> = HashMap()
        map["uid"] = GOMSPreference.getInstance().userId
        RxSchedulerUtils.applySchedulers(NetClient.getRetrofit().create(IStatisticApi::class.java).getTabSetting(RequestSigner.signParams(map, null))).subscribe(object : DialogNetworkObserver<ArrayList<StatisticsTabModel>>() {
            override fun onSuccess(response: ArrayList<StatisticsTabModel>?) {
                // The response can arrive after the view is destroyed, and showTabs dereferences
                // view!!, so it only runs while a view exists.
                if (view != null) showTabs(response)
            }

            override fun onFailure(e: Throwable) {
                // A failed request still shows a pager, filled with the default tabs.
                if (view != null) showTabs(null)
            }
        })
    }

    /**
     * Maps tab types 2, 3 and 4 to their titles; any other value, for example 1, falls back to the
     * generic statistics title.
     */
    private fun getTabTitle(tabType: Int) : Int {
        return when (tabType) {
            2 -> R.string.operation_normal
            3 -> R.string.small_delay
            4 -> R.string.mass_delay
            else -> R.string.tab_data_analysis
        }
    }

    /**
     * -1 means no tab type has been applied yet; applyCurrentColor does nothing while it holds -1.
     */
    private var selectedIndex = -1

    /**
     * 根据开关类型,设置所有子tab数据显示
     */
    private fun updateTabType() {
        // Read once before the loop so every page gets the same value.
        val type = switchValue
        for (fragment in childFragmentManager.fragments) {
            (fragment as? TabBaseFragment)?.setTabIndex(type)
        }
    }

    /**
     * Recomputed from the switch on each access: left selected gives 0, right gives 1.
     * onViewCreated selects the right side, so the first value is 1. The view must exist.
     */
    private val switchValue: Int
        get() =  if (view!!.findViewById<TextSwitchButton>(R.id.textSwitchButton)!!.isLeftSelected) {
            0
        } else {
            1
        }

    /**
     * Returns the child at the pager's current index. It returns null when there is no view or too
     * few fragments, for example currentItem 2 with only two fragments.
     */
    private fun findCurrentFragment() : Fragment? {
        val fragments = childFragmentManager.fragments
        val pager = view?.findViewById<ChartBugViewPager>(R.id.viewPager)
        return if (pager != null && fragments.size > pager.currentItem) {
            fragments[pager.currentItem]
        } else {
            null
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK with request code 100 resets the show time on every TabBaseFragment
        // child; all other results are ignored.
        if (Activity.RESULT_OK == resultCode && 100 == requestCode) {
            for (fragment in childFragmentManager.fragments) {
                (fragment as? TabBaseFragment)?.resetShowTime()
            }
        }
    }


    /**
     * 默认的四个Tab
     */
    private fun defaultTabs() = ArrayList<StatisticsTabModel>().apply {
        // These keys must match the branches in MyAdapter.getItem so the fallback tabs map to real
        // pages.
        add(StatisticsTabModel("live", getString(R.string._1)))
        add(StatisticsTabModel("resource", getString(R.string._2)))
        add(StatisticsTabModel("service", getString(R.string._3)))
        add(StatisticsTabModel("national", getString(R.string._4)))
    }

    /**
     * ViewPager 适配器
     */
    inner  class MyAdapter(fm: FragmentManager, private val tabs: ArrayList<StatisticsTabModel>) : androidx.fragment.app.FragmentPagerAdapter(fm) {

        /**
         * Filled once in init; getCount uses its size, so the page count always equals the size of
         * tabs.
         */
        private val tabNames: ArrayList<String> = ArrayList()

        init {
            for (model in tabs) {
                tabNames.add(GeneralUtils.getValueOrNoData(model.name))
            }
        }

        /**
         * Picks the page class from the tab key. An unknown key yields an anonymous
         * TabBaseFragment with an empty onVisibilityChanged, so it still gets a page, but nothing
         * is loaded there.
         */
        override fun getItem(position: Int): Fragment {
            val tab =  tabs[position]
            val fragment = when (tab.key) {
                "live" -> {
                    RunLiveFragment.companion.newInstance()
                }
                "resource" -> {
                    ResourceUseFragment.newInstance()
                }
                "service" -> {
                    ServiceQualityFragment()
                }
                "national" -> {
                    NationalAirportFragment.newInstance()
                }
                else -> {
                    object : TabBaseFragment() {
                        override fun onVisibilityChanged(isVisible: Boolean) {}
                    }
                }
            }
            // Pages created after the user has switched still start with the current switch value.
            fragment.setTabIndex(switchValue)
            return fragment
        }

        override fun getCount() = tabNames.size
        override fun getPageTitle(position: Int) = tabNames[position]

    }

    /**
     * 检查这个tab是否为当前选中的tab
     */
    fun isCurrentTab(instance: TabBaseFragment): Boolean {
        // True only when instance is the fragment at the pager's current index; false whenever
        // findCurrentFragment returns null.
        val fragment = findCurrentFragment()
        return instance == fragment
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tvTitleName)!!.text = getString(R.string.tab_data_analysis)
        view.findViewById<TextView>(R.id.tvTime)!!.visibility = View.VISIBLE
        view.findViewById<TextView>(R.id.tvTime)!!.text = getString(R.string.last_update_none)
        // Selecting the right side here makes switchValue start at 1.
        view.findViewById<TextSwitchButton>(R.id.textSwitchButton)!!.selectRight()
        // Demo builds show a menu button that opens a confirm dialog. Confirming posts
        // RadioSwitchEvent(0) on the default EventBus.
        if (AirportCodeChecker.isDemoBuild()) {
            view.findViewById<ImageButton>(R.id.btnMenu)!!.visibility = View.VISIBLE
            view.findViewById<ImageButton>(R.id.btnMenu)!!.setOnClickListener { v: View? ->
                context?.let { context ->
                    ConfirmDialog(context).setTitle(getString(R.string.to_task)).setCancelButton(getString(R.string.cancel), null).setKnowButton(getString(R.string.i_know), object :
                            View.OnClickListener {
                        override fun onClick(v: View?) {
                            EventBus.getDefault().post(RadioSwitchEvent(0))
                        }
                    }).show()
                }
            }
        }
        // Tabs and pager stay hidden behind the loading view until showTabs runs.
        view.findViewById<TextSwitchButton>(R.id.textSwitchButton)!!.visibility = View.VISIBLE
        view.findViewById<TabLayout>(R.id.tabLayout)!!.visibility = View.GONE
        view.findViewById<ChartBugViewPager>(R.id.viewPager)!!.visibility = View.GONE
        view.findViewById<View>(R.id.layoutLoading)!!.visibility = View.VISIBLE
        view.findViewById<TextSwitchButton>(R.id.textSwitchButton)!!.setOnSwitchListener(object :
            TextSwitchButton.OnSwitchListener {
            override fun onSwitch() {
                // Each switch pushes the new value to every existing page through updateTabType.
                updateTabType()
            }
        })
        view.findViewById<ChartBugViewPager>(R.id.viewPager)!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Tells the page at the selected index to refresh through refreshOnSelect.
            override fun onPageSelected(position: Int) {
                (childFragmentManager.fragments[position] as TabBaseFragment).refreshOnSelect()
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // Called after the listeners are attached, so the pager is wired up before any response
        // arrives.
        loadTabs()
        // In special statistics mode, the title gets a down arrow. Tapping the title toggles
        // switchLayout, tapping that overlay hides it, and tapping tvSwitch asks ActivityMain to
        // refreshAnalysisTab(true).
        if ((activity as ActivityMain).isSpecialStatisticsModeEnable()) {
            val drawable: Drawable = resources.getDrawable(R.drawable.ic_arrow_down_bold_white)
            // setCompoundDrawables draws with the drawable's existing bounds, so the bounds must
            // be set before the call.
            drawable.setBounds(0, 5, drawable.minimumWidth - 5, drawable.minimumHeight + 3)
            view.findViewById<TextView>(R.id.tvTitleName)!!.setCompoundDrawables(null, null, drawable, null)
            view.findViewById<TextView>(R.id.tvTitleName)!!.compoundDrawablePadding = ScreenUtils.dpToPx(context, 5)
            view.findViewById<TextView>(R.id.tvSwitch)!!.text = getString(R.string.index_statistics)
            view.findViewById<LinearLayout>(R.id.titleNameLayout)!!.setOnClickListener { v: View? -> view.findViewById<FrameLayout>(R.id.switchLayout)!!.visibility = if (view.findViewById<FrameLayout>(R.id.switchLayout)!!.isShown) View.GONE else View.VISIBLE }
            view.findViewById<FrameLayout>(R.id.switchLayout)!!.setOnClickListener { v: View? -> view.findViewById<FrameLayout>(R.id.switchLayout)!!.visibility = View.GONE }
            view.findViewById<TextView>(R.id.tvSwitch)!!.setOnClickListener { v: View? ->
                (activity as ActivityMain).refreshAnalysisTab(true)
                view.findViewById<FrameLayout>(R.id.switchLayout)!!.visibility = View.GONE
            }
        }
    }

    /**
     * 获取tabIcon的代表的数据所对应的颜色
     */
    fun tabColor(tabType: Int): Int {
        // Type 2 is green, 3 yellow and 4 red; every other value also gets the green of type 2.
        val colorRes = when (tabType) {
            2 -> R.color.green_00c97c
            3 -> R.color.yellow_fda50c
            4 -> R.color.red_e75951
            else -> R.color.green_00c97c
        }
        // Needs an attached context; calling it after detach throws through context!!.
        return context!!.resources.getColor(colorRes)
    }

    /**
     * 加载布局
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_statistics_home, container, false)
    }

    /**
     * Forwards the change to the current page first. Hiding stops the timer, and showing restarts
     * it only when no subscription is active.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        val fragment = findCurrentFragment()
        fragment?.onHiddenChanged(hidden)
        if (hidden) {
            stopAutoRefresh()
        } else if (disposable == null) {
            startAutoRefresh()
        }
        super.onHiddenChanged(hidden)
    }

    override fun onResume() {
        super.onResume()
        // The null check prevents a second interval from starting when one is already running.
        if (disposable == null) {
            startAutoRefresh()
        }
    }

    override fun onPause() {
        super.onPause()
        stopAutoRefresh()
    }

    /**
     * 每隔60秒自动刷新当前选中的tab
     */
    private fun startAutoRefresh() {
        // The first tick comes 60 seconds after subscribing and then every 60 seconds.
        // Observable.interval emits on a background scheduler by default, so onNext switches to
        // the UI thread.
        Observable.interval(60, 60, TimeUnit.SECONDS).subscribe(object : Observer<Long> {
            override fun onSubscribe(d: Disposable) {
                // Stored here so stopAutoRefresh can cancel the timer even before the first tick.
                disposable = d
            }

            override fun onNext(aLong: Long) {
                activity?.runOnUiThread {
                    findCurrentFragment()?.let { currentFragment ->
                        if (currentFragment is TabBaseFragment) {
                            // A refresh is triggered by calling onVisibilityChanged(true), and
                            // only on the page currently shown.
                            currentFragment.onVisibilityChanged(true)
                        }
                    }
                }
            }

            override fun onError(e: Throwable) {}
            override fun onComplete() {}
        })
    }

    private fun stopAutoRefresh() {
        disposable?.dispose()
        // Cleared after disposal so onResume and onHiddenChanged see that no timer is running.
        disposable = null
    }

    /**
     * 将当前选中Tab的状态栏颜色改为该子Tab所对应的颜色
     */
    fun applyCurrentColor() {
        // Re-sends the color of the last applied tab type to ActivityMain.
        if (selectedIndex != -1) {
            if (activity is ActivityMain) {
                (activity as ActivityMain?)!!.showTab(tabColor(selectedIndex))
            }
        }
    }

    fun setTabIndex(tabIndex: Int) {
        // Ignores -1 and repeats of the current type, so the title color and text are only
        // reapplied on a real change.
        if (tabIndex != -1 && selectedIndex != tabIndex) {
            selectedIndex = tabIndex
            if (activity is ActivityMain) {
                val tabColor = tabColor(tabIndex)
                (activity as ActivityMain?)!!.showTab(tabColor)
                // The switch highlight and title bar background take the same color sent to the
                // activity.
                view!!.findViewById<TextSwitchButton>(R.id.textSwitchButton)!!.setSelectedColor(tabColor)
                view!!.findViewById<View>(R.id.layoutTitle)!!.setBackgroundColor(tabColor)
            }
            // The title text is updated even when the host is not ActivityMain.
            val name = getString(getTabTitle(tabIndex))
            view!!.findViewById<TextView>(R.id.tvTitleName)!!.text = name
        }
    }

    /**
     *
     * 设置更新时间
     *
     * @param time 时间
     */
    fun showUpdateTime(time: Long) {
        // -1 leaves the current label untouched. A positive time is formatted as yyyy/MM/dd HH:mm.
        // Zero or any other negative value, for example 0, shows the no-update text.
        if (time == -1L) {
            return
        }
        val label =  if (time > 0) {
            getString(R.string.last_update) + DateUtil.formatDate("yyyy/MM/dd HH:mm", time)
        } else {
            getString(R.string.last_update_none)
        }
        view!!.findViewById<TextView>(R.id.tvTime)!!.text = label

    }

    /**
     * Holds the auto-refresh subscription; a non-null value means the timer is running.
     */
    private var disposable: Disposable? = null

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Also stopped on destroy, so no tick can reach a destroyed fragment.
        stopAutoRefresh()
    }

}
