/*
 * Variant of the departure on-time screen covering all airlines: gives the base class its title,
 * list label and airline URL, and returns dates unchanged while ignoring startDate.
 */
package com.zenverio.goms.kmg.common.fragment;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.config.api.ApiUrls;

public class FragmentDADepartOnTimeAll extends FragmentDADepartOnTimeBase {

    @Override
    protected String formatDate(String startDate, String date) {
        return date;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.depart_ontime_all_airline_company);
    }

    @Override
    protected String getListLabel() {
        return getString(R.string.all_airline_company_ranking_of_depart_ontime);
    }

    @Override
    protected String getUrl() {
        return ApiUrls.getAirlineOnTimeUrl();
    }
}
