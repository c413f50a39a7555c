/*
 * Shows the on-time release rate ranking for one airport level inside a single row, using a nested
 * RecyclerView with its own MultiTypeAdapter of RankViewBinder entries. Tapping the level label
 * opens an AirportLevelPopup. Picking a level refills the nested list from the matching bucket of
 * the bean, numbers the entries from 1 with setOrder, and refreshes the nested adapter. The
 * context and popup are written by each ViewHolder's constructor, so a holder must exist before
 * any bind. selectedLevel lasts across binds and is passed back to the popup on every bind.
 */
package com.zenverio.goms.kmg.statistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenverio.android.base.ZenverioApplication;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.statistics.data.ModelNational;
import com.zenverio.goms.kmg.statistics.view.AirportLevelPopup;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 按机场等级展示放行正常率排名
 */
public class ReleaseRateViewBinder extends ItemViewBinder<ModelNational.ReleaseRateBean, RecyclerView.ViewHolder> {

    /**
     * Assigned by every ViewHolder constructor, so all rows share the context of the most recently
     * created holder.
     */
    private Context context;

    /**
     * Replaced on every bind, so it refers to the adapter of the row bound last, which is the one
     * the level listener refreshes.
     */
    private MultiTypeAdapter adapter;

    // 等级: 0 ten_million, 1 million, 2 two_million, 3 airport (默认)
    int selectedLevel = 3;

    /**
     * Recreated in each ViewHolder constructor, so every row uses the popup created by the newest
     * holder.
     */
    private AirportLevelPopup levelPopup;

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    protected ViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_release_rate, parent, false);
        return new ViewHolder(root, root.getContext());
    }

    public void dismissPopup() {
        if (levelPopup != null && levelPopup.isShowing()) {
            levelPopup.dismiss();
        }
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, ModelNational.ReleaseRateBean item) {
        bindRateData((ViewHolder) holder, item);
    }

    protected void bindRateData(ViewHolder holder, ModelNational.ReleaseRateBean rate) {
        // This same list object is handed to the adapter, so the level listener can clear and
        // refill it in place and then only needs notifyDataSetChanged.
        List<Object> items = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(ZenverioApplication.getAppContext());
        holder.mRecycleNormalRate.setLayoutManager(layoutManager);
        adapter = new MultiTypeAdapter();
        adapter.register(ModelNational.ReleaseRateBean.MillionBean.ListBean.class, new RankViewBinder());
        // The first fill always uses the airport bucket and does not call setOrder, so entries
        // keep whatever order values they already have until a level is selected.
        for (ModelNational.ReleaseRateBean.MillionBean.ListBean listBean : rate.airport.getList()) {
            items.add(listBean);
        }
        adapter.setItems(items);
        holder.mRecycleNormalRate.setAdapter(adapter);
        holder.mAirportLevel.setText(context.getResources().getString(R.string.harmonize_moment_airport));
        adapter.notifyDataSetChanged();
        // Each bind replaces the popup's listener, so a selection updates only the row and bean
        // bound last.
        levelPopup.setLevelSelectListener(new AirportLevelPopup.LevelSelectListener() {
            @Override
            public void onLevelSelected(int level) {
                selectedLevel = level;
                // For example, level 1 with three entries in the million bucket sets the label to
                // million_200_1000 and fills the list with those three entries, ordered 1, 2 and
                // 3. Any other value leaves the list as it was but is still stored in
                // selectedLevel and still triggers a refresh.
                switch (level) {
                    case 0:
                        holder.mAirportLevel.setText(context.getResources().getString(R.string.more_mollion_airport));
                        items.clear();
                        for (int i = 0; i < rate.ten_million.getList().size(); i++) {
                            items.add(rate.ten_million.list.get(i));
                            rate.ten_million.list.get(i).setOrder(i + 1);
                        }
                        break;
                    case 3:
                        holder.mAirportLevel.setText(context.getResources().getString(R.string.harmonize_moment_airport));
                        items.clear();
                        for (int i = 0; i < rate.airport.getList().size(); i++) {
                            items.add(rate.airport.list.get(i));
                            rate.airport.list.get(i).setOrder(i + 1);
                        }
                        break;
                    case 1:
                        holder.mAirportLevel.setText(context.getResources().getString(R.string.million_200_1000));
                        items.clear();
                        for (int i = 0; i < rate.million.getList().size(); i++) {
                            items.add(rate.million.list.get(i));
                            rate.million.list.get(i).setOrder(i + 1);
                        }
                        break;
                    case 2:
                        holder.mAirportLevel.setText(context.getResources().getString(R.string.million_less_200));
                        items.clear();
                        for (int i = 0; i < rate.two_million.getList().size(); i++) {
                            items.add(rate.two_million.list.get(i));
                            rate.two_million.list.get(i).setOrder(i + 1);
                        }
                        break;
                }
                adapter.notifyDataSetChanged();
            }
        });
        if (levelPopup != null) {
            // Passes the remembered level to the popup once the listener is in place, so a rebound
            // row asks for the last chosen level again. On the first bind this is 3.
            levelPopup.selectLevel(selectedLevel);
        }
    }

    /**
     * Not static, because its constructor writes the binder's context and levelPopup fields.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.recycle_normal_rate)
        RecyclerView mRecycleNormalRate;
        @BindView(R.id.airport_level)
        TextView mAirportLevel;

        public ViewHolder(View itemView, Context context) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            ReleaseRateViewBinder.this.context = context;
            levelPopup = new AirportLevelPopup(ReleaseRateViewBinder.this.context);
            mAirportLevel.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The popup opens only when it is not already showing, so repeated taps do not open it
            // again.
            if (!levelPopup.isShowing()) {
                levelPopup.show(mAirportLevel);
            }
        }

    }
}
