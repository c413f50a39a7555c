/*
 * Airport variant of the departure on-time screen: gives the base class its title, list label and
 * airport URL, and formats dates with AppUtil.formatDateTime.
 */
package com.zenverio.goms.kmg.common.fragment;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.util.AppUtil;

public class FragmentDADepartOnTimeAirdrome extends FragmentDADepartOnTimeBase {

    @Override
    protected String formatDate(String startDate, String date) {
        // date must be numeric text, because Long.valueOf throws NumberFormatException otherwise.
        return AppUtil.formatDateTime(startDate, Long.valueOf(date));
    }

    @Override
    protected String getTitle() {
        return getString(R.string.depart_ontime_airdrome);
    }

    @Override
    protected String getListLabel() {
        return getString(R.string.airdrome_rankking_of_depart_ontime);
    }

    @Override
    protected String getUrl() {
        return ApiUrls.getAirportOnTimeUrl();
    }

}
