/*
 * Hosts two child fragments in one container, a flight list and an attention list, and switches
 * between them with a pair of selectable tab buttons. Toolbar buttons pass their clicks to
 * whichever child is in currentFragment, and they check its type first. While the auto-refresh
 * setting is on, a 60-second RxJava interval pokes that child on the main thread. The interval
 * starts in onResume and is disposed in onDestroy or when the setting is found off. The child
 * fragments call back into animateButtons, setTabTitle and handleBackPressed.
 */
package com.zenverio.goms.kmg.common.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import com.zenverio.goms.appfmk.base.BaseFragment
import com.zenverio.goms.appfmk.util.FragmentHelper
import com.zenverio.goms.appfmk.view.ShapeButton
import com.zenverio.goms.kmg.R
import com.zenverio.goms.kmg.activity.ActivityFlightQuery
import com.zenverio.goms.kmg.activity.ActivityMain
import com.zenverio.goms.kmg.activity.FlightListSettingActivity
import com.zenverio.goms.kmg.util.FlightListSettings2 as FlightListSettingHelper
import com.zenverio.goms.kmg.util.ViewHelper
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class FragmentFlightListMain : BaseFragment() {

    /**
     * Set on every showFragment call to whatever FragmentHelper returns. It is null until
     * setupListeners first runs, so every reader checks its type and does nothing for null.
     */
    private var currentFragment: Fragment? = null
    /**
     * Non-null means an interval subscription is live. onSubscribe sets it, and stopAutoRefresh
     * clears it so onResume can start a fresh timer.
     */
    private var disposable: Disposable? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_flight_list_main, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupListeners()
    }

    override fun onResume() {
        super.onResume()

        // The setting is read again on each resume, so a change made in the settings screen takes
        // effect on return.
        val settings = FlightListSettingHelper.getInstance()
        if (settings.isAutoRefresh) {
            activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            // onResume runs many times, and this guard keeps a second interval from starting next
            // to a running one.
            if (disposable == null) {
                startAutoRefresh()
            }
        } else if (disposable != null) {
            stopAutoRefresh()
        }
    }

    override fun onPause() {
        super.onPause()

        val settings = FlightListSettingHelper.getInstance()
        // The keep-screen-on flag is cleared only in the same case in which onResume added it.
        if (settings.isAutoRefresh) {
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()

        // The timer is not tied to the view lifecycle, so it keeps ticking until the setting is
        // turned off or the fragment is destroyed.
        stopAutoRefresh()
    }

    /**
     * 切换Fragment
     */
    private fun showFragment(fragmentClass: Class<out Fragment?>, animate: Boolean) {
        // The match is on simple class names. The flight list shows the settings button, and the
        // attention list shows the calendar button.
        val isFlightList = FlightListFragment::class.java.simpleName == fragmentClass.simpleName
        requireView().findViewById<ImageButton>(R.id.btnSetting)!!.visibility =
            if (isFlightList) View.VISIBLE else View.GONE
        requireView().findViewById<ImageButton>(R.id.btnCalendar)!!.visibility =
            if (!isFlightList) View.VISIBLE else View.GONE
        currentFragment = FragmentHelper.showFragment(
            childFragmentManager, R.id.layout_fragment, fragmentClass, null, animate
        )
    }

    private fun setupListeners() {
        requireView().findViewById<ShapeButton>(R.id.btnFlightListLeft)!!.isSelected = true
        requireView().findViewById<ShapeButton>(R.id.btnFlightListRight)!!.isSelected = false

        // The attention list is shown first and the flight list second, so the flight list ends up
        // as currentFragment, matching the left button being selected.
        showFragment(FragmentFAttentionList::class.java, true)
        showFragment(FlightListFragment::class.java, false)

        requireView().findViewById<ShapeButton>(R.id.btnFlightListLeft)!!.setOnClickListener {
            // A click on the tab that is already selected is ignored, because toggleTab would
            // otherwise flip to the other tab.
            if (!requireView().findViewById<ShapeButton>(R.id.btnFlightListLeft)!!.isSelected) {
                requireView().findViewById<ImageButton>(R.id.btnTimeSort)!!.visibility =
                    View.VISIBLE
                toggleTab()
            }
        }

        requireView().findViewById<ShapeButton>(R.id.btnFlightListRight)!!.setOnClickListener {
            if (!requireView().findViewById<ShapeButton>(R.id.btnFlightListRight)!!.isSelected) {
                // INVISIBLE hides the time-sort button on the attention tab but keeps its layout
                // space, unlike GONE.
                requireView().findViewById<ImageButton>(R.id.btnTimeSort)!!.visibility =
                    View.INVISIBLE
                toggleTab()
            }
        }

        requireView().findViewById<ImageButton>(R.id.btnSearch)!!.setOnClickListener {
            startActivity(Intent(activity, ActivityFlightQuery::class.java))
        }

        requireView().findViewById<ImageButton>(R.id.btnTimeSort)!!.setOnClickListener {
            val fragment = currentFragment
            if (fragment is FlightListFragment) {
                fragment.refreshCurrentTab()
            }
        }

        requireView().findViewById<ImageButton>(R.id.btnRefresh)!!.setOnClickListener {
            val fragment = currentFragment
            if (fragment is FlightListFragment) {
                fragment.reloadCurrentTab()
            } else if (fragment is FragmentFAttentionList) {
                fragment.refresh()
            }
        }

        requireView().findViewById<ImageButton>(R.id.btnSetting)!!.setOnClickListener {
            val intent = FlightListSettingActivity.getStartIntent(context)
            // Request code 100 is matched in onActivityResult to reset the flight list tabs.
            startActivityForResult(intent, 100)
        }

        requireView().findViewById<ImageButton>(R.id.btnCalendar)!!.setOnClickListener {
            val fragment = currentFragment
            if (fragment is FragmentFAttentionList) {
                fragment.openCalendar()
            }
        }
    }

    private fun startAutoRefresh() {
        // The initial delay equals the period, so the first tick comes 60 seconds after start, not
        // at once.
        val period = 60L
        Observable.interval(period, period, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {

                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }

                override fun onNext(aLong: Long) {
                    // A tick that comes before any child is shown is skipped.
                    val fragment = currentFragment ?: return
                    if (fragment is FlightListFragment) {
                        fragment.notifyCurrentTabVisible()
                    } else if (fragment is FragmentFAttentionList) {
                        fragment.refreshIfStale()
                    }
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            })
    }

    private fun stopAutoRefresh() {
        // Calling this again is harmless, and setting the field to null lets onResume start a new
        // interval later.
        if (disposable != null && !disposable!!.isDisposed) {
            disposable?.dispose()
            disposable = null
        }
    }

    /**
     * 切换Tab. 航班/关注
     */
    private fun toggleTab() {
        val fragmentClass: Class<out Fragment>
        // The selection flips. If left is selected, right becomes selected and the attention list
        // is shown, and the reverse case shows the flight list. Either way the switch is made
        // without animation.
        if (requireView().findViewById<ShapeButton>(R.id.btnFlightListLeft)!!.isSelected) {
            requireView().findViewById<ShapeButton>(R.id.btnFlightListLeft)!!.isSelected = false
            requireView().findViewById<ShapeButton>(R.id.btnFlightListRight)!!.isSelected = true
            fragmentClass = FragmentFAttentionList::class.java
        } else {
            requireView().findViewById<ShapeButton>(R.id.btnFlightListLeft)!!.isSelected = true
            requireView().findViewById<ShapeButton>(R.id.btnFlightListRight)!!.isSelected = false
            fragmentClass = FlightListFragment::class.java
        }
        showFragment(fragmentClass, false)
    }

    /**
     * 显示或隐藏排序、刷新按钮.
     * @param action [Int] 1 隐藏, 0 显示
     */
    fun animateButtons(action: Int) {
        // Action 1 fades both buttons out over 300 ms, and action 0 fades them in over 1000 ms.
        // Any other value does nothing. The !! throws if the view has already been destroyed.
        if (action == 1) {
            ViewHelper.fadeOut(view?.findViewById<ImageButton>(R.id.btnTimeSort)!!, 300L)
            ViewHelper.fadeOut(view?.findViewById<ImageButton>(R.id.btnRefresh)!!, 300L)
        } else if (action == 0) {
            ViewHelper.fadeIn(view?.findViewById<ImageButton>(R.id.btnTimeSort)!!, 1000L)
            ViewHelper.fadeIn(view?.findViewById<ImageButton>(R.id.btnRefresh)!!, 1000L)
        }
    }

    /**
     * 设置标签页标题显示数量
     * @param type [String] "flight_list" 为航班标签, 其他为关注标签
     * @param count [String] 数字字符串
     */
    fun setTabTitle(type: String, count: String) {
        // For example, count "12" gives the title string followed by "(12)". An empty count leaves
        // the bare title.
        val text = if (TextUtils.isEmpty(count)) "" else "($count)"
        val button: ShapeButton
        val string: String
        // Only the exact string "flight_list" targets the left button, and any other type updates
        // the right button.
        if (type == "flight_list") {
            button = requireView().findViewById(R.id.btnFlightListLeft)!!
            string = getString(R.string.flight) + text
        } else {
            button = requireView().findViewById(R.id.btnFlightListRight)!!
            string = getString(R.string.attention) + text
        }
        button.text = string
    }

    fun handleBackPressed(fragment: Fragment): Boolean {
        // Returns false unless the caller is the child currently shown. Otherwise
        // ActivityMain.matchesCurrentTab decides, and the cast throws if this fragment is hosted
        // by another activity.
        return if (currentFragment !== fragment) false else (activity as ActivityMain).matchesCurrentTab(
            this
        )
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // Hiding or showing this fragment does not call the children's onHiddenChanged, so the
        // current child is told here by hand.
        if (currentFragment != null) {
            currentFragment?.onHiddenChanged(hidden)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // On a successful return from settings, every FlightListFragment among the child
                // fragments resets its tabs, so new settings are applied.
                100 -> childFragmentManager.fragments?.filterIsInstance<FlightListFragment>()
                    ?.forEach { it.resetTabFragments() }
            }
        }
    }

    companion object
}
