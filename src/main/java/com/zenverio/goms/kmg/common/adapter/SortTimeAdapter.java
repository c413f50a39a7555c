/*
 * Binds time-sort options in a multitype list. Each row shows the option's name for the sort type
 * given at construction, and is coloured and ticked when selected. A click on an unselected row
 * clears the flag on every sort model in the shared adapter list, marks the clicked one, and then
 * reports the outcome to the listener passed in.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.model.json.FlightListTimeSortModel;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public final class SortTimeAdapter extends ItemViewBinder<FlightListTimeSortModel, SortTimeAdapter.SortTimeHolder> {

    private final OnSortSelectListener listener;
    private final int sortType;

    public SortTimeAdapter(OnSortSelectListener mOnItemClickListener, int type) {
        super();
        this.listener = mOnItemClickListener;
        this.sortType = type;
    }

    /**
     * These static accessors let the anonymous click listener reach the enclosing binder's
     * MultiTypeAdapter and listener.
     */
    public static final MultiTypeAdapter getAdapter(SortTimeAdapter adapter) {
        return adapter.getAdapter();
    }

    public static final OnSortSelectListener getListener(SortTimeAdapter adapter) {
        return adapter.listener;
    }

    @Override
    protected SortTimeHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root;
        SortTimeHolder holder = new SortTimeHolder(root = inflater.inflate(R.layout.item_flight_list_sort_time, parent, false));

        // Resolves the theme's selectableItemBackground attribute to a drawable resource id,
        // giving the row the platform press feedback. The tick icon is tinted once here, since
        // holders are reused.
        TypedValue typedValue = new TypedValue();
        Context context = parent.getContext();
        context.getTheme().resolveAttribute(R.attr.selectableItemBackground, typedValue, true);
        root.setBackgroundResource(typedValue.resourceId);
        ImageView imageView = (ImageView) root.findViewById(R.id.imgSelected);
        int filterColor = parent.getContext()
                .getResources().getColor(R.color.blue_299fff);
        imageView.setColorFilter(filterColor);
        return holder;
    }

    @Override
    protected void onBindViewHolder(SortTimeHolder holder, final FlightListTimeSortModel model) {
        Context context = holder.itemView.getContext();
        TextView nameView = (TextView) holder.itemView.findViewById(R.id.tvItem);
        nameView.setText(model.getNameText(context, sortType));
        // Selected rows use the same blue as the tick; the rest use the dark text colour.
        int color = context.getResources().getColor(model.getSelected() ? R.color.blue_299fff : R.color.bg_333945);
        TextView colorView = (TextView) holder.itemView.findViewById(R.id.tvItem);
        colorView.setTextColor(color);

        ImageView selectedView = (ImageView) holder.itemView.findViewById(R.id.imgSelected);
        // INVISIBLE keeps the icon's space so the text does not shift.
        selectedView.setVisibility(model.getSelected() ? View.VISIBLE : View.INVISIBLE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                boolean select = false;
                // Clicking an already selected row changes nothing and reports false. Clicking
                // another row deselects every FlightListTimeSortModel in the adapter's items,
                // whatever row they sit in, then selects this one and reports true. No notify call
                // is made here, so rows show the new states only when rebound.
                if (!model.getSelected()) {
                    MultiTypeAdapter adapter = SortTimeAdapter.getAdapter(SortTimeAdapter.this);

                    List items = adapter.getItems();
                    for (Object item : items) {
                        if (item instanceof FlightListTimeSortModel) {
                            ((FlightListTimeSortModel) item).setSelected(false);
                        }
                    }
                    model.setSelected(true);
                    select = true;
                }
                SortTimeAdapter.getListener(SortTimeAdapter.this).onSortSelected(select, model);
            }
        });
    }

    public static final class SortTimeHolder extends RecyclerView.ViewHolder {
        public SortTimeHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Receives whether the click made a new selection, together with the clicked model.
     */
    public interface OnSortSelectListener {
        void onSortSelected(boolean selected, FlightListTimeSortModel model);
    }


}
