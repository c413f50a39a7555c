/*
 * Lists notification settings for the signed-in user as a mixed list of plain string rows and
 * label rows. loadCategories builds a signed request from the stored user id and airport code and
 * fetches the categories off the main thread. It then fills the shared MultiTypeAdapter, or shows
 * an empty or error panel that retries on tap. When a detail screen returns a changed label with
 * RESULT_OK, onActivityResult writes it back into the adapter list at the reported position and
 * refreshes only that row.
 */
package com.zenverio.goms.kmg.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.zenverio.android.http.RetrofitClient
import com.zenverio.goms.appfmk.base.BaseActivity
import com.zenverio.goms.appfmk.base.ErrorHandler
import com.zenverio.goms.appfmk.http.DialogNetworkObserver
import com.zenverio.goms.kmg.R
import com.zenverio.goms.kmg.application.GOMSPreference
import com.zenverio.goms.kmg.common.adapter.NotificationLabelAdapter
import com.zenverio.goms.kmg.common.adapter.NotificationLocalSettingAdapter
import com.zenverio.goms.kmg.model.api.IUserCenterApi
import com.zenverio.goms.kmg.model.json.NotificationLabelModel
import com.zenverio.goms.kmg.model.json.NotificationSettingModel
import com.zenverio.goms.kmg.network.RequestSigner
import com.zenverio.goms.kmg.util.GsonHolder
import com.zenverio.goms.kmg.util.ViewHelper
import kotlinx.android.synthetic.main.activity_notification_setting.*
import me.drakeet.multitype.MultiTypeAdapter

class NotificationSettingActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_setting)

        title_name.text = getString(R.string.setting_message_title)

        // Each item class maps to its own row binder: String items use the local setting binder
        // and NotificationLabelModel items use the label binder.
        val adapter = MultiTypeAdapter()
        adapter.register(String::class.java, NotificationLocalSettingAdapter())
        adapter.register(NotificationLabelModel::class.java, NotificationLabelAdapter(this))
        // The adapter must be attached before loading, because both showModel and onActivityResult
        // cast recyclerView.adapter back to MultiTypeAdapter.
        recyclerView.setAdapter(adapter)

        loadCategories()
    }

    fun loadCategories() {
        // The user id goes in the first map and the airport code in the second; both maps are
        // passed to RequestSigner.sign, whose result becomes the request argument.
        val jsonStr = HashMap<String, Any>()
        jsonStr["uid"] = GOMSPreference.getInstance().userIdKey

        val params = HashMap<String, Any>()
        params["airport_iata"] = GOMSPreference.getInstance().loginModel.airport_iata

        val apiService = RetrofitClient.createRetrofit().create(IUserCenterApi::class.java)

        // The request runs on the io scheduler and its callbacks on the main thread, which the
        // view updates in onSuccess and onFailure need.
        apiService.getNoticeCategoryNew(RequestSigner.sign(jsonStr as Map<String, Any>, params as Map<String, Any>))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DialogNetworkObserver<NotificationSettingModel>(this, true) {

                    override fun onSuccess(t: NotificationSettingModel?) {
                        showModel(t)
                    }

                    fun showModel(model: NotificationSettingModel?) {
                        // A null body counts as no data: the empty panel is shown and the list is
                        // hidden.
                        if (model == null) {
                            layout_no_data.visibility = View.VISIBLE
                            recyclerView.visibility = View.GONE
                            ViewHelper.showNoData(layout_no_data)
                            return
                        }
                        layout_no_data.visibility = View.GONE
                        recyclerView.visibility = View.VISIBLE
                        val adapter = recyclerView.adapter as MultiTypeAdapter
                        // The returned items replace the whole list, so a reload discards any
                        // earlier rows.
                        adapter.setItems(model.getItems())
                        adapter.notifyDataSetChanged()
                    }

                    override fun onFailure(e: Throwable) {
                        layout_no_data.visibility = View.VISIBLE
                        recyclerView.visibility = View.GONE
                        val errorMsg = ErrorHandler.getErrorMessage(this@NotificationSettingActivity, e)
                        ViewHelper.setNoDataText(layout_no_data, errorMsg)
                        // Tapping the error panel calls loadCategories again; each failure
                        // installs a fresh listener in place of the previous one.
                        layout_no_data.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                loadCategories()
                            }
                        })
                    }
                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // requestCode is not checked, so any child activity that returns RESULT_OK with these
        // extras updates the list.
        if (resultCode == Activity.RESULT_OK) {
            // A missing intent or extra gives -1. Together with the check below, only positions
            // above 0 are applied, so index 0 is never replaced here.
            val position = data?.getIntExtra(NotificationSettingDetailActivity.positionExtraKey, -1) ?: -1
            // The detail screen sends the edited label as JSON; a missing string gives a null
            // model, which skips the update.
            val model = GsonHolder.getGson().fromJson(data?.getStringExtra(NotificationSettingDetailActivity.jsonExtraKey), NotificationLabelModel::class.java)
            if (position > 0 && model != null) {
                val adapter = recyclerView.adapter as MultiTypeAdapter
                // The list is changed in place rather than replaced, so notifyItemChanged can
                // redraw just that row.
                val list = adapter.items as ArrayList<Any>
                list[position] = model
                adapter.notifyItemChanged(position)
            }
        }
    }

    companion object {

        fun start(context: Context) {
            context.startActivity(Intent(context, NotificationSettingActivity::class.java))
        }
    }
}
