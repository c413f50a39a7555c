/*
 * Binds one AverageDelayTimeModel to a row with an inbound panel and an outbound panel. Each panel
 * shows a direction icon, a value with its unit and a name, all tinted with the child model's
 * colour string. Both panels use the same child ids, so every lookup first finds inLayout or
 * outLayout and then the shared id inside it. The owner supplies dateType and statusColor through
 * the setters. They play no part in what is drawn and are only passed to ActivityAverageDelayTime
 * when the detail button is tapped.
 */
package com.zenverio.goms.kmg.statistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.statistics.data.AverageDelayTimeModel;
import com.zenverio.goms.kmg.statistics.ui.ActivityAverageDelayTime;
import com.zenverio.goms.kmg.util.GeneralUtils;

public final class AverageDelayTimeAdapter extends me.drakeet.multitype.ItemViewBinder<AverageDelayTimeModel, AverageDelayTimeAdapter.ViewHolder> {

	/**
	 * Both fields start at 0 and keep whatever the last setter call gave them, and every bound row
	 * shares them.
	 */
	private int dateType;
	private int statusColor;

	@NotNull
	@Override
	protected ViewHolder onCreateViewHolder(@NotNull LayoutInflater inflater, @NotNull ViewGroup parent) {
		View rootView = inflater.inflate(R.layout.item_average_delay_time, parent, false);
		return new ViewHolder(rootView);
	}

	@Override
	protected void onBindViewHolder(@NotNull ViewHolder holder, @NotNull AverageDelayTimeModel model) {
		Context context = holder.itemView.getContext();
		// The listener reads dateType and statusColor when tapped, not when bound. A later setter
		// call therefore affects rows already on screen. Each bind replaces the previous listener.
		holder.itemView.findViewById(R.id.btnDetail).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				context.startActivity(ActivityAverageDelayTime.createIntent(context, statusColor, dateType));
			}
		});
		((ImageView) holder.itemView.findViewById(R.id.inLayout).findViewById(R.id.imgInOrOut)).setImageResource(R.mipmap.ic_sta_in);
		((ImageView) holder.itemView.findViewById(R.id.outLayout).findViewById(R.id.imgInOrOut)).setImageResource(R.mipmap.ic_sta_out);

		// A null inbound child is allowed. The value text then begins with an empty string, and
		// the unit, name and colour come from the GeneralUtils helpers called with null.
		AverageDelayTimeModel.ChildModel inModel = model.getInModel();
		int inColor = GeneralUtils.parseColorString(inModel != null ? inModel.getColor() : null);
		((TextView) holder.itemView.findViewById(R.id.inLayout).findViewById(R.id.tvValue)).setText((inModel != null ? String.valueOf(inModel.getY()) : "") + GeneralUtils.getValueOrNoData(inModel != null ? inModel.getUnit() : null));
		((TextView) holder.itemView.findViewById(R.id.inLayout).findViewById(R.id.tvName)).setText(GeneralUtils.getValueOrNoData(inModel != null ? inModel.getX() : null));
		((TextView) holder.itemView.findViewById(R.id.inLayout).findViewById(R.id.tvValue)).setTextColor(inColor);
		((TextView) holder.itemView.findViewById(R.id.inLayout).findViewById(R.id.tvName)).setTextColor(inColor);

		// The outbound panel repeats the inbound steps against outLayout, so a change to one panel
		// usually needs the same change in the other.
		AverageDelayTimeModel.ChildModel outModel = model.getOutModel();
		int outColor = GeneralUtils.parseColorString(outModel != null ? outModel.getColor() : null);
		((TextView) holder.itemView.findViewById(R.id.outLayout).findViewById(R.id.tvValue)).setText((outModel != null ? String.valueOf(outModel.getY()) : "") + GeneralUtils.getValueOrNoData(outModel != null ? outModel.getUnit() : null));
		((TextView) holder.itemView.findViewById(R.id.outLayout).findViewById(R.id.tvName)).setText(GeneralUtils.getValueOrNoData(outModel != null ? outModel.getX() : null));
		((TextView) holder.itemView.findViewById(R.id.outLayout).findViewById(R.id.tvValue)).setTextColor(outColor);
		((TextView) holder.itemView.findViewById(R.id.outLayout).findViewById(R.id.tvName)).setTextColor(outColor);
	}

	/**
	 * Sets the value passed as the third argument of ActivityAverageDelayTime.createIntent, after
	 * statusColor.
	 */
	public final void setDateType(int dateType) {
		this.dateType = dateType;
	}

	public final void setStatusColor(int statusColor) {
		this.statusColor = statusColor;
	}

	public static final class ViewHolder extends RecyclerView.ViewHolder {

		public ViewHolder(View itemView) {
			super(itemView);
		}
	}

}
