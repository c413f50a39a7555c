/*
 * Fills a grid legend of flight exception categories. Each cell shows a colour swatch parsed from
 * the item's colour string, the category label, and its share as a percentage. Items come from
 * BaseListAdapter's list and must be ModelDAXYColorStr.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.model.json.ModelDAXYColorStr;
import com.zenverio.goms.kmg.util.GeneralUtils;

public class ExceptionFlightAdapter extends BaseListAdapter {

    public ExceptionFlightAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExceptionFlightHolder holder;
        // Each cell is inflated once and its three views are kept in a holder on the view tag for
        // reuse.
        if (convertView == null){
            holder = new ExceptionFlightHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_data_analysis_exception_flight_gridview,null);
            holder.colorView = (ImageView)convertView.findViewById(R.id.color);
            holder.percentText = (TextView)convertView.findViewById(R.id.percent);
            holder.typeText = (TextView)convertView.findViewById(R.id.type);
            convertView.setTag(holder);
        }else{
            holder = (ExceptionFlightHolder)convertView.getTag();
        }

        ModelDAXYColorStr item = (ModelDAXYColorStr) getList().get(position);
        // The item's colour string is parsed to a colour and applied to the swatch, so each legend
        // entry matches its chart colour.
        GeneralUtils.setImageColor(holder.colorView, GeneralUtils.parseColor(item.getColor()));
        holder.typeText.setText(GeneralUtils.formatLabel(item.getX()));
        // y is a fraction: 0.25 becomes 25.0 before formatDecimal and the appended "%".
        holder.percentText.setText(GeneralUtils.formatDecimal(item.getY() * 100.0) + "%");
        return convertView;
    }

    /**
     * Holds the cached swatch, label and percent views of one grid cell.
     */
    class ExceptionFlightHolder{
        ImageView colorView;
        TextView typeText;
        TextView percentText;
    }

}
