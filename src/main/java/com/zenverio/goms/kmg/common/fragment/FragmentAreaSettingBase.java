/*
 * Empty BaseFragment subclass that adds no behaviour of its own.
 */
package com.zenverio.goms.kmg.common.fragment;

import com.zenverio.goms.appfmk.base.BaseFragment;

public class FragmentAreaSettingBase extends BaseFragment {

}
