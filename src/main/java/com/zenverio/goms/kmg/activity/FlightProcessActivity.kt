/*
 * Shows one flight's process screen: a status header, a list of process nodes, a red envelope
 * panel and a pinned outbound flight number that appears while outbound rows are at the top of the
 * list. onCreate must call initImageListener before loadFlightProcess, because loading reads fid
 * and the result handlers use mLayoutNoData, mAdapter and mViewBinder, which initImageListener
 * sets up. loadFlightProcess sends a signed request for the flight process, and its success
 * handler passes the model to refreshView, which fills every section. The last model is kept so
 * the own/all toggle can swap item lists without reloading. The envelope counters are written by
 * showRedEnvelope and read by updateEnvelopeText, which may run immediately or after a delay.
 */
package com.zenverio.goms.kmg.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenverio.android.http.RetrofitClient
import com.zenverio.goms.appfmk.http.DialogNetworkObserver
import com.zenverio.goms.appfmk.base.ErrorHandler
import com.zenverio.goms.kmg.R
import com.zenverio.goms.kmg.application.GOMSPreference
import com.zenverio.goms.kmg.common.adapter.FlightProcessAdapter
import com.zenverio.goms.kmg.common.adapter.OutFlightNumBinder
import com.zenverio.goms.kmg.network.RequestSigner
import com.zenverio.goms.kmg.util.AppUtil
import com.zenverio.goms.kmg.util.GeneralUtils
import com.zenverio.goms.kmg.util.ProcessNodeHelper
import com.zenverio.goms.kmg.util.ViewHelper
import com.zenverio.goms.kmg.model.api.IFlightApi
import com.zenverio.goms.kmg.model.json.FlightProcessModel
import com.zenverio.goms.kmg.model.json.OutFlightNumModel
import com.zenverio.goms.kmg.model.json.ProcessNodeModel
import com.zenverio.goms.kmg.model.json.RedEnvelopeModel
import com.zenverio.goms.kmg.model.json.StateModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

import kotlinx.android.synthetic.main.activity_flight_process.*

import me.drakeet.multitype.MultiTypeAdapter

/**
 * 保障过程
 */
class FlightProcessActivity : ProcessBaseActivity(), View.OnClickListener {

    /**
     * Binder for process node rows; besides rendering rows it receives the flight number, security
     * check info, the display mode and the listeners set in this class.
     */
    private lateinit var mViewBinder: FlightProcessAdapter
    private lateinit var mOutFlightNumViewBinder: OutFlightNumBinder

    /**
     * Set from the intent extra in initImageListener and sent as the "fid" parameter on every
     * load.
     */
    private lateinit var fid: String

    /**
     * Envelope state from the latest RedEnvelopeModel, read later by updateEnvelopeText when it
     * picks which layout and text to show.
     */
    private var myEnvelopeAmount: Float = 0f
    private var surplusEnvelopeNum: Int = 0
    private var totalEnvelopeNum = 0
    /**
     * Keeps the node data listener from being registered again on each refresh.
     */
    private var envelopeRequested: Boolean = false

    /**
     * Kept so the previous listener can be removed before a new one is added, which stops
     * listeners from stacking up over several refreshes.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null

    /**
     * Last loaded model, or null before the first success or when the server returns no model;
     * used by the own/all toggle.
     */
    private var processModel: FlightProcessModel? = null

    private lateinit var mLayoutNoData: FrameLayout

    /**
     * A null model switches to the no-data view; otherwise it fills the header, node list,
     * envelope panel and outbound flight number from the model.
     */
    private fun refreshView(model: FlightProcessModel?) {
        processModel = model
        if (model == null) {
            mLayoutNoData.visibility = View.VISIBLE
            layout_content.visibility = View.GONE
            ViewHelper.showNoData(mLayoutNoData)
        } else {
            mLayoutNoData.visibility = View.GONE
            layout_content.visibility = View.VISIBLE
            showStates(model.process_desc)
            if (model.current_flight != null) {
                tvFlightNum.text = GeneralUtils.getValueOrNoData(model.current_flight.fnum)
                val planeNumAndParking = (GeneralUtils.getValueOrNoData(model.current_flight.aircraft_num) + "/"
                        + GeneralUtils.getValueOrNoData(model.current_flight.parking_num)
                        + getString(R.string.parking2))
                tvPlaneNumAndParking.text = planeNumAndParking
                mViewBinder.setFlightInfo(model.current_flight.fnum, planeNumAndParking)
            }
            mViewBinder.setSecurityCheck(model.security_check_info)

            // Runs on every refresh, but only the first call registers the listener because of
            // envelopeRequested.
            registerEnvelopeListener()

            // Must run before ownItems or allItems is read, because those lists are filled from
            // the model.
            model.initNodeItems()
            // A selected visibility button means only the user's own nodes are listed; this
            // matches the toggle handler in initImageListener.
            mAdapter.setItems(if (btnVisibilty.isSelected) model.ownItems else model.allItems)
            mAdapter.notifyDataSetChanged()

            //红包
            redEnvelopeLayout.visibility = if (model.isRedEnvelopeEnable) View.VISIBLE else View.GONE
            if (model.isRedEnvelopeEnable) {
                showRedEnvelope(model.red_envelop, false)
            }
            // An outbound flight means the list can hold outbound rows, so the pinned header needs
            // its scroll listener.
            if (model.out_flight != null) {
                updateOutFlightNum(model.out_flight?.fnum)
            }
        }
    }

    /**
     * An empty flight number leaves the header text and the current scroll listener as they are;
     * null or non-empty values replace the listener.
     */
    private fun updateOutFlightNum(flightNum: String?) {
        if (flightNum == null || flightNum.isNotEmpty()) {
            tvOutFlightNum.text = flightNum
            val scrollListener = scrollListener
            if (scrollListener != null) {
                recyclerView.removeOnScrollListener(scrollListener)
            }
            // The cast assumes the RecyclerView uses a LinearLayoutManager, which
            // findFirstVisibleItemPosition needs.
            val layoutManager = recyclerView?.layoutManager as LinearLayoutManager
            // kept across scroll events: items of other types leave the last state unchanged
            var visibility = View.GONE
            this.scrollListener = object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Returns a negative value when nothing is visible, for example with an empty
                    // list, so the next check skips those events.
                    val position = layoutManager.findFirstVisibleItemPosition()
                    if (position >= 0) {
                        val topItemModel = mAdapter.items[position]
                        if (topItemModel is OutFlightNumModel) {
                            visibility = View.VISIBLE
                        } else if (topItemModel is ProcessNodeModel) {
                            // For example, an outbound node at the top shows the header, and an
                            // inbound node at the top hides it again.
                            visibility = if (topItemModel.in_or_out != "out") View.GONE else View.VISIBLE
                        }
                        // The view is changed only when the state changes, so the pulse plays once
                        // per transition and not on every scroll pixel.
                        if (topOutFlightNumLayout.visibility != visibility) {
                            topOutFlightNumLayout.visibility = visibility
                            if (visibility == View.VISIBLE) {
                                // Scales the number to 1.3 and back to 1 on both axes together
                                // over 500 ms.
                                val scaleX = ObjectAnimator.ofFloat(tvOutFlightNum, "scaleX", 1f, 1.3f, 1f)
                                val scaleY = ObjectAnimator.ofFloat(tvOutFlightNum, "scaleY", 1f, 1.3f, 1f)
                                val animSet = AnimatorSet()
                                animSet.play(scaleX).with(scaleY)
                                animSet.duration = 500
                                animSet.start()
                            }
                        }
                    }
                }
            }
            recyclerView.addOnScrollListener(this.scrollListener!!)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keeps the screen on while this activity is in the foreground.
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        setContentView(R.layout.activity_flight_process)

        initImageListener()
        // Mode 1 is the first load; mode 2 is a pull-to-refresh and must end the refresh
        // animation.
        loadFlightProcess(1)
    }

    private fun initImageListener() {
        // Throws if the intent lacks the extra; createIntent always puts it.
        fid = intent.getStringExtra(KEY_FID)!!

        mLayoutNoData = findViewById<FrameLayout>(R.id.layout_no_data)!!

        findViewById<ImageView>(R.id.iv_detail)!!.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN)
        btnSwitchMode.setOnClickListener(this)
        redEnvelopeLayout.setOnClickListener(this)

        AppUtil.reportEvent("Flight_Process_KMG")

        refresh_layout.disableWhenHorizontalMove(true)
        // Uses the same className key that a successful load passes to GOMSPreference.resetLong.
        refresh_layout.setLastUpdateTimeKey(className)
        refresh_layout.setPtrHandler(object : PtrHandler {
            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                // Asks whether recyclerView can be pulled down rather than the content view passed
                // in, so a pull starts only when the list is scrolled to the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header)
            }

            override fun onRefreshBegin(frame: PtrFrameLayout) {
                loadFlightProcess(2)
            }
        })

        mViewBinder = FlightProcessAdapter(this)
        // The outbound number binder is kept so onClick can change its gravity.
        mOutFlightNumViewBinder = OutFlightNumBinder(recyclerView, false)
        mAdapter = MultiTypeAdapter().apply {
            register(ProcessNodeModel::class.java, mViewBinder)
            register(OutFlightNumModel::class.java, mOutFlightNumViewBinder)
        }
        recyclerView.adapter = mAdapter
        // Node rows share itemPhotoListener with the popup opened from onNodeAction.
        mViewBinder.setNodeListener(itemPhotoListener)
        mViewBinder.setProcessListener(object : FlightProcessAdapter.NodeActionListener {
            override fun onNodeAction(clickView: View, itemModel: ProcessNodeModel, flightNum: String, planeNumAndParking: String) {
                popup(clickView, itemModel, flightNum, planeNumAndParking, itemPhotoListener)
            }
        })
        // Swaps between the model's own and all item lists locally; nothing happens before a model
        // has loaded.
        btnVisibilty.setOnClickListener {
            btnVisibilty.isSelected = !btnVisibilty.isSelected
            processModel?.apply {
                val items = if (btnVisibilty.isSelected) ownItems else allItems
                mAdapter.setItems(items)
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    private fun registerEnvelopeListener() {
        if (!envelopeRequested) {
            envelopeRequested = true

            val nodeListener = object : ProcessNodeHelper.NodeStateListener {
                override fun onRedEnvelopeResult(redEnvelopModel: RedEnvelopeModel, isGot: Boolean) {
                    showRedEnvelope(redEnvelopModel, isGot)
                }

                override fun onStatesLoaded(list: List<StateModel>?) {
                    showStates(list)
                }
            }
            mViewBinder.setDataListener(nodeListener)
        }
    }

    /**
     * Hides all four envelope states so that the callers can then show exactly one.
     */
    private fun hideEnvelopeViews() {
        gotAEnvelope.visibility = View.GONE
        hadGotEnvelopeLayout.visibility = View.GONE
        canGetEnvelopeNumLayout.visibility = View.GONE
        imgNoEnvelope.visibility = View.GONE
    }

    /**
     * A positive amount of the user's own shows the claimed layout; otherwise the claimable layout
     * is shown. For example, an amount of 0 with 3 envelopes left shows the surplus text with 3;
     * with 0 left it shows the all-gone text with the total.
     */
    private fun updateEnvelopeText() {
        hideEnvelopeViews()
        if (myEnvelopeAmount > 0) {
            //已领取
            hadGotEnvelopeLayout.visibility = View.VISIBLE
            tvHadGotEnvelope.text = GeneralUtils.formatTwoDecimals(myEnvelopeAmount.toDouble())
            if (surplusEnvelopeNum > 0) {
                tvHadGotEnvelopeDescription.text = getString(R.string.surplus_envelope, surplusEnvelopeNum)
            } else {
                tvHadGotEnvelopeDescription.text = getString(R.string.all_envelope_gone, totalEnvelopeNum)
            }
        } else {
            //可领取
            canGetEnvelopeNumLayout.visibility = View.VISIBLE
            if (surplusEnvelopeNum > 0) {
                tvStartGetEnvelope.text = getString(R.string.surplus_envelope, surplusEnvelopeNum)
            } else {
                tvStartGetEnvelope.text = getString(R.string.all_envelope_gone, totalEnvelopeNum)
            }
        }
    }

    /**
     * The mode decides the flag passed to DialogNetworkObserver (true only for mode 1) and whether
     * the pull-to-refresh view is finished.
     */
    fun loadFlightProcess(mode: Int) {
        val params = HashMap<String, Any>()

        params["uid"] = GOMSPreference.getInstance().userId
        params["fid"] = fid

        val headers = HashMap<String, String>()
        // Sent as a signed header next to uid and fid; RequestSigner.sign combines the parameters
        // and headers for the call.
        headers["get_re_info"] = "1"

        val apiService = RetrofitClient.createRetrofit().create(IFlightApi::class.java)
        apiService.getFlightProcess(RequestSigner.sign(params, headers))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DialogNetworkObserver<FlightProcessModel>(this, mode == 1) {
                    override fun onSuccess(model: FlightProcessModel?) {
                        refreshView(model)
                        GOMSPreference.getInstance().resetLong(className)
                        if (mode == 2) {
                            refresh_layout.refreshComplete()
                        }
                    }

                    override fun onFailure(e: Throwable) {
                        // With nothing listed yet, the error replaces the content as no-data text;
                        // with rows already shown, they stay and the error is shown on its own.
                        if (mAdapter.items == null || mAdapter.itemCount == 0) {
                            mLayoutNoData.visibility = View.VISIBLE
                            layout_content.visibility = View.GONE
                            ViewHelper.setNoDataText(mLayoutNoData, ErrorHandler.getErrorMessage(this@FlightProcessActivity, e))
                        } else {
                            ErrorHandler.showError(this@FlightProcessActivity, e)
                        }
                        if (mode == 2) {
                            refresh_layout.refreshComplete()
                        }
                    }
                })

    }

    /**
     * A model without red_envelope_info shows only the no-envelope image and leaves the saved
     * counters untouched.
     */
    fun showRedEnvelope(model: RedEnvelopeModel?, isGot: Boolean) {
        var needUpdateText = true
        hideEnvelopeViews()
        if (model?.red_envelope_info == null) {
            imgNoEnvelope.visibility = View.VISIBLE
            return
        } else {
            val redEnvelopeInfo = model.red_envelope_info!!

            // A fresh claim shows the got-envelope view only when this amount, after zeroIfTiny,
            // is positive.
            val getAmount = GeneralUtils.zeroIfTiny(redEnvelopeInfo.get_amount.toDouble())
            if (isGot && getAmount > 0) {
                gotAEnvelope.visibility = View.VISIBLE
                tvGotAEnvelope.text = redEnvelopeInfo.get_amount.toString()
            } else {
                needUpdateText = false
            }
            myEnvelopeAmount = GeneralUtils.zeroIfTiny(redEnvelopeInfo.my_count_amount.toDouble()).toFloat()
            totalEnvelopeNum = redEnvelopeInfo.count_num
            // For example, count_num 10 with release_num 3 gives 7 left; release_num 0 with
            // surplus_num 4 gives 4; both 0 gives 10.
            surplusEnvelopeNum = when {
                redEnvelopeInfo.release_num > 0 -> totalEnvelopeNum - redEnvelopeInfo.release_num
                redEnvelopeInfo.surplus_num > 0 -> redEnvelopeInfo.surplus_num
                else -> totalEnvelopeNum
            }
        }
        if (needUpdateText) {
            // After a fresh claim, the got-envelope view stays visible for 1.5 s before the
            // summary replaces it; the isFinishing check stops view updates after the activity has
            // begun closing.
            window.decorView.postDelayed(object : Runnable {
                override fun run() {
                    if (!isFinishing) {
                        updateEnvelopeText()
                    }
                }
            }, 1500)
        } else {
            updateEnvelopeText()
        }
    }

    /**
     * The first state fills the status line and its colour, and the second fills the
     * finished-nodes line; with one state the finished-nodes views keep their earlier text, and an
     * empty or null list changes nothing.
     */
    fun showStates(list: List<StateModel>?) {
        if (!list.isNullOrEmpty()) {
            val firstState = list[0]
            layout_content.findViewById<TextView>(R.id.tv_process_status)!!.text = GeneralUtils.getValueOrNoData(firstState.key)
            layout_content.findViewById<TextView>(R.id.tv_process_status_time)!!.text = GeneralUtils.getValueOrNoData(firstState.value)
            layout_content.findViewById<TextView>(R.id.tv_process_status)!!.setTextColor(firstState.textColor)
            layout_content.findViewById<TextView>(R.id.tv_process_status_time)!!.setTextColor(firstState.textColor)
            val secondState = if (list.size > 1) list[1] else null
            secondState?.let {
                layout_content.findViewById<TextView>(R.id.tv_finished_nodes)!!.text = GeneralUtils.getValueOrNoData(it.key)
                layout_content.findViewById<TextView>(R.id.tv_finished_nodes_count)!!.text = GeneralUtils.getValueOrNoData(it.value)
            }
        }
    }

    /**
     * Request code 100 matches the envelope record launch in onClick; only an OK result reloads.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            //红包记录页返回后重新获取当前页面数据
            loadFlightProcess(1)
        }
    }

    /**
     * Switching mode sets the binder's mode (1 when selected) and centers the outbound numbers in
     * multi mode, or left-aligns them otherwise.
     */
    override fun onClick(v: View) {
        when (v) {
            btnSwitchMode -> {
                btnSwitchMode.isSelected = !btnSwitchMode.isSelected
                val multiMode = if (btnSwitchMode.isSelected) 1 else 0
                mViewBinder.mode = multiMode

                val gravity = if (multiMode == 0) Gravity.LEFT else Gravity.CENTER
                mOutFlightNumViewBinder.setGravity(gravity)
                (topOutFlightNumLayout as LinearLayout).gravity = gravity

                // Horizontal-move blocking on the refresh layout is turned off in multi mode and
                // back on when leaving it, matching the true set at start.
                refresh_layout.disableWhenHorizontalMove(!btnSwitchMode.isSelected)
                mAdapter.notifyDataSetChanged()
            }
            redEnvelopeLayout -> {
                startActivityForResult(RedPacketRecordActivity.createIntent(this@FlightProcessActivity, fid), 100)
            }
        }
    }

    companion object {

        private const val KEY_FID = "key_fid"

        /**
         * Builds the only intent form this activity reads: the flight id under KEY_FID.
         */
        fun createIntent(context: Context, fid: String): Intent {
            val intent = Intent()
            intent.putExtra(KEY_FID, fid)
            intent.setClass(context, FlightProcessActivity::class.java)
            return intent
        }
    }
}
