/*
 * Draws one bar per entry in density, each in an equal slot of the view width, scaled so the
 * largest count fills the full height. setDataEndingAt copies the elements into its own lists and
 * invalidates, so later changes to the caller's lists do not show until it is called again.
 */
package com.zenverio.android.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 机场进出港(放行)密度: 每个整点一根柱子, 高度为该小时的架次; 已过去的小时(整点不晚于结束时间)用实色, 之后的用浅色
 */
public class AirportInOutDensityView extends View {

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Long> hourPoints = new ArrayList<>();
    private final List<Long> density = new ArrayList<>();
    private long endTime;

    public AirportInOutDensityView(Context context) {
        super(context);
    }

    public AirportInOutDensityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param hourPoints 各整点(秒)
     * @param density    各整点的架次, 与 hourPoints 一一对应
     * @param endTime    结束时间(秒), 之前的柱子为实色
     */
    public void setDataEndingAt(List<Long> hourPoints, List<Long> density, long endTime) {
        this.hourPoints.clear();
        this.hourPoints.addAll(hourPoints);
        this.density.clear();
        this.density.addAll(density);
        this.endTime = endTime;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = density.size();
        if (count == 0) return;
        // Starts at 1 so all-zero or null counts draw empty bars instead of dividing by zero.
        long max = 1;
        for (Long value : density) {
            if (value != null && value > max) max = value;
        }
        float slot = (float) getWidth() / count;
        float height = getHeight();
        for (int i = 0; i < count; i++) {
            long value = density.get(i) == null ? 0 : density.get(i);
            boolean past = i < hourPoints.size() && hourPoints.get(i) != null && hourPoints.get(i) <= endTime;
            barPaint.setColor(past ? Color.parseColor("#00c97c") : Color.parseColor("#8000c97c"));
            // Each bar covers the middle 60% of its slot, with 20% gaps on both sides; e.g. width
            // 1000 and 10 bars give slot 100, and the first bar runs from 20 to 80.
            float left = i * slot + slot * 0.2f;
            canvas.drawRect(left, height - height * value / max, left + slot * 0.6f, height, barPaint);
        }
    }
}
