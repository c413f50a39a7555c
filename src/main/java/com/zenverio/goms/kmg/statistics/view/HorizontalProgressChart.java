/*
 * Draws one horizontal bar split into coloured segments, one per ProgressEntity, inside a rounded
 * clip. onMeasure takes the full width minus padding on both sides and a fixed bar height, and
 * sets the bounds onDraw needs; until then the view draws only the default View content. Each
 * segment's width is its ratio times the bar width, less the space gap.
 */
package com.zenverio.goms.kmg.statistics.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zenverio.goms.kmg.util.GeneralUtils;

import java.util.ArrayList;
import java.util.List;

public class HorizontalProgressChart extends View {
    private int barHeight;
    GeneralUtils dimens;
    private RectF bounds;
    private int space = 0;
    private float padding = 0;
    private float cornerRadius;
    private List<ProgressEntity> entityList = new ArrayList<>();
    private Paint paint;

    public HorizontalProgressChart(Context context) {
        this(context, null);
    }

    public HorizontalProgressChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalProgressChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        dimens = new GeneralUtils(getContext());
        padding = dimens.dpToPxByDpi(10);
        barHeight = dimens.dpToPxByDpi(25);
        cornerRadius = dimens.dpToPxByDpi(5);

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
    }

    private boolean isReady() {
        return entityList != null && bounds != null;
    }

    public List<ProgressEntity> getEntityList() {
        return entityList;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isReady()) {
            Path path = new Path();
            path.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);

            // Clipping to the rounded rectangle rounds the bar's outer corners while the segments
            // stay plain rectangles.
            canvas.clipPath(path);

            // An empty list gets one full-width segment in the default colour; it is added to the
            // list itself, so it stays there after this draw.
            if (entityList.size() == 0) {
                ProgressEntity entity = new ProgressEntity();
                entity.ratio = 1;
                entityList.add(entity);
            }

            float left = 0;
            for (int i = 0; i < entityList.size(); i++) {
                paint.setColor(entityList.get(i).color);

                // Example: width 300, ratios 0.5 and 0.5, space 4: the first segment spans 0 to
                // 146 past bounds.left, and the next starts at 150 and ends at 296.
                RectF rectF = new RectF(bounds.left + left, 0, bounds.left + left + entityList.get(i).ratio * bounds.width() - space, barHeight);
                canvas.drawRect(rectF, paint);

                left = left + rectF.width() + space;
            }

        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // The height spec is ignored; the view is always barHeight tall.
        bounds = new RectF(padding, 0, widthSize - padding, barHeight);
        setMeasuredDimension(widthSize, barHeight);
    }

    public void setEntityList(List<ProgressEntity> entityList) {
        this.entityList = entityList;
    }

    public void setSpace(int space) {
        this.space = space;
    }

    /**
     * ratio is the fraction of the bar width a segment takes; ratios summing to 1 fill the bar.
     */
    public static class ProgressEntity {
        public float weight = 1;
        public int color = 0xFF238DFB;
        public float ratio = 1;
    }
}
