/*
 * RecyclerView adapter for an hourly table of inbound and outbound flight counts. Row 0 is a
 * header built from string resources, row 1 is a totals row, and each later row shows one hour
 * with its in, out and summed counts. Callers append data with addItems, and every position,
 * including the header, reads the item at the same index, so index 0 needs a non-null placeholder
 * item. Positions listed through setSelectedPositions are drawn in a highlight color.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.model.json.ModelDAParkingWithTime;
import com.zenverio.goms.kmg.util.GeneralUtils;

import java.util.ArrayList;
import java.util.List;

public class ParkingTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	List<ModelDAParkingWithTime> items;
	Context context;

	/**
	 * The three colors are resolved once in the constructor and reused on every bind.
	 */
	private int selectedColor;

	private int grayColor;

	private int textColor;

	/**
	 * null or empty means no row is highlighted; the setter keeps the caller's list itself, not a
	 * copy.
	 */
	private ArrayList<Integer> selectedPositions;

	public ParkingTimeAdapter(Context context){
		items = new ArrayList<>();
		this.context = context;
		grayColor = context.getResources().getColor(R.color.gray_9B9B9B);
		selectedColor = context.getResources().getColor(R.color.bg_title);
		textColor = context.getResources().getColor(R.color.text_ff333945);
	}

	class ParkingTimeHolder extends RecyclerView.ViewHolder {

		TextView hourText;
		TextView flightInText;
		TextView flightOutText;
		TextView totalText;

		public ParkingTimeHolder(View itemView) {
			super(itemView);
			hourText = (TextView)itemView.findViewById(R.id.hour);
			flightInText = (TextView)itemView.findViewById(R.id.flight_in);
			flightOutText = (TextView)itemView.findViewById(R.id.flight_out);
			totalText = (TextView)itemView.findViewById(R.id.total);

		}

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return inflateViewHolder(parent, viewType);
	}

	/**
	 * Inflates with attachToRoot false because the RecyclerView attaches the holder's view itself.
	 */
	public ParkingTimeHolder inflateViewHolder(ViewGroup parent, int viewType) {
		View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_data_analysis_parking_listview, parent, false);
		ParkingTimeHolder holder = new ParkingTimeHolder(layoutView);
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because onCreateViewHolder only ever creates ParkingTimeHolder.
		bindItem((ParkingTimeHolder)holder,position);
	}

	/**
	 * Empties the list and notifies the view, so it redraws with no rows.
	 */
	public void clear() {
        if (items != null) {
            items.clear();
        }
        notifyDataSetChanged();
    }

	@Override
	public int getItemCount() {
		return items.size();
	}

	public void bindItem(ParkingTimeHolder holder, int position) {
		ModelDAParkingWithTime item = items.get(position);
		// A null item skips every assignment, so a recycled holder keeps its previous text and
		// colors.
		if(item != null) {
			if(position == 0){
				holder.hourText.setText(context.getString(R.string.hour));
				holder.flightInText.setText(context.getString(R.string.flight_in_type_two));
				holder.flightOutText.setText(context.getString(R.string.flight_out_type_two));
				holder.totalText.setText(context.getString(R.string.flight_num));
			}else if(position == 1){
				holder.hourText.setText(context.getString(R.string.total));
				holder.flightInText.setText(item.getIn()+"");
				holder.flightOutText.setText(item.getOut()+"");
				holder.totalText.setText((item.getIn() + item.getOut()) + "");
			}else {
				// date is in seconds. It is converted to milliseconds and formatted as a two-digit
				// hour with "时" appended, e.g. a time in the eight o'clock hour gives "08时".
				holder.hourText.setText(GeneralUtils.getValueOrNoData(DateUtil.formatDate("HH", (long)item.getDate() * 1000)) + "时");
				holder.flightInText.setText(item.getIn() + "");
				holder.flightOutText.setText(item.getOut() + "");
				holder.totalText.setText((item.getIn() + item.getOut()) + "");
			}

			// Both branches set all four colors, so a recycled row that was highlighted returns to
			// gray hour text and normal count text.
			if(selectedPositions != null && selectedPositions.size() > 0 && selectedPositions.contains(position)) {
				holder.hourText.setTextColor(selectedColor);
				holder.flightInText.setTextColor(selectedColor);
				holder.flightOutText.setTextColor(selectedColor);
				holder.totalText.setTextColor(selectedColor);
			} else {
				holder.hourText.setTextColor(grayColor);
				holder.flightInText.setTextColor(textColor);
				holder.flightOutText.setTextColor(textColor);
				holder.totalText.setTextColor(textColor);
			}
		}

	}

	/**
	 * Does not call notifyDataSetChanged, so the caller must refresh before new highlights appear.
	 */
	public void setSelectedPositions(ArrayList<Integer> selectedPositions) {
		this.selectedPositions = selectedPositions;
	}

	/**
	 * Appends to the current items rather than replacing them; call clear first to reload. A null
	 * list makes addAll throw NullPointerException.
	 */
	public void addItems(List<ModelDAParkingWithTime> list) {
		if (items == null) {
            items = new ArrayList<>();
        }
		items.addAll(list);
		notifyDataSetChanged();
	}
	

}
