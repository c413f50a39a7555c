/*
 * Stores each lost-tip value it receives in AppPreferences under "lost_tip", which
 * LostItemsActivity clears when destroyed.
 */
package com.zenverio.goms.kmg.activity

import androidx.lifecycle.Observer

import com.zenverio.goms.kmg.application.AppPreferences
import com.zenverio.goms.kmg.model.json.ModelLostTip

object LostTipObserver : Observer<ModelLostTip> {
    override fun onChanged(lostTip: ModelLostTip) {
        lostTip?.let {
            AppPreferences.getInstance().putUserObject("lost_tip", lostTip)
        }
    }
}
