/*
 * Draws a grey track across the view, then overlays the flown part and the optional dot in the
 * given colour, all sized from the view height.
 */
package com.zenverio.goms.kmg.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A flight's route line: the part flown (progress percent) in the flight status colour, the rest
 * grey, and a dot where the plane is when showPlane is true.
 */
public class FlightHorizontalProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;
    private int color = Color.WHITE;
    private boolean showPlane;

    public FlightHorizontalProgressBar(Context context) {
        super(context);
    }

    public FlightHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress, int color, boolean showPlane) {
        // Out-of-range input is clamped, so 120 draws as 100 and -5 as 0; invalidate asks for a
        // redraw with the new values.
        this.progress = Math.max(0, Math.min(100, progress));
        this.color = color;
        this.showPlane = showPlane;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        float radius = getHeight() / 4f;
        float left = radius;
        float right = getWidth() - radius;
        // The line is inset by the dot radius at both ends so the dot stays inside the view.
        // Example: a 200×16 px view gives radius 4, a track from 4 to 196, and x = 100 at 50
        // percent.
        float x = left + (right - left) * progress / 100f;
        paint.setStrokeWidth(getHeight() / 8f);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(left, cy, right, cy, paint);
        paint.setColor(color);
        canvas.drawLine(left, cy, x, cy, paint);
        if (showPlane) {
            canvas.drawCircle(x, cy, radius, paint);
        }
    }
}
