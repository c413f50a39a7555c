/*
 * Pairs the site-list view, which receives sites and loading toggles, with its presenter, which
 * loads sites and inherits the confirm and cancel actions.
 */
package com.zenverio.goms.travel.cancel;

import com.zenverio.goms.travel.ToggleCallback;
import com.zenverio.goms.travel.TravelActionListener;
import com.zenverio.goms.travel.model.SiteBO;

import java.util.List;

public interface SiteContract {

    interface SiteView extends ToggleCallback<SitePresenter> {
        void showSites(List<SiteBO> siteBOs);
    }

    interface SitePresenter extends TravelActionListener {
        void loadSites(boolean isToggle);
    }
}
