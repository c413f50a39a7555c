package com.zenverio.goms.kmg.activity;

import com.zenverio.goms.kmg.model.json.SettingParkingModel;

import me.drakeet.multitype.Linker;

final class FlightListParkingSettingActivity$display$1<T> implements Linker<SettingParkingModel> {
    public static final FlightListParkingSettingActivity$display$1 INSTANCE = new FlightListParkingSettingActivity$display$1<>();

    // 0 picks the parent binder, 1 the child binder
    @Override
    public final int index(int position, SettingParkingModel it) {
        // Entries with neither the all nor the label button selected use the child binder, and any
        // selection uses the parent binder.
        return !it.getAllButton() && !it.getLabelButton() ? 1 : 0;
    }
}
