package com.zenverio.goms.kmg.activity;

import com.zenverio.goms.kmg.model.json.SettingParkingModel;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * initView creates an instance and passes its getType() result to GsonUtils.fromJson to parse the
 * parking list extra.
 */
public final class ParkingListTypeToken extends TypeToken<ArrayList<SettingParkingModel>> {
    ParkingListTypeToken() {
    }
}
