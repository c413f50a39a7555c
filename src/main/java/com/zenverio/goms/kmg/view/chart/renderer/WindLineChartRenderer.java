package com.zenverio.goms.kmg.view.chart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

import java.util.Map;

/**
 * 风速折线: 每个点画一个箭头代替圆点, 箭头方向取 entry 数据里的 "orientation"(角度)
 */
public class WindLineChartRenderer extends LineChartRenderer {

    public WindLineChartRenderer(LineDataProvider chart, ChartAnimator animator, com.github.mikephil.charting.utils.ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    protected void drawCircles(Canvas c) {
        LineData data = mChart.getLineData();
        if (data == null) return;
        float size = Utils.convertDpToPixel(6f);
        Path arrow = new Path();
        arrow.moveTo(0, -size);
        arrow.lineTo(size * 0.6f, size);
        arrow.lineTo(0, size * 0.5f);
        arrow.lineTo(-size * 0.6f, size);
        arrow.close();
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (ILineDataSet set : data.getDataSets()) {
            if (!set.isVisible()) continue;
            Transformer t = mChart.getTransformer(set.getAxisDependency());
            for (int i = 0; i < visibleCount(set); i++) {
                Entry e = set.getEntryForIndex(i);
                if (!(e.getData() instanceof Map)) continue;
                Object orientation = ((Map<?, ?>) e.getData()).get("orientation");
                float x = t.pixelX(e.getX()), y = t.pixelY(e.getY() * mAnimator.getPhaseY());
                if (x < mViewPortHandler.contentLeft() - 1 || x > mViewPortHandler.contentRight() + 1) continue;
                mRenderPaint.setColor(set.getCircleColor(i));
                int saveId = c.save();
                c.translate(x, y);
                c.rotate(orientation instanceof Number ? ((Number) orientation).floatValue() : 0f);
                c.drawPath(arrow, mRenderPaint);
                c.restoreToCount(saveId);
            }
        }
    }
}
