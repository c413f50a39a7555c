/*
 * Lists filter options for a flight list, showing each option's key as its name, a description and
 * a selection icon. A style value fixed at construction chooses between single-choice icons and
 * checkbox icons. The adapter only reflects each item's isSelected flag and never changes it, so
 * callers update the items and refresh the list.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.model.json.ModelFlightListFilterSettingItem;
import com.zenverio.goms.kmg.util.GeneralUtils;

public class FlightFilterSettingAdapter extends BaseListAdapter{

    /**
     * Set only in the constructor; 0 selects single-choice icons and any other value selects
     * checkboxes.
     */
    private int style;
    public FlightFilterSettingAdapter(Context context, int style) {
        super(context);
        this.style = style;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FilterSettingHolder holder;
        View view;

        if(convertView == null) {
            holder = new FilterSettingHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_flight_list_filter_setting_flight_property, null);
            holder.nameText = (TextView) view.findViewById(R.id.tv_name);
            holder.selectIcon = (ImageView) view.findViewById(R.id.iv_select);
            holder.descriptionText = (TextView) view.findViewById(R.id.tv_description);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (FilterSettingHolder) view.getTag();
        }

        // Raw BaseListAdapter, so items are cast to ModelFlightListFilterSettingItem.
        ModelFlightListFilterSettingItem item = (ModelFlightListFilterSettingItem) getList().get(position);
        // The item key is the visible name; the description goes through nullToEmpty.
        holder.nameText.setText(GeneralUtils.getValueOrNoData(item.getKey()));
        holder.descriptionText.setText(GeneralUtils.nullToEmpty(item.getDescription()));
        // style 0 shows single-choice icons, any other style shows checkboxes
        if(style == 0) {
            // The icon is set as the view's background, not its image source, in both branches.
            holder.selectIcon.setBackgroundResource(item.isSelected() ? R.drawable.btn_single_selected : R.drawable.btn_single_normal);
        } else {
            holder.selectIcon.setBackgroundResource(item.isSelected() ? R.mipmap.checkbox_selected : R.mipmap.checkbox_normal);
        }
        return view;
    }

    /**
     * Static holder caching the three child views of one option row.
     */
    static class FilterSettingHolder {
        TextView nameText;
        ImageView selectIcon;
        TextView descriptionText;
    }

}
