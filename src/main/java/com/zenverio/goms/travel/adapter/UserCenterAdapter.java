/*
 * MultiType binder for personal-center rows. onCreateViewHolder inflates the row layout and caches
 * its views in a UserViewHolder. onBindViewHolder casts the item to UserBO and fills the icon, the
 * name and the trip label. Each holder constructor also stores its view's context in the adapter's
 * context field, overwriting the previous value.
 */
package com.zenverio.goms.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

import com.zenverio.goms.travel.R;
import com.zenverio.goms.travel.model.UserBO;

public class UserCenterAdapter extends ItemViewBinder implements
        View.OnClickListener {
    private Context context;

    protected UserViewHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.didi_item_driver_passenger_personal_center,
                parent, false);
        return new UserViewHolder(view, view.getContext());
    }

    protected void bind(UserViewHolder holder, UserBO item) {
        // getIcon supplies a drawable resource id, which setImageResource loads.
        holder.icon.setImageResource(item.getIcon());
        holder.name.setText(item.getName());
        // The trip label shows only when the item asks for history text and its user's processing
        // flag is exactly 1. For example, processing 0 or 2 hides it with GONE, which also frees
        // its space. Because && short-circuits, getUser is called only when isShowHistoryText is
        // true.
        if (item.isShowHistoryText() && item.getUser().getProcessing() == 1) {
            holder.tripText.setVisibility(View.VISIBLE);
        } else {
            holder.tripText.setVisibility(View.GONE);
        }
        // Every row's detail icon shares this adapter as its listener, so onClick must tell rows
        // apart from the View it receives.
        holder.detailIcon.setOnClickListener(this);
    }

    public class UserViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        TextView tripText;
        ImageView detailIcon;
        View bottomLine;

        public UserViewHolder(View itemView, Context context) {
            super(itemView);
            UserCenterAdapter.this.context = context;
            icon =  (ImageView) itemView.findViewById(R.id.iv_icon);
            name =  (TextView) itemView.findViewById(R.id.tv_name);
            tripText =  (TextView) itemView.findViewById(R.id.tv_trip);
            detailIcon = (ImageView) itemView.findViewById(R.id.iv_detail);
            bottomLine = itemView.findViewById(R.id.line_bottom);
        }
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        // The casts assume this binder is registered only for UserBO items; any other item type
        // throws ClassCastException here.
        bind((UserViewHolder) holder, (UserBO) item);
    }

    @Override protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @Override
    public void onClick(View v) {
    }
}
