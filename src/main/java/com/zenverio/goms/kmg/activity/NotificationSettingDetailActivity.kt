/*
 * Reads the group JSON and its row position from the intent, and adds a SwitchCompat for every
 * item in the three item lists. Turning a switch calls updateSetting, which skips a status that
 * hasn't changed, sends the signed update, and on success writes the new status into the parsed
 * group. The result intent then carries the row position and the whole group re-serialised. If
 * nothing is saved, the result is left unset.
 */
package com.zenverio.goms.kmg.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.zenverio.android.http.RetrofitClient
import com.zenverio.goms.appfmk.base.BaseActivity
import com.zenverio.goms.appfmk.base.ErrorHandler
import com.zenverio.goms.appfmk.http.DialogNetworkObserver
import com.zenverio.goms.kmg.R
import com.zenverio.goms.kmg.application.GOMSPreference
import com.zenverio.goms.kmg.model.api.IUserCenterApi
import com.zenverio.goms.kmg.model.json.ModelWarningDataConfictSolve
import com.zenverio.goms.kmg.model.json.NotificationLabelModel
import com.zenverio.goms.kmg.model.json.NotificationSettingItemModel
import com.zenverio.goms.kmg.model.json.NotificationSettingModel
import com.zenverio.goms.kmg.network.RequestSigner
import com.zenverio.goms.kmg.util.GsonHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * One notification group: a switch per notice type, each saved to the server as it is changed.
 * The changed group goes back to NotificationSettingActivity with its row position.
 */
class NotificationSettingDetailActivity : BaseActivity() {

    private lateinit var model: NotificationLabelModel
    /**
     * Stays -1 when the extra is missing, and is returned unchanged with the result.
     */
    private var position = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_setting_detail)
        position = intent.getIntExtra(positionExtraKey, -1)
        model = GsonHolder.getGson().fromJson(intent.getStringExtra(jsonExtraKey), NotificationLabelModel::class.java)
        findViewById<TextView>(R.id.title_name)!!.text = model.name

        val layout = findViewById<LinearLayout>(R.id.layout_items)!!
        // The flight group keeps its items in the normal and VIP lists.
        for (list in listOf(model.items, model.normalFlightItems, model.vipFlightItems)) {
            // Null lists are skipped. Switches appear in the order items, normal, VIP.
            list?.forEach { item -> layout.addView(createSwitch(item)) }
        }
    }

    private fun createSwitch(item: NotificationSettingItemModel): SwitchCompat {
        val switch = SwitchCompat(this)
        switch.text = item.name
        // Any status other than SETTING_OPEN shows the switch off. The state is set before the
        // listener is attached, so building the page saves nothing.
        switch.isChecked = item.status == NotificationSettingModel.SETTING_OPEN
        // Padding is given in raw pixels.
        switch.setPadding(32, 24, 32, 24)
        switch.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
                updateSetting(item, button, checked)
            }
        })
        return switch
    }

    /**
     * A failed save puts the switch back without saving again.
     */
    private fun updateSetting(item: NotificationSettingItemModel, button: CompoundButton, checked: Boolean) {
        val status = if (checked) NotificationSettingModel.SETTING_OPEN else NotificationSettingModel.SETTING_CLOSE
        // When onFailure flips the switch back, the listener fires again with the status the item
        // still holds, and this return stops that second request.
        if (item.status == status) return
        val params = HashMap<String, Any>()
        params["uid"] = GOMSPreference.getInstance().userIdKey
        // "key" is the request signature's own parameter, so the notice key goes under another name.
        params["notice_key"] = item.key
        params["status"] = status
        RetrofitClient.createRetrofit().create(IUserCenterApi::class.java)
                .getNoticeCategoryUpdate(RequestSigner.sign(params as Map<String, Any>, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DialogNetworkObserver<ModelWarningDataConfictSolve>(this, true) {
                    override fun onSuccess(t: ModelWarningDataConfictSolve?) {
                        // item is the same object held in model's lists, so the JSON below carries
                        // the new status.
                        item.status = status
                        // The result is set again after every successful change, so the caller
                        // gets the group as it stands after the last one.
                        setResult(Activity.RESULT_OK, Intent()
                                .putExtra(positionExtraKey, position)
                                .putExtra(jsonExtraKey, GsonHolder.getGson().toJson(model)))
                    }

                    override fun onFailure(e: Throwable) {
                        button.isChecked = !checked
                        ErrorHandler.showError(this@NotificationSettingDetailActivity, e)
                    }
                })
    }

    companion object companion {
        const val positionExtraKey = "position"
        const val jsonExtraKey = "json"

        fun start(activity: Activity, model: NotificationLabelModel, position: Int) {
            val intent = Intent(activity, NotificationSettingDetailActivity::class.java)
            intent.putExtra(positionExtraKey, position)
            intent.putExtra(jsonExtraKey, GsonHolder.getGson().toJson(model))
            // The caller sees this result under request code 100.
            activity.startActivityForResult(intent, 100)
        }
    }
}
