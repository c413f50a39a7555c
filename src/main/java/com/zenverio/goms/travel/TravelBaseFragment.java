package com.zenverio.goms.travel;

import com.zenverio.goms.appfmk.base.BaseFragment;

/**
 * Base of the trip-state screens that TravelStatusFragment puts into its content area.
 */
public abstract class TravelBaseFragment extends BaseFragment {
}
