/*
 * Handles taps on a child node's tvSwitch label by opening a StringListPopup anchored on that
 * label, listing the model's bridge type texts with the current text marked. Choosing an entry
 * either sets the model's bridge type and refreshes the label, or shows a debounced toast when the
 * node does not allow entry. ElectronicProcessAdapter3.bindChild attaches it only to children
 * whose switching is enabled.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenverio.goms.appfmk.util.ToastUtil;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.common.popup.StringListPopup;
import com.zenverio.goms.kmg.model.json.ElectronicProcessModel;

import java.util.ArrayList;

// Shows the bridge type popup for a child node and applies the selected type
final class BridgeSwitchClickListener implements View.OnClickListener {
    final ElectronicProcessAdapter3.ChildViewHolder holder;
    final ElectronicProcessModel.ChildModel item;
    final Context context;

    BridgeSwitchClickListener(ElectronicProcessAdapter3.ChildViewHolder childViewHolder, ElectronicProcessModel.ChildModel childModel, Context context) {
        this.holder = childViewHolder;
        this.item = childModel;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        StringListPopup stringListPopup = new StringListPopup();
        TextView textView = (TextView) this.holder.itemView.findViewById(R.id.tvSwitch);
        // Both the list and the current text come from the model with this context, so the popup
        // reflects the model's bridge value at tap time.
        ArrayList<String> bridgeTypeList = this.item.getBridgeTypeList(this.context);
        String bridgeTypeText = this.item.getBridgeTypeText(this.context);


        stringListPopup.show(textView, bridgeTypeList, bridgeTypeText, new StringListPopup.OnItemSelectListener() {
            @Override
            public void onSelect(int position) {
                // Permission is checked when an entry is chosen, not when the popup opens, so the
                // list always appears.
                if (item.getEntry_enable()) {
                    // position 0 selects bridge type 1, any other position type 2
                    item.setMBridge(position == 0 ? 1 : 2);
                    TextView textView = (TextView) holder.itemView.findViewById(R.id.tvSwitch);
                    // The label text is recomputed from the model after setMBridge, so it shows
                    // the newly set type.
                    textView.setText(item.getBridgeTypeText(BridgeSwitchClickListener.this.context));
                } else {
                    ToastUtil.showToastDebounced(context.getString(R.string.no_permission_for_node));
                }
            }
        });
    }
}
