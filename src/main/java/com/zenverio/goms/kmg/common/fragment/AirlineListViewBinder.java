/*
 * Binds airline list rows in a MultiTypeAdapter-backed RecyclerView, where each item is either a
 * letter header or an airline entry. Header rows show only their letter. Airline rows show a name
 * and code taken from the attached BaseAirline when base-airline mode is on and one is present,
 * and otherwise from the item's own Chinese name and IATA code. A tap flips the item's selected
 * flag and informs the listener. With selectMode 0 it also records history and closes the hosting
 * activity with the airline as its result; any other mode keeps the screen open and redraws the
 * row.
 */
package com.zenverio.goms.kmg.common.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.config.AppConfig;
import com.zenverio.goms.kmg.model.green.BaseAirline;
import com.zenverio.goms.kmg.model.json.ModelAirline;
import com.zenverio.goms.kmg.util.AirlineUtils;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.google.gson.Gson;

import me.drakeet.multitype.ItemViewBinder;

public class AirlineListViewBinder extends ItemViewBinder<ModelAirline, AirlineListViewBinder.ViewHolder> {
    private Activity activity;
    /**
     * Read once from AppConfig in the constructor, so a later config change only affects binders
     * created after it.
     */
    private boolean baseAirlineMode;
    /**
     * 0 means single pick, where a tap returns the airline and closes the activity; any other
     * value shows the select button and lets rows toggle in place.
     */
    private int selectMode;
    /**
     * May be null; the click handler checks it before calling.
     */
    private OnMyItemClickListener itemClickListener;

    public interface OnMyItemClickListener {
        void onItemClick(View view, ModelAirline airline);
    }

    public AirlineListViewBinder(Activity activity, int selectMode, OnMyItemClickListener itemClickListener) {
        this.activity = activity;
        this.selectMode = selectMode;
        this.itemClickListener = itemClickListener;
        this.baseAirlineMode = AppConfig.useBaseAirline();
    }

    /**
     * Headers never draw a bottom divider. An airline row draws one when it is the last item or
     * the next item is a header. With items [A, Air1, Air2, B], Air2 at position 2 is followed by
     * header B and gets the line, while Air1 does not.
     */
    private boolean isLastInGroup(int position, boolean isLetterLabel) {
        if (isLetterLabel) {
            return false;
        } else {
            // The size check comes first, so get(position + 1) is only reached when a next item
            // exists.
            return position >= getAdapter().getItems().size() - 1
                    || ((ModelAirline) getAdapter().getItems().get(position + 1)).isLetterLabel();
        }
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_airdrome_list, parent, false);
        return new ViewHolder(view, selectMode);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, ModelAirline airline) {
        bindAirline(holder, airline);
    }

    /**
     * Every visibility is reset on each bind, because recycled holders may still carry state from
     * a different kind of row.
     */
    protected void bindAirline(final ViewHolder holder, final ModelAirline airline) {
        holder.firstLetterView.setVisibility(airline.isLetterLabel() ? View.VISIBLE : View.GONE);
        holder.contentLayout.setVisibility(airline.isLetterLabel() ? View.GONE : View.VISIBLE);
        holder.bottomLine.setVisibility(isLastInGroup(holder.getAdapterPosition(), airline.isLetterLabel()) ? View.VISIBLE : View.GONE);
        holder.selectButton.setVisibility(selectMode == 0 ? View.GONE : View.VISIBLE);

        if (airline.isLetterLabel()) {
            holder.firstLetterView.setText(GeneralUtils.toDisplayText(airline.getFirstLetter()));
            // Removes any click listener left by an airline row that earlier used this holder.
            holder.itemView.setOnClickListener(null);
            return;
        }
        // Selection state is drawn only in multi-select modes, the only ones where the button is
        // visible.
        if (selectMode != 0) holder.selectButton.setSelected(airline.isSelected());

        if (baseAirlineMode && airline.getBaseAirline() != null) {
            BaseAirline baseAirline = airline.getBaseAirline();
            // The name falls back from airline name to English name to pinyin, using the first
            // non-empty value.
            if (GeneralUtils.isNotEmpty(baseAirline.getAirline_name())) {
                holder.nameView.setText(baseAirline.getAirline_name());
            } else if (GeneralUtils.isNotEmpty(baseAirline.getEnglish_name())) {
                holder.nameView.setText(baseAirline.getEnglish_name());
            } else {
                holder.nameView.setText(baseAirline.getPinyin());
            }
            holder.codeView.setText(baseAirline.getCode());
        } else {
            holder.nameView.setText(GeneralUtils.toDisplayText(airline.getCn_name()));
            holder.codeView.setText(airline.getAirlines_iata());
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (airline.isLetterLabel()) return;
                // The flag is flipped before the listener runs, so the listener sees the new
                // state.
                airline.setSelected(!airline.isSelected());
                if (itemClickListener != null) itemClickListener.onItemClick(v, airline);

                // Redraws the row so the select button shows the toggled state.
                if (selectMode != 0)
                    getAdapter().notifyItemChanged(holder.getAdapterPosition());
                if (selectMode == 0) {
                    // History goes to the store that matches the current mode: the quick-search
                    // AirlineUtils in base-airline mode, the imported AirlineUtils otherwise.
                    if (baseAirlineMode) com.zenverio.goms.kmg.flight.quicksearch.AirlineUtils.addSelectedHistory(airline);
                    else AirlineUtils.saveAirlineHistory(airline);
                    Intent i = new Intent();
                    // The whole item is serialized with Gson under "key_json", so the caller can
                    // rebuild it from the result Intent.
                    i.putExtra("key_json", new Gson().toJson(airline));
                    activity.setResult(Activity.RESULT_OK, i);
                    activity.finish();
                }
            }
        });
    }

    /**
     * Caches the row's child views once per inflated row so that binding does not repeat
     * findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView firstLetterView;
        View contentLayout;
        ImageButton selectButton;
        TextView nameView;
        TextView countryView;
        TextView codeView;
        View bottomLine;

        ViewHolder(View view, int selectMode) {
            super(view);
            this.firstLetterView = view.findViewById(R.id.tv_first_letter);

            this.contentLayout = view.findViewById(R.id.layout_content);
            this.selectButton = view.findViewById(R.id.btn_multiple_select);
            this.nameView = view.findViewById(R.id.tv_name);
            this.countryView = view.findViewById(R.id.tv_country);
            this.codeView = view.findViewById(R.id.tv_three_code);
            this.bottomLine = view.findViewById(R.id.line_bottom);
        }
    }
}
