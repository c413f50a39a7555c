/*
 * Runs the flight search screen, where a keyword, a quick-search item or a history entry is turned
 * into a flight list, a stand list, a route query, an airport page or a "no data" toast for the
 * chosen date. Typed text goes through observeSearchInput, which filters it, sorts it by regex,
 * and either matches one airport locally in mAirports or calls SearchApi.searchByKey through
 * createModelSearchResult. Every branch yields a ModelSearchResult whose type ("LINE", "NORMAL",
 * "JW", "AIRPORT" or "NONE") picks the screen opened after a one-second timer. EventBus events
 * from child fragments drive quick searches, history clicks and clears, and airport-list reloads.
 * The flags searchEnabled and autoSearchEnabled, the date fields and searchHistory are shared by
 * all of these paths.
 */
package com.zenverio.goms.kmg.flight.ui

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zenverio.android.http.NetClient
import com.zenverio.goms.appfmk.util.DateUtil
import com.zenverio.goms.appfmk.base.BaseActivity
import com.zenverio.goms.appfmk.base.ErrorHandler
import com.zenverio.goms.appfmk.http.DialogNetworkObserver
import com.zenverio.goms.appfmk.util.CalendarUtil
import com.zenverio.goms.appfmk.util.LogUtil
import com.zenverio.goms.appfmk.util.ToastUtil
import com.zenverio.goms.appfmk.view.dialog.LoadingDialog
import com.zenverio.goms.kmg.R
import com.zenverio.goms.kmg.activity.ActivityCalendar
import com.zenverio.goms.kmg.activity.ActivityFlightDetails
import com.zenverio.goms.kmg.activity.ActivityWAirdromeDetail
import com.zenverio.goms.kmg.application.GOMSPreference
import com.zenverio.goms.kmg.common.fragment.FragmentFlightRouteQuery
import com.zenverio.goms.kmg.flight.api.SearchApi
import com.zenverio.goms.kmg.flight.data.ModelSearchParams
import com.zenverio.goms.kmg.flight.data.ModelSearchQuickItem
import com.zenverio.goms.kmg.flight.data.ModelSearchResult
import com.zenverio.goms.kmg.flight.data.SearchResultBo
import com.zenverio.goms.kmg.flight.data.event.LinkAirportsUpdateEvent
import com.zenverio.goms.kmg.flight.data.event.SearchHistoryClearEvent
import com.zenverio.goms.kmg.flight.data.event.SearchHistoryClickEvent
import com.zenverio.goms.kmg.flight.data.event.SearchHistoryRefreshEvent
import com.zenverio.goms.kmg.flight.data.event.SearchQuickEvent
import com.zenverio.goms.kmg.flight.quicksearch.AirdromeUtils as AirdromeListNewUtil
import com.zenverio.goms.kmg.model.green.BaseAirport
import com.zenverio.goms.kmg.model.json.ModelFlightQueryParams
import com.zenverio.goms.kmg.network.RxUtil
import com.zenverio.goms.kmg.util.AppUtil
import com.zenverio.goms.kmg.util.GeneralUtils
import com.zenverio.goms.kmg.util.SoftConfigManager
import com.google.gson.reflect.TypeToken
import de.greenrobot.event.EventBus
import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode
import kotlinx.android.synthetic.main.activity_flight_search.*
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * 航班查询
 *
 * 查询方式: 模糊搜索、快捷搜索、历史记录搜索
 */
class ActivityFlightSearch : BaseActivity() {

    /**
     * Holds the one-second dispatch timer; while it is live, newly delivered results are dropped,
     * so two results within a second open only one screen.
     */
    private var searchDisposable: Disposable? = null
    /**
     * Gathers the subscription made by each observeSearchInput call, so that all of them are
     * disposed together in onDestroy.
     */
    private val searchRequests = CompositeDisposable()
    /**
     * Makes SoftConfigManager.resetAirportConfig run at most once per activity, even if the
     * airport list keeps coming back empty.
     */
    private var airportsFailed = false
    /**
     * Newest entry first; saved under "flight_search_history" in user preferences by saveHistory,
     * and kept to eight entries by removeHistory once it reaches eight.
     */
    private var searchHistory = arrayListOf<ModelSearchParams?>()
    /**
     * Text for a quick-search name or a history entry, which setInputState(false, true) and
     * restoreKeyword write back into etSearch.
     */
    private var searchKeyword = ""
    /**
     * Sent as the "date" parameter in yyyy-MM-dd form with every server search and overnight
     * query.
     */
    private var flightDateText: String = ""
    /**
     * Set once by initDate and never changed, so openStandSearch can tell whether the picked date
     * still equals the opening date.
     */
    private var previousDateText: String = ""

    /**
     * Filled from Calendar.MONTH by initCalendar; one is added only when the value is handed to
     * ActivityCalendar, and createCalendar uses it directly as a Calendar month.
     */
    private var year: Int = 0
    private var month: Int = 0
    private var day: Int = 0
    /**
     * The fragment last returned by AppUtil.showFragment; goBack, the fragment openers and
     * refreshCurrentFragment branch on its class.
     */
    private var currentFragment: Fragment? = null
    /**
     * Milliseconds; divided by 1000 before it reaches FlightListFragmentNew, so 86,400,500 ms
     * becomes 86,400 s.
     */
    private var mFlightDate: Long = System.currentTimeMillis()

    /**
     * Cleared by quickSearch so typed text is filtered out; set again by enableSearch.
     */
    private var searchEnabled = true //是否能搜索
    /**
     * Empty until loadAirports delivers a list, and the input filter blocks all searches while it
     * is empty.
     */
    private var mAirports: List<BaseAirport?> = ArrayList()
    /**
     * True at start and after each quick search; the first delivered search result clears it.
     * While true, the clear button does nothing, and a date change on FragmentFlightSearch reruns
     * the overnight query instead of the text search.
     */
    private var autoSearchEnabled = true


    /**
     * Wraps a result in a one-item Observable, so every switchMap branch returns the same type.
     */
    private fun ModelSearchResult.toObservable(): Observable<ModelSearchResult> = Observable.just(this)

    /**
     * Builds an "AIRPORT" result; openAirportDetail later uses only its first airport.
     */
    private fun createAirportResult(searchkey: String, list: List<BaseAirport?>?): Observable<ModelSearchResult> {
        return ModelSearchResult().apply {

            this.history = searchkey
            this.type = "AIRPORT"
            this.airportResult = list
        }.toObservable()
    }

    /**
     * Sends the user id from preferences, the keyword and flightDateText through
     * RxUtil.getParamsV1 to searchByKey, then maps the response. Only the Latin-letter branch
     * passes searchCode = true, which turns on the pinyin airport fallback when no flights are
     * found.
     */
    private fun createModelSearchResult(keyword: String, searchCode: Boolean = false) = run {
        val necessaryParams = HashMap<String, Any>()
        val prefs = GOMSPreference.getInstance()
        val userId: String = prefs.userId
        necessaryParams["uid"] = userId
        necessaryParams["search_key"] = keyword
        val normalParams = HashMap<String, Any>()
        normalParams["date"] = flightDateText

        NetClient.getRetrofit().create(SearchApi::class.java)
            .searchByKey(RxUtil.getParamsV1(necessaryParams, normalParams))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .switchMap { searchResultBo ->

                searchResultBo.run {
                    // "JW" passes straight through; "NORMAL" or "LINE" pass through only with
                    // flights; every other type becomes "NONE".
                    when {
                        type == "JW" -> {
                            ModelSearchResult().apply {
                                this.history = keyword
                                this.searchResultBo = searchResultBo
                                this.type = "JW"
                            }.toObservable()
                        }
                        "NORMAL" == type || "LINE" == type -> {
                            // The safe call makes a null list count as no flights, the same as a
                            // null or empty flights list.
                            if (list?.flights == null || list?.flights?.size == 0) {
                                if (searchCode) {
                                    /**
                                     * 没有航班结果时按拼音查询机场，仅有一个结果时打开该机场
                                     */
                                    val searchResultList  =  AirdromeListNewUtil.searchAirportByEnglishOrPinyin(keyword, mAirports) .also {
                                        LogUtil.logInfo("searchResultList_PinYin", it?.size.toString())
                                    }

                                    // An airport opens only on exactly one pinyin or English
                                    // match; zero or several matches give "NONE" rather than a
                                    // guess.
                                    if (searchResultList?.size  == 1) {
                                        createAirportResult(keyword, searchResultList)
                                    } else {
                                        createEmptyModelSearchResult()
                                    }
                                } else {
                                    createEmptyModelSearchResult()
                                }
                            } else {
                                ModelSearchResult().apply {
                                    this.history = keyword
                                    this.searchResultBo = searchResultBo
                                    this.type = searchResultBo.type
                                }.toObservable()
                            }
                        }
                        else -> createEmptyModelSearchResult()
                    }
                }
            }
    }
    /**
     * A "NONE" result makes the subscriber show the debounced no_data toast and save no history.
     */
    private fun createEmptyModelSearchResult(): Observable<ModelSearchResult> {
        return ModelSearchResult()
            .apply { this.type = "NONE" }
            .toObservable()
    }





    /**
     * The loading dialog is shown before subscribing and dismissed in onNext, onError and
     * onComplete. Since callers pass Observable.just, input the filter rejects still completes, so
     * the dialog still closes.
     */
    @SuppressLint("CheckResult")
    private fun observeSearchInput(observable: Observable<CharSequence>) {
        //显示耗时提示
        LoadingDialog.getInstance().show(this)
        searchRequests.add(observable
            .observeOn(AndroidSchedulers.mainThread())
            .filter {
                /**
                 * 满足以下条件，搜索才能向下游走
                 * 1 可搜索
                 * 2 去掉首尾空格后 >= 2个字符
                 * 3 机场表不为空
                 * 4 不全是中文
                 */
                if (it.isEmpty()) {
                    // Empty input hides the clear button and, while typed search is allowed,
                    // brings back FragmentNormalSearch.
                    btnClear.visibility = View.INVISIBLE
                    if (searchEnabled) {
                        showFragment(FragmentNormalSearch::class.java, null, false)
                    }
                } else {
                    if (searchEnabled) {
                        btnClear.visibility = View.VISIBLE
                    }
                }
                val trim = it.trim()
                // Length is counted after trimming, so "A1" passes and " A " does not; the regex
                // match must cover the whole string.
                return@filter trim.length >= 2 && searchEnabled && mAirports.isNotEmpty() && !(Regex("^[\u4e00-\u9fa5]+$") matches trim)
            }
            .observeOn(Schedulers.io())
            .switchMap {
                // Regex.matches must cover the whole keyword, so "CA123" fits neither the
                // letters-only nor the digits-only branch and falls to the else branch.
                val keyword = it.toString().trim()
                when {
                    /** 中文模糊查询 */
                    (Regex("^[\u4e00-\u9fa5]+$") matches keyword) -> {
                        /**
                         * 检测是否包含"到"
                         *  true  搜索航线
                         *  false 按中文名查找机场
                         */
                        if (keyword.contains("到")) {
                            LogUtil.logInfo("searchResultList", "中文里有到")
                            return@switchMap createModelSearchResult(keyword)
                        } else {
                            val searchResultList  = AirdromeListNewUtil.findAirportByName(keyword, mAirports).also {
                                LogUtil.logInfo("searchResultList_ChinaName", it?.size.toString())
                            }
                            return@switchMap if ((searchResultList?.size ?: 0)  == 1) {
                                // 精准搜索： 机场
                                createAirportResult(keyword, searchResultList)
                            } else {
                                createEmptyModelSearchResult()
                            }
                        }
                    }
                    /** 中文有空格、- */
                    (Regex("^[- \u4e00-\u9fa5]+$") matches keyword) -> {
                        LogUtil.logInfo("searchResultList", "中文里有空格、-")
                        return@switchMap createModelSearchResult(keyword)
                    }
                    /** 英文机场模糊查询 */
                    (Regex("[a-zA-Z]+") matches keyword) -> {
                        // Exactly one IATA code match opens that airport; otherwise the server is
                        // asked with the pinyin fallback on.
                        val searchResultList  = AirdromeListNewUtil.findAirportByCode(keyword, mAirports).also {
                            LogUtil.logInfo("searchResultList_IATA", it?.size.toString())
                        }
                        return@switchMap if ((searchResultList?.size ?: 0)  == 1) {
                            // 精准搜索： 机场
                            createAirportResult(keyword, searchResultList)
                        } else {
                            createModelSearchResult(keyword, true)
                        }
                    }

                    /** 航班模糊查询 */
                    (Regex("[0-9]+") matches keyword) -> {
                        // Digit-only keywords, and all other mixed input below, go to the server
                        // without the airport fallback.
                        return@switchMap createModelSearchResult(keyword)
                    }
                    else -> {
                        return@switchMap createModelSearchResult(keyword)
                    }
                }
            }
            .observeOn(AndroidSchedulers.mainThread()) //返回主线程
            .subscribe(
                { resultBo ->
                    LoadingDialog.getInstance().dismiss() //关闭耗时提示
                    // Results that arrive while the previous timer is still pending are discarded.
                    // After 1000 ms the result is dispatched by type and the timer disposed, so
                    // the next result is accepted.
                    if (searchDisposable == null || searchDisposable!!.isDisposed) { // 防重复点击
                        searchDisposable = Observable.timer(1000, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe {
                                // "LINE" and "NORMAL" save history here, while openStandSearch and
                                // openAirportDetail save it themselves; an unknown type does
                                // nothing.
                                when (resultBo.type) {
                                    "LINE" -> {
                                        saveHistory(resultBo.history)
                                        openFlightSearch(resultBo.searchResultBo, false)
                                    }
                                    "NORMAL" //普通航班搜索
                                    -> {
                                        saveHistory(resultBo.history)
                                        openFlightSearch(resultBo.searchResultBo, false)
                                    }
                                    "JW" //车位搜索
                                    -> {
                                        openStandSearch(resultBo.searchResultBo, resultBo.history)
                                    }
                                    // 搜索结果直接跳转到机场
                                    "AIRPORT" //机场搜索
                                    -> {
                                        openAirportDetail(resultBo.airportResult, resultBo.history)
                                    }
                                    "NONE" -> {
                                        ToastUtil.showToastDebounced(getString(R.string.no_data))
                                    }
                                }
                                searchDisposable?.dispose()
                            }
                    }

                    // The first delivered result ends quick-search mode, so later date changes
                    // rerun the typed search and the clear button works.
                    if (autoSearchEnabled) {
                        autoSearchEnabled = false
                    }
                },
                { e ->
                    LoadingDialog.getInstance().dismiss() //关闭耗时提示
                    e.printStackTrace()
                    // An error ends this subscription; later searches make new subscriptions
                    // through searchFromInput.
                    ErrorHandler.showError(this@ActivityFlightSearch, e)
                },
                {
                    LoadingDialog.getInstance().dismiss() //关闭耗时提示
                }
            ))

    }


    /**
     *打开车位查找列表
     */
    private fun openStandSearch(searchResultBo: SearchResultBo?, searchKey: String?) {

        // Read before showFragment from AppUtil.isFragmentAbsent; when true the method returns
        // after showing the fragment, and otherwise the shown instance is told to reload.
        val firstOpen = isFragmentShown(FragmentFlightStandSearch::class.java)
        // Compares the current date text with the opening date, not with the real current day;
        // passed to the fragment as the boolean "search_type".
        val isToday = previousDateText.equals(flightDateText, ignoreCase = true)

        val args = Bundle()
        args.putBoolean("search_type", isToday)

        // The stand result reaches the fragment only through user preferences under "JW", not
        // through its arguments.
        GOMSPreference.getInstance().putUserObject("JW", searchResultBo)
        saveHistory(searchKey)
        showFragment(FragmentFlightStandSearch::class.java, args, false)
        val fragment: Fragment? = currentFragment

        if (firstOpen || fragment !is FragmentFlightStandSearch) {
            return
        }
        fragment.loadStandResults(isToday)
    }


    /**
     * 打开航班列表查找
     */
    private fun openFlightSearch(searchResultBo: SearchResultBo?, isTomorrow: Boolean) {

        val flights = searchResultBo?.list?.flights
        val firstOpen = isFragmentShown(FragmentFlightSearch::class.java)

        // Exactly one flight group holding exactly one entry with a non-blank fid opens
        // ActivityFlightDetails directly. Overnight results, or a single group with two entries,
        // always show the list.
        if (!isTomorrow && flights != null && flights.size == 1
            && flights[0]?.list != null
            && flights[0]?.list?.size == 1
        ) {
            // 只有一条航班结果时直接打开航班详情
            val flight = flights[0]
            val fid = flight?.list?.get(0)?.fid
            if (!fid.isNullOrBlank()) {
                val intent = ActivityFlightDetails.newIntent(this@ActivityFlightSearch, fid!!)
                startActivity(intent)
                return
            }
        }

        val args = Bundle()
        // The flag is both the preference key for the result and the fragment's "search_type";
        // "LINE" results also use "NORMAL".
        val flag = if (isTomorrow) "search_sleep_flight" else "NORMAL"
        GOMSPreference.getInstance().putUserObject(flag, searchResultBo)
        args.putString("search_type", flag)
        showFragment(FragmentFlightSearch::class.java, args, false)
        val fragment: Fragment? = currentFragment

        if (firstOpen || fragment !is FragmentFlightSearch) {
            return
        }
        fragment.loadSearchResults(flag)

    }


    private fun showFragment(clazz: Class<out Fragment>, args: Bundle?, allowBackStack: Boolean) {

        // Every fragment switch also hides the soft keyboard.
        currentFragment = AppUtil.showFragment(supportFragmentManager, R.id.layout_fragment, clazz, args, allowBackStack)
        GeneralUtils.hideKeyboard(this)
    }

    /**
     * Returns AppUtil.isFragmentAbsent; callers treat true as the fragment being opened for the
     * first time.
     */
    private fun isFragmentShown(clazz: Class<out Fragment>) = AppUtil.isFragmentAbsent(supportFragmentManager, clazz)

    /**
     * Drops any equal entry, puts the key first, tells listeners, then stores the list; for
     * example [a, b, c] with "b" saved becomes [b, a, c].
     */
    private fun saveHistory(searchKey: String?) {

        removeHistory(searchKey)
        val params = ModelSearchParams()
        params.setHistory(searchKey)
        searchHistory.add(0, params)
        EventBus.getDefault().post(SearchHistoryRefreshEvent(searchHistory))
        GOMSPreference.getInstance().putUserObject("flight_search_history", searchHistory)
    }

    private fun openAirportDetail(searchResultList: List<BaseAirport?>?, searchKey: String?) {
        // 精准搜索： 机场
        searchResultList?.get(0)?.let {
            val iata = it.iata
            val airportName = it.airport_name
            saveHistory(searchKey)
            val intent = ActivityWAirdromeDetail.createIntent(this@ActivityFlightSearch, iata, airportName)
            startActivity(intent)
        }
    }

    /**
     * Editable mode restores focus, may clear the text, limits keys to R.string.search_digits_text
     * and uses a visible-password text type. Locked mode removes focus, may show searchKeyword and
     * sets the input type to 0. Both modes hide the clear button.
     */
    private fun setInputState(canEdit: Boolean, backSearch: Boolean) {
        etSearch.setFocusableInTouchMode(canEdit) //设置是否可获取焦点
        etSearch.setFocusable(canEdit) //设置是否可获取焦点
        btnClear.visibility = View.INVISIBLE
        var type = 0
        if (canEdit) {
            if (backSearch) {
                etSearch.setText("")
            }
            etSearch.keyListener = DigitsKeyListener.getInstance(getString(R.string.search_digits_text))
            type = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        } else if (backSearch) {
            etSearch.setText(searchKeyword)
        }
        // setRawInputType keeps the DigitsKeyListener set above, while assigning inputType on a
        // text class would install a new key listener.
        if (canEdit) etSearch.setRawInputType(type) else etSearch.inputType = type
    }

    /**
     * Loops over an array copy so entries can be removed from the list during the loop, and
     * removes every entry equal to the key. Trimming index 7 at size eight lets saveHistory's
     * insert keep the list at eight.
     */
    private fun removeHistory(searchKey: String?) {
        if (searchHistory.size != 0) {
            for (entry in searchHistory.toTypedArray()) {


                val history: String? = entry?.getHistory()
                if (!history.isNullOrEmpty() && searchKey!!.contentEquals(history)) {
                    searchHistory.remove(entry)
                }
            }
            if (searchHistory.size == 8)
                searchHistory.removeAt(7)
        }
    }

    /**
     * 快捷显示航班列表
     *
     * @param fragmentType 快捷查询的类型
     */
    private fun showQuickFlightList(fragmentType: Int) {
        // Arguments (quick_type and the date in seconds) are built only when the fragment is first
        // shown; an existing FlightListFragmentNew gets resetTab instead.
        var firstOpen = isFragmentShown(FlightListFragmentNew::class.java)

        var args: Bundle? = null
        if (firstOpen) {
            args = Bundle()
            args?.putInt("quick_type", fragmentType)
            args?.putLong("date", mFlightDate / 1000)
        }
        showFragment(FlightListFragmentNew::class.java, args, false)
        val fragment = currentFragment

        if (!firstOpen && fragment is FlightListFragmentNew) {
            fragment.resetTab(fragmentType, mFlightDate / 1000)
        }
    }

    private fun initView() {
        // The calendar label starts on today's MM-dd, matching the date initDate set.
        val date = DateUtil.format("MM-dd", System.currentTimeMillis())
        tvCalendar.text = date

        tvCancel.setOnClickListener { goBack() }
        initCalendar()
        //日历选择
        tvCalendar.setOnClickListener {
            GeneralUtils.hideKeyboard(this@ActivityFlightSearch)
            val intent: Intent = ActivityCalendar.newIntent(this@ActivityFlightSearch, year, (month + 1), day)
            // Request code 100 is the one onActivityResult handles.
            startActivityForResult(intent, 100)
        }


        /** 清除搜索条目 */
        btnClear.setOnClickListener{
            // Clearing works only in typed-search mode and only after the first search result has
            // arrived.
            if (searchEnabled && !autoSearchEnabled) {
                btnClear.visibility = View.INVISIBLE
                etSearch.setText("")
                showFragment(FragmentNormalSearch::class.java,null,false)
            }
        }

        initEditListeners()
        val args = Bundle()
        // Only this first FragmentNormalSearch gets the history list as arguments; later shows
        // pass null.
        args.putParcelableArrayList("flight_search_history", searchHistory)
        showFragment(FragmentNormalSearch::class.java, args, false)
    }

    private fun goBack() {
        GeneralUtils.hideKeyboard(this@ActivityFlightSearch)

        // Back on any screen other than the quick flight list finishes the activity; from the
        // quick list it returns to an empty, editable search.
        if (isNotFlightListShown()) {
            finish()
        } else {
            showFragment(FragmentNormalSearch::class.java, null, false)
            setInputState(true, true)
            enableSearch()
        }
    }

    /**
     * Also true when no fragment has been recorded yet.
     */
    private fun isNotFlightListShown() = currentFragment is FlightListFragmentNew == false


    private fun initEditListeners() {
        etSearch.setOnClickListener { v: View? ->
             if (isNotFlightListShown()) {
                enableSearch()
            } else {
                GeneralUtils.hideKeyboard(this@ActivityFlightSearch)
            }
        }

        etSearch.setOnEditorActionListener(TextView.OnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->

            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                GeneralUtils.hideKeyboard(this@ActivityFlightSearch)
                searchFromInput()
            }
            // Returning false leaves the editor action to the default handling as well.
            return@OnEditorActionListener false
        })
    }

    private fun searchFromInput() {
        // Each call starts a new one-item search pipeline over the trimmed current text.
        observeSearchInput(Observable.just(etSearch.text.trim()))
    }

    private fun enableSearch() {
        if (!searchEnabled) {
            searchEnabled = true
        }
    }


    private fun loadSearchHistory() {
        // Loaded entries are appended to the in-memory list, which is still empty when onCreate
        // calls this.
        val obj = GOMSPreference.getInstance().getUserObject("flight_search_history", object : TypeToken<List<ModelSearchParams?>?>() {})
        if (obj is List<*>) {
            val historyList = obj as List<ModelSearchParams>
            if (!historyList.isEmpty()) {
                searchHistory.addAll(historyList)
            }
        }
    }


    private fun initDate() {
        // Both date texts start from mFlightDate, which is set when the activity is created.
        flightDateText = DateUtil.format("yyyy-MM-dd", mFlightDate)
        previousDateText = flightDateText
        loadAirports()
    }


    @SuppressLint("CheckResult")
    private fun loadAirports() {
        // The airport list is read on an IO thread and assigned on the main thread. An empty or
        // null list is logged and triggers one config reset; LinkAirportsUpdateEvent calls this
        // method again.
        Observable.just(1)
            .map {
                SoftConfigManager.getAirportList()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { list: List<BaseAirport?>? ->
                if (list != null && !list.isEmpty()) {
                    mAirports = list
                } else {
                    LogUtil.logInfo(className, "linkAirports is null")
                    if (!airportsFailed) {
                        airportsFailed = true
                        SoftConfigManager.resetAirportConfig()
                    }
                }
            }
    }
    /**
     * Uses the device's default time zone, while createCalendar builds its Calendar from
     * CalendarUtil.getShanghaiCalendar.
     */
    private fun initCalendar() {
        val calendar: Calendar = Calendar.getInstance()
        calendar.time = Date()
        year = calendar.get(Calendar.YEAR)
        month = calendar.get(Calendar.MONTH)
        day = calendar.get(Calendar.DAY_OF_MONTH)
    }

    /**
     * 刷新当前
     */
    private fun refreshCurrentFragment() {

        // Stand results rerun the typed search; flight results rerun the overnight query in
        // quick-search mode, and the typed search otherwise; the quick list reloads with the date
        // in seconds; any other fragment is left alone.
        val fragment = currentFragment
        when (fragment) {
            is FragmentFlightStandSearch -> {
                searchFromInput()
            }
            is FragmentFlightSearch -> {

                if (autoSearchEnabled) {
                    queryFlightsWithDate()
                } else {
                    searchFromInput()
                }
            }
            is FlightListFragmentNew -> {
                fragment.reload(mFlightDate / 1000)
            }
            else -> {
            }
        }
    }


    private fun createCalendar(): Calendar {
        val calendar: Calendar = CalendarUtil.getShanghaiCalendar()
        // Sets the stored date with hour, minute and second 0, so the time is midnight in that
        // calendar's zone.
        calendar[year, month, day, 0, 0] = 0
        return calendar
    }

    /**
     * 查询隔天的航班
     */
    private fun queryFlightsWithDate() {
        // Sends the user id and flightDateText to sleepInAirport. On success the result opens as
        // an overnight list and the input is locked showing searchKeyword.
        val necessaryParams = HashMap<String, Any?>()
        val prefs = GOMSPreference.getInstance()
        val uid: String = prefs.userId
        necessaryParams["uid"] = uid
        val normalParams = HashMap<String, Any?>()
        normalParams["date"] = flightDateText
        NetClient.getRetrofit().create(SearchApi::class.java)
            .sleepInAirport(RxUtil.getParamsV1(necessaryParams, normalParams))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DialogNetworkObserver<SearchResultBo?>() {
                override fun onSuccess(data: SearchResultBo?) {

                    openFlightSearch(data, true)
                    setInputState(false, true)
                }

                override fun onFailure(e: Throwable) {
                    ErrorHandler.showError(this@ActivityFlightSearch, e)
                }
            })
    }

    private fun calculateDateMillis(): Long {
        return createCalendar().timeInMillis
    }

    private fun restoreKeyword() {
        btnClear.setVisibility(View.VISIBLE)
        etSearch.setText(searchKeyword)
        etSearch.setSelection(searchKeyword.length)
    }


    /**
     * Copies the stored year, month and day unchanged, so the month is in Calendar.MONTH form.
     */
    fun applyDateTo(requestParams: ModelFlightQueryParams) {
        requestParams.year = year
        requestParams.month = month
        requestParams.day = day
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Missing extras read as 0.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            val year: Int = data.getIntExtra("year", 0)
            val month: Int = data.getIntExtra("month", 0)
            val day: Int = data.getIntExtra("day", 0)
            this.year = year

            this.month = month
            this.day = day
            //换算时间戳
            this.mFlightDate = calculateDateMillis()
            //日期选择,格式化
            val dateStr: String = DateUtil.format("yyyy-MM-dd", mFlightDate)
            // Picking the date already in use does nothing, so the current fragment is not
            // refreshed for it.
            if (dateStr != flightDateText) {
                flightDateText = dateStr
                tvCalendar.text = DateUtil.format("MM-dd", mFlightDate)
                refreshCurrentFragment()
            }
        }
    }

    override fun onBackPressed() {
        goBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The isRegistered check keeps a second register call from being made.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        setContentView(R.layout.activity_flight_search)

        // initDate must set flightDateText before any search and starts the airport load. History
        // must load before initView passes it to the first fragment.
        initDate()
        loadSearchHistory()
        initView()
    }


    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // Disposing both cancels a pending dispatch timer and any search still running, so no
        // screen opens after destruction.
        searchDisposable?.dispose()
        searchRequests.dispose()
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun quickSearch(event: SearchQuickEvent) {
        // Quick search locks typed input and sets quick-search mode, so a later date change reruns
        // the overnight query.
        val searchQuick: ModelSearchQuickItem = event.searchQuick
        searchKeyword = searchQuick.name
        if (searchEnabled) {
            searchEnabled = false
        }
        if (!autoSearchEnabled) {
            autoSearchEnabled = true
        }
        when (searchQuick.view) {
            // View 0 shows the route query and view 1 the quick list with the item id as an Int.
            // View 2 returns early because the overnight query's success locks the input itself,
            // and other view values return with the input unchanged.
            0 -> //航线查询
            { showFragment(FragmentFlightRouteQuery::class.java, null, false) }
            1 -> {
                showQuickFlightList(searchQuick.id.toInt())
            }
            2 -> { //过夜航班
                queryFlightsWithDate()
                return
            }
            else -> return
        }
        setInputState(false, true)
    }

    @Subscribe(threadMode = ThreadMode.MainThread) //点击历史记录
    fun searchHistoryClick(event: SearchHistoryClickEvent) {
        // A history click turns typed search back on, puts the text in the field and runs it like
        // a typed search.
        enableSearch()
        searchKeyword = event.history
        restoreKeyword()
        searchFromInput()
    }

    @Subscribe(threadMode = ThreadMode.MainThread) //清除历史记录
    fun historyRecordClear(event: SearchHistoryClearEvent) {
        // Only the in-memory list is cleared here; the stored copy is overwritten on the next
        // saveHistory.
        if (searchHistory.size != 0) {
            searchHistory.clear()
        }
    }

    /**
     * 更新可关联的机场表
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    fun updateAirports(event: LinkAirportsUpdateEvent) {
        // Reloads the airport list used for local matching.
        loadAirports()
    }

}
