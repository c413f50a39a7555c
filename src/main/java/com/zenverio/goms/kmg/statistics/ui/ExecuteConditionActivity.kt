/*
 * Shows the execution condition of inbound or outbound flights for a date type. A two-label switch
 * picks the direction, and pull-to-refresh reloads. Every load goes through loadCondition, which
 * reads the switch state when it is called, signs the request, runs it on the io scheduler and
 * delivers the result on the main thread. Type 1 (first load and each switch) and type 2 (pull)
 * differ only in the observer's flag. Subscriptions from loads where isShowLoadingDialog is false
 * are collected and disposed in onDestroy. On success, the update time is stamped and
 * bindCondition shows either the list or the no-data panel.
 */
package com.zenverio.goms.kmg.statistics.ui

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import butterknife.ButterKnife
import com.zenverio.android.http.NetClient
import com.zenverio.goms.appfmk.base.BaseActivity
import com.zenverio.goms.appfmk.base.ErrorHandler
import com.zenverio.goms.appfmk.util.DateFormatUtils
import com.zenverio.goms.appfmk.http.DialogNetworkObserver
import com.zenverio.goms.appfmk.view.TextSwitchButton
import com.zenverio.goms.kmg.R
import com.zenverio.goms.kmg.application.GOMSPreference
import com.zenverio.goms.kmg.model.api.IStatisticApi
import com.zenverio.goms.kmg.network.RequestSigner
import com.zenverio.goms.kmg.statistics.adapter.ExecuteConditionAdapter2
import com.zenverio.goms.kmg.statistics.data.ExecuteConditionModel
import com.zenverio.goms.kmg.util.Utils
import com.zenverio.goms.kmg.util.ViewHelper
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import kotlinx.android.synthetic.main.activity_executive_condition.*
import me.drakeet.multitype.MultiTypeAdapter
import java.util.HashMap

class ExecuteConditionActivity : BaseActivity() {


    /**
     * Sent as date_type on every request. It stays fixed for the activity's life once onCreate
     * sets it.
     */
    private var dateType = 0

    private lateinit var adapter: MultiTypeAdapter
    /**
     * Created lazily, the first time a subscription arrives with isShowLoadingDialog false. It
     * stays null otherwise, which the null-safe dispose in onDestroy allows.
     */
    private var disposables: CompositeDisposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_executive_condition)
        ButterKnife.bind(this)
        refreshLayout = findViewById(R.id.refreshLayout)
        noDataLayout = findViewById(R.id.layout_no_data)

        btnBack.visibility = View.VISIBLE
        tvTitleName.setText(R.string.implementation_status)

        // The date type defaults to 0 when absent.
        dateType = intent.getIntExtra(keyDateType, 0)

        refreshLayout.setLastUpdateTimeKey(className)
        refreshLayout.setPtrHandler(object : PtrHandler {
            override fun checkCanDoRefresh(
                frame: PtrFrameLayout,
                content: View,
                header: View
            ): Boolean {
                // Pull-down is allowed only when recyclerView is at its top. The check uses the
                // list itself rather than the content view passed in.
                return PtrDefaultHandler.checkContentCanBePulledDown(
                    frame,
                    recyclerView,
                    header
                )
            }

            override fun onRefreshBegin(frame: PtrFrameLayout) {
                // Type 2 marks a pull refresh. The observer is built with its flag false, so
                // onSubscribe keeps the subscription for disposal.
                loadCondition(2)
            }
        })

        textSwitchButton.visibility = View.VISIBLE
        findViewById<View>(R.id.rightPlaceholder)!!.visibility = View.VISIBLE
        textSwitchButton.setLabels(getString(R.string.flight_in), getString(R.string.flight_out))
        // Right is selected before the listener is attached, so this does not trigger a load, and
        // the first request sends is_in 0.
        textSwitchButton.selectRight()
        textSwitchButton.setOnSwitchListener(object : TextSwitchButton.OnSwitchListener {
            override fun onSwitch() {
                // Each switch reloads with type 1. loadCondition reads the new side through
                // isLeftSelected.
                loadCondition(1)
            }
        })

        adapter = MultiTypeAdapter()
        adapter.register(ExecuteConditionModel::class.java, ExecuteConditionAdapter2())
        // bindCondition casts items back to ArrayList<ExecuteConditionModel>, so the list type
        // must match.
        adapter.items = ArrayList<ExecuteConditionModel>()
        recyclerView.adapter = adapter

        loadCondition(1)

        // A missing colour defaults to 0 and is applied to the status bar, the switch highlight
        // and the title bar alike.
        val airportStatusColor = intent.getIntExtra(keyAirportStatusColor, 0) //机场状态颜色
        setStatusBarColor(airportStatusColor)
        textSwitchButton.setSelectedColor(airportStatusColor)
        layoutTitle.setBackgroundColor(airportStatusColor)
    }


    private fun loadCondition(type: Int) {
        val uid = HashMap<String, Any>()
        uid["uid"] = GOMSPreference.getInstance().userId

        val map: MutableMap<String, Any> = HashMap()
        map["date_type"] = dateType
        // The left label is flight_in, so is_in is 1 when left is selected and 0 for the
        // right-hand flight_out side.
        map["is_in"] = if (textSwitchButton.isLeftSelected) {
            1
        } else {
            0
        }
        map["device_id"] = Utils.getDeviceId()

        NetClient.getRetrofit().create(IStatisticApi::class.java)
            .getInOutActualCondition(RequestSigner.sign(uid, map))
            .subscribeOn(Schedulers.io()) //请求在后台线程中执行
            .observeOn(AndroidSchedulers.mainThread()) //请求完成后在主线程更显UI
            .subscribe(object :
                DialogNetworkObserver<ExecuteConditionModel>(this, type == 1) {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Only subscriptions whose isShowLoadingDialog is false are kept here, so
                    // onDestroy disposes just those.
                    if (!isShowLoadingDialog) {
                        if (disposables == null) {
                            disposables = CompositeDisposable()
                        }
                        disposables!!.add(d)
                    }
                }

                override fun onFailure(e: Throwable) {
                    // refreshComplete is called on both the failure and success paths, so the pull
                    // header is released either way.
                    refreshLayout.refreshComplete()

                    noDataLayout.visibility = View.VISIBLE
                    recyclerView.visibility = View.GONE

                    // The error message shown comes from ErrorHandler, and it stays in the panel
                    // until a later failure replaces it.
                    e.printStackTrace()
                    ViewHelper.setNoDataText(
                        noDataLayout,
                        ErrorHandler.getErrorMessage(this@ExecuteConditionActivity, e)
                    )
                }

                override fun onSuccess(model: ExecuteConditionModel?) {
                    refreshLayout.refreshComplete()
                    // The timestamp appears only after a success. It is the device clock as MM/dd
                    // HH:mm, appended to the last_update label.
                    tvTime.visibility = View.VISIBLE
                    tvTime.text =
                        getString(R.string.last_update) + DateFormatUtils.format(
                            "MM/dd HH:mm",
                            System.currentTimeMillis()
                        )

                    bindCondition(model)
                }

            })
    }


    private fun bindCondition(model: ExecuteConditionModel?) {

        // A model whose condition_data and condition_percent are both null or empty is treated
        // like no response; one non-empty list is enough to show it. The no-data text is not reset
        // here, so an earlier error message can remain.
        if (model == null || (model.condition_data.isNullOrEmpty() && model.condition_percent.isNullOrEmpty())) {

            noDataLayout.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE

        } else {

            noDataLayout.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE

            val items = adapter.items as ArrayList<ExecuteConditionModel>
            // Clearing first keeps exactly one model after each reload.
            items.clear()
            items.add(model)
            adapter.notifyDataSetChanged()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes only the subscriptions collected in onSubscribe, those whose
        // isShowLoadingDialog was false.
        disposables?.dispose()
    }

    companion object {

        /**
         * The date-type extra is stored under key_json. createIntent and onCreate share this
         * constant, so the key always matches.
         */
        private val keyDateType = "key_json"
        private val keyAirportStatusColor = "key_airport_status_color"

        fun createIntent(context: Context, dateType: Int, airportStatusColor: Int): Intent {
            val intent = Intent(context, ExecuteConditionActivity::class.java)
            intent.putExtra(keyDateType, dateType)
            intent.putExtra(keyAirportStatusColor, airportStatusColor) //机场状态颜色
            return intent
        }
    }
}
