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

    /**
     * The popup is anchored to tvSwitch and preselects the child's current bridge type text.
     */
    @Override
    public final void onClick(View view) {
        StringListPopup stringListPopup = new StringListPopup();
        View view2 = this.holder.itemView;
        TextView textView = (TextView) view2.findViewById(R.id.tvSwitch);
        View view3 = textView;
        ElectronicProcessModel.ChildModel childModel = this.item;
        Context context = this.context;
        ArrayList<String> bridgeTypeList = childModel.getBridgeTypeList(context);
        ElectronicProcessModel.ChildModel childModel2 = this.item;
        Context context2 = this.context;
        String bridgeTypeText = childModel2.getBridgeTypeText(context2);


        stringListPopup.show(view3, (ArrayList<String>) bridgeTypeList, bridgeTypeText, (StringListPopup.OnItemSelectListener) new StringListPopup.OnItemSelectListener() {
            @Override
            public void onSelect(int i) {
                // The popup opens whatever the entry permission is. The choice is applied only
                // when entry is enabled; otherwise a debounced toast is shown and the model stays
                // unchanged.
                if (item.getEntry_enable()) {
                    // position 0 selects bridge type 1, any other position type 2
                    item.setMBridge(i == 0 ? 1 : 2);
                    // The label is re-read from the model after setMBridge, so it shows the text
                    // for the newly chosen type.
                    View view = holder.itemView;
                    TextView textView = (TextView) view.findViewById(R.id.tvSwitch);
                    ElectronicProcessModel.ChildModel childModel = item;
                    Context context = BridgeSwitchClickListener.this.context;
                    textView.setText((CharSequence) childModel.getBridgeTypeText(context));
                } else {
                    ToastUtil.showToastDebounced(context.getString(R.string.no_permission_for_node));
                }
            }
        });
    }
}
