/*
 * Fills one list row per ModelMenuItem with its title and an optional secondary message. It reuses
 * recycled row views and caches their child lookups through ViewHolderHelper.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.model.bean.ModelMenuItem;
import com.zenverio.goms.kmg.util.GeneralUtils;

public class MenuAdapter extends BaseListAdapter {

    public MenuAdapter(Context c) {
        super(c);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;

        if (view == null) {
            // Inflating with a null root means the item layout's own root layout parameters are
            // not applied.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_setting_menu, null);
        }

        TextView menuText = ViewHolderHelper.findViewCached(view,
                R.id.menu_text);
        final TextView otherText = ViewHolderHelper.findViewCached(view,
                R.id.other_text);

        final ModelMenuItem item = (ModelMenuItem) getList().get(position);

        String other = item.getOtherMsg();

        // The message is set on every call, even when absent, so a recycled row never keeps the
        // previous item's message.
        otherText.setText(GeneralUtils.nullToEmpty(other));

        menuText.setText(item.getMenuTitle());

        return view;
    }

}
