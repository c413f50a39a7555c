/*
 * Shows a list of license plate strings, one per row, each with a delete button.
 * onCreateViewHolder inflates the row into a LicensePlateHolder. onBindViewHolder casts the item
 * to String and passes it to bindItem. bindItem sets the text and wires the button to post an
 * event on the default EventBus.
 */
package com.zenverio.goms.travel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

import com.zenverio.goms.travel.R;
import com.zenverio.goms.travel.model.EventBusModel;

import de.greenrobot.event.EventBus;

public class LicensePlateAdapter extends ItemViewBinder {

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindItem((LicensePlateHolder) holder, (String) item);
    }

    protected LicensePlateHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.didi_item_travel_licenseplate_item, parent, false);
        return new LicensePlateHolder(view);
    }

    protected void bindItem(LicensePlateHolder holder, final String item) {
        // The string is shown as given, with no fallback text for null or empty values.
        holder.licensePlate.setText(item);
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is built with no arguments, so it carries neither the plate text nor
                // the row position.
                EventBus.getDefault().post(new EventBusModel.deleteLicensePlateEvent());
            }
        });
    }

    public class LicensePlateHolder extends RecyclerView.ViewHolder {

        TextView licensePlate;

        ImageView deleteButton;

        public LicensePlateHolder(View itemView) {
            super(itemView);
            licensePlate = itemView.findViewById(R.id.tv_licencePlate);
            deleteButton = itemView.findViewById(R.id.img_delete);
        }
    }
}
