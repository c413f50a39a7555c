/*
 * Binds one row of a user-center menu list from a UserCenterItemModel. A row shows an icon, a
 * name, new-message and new-item badges, a detail arrow, and three separator lines toggled per
 * item. The row background is chosen once when the row is inflated: a ripple drawable on API 21
 * and above, plain white below. A row whose name equals the item_weather_2 string hides its arrow
 * and uses the text_date_day color; other rows use bg_333945.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.model.json.UserCenterItemModel;

import me.drakeet.multitype.ItemViewBinder;

public class UserCenterItemAdapter extends ItemViewBinder {

    protected UserCenterItemHolder createItemHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_user_center, parent, false);
        // The background goes on the inner layout_content view, and only at creation, so it
        // survives every rebind without being set again.
        View contentLayout = view.findViewById(R.id.layout_content);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            contentLayout.setBackgroundResource(R.drawable.ripple_white);
        } else {
            contentLayout.setBackgroundColor(view.getResources().getColor(R.color.white));
        }
        return new UserCenterItemHolder(view);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindItem((UserCenterItemHolder) holder, (UserCenterItemModel) item);
    }

    protected void bindItem(UserCenterItemHolder holder, UserCenterItemModel item) {

        Context context = holder.detailIcon.getContext();

        // getIcon is used as a drawable resource id.
        holder.icon.setImageResource(item.getIcon());
        // Every toggle below sets both the shown and hidden states, so a recycled holder never
        // keeps the previous row's badges or lines. For example, a count of 3 shows the badge and
        // 0 hides it.
        if (item.getNewMSgCount() > 0) {
            holder.newMessageIcon.setVisibility(View.VISIBLE);
        } else {
            holder.newMessageIcon.setVisibility(View.GONE);
        }
        holder.nameText.setText(item.getName());
        holder.newItemIcon.setVisibility(item.isNewItem() ? View.VISIBLE : View.GONE);


        // The match is by display text, so a row is special only if its name exactly equals the
        // localised item_weather_2 string.
        if (context.getString(R.string.item_weather_2).equals(item.getName())) {
            // INVISIBLE, not GONE, keeps the arrow's space, so the name sits at the same position
            // as in other rows.
            holder.detailIcon.setVisibility(View.INVISIBLE);
            holder.nameText.setTextColor(context.getResources().getColor(R.color.text_date_day));
        } else {
            holder.detailIcon.setVisibility(View.VISIBLE);
            holder.nameText.setTextColor(context.getResources().getColor(R.color.bg_333945));
        }

        if (item.isShowTopLine()) {
            holder.topLine.setVisibility(View.VISIBLE);
        } else {
            holder.topLine.setVisibility(View.GONE);
        }

        if (item.isShowBottomLine()) {
            holder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            holder.bottomLine.setVisibility(View.GONE);
        }


        // Hidden here means INVISIBLE, unlike the other lines, so the row keeps the left line's
        // space in its layout.
        if (item.isShowBottomLeftLine()) {
            holder.bottomLeftLine.setVisibility(View.VISIBLE);
        } else {
            holder.bottomLeftLine.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createItemHolder(inflater, parent);
    }

    /**
     * Fields are package-private and filled once from item_user_center's ids.
     */
    static class UserCenterItemHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView nameText;
        ImageView detailIcon;
        ImageView newItemIcon;
        ImageView newMessageIcon;
        View topLine;
        View bottomLine;
        View bottomLeftLine;


        UserCenterItemHolder(View itemView) {
            super(itemView);
            topLine = itemView.findViewById(R.id.line_top);
            bottomLine = itemView.findViewById(R.id.line_bottom);
            bottomLeftLine = itemView.findViewById(R.id.line_bottom_left);
            icon = itemView.findViewById(R.id.iv_icon);
            nameText = itemView.findViewById(R.id.tv_name);
            newItemIcon = itemView.findViewById(R.id.iv_new_item);
            newMessageIcon = itemView.findViewById(R.id.iv_new_message);
            detailIcon = itemView.findViewById(R.id.iv_detail);


        }
    }
}
