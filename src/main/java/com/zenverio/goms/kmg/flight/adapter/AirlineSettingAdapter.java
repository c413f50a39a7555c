/*
 * Binds one airline-filter row in a multitype list: it shows the item's label and right label and
 * fills an EditText with the item's airline code. A text watcher keeps that input uppercase and
 * shows or hides a clear button. Tapping the right label opens the airline picker for a result,
 * using the item's type as the request code. Emptying the field, by the clear button or by
 * deleting the text, posts FlightSettingAirlinesClearEvent on the default EventBus. The watcher is
 * stored on the view holder so that a rebind can detach it before loading new text.
 */
package com.zenverio.goms.kmg.flight.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.flight.data.ModelFlightListSettingAirlines;
import com.zenverio.goms.kmg.flight.data.event.FlightSettingAirlinesClearEvent;
import com.zenverio.goms.kmg.flight.ui.ActivitySelectAirlineNew;
import com.zenverio.goms.kmg.util.GeneralUtils;

import de.greenrobot.event.EventBus;
import me.drakeet.multitype.ItemViewBinder;

/**
 * 条件输入adapter
 */

public class AirlineSettingAdapter extends ItemViewBinder {
    /**
     * Taken from the last bound row and cast to Activity when the right label is tapped, so rows
     * must be hosted by an Activity.
     */
    private Context context;

    private EditText airlineInput;

    public EditText getAirlineInput() {
        return airlineInput;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        return createViewHolder(inflater, viewGroup);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object item) {
        bindItem((AirlineSettingViewHolder) viewHolder, (ModelFlightListSettingAirlines) item);
    }

    protected AirlineSettingViewHolder createViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        //根据resId挂载itemView
        View v = inflater.inflate(R.layout.item_flight_list_airline_setting, viewGroup, false);
        //返回 新创建的ItemViewHolder
        return new AirlineSettingViewHolder(v);
    }

    protected void bindItem(final AirlineSettingViewHolder holder, final ModelFlightListSettingAirlines item) {
        holder.labelView.setText(item.getLabel());
        holder.rightLabelView.setText(item.getRightLabel());
        String isAirline = item.getAirline();
        // The old watcher is detached before setText, and the new one is attached only at the end.
        // Loading the bound value therefore never runs the upper-casing or posts a clear event for
        // an empty item.
        if (holder.airlineWatcher != null) {
            holder.airlineEdit.removeTextChangedListener(holder.airlineWatcher);
        }
        holder.airlineEdit.setText(isAirline);
        // The cursor moves to the end only when GeneralUtils.isValidString accepts the value, so
        // setSelection is skipped for values it rejects.
        if (GeneralUtils.isValidString(isAirline)) {
            holder.airlineEdit.setSelection(isAirline.length());
        }
        // Holds the EditText of the most recently bound row. getAirlineInput reads this one.
        airlineInput = holder.airlineEdit;
        context = holder.itemView.getContext();
        holder.rightLabelView.setOnClickListener(new View.OnClickListener() {
            // The request code is item.getType(), so the result can be matched to this row's kind.
            // The picker receives the currently typed text, trimmed.
            @Override
            public void onClick(View v) {
                ((Activity) context).startActivityForResult(ActivitySelectAirlineNew.createIntent(context, holder.airlineEdit.getText().toString().trim()), item.getType());
            }
        });

        // INVISIBLE rather than GONE keeps the button's space, so the input does not shift when
        // the button appears.
        holder.clearButton.setVisibility(!TextUtils.isEmpty(isAirline) ? View.VISIBLE : View.INVISIBLE);

        holder.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the field has text, setText("") also runs the watcher. That posts its own
                // clear event and hides the button. The post below happens either way, including
                // when the field is already empty.
                if (!TextUtils.isEmpty(holder.airlineEdit.getText().toString().trim())) {
                    holder.airlineEdit.setText("");
                }
                EventBus.getDefault().post(new FlightSettingAirlinesClearEvent());
            }
        });

        holder.airlineWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The cursor is captured before the rewrite because setText moves it. For example,
                // typing "c" at index 2 of "MU" gives "MUc" with the cursor at 3, which becomes
                // "MUC" with the cursor at 3.
                int selectionStart = holder.airlineEdit.getSelectionStart();
                String inputUpperCase = holder.airlineEdit.getText().toString().toUpperCase();
                // The watcher detaches itself during its own setText. Otherwise the rewrite would
                // call afterTextChanged again without end.
                holder.airlineEdit.removeTextChangedListener(this);
                holder.airlineEdit.setText(inputUpperCase);
                holder.airlineEdit.setSelection(selectionStart);
                holder.airlineEdit.addTextChangedListener(this);

                // Whitespace-only input counts as empty: it posts the clear event and hides the
                // button.
                if (!TextUtils.isEmpty(inputUpperCase.trim())) {
                    holder.clearButton.setVisibility(View.VISIBLE);
                } else {
                    EventBus.getDefault().post(new FlightSettingAirlinesClearEvent());
                    holder.clearButton.setVisibility(View.INVISIBLE);
                }
            }
        };
        holder.airlineEdit.addTextChangedListener(holder.airlineWatcher);
    }

    /**
     * airlineWatcher is null until the first bind and then holds the watcher attached to
     * airlineEdit, which the next bind removes.
     */
    static class AirlineSettingViewHolder extends RecyclerView.ViewHolder {
        public TextView labelView;
        public TextView rightLabelView;
        public EditText airlineEdit;
        public ImageButton clearButton;
        public TextWatcher airlineWatcher;

        public AirlineSettingViewHolder(View itemView) {
            super(itemView);
            labelView = (TextView) itemView.findViewById(R.id.tv_label);
            rightLabelView = (TextView) itemView.findViewById(R.id.tv_right_label);
            airlineEdit = (EditText) itemView.findViewById(R.id.et_airline);
            clearButton = (ImageButton) itemView.findViewById(R.id.btnClear);
        }
    }
}
