/*
 * Draws a circular progress ring sized from the smaller side of the view. setProgress and
 * setDescribe store their values and call invalidate, and onDraw rebuilds the stroke width, radius
 * and text sizes from the current size on every draw. It paints a grey full ring, then a blue arc
 * from the top, then the percent and the caption under it.
 */
package com.zenverio.goms.kmg.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top to progress percent, with the percent in the middle
 * and a short description under it.
 */
public class MyRoundProgressBar extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;
    private String describe = "";

    public MyRoundProgressBar(Context context) {
        this(context, null);
    }

    public MyRoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** 0-100 */
    public void setProgress(float progress) {
        // Clamps into 0..100, so 150 becomes 100 and -5 becomes 0, and the sweep never passes a
        // full circle.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setDescribe(String describe) {
        // A null caption is stored as an empty string, so drawText always gets a string.
        this.describe = describe == null ? "" : describe;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12;
        ringPaint.setStrokeWidth(stroke);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius leaves one stroke width inside the edge: with a 120 px square the stroke is
        // 10 and r is 50, so the stroke centred on r spans 45 to 55 and stays inside 60.
        float r = size / 2 - stroke;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        ringPaint.setColor(Color.parseColor("#E0E0E0"));
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(Color.parseColor("#00A0E9"));
        // -90 degrees is twelve o'clock, and 3.6 degrees per percent makes 25 percent sweep 90
        // degrees clockwise.
        canvas.drawArc(oval, -90, progress * 3.6f, false, ringPaint);
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextSize(size / 6);
        // The baseline is the centre, so the percent sits just above the middle; the float prints
        // with a decimal, e.g. 25.0%.
        canvas.drawText(progress + "%", cx, cy, textPaint);
        textPaint.setTextSize(size / 10);
        canvas.drawText(describe, cx, cy + size / 6, textPaint);
    }
}
