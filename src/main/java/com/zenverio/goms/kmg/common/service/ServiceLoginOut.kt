/*
 * Sends a logout request for the user carried in the intent's extras. It blocks the worker thread
 * until the server answers or fails, and logs any failure instead of passing it on.
 */
package com.zenverio.goms.kmg.common.service

import android.app.IntentService
import android.content.Context
import android.content.Intent
import com.zenverio.goms.kmg.activity.ActivityLogin
import com.zenverio.goms.appfmk.base.RequestParams
import com.zenverio.goms.appfmk.util.LogUtil
import com.zenverio.goms.kmg.model.api.ICommonApi

/**
 * Tells the server that the user logged out. The user is read from the intent, because the stored
 * login is cleared right after this service is started.
 */
class ServiceLoginOut : IntentService("ServiceLoginOut") {

    companion object {
        /**
         * These extra keys are separate from the wire names used in onHandleIntent, so renaming a
         * key does not change what the server receives.
         */
        private const val KEY_UID = "uid"
        private const val KEY_USER_ID = "user_id"
        private const val KEY_API_DOMAIN = "api_domain"
        private const val KEY_SYSTEM = "system"

        fun buildIntent(context: Context, uid: Int, userId: String?, apiDomain: String?, system: String): Intent {
            val intent = Intent(context, ServiceLoginOut::class.java)
            intent.putExtra(KEY_UID, uid)
            intent.putExtra(KEY_USER_ID, userId)
            intent.putExtra(KEY_API_DOMAIN, apiDomain)
            intent.putExtra(KEY_SYSTEM, system)
            return intent
        }
    }

    override fun onHandleIntent(intent: Intent?) {
        // IntentService can pass a null intent when the system restarts it, and then there is no
        // user to log out.
        if (intent == null) return
        val params = HashMap<String, Any>()
        // Missing extras become 0 for uid and empty strings for the rest, so the request is still
        // sent.
        params["uid"] = intent.getIntExtra(KEY_UID, 0)
        params["user_id"] = intent.getStringExtra(KEY_USER_ID) ?: ""
        params["system"] = intent.getStringExtra(KEY_SYSTEM) ?: ""
        params["api_domain"] = intent.getStringExtra(KEY_API_DOMAIN) ?: ""
        try {
            // 同步请求：服务在工作线程运行；退登是公共接口
            ActivityLogin.createPublicRetrofit().create(ICommonApi::class.java)
                    .getLogout(RequestParams.addCommonParams(params)).blockingFirst()
        } catch (e: Exception) {
            // 退登失败不影响本地退出
            LogUtil.logInfo("ServiceLoginOut", e.toString())
        }
    }
}
