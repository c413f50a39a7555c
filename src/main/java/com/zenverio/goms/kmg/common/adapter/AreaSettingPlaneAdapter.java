/*
 * Binds ModelAreaSettingPlaneItem rows into a LoadMoreAdapter-based list, where each row shows a
 * key plus either a select button (type 0) or a value text with a detail icon (any other type).
 * getItemViewType reports 0 for every position, so onCreateViewHolder inflates
 * item_area_setting_plane and registers the adapter itself as the row's click listener. The holder
 * records the row's inflated background and key colors at creation. onBindViewHolder can then
 * switch a recycled row between the disabled look and its original look.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.model.json.ModelAreaSettingPlaneItem;
import com.zenverio.goms.kmg.util.GeneralUtils;

public class AreaSettingPlaneAdapter extends LoadMoreAdapter {

    /**
     * Views are looked up once per holder, and the two default fields snapshot the layout's
     * styling before any bind has changed it.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout layoutView;
        TextView keyText;
        TextView valueText;
        ImageView detailIcon;
        ImageButton selectButton;
        View bottomLine;
        Drawable defaultBackground;
        ColorStateList defaultKeyColors;

        public ViewHolder(View itemView) {
            super(itemView);
            layoutView = itemView.findViewById(R.id.layout_view);
            keyText = itemView.findViewById(R.id.tv_key);
            valueText = itemView.findViewById(R.id.tv_value);
            detailIcon = itemView.findViewById(R.id.iv_detail);
            selectButton = itemView.findViewById(R.id.btn_select);
            bottomLine = itemView.findViewById(R.id.bottom_line);
            // Captured here, before onBindViewHolder can replace it with plain white, so enabled
            // rows can get the layout's own background back.
            defaultBackground = layoutView.getBackground();
            defaultKeyColors = keyText.getTextColors();
        }
    }

    public AreaSettingPlaneAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports type 0, so onCreateViewHolder's first branch handles all rows.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 0) {
            holder = new ViewHolder(inflater.inflate(R.layout.item_area_setting_plane, parent, false));
            holder.itemView.setOnClickListener(this);
        } else {
            // Types other than 0 are left to the base class to create.
            holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base bind runs first, then the holder is cast, which assumes it was created by the
        // type 0 branch above.
        super.onBindViewHolder(holder, position);

        ViewHolder viewHolder = (ViewHolder) holder;
        ModelAreaSettingPlaneItem item = ((ModelAreaSettingPlaneItem) getItems().get(position));
        viewHolder.keyText.setText(GeneralUtils.getValueOrNoData(item.getKey()));
        // Both branches set background and key color, so a recycled row never keeps the other
        // state's styling.
        if (!item.isEnableClick()) {
            viewHolder.layoutView.setBackgroundColor(context.getResources().getColor(R.color.white));
            viewHolder.keyText.setTextColor(context.getResources().getColor(R.color.text_date_day));
        } else {
            viewHolder.layoutView.setBackground(viewHolder.defaultBackground);
            viewHolder.keyText.setTextColor(viewHolder.defaultKeyColors);
        }
        if (item.getType() == 0) {
            viewHolder.selectButton.setVisibility(View.VISIBLE);
            viewHolder.valueText.setVisibility(View.GONE);
            viewHolder.detailIcon.setVisibility(View.GONE);
            viewHolder.selectButton.setSelected(item.isSelected());
            // The last row hides its divider; with 5 items, position 4 gets GONE and positions 0
            // to 3 stay VISIBLE.
            viewHolder.bottomLine.setVisibility(position == getItems().size() - 1 ? View.GONE : View.VISIBLE);
        } else {
            viewHolder.selectButton.setVisibility(View.GONE);
            viewHolder.valueText.setVisibility(View.VISIBLE);
            viewHolder.detailIcon.setVisibility(View.VISIBLE);
            // A null or empty value falls back to the place_all string instead of leaving the
            // field blank.
            viewHolder.valueText.setText(TextUtils.isEmpty(item.getValue()) ?
                    context.getResources().getString(R.string.place_all) : item.getValue());
            viewHolder.bottomLine.setVisibility(position == getItems().size() - 1 ? View.GONE : View.VISIBLE);
        }
    }
}
