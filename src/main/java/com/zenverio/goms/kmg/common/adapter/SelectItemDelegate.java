/*
 * Binds StringListPopup.PopupItem entries into rows of a multitype RecyclerView list. Each row
 * shows the item name, an optional check icon and a divider below it. A tap is reported to the
 * popup's OnItemSelectListener as the row's position, read when the tap happens.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.common.popup.StringListPopup;

public final class SelectItemDelegate extends me.drakeet.multitype.ItemViewBinder {
    private final StringListPopup.OnItemSelectListener listener;
    private final boolean showSelectIcon;

    public SelectItemDelegate(StringListPopup.OnItemSelectListener listener, boolean showSelectIcon) {
        this.listener = listener;
        this.showSelectIcon = showSelectIcon;
    }

    protected void bindItem(final SelectItemViewHolder holder, StringListPopup.PopupItem item) {
        ((TextView) holder.itemView.findViewById(R.id.tvItem)).setText(item.getItemName());
        // When showSelectIcon is false, the icon is GONE on every row. When it is true, unselected
        // rows use INVISIBLE, so the icon's space is kept and the names stay aligned.
        holder.itemView.findViewById(R.id.imgSelected).setVisibility(this.showSelectIcon ? (item.isSelected() ? View.VISIBLE : View.INVISIBLE) : View.GONE);
        // The last row hides its divider.
        holder.itemView.findViewById(R.id.bottomLine).setVisibility(this.getPosition(holder) == this.getAdapter().getItemCount() - 1 ? View.GONE : View.VISIBLE);
        // The listener is replaced on each bind, and it asks for the position at tap time rather
        // than capturing it at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The listener is called without a null check, so a non-null one must be passed to
                // the constructor.
                listener.onSelect(getPosition(holder));
            }

        });
    }

    /**
     * Inflated against the parent but not attached, so the parent's layout params apply and
     * RecyclerView adds the view itself.
     */
    protected SelectItemViewHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_popup, parent, false);
        return new SelectItemViewHolder(root);
    }

    // Untyped binder callbacks forwarding to the typed ones above.
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindItem((SelectItemViewHolder) holder, (StringListPopup.PopupItem) item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    /**
     * Caches no child views, so bindItem looks each child up by id on every bind.
     */
    public static final class SelectItemViewHolder extends RecyclerView.ViewHolder {
        public SelectItemViewHolder(View itemView) {
            super(itemView);
        }

    }


}
