/*
 * Extends the delete-style setting row for the process guard model. bindHolder keeps the bound
 * ModelFlightListSettingProcessGuard and makes the detail button start
 * FlightListSettingProcessGuardActivity for a result, passing the guard list as JSON. When the
 * base class reports a list change or a selected label, all guard items or the matching ones are
 * deselected.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.zenverio.goms.kmg.activity.FlightListSettingProcessGuardActivity;
import com.zenverio.goms.kmg.model.json.ModelFlightListFilterSettingItem;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingDelete;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingProcessGuard;
import com.zenverio.goms.kmg.util.GsonHolder;

import java.util.List;

public class ProcessGuardSettingAdapter extends FlightListDeleteSettingAdapter {

    /**
     * Set by bindHolder; onListChanged and onLabelSelected read it, so they rely on a bind having
     * happened first.
     */
    ModelFlightListSettingProcessGuard processGuard;

    @Override
    protected void onListChanged() {
        // Base handling runs first, then every non-null guard item is deselected.
        super.onListChanged();

        List<ModelFlightListFilterSettingItem> processGuardList = processGuard.getProcessGuardList();
        if (processGuardList == null || processGuardList.size() == 0) {
            return;
        }

        for (ModelFlightListFilterSettingItem processItem : processGuardList) {
            if (processItem != null) {
                processItem.setSelected(false);
            }
        }
    }

    @Override
    protected void bindHolder(FlightListDeleteSettingAdapter.DeleteHolder holder, ModelFlightListSettingDelete item) {
        super.bindHolder(holder, item);

        processGuard = (ModelFlightListSettingProcessGuard) item;
        // Final copy captured by the click handler, so the button keeps the guard it was bound
        // with even after processGuard is reassigned by a later bind.
        final ModelFlightListSettingProcessGuard boundGuard = processGuard;
        holder.detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String json = null;
                if (boundGuard != null) {
                    json = GsonHolder.getGson().toJson(boundGuard.getProcessGuardList());
                }
                Activity activity = (Activity) context;
                // The guard's type is used as the request code.
                activity.startActivityForResult(FlightListSettingProcessGuardActivity.createIntent(context, json), boundGuard.getType());
            }
        });
    }

    @Override
    protected void onLabelSelected(String label) {
        super.onLabelSelected(label);

        List<ModelFlightListFilterSettingItem> processGuardList = processGuard.getProcessGuardList();
        if (processGuardList == null || processGuardList.size() == 0) {
            return;
        }
        // An empty label leaves every guard item unchanged.
        if (TextUtils.isEmpty(label)) {
            return;
        }
        for (ModelFlightListFilterSettingItem processItem : processGuardList) {
            // Only items whose key equals the label are deselected; null items and null keys are
            // skipped.
            if (processItem != null && processItem.getKey()!=null && processItem.getKey().equals(label)) {
                processItem.setSelected(false);
            }
        }
    }
}
