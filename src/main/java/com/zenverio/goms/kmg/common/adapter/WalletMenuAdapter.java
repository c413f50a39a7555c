/*
 * Renders wallet menu rows from the ModelMenuItem entries held by BaseListAdapter. It reuses
 * convertView and finds children through ViewHolderUtils' tag cache. Enabled items show the right
 * arrow and dark text, while disabled items hide the arrow and use the lighter color. A notice
 * marker appears only for items that have a notice.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.model.bean.ModelMenuItem;

/**
 * 钱包菜单适配器
 */
public class WalletMenuAdapter extends BaseListAdapter {

    public WalletMenuAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            // Inflated with no parent, so the root's layout params from the XML are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_wallet_menu, null);
        }

        // Lookups are cached on convertView's tag, so a recycled row resolves each id once.
        ImageView ic_img = ViewHolderUtils.findViewCached(convertView, R.id.ic_img);
        TextView menu_text = ViewHolderUtils.findViewCached(convertView, R.id.menu_text);
        View notice_view = ViewHolderUtils.findViewCached(convertView, R.id.notice_view);
        ImageView arrow_right = ViewHolderUtils.findViewCached(convertView, R.id.arrow_right);

        // The cast requires the backing list to hold only ModelMenuItem objects.
        ModelMenuItem menuItem = (ModelMenuItem) getList().get(position);
        ic_img.setImageResource(menuItem.getMenuIconRes());
        menu_text.setText(menuItem.getMenuTitle());
        // Both branches set the arrow and the color, so a reused row is fully reset.
        if (menuItem.isEnable()) {
            arrow_right.setVisibility(View.VISIBLE);
            menu_text.setTextColor(mContext.getResources().getColor(R.color.bg_333945));
        } else {
            arrow_right.setVisibility(View.GONE);
            menu_text.setTextColor(mContext.getResources().getColor(R.color.text_date_day));
        }
        if (menuItem.isHasNotice()) {
            notice_view.setVisibility(View.VISIBLE);
        } else {
            notice_view.setVisibility(View.GONE);
        }
        return convertView;
    }
}
