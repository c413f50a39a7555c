/*
 * Drives a flight list screen that shows five tabs of FlightDisplayListTabBaseFragment pages in a
 * ViewPager, with an arrival/departure switch, a day selector and a multi-select bar. onCreate
 * runs initParams, which fills the base CustomParam from the arguments, FlightListPrefs and the
 * settings manager. onViewCreated then builds the titles, adapter, tabs and button handlers, and
 * must come after initParams because the adapter reads inOutType when it is created. The mode,
 * current tab, selected day (in seconds) and the per-mode, per-tab lists of sort, multi-select and
 * select-all flags are shared state. Each button, pager change or EventBus event updates this
 * state and then hands a fresh buildParam result to the current tab's fragment through
 * fragmentMap.
 */
package com.zenverio.goms.kmg.flight.ui

import android.content.Intent
import android.os.Bundle
import android.text.format.DateFormat
import android.util.Log
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.BasePickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.zenverio.goms.appfmk.base.BaseFragment
import com.zenverio.goms.appfmk.util.DateUtil
import com.zenverio.goms.appfmk.util.ToastUtil
import com.zenverio.goms.kmg.R
import com.zenverio.goms.kmg.application.AppPreferences
import com.zenverio.goms.kmg.application.GOMSApplication
import com.zenverio.goms.kmg.flight.data.CustomParam
import com.zenverio.goms.kmg.flight.data.FlightListBo
import com.zenverio.goms.kmg.flight.data.event.DisplaySortEvent
import com.zenverio.goms.kmg.flight.data.event.SelectAllEvent
import com.zenverio.goms.kmg.flight.data.event.SettingUpdateEvent
import com.zenverio.goms.kmg.flight.quicksearch.FlightListPrefs
import com.zenverio.goms.kmg.flight.quicksearch.FlightListSettingManager as FlightListSettingHelperNew
import com.zenverio.goms.kmg.flight.view.DisplaySortPopWindow
import com.zenverio.goms.kmg.util.ViewHelper
import com.zenverio.goms.kmg.view.picker.DatePickerBuilder
import com.google.android.material.tabs.TabLayout
import de.greenrobot.event.EventBus
import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode
import kotlinx.android.synthetic.main.fragment_flight_list_new.*
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * Screen host for the flight list; it subscribes to EventBus, so its public methods and
 * subscribers are also called from outside the fragment.
 */
class FlightListFragmentNew : BaseFragment() {

    /**
     * Starts at -1 and is replaced in initParams; 1 selects the arrival lists and 0 the departure
     * lists, and any other value falls to the defaults in the when-based getters.
     */
    private var inOutType = -1    // 0 出港  1 进港
    /**
     * Index into every per-tab list and into fragmentMap, so it must stay within 0 until tabCount.
     */
    private var currentTab = 0  // 当前Tab

    /**
     * Read from the "quick_type" argument (0 when absent), copied into each CustomParam as
     * quickSearch and replaced by resetTab.
     */
    private var quickType = 0// 快捷查询获取的类型

    /**
     * Holds the filter fields that buildParam copies into every new CustomParam;
     * settingChangeRefresh replaces it as a whole.
     */
    private var param = CustomParam()

    /**
     * inTitles and outTitles are filled once by initTitles, and the adapter copies one of them
     * into tabTitles according to the mode at construction.
     */
    private val inTitles = ArrayList<String>()
    private var outTitles = ArrayList<String>()
    private val tabTitles = ArrayList<String>()

    /**
     * fragmentList caches created pages by position for getItem, while fragmentMap holds the same
     * pages by position for the buttons and events; a position with no page yet makes those ?.
     * calls do nothing.
     */
    private val fragmentList = ArrayList<FlightDisplayListTabBaseFragment?>()
    private val fragmentMap = SparseArray<FlightDisplayListTabBaseFragment>()

    /**
     * Sizes the per-tab flag lists and the pager's offscreen limit; the sort lists and both title
     * lists are also built with exactly five entries, so all indexes line up.
     */
    private val tabCount = 5

    /**
     * pickerView is built on the first showDatePicker call and reused; calendar stays null until
     * then, so the calendar updates in applyDay and onDatePicked are skipped before the picker has
     * been opened.
     */
    private var pickerView: TimePickerView? = null
    private var calendar: Calendar? = null

    /**
     * Two-digit day-of-month text last shown in txtDayPicker, such as "05"; the date picker paths
     * compare against it to skip unchanged days.
     */
    private var currentDay: String? = null

    private lateinit var pagerAdapter: AdapterFlightListTab

    /**
     * Sort index of the current tab, reloaded from inSortItemPos or outSortItemPos whenever the
     * mode or tab changes.
     */
    private var sortItemPos = 0

    private val inSortItemPos = ArrayList<Int>() // 进港时对应的每页排序项
    private val outSortItemPos = ArrayList<Int>() // 出港时对应的每页排序项
    /**
     * Stored in seconds, e.g. a clock of 1700000000123 ms gives 1700000000; it is multiplied back
     * by 1000 wherever a millisecond value is needed.
     */
    private var selectedDate = System.currentTimeMillis() / 1000 // 记录外面传进来的日期

    private val inSelectLayoutVisible = ArrayList<Boolean>()              // 每个Tab是否选择多个
    private val outSelectLayoutVisible = ArrayList<Boolean>()

    private val inSelectAll = ArrayList<Boolean>()                       // 每个Tab是否全部选中
    private val outSelectAll = ArrayList<Boolean>()

    /**
     * Only page selection matters here; scroll callbacks are left empty.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {

        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        // The order matters: the tab is set first so the sort lookup, the saved preference and
        // refreshSelection all use the new index.
        override fun onPageSelected(position: Int) {
            currentTab = position
            sortItemPos = getSortItemPosition(inOutType, currentTab)
            FlightListPrefs.setCurrentTab(inOutType, currentTab)
            refreshSelection()
        }
    }

    /**
     * Parameters are prepared here, before any view exists, so the adapter built in initViews sees
     * the stored mode.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initParams()
    }

    /**
     * Inflates the layout without a parent; the synthetic view references used below resolve
     * against this view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_flight_list_new, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * The isRegistered check keeps repeated onStart calls from registering twice; registration
     * then lasts until onDestroy, across stop and start cycles.
     */
    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    /**
     * A missing or zero "date" argument keeps the current time, since Bundle.getLong returns 0 for
     * absent keys; getInt likewise yields 0 for a missing "quick_type".
     */
    private fun initParams() {
        if (arguments != null) {
            val date = arguments!!.getLong("date")
            if (date != 0L) {
                selectedDate = date
            }
            quickType = arguments!!.getInt("quick_type")
        }
        inOutType = FlightListPrefs.getIsIn()
        initSortPositions() // 初始化排序
        initSelectLayoutFlags()// 初始化多选
        initSelectAllFlags()
        // Only the five filter fields are taken from the settings manager, and only when it
        // returns a non-null param.
        val customParam = FlightListSettingHelperNew.getInstance().customParam
        if (customParam != null) {
            param.terminal = customParam.terminal
            param.attribute = customParam.attribute
            param.route = customParam.route
            param.airline = customParam.airline
            param.parkType = customParam.parkType
        }
        // currentTab is still 0 at this point, so tabName is the first tab's key for the stored
        // mode.
        param.set_in(inOutType)
        param.date = selectedDate.toString()
        param.tabName = FlightListPrefs.getTabKey(inOutType, currentTab)
        param.quickSearch = quickType
        param.inCustom = AppPreferences.getInstance().getIntValue("arrival_display_set")
        param.outCustom = AppPreferences.getInstance().getIntValue("departure_display_set")
        FlightListPrefs.setCurrentTab(inOutType, currentTab)

    }

    /**
     * Default sort index per tab, where position i belongs to tab i: arrival tabs get 0, 0, 1, 1,
     * 1 and departure tabs get 0, 0, 2, 1, 1.
     */
    private fun initSortPositions() {
        inSortItemPos.add(0)
        inSortItemPos.add(0)
        inSortItemPos.add(1)
        inSortItemPos.add(1)
        inSortItemPos.add(1)
        outSortItemPos.add(0)
        outSortItemPos.add(0)
        outSortItemPos.add(2)
        outSortItemPos.add(1)
        outSortItemPos.add(1)
    }

    /**
     * Fills five false entries per mode; these lists are indexed directly by tab, so they must be
     * filled before any select-bar call.
     */
    private fun initSelectLayoutFlags() {
        val count = tabCount
        for (i in 0 until count) {
            inSelectLayoutVisible.add(false)
            outSelectLayoutVisible.add(false)
        }
    }

    private fun initSelectAllFlags() {
        val count = tabCount
        for (i in 0 until count) {
            inSelectAll.add(false)
            outSelectAll.add(false)
        }
    }

    // 初始化控件
    private fun initViews() {
        // Titles must exist before the adapter is created, because its init block copies them into
        // tabTitles.
        initTitles()    // 初始化标题
        // 添加分页
        mViewPager.offscreenPageLimit = tabCount
        pagerAdapter = AdapterFlightListTab(childFragmentManager)
        mViewPager.adapter = pagerAdapter
        mViewPager.currentItem = 0
        mViewPager.addOnPageChangeListener(pageChangeListener)

        // setupWithViewPager creates the tabs from getPageTitle, and updateTabTitle later rewrites
        // their text by index.
        mTabLayout.setupWithViewPager(mViewPager) // 附上TabLayout
        mTabLayout.tabMode = TabLayout.MODE_FIXED// 设置

        initTabButtons()

        llFlightOption.setOnClickListener(null)    // 消费点击事件

        // 进入多选视图
        btnFlightSelect.setOnClickListener {
            setSelectLayoutVisible(true)
            fragmentMap[currentTab]?.selectAll()
        }

        // 排序选项
        btnTimeSort.setOnClickListener { showSortWindow() }

        // 搜索
        btnFlightSearch.setOnClickListener { startActivity(Intent(activity, ActivityFlightSearch::class.java)) }

        // Steps back 86400 seconds, e.g. 1700000000 becomes 1699913600; the button state and the
        // label are updated before the fragment reloads with the new date from buildParam.
        btnPreviousDay.setOnClickListener {
            selectedDate -= 24 * 60 * 60 // 减去一天的秒数
            updateDayButtons()
            applyDay(selectedDate * 1000L)
            refreshFragment(currentTab)
        }

        btnDayPicker.setOnClickListener { showDatePicker() }

        // Steps forward one day; updateDayButtons hides this button once the selected time is
        // later than now.
        btnNextDay.setOnClickListener {
            selectedDate += 24 * 60 * 60
            updateDayButtons()
            applyDay(selectedDate * 1000L)
            refreshFragment(currentTab)
        }

        // 设置默认日期，今天
        val day = DateUtil.format("dd", selectedDate * 1000L)

        showDayText(day)

        bindSelectButtons()
        setSelectLayoutVisible(false)
    }

    /**
     * Sends a newly built param, so the fragment reloads with the current mode, date, sort and
     * tab.
     */
    private fun refreshFragment(pos: Int) {
        val fragment = fragmentMap[pos]
        fragment?.onCustomParamChanged(buildParam())
    }

    /**
     * Previous stays visible in both branches, and Next is hidden only when the selected time is
     * after now; for example, stepping forward from today's current time hides Next.
     */
    private fun updateDayButtons() {
        // 时间判断
        if (selectedDate > System.currentTimeMillis() / 1000) {
            btnPreviousDay.visibility = View.VISIBLE
            btnNextDay.visibility = View.INVISIBLE
        } else {
            btnPreviousDay.visibility = View.VISIBLE
            btnNextDay.visibility = View.VISIBLE
        }
    }

    /**
     * The first call builds the picker and later calls only reset it to calendar, so any date
     * change made elsewhere has to update calendar to show here.
     */
    private fun showDatePicker() {
        if (pickerView == null) {
            // 时间选择器
            //控制时间范围
            val starCalendar = Calendar.getInstance()
            // Calendar months are zero-based: 0 is January and 11 is December, so the range ends
            // on the last day of the current year.
            starCalendar.set(2015, 0, 1)

            val endCalendar = Calendar.getInstance()
            endCalendar.set(endCalendar.get(Calendar.YEAR), 11, 31)

            calendar = Calendar.getInstance()
            calendar?.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"))
            calendar?.setTimeInMillis(selectedDate * 1000)
            // The layout's cancel button is relabelled as a "today" button, which jumps to the
            // current time unless the label already shows today's day, and then closes the picker.
            pickerView = TimePickerBuilder(activity, OnTimeSelectListener { date, _ ->
                onDatePicked(date)
            }).setLayoutRes(R.layout.layout_time_picker) { v ->
                val btnCancel = v.findViewById<Button>(R.id.btnCancel)!!
                btnCancel.text = resources.getString(R.string.flight_today)
                btnCancel.setOnClickListener {
                    val today = DateUtil.format("dd", System.currentTimeMillis())
                    if (today != currentDay) {
                        selectedDate = System.currentTimeMillis() / 1000
                        refreshFragment(currentTab)
                        updateDayButtons()
                        applyDay(System.currentTimeMillis())
                    }
                    (pickerView as BasePickerView).dismiss()
                }
                // returnData makes the picker report its date to the OnTimeSelectListener, which
                // leads to onDatePicked, before the dialog closes.
                v.findViewById<Button>(R.id.btnSubmit)!!.setOnClickListener {
                    pickerView?.returnData()
                    (pickerView as BasePickerView).dismiss()
                }
            }.setRangDate(starCalendar, endCalendar)
                    .setDate(calendar)
                    .setType(booleanArrayOf(true, true, true, false, false, false))
                    .isDialog(true)
                    .build()

            DatePickerBuilder.Companion.applyDialogLayout(pickerView as BasePickerView)
        } else {
            pickerView?.setDate(calendar)
        }
        pickerView?.show()
    }

    /**
     * Dates more than 86400000 ms past now are rejected, and the picker is set back to the last
     * accepted calendar value before the toast is shown.
     */
    private fun onDatePicked(date: Date) {
        if (date.time > System.currentTimeMillis() + 24 * 60 * 60 * 1000) {
            pickerView?.setDate(calendar)
            ToastUtil.showToastDebounced(getString(R.string.donot_support_the_date_to_query))
            return
        }
        // Only the two-digit day text is compared with currentDay; when they are equal, nothing
        // changes.
        val day = DateFormat.format("dd", date).toString()
        if (day == currentDay) return
        calendar?.time = date
        // The date is stored in seconds before refreshFragment so that buildParam sends the picked
        // day.
        selectedDate = date.time / 1000
        refreshFragment(currentTab)
        updateDayButtons()
        showDayText(day)
    }

    /**
     * Takes milliseconds and keeps the label, currentDay and the picker's calendar on the same
     * day.
     */
    private fun applyDay(dateInMills: Long) {
        val day = DateUtil.format("dd", dateInMills)
        showDayText(day)
        calendar?.time = Date(dateInMills)
        pickerView?.setDate(calendar)
    }

    /**
     * 是否显示多选框
     */
    private fun setSelectLayoutVisible(isVisible: Boolean) {
        if (isVisible) {
            if (llFlightOption.visibility != View.GONE) {
                llFlightOption.visibility = View.GONE
            }
            if (llFlightSelect.visibility != View.VISIBLE) {
                llFlightSelect.visibility = View.VISIBLE
            }
        } else {
            if (llFlightOption.visibility != View.VISIBLE) {
                llFlightOption.visibility = View.VISIBLE
            }
            if (llFlightSelect.visibility != View.GONE) {
                llFlightSelect.visibility = View.GONE
            }
        }
        val layoutVisibleList = if (inOutType == 1) inSelectLayoutVisible else outSelectLayoutVisible
        layoutVisibleList[currentTab] = isVisible
    }

    /**
     * 获取每个tab多选视图显示状态
     */

    private fun getSelectLayoutVisible(inOutType: Int, tabPos: Int): Boolean {

        return when (inOutType) {
            1 -> inSelectLayoutVisible[tabPos]
            0 -> outSelectLayoutVisible[tabPos]
            else -> false
        }
    }


    /**
     * 获取每个tab是否选中所有选项
     */
    private fun isSelectAll(inOutType: Int, tabPos: Int): Boolean {
        return when (inOutType) {
            1 -> inSelectAll[tabPos]
            0 -> outSelectAll[tabPos]
            else -> false
        }
    }


    /**
     * All label updates go through here so that currentDay matches the text that the picker paths
     * compare against.
     */
    private fun showDayText(day: String) {
        currentDay = day
        txtDayPicker.text = currentDay
    }

    // 多选按钮
    private fun bindSelectButtons() {
        llFlightSelect.setOnClickListener(null)
        tvSelectAll.setOnClickListener {
            tvSelectAll.isSelected = !tvSelectAll.isSelected
            fragmentMap[currentTab]?.setSelectAll(tvSelectAll.isSelected)
            updateSelectAll()
        }
        // Follow and cancel both pass the select-all state, so the fragment knows whether the
        // action covers every item.
        tvFlightFollow.setOnClickListener { fragmentMap[currentTab]?.onAttentionSelected(tvSelectAll.isSelected) }
        tvFlightCancel.setOnClickListener {
            setSelectLayoutVisible(false)
            fragmentMap[currentTab]?.clearSelection(tvSelectAll.isSelected)
        }
    }

    /**
     * Copies the select-all view state into the current tab's flag; for modes other than 0 and 1
     * nothing is stored.
     */
    private fun updateSelectAll() {
        val selectAllList = if (inOutType == 1) inSelectAll else if (inOutType == 0)
            outSelectAll
        else
            return
        selectAllList[currentTab] = tvSelectAll.isSelected
    }

    /**
     * 重置全选状态
     */
    private fun resetSelectAll() {
        // Called before a sort change so that a new ordering starts with nothing marked as all
        // selected.
        tvSelectAll?.isSelected = false// 恢复未选中状态
        updateSelectAll()
    }

    /**
     * The two buttons act as a pair: tapping the selected one deselects it and selects the other,
     * so every tap flips the mode, e.g. tapping In while it is selected yields mode 0.
     */
    private fun initTabButtons() {
        // 根据进出港设置按钮状态
        val isIn = inOutType == 1
        btnFlightIn.isSelected = isIn
        btnFlightOut.isSelected = !isIn

        // 进出港按钮的切换
        btnFlightIn.setOnClickListener {
            btnFlightIn.isSelected = !btnFlightIn.isSelected
            btnFlightOut.isSelected = !btnFlightIn.isSelected
            onTabTypeChanged()
        }

        btnFlightOut.setOnClickListener {
            btnFlightOut.isSelected = !btnFlightOut.isSelected
            btnFlightIn.isSelected = !btnFlightOut.isSelected
            onTabTypeChanged()
        }
    }

    /**
     * The mode is read from the In button after the pair has been updated, and the current tab
     * index is kept across the switch.
     */
    private fun onTabTypeChanged() {
        inOutType = if (btnFlightIn.isSelected)
            1
        else
            0
        FlightListPrefs.setIsIn(inOutType)  // 重置进出港

        sortItemPos = getSortItemPosition(inOutType, currentTab)

        FlightListPrefs.setCurrentTab(inOutType, currentTab)
        refreshSelection()
    }

    /**
     * Restores the stored multi-select and select-all flags of the current mode and tab to the
     * views, then passes those flags together with a new param to the fragment.
     */
    private fun refreshSelection() {
        val isSelectLayoutVisible = getSelectLayoutVisible(inOutType, currentTab)
        setSelectLayoutVisible(isSelectLayoutVisible) // 更新多选视图的显示

        val isSelectAll = isSelectAll(inOutType, currentTab)
        // The selected count is shown only when this tab is stored as all selected.
        tvSelectNum.visibility = if (isSelectAll) View.VISIBLE else View.INVISIBLE    // 更新已选择数量
        tvSelectAll.isSelected = isSelectAll
        val fragment = fragmentMap[currentTab]
        fragment?.onCustomParamChanged(buildParam(), isSelectLayoutVisible, isSelectAll)
    }

    /**
     * Returns the stored sort index for the tab in the given mode, or 0 for an unknown mode.
     */
    private fun getSortItemPosition(inOutType: Int, position: Int): Int {
        return when (inOutType) {
            1 -> inSortItemPos[position]
            0 -> return outSortItemPos[position]
            else -> 0
        }
    }

    /**
     * Five titles per mode, in the same order updateCounts uses for its indexes.
     */
    private fun initTitles() {
        // 进港
        inTitles.let {
            with(it) {
                add(getString(R.string.place_all))
                add(getString(R.string.flight_status_4))
                add(getString(R.string.flight_status_3))
                add(getString(R.string.alternate_return))
                add(getString(R.string.already_arrive_port))
            }
        }
        // 出港
        outTitles.let {
            with(it) {
                add(getString(R.string.place_all))
                add(getString(R.string.on_ground))
                add(getString(R.string.flight_status_4))
                add(getString(R.string.flight_status_3))
                add(getString(R.string.already_leave_port))
            }
        }
    }

    /**
     * The window receives the current mode, tab and sort index; a new choice is applied when a
     * DisplaySortEvent reaches displaySortRefresh.
     */
    private fun showSortWindow() {
        sortItemPos = getSortItemPosition(inOutType, currentTab)
        DisplaySortPopWindow(context, inOutType, currentTab, sortItemPos).showAtLocation(btnTimeSort, Gravity.BOTTOM, 0, 0)
    }

    /**
     * Builds a new object on every call: filter fields come from param, and mode, date in seconds
     * as text, sort, quick type and tab key come from this fragment's current state.
     */
    private fun buildParam(): CustomParam {
        val customParam = CustomParam()
        customParam.set_in(inOutType)
        customParam.terminal = param.terminal
        customParam.attribute = param.attribute
        customParam.route = param.route
        customParam.airline = param.airline
        customParam.parkType = param.parkType
        customParam.inCustom = param.inCustom
        customParam.outCustom = param.outCustom

        customParam.date = selectedDate.toString()
        customParam.sortItemPosition = sortItemPos
        customParam.quickSearch = quickType
        customParam.tabName = FlightListPrefs.getTabKey(inOutType, currentTab)
        return customParam
    }



    /**
     * The init block picks the titles for the mode at construction and fills fragmentList with one
     * null per title, so getItem can index it directly.
     */
    inner class AdapterFlightListTab(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

        init {
            tabTitles.clear()
            if (inOutType == 0) {
                tabTitles.addAll(outTitles)
            } else if (inOutType == 1) {
                tabTitles.addAll(inTitles)
            }
            fragmentList.clear()
            val size = tabTitles.size
            for (i in 0 until size) {
                fragmentList.add(null)
            }
        }

        /**
         * 得到每个页面
         */
        override fun getItem(position: Int): Fragment {
            // Creates a page only the first time a position is asked for and records it in both
            // fragmentList and fragmentMap; later requests return the cached instance.
            var toSet = fragmentList[position]
            if (toSet == null) {
                toSet = FlightDisplayListTabBaseFragment.newInstance(inOutType, position, param)
                fragmentMap.put(position, toSet)
                fragmentList[position] = toSet
            }
            return toSet!!
        }

        /**
         * 每页的标题
         */
        override fun getPageTitle(position: Int): CharSequence {
            return tabTitles[position]
        }

        /**
         * Returning POSITION_NONE tells the pager to treat every page as changed whenever the
         * adapter is notified.
         */
        override fun getItemPosition(`object`: Any): Int {
            return PagerAdapter.POSITION_NONE
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            super.destroyItem(container, position, `object`)
            Log.d("FlightList", "destroyItem-->$position")
        }

        override fun getCount(): Int {
            return tabTitles.size
        }
    }

    // MARK API

    fun selectAll() {
        tvSelectAll?.isSelected = true
        updateSelectAll()
    }

    /**
     * Hides both bars over 300 ms while a list is dragged and brings them back over 1000 ms when
     * it is idle; other scroll states are ignored.
     */
    fun animateLayouts(scrollState: Int) {
        if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {//松手之前
            ViewHelper.fadeOut(llFlightOption, 300)
            ViewHelper.fadeOut(llFlightSelect, 300)
        } else if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {//松手
            ViewHelper.fadeIn(llFlightOption, 1000)
            ViewHelper.fadeIn(llFlightSelect, 1000)
        }
    }

    /**
     * Returns to the first tab with the multi-select bar closed and loads the given date in
     * seconds; selectedDate is set before buildParam so that the new date is sent.
     */
    fun resetTab(flightQueryType: Int, dateInSeconds: Long) {


        if (flightQueryType != quickType) {
            this.quickType = flightQueryType
        }

        // 重置到第一个Tab
        currentTab = 0

        // 设置排序的状态
        sortItemPos = getSortItemPosition(inOutType, currentTab)

        FlightListPrefs.setCurrentTab(inOutType, currentTab)

        setSelectLayoutVisible(false)

        selectedDate = dateInSeconds
        val fragment = fragmentMap[currentTab]
        // Both flags are passed as false, so the first tab starts without multi-select or
        // select-all.
        fragment?.onCustomParamChanged(buildParam(), false, false)  // 更新全选状态
        // Moving the pager to item 0 fires onPageSelected only when another page was showing, and
        // that then runs refreshSelection for tab 0.
        val viewPager = mViewPager
        viewPager?.currentItem = 0
    }

    /**
     * Keeps the current quick type and only changes the date.
     */
    fun reload(dateInSeconds: Long) {
        resetTab(quickType, dateInSeconds)
    }

    /**
     * Skipped when the fragment is not attached, because updateTabTitle needs resources through
     * getString.
     */
    fun updateCounts(counts: FlightListBo.Count) {
        if (!isAdded || isDetached || isRemoving)
            return
        when (inOutType) {
            0 -> {
                // Departure counts map to tabs 0 to 4 in the order of outTitles.
                updateTabTitle(0, counts.out_all)
                updateTabTitle(1, counts.locally)
                updateTabTitle(2, counts.out_delay)
                updateTabTitle(3, counts.out_cancel)
                updateTabTitle(4, counts.departured)
            }
            1 -> {
                // Arrival counts map to tabs 0 to 4 in the order of inTitles.
                updateTabTitle(0, counts.in_all)
                updateTabTitle(1, counts.in_delay)
                updateTabTitle(2, counts.in_cancel)
                updateTabTitle(3, counts.abnoraml)
                updateTabTitle(4, counts.arrived)
            }
        }
    }

    /**
     * Formats the base title and count with flight_text_and_num; tabs that do not exist yet are
     * skipped through ?.
     */
    private fun updateTabTitle(index: Int, num: Int) {
        if (inOutType == 0) {
            mTabLayout.getTabAt(index)?.setText(getString(R.string.flight_text_and_num, outTitles[index], num))
        } else if (inOutType == 1) {
            mTabLayout.getTabAt(index)?.setText(getString(R.string.flight_text_and_num, inTitles[index], num))
        }
    }


    /**
     * A true value is confirmed by asking the current fragment whether every item is selected,
     * which gives false when no fragment exists; a false value always clears the state.
     */
    fun setSelectAllState(isSelected: Boolean) {
        if (isSelected) {
            tvSelectAll.isSelected = fragmentMap[currentTab]?.checkAllSelected() ?: false
        } else {
            if (tvSelectAll.isSelected)
                tvSelectAll.isSelected = false
        }
        updateSelectAll()
    }

    fun markAllSelected()  {
        tvSelectAll.isSelected = true
        updateSelectAll()
    }

    /**
     * Any selection marks the select-all view as selected and stores that state, then shows the
     * count.
     */
    fun markSelected(num: Int) {
        if (!tvSelectAll.isSelected)
            tvSelectAll.isSelected = true
        updateSelectAll()
        updateSelectNum(num)
    }


    /**
     * A count of 0 hides the text; otherwise it shows the formatted select_num string, and the
     * visibility checks avoid setting the same value twice.
     */
    fun updateSelectNum(num: Int) {
        if (num == 0) {
            if (tvSelectNum.visibility != View.INVISIBLE)
                tvSelectNum.visibility = View.INVISIBLE
        } else {
            if (tvSelectNum.visibility != View.VISIBLE)
                tvSelectNum.visibility = View.VISIBLE
            tvSelectNum?.text = String.format(GOMSApplication.getAppContext().resources.getString(R.string.select_num, num))
        }
    }

    /**********************************************************************/
    // EVENT
    /**********************************************************************/

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun cancelAllSelect(event: SelectAllEvent) {
        // Runs on the main thread, as the annotation requires, because it touches views.
        setSelectAllState(event.isSelectAll)
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun settingChangeRefresh(event: SettingUpdateEvent) {
        val customParam = event.customParam  // 更新 param
        val dateInMills = System.currentTimeMillis()
        this.selectedDate = dateInMills / 1000
        customParam.set_in(inOutType)
        customParam.date = selectedDate.toString()
        customParam.sortItemPosition = sortItemPos
        customParam.tabName = FlightListPrefs.getTabKey(inOutType, currentTab)
        param = customParam
        val fragment = fragmentMap[currentTab]//获取当前fragment
        fragment?.updateCustomParam(customParam)
    }

    // 用于刷新视图
    @Subscribe(threadMode = ThreadMode.MainThread)
    fun displaySortRefresh(event: DisplaySortEvent) {
        // Clears select-all first, then saves the new sort for the current tab; any mode other
        // than 1 goes to the departure list.
        resetSelectAll()
        sortItemPos = event.position
        if (inOutType == 1) {
            inSortItemPos[currentTab] = sortItemPos
        } else {
            outSortItemPos[currentTab] = sortItemPos
        }

        refreshFragment(currentTab)
    }
}
