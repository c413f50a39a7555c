/*
 * Base class for the sub-tabs of StatisticsHomeFragment that decides when a tab must reload and
 * calls onVisibilityChanged(false) to do it. The parent drives the state through onTabSelected,
 * setTabIndex and setPendingIndex. refreshIfNeeded then compares the selected, pending and loaded
 * tab indexes and the time since the tab was last shown. It runs on resume, on un-hide, after each
 * setTabIndex and from refreshOnSelect, and acts only while the parent reports this fragment as
 * its current tab. The class also caches findViewById results and RxJava disposables, and
 * onDestroyView releases both.
 */
package com.zenverio.goms.kmg.statistics.ui

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import android.view.View
import com.zenverio.goms.appfmk.base.BaseFragment
import com.zenverio.goms.kmg.R
import com.zenverio.goms.kmg.application.GOMSApplication

/**
 * 统计子页面基类，管理懒加载、可见性、view 缓存、资源释放。
 */
abstract class TabBaseFragment : BaseFragment() {

    /**
     * Index from the last onTabSelected(true); hasPendingChange compares it with tabIndex when
     * nothing is pending.
     */
    private var selectedIndex = 0
    private var tabIndex = 0
    /**
     * Millis of the last selection; -1 after deselection or resetShowTime, which makes isStale
     * true.
     */
    private var lastShownTime = 0L
    private var disposables: CompositeDisposable? = null
    private var viewCache: HashMap<Int, View?>? = null
    // 挂起的 tab 索引，-1 表示没有挂起任务
    private var pendingIndex = -1
    private var loadEnabled = true
    /**
     * Read from application resources at construction, then replaced by the parent's tab color on
     * selection.
     */
    private var titleColor = GOMSApplication.appContext.resources.getColor(R.color.bg_title)

    /* ** ** ** ** ** 懒加载与可见性 ** ** ** ** ** */

    abstract fun onVisibilityChanged(visible: Boolean)

    /**
     * 父 fragment 切换 tab 时调用，记录选中状态与显示时间，
     * 并同步父 fragment 的 tab 索引、标题颜色与更新时间
     *
     * @param selected 是否选中状态
     * @param index tab 索引
     * @param newIndex tab 索引（能被更改的）
     */
    fun onTabSelected(selected: Boolean, index: Int, newIndex: Int) {
        // Both branches drop any pending index, so a pending change never survives a tab switch.
        if (selected) {
            clearPendingIndex()
            recordShowTime()
            setSelectedIndex(index)
        } else {
            lastShownTime = -1
            clearPendingIndex()
        }

        // Outside a StatisticsHomeFragment only the local state above is updated.
        val parent = parentFragment as? StatisticsHomeFragment ?: return
        if (selected) {
            parent.setTabIndex(newIndex)
            // A newIndex of -1 keeps the previous title color.
            if (newIndex != -1) titleColor = parent.tabColor(newIndex)
        }
        if (isParentSelected()) parent.showUpdateTime(lastShownTime)
    }

    fun refreshOnSelect() {
        refreshIfNeeded()
        val parent = parentFragment as? StatisticsHomeFragment ?: return
        parent.showUpdateTime(lastShownTime)
    }

    /**
     * 适用于 [StatisticsHomeFragment] 子页面情形
     * 若是延迟加载的 tab 选中页面 或后台 tab 长时间未更新，显式地触发加载
     */
    private fun refreshIfNeeded() {
        val shouldRefresh = if (isParentSelected()) {
            // && binds tighter than ||, so this reads (nothing pending and stale) or pending
            // change; e.g. pendingIndex -1 and last shown 90 s ago gives 90000 > 60000, so it
            // refreshes.
            pendingIndex == -1 && isStale() || hasPendingChange()
        } else {
            false
        }
        if (shouldRefresh) onVisibilityChanged(false)
    }

    private fun recordShowTime() {
        lastShownTime = System.currentTimeMillis()
    }

    private fun isStale(): Boolean = System.currentTimeMillis() - lastShownTime > updateTipTimeOut

    private fun setSelectedIndex(index: Int) {
        selectedIndex = index
    }

    private fun clearPendingIndex() {
        pendingIndex = -1
    }

    fun setPendingIndex(index: Int) {
        pendingIndex = index
    }

    /**
     * Example: pending 2 with tabIndex 1 gives true; pending -1 with selectedIndex 0 and tabIndex
     * 0 gives false.
     */
    private fun hasPendingChange(): Boolean =
            (pendingIndex != -1 && pendingIndex != tabIndex)
                    || (pendingIndex == -1 && selectedIndex != tabIndex)

    /**
     * 设置是否响应 [setTabIndex]，关闭后不再更新 tab 索引，也不触发 [onDidLazyLoad]
     */
    fun setLoadEnabled(isEnabled: Boolean) {
        loadEnabled = isEnabled
    }

    /**
     * 开启加载时，tab 索引更新后的回调，子类按需重写
     */
    open fun onDidLazyLoad() { }

    fun disposeAll() {
        disposables?.clear()
    }

    fun addDisposable(disposable: Disposable) {
        // The composite is created lazily; disposeAll only clears it, so it stays usable for later
        // additions.
        disposables = disposables ?: CompositeDisposable()
        disposables?.add(disposable)
    }

    fun setTabIndex(tabIndex: Int) {
        // When loading is disabled, tabIndex keeps its old value and no callback or refresh
        // happens.
        if (!loadEnabled) return
        this.tabIndex = tabIndex
        // Runs before refreshIfNeeded, so the refresh decision already sees the new tabIndex.
        onDidLazyLoad()
        refreshIfNeeded()
    }

    fun resetShowTime() {
        lastShownTime = -1
    }

    fun getTitleColor(): Int = titleColor

    fun getTabIndex(): Int = tabIndex

    private fun isParentSelected(): Boolean {
        val parent = parentFragment as? StatisticsHomeFragment ?: return false
        return parent.isCurrentTab(this)
    }

    /* ** ** ** ** ** View ** ** ** ** ** */

    open fun findViewCached(id: Int): View? {
        // A null lookup result is stored but looked up again on the next call, because only
        // non-null hits short-circuit.
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var target: View? = cache[id]
        if (target == null) {
            // Before the view exists or after it is destroyed, this returns null without touching
            // the cache.
            val container = view ?: return null
            target = container.findViewById(id)
            cache[id] = target
        }
        return target
    }

    open fun clearViewCache() {
        viewCache?.clear()
    }

    /* ** ** ** ** ** 声明周期 ** ** ** ** ** */

    override fun onResume() {
        super.onResume()
        refreshIfNeeded()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) return
        (parentFragment as? StatisticsHomeFragment)?.applyCurrentColor()
        refreshIfNeeded()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposeAll()
        // Cached views belong to the destroyed hierarchy and must not be reused by the next view.
        clearViewCache()
    }

    companion object {
        /**
         * Staleness threshold in milliseconds: 60 * 1000 = 60000.
         */
        private const val updateTipTimeOut = 60 * 1000
    }
}
