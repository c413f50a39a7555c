/*
 * Draws a filled circle in a stored color on top of the text view's normal content. The color is
 * read once from the CirclePoint styleable at construction, white if unset, and setColor replaces
 * it and redraws. onDraw always paints with that stored color using one anti-aliased paint.
 */
package com.zenverio.goms.kmg.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.zenverio.goms.kmg.R;

public class CirclePointView extends AppCompatTextView {
    /**
     * Reused for every draw; only its color is changed per frame, and its default fill style makes
     * the circle solid.
     */
    private Paint paint = new Paint();
    private int color;

    public CirclePointView(Context context) {
        this(context, null);
    }

    public CirclePointView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupAttributes(attrs);
        paint.setAntiAlias(true);
    }

    private void setupAttributes(AttributeSet attrs) {
        // Obtain a typed array of attributes
        TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.CirclePoint,
                0, 0);
        // Extract custom attributes into member variables
        try {
            // Falls back to white when the layout sets no circleColor.
            color = a.getColor(R.styleable.CirclePoint_circleColor, Color.WHITE);
        } finally {
            // TypedArray objects are shared and must be recycled.
            a.recycle();
        }
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        // Center and radius come from the width alone, so the whole circle shows only when the
        // height is at least the width; e.g. width 40 gives radius 20 at (20, 20), and a height
        // below 40 crops its bottom.
        int cx = width / 2;
        int cy = cx;
        int radius = width / 2;
        paint.setColor(color);
        // Drawn after super.onDraw, so the circle covers any text.
        canvas.drawCircle(cx, cy, radius, paint);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }
}
