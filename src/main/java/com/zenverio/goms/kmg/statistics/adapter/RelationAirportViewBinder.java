/*
 * Binds a ModelNational.RelevanceAirportBean to a row that holds a segmented horizontal chart and
 * four legend blocks for normal, small-delay, mass-delay and special counts. onCreateViewHolder
 * inflates item_relative_airport. The ViewHolder constructor stores the row's Context in the
 * binder and sets a click listener on the airport view. bindHolder forwards to bindStatus, which
 * fills the legends and gives the chart the segments from buildSegments. A tap opens
 * ActivityRelationAirport with the value set through setStatusColor.
 */
package com.zenverio.goms.kmg.statistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.statistics.data.ModelNational;
import com.zenverio.goms.kmg.statistics.ui.ActivityRelationAirport;
import com.zenverio.goms.kmg.statistics.view.HorizontalProgressChart;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class RelationAirportViewBinder extends ItemViewBinder<ModelNational.RelevanceAirportBean, RelationAirportViewBinder.ViewHolder> {

    /**
     * Set by each ViewHolder constructor before ButterKnife binding. bindHolder and onClick both
     * read it, so it holds the context of the last row created.
     */
    private Context context;
    /**
     * Stays -1 until setStatusColor is called. The click handler passes this value, not the row
     * position, to the detail screen.
     */
    private int statusColor = -1;

    /**
     * Each segment's ratio is its count over the total of all four, so the ratios add up to 1
     * when any count is non-zero; an all-zero row gives 0 for every segment.
     * Example: normal 6, little 2, big 1 and special 1 give 0.6, 0.2, 0.1 and 0.1. The list order
     * matches the legend order in bindStatus.
     */
    private List<HorizontalProgressChart.ProgressEntity> buildSegments(ModelNational.RelevanceAirportBean item) {
        List<HorizontalProgressChart.ProgressEntity> mEntityList = new ArrayList<>();

        // Keeping the divisor at least 1 stops an all-zero row from dividing by zero.
        int sum = Math.max(1, item.special_count + item.big_delay + item.little_delay + item.operate_normal);
        HorizontalProgressChart.ProgressEntity entity0 = new HorizontalProgressChart.ProgressEntity();
        entity0.color = context.getResources().getColor(R.color.green_00c97c);
        entity0.ratio = (item.operate_normal * 1f) / sum;
        mEntityList.add(entity0);

        HorizontalProgressChart.ProgressEntity entity1 = new HorizontalProgressChart.ProgressEntity();
        entity1.color = context.getResources().getColor(R.color.yellow_fda50c);
        entity1.ratio = (item.little_delay * 1f) / sum;
        mEntityList.add(entity1);

        HorizontalProgressChart.ProgressEntity entity2 = new HorizontalProgressChart.ProgressEntity();
        entity2.color = context.getResources().getColor(R.color.red_e75951);
        entity2.ratio = (item.big_delay * 1f) / sum;
        mEntityList.add(entity2);

        HorizontalProgressChart.ProgressEntity entity3 = new HorizontalProgressChart.ProgressEntity();
        entity3.color = context.getResources().getColor(R.color.red_b50016);
        entity3.ratio = (item.special_count * 1f) / sum;
        mEntityList.add(entity3);

        return mEntityList;
    }

    /**
     * Each legend block is a LinearLayout whose children status_color, status_num and status are
     * looked up by id on every bind. The swatch colors are the same four that buildSegments uses,
     * so legend and chart segments match. Example: a bean with operate_normal 6 out of a total of
     * 10 shows "6" beside the green swatch and a green segment at 0.6.
     */
    private void bindStatus(ViewHolder holder, Context context, ModelNational.RelevanceAirportBean item) {
        holder.mStatusNormal.findViewById(R.id.status_color).setBackgroundColor(context.getResources().getColor(R.color.green_00c97c));
        // Visibility is set on each bind rather than relying on the layout's default.
        holder.mStatusNormal.findViewById(R.id.status_color).setVisibility(View.VISIBLE);
        ((TextView) holder.mStatusNormal.findViewById(R.id.status_num)).setText(String.valueOf(item.operate_normal));
        ((TextView) holder.mStatusNormal.findViewById(R.id.status)).setText(R.string.operation_normal);

        holder.mStatusSmallDelay.findViewById(R.id.status_color).setBackgroundColor(context.getResources().getColor(R.color.yellow_fda50c));
        holder.mStatusSmallDelay.findViewById(R.id.status_color).setVisibility(View.VISIBLE);
        ((TextView) holder.mStatusSmallDelay.findViewById(R.id.status_num)).setText(String.valueOf(item.little_delay));
        ((TextView) holder.mStatusSmallDelay.findViewById(R.id.status)).setText(R.string.small_delay);

        holder.mStatusMassDelay.findViewById(R.id.status_color).setBackgroundColor(context.getResources().getColor(R.color.red_e75951));
        holder.mStatusMassDelay.findViewById(R.id.status_color).setVisibility(View.VISIBLE);
        ((TextView) holder.mStatusMassDelay.findViewById(R.id.status_num)).setText(String.valueOf(item.big_delay));
        ((TextView) holder.mStatusMassDelay.findViewById(R.id.status)).setText(R.string.mass_delay);

        holder.mStatusInformant.findViewById(R.id.status_color).setBackgroundColor(context.getResources().getColor(R.color.red_b50016));
        holder.mStatusInformant.findViewById(R.id.status_color).setVisibility(View.VISIBLE);
        ((TextView) holder.mStatusInformant.findViewById(R.id.status_num)).setText(String.valueOf(item.special_count));
        ((TextView) holder.mStatusInformant.findViewById(R.id.status)).setText(R.string.aoc_airport);

        // The chart is handed a new segment list on every bind, built from the current item only.
        holder.mProgressChart.setEntityList(buildSegments(item));
        holder.mProgressChart.setSpace(2);
    }

    public int getStatusColor() {
        return statusColor;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_relative_airport, parent, false);
        return new ViewHolder(root, root.getContext());
    }

    /**
     * Until this is called, clicks pass -1.
     */
    public void setStatusColor(int statusColor) {
        this.statusColor = statusColor;
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, ModelNational.RelevanceAirportBean item) {
        bindHolder(holder, item);
    }

    /**
     * Uses the binder's shared context field, not a context taken from the holder.
     */
    protected void bindHolder(ViewHolder holder, ModelNational.RelevanceAirportBean item) {
        bindStatus(holder, context, item);
    }


    /**
     * Inner, not static, so it can write the binder's context and call getStatusColor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.progress_chart)
        HorizontalProgressChart mProgressChart;
        @BindView(R.id.status_normal)
        LinearLayout mStatusNormal;
        @BindView(R.id.status_small_delay)
        LinearLayout mStatusSmallDelay;
        @BindView(R.id.status_mass_delay)
        LinearLayout mStatusMassDelay;
        @BindView(R.id.status_Informant)
        LinearLayout mStatusInformant;

        private TextView airportView;

        public ViewHolder(View itemView, Context context) {
            super(itemView);
            RelationAirportViewBinder.this.context = context;
            ButterKnife.bind(this, itemView);
            // The airport view is found by id here rather than through @BindView, and it is the
            // only view this holder gives a click listener.
            airportView = itemView.findViewById(R.id.relative_airport);
            airportView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Every row builds the same intent, since neither the item nor the position reaches
            // it.
            context.startActivity(ActivityRelationAirport.newIntent(context, getStatusColor()));
        }
    }
}
