/*
 * Binds a rate-statistics card in a multi-type list: a line chart of incoming and outgoing series,
 * a four-column grid of analysis items, and a popup for choosing the chart type. The full bind
 * wires up views, click handlers and a fresh marker view. The payload bind then sets the type
 * caption and redraws the chart, so that part runs on every bind. Choosing a type writes it to the
 * model and to a binder-wide pending value, then notifies the item with a payload so only the
 * caption and chart refresh. drawChart selects both series and the axis labels by the model's
 * chart type.
 */
package com.zenverio.goms.kmg.statistics.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.android.framework.app.view.RateLineChart;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.common.adapter.PopupAdapter;
import com.zenverio.goms.kmg.model.json.PopupModel;
import com.zenverio.goms.kmg.statistics.data.NormalRateModel;
import com.zenverio.goms.kmg.statistics.ui.NormalRateActivity;
import com.zenverio.goms.kmg.statistics.view.LineMarkerView;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * One instance serves every item it is registered for, so its fields are shared by all bound cards
 * rather than held per row.
 */
public final class NormalRateAdapter extends ItemViewBinder<NormalRateModel, NormalRateAdapter.NormalRateViewHolder> {
    /**
     * Null until a type is chosen in the popup. After that, each full bind copies it onto
     * whichever model is being bound.
     */
    private Integer pendingChartType;
    /**
     * dateType and statusColor are passed as-is to NormalRateActivity when the label is tapped.
     */
    private int dateType;
    private int statusColor;
    /**
     * Replaced on each full bind and read by drawChart, which clears and fills it, so drawChart
     * always works on the marker created by the latest full bind.
     */
    private LineMarkerView markerView;

    public final void setDateType(int dateType) {
        this.dateType = dateType;
    }

    public final void setStatusColor(int statusColor) {
        this.statusColor = statusColor;
    }

    public static final class NormalRateViewHolder extends RecyclerView.ViewHolder {

        public NormalRateViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 正常率
     */
    @Override
    protected void onBindViewHolder(final NormalRateViewHolder holder, final NormalRateModel model) {
        // Full bind: applies any pending chart type before anything reads it, attaches a new
        // marker to the chart, and sets up the label link, legend tint, analysis grid and type
        // picker. The chart itself is drawn by the payload bind that calls this method.
        final Context context = holder.itemView.getContext();
        if (this.pendingChartType != null) {
            model.setMChartType(this.pendingChartType.intValue());
        }
        this.markerView = new LineMarkerView(context);
        RateLineChart rateLineChart = (RateLineChart) holder.itemView.findViewById(R.id.lineChart);
        rateLineChart.setMarkerView(this.markerView);
        ((TextView) holder.itemView.findViewById(R.id.tvLabel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dateType and statusColor fields are read when the label is tapped, not when
                // the card is bound, so later setter calls affect cards already on screen.
                NormalRateActivity.companion.start(context, dateType, statusColor);
            }
        });
        ((ImageView) holder.itemView.findViewById(R.id.imgGreenLegend)).setColorFilter(context.getResources().getColor(R.color.green_00c97c));
        MultiTypeAdapter gridAdapter = new MultiTypeAdapter();
        gridAdapter.register(NormalRateModel.GridItemModel.class, new NormalRatePercentAdapter());
        ArrayList<NormalRateModel.GridItemModel> analysis = model.getAnalysis();
        // A null analysis list becomes an empty one, so the grid shows no cells instead of
        // receiving null.
        if (analysis == null) {
            analysis = new ArrayList<>();
        }
        gridAdapter.setItems(analysis);
        // Four columns, so for example ten analysis items fill two full rows and a third row of
        // two.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        RecyclerView recyclerView = (RecyclerView) holder.itemView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(gridAdapter);
        ((TextView) holder.itemView.findViewById(R.id.tvType)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView typeView = (TextView) holder.itemView.findViewById(R.id.tvType);
                showChartTypePopup(holder, typeView, model);
            }
        });
    }

    /**
     * Entry point for every bind. An empty payload list means a full rebind, which runs first.
     * Then, with or without a payload such as the one sent after a popup choice, the type caption
     * is set and the chart is redrawn for the model's current type.
     */
    @Override
    protected void onBindViewHolder(NormalRateViewHolder holder, NormalRateModel model, List<Object> list) {
        if (list.size() == 0) {
            onBindViewHolder(holder, model);
        }
        TextView tvType = (TextView) holder.itemView.findViewById(R.id.tvType);
        Context context = holder.itemView.getContext();
        tvType.setText(model.getChartTypeStr(context));
        RateLineChart rateLineChart = (RateLineChart) holder.itemView.findViewById(R.id.lineChart);
        drawChart(rateLineChart, model);
    }

    @Override
    protected NormalRateViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Inflated without attaching it to the parent, because the RecyclerView attaches the view
        // itself.
        return new NormalRateViewHolder(inflater.inflate(R.layout.item_normal_rate, parent, false));
    }

    // time is in epoch seconds
    private final String formatTimeLabel(Context context, Long time, int dataType) {
        // dataType 1 gives hour of day plus a suffix, 2 gives "month.day", 3 gives a seven-day
        // span, 4 gives month plus a suffix, and anything else gives "--". MONTH is zero-based,
        // hence +1, and the fields are read in the default time zone.
        String label;
        // The null check comes before the type switch, so a null time yields an empty label even
        // when the type is unknown.
        if (time == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time.longValue() * 1000);
        switch (dataType) {
            case 1:
                label = new StringBuffer().append(calendar.get(Calendar.HOUR_OF_DAY)).append(context.getString(R.string.hour2)).toString();
                break;
            case 2:
                label = new StringBuffer().append(calendar.get(Calendar.MONTH) + 1).append(".").append(calendar.get(Calendar.DAY_OF_MONTH)).toString();
                break;
            case 3: {
                String start = new StringBuffer().append(calendar.get(Calendar.MONTH) + 1).append(".").append(calendar.get(Calendar.DAY_OF_MONTH)).toString();
                // Adding six days lets Calendar roll over the month, so a start of 3.28 gives the
                // label "3.28 - 4.3".
                calendar.add(Calendar.DAY_OF_MONTH, 6);
                label = new StringBuffer().append(start).append(" - ").append(calendar.get(Calendar.MONTH) + 1).append(".").append(calendar.get(Calendar.DAY_OF_MONTH)).toString();
                break;
            }
            case 4:
                label = new StringBuffer().append(calendar.get(Calendar.MONTH) + 1).append(context.getString(R.string.month_2)).toString();
                break;
            default:
                return "--";
        }
        return label;
    }

    /**
     * Redraws the chart for the model's current type. It finds the first incoming and the first
     * outgoing series whose type matches, installs an axis label formatter over them, clears the
     * chart and marks the current x position. Each series is added as a line only when its x
     * values and its values have the same length. Either series may be missing, and that line is
     * then left out.
     */
    private final void drawChart(final RateLineChart chart, final NormalRateModel model) {
        // Cleared first, so a series that is left out below keeps no points from an earlier draw.
        this.markerView.clearData();
        NormalRateModel.ChartModel chartModel = null;
        ArrayList<NormalRateModel.ChartModel> chart_in = model.getChart_in();
        if (chart_in != null) {
            Iterator<NormalRateModel.ChartModel> it = chart_in.iterator();
            while (it.hasNext()) {
                NormalRateModel.ChartModel next = it.next();
                // Only the first match is used; any later series with the same type is ignored.
                if (next.getType() == model.getMChartType()) {
                    chartModel = next;
                    break;
                }
            }
        }
        ArrayList<NormalRateModel.ChartModel> chart_out = model.getChart_out();
        NormalRateModel.ChartModel outModel = null;
        if (chart_out != null) {
            Iterator<NormalRateModel.ChartModel> it2 = chart_out.iterator();
            while (it2.hasNext()) {
                NormalRateModel.ChartModel next = it2.next();
                if (next.getType() == model.getMChartType()) {
                    outModel = next;
                    break;
                }
            }
        }
        XAxis xAxis = chart.getXAxis();
        final NormalRateModel.ChartModel finalInModel = chartModel;
        final NormalRateModel.ChartModel finalOutModel = outModel;
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public final String getFormattedValue(float value, AxisBase axisBase) {
                // labels come from the outgoing series, or the incoming one when that is empty
                NormalRateModel.ChartModel labelModel;
                ArrayList<Long> outXAxis;
                if (finalOutModel != null && (outXAxis = finalOutModel.getX_axis()) != null && !outXAxis.isEmpty()) {
                    labelModel = finalOutModel;
                } else {
                    labelModel = finalInModel;
                }
                ArrayList<Long> labelXAxis;
                int size = (labelModel != null && (labelXAxis = labelModel.getX_axis()) != null) ? labelXAxis.size() : 0;
                // Truncates the axis value, so 2.7 reads entry 2.
                int index = (int) value;
                Long time;
                // An index past the list, a null chosen series or a null entry yields "".
                if (size > index) {
                    time = (labelModel != null && labelModel.getX_axis() != null) ? labelModel.getX_axis().get(index) : null;
                } else {
                    time = null;
                }
                Context context = chart.getContext();
                // The chart type is read when the axis is drawn, not when the formatter was
                // installed.
                return formatTimeLabel(context, time, model.getMChartType());
            }
        });
        chart.clear();
        ArrayList<Long> x_axis;
        // hourly charts mark the current hour, the others the number of points
        int currentX = model.getMChartType() != 1 ? (chartModel == null || (x_axis = chartModel.getX_axis()) == null || x_axis.size() <= 0) ? 0 : x_axis.size() : Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // For example, a type-2 chart whose incoming series has 7 points marks 7, a type-1 chart
        // drawn at 14:05 marks 14, and a missing or empty incoming series marks 0.
        chart.setCurrentXValue((float) currentX);
        if ((chartModel != null ? chartModel.getX_axis() : null) != null) {
            int size2 = chartModel.getX_axis().size();
            ArrayList<Float> values = chartModel.getValues();
            // Mismatched lengths skip the line and leave the marker's incoming data cleared.
            if (values != null && size2 == values.size()) {
                List<Entry> list = new ArrayList<>();
                for (int index = 0; index < size2; index++) {
                    // Each entry uses its list index both as x and as its data, so x values match
                    // the indexes that the axis formatter reads.
                    list.add(new Entry((float) index, chartModel.getValues().get(index).floatValue(), Integer.valueOf(index)));
                }
                // Incoming line in blue; the last argument is true only for chart type 3.
                chart.addLine(list, Color.parseColor("#299aff"), model.getMChartType() == 3);
                this.markerView.setIndata(list);
            }
        }
        if ((outModel != null ? outModel.getX_axis() : null) != null) {
            int size3 = outModel.getX_axis().size();
            ArrayList<Float> values2 = outModel.getValues();
            if (values2 != null && size3 == values2.size()) {
                List<Entry> list2 = new ArrayList<>();
                for (int index = 0; index < size3; index++) {
                    list2.add(new Entry((float) index, outModel.getValues().get(index).floatValue(), Integer.valueOf(index)));
                }
                // The outgoing line is added after the incoming one, with the same rule for the
                // last argument.
                chart.addLine(list2, Color.parseColor("#00c97c"), model.getMChartType() == 3);
                this.markerView.setOutData(list2);
            }
        }
    }

    /**
     * Shows a dropdown list of chart types under the anchor. A choice updates the model, stores it
     * as the pending type and notifies this item with a payload. That payload reaches the payload
     * bind, which redraws only the caption and the chart.
     */
    private final void showChartTypePopup(final NormalRateViewHolder holder, View anchor, final NormalRateModel model) {
        View popupView = LayoutInflater.from(holder.itemView.getContext()).inflate(R.layout.layout_recyclerview, null, false);

        MultiTypeAdapter popupItemsAdapter = new MultiTypeAdapter();
        Context context = holder.itemView.getContext();
        popupItemsAdapter.setItems(model.getPopupItems(context));
        PopupAdapter popupAdapter = new PopupAdapter();
        popupItemsAdapter.register(PopupModel.class, popupAdapter);
        RecyclerView recyclerView = (RecyclerView) popupView.findViewById(R.id.popRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
        recyclerView.setAdapter(popupItemsAdapter);
        popupAdapter.setListener(new PopupAdapter.PopupSelectListener() {
            @Override
            public void onSelect(PopupModel item) {
                model.setMChartType(item.getValue());
                pendingChartType = Integer.valueOf(model.getMChartType());
                // The payload keeps the full bind from running again. The item's position is
                // looked up when the choice is made, not when the popup was built.
                getAdapter().notifyItemChanged(getPosition(holder), "update chart type");
            }
        });
        PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        PopupWindowCompat.showAsDropDown(popupWindow, anchor, 0, 0, Gravity.CENTER);
        popupAdapter.setPopup(popupWindow);
    }

}
