/*
 * Binds expandable rows of per-direction airport normal rates, showing direction, flight count,
 * normal rate and traffic control; the last two are tinted by a color string from the model. A row
 * is clickable only when its special_2 list has entries, and a click flips the model's expended
 * flag and requests a partial update with the "anim" payload. The payload overload lets the full
 * bind run first, which applies the new visibility. It then animates the switch icon's rotation
 * and the note's alpha between values taken from the model.
 */
package com.zenverio.goms.kmg.statistics.adapter;

import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.statistics.data.AirportNormalRateModel;
import com.zenverio.goms.kmg.util.GeneralUtils;

import java.util.ArrayList;
import java.util.List;

public final class AirportRateListAdapter extends ItemViewBinder<AirportNormalRateModel.ListModel.ItemModel, AirportRateListAdapter.AirportRateListHolder> {

    @Override
    protected AirportRateListHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        View itemView = layoutInflater.inflate(R.layout.item_airport_normal_rate_list, parent, false);
        return new AirportRateListHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(final AirportRateListHolder holder, final AirportNormalRateModel.ListModel.ItemModel model) {
        TextView tvOrientation = (TextView) holder.itemView.findViewById(R.id.tvOrientation);
        tvOrientation.setText(GeneralUtils.getValueOrNoData(model.getDirect()));
        TextView tvFlightAmount = (TextView) holder.itemView.findViewById(R.id.tvFlightAmount);
        tvFlightAmount.setText(String.valueOf(model.getCount()));
        // Parsed once and applied to both the normal-rate and the traffic-control text.
        int color = GeneralUtils.parseColorString(model.getColor());
        TextView tvNormalRate = (TextView) holder.itemView.findViewById(R.id.tvNormalRate);
        tvNormalRate.setText(GeneralUtils.getValueOrNoData(model.getNormal_rate()));
        ((TextView) holder.itemView.findViewById(R.id.tvNormalRate)).setTextColor(color);
        TextView tvTrafficControl = (TextView) holder.itemView.findViewById(R.id.tvTrafficControl);
        tvTrafficControl.setText(GeneralUtils.getValueOrNoData(model.getControl()));
        ((TextView) holder.itemView.findViewById(R.id.tvTrafficControl)).setTextColor(color);
        View line = holder.itemView.findViewById(R.id.line);
        // Line and note visibility both come from the model's expended state, so a rebind after a
        // toggle shows or hides them together.
        line.setVisibility(model.expendedVisible());
        TextView tvNote = (TextView) holder.itemView.findViewById(R.id.tvNote);
        tvNote.setVisibility(model.expendedVisible());
        ImageView imgSwitch = (ImageView) holder.itemView.findViewById(R.id.imgSwitch);
        ArrayList<String> special_2 = model.getSpecial_2();
        imgSwitch.setVisibility(special_2 == null || special_2.isEmpty() ? View.GONE : View.VISIBLE);
        // Clearing the listener matters because views are recycled: without it, a row with no
        // special entries could keep a toggle listener from an earlier row.
        if (special_2 == null || special_2.isEmpty()) {
            holder.itemView.setOnClickListener(null);
            return;
        }
        TextView tvNoteContent = (TextView) holder.itemView.findViewById(R.id.tvNote);
        // The note shows getSpecial, while whether the row can expand depends on getSpecial_2.
        tvNoteContent.setText(model.getSpecial());
        // Toggle the note and refresh the row with an "anim" payload
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View it) {
                model.setExpended(!model.getExpended());
                // The position is looked up at click time, so it stays correct if rows have moved
                // since binding.
                getAdapter().notifyItemChanged(getPosition(holder), "anim");
            }
        });
    }

    @Override
    protected void onBindViewHolder(AirportRateListHolder holder, AirportNormalRateModel.ListModel.ItemModel item, List<Object> payloads) {
        // MultiType's default implementation calls the two-argument bind, so every field and
        // visibility is refreshed before any animation starts.
        super.onBindViewHolder(holder, item, payloads);
        // A payload means the expanded state was toggled: animate the switch icon and the note
        if (!payloads.isEmpty()) {
            ImageView imgSwitch = (ImageView) holder.itemView.findViewById(R.id.imgSwitch);
            // The rotation runs for 400 ms and the fade for 500 ms. With no payload, as on an
            // ordinary bind, nothing animates.
            ObjectAnimator animator = ObjectAnimator.ofFloat(imgSwitch, "rotation", new float[]{item.startAngle(), item.endAngle()});
            animator.setDuration(400);
            animator.start();
            TextView tvNote = (TextView) holder.itemView.findViewById(R.id.tvNote);
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(tvNote, "alpha", new float[]{item.startAlpha(), item.endAlpha()});
            alphaAnimator.setDuration(500L);
            alphaAnimator.start();
        }
    }

    public static final class AirportRateListHolder extends RecyclerView.ViewHolder {
        public AirportRateListHolder(View itemView) {
            super(itemView);
        }
    }

}
