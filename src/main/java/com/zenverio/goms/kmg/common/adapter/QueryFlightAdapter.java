/*
 * List adapter for query rows, each showing the keyword type text and the keyword from a
 * ModelFlightQueryParams. Rows are recycled through a static holder kept in the view tag.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.model.json.ModelFlightQueryParams;

public class QueryFlightAdapter extends BaseListAdapter {

    public QueryFlightAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QueryFlightHolder holder;
        if (convertView == null) {
            holder = new QueryFlightHolder();
            // Inflating against the parent without attaching lets the row keep its layout params
            // from the XML.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_query_flight, parent, false);
            holder.queryType = (TextView) convertView.findViewById(R.id.tv_query_type);
            holder.keyWord = (TextView) convertView.findViewById(R.id.tv_key_word);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder, so the two views are not looked up again.
            holder = (QueryFlightHolder) convertView.getTag();
        }

        // The list must contain only ModelFlightQueryParams, or the cast throws.
        ModelFlightQueryParams item = (ModelFlightQueryParams) getList().get(position);
        holder.queryType.setText(item.getKeywordTypeStr());
        holder.keyWord.setText(item.getKeyword());

        return convertView;
    }

    static class QueryFlightHolder {
        TextView queryType;
        TextView keyWord;
    }
}
