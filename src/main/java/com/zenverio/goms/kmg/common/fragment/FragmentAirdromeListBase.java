/*
 * Declares a fragment type that adds nothing to the BaseFragment behavior it inherits.
 */
package com.zenverio.goms.kmg.common.fragment;

import com.zenverio.goms.appfmk.base.BaseFragment;

public class FragmentAirdromeListBase extends BaseFragment {

}
