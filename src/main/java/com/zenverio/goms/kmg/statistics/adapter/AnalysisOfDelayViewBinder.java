/*
 * Shows delay reasons of a ModelServiceQuality as a pie chart inside a multitype RecyclerView list
 * and opens ActivityAnalysisDelay from its "more" link. Each row is inflated by inflateViewHolder,
 * which also binds this binder to the row so the link's click reaches onViewClicked. bindData
 * turns every delay reason into a slice whose weight is its rate and whose label joins reason,
 * count and rate. The click reads the dateType and statusColor set from outside and the context
 * stored by the latest bind.
 */
package com.zenverio.goms.kmg.statistics.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.GOMSApplication;
import com.zenverio.goms.kmg.statistics.data.ModelServiceQuality;
import com.zenverio.goms.kmg.statistics.ui.ActivityAnalysisDelay;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.zenverio.goms.kmg.view.chart.CustomPieChart;
import com.zenverio.goms.kmg.view.chart.CustomPieModel;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 怕延业务模板
 */
public class AnalysisOfDelayViewBinder extends ItemViewBinder {

    /**
     * Assigned by bindData for every item, null or not. onViewClicked uses it to start the activity.
     */
    Context context;

    /**
     * Holds the pie chart that bindData fills with one slice per delay reason.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.chart_view)
        CustomPieChart chartView;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    protected AnalysisOfDelayViewBinder.ViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_statistic_analysis_of_delay, parent, false);
        // Binding the binder itself to the row wires tv_analysis_of_delay_status_more to
        // onViewClicked.
        ButterKnife.bind(this, root);
        return new AnalysisOfDelayViewBinder.ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindData((ViewHolder) holder, (ModelServiceQuality) item);
    }

    /**
     * Strips every "%" from the rate and parses the rest, e.g. "12.5%" gives 12.5f; text that is
     * not a number makes Float.parseFloat throw NumberFormatException.
     */
    private float parseRate(ModelServiceQuality quality, int index) {
        List<ModelServiceQuality.DelayReasonBean> reasons;
        String rate;
        reasons = quality.getDelay_reason();
        rate = reasons.get(index).getRate().replace("%", "");
        return Float.parseFloat(rate);
    }

    /**
     * Builds reason, count in brackets, then the raw rate, e.g. reason "Weather", count 3, rate
     * "12.5%" gives "Weather(3)12.5%".
     */
    private String buildReasonLabel(ModelServiceQuality quality, int index) {
        return quality.getDelay_reason().get(index).getDelay_reason() + "(" + quality.getDelay_reason().get(index).getCount() + ")" + quality.getDelay_reason().get(index).getRate();
    }

    protected void bindData(final ViewHolder holder, final ModelServiceQuality item) {
        context = holder.chartView.getContext();
        // A null item only sets the no_data text and leaves any earlier chart data in place.
        if (item == null) {
            holder.chartView.setNoDataText(holder.chartView.getContext().getResources().getString(R.string.no_data));
            return;
        }
        List<CustomPieModel> list = new ArrayList<>();
        int size = item.getDelay_reason().size();
        for (int i = 0; i < item.getDelay_reason().size(); i++) {
            list.add(new CustomPieModel(parseRate(item, i), GeneralUtils.parseColorString(item.getDelay_reason().get(i).getColor()), buildReasonLabel(item, i)));
        }
        // a single reason without any count fills the whole chart
        if ((item.getDelay_reason().size() == 1) && item.getDelay_reason().get(0).getCount() == 0) {
            list.clear();
            // The single slice gets weight 100, replacing the 0 weight it would have from a zero
            // count.
            list.add(new CustomPieModel(100, GeneralUtils.parseColorString(item.getDelay_reason().get(0).getColor()), buildReasonLabel(item, 0)));
        }

        holder.chartView.setData(list);

        context = holder.chartView.getContext();

    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    /**
     * Sends dateType and statusColor as DATE_TYPE and STATUS_COLOR extras, and starts the activity
     * from the context stored by the latest bindData.
     */
    @OnClick({R.id.tv_analysis_of_delay_status_more})
    public void onViewClicked() {
        Intent intent = new Intent(GOMSApplication.getAppContext(), ActivityAnalysisDelay.class);
        intent.putExtra("DATE_TYPE",getDateType());
        intent.putExtra("STATUS_COLOR",getStatusColor());
        context.startActivity(intent);

    }

    /**
     * Defaults to 0 until setDateType is called.
     */
    private int dateType;

    public int getDateType() {
        return dateType;
    }

    public void setDateType(int dateType) {
        this.dateType = dateType;
    }

    /**
     * Defaults to -1 until setStatusColor is called, and that value is sent as STATUS_COLOR.
     */
    private int statusColor = -1;

    public int getStatusColor() {
        return statusColor;
    }

    public void setStatusColor(int statusColor) {
        this.statusColor = statusColor;
    }

}
