/*
 * Renders a flight's computed time entries as name/value rows in item_flight_detail_time. Only the
 * first row shows a top placeholder view. An "ATOBT" entry without a positive value shows an edit
 * icon in place of its value text; every other entry shows its value formatted through the item
 * with the row's context.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.model.json.ModelFlightDetails;
import com.zenverio.goms.kmg.util.GeneralUtils;

import me.drakeet.multitype.ItemViewBinder;

public class FlightDetailTimeAdapter extends ItemViewBinder {

    private Context context;

    public FlightDetailTimeAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindItem((ViewHolder) holder, (ModelFlightDetails.FlightInfoBean.ComputingDataBean) item);
    }

    protected void bindItem(ViewHolder viewHolder, ModelFlightDetails.FlightInfoBean.ComputingDataBean item) {
        // getPosition gives the holder's position in the adapter, so only the row at position 0
        // shows the placeholder.
        viewHolder.placeholder.setVisibility(getPosition(viewHolder) == 0 ? View.VISIBLE : View.GONE);
        viewHolder.keyText.setText(GeneralUtils.getValueOrNoData(item.getName()));
        // Both conditions must hold: the value is zero or negative, and the name equals "ATOBT"
        // exactly. TextUtils.equals also accepts a null name and returns false for it.
        if (item.getValue() <= 0 && TextUtils.equals("ATOBT", item.getName())) {
            Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_edit1);
            // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
            // minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewHolder.valueText.setCompoundDrawables(drawable, null, null, null);
            // The value text is cleared so only the icon remains visible.
            viewHolder.valueText.setText(null);
        } else {
            // The icon is removed explicitly, so a recycled ATOBT row does not keep it next to a
            // real value.
            viewHolder.valueText.setCompoundDrawables(null, null, null, null);
            viewHolder.valueText.setText(item.getValue(viewHolder.itemView.getContext()));
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    protected ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_flight_detail_time, parent, false));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private View placeholder;

        private TextView keyText;
        private TextView valueText;

        ViewHolder(View itemView) {
            super(itemView);
            placeholder = itemView.findViewById(R.id.placeholder);
            keyText = itemView.findViewById(R.id.tv_key);
            valueText = itemView.findViewById(R.id.tv_value);
        }
    }
}
