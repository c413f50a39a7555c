/*
 * Shows the about screen's app version and a tag for the current airport and server.
 */
package com.zenverio.goms.kmg.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.config.AirportCodeChecker;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.util.GeneralUtils;

public class ActivitySettingAbout extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_about);
        setupViews();
    }

    private void setupViews() {
        ((TextView) findViewById(R.id.title_name)).setText(R.string.about);

        // GeneralUtils.getVersionName() gets a "V" prefix, so a version name of "2.1" shows as
        // "V2.1".
        String versionName = "V" + GeneralUtils.getVersionName();

        // A-CDM airports show the fixed tag "(A-CDM)"; others show the stored IATA code, for
        // example "(ABC)", which becomes "(ABC) (TEST)" when the beta domain is active.
        String versionDescription = AirportCodeChecker.isAcdmAirport() ? "(A-CDM)" : "(" + AppPreferences.getInstance().getAirportIata() + ")";
        if (ApiUrls.isBetaDomain()) {
            versionDescription = versionDescription + " (TEST)";
        }
        TextView versionTextView = (TextView) findViewById(R.id.version);
        versionTextView.setText(versionName);
        TextView airportTextView = (TextView) findViewById(R.id.tv_version_description);
        airportTextView.setText(versionDescription);
    }
}
