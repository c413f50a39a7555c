/*
 * Draws a ring gauge: a base circle, a progress arc running clockwise from 12 o'clock, small
 * tip-colored gaps at both ends of the arc, an optional description line and a bold percent label.
 * Colors and sizes come from the RoundPercentView styleable at construction. setPercent and
 * setProgressColor only change state and do not invalidate, so a redraw must be requested
 * separately. Above 100 the base ring takes the progress color and the arc shows only the excess
 * in the over-progress color. onMeasure keeps the view square when either side is wrap_content.
 */
package com.zenverio.goms.kmg.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;

import com.zenverio.android.util.ScreenUtils;
import com.zenverio.goms.kmg.R;

/**
 * 带描述的环形百分比 View
 *
 */
public final class RoundPercentView extends View {
    /**
     * Fixed at 100; values above it are drawn as a second lap in overProgressColor.
     */
    private final int maxPercent;                       //最大进度
    private float percent;                              //当前进度
    /**
     * Unclamped input, used only to choose between a number and "--" for the label.
     */
    private float rawPercent;

    private Paint paint;
    private float strokeWidth;                          //圆环宽度
    private int baseColor;                              //圆环底色
    private String description;                         //描述
    private int descriptionColor;                       //描述颜色
    private int descriptionSize;                        //描述大小
    private int textColor;                              //进度文字颜色
    private int textSize;                               //进度文字大小
    private int progressColor;                          //进度颜色
    private int overProgressColor;                      //超过 maxPercent 时可设置进度颜色
    private int tipColor;                               //提示色 进度两端间隔的颜色

    public RoundPercentView(Context context) {
        this(context, null);
    }

    public RoundPercentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundPercentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxPercent = 100;
        paint = new Paint();
        description = "";
        TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.RoundPercentView);
        baseColor = typeArray.getColor(R.styleable.RoundPercentView_rpvBaseColor, Color.GRAY);
        // Defaults are a 4dp ring, 15sp percent text and 12sp description, converted through
        // ScreenUtils.
        strokeWidth = typeArray.getDimensionPixelSize(R.styleable.RoundPercentView_rpvStrokeWidth, ScreenUtils.dpToPx(context, 4));
        progressColor = typeArray.getColor(R.styleable.RoundPercentView_rpvProgressColor, Color.GREEN);
        overProgressColor = typeArray.getColor(R.styleable.RoundPercentView_rpvOverProgressColor, Color.BLACK);
        textColor = typeArray.getColor(R.styleable.RoundPercentView_rpvTextColor, Color.GRAY);
        textSize = typeArray.getDimensionPixelSize(R.styleable.RoundPercentView_rpvTextSize, ScreenUtils.spToPx(context, 15.0F));
        // Read only when present, so without the attribute the description stays empty and no
        // description line is drawn.
        if (typeArray.hasValue(R.styleable.RoundPercentView_rpvDescription)) {
            description = typeArray.getString(R.styleable.RoundPercentView_rpvDescription);
        }
        descriptionColor = typeArray.getColor(R.styleable.RoundPercentView_rpvDescriptionColor, Color.GRAY);
        descriptionSize = typeArray.getDimensionPixelSize(R.styleable.RoundPercentView_rpvDescriptionSize, ScreenUtils.spToPx(context, 12.0F));
        tipColor = typeArray.getColor(R.styleable.RoundPercentView_rpvTipColor, Color.WHITE);
        typeArray.recycle();
    }

    public final RoundPercentView setPercent(float percent) {
        this.rawPercent = percent;
        // Negative input is drawn as 0 while rawPercent keeps the sign; e.g. -1 draws an empty
        // ring labelled "--".
        this.percent = percent > 0 ? percent : 0;
        return this;
    }

    public final RoundPercentView setProgressColor(@ColorInt int progressColor) {
        this.progressColor = progressColor;
        return this;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only the width is measured; center is also used as the y coordinate, so the ring assumes
        // a square view whose top padding equals its left padding.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int center = width / 2 + getPaddingLeft();
        // The stroke is subtracted so its outer edge meets the content bounds; e.g. width 200 and
        // stroke 8 give radius 96, with the outer edge at 100.
        float radius = (width - strokeWidth) / 2;

        // Above the maximum the whole background ring turns the progress color, showing a
        // completed first lap.
        int color = percent > maxPercent ? progressColor : baseColor;

        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);

        if (canvas != null) canvas.drawCircle(center, center, radius, paint);

        // The part shown on the current lap; e.g. 130 gives a sweep of 30.
        float sweep = percent > maxPercent ? percent - maxPercent : percent;

        // 水平中心, 文字绘制使用
        float centerX = center;
        RectF oval = new RectF(center - radius, center - radius, center + radius, center + radius);
        // Percent to degrees; e.g. a sweep of 25 gives 90 degrees.
        float angle = 360 * sweep / maxPercent;
        // The gap width is 0.5dp converted to pixels, and it is then passed to drawArc as a sweep
        // in degrees.
        float arcAngle = ScreenUtils.dpToPxFloat(getContext(), 0.5f);

        // Near the full mark the gap shrinks: when the remainder is at most 2 * arcAngle + 1, it
        // becomes 1 if the remainder exceeds 3, else 0; e.g. with arcAngle 1.5, percent 97 leaves
        // 3, so no gaps are drawn.
        if (maxPercent - percent <= arcAngle * 2 + 1) {
            arcAngle = maxPercent - percent > 2 * 1.f + 1 ? 1 : 0;
        }

        // Gaps are drawn only for a sweep above 3 and a nonzero gap: one ending exactly at 12
        // o'clock, and one starting 1 degree past the arc's end.
        if (arcAngle > 0 && sweep > 3) {
            // 启始不绘制的边缘
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(tipColor);
            paint.setStyle(Paint.Style.STROKE);
            if (canvas != null) canvas.drawArc(oval, -90 + 360 - arcAngle, arcAngle, false, paint);
            if (canvas != null) canvas.drawArc(oval, -90 + angle + 1, arcAngle, false, paint);
        }

        paint.setStrokeWidth(strokeWidth);
        // This local shadows the field so the over-limit color can be chosen per draw.
        int progressColor = percent > maxPercent ? overProgressColor : this.progressColor;
        paint.setColor(progressColor);
        paint.setStyle(Paint.Style.STROKE);
        if (canvas != null) canvas.drawArc(oval, -90, angle, false, paint);

        // 5dp spacing that separates the description from the number around the center.
        int margin = ScreenUtils.dpToPx(getContext(), 5);

        // 画描述
        if (!TextUtils.isEmpty(description)) {
            paint.setStrokeWidth(0);
            paint.setColor(descriptionColor);
            paint.setTextSize(descriptionSize);
            float widthTextSize = paint.measureText(description);
            // The baseline sits margin / 2 above the center, and the measured width centers the
            // text horizontally.
            if (canvas != null) canvas.drawText(description, centerX - widthTextSize / 2, center - margin / 2, paint);
        }

        //画文本数字
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        // percent is a float, so the label prints like "42.0%"; any negative raw input shows "--".
        String percentStr = rawPercent >= 0 ? percent + "%" : "--";

        float widthPercent = paint.measureText(percentStr);
        // Without a description the baseline is center + textSize / 2, which roughly centers the
        // number; with one, it is center + textSize + margin / 2, below the description.
        if (TextUtils.isEmpty(description)) {
            margin = textSize;
        } else {
            center += textSize;
        }
        if (canvas != null) canvas.drawText(percentStr, centerX - widthPercent / 2, center + margin / 2, paint);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // wrap_content on both sides gives a 170dp square; wrap_content on one side copies the
        // fixed side, and exact sizes on both go to the default measure.
        if ((widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) && (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED)) {
            //都是wrap_content的模式
            int defaultSize = ScreenUtils.dpToPx(getContext(), 170);
            setMeasuredDimension(defaultSize, defaultSize);
        } else if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) {
            //宽度为wrap_content，高度是给定的具体的值。
            setMeasuredDimension(heightSize, heightSize);
        } else if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            //宽度是给定的具体的值，高度为wrap_content。
            setMeasuredDimension(widthSize, widthSize);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
