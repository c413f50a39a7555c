/*
 * Binds PopupModel options into rows of a popup list: each row shows the option name, a check icon
 * when the option is selected, and a divider under every row except the last. Tapping an
 * unselected row reports it to the PopupSelectListener, and any tap dismisses the PopupWindow. The
 * listener and window are read at click time through static getters, so setListener and setPopup
 * also work when called after rows are bound.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.model.json.PopupModel;

public final class PopupAdapter extends me.drakeet.multitype.ItemViewBinder {


    protected PopupAdapter.PopupHolder createItemHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_horizontal_recyclerview, parent, false);
        return new PopupAdapter.PopupHolder(root);
    }

    public static final class PopupHolder extends RecyclerView.ViewHolder {
        public PopupHolder(View itemView) {
            super(itemView);
        }
    }

    public interface PopupSelectListener {
        void onSelect(PopupModel model);
    }

    private PopupAdapter.PopupSelectListener listener;
    private PopupWindow popup;

    /**
     * Lets the anonymous click listener reach the private listener field when the tap happens.
     */
    public static final PopupAdapter.PopupSelectListener getListener(PopupAdapter adapter) {
        return adapter.listener;
    }

    /**
     * Same bridge for the popup window, also read when the tap happens.
     */
    public static final PopupWindow getPopup(PopupAdapter adapter) {
        return adapter.popup;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindItem((PopupHolder) holder, (PopupModel) item);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createItemHolder(inflater, parent);
    }

    public final void setListener(PopupAdapter.PopupSelectListener listener) {
        this.listener = listener;
    }

    public final void setPopup(PopupWindow popup) {
        this.popup = popup;
    }

    protected  void bindItem(PopupAdapter.PopupHolder holder,PopupModel model) {
        TextView nameView = (TextView)holder.itemView.findViewById(R.id.tvName);
        nameView.setText(model.getName());
        ImageView selectedView = (ImageView)holder.itemView.findViewById(R.id.imgSelected);
        // INVISIBLE rather than GONE keeps the check icon's space, so unselected rows keep the
        // same layout as the selected one.
        selectedView.setVisibility(model.getSelected() ? View.VISIBLE : View.INVISIBLE);
        View bottomLine = holder.itemView.findViewById(R.id.bottomLine);
        // The row's position is checked against the owning MultiTypeAdapter's item count. With 4
        // items, only position 3 hides its bottom line.
        int position = this.getPosition(holder);
        me.drakeet.multitype.MultiTypeAdapter adapter = this.getAdapter();
        // GONE only when the value compared equals getItemCount() - 1, so no divider is drawn
        // under the final row.
        bottomLine.setVisibility(position == adapter.getItemCount() - 1 ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                // Tapping the option that is already selected does not call the listener, but it
                // still closes the popup.
                if (!model.getSelected()) {
                    PopupAdapter.PopupSelectListener selectListener = getListener(PopupAdapter.this);
                    if (selectListener != null) {
                        selectListener.onSelect(model);
                    }
                }

                PopupWindow window = getPopup(PopupAdapter.this);
                // A null window is skipped, so the row still works before setPopup has been
                // called.
                if (window != null) {
                    window.dismiss();
                }

            }
        });
    }

}
