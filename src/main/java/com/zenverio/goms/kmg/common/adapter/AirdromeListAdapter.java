/*
 * Binds rows of a lettered airport list for the multitype RecyclerView library, where each item is
 * a ModelAirdrome that is either a letter header or an airport. The constructor fixes the select
 * mode and reads the base-airport setting once, and onCreateViewHolder and onBindViewHolder hand
 * off to createHolder and bindAirdrome. With select mode 0, a tap records history, returns the
 * tapped airport as JSON in the activity result and finishes the activity. With any other mode, a
 * tap toggles the item's selected flag and redraws its row.
 */
package com.zenverio.goms.kmg.common.adapter;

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
import com.zenverio.goms.kmg.model.ModelAirdrome;
import com.zenverio.goms.kmg.model.green.BaseAirport;
import com.zenverio.goms.kmg.util.AirdromeUtils;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.google.gson.Gson;

public class AirdromeListAdapter extends me.drakeet.multitype.ItemViewBinder {

    private Activity activity;
    /**
     * Zero means a single pick that closes the activity; any non-zero value shows the select
     * button and toggles rows in place.
     */
    private int selectMode;
    private OnItemClickListener listener;
    /**
     * Read from AppConfig only in the constructor, so a later change of the setting reaches only
     * adapters built afterwards.
     */
    private boolean useBaseAirport;

    public AirdromeListAdapter(Activity activity, int selectMode, OnItemClickListener listener) {
        this.activity = activity;
        this.selectMode = selectMode;
        this.listener = listener;
        this.useBaseAirport = AppConfig.isBaseAirportMode();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object o) {
        bindAirdrome((AirdromeViewHolder) holder, (ModelAirdrome) o);
    }

    protected AirdromeViewHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.item_airdrome_list, parent, false);
        return new AirdromeViewHolder(rootView, selectMode);
    }

    protected void bindAirdrome(final AirdromeViewHolder holder, final ModelAirdrome airdrome) {
        holder.letterText.setVisibility(airdrome.isLetterLabel() ? View.VISIBLE : View.GONE);
        holder.contentLayout.setVisibility(airdrome.isLetterLabel() ? View.GONE : View.VISIBLE);
        // Headers never show the divider; an airport row shows it when it ends its letter group,
        // as decided by isLastOfGroup.
        holder.bottomLine.setVisibility(isLastOfGroup(holder.getAdapterPosition(), airdrome.isLetterLabel()) ? View.VISIBLE : View.GONE);
        holder.selectButton.setVisibility(selectMode != 0 ? View.VISIBLE : View.GONE);

        if (airdrome.isLetterLabel()) {
            holder.letterText.setText(GeneralUtils.getValueOrNoData(airdrome.getFirstLetter()));
            // Holders are recycled, so a header that reuses a former airport row must drop that
            // row's click listener.
            holder.itemView.setOnClickListener(null);
        } else {
            if (selectMode != 0) {
                holder.selectButton.setSelected(airdrome.isSelected());
            }
            //机场信息显示
            if (!useBaseAirport || airdrome.getBaseAirport() == null) {
                holder.nameText.setText(airdrome.getChineseName());
                holder.countryText.setText(GeneralUtils.nullToEmpty(airdrome.getCountry_code()));
                holder.codeText.setText(airdrome.getAirport_iata());
            } else {
                //基础机场信息显示
                BaseAirport baseAirport = airdrome.getBaseAirport();
                if (null != baseAirport) {
                    holder.nameText.setText(baseAirport.getAirport_name());
                    holder.countryText.setText(GeneralUtils.nullToEmpty(baseAirport.getAptctry()));
                    holder.codeText.setText(baseAirport.getIata());
                }
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (airdrome.isLetterLabel()) {
                        return;
                    }
                    // The flag is flipped before the listener runs, so the listener sees the new
                    // selection state.
                    airdrome.setSelected(!airdrome.isSelected());
                    if (listener != null) {
                        listener.onItemClick(view, airdrome);
                    }
                    if (selectMode != 0) {
                        // Rebinding the row refreshes the select button from the toggled flag.
                        getAdapter().notifyItemChanged(holder.getAdapterPosition());
                    }
                    if (selectMode == 0) {
                        if (useBaseAirport) {
                            // This is the quicksearch package's AirdromeUtils, a different class
                            // from the imported util AirdromeUtils used in the other branch.
                            com.zenverio.goms.kmg.flight.quicksearch.AirdromeUtils.addSelectedHistory(airdrome);
                        } else {
                            AirdromeUtils.saveAirdromeHistory(airdrome);
                        }
                        Intent intent = new Intent();
                        // The whole ModelAirdrome, including the selected flag just flipped above,
                        // is serialized with Gson under the "key_json" extra.
                        intent.putExtra("key_json", new Gson().toJson(airdrome));
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    }
                }
            });
        }
    }

    /**
     * Every item in the adapter's list must be a ModelAirdrome because the next item is cast. For
     * items [header A, AAA, ABB, header B, BCC] of size 5, position 2 gives true because position
     * 3 is a header, position 4 gives true because 4 >= 5 - 1, and position 1 gives false.
     */
    private boolean isLastOfGroup(int position, boolean isLetter) {
        if (isLetter) return false;

        // True at the last position, or when the next item is a header.
        return position >= getAdapter().getItems().size() - 1
                || ((ModelAirdrome) getAdapter().getItems().get(position + 1)).isLetterLabel();

    }

    static class AirdromeViewHolder extends RecyclerView.ViewHolder {
        TextView letterText;
        View contentLayout;
        ImageButton selectButton;
        TextView nameText;
        TextView countryText;
        TextView codeText;
        View bottomLine;

        AirdromeViewHolder(View itemView, int selectMode) {
            super(itemView);
            letterText = itemView.findViewById(R.id.tv_first_letter);
            contentLayout = itemView.findViewById(R.id.layout_content);
            selectButton = itemView.findViewById(R.id.btn_multiple_select);
            nameText = itemView.findViewById(R.id.tv_name);
            countryText = itemView.findViewById(R.id.tv_country);
            codeText = itemView.findViewById(R.id.tv_three_code);
            bottomLine = itemView.findViewById(R.id.line_bottom);
        }
    }

    /**
     * Called on each tap of an airport row, after its selected flag has been toggled and before
     * any row refresh or activity finish.
     */
    public interface OnItemClickListener {
        void onItemClick(View itemView, ModelAirdrome airdrome);
    }
}
