/*
 * List adapter that shows each airline as one text row: the Chinese name if it is non-empty,
 * otherwise the English name, then two spaces and the IATA code. Missing English names and codes
 * fall back through getValueOrNoData. Row views are recycled through a holder kept in the view
 * tag.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.model.json.ModelAirline;
import com.zenverio.goms.kmg.util.GeneralUtils;

public class AirlineSearchAdapter extends BaseListAdapter {

    public AirlineSearchAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AirlineSearchHolder holder = null;
        // A new row is inflated and its holder stored in the tag only once; recycled rows reuse
        // the holder, which skips the findViewById lookup.
        if (convertView == null) {
            holder = new AirlineSearchHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_data_analysis_airline_company_search_result, null);
            holder.text = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (AirlineSearchHolder) convertView.getTag();
        }

        ModelAirline data = (ModelAirline) getList().get(position);

        String name;
        // Example: cn_name empty, en_name "Sky Air" and IATA "SA" give "Sky Air  SA".
        if(!TextUtils.isEmpty(data.getCn_name())){
            name = data.getCn_name();
        }else{
            name = GeneralUtils.getValueOrNoData(data.getEn_name());
        }

        // The IATA code is always appended, even when the name came from a no-data fallback.
        holder.text.setText(name + "  " + GeneralUtils.getValueOrNoData(data.getAirlines_iata()));

        return convertView;
    }

    class AirlineSearchHolder {
        TextView text;
    }

}
