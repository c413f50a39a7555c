/*
 * Shows one CTOT normal-rate record for today in a list. onCreate reads the date type and status
 * colour from the launching intent, sets up the adapter and starts the load. loadCtotNormalRate
 * signs the request with the user id and subscribes. On failure, the no-data panel shows the error
 * message; on success, showRates switches between that panel and the list. Tapping the panel
 * retries the request.
 */
package com.zenverio.goms.kmg.statistics.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.zenverio.android.http.NetClient
import com.zenverio.goms.appfmk.util.DateUtil
import com.zenverio.android.util.RxSchedulerUtils
import com.zenverio.goms.appfmk.base.BaseActivity
import com.zenverio.goms.appfmk.base.ErrorHandler
import com.zenverio.goms.appfmk.http.DialogNetworkObserver
import com.zenverio.goms.kmg.R
import com.zenverio.goms.kmg.application.GOMSPreference
import com.zenverio.goms.kmg.model.api.IStatisticApi
import com.zenverio.goms.kmg.network.RequestSigner
import com.zenverio.goms.kmg.statistics.adapter.CtotNormalRateAdapter
import com.zenverio.goms.kmg.statistics.data.CtotNormalRateModel
import com.zenverio.goms.kmg.util.Utils
import com.zenverio.goms.kmg.util.ViewHelper
import kotlinx.android.synthetic.main.activity_ctot_normal_rate.*
import me.drakeet.multitype.MultiTypeAdapter
import java.util.HashMap

/**
 * Ctot 正常率
 */
class CtotNormalRateActivity : BaseActivity() {


    /**
     * Sent as date_type. It is read once in onCreate from key_date_type and is 0 if that extra is
     * missing.
     */
    private var dateType = 0

    private lateinit var adapter: MultiTypeAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_ctot_normal_rate)
        title_name.text = getString(R.string.ctot_normal_rate)
        dateType = intent.getIntExtra("key_date_type", 0)

        // The no-data panel also acts as a retry button and sends the same request again.
        layout_no_data.setOnClickListener {
            loadCtotNormalRate()
        }


        adapter = MultiTypeAdapter()
        // showRates casts items back to ArrayList, so this must stay an ArrayList.
        adapter.items = ArrayList<Any>()
        adapter.register(CtotNormalRateModel::class.java, CtotNormalRateAdapter())

        recyclerView.adapter = adapter

        loadCtotNormalRate()

        // A missing colour extra gives 0, which is applied as-is to both the status bar and the
        // title bar.
        val airportStatusColor = intent.getIntExtra("key_airport_status_color",0) // 机场状态颜色
        setStatusBarColor(airportStatusColor)

        layoutTitle.setBackgroundColor(airportStatusColor)

    }

    /**
     * ctot正常率
     */
    private fun loadCtotNormalRate() {

        val uid: MutableMap<String, Any> = HashMap()
        // The user id is kept apart from the query map; both maps go to RequestSigner.sign, and
        // its result is the argument to getCtotNormalRate.
        uid["uid"] = GOMSPreference.getInstance().userId

        val map: MutableMap<String, Any> = HashMap()
        // The date is always today by the device clock, in zero-padded year-month-day form.
        map["date"] = DateUtil.format("yyyy-MM-dd", System.currentTimeMillis())
        map["date_type"] = dateType
        map["device_id"] = Utils.getDeviceId()

        RxSchedulerUtils.applySchedulers(NetClient.getRetrofit().create(IStatisticApi::class.java)
                .getCtotNormalRate(RequestSigner.sign(uid, map)))
                .subscribe(object : DialogNetworkObserver<CtotNormalRateModel>(this, true) {
                    override fun onFailure(e: Throwable) {
                        layout_no_data.setVisibility(View.VISIBLE)
                        recyclerView.setVisibility(View.GONE)

                        ViewHelper.setNoDataText(layout_no_data, ErrorHandler.getErrorMessage(this@CtotNormalRateActivity, e))
                    }

                    override fun onSuccess(model: CtotNormalRateModel?) {
                        showRates(model)
                    }
                })
    }

    private fun showRates(model: CtotNormalRateModel?) {

        // A null body counts as no data, so the panel gets the default no-data text instead of an
        // error message.
        if (model == null) {
            layout_no_data.setVisibility(View.VISIBLE)

            recyclerView.visibility = View.GONE

            ViewHelper.showNoData(layout_no_data)
        } else {
            layout_no_data.setVisibility(View.GONE)

            recyclerView.visibility = View.VISIBLE

            // Clearing first keeps the list at exactly one item after every retry.
            adapter.items.clear()
            (adapter.items as ArrayList<Any>).add(model)
            adapter.notifyDataSetChanged()
        }
    }


    companion object {

        /**
         * dataType is stored under key_date_type, the key that onCreate reads.
         */
        fun start(context: Context , dataType : Int , airportStatusColor : Int ){
            val intent = Intent(context , CtotNormalRateActivity::class.java)
            intent.putExtra("key_date_type" , dataType)
            intent.putExtra("key_airport_status_color" , airportStatusColor)

            context.startActivity(intent)
        }
    }
}
