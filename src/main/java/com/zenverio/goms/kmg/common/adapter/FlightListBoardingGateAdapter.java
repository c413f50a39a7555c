/*
 * Builds on the delete-style setting row for the boarding gate setting: the bound model is kept in
 * a field, the detail button opens the gate screen with the whole gate list as JSON, and removing
 * a label or changing the list clears gate selection flags instead of removing gates.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.zenverio.goms.kmg.activity.FlightListSettingBoardingGateActivity;
import com.zenverio.goms.kmg.model.json.ModelFlightListFilterSettingItem;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingBoardingGate;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingDelete;
import com.zenverio.goms.kmg.util.GsonHolder;

import java.util.List;

public class FlightListBoardingGateAdapter extends FlightListDeleteSettingAdapter {

    /**
     * The setting bound most recently; the click listener and the overrides below read it.
     */
    ModelFlightListSettingBoardingGate boardingGateSetting;

    @Override
    protected void onListChanged() {
        super.onListChanged();

        // After the superclass handling every non-null gate is deselected, while the gates
        // themselves stay in the list; null or empty lists return early.
        final List<ModelFlightListFilterSettingItem> boardingList = boardingGateSetting.getBoardingGateList();
        if (boardingList == null || boardingList.size() == 0) {
            return;
        }

        for (ModelFlightListFilterSettingItem gate : boardingList) {
            if (gate != null) {
                gate.setSelected(false);
            }
        }
    }

    @Override
    protected void bindHolder(DeleteHolder holder, ModelFlightListSettingDelete item) {
        super.bindHolder(holder, item);
        boardingGateSetting = (ModelFlightListSettingBoardingGate) item;

        holder.detailButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //跳转到相应的界面
                String json = null;
                // The full list, selected flags included, is serialized; the request code is the
                // setting's type, and context must be an Activity for the cast below.
                if (boardingGateSetting.getBoardingGateList() != null) {
                    json = GsonHolder.getGson().toJson(boardingGateSetting.getBoardingGateList());
                }
                ((Activity) context).startActivityForResult(FlightListSettingBoardingGateActivity.createIntent(context, json), boardingGateSetting.getType());

            }
        });
    }

    @Override
    protected void onLabelSelected(String label) {
        super.onLabelSelected(label);
        //删除

        final List<ModelFlightListFilterSettingItem> boardingList = boardingGateSetting.getBoardingGateList();
        // Nothing to do without gates or without a label.
        if (boardingList == null || boardingList.size() == 0 || TextUtils.isEmpty(label)) {
            return;
        }

        for (ModelFlightListFilterSettingItem gate : boardingList) {
            // No break, so every gate whose key equals the label is deselected, duplicates
            // included; gates with a null key are skipped.
            if (gate != null && gate.getKey() != null && gate.getKey().equals(label)) {
                gate.setSelected(false);
            }
        }

    }
}
