/*
 * Shows a paged list of lost-and-found reports, filtered by a date, a type and a type detail, with
 * a second "my records" mode. Filter changes flow through LostListViewModel: the tabs, popup and
 * date picker update the filter fields, then reloadFirstPageAndLoad asks for page 1, and the
 * ViewModel's LiveData results come back into onListLoaded. While the public list is showing, its
 * filter, page counter and loaded items are copied into the saved*, base* and cachedItemList
 * fields. Entering my-records mode resets the query, and the back button restores that saved state
 * and replays the cached items. An EventBus submit event reloads the list when the new report
 * matches the current filter.
 */
package com.zenverio.goms.kmg.activity

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewStub
import android.widget.Button
import android.widget.TextView

import androidx.core.widget.PopupWindowCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnDismissListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.BasePickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.zenverio.goms.appfmk.base.BaseActivity
import com.zenverio.goms.appfmk.base.ErrorHandler
import com.zenverio.goms.appfmk.dialog.ToastHelper
import com.zenverio.goms.appfmk.util.DateUtil
import com.zenverio.goms.appfmk.view.dialog.LoadingDialog
import com.zenverio.goms.appfmk.view.refresh.LoadMoreListener
import com.zenverio.goms.kmg.R
import com.zenverio.goms.kmg.application.AppPreferences
import com.zenverio.goms.kmg.common.adapter.LostListViewBinder
import com.zenverio.goms.kmg.common.adapter.SelectionStateModel
import com.zenverio.goms.kmg.common.popup.ActionSheetDialog
import com.zenverio.goms.kmg.lost.SubmitSuccessDialog
import com.zenverio.goms.kmg.lost.LostTypePopup
import com.zenverio.goms.kmg.model.event.LostReportEvent
import com.zenverio.goms.kmg.model.json.ModelLostCategory
import com.zenverio.goms.kmg.model.json.ModelLostList
import com.zenverio.goms.kmg.model.json.ModelLostSelected
import com.zenverio.goms.kmg.model.json.ModelLostType
import com.zenverio.goms.kmg.model.viewmodel.LostListViewModel
import com.zenverio.goms.kmg.view.picker.DatePickerBuilder
import com.tbruyelle.rxpermissions2.RxPermissions

import de.greenrobot.event.EventBus
import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode

import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

import kotlinx.android.synthetic.main.activity_lost_items.*

import me.drakeet.multitype.Items

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * 失物招领列表界面
 */
class LostItemsActivity : BaseActivity(){

    // 0=未选类型，1=已选类型，2=已选类型及细分
    private var selectedLevel = 0

    // 记忆状态：退出"我的失物招领"后恢复
    private var savedLevel = 0

    // 加载更多监听器
    private var loadMoreListener: LoadMoreListener? = null

    // 无数据占位视图（延迟加载）
    private var noDataView: View? = null

    /**
     * Built lazily by showDatePickerDialog. It is set back to null whenever the mode changes, so
     * the next build starts from the new selectedTimeMillis.
     */
    private var timePicker: TimePickerView?=null
    private var calendar: Calendar?=null
    /**
     * True while "my records" is shown. While it is true, the filter, page and item snapshots for
     * the public list are not overwritten.
     */
    private var isMyMode = false

    private val mViewModel: LostListViewModel by lazy {
        ViewModelProviders.of(this).get(LostListViewModel::class.java)
    }

    /**
     * Backs the adapter, and onListLoaded only ever appends to it. clearListItems is the only
     * place it is emptied.
     */
    private val lostItemList = Items()
    /**
     * Snapshot of the public list. The back button replays it instead of requesting the pages
     * again.
     */
    private val cachedItemList = Items()
    private val adapter = SelectionStateModel()

    private val mPopupWindow: LostTypePopup by lazy {
        LostTypePopup(this)
    }

    /**
     * Kept in milliseconds for the date labels and the picker. selectedTimeSec holds the same
     * instant in seconds for the request.
     */
    private var selectedTimeMillis = System.currentTimeMillis()
    /**
     * The public-list date. It only changes when isMyMode is false, so leaving my-records mode can
     * restore it.
     */
    private var baseTimeMillis = selectedTimeMillis// 基准期：非"我的失物招领"模式下保存
    private var selectedDate = DateUtil.formatDate("yyyy-MM-dd", selectedTimeMillis)

    private var categories = mutableListOf<ModelLostCategory>()
    private var typeItems = mutableListOf<ModelLostType>()

    /**
     * Tells the shared popup whether it is choosing a type (true) or a type detail (false).
     */
    private var isLostTypeTab = true
    /**
     * An empty string means no type filter. updateLabelState derives selectedLevel from this value
     * and lostDetailId.
     */
    private var lostTypeId: String? = ""
    private var savedTypeId: String? = ""
    private var lostDetailId: String? = ""
    private var savedDetailId: String? = ""
    /**
     * The "all" entry, placed first in typeItems. Its empty id clears the filter when it is
     * picked.
     */
    private val mAllLostType by lazy {
        ModelLostType("", "", getString(R.string.place_all))
    }
    private var lostTypeName = ""
    private var savedTypeName = ""
    private var lostDetailName = ""
    private var savedDetailName = ""
    private var timeRangeText = ""

    /**
     * 1 means a refresh that shows the loading dialog, 3 means load more, and -1 means nothing has
     * been requested yet.
     */
    private var requestType = -1
    private var selectedTimeSec = System.currentTimeMillis() / 1000
    private var baseTimeSec = selectedTimeSec
    private var queryTypeId = ""
    private var queryDetailId = ""
    /**
     * The next page to ask for. onListLoaded advances it only after a non-empty page arrives.
     */
    private var pageNumber = 1
    private var savedPageNumber = 1
    /**
     * Set to "my" in my-records mode and to an empty string for the public list.
     */
    private var queryScope = ""

    private val mSuccessDialog: SubmitSuccessDialog by lazy {
        SubmitSuccessDialog(this@LostItemsActivity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lost_items)


        // The guard avoids registering twice, which greenrobot EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        initViews()
        mViewModel.getLostTip()
        // The first refresh, with no type filter and today's date.
        loadPageOfType(1)
    }

    override fun onDestroy() {
        // Clears the category and tip objects cached by the observers below, so the next visit
        // fetches them again.
        AppPreferences.getInstance().putUserObject("lost_type_category", null)
        AppPreferences.getInstance().putUserObject("lost_tip", null)
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    /**
     * 初始化所有子 View 与事件处理
     */
    private fun initViews() {
        title_name.text = getString(R.string.lost_items)
        title_text_right.text = getString(R.string.my_lost_report)

        title_text_right.setOnClickListener {
            // Hidden while my-records mode is active. The back handler shows it again.
            findViewById<TextView>(R.id.title_text_right)!!.visibility = View.INVISIBLE
            resetToMyRecords()
            refreshTimeRange()
            showTimeOnlyLabels()
            clearListItems()
            // A default selection goes through the selectedLiveData observer, which syncs the
            // query fields and triggers the reload for this mode unless the selection is flagged
            // as the same.
            mViewModel.selectedLiveData.value = ModelLostSelected()
        }

        btn_title_back.setOnClickListener {
            // In my-records mode, back returns to the public list instead of closing the screen.
            if (!isMyMode) {
                finish()
                return@setOnClickListener
            }
            restoreFilterState()
            refreshTimeRange()
            showLabelsOfLevel()
            findViewById<TextView>(R.id.title_text_right)!!.visibility = View.VISIBLE
            clearListItems()
            requestType = 1
            // Replays the cached public list as a refresh. pageNumber was restored to
            // savedPageNumber, so unless it is still 1, the increment in onListLoaded is skipped
            // and the counter does not move twice.
            onListLoaded(cachedItemList as MutableList<ModelLostList>)
        }

        mPtrLost.setPtrHandler(object : PtrHandler {
            override fun checkCanDoRefresh(ptrFrameLayout: PtrFrameLayout, view: View, view1: View): Boolean {
                // Checks mRecyclerView itself, so a pull only starts a refresh when the list
                // cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, mRecyclerView, view1)
            }
            override fun onRefreshBegin(ptrFrameLayout: PtrFrameLayout) {
                reloadFirstPageAndLoad()
            }
        })

        mIvAddLost.setOnClickListener {
            ActionSheetDialog(this@LostItemsActivity).build().addItem(
                resources.getString(R.string.take_photo),
                ActionSheetDialog.OnSheetItemClickListener {
                    // Asks for read-storage and camera access, then opens the submit screen with
                    // argument 1.
                    requestCameraPermission()
                }
            ).addItem(
                resources.getString(R.string.upload),
                ActionSheetDialog.OnSheetItemClickListener {
                    // Asks for write-storage access only, then opens the submit screen with
                    // argument 0.
                    requestStorageAndReportPermission()
                }
            ).show()
        }

        loadMoreListener = object : LoadMoreListener() {
            override fun onLoadMore() {
                // Requests pageNumber, which onListLoaded has already advanced past the last page
                // it received.
                loadPageOfType(3)
            }
        }
        adapter.register(ModelLostList::class.java, LostListViewBinder())
        adapter.items = lostItemList
        mRecyclerView.adapter = adapter
        mRecyclerView.addOnScrollListener(loadMoreListener!!)

        mPopupWindow.setOnDismissListener {
            clearTabSelection()
        }
        mTvLostTypeTab.setOnClickListener {
            // Only an unselected tab opens the popup. A second tap just toggles the selection off
            // below.
            if (!mTvLostTypeTab.isSelected) {
                isLostTypeTab = true
                // With no categories yet, the popup is opened later by the categoryLiveData
                // observer once the fetch returns.
                if (categories.isEmpty()) {
                    mViewModel.getLostCategory()
                } else {
                    PopupWindowCompat.showAsDropDown(mPopupWindow,lineViewTop, 0, 0, Gravity.START)
                    mPopupWindow.loadData(categories, typeItems, isLostTypeTab, lostTypeId, lostDetailId)
                }
            }
            mTvLostTypeTab.isSelected = !mTvLostTypeTab.isSelected
        }
        mTvLostTypeDetailTab.setOnClickListener {
            // The detail tab does nothing until a type has been chosen.
            if (lostTypeId != "") {
                if (!mTvLostTypeDetailTab.isSelected) {
                    isLostTypeTab = false
                    if (categories.isEmpty()) {
                        mViewModel.getLostCategory()
                    } else {
                        PopupWindowCompat.showAsDropDown(mPopupWindow,lineViewTop, 0, 0, Gravity.START)
                        mPopupWindow.loadData(categories, typeItems, isLostTypeTab, lostTypeId, lostDetailId)
                    }
                }
                mTvLostTypeDetailTab.isSelected = !mTvLostTypeDetailTab.isSelected
            }
        }
        mTvLostTimeTab.setOnClickListener {
            // Closes any open type popup first, so that it and the picker are never shown
            // together.
            mPopupWindow.dismiss()
            showDatePickerDialog()
            mTvLostTimeTab.isSelected = !mTvLostTimeTab.isSelected
            clearTabSelection()
        }

        // Fills timeRangeText before showTimeOnlyLabels copies it into the first label.
        refreshTimeRange()
        showTimeOnlyLabels()
        subscribeUi()
    }


    /**
     * 切换到"我的失物招领"：重置时间与查询条件
     */
    private fun resetToMyRecords() {

        selectedTimeMillis = System.currentTimeMillis()
        selectedDate = DateUtil.formatDate("yyyy-MM-dd",selectedTimeMillis)
        // Dropping the picker forces it to be rebuilt with today's date the next time it is
        // opened.
        timePicker = null
        selectedTimeSec =System.currentTimeMillis() / 1000

        queryTypeId = ""
        queryDetailId = ""
        pageNumber = 1
        // The query fields are changed directly here, but lostTypeId and lostDetailId only reach
        // them through syncQueryParams.
        queryScope = "my"
        isMyMode = true
        // 重置类型筛选
        lostTypeId = ""
    }
    /**
     * 退出"我的失物招领"：从保存的状态恢复
     */
    private fun restoreFilterState() {
        // Restores the public-list date from the base* values, which onDateChanged does not touch
        // in my-records mode.
        selectedTimeMillis = baseTimeMillis
        selectedDate = DateUtil.formatDate("yyyy-MM-dd",selectedTimeMillis)
        timePicker = null
        lostTypeId = savedTypeId
        lostDetailId = savedDetailId
        selectedLevel = savedLevel
        selectedTimeSec = baseTimeSec
        lostTypeName = savedTypeName
        lostDetailName = savedDetailName
        pageNumber = savedPageNumber
        // Runs after the ids are restored, so the query uses the saved filter.
        syncQueryParams()
        queryScope = ""
        isMyMode = false
    }

    /**
     * 按当前筛选层级刷新标签
     */
    private fun showLabelsOfLevel() {
        when (selectedLevel) {
            0 -> showTimeOnlyLabels()
            1 -> showTypeDetailLabels()
            2 -> showFullLabels()
        }
    }

    /**
     * 重置为第一页并触发请求
     */
    private fun reloadFirstPageAndLoad() {
        // The page is reset and the list emptied before the request, so a refresh never appends to
        // old items.
        pageNumber = 1
        clearListItems()
        loadPageOfType(1)
    }

    /**
     * 加载数据（1=刷新，3=加载更多）
     */
    private fun loadPageOfType(type: Int) {
        requestType = type
        // Only refreshes show the blocking loading dialog. Load-more relies on the scroll
        // listener.
        if (requestType == 1) {
            LoadingDialog.getInstance().show(this)
        }
        // The result comes back asynchronously through liveData.mModel, or through mResponseError
        // on failure.
        mViewModel.getHttpData(selectedTimeSec, queryTypeId, queryDetailId, pageNumber, queryScope)
    }

    /**
     * 列表数据加载完成回调
     */
    private fun onListLoaded(lostList: MutableList<ModelLostList>?) {
        mPtrLost.refreshComplete()
        LoadingDialog.getInstance().dismiss()
        // Re-enabled first, so only an empty load-more page (case 3 below) can leave it disabled.
        loadMoreListener?.setCanLoadMore(true)
        // A null list only ends the refresh and loading indicators. The list and page counter stay
        // as they are.
        lostList ?: return
        if (lostList.isEmpty()) {
            when (requestType) {
                // The no-data view is inflated from the ViewStub on first use and then only shown
                // again.
                1 -> if (pageNumber == 1) {
                    mRecyclerView.visibility = View.GONE
                    if (noDataView == null) {
                        noDataView = findViewById<ViewStub>(R.id.mVsNoData)!!.inflate()
                    } else {
                        noDataView?.visibility = View.VISIBLE
                    }
                }
                // An empty page in load-more means no further pages, so paging stops until the
                // next response turns it back on.
                3 -> loadMoreListener?.setCanLoadMore(false)
            }
        } else {
            adapter.isSelected = isMyMode
            mRecyclerView.visibility = View.VISIBLE
            noDataView?.visibility = View.GONE
            // Example: a refresh at page 1 moves pageNumber to 2, and each load-more that returns
            // rows moves it 2→3 and so on. A replayed refresh at page 3 leaves it at 3.
            if ((requestType == 1 && pageNumber == 1) || requestType == 3) pageNumber++
            lostItemList.addAll(lostList)
            adapter.notifyDataSetChanged()
        }
        // The copy runs after lostItemList.addAll, so when cachedItemList itself is passed in, its
        // rows are already in lostItemList before the cache is cleared.
        if (!isMyMode) {
            savedPageNumber = pageNumber  // 保存已加载页码
            cachedItemList.clear()
            cachedItemList.addAll(lostItemList)
        }

    }


    /**
     * 同步查询参数（用于各筛选条件变更后）
     */
    private fun syncQueryParams(){
        // Requires both ids to be non-null, otherwise the `!!` throws.
        queryTypeId = lostTypeId!!
        queryDetailId = lostDetailId!!
    }


    /**
     * 请求读存储和相机权限
     */
    @SuppressLint("CheckResult")
    private fun requestCameraPermission() {
        // The subscriber receives true only when every requested permission is granted.
        RxPermissions(this)
            .request(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
            )
            .subscribe { result: Boolean ->
                if (result) {
                    // Opens the submit screen with request code 100.
                    startActivityForResult(
                        ActivityLostReportDetailOrSend.createSubmitIntent(this@LostItemsActivity,1),
                        100
                    )
                } else {
                    ToastHelper().show(this@LostItemsActivity, getString(R.string.no_storage_or_camera_permission))
                }
            }
    }

    /**
     * 请求写存储权限
     */
    @SuppressLint("CheckResult")
    private fun requestStorageAndReportPermission() {
        // Only write-storage access is requested on this path.
        RxPermissions(this).request(
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe { result: Boolean ->
                if (result) {
                    startActivityForResult(
                        ActivityLostReportDetailOrSend.createSubmitIntent(this@LostItemsActivity, 0),
                        100
                    )
                } else {
                    ToastHelper().show(this@LostItemsActivity, getString(R.string.no_storage_permission))
                }
            }
    }

    /**
     * 显示日期选择弹窗，首次点击时懒加载创建
     */
    private fun showDatePickerDialog() {
        // The picker is built once. Later calls only move it to the date held in calendar.
        if (timePicker == null) {
            val startDate = Calendar.getInstance()
            startDate.set(2018, 0, 1)
            val endDate = Calendar.getInstance()
            // The selectable range runs from the start of 2018 to the last day of the current
            // year.
            endDate.set(endDate[Calendar.YEAR], 11, 31)
            calendar = Calendar.getInstance()
            // The picker reads its date from this calendar, which is set to selectedTimeMillis in
            // the Asia/Shanghai zone.
            calendar?.timeZone = TimeZone.getTimeZone("Asia/Shanghai")
            calendar?.timeInMillis = selectedTimeMillis
            timePicker = TimePickerBuilder(this, OnTimeSelectListener { date, _ ->
                onDateChanged(date)
            }).setLayoutRes(R.layout.layout_time_picker, CustomListener { view ->
                view.findViewById<Button>(R.id.btnCancel)!!.setTextColor(this@LostItemsActivity.resources.getColor(R.color.text_3333945))
                view.findViewById<Button>(R.id.btnSubmit)!!.setTextColor(this@LostItemsActivity.resources.getColor(R.color.text_3333945))
                view.findViewById<Button>(R.id.btnCancel)!!.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        timePicker?.dismiss()
                    }
                })
                view.findViewById<Button>(R.id.btnSubmit)!!.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // returnData fires the OnTimeSelectListener, which passes the chosen date
                        // to onDateChanged before the dialog closes.
                        timePicker?.returnData()
                        timePicker?.dismiss()
                    }
                })
            }).setRangDate(startDate, endDate).setDate(calendar).setType(booleanArrayOf(true, true, true, false, false, false)).isDialog(true).build()
            // Applied to the built picker. The booleans passed to setType above show only year,
            // month and day.
            DatePickerBuilder.Companion.applyDialogLayout(timePicker as BasePickerView)
            timePicker?.setOnDismissListener(OnDismissListener {
                if (mTvLostTimeTab.isSelected) {
                    mTvLostTimeTab.isSelected = false
                }
            })
        } else {
            // calendar was updated by onDateChanged, so a reopened picker shows the last date that
            // was picked.
            timePicker?.setDate(calendar)
        }
        timePicker?.show()
    }

    /**
     * 清空类型 Tab 和类型细分 Tab 的选中状态
     */
    private fun clearTabSelection() {
        if (mTvLostTypeTab.isSelected) {
            mTvLostTypeTab.isSelected = false
        }
        if (mTvLostTypeDetailTab.isSelected) {
            mTvLostTypeDetailTab.isSelected = false
        }
    }

    /**
     * 刷新时间范围（前后各3天）
     */
    private fun refreshTimeRange() {
        // Three days is 1000*60*60*24*3 = 259,200,000 ms, which fits in an Int. The label covers
        // the selected day ±3 days as "MM.dd-MM.dd".
        timeRangeText =
            DateUtil.formatDate ("MM.dd", selectedTimeMillis - 1000*60 * 60 * 24 * 3) +
                "-" +
                DateUtil.formatDate ("MM.dd", selectedTimeMillis + 1000*60 * 60 * 24 * 3)
        mTvLostTime.text = timeRangeText
    }

    /**
     * 清空列表数据
     */
    private fun clearListItems() {
        // Skips the adapter notification when the list is already empty.
        if (lostItemList.size != 0) {
            lostItemList.clear()
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * 日期选择后触发刷新，跳过重复日期
     */
    private fun onDateChanged(date: Date) {
        val dateMillis: Long = date.time
        val dateStr = DateUtil.formatDate("yyyy-MM-dd",  dateMillis )
        // Dates are compared as yyyy-MM-dd strings, so picking the same day again causes no
        // reload.
        if (selectedDate != dateStr) {
            calendar?.time = date
            selectedDate = dateStr
            selectedTimeMillis = dateMillis
            // In my-records mode the base values stay at the public-list date for
            // restoreFilterState.
            if (!isMyMode) baseTimeMillis = selectedTimeMillis

            selectedTimeSec = dateMillis / 1000
            if (!isMyMode) baseTimeSec = selectedTimeSec

            refreshTimeRange()
            // refreshTimeRange must run first so the label gets the new text. At level 2 the date
            // is already in mTvLostTime.
            updateSelectedLabel()
            reloadFirstPageAndLoad()
        }
    }

    /**
     * 更新当前选中项的 Tab 文字
     */
    private fun updateSelectedLabel() {
        when (selectedLevel) {
            // The date range sits in the first label at level 0 and in the detail label at level
            // 1.
            0 -> mTvLostType.text = timeRangeText
            1 -> mTvLostTypeDetail.text = timeRangeText
        }
    }

    /**
     * 根据时间与类型筛选结果，同步三个 Tab 的标签文字
     */
    private fun updateLabelState() {
        var level: Int
        when {
            // The level comes from which ids are set: no type is 0, a type only is 1, and a type
            // plus a detail is 2.
            lostTypeId == "" && lostDetailId == "" -> {
                level = 0
                showTimeOnlyLabels()
            }
            lostTypeId != "" && lostDetailId == "" -> {
                level = 1
                for (category in categories) {
                    // The name is only looked up when the type tab made the change. A detail reset
                    // to "all" keeps the earlier lostTypeName.
                    if (isLostTypeTab && lostTypeId == category.id) {
                        lostTypeName = category.type_name
                        break
                    }
                }
                showTypeDetailLabels()
            }
            else -> {
                level = 2
                for (category in categories) {
                    if (lostTypeId == category.id) {
                        lostTypeName = category.type_name
                        break
                    }
                }
                // Searches the matching category's son list for the detail name. The labeled break
                // stops at the first category with that id that has children.
                label@ for (category in categories) {
                    if (lostTypeId == category.id) {
                        if (!category.son.isNullOrEmpty()) {
                            for (modelType in category.son!!) {
                                if (lostDetailId == modelType.id) {
                                    lostDetailName = modelType.type_name
                                    break@label
                                }
                            }
                            break@label
                        }
                    }
                }
                showFullLabels()
            }
        }
        // Written last, so the label helpers above still see the previous level while they run.
        selectedLevel = level
    }

    /**
     * 只显示日期标签，隐藏细分与时间标签
     */
    private fun showTimeOnlyLabels() {
        // The date range takes the first label's place while no type is chosen.
        mTvLostType.text = timeRangeText
        mTvLostTypeDetail.visibility = View.INVISIBLE
        mTvLostTime.visibility = View.INVISIBLE
    }

    /**
     * 显示失物类型标签，细分位置显示日期
     */
    private fun showTypeDetailLabels() {
        mTvLostType.text = lostTypeName
        mTvLostTypeDetail.text = timeRangeText
        mTvLostTypeDetail.visibility = View.VISIBLE
        mTvLostTime.visibility = View.INVISIBLE
    }

    /**
     * 显示完整的类型+细分类型+日期标签
     */
    private fun showFullLabels() {
        mTvLostType.text = lostTypeName
        mTvLostTypeDetail.text = lostDetailName
        mTvLostTypeDetail.visibility = View.VISIBLE
        mTvLostTime.visibility = View.VISIBLE
    }

    /**
     * 订阅 ViewModel 数据
     */
    private fun subscribeUi() {
        val liveData = mViewModel.liveData
        // Successful pages, including empty and null results, all go through onListLoaded.
        liveData.mModel.observe(this, Observer { lostList ->
            onListLoaded(lostList)
        })
        // Mirrors the start of onListLoaded, so a failed request still stops the pull spinner and
        // loading dialog and leaves paging enabled.
        liveData.mResponseError.observe(this, Observer { error ->
            mPtrLost.refreshComplete()
            LoadingDialog.getInstance().dismiss()
            loadMoreListener?.setCanLoadMore(true)
            error?.let {
                ErrorHandler.showError(this@LostItemsActivity, it)
            }
        })

        // Caches the categories in AppPreferences, then builds typeItems as "all" followed by one
        // entry per category, and opens the popup that was waiting for this data.
        mViewModel.categoryLiveData.observe(this, Observer { lostCategory ->
            lostCategory?.let {
                AppPreferences.getInstance().putUserObject(
                    "lost_type_category",
                    lostCategory
                )
                categories = lostCategory

                if (categories.isNotEmpty()) {
                    // This list is only appended to. The category fetch is only requested while
                    // categories is empty.
                    typeItems.add(mAllLostType)
                    for (category in categories) {
                        typeItems.add(ModelLostType(category.id, category.p_id, category.type_name))
                    }
                    PopupWindowCompat.showAsDropDown(mPopupWindow,lineViewTop, 0, 0, Gravity.START)
                    mPopupWindow.loadData(categories, typeItems, isLostTypeTab, lostTypeId, lostDetailId)
                }
            }
        })

        mViewModel.selectedLiveData.observe(this, Observer { select ->
            select?.let {
                // Choosing the entry that is already selected changes nothing and sends no
                // request.
                if(select.isSameSelected){
                    return@Observer
                }
                val selectId = select.id
                isLostTypeTab = select.isLostType
                if (isLostTypeTab) {
                    lostTypeId = selectId
                    lostDetailId=  ""
                }else{
                    lostDetailId = selectId
                }

                // The ids must be copied into the query fields before the reload, or the request
                // would still use the old filter.
                syncQueryParams()
                reloadFirstPageAndLoad()
                // Runs after the request is sent, so labels and selectedLevel update while the
                // page is loading.
                updateLabelState()
                //非"我的"模式下保存当前筛选状态
                if (!isMyMode) {
                    // Snapshots the public-list filter. Selections made in my-records mode leave
                    // these untouched.
                    savedTypeId = lostTypeId
                    savedDetailId = lostDetailId
                    savedLevel = selectedLevel
                    savedTypeName = lostTypeName
                    savedDetailName = lostDetailName
                }
            }
        })

        mViewModel.lostTipLiveData.observe(this, LostTipObserver)
    }

    

    /**
     * Delivered on the main thread, so it can reload the list and show the dialog directly.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    fun lostSubmit(event: LostReportEvent.LostSubmitEvent) {
        val typeId = event.lostTypeSelectedId
        val detailId = event.lostDetailSelectedId

        // With no type filter every submission reloads. With a type filter the type must match,
        // and the detail must match unless no detail is set.
        if (!lostTypeId.isNullOrEmpty()) {
            if (typeId == lostTypeId && (lostDetailId.isNullOrEmpty() || detailId == lostDetailId)) {
                reloadFirstPageAndLoad()
            }
        }else{
            reloadFirstPageAndLoad()
        }

        // The success dialog is shown whether or not the list was reloaded, and it closes on a
        // delay.
        mSuccessDialog.show()
        mSuccessDialog.dismissDelayed()
    }
}
