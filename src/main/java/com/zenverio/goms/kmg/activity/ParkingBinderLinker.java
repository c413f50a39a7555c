/*
 * Picks the binder for each parking entry: entries with neither button flag set use the child
 * binder, all others use the parent binder.
 */
package com.zenverio.goms.kmg.activity;

import com.zenverio.goms.kmg.model.json.SettingParkingModel;

import me.drakeet.multitype.Linker;

final class ParkingBinderLinker implements Linker<SettingParkingModel> {
    public static final ParkingBinderLinker INSTANCE = new ParkingBinderLinker();

    // 0 picks the parent binder, 1 the child binder
    @Override
    public final int index(int position, SettingParkingModel it) {
        return !it.getAllButton() && !it.getLabelButton() ? 1 : 0;
    }
}
