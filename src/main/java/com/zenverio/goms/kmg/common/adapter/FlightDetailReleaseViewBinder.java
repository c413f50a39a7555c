/*
 * Multitype item binder for release-situation rows on the flight details screen.
 * onCreateViewHolder inflates the row, and the holder records the name and value views' initial
 * text colors, gravity, background, size and left margin. bindData first restores that record on
 * every bind, then fills the name and value text, coloring the value when the item's color
 * contains '#'. When the name equals the normal-operation or delay string, the name view becomes a
 * 20dp white-text circle tinted with the item's color.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.activity.ActivityFlightDetails;
import com.zenverio.goms.kmg.model.json.ModelFlightDetails;
import com.zenverio.goms.kmg.util.GeneralUtils;

import me.drakeet.multitype.ItemViewBinder;

public class FlightDetailReleaseViewBinder extends ItemViewBinder {

    /**
     * Used to resolve strings, colors, drawables and dp sizes while binding.
     */
    private Context context;

    public FlightDetailReleaseViewBinder(ActivityFlightDetails context) {
        this.context = context;
    }

    /**
     * The row is inflated against the parent without attaching, so the RecyclerView gets layout
     * params it can use.
     */
    protected ViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.layout_flight_release_situation, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object releaseDataBean) {
        // The casts mean this binder must only receive its own holders and ReleaseDataBean items,
        // or a ClassCastException follows.
        bindData((ViewHolder) holder, (ModelFlightDetails.FlightInfoBean.ReleaseDataBean) releaseDataBean);
    }

    protected void bindData(ViewHolder holder, ModelFlightDetails.FlightInfoBean.ReleaseDataBean item) {
        // Recycled holders go back to the layout's own look before this row is applied.
        holder.tvValue.setTextColor(holder.defaultValueColors);
        holder.tvName.setTextColor(holder.defaultNameColors);
        holder.tvName.setGravity(holder.defaultNameGravity);
        holder.tvName.setBackgroundDrawable(holder.defaultNameBackground);
        // The name's size and left margin are reset as well, because the circle branch shrinks
        // them to 20dp and sets a 15dp margin; without the reset, a recycled circle row would keep
        // that shape for an ordinary name.
        ViewGroup.LayoutParams nameParams = holder.tvName.getLayoutParams();
        nameParams.width = holder.defaultNameWidth;
        nameParams.height = holder.defaultNameHeight;
        if (nameParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) nameParams).leftMargin = holder.defaultNameLeftMargin;
        }
        holder.tvName.setLayoutParams(nameParams);
        // A null item shows the no-data string in both columns and keeps the restored default
        // look.
        if (item == null) {
            holder.tvName.setText(context.getString(R.string.no_data));
            holder.tvValue.setText(context.getString(R.string.no_data));
        } else {
            holder.tvName.setText(GeneralUtils.getValueOrNoData(item.getName()));
            holder.tvValue.setText(GeneralUtils.getValueOrNoData(item.getValue()));
            // getColor() is read without a null check, so a non-null item needs a non-null color;
            // strings without '#' leave the value in its default color.
            if(item.getColor().contains("#")){
                holder.tvValue.setTextColor(GeneralUtils.parseColorString(item.getColor()));
            }
        }

        // The circle style applies only when the name is a valid string exactly equal to one of
        // the two status strings.
        if (item != null && GeneralUtils.isValidString(item.getName())) {
            if (item.getName().equals(context.getString(R.string.operation_normal)) || item.getName().equals(context.getString(R.string.delay))) {
                // The cast requires tvName's direct parent to be a LinearLayout; the params object
                // is changed in place and then set back.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.tvName.getLayoutParams();
                layoutParams.width = GeneralUtils.dpToPx(context, 20.0F);
                layoutParams.height = GeneralUtils.dpToPx(context, 20.0F);
                layoutParams.leftMargin = GeneralUtils.dpToPx(context, 15.0F);
                holder.tvName.setLayoutParams(layoutParams);
                holder.tvName.setTextColor(context.getResources().getColor(R.color.white));
                holder.tvName.setGravity(Gravity.CENTER);
                holder.tvName.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_cycle));
                // The tint is applied after the shape drawable is set as background, so it acts on
                // that circle.
                GeneralUtils.setBackgroundColor(holder.tvName, GeneralUtils.parseColorString(item.getColor()));
            }
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    /**
     * The default fields hold the layout's original look, so bindData can undo the circle styling
     * on recycled rows.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_value)
        TextView tvValue;
        @BindView(R.id.layout_release)
        LinearLayout layoutRelease;
        ColorStateList defaultValueColors;
        ColorStateList defaultNameColors;
        Drawable defaultNameBackground;
        int defaultNameGravity;
        int defaultNameWidth;
        int defaultNameHeight;
        int defaultNameLeftMargin;

        /**
         * The views are bound before the defaults are read, since the reads use tvName and
         * tvValue. They run once, before any bind changes them.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            defaultValueColors = tvValue.getTextColors();
            defaultNameColors = tvName.getTextColors();
            defaultNameBackground = tvName.getBackground();
            defaultNameGravity = tvName.getGravity();
            ViewGroup.LayoutParams params = tvName.getLayoutParams();
            defaultNameWidth = params.width;
            defaultNameHeight = params.height;
            // Name params without margins record a left margin of 0.
            defaultNameLeftMargin = params instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) params).leftMargin : 0;
        }
    }
}
