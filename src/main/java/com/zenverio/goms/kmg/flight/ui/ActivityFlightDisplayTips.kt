/*
 * Opens the legend web page in the shared web view screen, with white title text and a close icon
 * in place of the default back icon. Callers build the launch intent through the companion. It
 * picks the base address from the login state and appends the uppercased system prefix as a query
 * parameter.
 */
package com.zenverio.goms.kmg.flight.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import com.zenverio.goms.kmg.R
import com.zenverio.goms.kmg.activity.WebViewActivity
import com.zenverio.goms.kmg.application.GOMSPreference
import com.zenverio.goms.kmg.config.api.ApiUrls

/**
 * 航班动态页图例说明
 */
class ActivityFlightDisplayTips : WebViewActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This styling runs after super.onCreate, so the inherited title and back views already
        // exist and these settings override the base setup.
        titleView.setTextColor(Color.WHITE)

        backButton.setImageDrawable(
            resources.getDrawable(R.drawable.flight_ic_close)
        )
    }


    companion object {
        fun createIntent(context: Context): Intent {
            val prefs = GOMSPreference.getInstance()
            val isLogin = prefs.isLoggedIn()
            val baseUrl = if(isLogin)ApiUrls.getBaseUrl()else "https://portal.example"
            // For a system prefix of kmg, the query ends in iata=KMG.
            var url = "${baseUrl}/legend/fids?iata=${GOMSPreference.getInstance().systemPrefix.uppercase()}"
            val intent = Intent(context, ActivityFlightDisplayTips::class.java)
            intent.putExtra("key_title", context.getString(R.string.display_example))
            intent.putExtra("key_url", url)
            intent.putExtra("key_change_title_background_color", true)
            intent.putExtra("key_title_text_color", context.resources.getColor(R.color.bg_ff212727))
            return intent
        }
    }

}
