/*
 * Configures a ring-style pie chart with a vertical legend on the right and no slice labels, then
 * fills it from a list of CustomPieModel items. The constructor fixes all styling once, so setData
 * only builds the entries and colors and redraws. Until setData runs, the chart shows the loading
 * text.
 */
package com.zenverio.goms.kmg.view.chart;

import android.content.Context;
import android.util.AttributeSet;

import com.zenverio.goms.kmg.R;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.ArrayList;
import java.util.List;

public final class CustomPieChart extends PieChart {

    public CustomPieChart(Context context, AttributeSet attrs) {
        super(context, attrs);

        setNoDataText(context);
        Description description = getDescription();
        description.setEnabled(false);
        setExtraOffsets(5.0f, 5.0f, 5.0f, 5.0f);
        setDragDecelerationFrictionCoef(0.95f);
        setDrawHoleEnabled(true);
        // -1 is the ARGB int 0xFFFFFFFF, opaque white, used for both the hole and the translucent
        // ring around it.
        setHoleColor(-1);
        setTransparentCircleColor(-1);
        setTransparentCircleAlpha(90);
        // A hole at 78% and a translucent circle at 80% of the radius leave a thin 2% halo, and
        // the slices fill only the outer band.
        setHoleRadius(78.0f);
        setTransparentCircleRadius(80.0f);
        setRotationAngle(0.0f);
        setRotationEnabled(true);
        setHighlightPerTapEnabled(false);
        animateY(1000, Easing.EasingOption.EaseInOutQuad);
        Legend l = getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7.0f);
        l.setYEntrySpace(0.0f);
        l.setYOffset(0.0f);
        l.setTextColor(context.getResources().getColor(R.color.bg_333945));
        l.setTextSize(13.0f);
        setDrawEntryLabels(false);
    }

    public final void setData(List<CustomPieModel> modelList) {
        ArrayList<PieEntry> entries = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();

        // entries and colors grow in lockstep, so the color at position i paints slice i; an empty
        // list yields a data set with no slices.
        for (final CustomPieModel entry: modelList) {
            entries.add(new PieEntry(entry.getValue(), entry.getText()));
            colors.add(entry.getColor());
        }

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(3.0f);
        dataSet.setSelectionShift(5.0f);
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        // The percent formatter only takes effect if drawing values is turned back on, since the
        // next line hides value text.
        data.setValueFormatter(new PercentFormatter());
        data.setDrawValues(false);
        setData(data);
        // Clears any previous highlight, whose index may not exist in the new data.
        highlightValues(null);
        invalidate();
    }

    public final void setNoDataText(Context context) {
        setNoDataText(context.getString(R.string.loading_3));
    }
}
