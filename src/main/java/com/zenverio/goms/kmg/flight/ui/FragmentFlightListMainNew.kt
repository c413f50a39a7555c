/*
 * Hosts two child screens, a flight list and an attention list, which a pair of tab buttons switch
 * inside one container. Once the view exists, setupViews shows the flight list and wires the tab
 * and toolbar buttons. Each showFragment call keeps mIsFlightListShown, the toolbar button
 * visibility and mCurrentFragment in step. Lifecycle and tab changes record the time the flight
 * list is left and request a refresh when it returns, but only while the flight list is shown.
 * Every view lookup goes through findCachedView, and onDestroyView empties its cache.
 */
package com.zenverio.goms.kmg.flight.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import com.zenverio.goms.appfmk.base.BaseFragment
import com.zenverio.goms.appfmk.view.ShapeButton
import com.zenverio.goms.kmg.R
import com.zenverio.goms.kmg.activity.ActivityMain
import com.zenverio.goms.kmg.flight.quicksearch.FlightListPrefs
import com.zenverio.goms.kmg.util.AppUtil

/**
 * 航班动态 fragment
 */
class FragmentFlightListMainNew : BaseFragment() {

    /**
     * Maps view ids to views found under the current root. An entry stored as null counts as a
     * miss, so that id is searched again on the next call.
     */
    private var mViewCache: HashMap<Int, View?>? = null
    /**
     * Holds the child returned by the latest showFragment call. The calendar button and back
     * handling act on this child.
     */
    private var mCurrentFragment: Fragment? = null

    // 是否在显示航班列表
    private var mIsFlightListShown = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_flight_list_main_new, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the cache means a recreated view hierarchy never receives views from the
        // destroyed one.
        clearViewCache()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Passes the hidden state on to the current child as well.
        mCurrentFragment?.onHiddenChanged(hidden)
        if (mIsFlightListShown) {
            if (hidden) {
                FlightListPrefs.saveLeaveListTime()
            } else {
                FlightListPrefs.postRefreshIfExpired()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        if (mIsFlightListShown) {
            FlightListPrefs.saveLeaveListTime()
        }
    }

    override fun onResume() {
        super.onResume()
        if (mIsFlightListShown) {
            FlightListPrefs.postRefreshIfExpired()
        }
    }

    // 切换页面
    private fun showFragment(clazz: Class<out Fragment>, commit: Boolean) {
        // Matches by simple class name. Only FlightListFragmentNew shows the setting and tips
        // buttons and hides calendar and search; any other class shows the opposite pair.
        mIsFlightListShown = FlightListFragmentNew::class.java.simpleName == clazz.simpleName
        val showOperateButtons = if (mIsFlightListShown) View.VISIBLE else View.GONE
        val showAttentionButtons = if (mIsFlightListShown) View.GONE else View.VISIBLE
        (findCachedView(R.id.mBtnSetting) as ImageButton).visibility = showOperateButtons
        (findCachedView(R.id.mBtnTips) as ImageButton).visibility = showOperateButtons
        (findCachedView(R.id.mBtnCalendar) as ImageButton).visibility = showAttentionButtons
        (findCachedView(R.id.mBtnSearch) as ImageButton).visibility = showAttentionButtons
        mCurrentFragment = AppUtil.showFragment(childFragmentManager, R.id.layout_fragment, clazz, null, commit)
    }

    private fun setupViews() {
        (findCachedView(R.id.mBtnFlightListLeft) as ShapeButton).isSelected = true
        (findCachedView(R.id.mBtnFlightListRight) as ShapeButton).isSelected = false

        // The attention list is shown first and the flight list second. The flight list therefore
        // ends as the current child and mIsFlightListShown is true, which matches the left tab
        // selected above.
        showFragment(FragmentFAttentionListNew::class.java, true)
        showFragment(FlightListFragmentNew::class.java, false)

        (findCachedView(R.id.mBtnFlightListLeft) as ShapeButton).setOnClickListener {
            // 切换到航班列表
            if (!(findCachedView(R.id.mBtnFlightListLeft) as ShapeButton).isSelected) {
                // A click on the already selected tab does nothing. Otherwise the view switches to
                // the flight list and a refresh is requested if one is due.
                toggleFlightTab()
                FlightListPrefs.postRefreshIfExpired()
            }
        }
        (findCachedView(R.id.mBtnFlightListRight) as ShapeButton).setOnClickListener {
            // 切换到我的关注
            if (!(findCachedView(R.id.mBtnFlightListRight) as ShapeButton).isSelected) {
                // Moving from the flight list to the attention list records the leave time.
                toggleFlightTab()
                FlightListPrefs.saveLeaveListTime()
            }
        }
        (findCachedView(R.id.mBtnSearch) as ImageButton).setOnClickListener {
            val intent = Intent(activity, ActivityFlightSearch::class.java)
            startActivity(intent)
        }
        (findCachedView(R.id.mBtnSetting) as ImageButton).setOnClickListener {
            val intent = FlightListSettingNewActivity.createIntent(context)
            startActivityForResult(intent, 100)
        }
        (findCachedView(R.id.mBtnCalendar) as ImageButton).setOnClickListener {
            (mCurrentFragment as? FragmentFAttentionListNew)?.openCalendar()
        }
        (findCachedView(R.id.mBtnTips) as ImageButton).setOnClickListener {
            startActivity(ActivityFlightDisplayTips.createIntent(activity as Context))
        }
    }

    // 切换我的关注和航班列表
    private fun toggleFlightTab() {

        val flightListButton = findCachedView(R.id.mBtnFlightListLeft) as ShapeButton
        val attentionButton = findCachedView(R.id.mBtnFlightListRight) as ShapeButton

        var clazz: Class<out Fragment>?
        // 如果现在在显示航班列表，则切换到我的关注
        if (flightListButton.isSelected) {
            flightListButton.isSelected = false
            attentionButton.isSelected = true
            clazz = FragmentFAttentionListNew::class.java
        } else {
            flightListButton.isSelected = true
            attentionButton.isSelected = false
            clazz = FlightListFragmentNew::class.java
        }
        // Runs after both tab flags have flipped, so the toolbar buttons and current child follow
        // the new selection.
        showFragment(clazz, false)

        val activity = activity
        (activity as? ActivityMain)?.also {
            // Dark mode is on exactly when the flight list tab is selected.
            it.setDarkMode(flightListButton.isSelected)
        }
    }

    fun findCachedView(viewId: Int): View? {
        if (mViewCache == null) {
            mViewCache = HashMap()
        }
        var view: View? = mViewCache!![viewId]
        if (view != null) {
            return view
        } else {
            // Before a view has been created, or after it is gone, nothing is cached and null is
            // returned.
            val viewRoot = getView()
            if (viewRoot == null) {
                return null
            } else {
                view = viewRoot.findViewById(viewId)
                mViewCache!![viewId] = view
                return view
            }
        }
    }

    fun clearViewCache() {
        if (mViewCache != null) {
            mViewCache!!.clear()
        }
    }

    fun setTabTitle(type: String, count: String) {
        // A count of 12 gives the suffix (12), and an empty count gives no suffix.
        val countString = if (TextUtils.isEmpty(count)) "" else "($count)"
        var title: String?
        var tabButton: ShapeButton?
        if (type == "flight_list") {
            // Only the type flight_list updates the left tab. Any other type titles the right,
            // attention tab.
            title = "${getString(R.string.flight)}$countString"
            tabButton = findCachedView(R.id.mBtnFlightListLeft) as ShapeButton
        } else {
            title = "${getString(R.string.attention)}$countString"
            tabButton = findCachedView(R.id.mBtnFlightListRight) as ShapeButton
        }
        tabButton!!.text = title
    }

    fun handleBackPressed(fragment: Fragment): Boolean {
        var result = false
        // Returns true only when the given fragment is the current child and the host activity
        // reports this fragment as its current tab. In every other case it returns false.
        if (mCurrentFragment == fragment) {
            val activity = activity as ActivityMain
            if (activity.matchesCurrentTab(this)) {
                result = true
            }
        }
        return result
    }

}
