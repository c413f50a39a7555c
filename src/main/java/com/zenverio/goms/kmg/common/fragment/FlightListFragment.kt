/*
 * Shows flight list pages in a ViewPager with a scrollable tab strip, one
 * FlightListTabBaseFragment page per entry in a tab order list. The order comes from
 * FlightListTabSortActivity's result, or else from a list saved in AppPreferences, or else from
 * FlightListSortHelper's built list, which the requestSortLists callback may later replace.
 * loadTabs turns that order into the tabs list that the adapter reads live. currentAttribute
 * records the selected tab's attribute, so other calls find its page by attribute rather than by
 * index. setupViewPager runs from onViewCreated because it needs the inflated view and must fill
 * tabs before the adapter is attached.
 */
package com.zenverio.goms.kmg.common.fragment

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager

import com.zenverio.android.util.GsonUtils
import com.zenverio.goms.appfmk.base.BaseFragment
import com.zenverio.goms.kmg.R
import com.zenverio.goms.kmg.activity.FlightListTabSortActivity
import com.zenverio.goms.kmg.application.AppPreferences
import com.zenverio.goms.kmg.model.json.FlightListTabModel
import com.zenverio.goms.kmg.model.json.FlightListTabSortModel
import com.zenverio.goms.kmg.model.json.FlightListTimeSortModel
import com.zenverio.goms.kmg.util.FlightListCallback
import com.zenverio.goms.kmg.util.FlightListSortHelper
import com.google.android.material.tabs.TabLayout
import com.google.gson.reflect.TypeToken

class FlightListFragment() : BaseFragment(), IFlightList {
    /**
     * Holds the selected tab's attribute, not its index; loadTabs resets it to the first tab and
     * onPageSelected updates it.
     */
    private var currentAttribute  = 0
    private var sortList: ArrayList<FlightListTabSortModel>? = null

    /**
     * Keeps up to 11 pages alive on each side of the current one, so with twelve or fewer tabs
     * swiping never destroys a page.
     */
    private val offscreenPageLimit = 11
    private var tabs : ArrayList<FlightListTabModel> = ArrayList()
    private lateinit var tabAdapter : AdapterFlightListTab
    inner class AdapterFlightListTab(fm: FragmentManager) : androidx.fragment.app.FragmentStatePagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            // Each page is built from its tab's position, attribute and runway/gate type.
            return FlightListTabBaseFragment.newInstance(position, tabs[position].getAttribute(), tabs[position].getRunwayAndGateType())
        }

        override fun getCount(): Int {
            return tabs.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return tabs[position].getName()
        }

        //确保不存在缓存, 以提示新排序已生效
        override fun getItemPosition(obj: Any): Int {
            // Because of this, the notifyDataSetChanged call in loadTabs rebuilds every page after
            // a reorder.
            return POSITION_NONE
        }
    }

    private fun createTabModel(name: String, attribute: Int, runwayAndGateType: Int) : FlightListTabModel{
        var model = FlightListTabModel()
        model.setName(name)
        model.setAttribute(attribute)
        model.setRunwayAndGateType(runwayAndGateType)
        return model
    }

    /**
     * Returns true only when both lists have the same size and the same attribute at every index.
     * A null list_a counts as size 0, so it matches an empty list_b. Example: attributes [1,2]
     * against [2,1] give false.
     */
    private fun matchesAttributes(list_a: ArrayList<FlightListTabSortModel>?, list_b: ArrayList<FlightListTabSortModel>) : Boolean{
        var isChanged = ((list_a?.size ?: 0) != list_b.size)
        if(!isChanged && list_a != null) {
            for ((index, obj) in list_a.withIndex()) {
                // The first component of each list_a entry is compared with list_b's attribute at
                // the same index.
                val (key) = obj
                if (key != list_b[index].attribute) {
                    isChanged = true
                }
            }
        }
        return (!isChanged)
    }
    inner class MyReceiver: BroadcastReceiver() {
        /**
         * Must be assigned before a broadcast arrives, or onReceive throws.
         */
        lateinit var fragment: FlightListFragment

        override fun onReceive(context: Context, intent: Intent) {
            fragment.resetTabFragments()
        }
    }

    private var pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        // Page lookup is by attribute because the child fragment list is not in tab order.
        override fun onPageSelected(position: Int) {
            val attribute = tabs[position].getAttribute()
            currentAttribute = attribute
            val fragments = getTabFragmentList()
            fragments.firstOrNull { it?.getTabAttribute() == attribute }?.also { fragment ->
                fragment.reloadFromCache()
            }
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }

    private fun setupViewPager() {
        loadTabs()
        requireView().findViewById<ViewPager>(R.id.viewPager)!!.offscreenPageLimit = offscreenPageLimit

        val fm = childFragmentManager
        tabAdapter = AdapterFlightListTab(fm)

        requireView().findViewById<ViewPager>(R.id.viewPager)!!.setAdapter(tabAdapter)
        requireView().findViewById<ViewPager>(R.id.viewPager)!!.setCurrentItem(0)
        requireView().findViewById<ViewPager>(R.id.viewPager)!!.addOnPageChangeListener(pageChangeListener)
        requireView().findViewById<TabLayout>(R.id.tabLayout)!!.setupWithViewPager(requireView().findViewById<ViewPager>(R.id.viewPager)!!)
        requireView().findViewById<TabLayout>(R.id.tabLayout)!!.tabMode = TabLayout.MODE_SCROLLABLE

        val tintColor = resources.getColor(R.color.bg_title)
        requireView().findViewById<ImageView>(R.id.btnSortSetting)!!.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN)
        requireView().findViewById<FrameLayout>(R.id.sortSettingLayout)!!.setOnClickListener {
            // Relies on loadTabs having filled sortList earlier in this method.
            FlightListTabSortActivity.start(this, sortList!!)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK reply carrying a non-empty JSON list under "key_json" replaces the
        // order. A missing, unparsable or empty list leaves the tabs unchanged.
        if(Activity.RESULT_OK == resultCode) {
            val list = GsonUtils.fromJson(data?.getStringExtra("key_json"), object : TypeToken<ArrayList<FlightListTabSortModel>>(){}.type) as ArrayList<FlightListTabSortModel>?
            if(list != null && list.isNotEmpty()) {
                sortList = list
                loadTabs()
            }
        }
    }

    private fun loadTabs() {
        if(sortList == null || sortList!!.isEmpty()) {
            // Falls back to the order saved under "key_flight_list_tab_sort" when no order is set
            // yet.
            sortList = AppPreferences.getInstance().getUserObject("key_flight_list_tab_sort", object : TypeToken<ArrayList<FlightListTabSortModel>>(){}) as ArrayList<FlightListTabSortModel>?
        }
        if(sortList == null || sortList!!.isEmpty()) {
            sortList = FlightListSortHelper.buildTabSortList()
            FlightListSortHelper.requestSortLists(activity!!, object: FlightListCallback{
                override fun onFlightListLoaded(tabSortList: ArrayList<FlightListTabSortModel>, timeSortMap: HashMap<Int, ArrayList<FlightListTimeSortModel>>) {
                    // The fetched order is used only if it is non-empty and its attributes differ.
                    // Calling loadTabs again then takes the reorder branch, because tabs is
                    // already filled.
                    if(tabSortList.size > 0 && !matchesAttributes(sortList, tabSortList)) {
                        sortList = tabSortList
                        loadTabs()
                    }
                }

                override fun onError(throwable: Throwable) {
                }

            }, false)
        }

        if(tabs.isEmpty()) {
            sortList?.forEach { model ->
                tabs.add(createTabModel(model.getName(context!!), model.attribute, model.type))
            }
            // The first call builds one tab per sortList entry and selects the first, so sortList
            // needs at least one entry here.
            currentAttribute = tabs[0].getAttribute()

        } else {
            // Reorders the existing tab models to follow sortList. Tabs whose attribute is absent
            // from sortList are dropped, and new attributes get no tab. Example: old tabs with
            // attributes [1,2,3] and sortList [3,1] give tabs [3,1].
            val old = tabs
            tabs = ArrayList()
            sortList!!.forEach { (attribute) ->
                old.filter {
                    attribute == it.getAttribute()
                }.forEach{
                    tabs.add(it)
                }
            }
            currentAttribute = tabs[0].getAttribute()
            tabAdapter.notifyDataSetChanged()
            view?.findViewById<ViewPager>(R.id.viewPager)?.setCurrentItem(0)
        }
    }

    private fun getTabFragmentList() : List<FlightListTabBaseFragment?> {
        // Entry order is the order the pages were added, not tab order, so callers look a page up
        // by its tab attribute.
        return childFragmentManager.fragments as List<FlightListTabBaseFragment?>
    }

    private fun getCurrentTabFragment() : FlightListTabBaseFragment? {
        // Returns null when no created page has the current attribute.
        return getTabFragmentList().firstOrNull { it?.getTabAttribute() == currentAttribute }
    }

    fun refreshCurrentTab() {
        getCurrentTabFragment()?.openSortSetting()
    }

    fun updateTabCount(attribute: Int, count: Int) {
        // Skips the update unless the fragment is attached and not being removed, since
        // requireView would fail otherwise.
        if(isAdded && !isDetached && !isRemoving) {
            tabs.forEachIndexed { index, item ->
                if(item.getAttribute() == attribute) {
                    // Tab index matches tabs index, so the tab's title becomes its name formatted
                    // with the count.
                    requireView().findViewById<TabLayout>(R.id.tabLayout)!!.getTabAt(index)?.setText(getString(R.string.text_and_num, item.getName(), count))
                }
            }
        }
    }

    fun matchesSecondaryTab(attribute: Int): Boolean {
        // True only for the second or third tab's attribute, and only when there are at least
        // three tabs.
        return if(tabs.size > 2) {
            attribute == tabs[1].getAttribute() || attribute == tabs[2].getAttribute()
        } else {
            false
        }
    }

    fun reloadCurrentTab() {
        getCurrentTabFragment()?.refresh()
    }

    fun isSelectedTab(attribute: Int): Boolean {
        if(currentAttribute == attribute) {
            // Only for the selected tab is the decision passed to the parent, which must be a
            // FragmentFlightListMain or the cast throws.
            return (parentFragment as FragmentFlightListMain).handleBackPressed(this)
        }
        return false
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_flight_list, null)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only the current page is told about the hidden state change.
        getCurrentTabFragment()?.onHiddenChanged(hidden)
    }

    fun resetTabFragments() {
        val fragments = getTabFragmentList()
        for(fragment in fragments) {
            // Every created page drops its cache before it is told that the runway/gate setting
            // changed.
            fragment?.removeCache()
            fragment?.onRunwayGateChanged()
        }

    }

    override fun notifyCurrentTabVisible() {
        getCurrentTabFragment()?.refreshIfStale()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tabs and pager are set up here because setupViewPager needs the inflated view.
        setupViewPager()
    }
}
