/*
 * Shows a single switch row for the app-wide notification setting. The setting is stored in
 * AppPreferences as a boolean that defaults to true. A full bind and a payload bind both run
 * refreshSwitch, which draws the icon and label from the stored value. A click writes the opposite
 * value and calls notifyItemChanged with a "refresh" payload, which comes back through the payload
 * overload and redraws the row.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public final class NotificationLocalSettingAdapter extends ItemViewBinder<String, NotificationLocalSettingAdapter.NotificationLocalSettingHolder> {

    @Override
    @NonNull
    protected NotificationLocalSettingHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                                @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_notification_local_all_setting, parent, false);
        return new NotificationLocalSettingHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final NotificationLocalSettingHolder holder,
                                    @NonNull final String model) {

        refreshSwitch(holder);
    }

    @Override
    protected void onBindViewHolder(@NonNull final NotificationLocalSettingHolder holder,
                                    @NonNull final String item, @NonNull final List<Object> payloads) {
        // A non-empty payload, such as the "refresh" sent after a click, redraws the switch
        // directly. An empty payload goes to super, which in MultiType passes on to the
        // two-argument bind, and that also calls refreshSwitch.
        if (!payloads.isEmpty()) {
            refreshSwitch(holder);
        } else {
            super.onBindViewHolder(holder, item, payloads);
        }
    }

    private final void refreshSwitch(final NotificationLocalSettingHolder holder) {
        Context context = holder.itemView.getContext();

        // When the key has never been written, the setting reads as enabled.
        final boolean enabled = AppPreferences.getInstance().getBoolean("com.zenverio.goms.kmg..setting.notifcation.open", true);
        ImageView imgSettingSwitch = holder.itemView.findViewById(R.id.imgSettingSwitch);
        // The icon (lock_open or lock_close) and the text (opened or closed) both follow the same
        // flag.
        int resId = enabled ? R.mipmap.lock_open : R.mipmap.lock_close;
        imgSettingSwitch.setImageResource(resId);
        TextView tvSettingSwitch = holder.itemView.findViewById(R.id.tvSettingSwitch);
        tvSettingSwitch.setText(context.getString(enabled ? R.string.opened : R.string.closed));
        LinearLayout layoutAllSettingLabel = holder.itemView.findViewById(R.id.layoutAllSettingLabel);
        // The listener is replaced on every refresh, so the enabled value it captured always
        // matches what the row is showing.
        layoutAllSettingLabel.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public final void onClick(View view) {
                        // Writes the inverse of what is displayed, for example true becomes false,
                        // using the same key that refreshSwitch reads.
                        AppPreferences.getInstance().putBoolean("com.zenverio.goms.kmg..setting.notifcation.open", !enabled);
                        // The position is taken when the click happens, and the payload routes the
                        // rebind through the partial path above.
                        getAdapter().notifyItemChanged(getPosition(holder), "refresh");
                    }
                }
        );
    }

    public static final class NotificationLocalSettingHolder extends RecyclerView.ViewHolder {

        public NotificationLocalSettingHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
