/*
 * Binds a list of ModelDAInOrOutContent entries to four-column rows for a single arrival or
 * departure detail. There is no header row, so every index including 0 is data. Each row is
 * inflated once, and its four TextViews are cached in an InOrOutHolder stored as the view tag for
 * reuse on recycled views.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.model.json.ModelDAInOrOutContent;
import com.zenverio.goms.kmg.util.GeneralUtils;

/**
 * 进出港具体某一班详情的adapter
 */

public class InOrOutAdapter extends BaseListAdapter {

    public InOrOutAdapter(Context context) {
        super(context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InOrOutHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_data_analysis_in_or_out, null, false);
            holder = new InOrOutHolder();
            holder.text1 = convertView.findViewById(R.id.text_1);
            holder.text2 = convertView.findViewById(R.id.text_2);
            holder.text3 = convertView.findViewById(R.id.text_3);
            holder.text4 = convertView.findViewById(R.id.text_4);

            convertView.setTag(holder);
        } else {
            holder = (InOrOutHolder) convertView.getTag();
        }

        ModelDAInOrOutContent itemData = (ModelDAInOrOutContent) getList().get(position);

        // Every value passes through GeneralUtils.nullToEmpty before display. All four columns are
        // rewritten on each bind, so a recycled row keeps none of its previous item's text.
        holder.text1.setText(GeneralUtils.nullToEmpty(itemData.getX()));
        holder.text2.setText(GeneralUtils.nullToEmpty(itemData.getY()));
        holder.text3.setText(GeneralUtils.nullToEmpty(itemData.getE1()));
        holder.text4.setText(GeneralUtils.nullToEmpty(itemData.getE2()));

        return convertView;
    }

    class InOrOutHolder {
        private TextView text1;
        private TextView text2;
        private TextView text3;
        private TextView text4;

    }
}
