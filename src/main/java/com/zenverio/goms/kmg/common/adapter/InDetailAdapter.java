/*
 * Shows each ModelInDetail entry as a row with a flight summary title, the info text, a deleted
 * marker when sys_del is 1, and a signed amount colored by its direction.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.model.bean.ModelInDetail;
import com.zenverio.goms.kmg.util.GeneralUtils;

public class InDetailAdapter extends BaseListAdapter {

    public InDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A row is inflated only when no recycled view is given; its children are then found
        // through ViewHolderUtils on every bind.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_in_detail, null);
        }

        TextView titleText = (TextView) ViewHolderUtils.findViewCached(convertView, R.id.title_text);
        TextView contentText = (TextView) ViewHolderUtils.findViewCached(convertView, R.id.content_text);
        TextView deleteText = (TextView) ViewHolderUtils.findViewCached(convertView, R.id.tv_system_delete);
        TextView addText = (TextView) ViewHolderUtils.findViewCached(convertView, R.id.add_count_text);

        ModelInDetail modelInDetail = (ModelInDetail) getList().get(position);
        // Null fields become empty, so a missing origin and destination still leave the hyphen
        // between them.
        titleText.setText(GeneralUtils.nullToEmpty(modelInDetail.getFnum())
                + " " + GeneralUtils.nullToEmpty(modelInDetail.getAircraft_num())
                + " " + GeneralUtils.nullToEmpty(modelInDetail.getForg()) + "-" + GeneralUtils.nullToEmpty(modelInDetail.getFdst())
                + " " + GeneralUtils.nullToEmpty(modelInDetail.getParking()));
        deleteText.setVisibility(modelInDetail.getSys_del() == 1 ? View.VISIBLE : View.GONE);
        contentText.setText(GeneralUtils.nullToEmpty(modelInDetail.getInfo()));


        // A positive amount shows the add label and a negative one the lose label with the
        // absolute value, each in its own color; zero clears the text. The float is appended as
        // is, so -3 shows the lose label followed by 3.0.
        float addCount = modelInDetail.getAmount();
        if (addCount > 0) {
            addText.setText(mContext.getResources().getString(R.string.add) + addCount);
            addText.setTextColor(mContext.getResources().getColor(R.color.bg_fc394c));
        } else if (addCount < 0) {
            addText.setText(mContext.getResources().getString(R.string.lose) + Math.abs(addCount));
            addText.setTextColor(mContext.getResources().getColor(R.color.bg_00cc3f));
        } else {
            addText.setText("");
        }

        return convertView;
    }
}
