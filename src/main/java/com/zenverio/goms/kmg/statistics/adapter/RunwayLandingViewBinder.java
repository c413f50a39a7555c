/*
 * Renders one runway-use card. When the item has runway data, it builds a nested vertical list
 * with one row per runway, each row holding in/out pairs copied from that runway's time points,
 * and fills a header strip with one time label per point. bindRunwayUse drives this and hands off
 * to fillTimeLayout. fillTimeLayout takes its labels from the first runway only, so the number of
 * header cells follows that runway's list. An empty or partly empty item switches the card to its
 * no-data view instead.
 */
package com.zenverio.goms.kmg.statistics.adapter;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.GOMSApplication;
import com.zenverio.goms.kmg.statistics.data.ModelResourceUse;
import com.zenverio.goms.kmg.statistics.data.ModelRunwayLanding;
import com.zenverio.goms.kmg.statistics.data.ModelRunwayLandingItem;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public class RunwayLandingViewBinder extends ItemViewBinder<ModelResourceUse.RunwayUseModel, RunwayLandingViewBinder.ViewHolder> {

    /**
     * Replaced on every bind, so these refer only to the list built for the most recently bound
     * holder.
     */
    private MultiTypeAdapter adapter;
    private Items items;

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_statistic_runway_landing, parent, false);
        return new ViewHolder(root);
    }


    /**
     * 计算每个 item 的宽度
     * 根据屏幕宽度计算
     */
    private int getItemWidth() {
        // The padding dimension is subtracted once from the full display width; for example, 1080
        // − 16 gives 1064 pixels.
        int recyclerViewPaddingWidth = GOMSApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.blank_8dp);
        int width = GOMSApplication.getAppContext().getResources().getDisplayMetrics().widthPixels - recyclerViewPaddingWidth;
        return width;
    }


    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ModelResourceUse.RunwayUseModel item) {
        bindRunwayUse(holder, item);
    }



    protected void bindRunwayUse(ViewHolder holder, ModelResourceUse.RunwayUseModel runwayUse) {
        // A null item, a null runway list or an empty runway list each show the no-data text and
        // hide the content block.
        if (runwayUse == null || runwayUse.getRunway_use() == null || runwayUse.getRunway_use().size() == 0) {
            holder.noData.setVisibility(View.VISIBLE);
            holder.content.setVisibility(View.GONE);
            return;
        }

        // Visibility is reset both ways because holders are recycled and may last have shown the
        // no-data state.
        holder.noData.setVisibility(View.GONE);
        holder.content.setVisibility(View.VISIBLE);

        holder.flightIn.setColorFilter(GOMSApplication.getAppContext().getResources().getColor(R.color.blue_0589ff));
        holder.flightOut.setColorFilter(GOMSApplication.getAppContext().getResources().getColor(R.color.green_0dc172));

        // A fresh adapter and list are made on each bind, so the nested list never shows rows left
        // over from an earlier item on a recycled holder.
        adapter = new MultiTypeAdapter();
        items = new Items();
        adapter.setItems(items);
        adapter.register(ModelRunwayLanding.class, new RunwayLandingItemViewBinder());

        List<ModelRunwayLanding> runwayLandingList = new ArrayList<>();

        for (int i = 0; i < runwayUse.getRunway_use().size(); i ++) {
            ModelRunwayLanding modelRunwayLanding = new ModelRunwayLanding();
            List<ModelRunwayLandingItem> runwayLandings = modelRunwayLanding.getList();

            // A single runway with a null entry or no time points sends the whole card to no-data.
            // It returns before the adapter is attached, so rows built up to that point are
            // dropped.
            if (runwayUse.getRunway_use().get(i) == null || runwayUse.getRunway_use().get(i).getList() == null || runwayUse.getRunway_use().get(i).getList().size() == 0) {
                holder.noData.setVisibility(View.VISIBLE);
                holder.content.setVisibility(View.GONE);
                return;
            }

            for (int j = 0; j < runwayUse.getRunway_use().get(i).getList().size(); j ++) {
                ModelRunwayLandingItem modelRunwayLandingItem = new ModelRunwayLandingItem();

                modelRunwayLandingItem.setRunway(runwayUse.getRunway_use().get(i).getRunway());
                modelRunwayLandingItem.setIn(runwayUse.getRunway_use().get(i).getList().get(j).getIn());
                modelRunwayLandingItem.setOut(runwayUse.getRunway_use().get(i).getList().get(j).getOut());

                runwayLandings.add(modelRunwayLandingItem);
            }

            runwayLandingList.add(modelRunwayLanding);
        }


        items.addAll(runwayLandingList);
        holder.recyclerViewRunway.setAdapter(adapter);


        // Reached only when every runway had points, so fillTimeLayout can index the first runway
        // and its first point without null checks.
        fillTimeLayout(holder, runwayUse);
    }



    /**
     * 获取时间文案
     */
    private String getTimeLabel(ModelResourceUse.RunwayUseModel runwayUseModel, int i) {
        // Only a null item or a null runway list gives "--". Otherwise label i is the x value of
        // point i of the first runway, which must have at least i+1 points.
        if (runwayUseModel == null || runwayUseModel.getRunway_use() == null) {
            return "--";
        }

        return runwayUseModel.getRunway_use().get(0).getList().get(i).getX();
    }


    private void fillTimeLayout(ViewHolder holder, ModelResourceUse.RunwayUseModel runwayUseModel) {
        holder.layoutTime.removeAllViews();

        // An empty, narrow cell comes first, then one labelled cell for each time point of the
        // first runway.
        View title = createTimeView("", true);
        holder.layoutTime.addView(title);

        for (int i = 0; i < runwayUseModel.getRunway_use().get(0).getList().size(); i ++) {
            View view = createTimeView(getTimeLabel(runwayUseModel, i), false);
            holder.layoutTime.addView(view);
        }
    }


    public View createTimeView(String label, boolean isFirst) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The first cell takes one ninth of the item width and each label cell two ninths.
        // Division happens before doubling, so with 1064 pixels the cells are 118 and 236 pixels
        // wide, not 236.44.
        if (isFirst) {
            layoutParams.width = getItemWidth()/9;
        } else {
            layoutParams.width = getItemWidth()/9 * 2;
        }

        // Inflated without a parent, so the layout's root parameters from XML are not applied and
        // the params set below decide the size.
        View view = LayoutInflater.from( GOMSApplication.getAppContext()).inflate(R.layout.layout_statistic_runway_landing_time_view, null, true);
        TextView time = view.findViewById(R.id.time);
        time.setText(label);
        view.setLayoutParams(layoutParams);

        return view;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.flight_in)
        ImageView flightIn;
        @BindView(R.id.flight_out)
        ImageView flightOut;
        @BindView(R.id.recycler_view_runway)
        RecyclerView recyclerViewRunway;
        @BindView(R.id.layout_time)
        LinearLayout layoutTime;
        @BindView(R.id.no_data)
        TextView noData;
        @BindView(R.id.content)
        LinearLayout content;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            // The layout manager and row spacing are set once per holder; adding the decoration on
            // each bind would stack extra gaps.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(recyclerViewRunway.getContext());
            recyclerViewRunway.setLayoutManager(linearLayoutManager);

            recyclerViewRunway.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Every row gets the same top and bottom gap, so adjacent rows end up twice
                    // this dimension apart.
                    int space = GOMSApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.blank_5dp);
                    outRect.top = space;
                    outRect.bottom = space;
                }
            });
        }
    }
}
