/*
 * Fills a RecyclerView row for one parking position occupancy item. It turns the item's use and
 * un_use counts into a two-colour "use/un_use" text and sets the item's label below it.
 * onBindViewHolder forwards to bindOccupiedItem, which builds the text through buildOccupiedText.
 */
package com.zenverio.goms.kmg.statistics.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.statistics.data.ModelResourceUseParkingOccupiedItem;

import me.drakeet.multitype.ItemViewBinder;

public class ResourceUsePositionOccupiedItemViewBinder extends ItemViewBinder<ModelResourceUseParkingOccupiedItem, RecyclerView.ViewHolder> {

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    protected ViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_statistics_resource_use_parking_occupied_item, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, ModelResourceUseParkingOccupiedItem item) {
        bindOccupiedItem((ViewHolder) holder, item);
    }

    protected void bindOccupiedItem(ViewHolder holder, ModelResourceUseParkingOccupiedItem bean) {
        // A null item leaves the recycled row showing whatever text it had from an earlier bind.
        if (bean == null) {
            return;
        }
        // Appending an empty string turns both counts into decimal text, so their lengths are the
        // character counts that the spans use.
        holder.positionOccupied.setText(buildOccupiedText(bean.getUse() + "", bean.getUn_use() + "", holder.positionOccupied.getContext()));
        holder.textOccupied.setText(bean.getLable());
    }

    /**
     * For example, with use "12" and unUse "30" the text is "12/30": useEnd is 2 and unUseEnd is 2
     * + 2 + 1 = 5, the full length. The first colour covers [0,2), which is "12", and the grey
     * covers [2,5), which is "/30", slash included.
     */
    private SpannableStringBuilder buildOccupiedText(String use, String unUse, Context context) {
        SpannableStringBuilder positionOccupiedSp = new SpannableStringBuilder(use + "/" + unUse);
        int useEnd = use.length() ;
        int unUseEnd = use.length() + unUse.length() + 1;

        positionOccupiedSp.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_ff42424a)),
                0,
                use.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        positionOccupiedSp.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(context, R.color.gray_9f9f9f)),
                useEnd,
                unUseEnd,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return positionOccupiedSp;
    }


    /**
     * Static, because the holder needs no state from the binder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.position_occupied)
        TextView positionOccupied;
        @BindView(R.id.text_occupied)
        TextView textOccupied;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }


}
