/*
 * Builds on the delete-style setting row for the air route setting: it keeps the bound model in a
 * field, opens the airport picker from the detail button with the saved airport indexes as JSON,
 * and keeps the chosen three-letter codes and those indexes aligned when a label is removed.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.zenverio.goms.kmg.activity.ActivitySelectAridrome;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingAirroute;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingDelete;
import com.zenverio.goms.kmg.util.GsonHolder;

public class FlightListAirrouteAdapter extends FlightListDeleteSettingAdapter {

    private ModelFlightListSettingAirroute airrouteSetting;

    @Override
    protected void onListChanged() {
        super.onListChanged();
        // After the superclass handling the saved airport indexes are cleared, so the next picker
        // launch sends null rather than positions that no longer match.
        airrouteSetting.setSelectedAirdromeIndexes(null);
    }

    @Override
    protected void bindHolder(DeleteHolder holder, ModelFlightListSettingDelete item) {
        super.bindHolder(holder, item);
        // Kept in a field so the click listener and onLabelSelected act on the setting bound most
        // recently.
        airrouteSetting = (ModelFlightListSettingAirroute) item;

        holder.detailButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //跳转到相应的界面
                String json = null;
                // With no saved indexes json stays null; the request code is the setting's type,
                // and context must be an Activity for the cast below.
                if (airrouteSetting.getSelectedAirdromeIndexes() != null) {
                    json = GsonHolder.getGson().toJson(airrouteSetting.getSelectedAirdromeIndexes());
                }
                ((Activity) context).startActivityForResult(ActivitySelectAridrome.createIntent(context, json), airrouteSetting.getType());
            }
        });
    }

    @Override
    protected void onLabelSelected(String label) {
        super.onLabelSelected(label);
        //删除
        if (TextUtils.isEmpty(label) || airrouteSetting.getSelectedThreeCodes() == null) {
            return;
        }

        final int size = airrouteSetting.getSelectedThreeCodes().size();
        for (int i = 0; i < size; i++) {
            if (label.equals(airrouteSetting.getSelectedThreeCodes().get(i))) {
                // Removes the first matching code and the index at the same position, so both
                // lists stay paired by position; e.g. codes [A, B] with indexes [3, 8] and label A
                // leave [B] and [8]. The break is needed because size was captured before the
                // removal.
                airrouteSetting.getSelectedThreeCodes().remove(i);

                //同时删除相应的选择序列
                if (airrouteSetting.getSelectedAirdromeIndexes() != null && airrouteSetting.getSelectedAirdromeIndexes().size() > i) {
                    airrouteSetting.getSelectedAirdromeIndexes().remove(i);
                }
                break;
            }
        }


    }
}
