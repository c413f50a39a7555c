/*
 * Lists notification setting categories, one row per NotificationLabelModel. Each row shows the
 * model's name and draws a bottom-left divider only on the last row. Tapping the name opens
 * NotificationSettingDetailActivity with the model and the row's position.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.activity.NotificationSettingDetailActivity;
import com.zenverio.goms.kmg.model.json.NotificationLabelModel;
import com.zenverio.goms.kmg.util.GeneralUtils;

import me.drakeet.multitype.ItemViewBinder;

public final class NotificationLabelAdapter extends ItemViewBinder<NotificationLabelModel, NotificationLabelAdapter.NotificationLabelHolder> {

    /**
     * Used as the starting context when the detail screen is opened.
     */
    @NonNull
    private final Activity activity;

    public NotificationLabelAdapter(@NonNull Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    @NonNull
    protected NotificationLabelHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                         @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_notification, parent, false);
        return new NotificationLabelHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final NotificationLabelHolder holder, @NonNull final NotificationLabelModel model) {
        TextView nameText = holder.itemView.findViewById(R.id.tvSettingType);
        // getValueOrNoData supplies the text shown for the name.
        nameText.setText(GeneralUtils.getValueOrNoData(model.getName()));

        View line_bottom_left = holder.itemView.findViewById(R.id.line_bottom_left);
        // The divider is visible only when the position equals itemCount − 1. For example, with
        // four items only position 3 shows it; the other rows keep its space but hide it.
        line_bottom_left.setVisibility(
                getPosition(holder) == getAdapter().getItemCount() - 1 ? View.VISIBLE : View.INVISIBLE
        );

        // This is the same view id as nameText above, so the click listener is set on the name
        // text.
        TextView tvSettingType = holder.itemView.findViewById(R.id.tvSettingType);
        tvSettingType.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The position is read when the click happens, so it matches the row's current
                // place in the list.
                NotificationSettingDetailActivity.companion.start(activity, model, getPosition(holder));
            }
        });
    }

    public static final class NotificationLabelHolder extends RecyclerView.ViewHolder {

        public NotificationLabelHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
