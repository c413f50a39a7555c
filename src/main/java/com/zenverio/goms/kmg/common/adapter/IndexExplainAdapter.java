/*
 * Binds ModelDAIndexExplain entries to legend rows made of an icon and a label. Row views are
 * cached in an IndexExplainHolder tag, and each bind sets the label, picks the icon image from the
 * entry's type and tints it with the entry's color.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.model.json.ModelDAIndexExplain;

/**
 * 图标指标说明和图标上方的指标说明
 */

public class IndexExplainAdapter extends BaseListAdapter {

    public IndexExplainAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IndexExplainHolder holder;
        if (convertView == null) {
            holder = new IndexExplainHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_data_analysis_index_dialog, null);
            holder.icon = convertView.findViewById(R.id.image);
            holder.label = convertView.findViewById(R.id.text);

            convertView.setTag(holder);
        } else {
            holder = (IndexExplainHolder) convertView.getTag();
        }

        ModelDAIndexExplain explain = (ModelDAIndexExplain) getList().get(position);
        holder.label.setText(explain.getName());
        // Type "0" uses the green chart image with PorterDuff SRC, which replaces the whole
        // drawable area with the color. Any other type uses the explain image with SRC_IN, which
        // keeps the image's shape and colors only its opaque pixels.
        if (explain.getType().equals("0")) {
            holder.icon.setImageResource(R.mipmap.data_analysis_chart_green);
            holder.icon.setColorFilter(explain.getColor(), PorterDuff.Mode.SRC);
        } else {
            holder.icon.setImageResource(R.mipmap.data_analysis_chart_explain);
            holder.icon.setColorFilter(explain.getColor(), PorterDuff.Mode.SRC_IN);
        }
        return convertView;
    }

    class IndexExplainHolder {
        private ImageView icon;
        private TextView label;
    }
}
