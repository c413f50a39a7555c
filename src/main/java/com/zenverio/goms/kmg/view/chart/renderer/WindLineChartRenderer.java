/*
 * Replaces the chart's point circles with wind arrows. For each drawn entry it reads an angle from
 * the entry's data map, rotates the canvas about the point by that angle, and draws a shaft with a
 * two-stroke head. Hidden data sets, sets with circles turned off, and entries without a numeric
 * orientation get no arrow.
 */
package com.zenverio.goms.kmg.view.chart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.Map;

/**
 * 风向折线：每个点画成指向风去向的箭头（Entry 的 data 中 "orientation"，角度），而不是圆点
 */
public class WindLineChartRenderer extends LineChartRenderer {

    public WindLineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    protected void drawCircles(Canvas c) {
        LineData data = mChart.getLineData();
        if (data == null) return;
        mRenderPaint.setStyle(Paint.Style.STROKE);
        for (ILineDataSet set : data.getDataSets()) {
            if (!set.isVisible() || !set.isDrawCirclesEnabled()) continue;
            Transformer t = mChart.getTransformer(set.getAxisDependency());
            // The arrow is as long as the circle's diameter. Example: a radius of 4 dp gives an 8
            // dp shaft from y + 4 dp to y − 4 dp, with head strokes ending 2 dp to each side and 2
            // dp below the tip.
            float length = Utils.convertDpToPixel(set.getCircleRadius()) * 2;
            mRenderPaint.setStrokeWidth(Utils.convertDpToPixel(1.5f));
            for (int i = 0; i < visibleCount(set); i++) {
                Entry e = set.getEntryForIndex(i);
                // Y is scaled by the animation phase, so the arrows rise with the line during an
                // animated entry.
                float x = t.pixelX(e.getX()), y = t.pixelY(e.getY() * mAnimator.getPhaseY());
                if (x < mViewPortHandler.contentLeft() - 1 || x > mViewPortHandler.contentRight() + 1) continue;
                Object orientation = e.getData() instanceof Map ? ((Map<?, ?>) e.getData()).get("orientation") : null;
                if (!(orientation instanceof Number)) continue;
                mRenderPaint.setColor(set.getCircleColor(i));
                // save and restore keep each rotation local to one arrow instead of letting it add
                // up across points.
                c.save();
                // 0 度朝上（北），顺时针旋转
                c.rotate(((Number) orientation).floatValue(), x, y);
                c.drawLine(x, y + length / 2, x, y - length / 2, mRenderPaint);
                c.drawLine(x, y - length / 2, x - length / 4, y - length / 4, mRenderPaint);
                c.drawLine(x, y - length / 2, x + length / 4, y - length / 4, mRenderPaint);
                c.restore();
            }
        }
    }
}
