/*
 * Builds on the delete-style setting row for the airline setting: it keeps the bound model in a
 * field, opens the airline picker from the detail button with the current picker indexes as JSON,
 * and keeps the chosen IATA codes and those indexes aligned when a label is removed.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.zenverio.goms.kmg.activity.ActivitySelectAirline;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingAirline;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingDelete;
import com.zenverio.goms.kmg.util.GsonHolder;

public class FlightListAirlineAdapter extends FlightListDeleteSettingAdapter {

    private ModelFlightListSettingAirline airlineSetting;

    @Override
    protected void onListChanged() {
        super.onListChanged();
        // After the superclass handling the saved picker indexes are dropped, so the next picker
        // launch sends null instead of stale positions.
        airlineSetting.setSelectedIndexes(null);
    }

    @Override
    protected void bindHolder(DeleteHolder holder, ModelFlightListSettingDelete item) {
        super.bindHolder(holder, item);
        // Kept in a field so the click listener and onLabelSelected work on the setting bound most
        // recently.
        airlineSetting = (ModelFlightListSettingAirline) item;

        holder.detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到相应的界面
                String json = null;
                // With no saved indexes json stays null; the request code is the setting's type,
                // and context must be an Activity for the cast to succeed.
                if (airlineSetting.getSelectedIndexes() != null) {
                    json = GsonHolder.getGson().toJson(airlineSetting.getSelectedIndexes());
                }

                ((Activity) context).startActivityForResult(ActivitySelectAirline.createIntent(context, json), airlineSetting.getType());

            }
        });
    }

    @Override
    protected void onLabelSelected(String label) {
        super.onLabelSelected(label);
        //删除
        if (TextUtils.isEmpty(label) || airlineSetting.getSelectedIata() == null) {
            return;
        }

        final int size = airlineSetting.getSelectedIata().size();
        for (int i = 0; i < size; i++) {
            if (label.equals(airlineSetting.getSelectedIata().get(i))) {
                // Removes the first matching code and the index at the same position: codes [A, B,
                // C] with indexes [4, 7, 9] and label B leave [A, C] and [4, 9]. The break matters
                // because size was read before removal, so further get calls could run past the
                // end.
                airlineSetting.getSelectedIata().remove(i);

                //同时删除相应的选择序列
                if (airlineSetting.getSelectedIndexes() != null && airlineSetting.getSelectedIndexes().size() > i) {
                    airlineSetting.getSelectedIndexes().remove(i);
                }
                break;
            }
        }


    }
}
