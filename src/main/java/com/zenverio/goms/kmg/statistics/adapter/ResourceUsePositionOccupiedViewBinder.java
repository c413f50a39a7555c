/*
 * Binds one stand-use record to a card row in a multi-type list. The row shows used and unused
 * counts, an occupancy bar, a four-column grid of per-cell actual and plan values, today's peak
 * text, a colour legend and a combined chart with a marker. onBindViewHolder passes straight to
 * bindItem, which fills the views in order and calls showPeakOfToday; the helpers read parking_cur
 * and parking_hours from the record. The binder instance holds statusColor, which the 'more' click
 * handler reads at click time, and adapter and items, which each bind replaces.
 */
package com.zenverio.goms.kmg.statistics.adapter;

import android.content.Intent;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.GOMSApplication;
import com.zenverio.goms.kmg.statistics.data.ModelResourceUse;
import com.zenverio.goms.kmg.statistics.data.ModelResourceUseParkingOccupiedItem;
import com.zenverio.goms.kmg.statistics.ui.ActivityParkingOccupied;
import com.zenverio.goms.kmg.statistics.view.CustomCombinedChart;
import com.zenverio.goms.kmg.statistics.view.PositionOccupiedMarkerView;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Function: 机位资源统计列表适配
 */
public class ResourceUsePositionOccupiedViewBinder extends ItemViewBinder<ModelResourceUse.StandUseBean, ResourceUsePositionOccupiedViewBinder.ViewHolder> {

    /**
     * The grid layout and its spacing are set up once per holder, not on every bind.
     * addItemDecoration appends, so repeating it on each bind would stack the spacing.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_parking_occupied_status_more)
        TextView tvParkingOccupiedStatusMore;
        @BindView(R.id.use_label)
        TextView useLabel;
        @BindView(R.id.un_use_label)
        TextView unUseLabel;
        @BindView(R.id.progress_bar)
        ProgressBar progressBar;
        @BindView(R.id.recycler_view)
        RecyclerView recyclerView;
        @BindView(R.id.data_peak_of_today)
        TextView dataPeakOfToday;
        @BindView(R.id.combined_chart)
        CustomCombinedChart combinedChart;
        @BindView(R.id.note_line_1)
        ImageView noteLine1;
        @BindView(R.id.note_line_2)
        ImageView noteLine2;
        @BindView(R.id.note_line_3)
        ImageView noteLine3;
        @BindView(R.id.note_line_4)
        ImageView noteLine4;
        @BindView(R.id.note_line_5)
        ImageView noteLine5;
        @BindView(R.id.im_actual_in)
        ImageView imActualIn;
        @BindView(R.id.im_plan_in)
        ImageView imPlanIn;
        @BindView(R.id.im_actual_out)
        ImageView imActualOut;
        @BindView(R.id.im_plan_out)
        ImageView imPlanOut;
        @BindView(R.id.alertLayout)
        View alertLayout;

        ViewHolder(View itemView) {
            super(itemView);
            // This must run first: recyclerView and the other fields stay null until ButterKnife
            // fills them.
            ButterKnife.bind(this, itemView);
            int spanCount = 4;
            GridLayoutManager gridLayoutManager = new GridLayoutManager(recyclerView.getContext(), spanCount);
            recyclerView.setLayoutManager(gridLayoutManager);
            // Each cell gets blank_5dp pixels on its left and right. Two neighbouring cells
            // therefore sit twice that apart, while the outer edges keep one unit.
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // The size is read from the application resources on every offset query, not
                    // cached.
                    int half = GOMSApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.blank_5dp);
                    outRect.left = outRect.right  = half;
                }
            });


        }
    }

    /**
     * useType and unUseType choose the count in getCountText, and actualMode and planMode choose
     * the grid value in getGridValue. Any value other than useType yields the unused count, and
     * any value other than actualMode yields getAll.
     */
    private int useType = 0;
    private int unUseType = 1;
    private int actualMode = 2;
    private int planMode = 3;

    /**
     * 占用百分比
     */
    private int getOccupancyPercent(ModelResourceUse.StandUseBean standUseBean) {
        //cur为空或总数为0时返回0
        if (null == standUseBean || null == standUseBean.getParking_cur())
            return 0;
        // Example: use 30 and un_use 10 give a total of 40, and 3000 / 40 = 75. Use 1 and un_use 2
        // give 33, because integer division truncates.
        int total = standUseBean.getParking_cur().getUse() + standUseBean.getParking_cur().getUn_use();
        // This guards the division below; a negative total also gives 0.
        if(total <= 0) return 0;
        return standUseBean.getParking_cur().getUse() * 100 / (standUseBean.getParking_cur().getUse() + standUseBean.getParking_cur().getUn_use());
    }

    /**
     * Callers must already know that parking_cur and its grid are non-null and that position is in
     * range; bindItem checks the nulls before its loop. Actual mode returns the cell's use value,
     * and any other mode returns its all value.
     */
    private int getGridValue(ModelResourceUse.StandUseBean standUseBean, int mode, int position) {
        if (mode == actualMode)
            return standUseBean.getParking_cur().getGrid().get(position).getUse();
        else
            return standUseBean.getParking_cur().getGrid().get(position).getAll();
    }

    /**
     * Returns the chosen count as text, or "--" when the record or parking_cur is missing, so a
     * rebound row never keeps the number from an earlier record.
     */
    private String getCountText(ModelResourceUse.StandUseBean item, int type) {
        if (null != item && null != item.getParking_cur()) {
            if (type == useType) {
                return item.getParking_cur().getUse() + "";
            } else return item.getParking_cur().getUn_use() + "";
        } else {
            return "--";
        }
    }

    /**
     * 当前单个机位的状态灯颜色
     */
    private int statusColor = -1;

    public int getStatusColor() {
        return statusColor;
    }



    /**
     * Builds the text "peak (hours)" for today from parking_hours. It keeps the actual values
     * whose date, in epoch seconds, lies between local midnight and now, takes their maximum, and
     * lists every hour at which that maximum occurs. The position parameter is the whole record,
     * not an index.
     */
    private void showPeakOfToday(ViewHolder holder, ModelResourceUse.StandUseBean position) {
        List<Integer> lists = new ArrayList<>();
        List<Long> time = new ArrayList<>();
        List<Long> count = new ArrayList<>();
        long currentTime = System.currentTimeMillis();
        // Shifts the current time by the zone's offset, floors it to a whole day, shifts it back
        // and converts to seconds. In UTC+8 at 10:00 local (02:00 UTC), that is 10:00 floored to
        // 00:00, minus 8 h, which is 16:00 UTC the day before, i.e. local midnight.
        long offset = TimeZone.getDefault().getOffset(currentTime);
        long todayStartTime = ((currentTime + offset) / (24 * 3600 * 1000) * (24 * 3600 * 1000) - offset) / 1000;
        // The upper bound is the current second, so hours later today are left out even if the
        // array already holds them.
        long todayEndTime = currentTime / 1000;
        if (null != position.getParking_hours() && null != position.getParking_hours().getArray()) {
            // Only the first entry is tested for null; a non-empty array that starts with null
            // shows "--".
            if (!position.getParking_hours().getArray().isEmpty() && null == position.getParking_hours().getArray().get(0)) {
                holder.dataPeakOfToday.setText("--");
                return;
            }
            for (int i = 0; i < position.getParking_hours().getArray().size(); i++) {
                if (position.getParking_hours().getArray().get(i).getDate() >= todayStartTime
                        && position.getParking_hours().getArray().get(i).getDate() <= todayEndTime) {
                    lists.add(position.getParking_hours().getArray().get(i).getActual());
                    time.add(position.getParking_hours().getArray().get(i).getDate());
                }
            }
            // No hour of today yet: nothing to take the peak of.
            if (lists.isEmpty()) {
                holder.dataPeakOfToday.setText("--");
                return;
            }
            // lists is non-empty here, so Collections.max cannot throw NoSuchElementException.
            int max = Collections.max(lists);
            // max is an int, so the comparison unboxes each Integer and compares values. Every
            // tied hour is collected in array order.
            for (int i = 0; i < lists.size(); i++) {
                if (max == lists.get(i)) {
                    count.add(time.get(i));
                }
            }
            String numberCount = "";
            // A zero peak shows "0（ - - ）" rather than listing every hour of the day at zero.
            if (max == 0) {
                numberCount = " - - ";
                holder.dataPeakOfToday.setText(max + "（" + numberCount + "）");
            } else {
                for (int i = 0; i < count.size(); i++) {
                    // Dates are in seconds, so they are multiplied by 1000 before being formatted
                    // as a two-digit local hour. Each hour is followed by the hour_2 string and a
                    // space.
                    numberCount = numberCount + DateUtil.formatDate("HH", count.get(i) * 1000) +
                            GOMSApplication.getAppContext().getString(R.string.hour_2) + " ";
                    // A line break follows the 6th, 13th and 20th hour unless that hour is the
                    // last. Lines therefore hold 6, then 7, then 7, then the rest; for example, 8
                    // tied hours give 6 on the first line and 2 on the second.
                    if (i == 5 || i == 12 || i == 19) {
                        if(i != count.size() - 1) {
                            numberCount = numberCount + "\n";
                        }
                    }
                }
                holder.dataPeakOfToday.setText(max + "（ " + numberCount + "）");
            }
        } else {
            // A missing parking_hours or a missing array shows "--".
            holder.dataPeakOfToday.setText("--");
        }
    }

    public void setStatusColor(int statusColor) {
        this.statusColor = statusColor;
    }

    /**
     * Both fields are replaced on every bindItem call. Each row's grid keeps the adapter it was
     * given, so these fields point only at the most recently bound row.
     */
    private MultiTypeAdapter adapter;
    private Items items;

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View root = inflater.inflate(R.layout.item_statistic_position_occupied_use, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final ModelResourceUse.StandUseBean item) {
        bindItem(holder, item);
    }



    /**
     * The counts and progress are set before the null check, so missing data still shows "--" and
     * 0. The early return empties the grid, peak text, legend and chart and skips the click handler.
     */
    protected void bindItem(final ViewHolder holder, final ModelResourceUse.StandUseBean item) {
        holder.useLabel.setText(getCountText(item, useType));
        holder.unUseLabel.setText(getCountText(item, unUseType));
        holder.progressBar.setProgress(getOccupancyPercent(item));
        // A fresh adapter on each bind stops a recycled holder from showing cells left over from
        // its previous record.
        adapter = new MultiTypeAdapter();
        items = new Items();
        adapter.setItems(items);
        // The cell type must be registered before any ModelResourceUseParkingOccupiedItem reaches
        // the adapter, or MultiTypeAdapter cannot find a binder for it.
        adapter.register(ModelResourceUseParkingOccupiedItem.class, new ResourceUsePositionOccupiedItemViewBinder());
        List<Object> list = new ArrayList<>();

        if (null == item || null == item.getParking_cur() || null == item.getParking_cur().getGrid()) {
            holder.recyclerView.setAdapter(adapter);
            holder.dataPeakOfToday.setText("--");
            holder.alertLayout.setVisibility(View.GONE);
            holder.combinedChart.clear();
            return;
        }

        //将item对象转换为新的类
        for (int i = 0; i < item.getParking_cur().getGrid().size(); i++) {
            // Builds one cell per grid entry: actual from use, plan from all, and a label from x
            // passed through GeneralUtils.nullOrEmptyToDash.
            list.add(new ModelResourceUseParkingOccupiedItem(
                    getGridValue(item, actualMode, i),
                    getGridValue(item, planMode, i),
                    GeneralUtils.nullOrEmptyToDash(item.getParking_cur().getGrid().get(i).getX())));
        }
        items.addAll(list);
        holder.recyclerView.setAdapter(adapter);
        // The click opens ActivityParkingOccupied with the STATUS_COLOR extra. getStatusColor runs
        // when the click happens, so the value last set on this binder is sent, and it is the same
        // for every row.
        holder.tvParkingOccupiedStatusMore.setOnClickListener(v -> {
            Intent intent = new Intent(GOMSApplication.getAppContext(), ActivityParkingOccupied.class);
            intent.putExtra("STATUS_COLOR", getStatusColor());
            holder.tvParkingOccupiedStatusMore.getContext().startActivity(intent);
        });
        showPeakOfToday(holder, item);
        //label颜色

        holder.imActualIn.setColorFilter(GOMSApplication.getAppContext().getResources().getColor(R.color.blue_299aff));
        holder.imPlanIn.setColorFilter(GOMSApplication.getAppContext().getResources().getColor(R.color.blue_a9d7ff));
        holder.imActualOut.setColorFilter(GOMSApplication.getAppContext().getResources().getColor(R.color.green_00c97c));
        holder.imPlanOut.setColorFilter(GOMSApplication.getAppContext().getResources().getColor(R.color.green_a3e6c8));

        //曲线图颜色
        holder.noteLine1.setColorFilter(GOMSApplication.getAppContext().getResources().getColor(R.color.black_333945));
        holder.noteLine2.setColorFilter(GOMSApplication.getAppContext().getResources().getColor(R.color.green_00c97c));
        // The alert legend is shown only when legend_arr exists and has alert entries.
        // A missing parking_hours hides it as well.
        if(item.getParking_hours() == null || item.getParking_hours().getLegend_arr() == null || item.getParking_hours().getLegend_arr().isAlertEmpty()){
            holder.alertLayout.setVisibility(View.GONE);
        } else {
            holder.alertLayout.setVisibility(View.VISIBLE);
            // noteLine3 to noteLine5 are tinted only in this branch; when the alert row is hidden,
            // they keep whatever tint they had before.
            holder.noteLine3.setColorFilter(GOMSApplication.getAppContext().getResources().getColor(R.color.yellow_f5a623));
            holder.noteLine4.setColorFilter(GOMSApplication.getAppContext().getResources().getColor(R.color.red_de520e));
            holder.noteLine5.setColorFilter(GOMSApplication.getAppContext().getResources().getColor(R.color.red_b90017));
        }

        CustomCombinedChart combinedChart = holder.combinedChart;


        combinedChart.setScaleEnabled(false); //图标不可手势缩放

        combinedChart.setColumnWidth(0.5f);

        combinedChart.render(GOMSApplication.getAppContext(), item);
        //图表触摸回调,设置当前选中标识
        combinedChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Selecting a value turns on the bar shadow and passes the entry's x, truncated to
                // int, as the column index; for example, x = 7.0 selects column 7.
                combinedChart.setDrawBarShadow(true);
                int index = (int) e.getX();
                combinedChart.setColumnIndex(index);
            }

            @Override
            public void onNothingSelected() {
                // Clearing the selection turns the shadow off, but the last column index is left
                // as it was.
                combinedChart.setDrawBarShadow(false);
            }
        });

        combinedChart.setClipChildren(false);
        // A new marker is made on every bind with the current record, so its content follows the
        // row rather than an earlier one.
        PositionOccupiedMarkerView mv = new PositionOccupiedMarkerView(GOMSApplication.getAppContext(), item);

        /**
         * marker点设置
         */
        mv.setChartView(combinedChart);
        combinedChart.setMarkerView(mv);
    }
}
