/*
 * Shows plain strings, one per row, in the "more" dialog list; every element of BaseListAdapter's
 * list must be a String.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenverio.goms.kmg.R;

public class TitleBtnMoreDialogAdapter extends BaseListAdapter {

    public TitleBtnMoreDialogAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TitleBtnMoreHolder holder;
        if (convertView == null){
            holder = new TitleBtnMoreHolder();
            // The row is inflated once, and the holder on the tag lets recycled rows skip the
            // lookup.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_data_analysis_title_btn_more,null);

            holder.text = (TextView)convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        }else{
            holder = (TitleBtnMoreHolder)convertView.getTag();
        }

        // A non-String element makes this cast throw ClassCastException.
        String text = (String) getList().get(position);
        holder.text.setText(text);
        return convertView;
    }

    class TitleBtnMoreHolder{
        private TextView text;
    }

}
