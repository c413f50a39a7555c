/*
 * Draws a wind dial: a shadowed white disc, a dark bar through the center along the wind
 * direction, a small white center disc showing speed above gust, and a narrow dark pointer from
 * near the center to the rim. setWind stores the three values, turns direction and speed into
 * screen angles through updateAngles, and redraws. Angles are degrees clockwise from the positive
 * x axis, since screen y grows downward, and 270 is added so an input of 0 points straight up. The
 * pointer's angle is derived from the speed value in the same way.
 */
package com.zenverio.goms.kmg.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.zenverio.android.util.ScreenUtils;
import com.zenverio.goms.kmg.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 跑道风向显示View
 *
 */
public final class RunwayWindView extends View {
    private final Paint paint = new Paint();
    private Context context;

    private int speed;                                      //风速
    private float gust;                                     //阵风
    private int direction;                                  //风向

    /**
     * Screen angles cached for onDraw and recomputed whenever the wind values change.
     */
    private int speedAngle;
    private int directionAngle;

    public RunwayWindView(Context context) {
        this(context, null);
    }

    public RunwayWindView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RunwayWindView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Kept for dp/sp conversion and color lookups while drawing.
        this.context = context;

        // With the default zero values, both angles start at 270, pointing up.
        updateAngles();
    }

    private int normalizeAngle(int angle) {
        // Subtracts 360 once only, so inputs below 720 end in 0..359 and negative angles pass
        // through unchanged; e.g. 350 + 270 = 620 becomes 260.
        return angle >= 360 ? angle - 360 : angle;
    }

    private Point polarPoint(int cx, int cy, int r, int angle) {
        Point point = new Point();
        // Polar to screen coordinates, truncated to whole pixels; e.g. center (100, 100), r 50 and
        // angle 270 give (100, 50).
        point.x = cx + (int) (Math.cos(angle * Math.PI / 180) * r);
        point.y = cy + (int) (r * Math.sin(angle * Math.PI / 180));
        return point;
    }

    /**
     * Returns four points in path order: the tip at distance from the center, a side point 5
     * degrees clockwise and length inside the rim, the rim point on the axis, and the side point 5
     * degrees counter-clockwise. Joined in that order they form a thin kite.
     */
    private List<Point> arrowPoints(int cx, int cy, int sr, int distance, int angle) {
        List<Point> pointList = new ArrayList<>();
        int offset = 3;
        // offset is in dp; it sets how far the two side points sit inside the rim.
        int length = ScreenUtils.dpToPx(context, offset);

        Point point = polarPoint(cx, cy, distance, angle);                  //尖角
        pointList.add(point);

        point = polarPoint(cx, cy, sr - length, normalizeAngle(angle + 5)); //正
        pointList.add(point);

        point = polarPoint(cx, cy, sr, angle);                              //中
        pointList.add(point);

        // Adding 360 before subtracting 5 keeps the angle non-negative; e.g. 0 becomes 355.
        point = polarPoint(cx, cy, sr - length, normalizeAngle(angle + 360 - 5));   //负
        pointList.add(point);

        return pointList;
    }

    private void updateAngles() {
        this.speedAngle = normalizeAngle(speed + 270);
        this.directionAngle = normalizeAngle(direction + 270);
    }

    /**
     * All three values are stored before updateAngles and invalidate, so the next onDraw sees a
     * consistent set.
     */
    public void setWind(int direction, int speed, float gust) {
        this.direction = direction;
        this.speed = speed;
        this.gust = gust;
        updateAngles();
        invalidate();
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The dial sits in the top-left square whose side is the smaller of width and height.
        int cx = Math.min(getWidth(), getHeight()) / 2;
        int cy = cx;
        int margin = 5;
        int innerCircleRadius = ScreenUtils.dpToPx(context, 15);
        int windMargin = ScreenUtils.dpToPx(context, margin);
        // The bar and pointer end 5dp inside the dial's edge.
        int radius = cx - windMargin;

        paint.setAntiAlias(true);
        // 设置阴影
        float shadowValue = 1.0f;
        float borderStroke = ScreenUtils.dpToPxFloat(context, 0.5f);
        float shadowSize = ScreenUtils.dpToPxFloat(context, shadowValue);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(context.getResources().getColor(R.color.gray_e4e4e4));
        paint.setStrokeWidth(borderStroke);
        paint.setShadowLayer(shadowSize, 0, 0, context.getResources().getColor(R.color.gray_94a4a4a4));
        // Paint shadow layers on shapes are drawn by software rendering, hence the software layer,
        // set again on every draw.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        // The outline radius leaves room for the shadow and the stroke inside the view bounds.
        if (canvas != null) canvas.drawCircle(cx, cy, cx - shadowSize - borderStroke, paint);
        // The shadow is cleared so the later shapes and text draw without it.
        paint.clearShadowLayer();

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        // The white fill is one stroke width smaller than the outline, so the border line stays
        // visible.
        if (canvas != null) canvas.drawCircle(cx, cy, cx - shadowSize - borderStroke * 2, paint);

        Point p1 = polarPoint(cx, cy, radius, directionAngle);
        // The opposite rim point, 180 degrees away, so the bar crosses the whole dial.
        Point p2 = polarPoint(cx, cy, radius, directionAngle < 180 ? directionAngle + 180 : directionAngle - 180);

        paint.setColor(context.getResources().getColor(R.color.bg_333945));
        paint.setStrokeWidth(ScreenUtils.dpToPxFloat(context, 3.0f));
        if (canvas != null) {
            canvas.drawLine(p1.x, p1.y, p2.x, p2.y, paint);
        }
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        if (canvas != null) {
            // The center disc is drawn over the middle of the bar to leave a clear area for the
            // two labels.
            canvas.drawCircle(cx, cy, innerCircleRadius, paint);
        }

        String speedStr = String.valueOf(speed);
        // gust is a float, so it prints with a decimal, e.g. "12.0".
        String gustStr = String.valueOf(gust);
        int windFontMargin = ScreenUtils.dpToPx(getContext(), 1);

        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(ScreenUtils.spToPx(context, 10.0f));
        paint.setColor(context.getResources().getColor(R.color.bg_333945));
        paint.setTypeface(Typeface.DEFAULT_BOLD);

        if (canvas != null) {
            // The speed baseline is just above the center and the gust baseline one text size
            // below it, both centered by Align.CENTER.
            canvas.drawText(speedStr, cx, cy - windFontMargin / 2, paint);
            canvas.drawText(gustStr, cx, cy + paint.getTextSize() + windFontMargin / 2, paint);
        }

        // The pointer tip lies at three quarters of the inner disc radius and is drawn after the
        // disc, so it overlaps the disc.
        List<Point> arrowPoints = arrowPoints(cx, cy, radius, innerCircleRadius * 3 / 4, speedAngle);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(context.getResources().getColor(R.color.bg_333945));
        Path path = new Path();
        int index = 0;
        // The first point starts the path and each later one adds a line; a FILL paint closes the
        // shape when it is drawn.
        for (Point p : arrowPoints) {
            if (index != 0) {
                path.lineTo(p.x, p.y);
            } else {
                path.moveTo(p.x, p.y);
            }
            index++;
        }
        if (canvas != null) canvas.drawPath(path, paint);
    }
}
