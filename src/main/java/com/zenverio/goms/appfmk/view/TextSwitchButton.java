/*
 * Custom-drawn two-position switch: a pill-shaped track in backgroundColor, a knob circle in
 * selectedColor over the left or right end, and a text label centered on each end. The state field
 * holds LEFT_STATE or RIGHT_STATE. selectLeft, selectRight and toggle change it and invalidate,
 * and onDraw reads it to place the knob and choose the text colors. Clicks toggle only after
 * setOnSwitchListener registers this view as its own click listener, and the listener is then
 * called after each toggle. onMeasure keeps a 2:1 width-to-height shape whenever at least one side
 * is free.
 */
package com.zenverio.goms.appfmk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.zenverio.android.util.ScreenUtils;
import com.zenverio.goms.appfmk.R;

// 文本切换按钮
public final class TextSwitchButton extends View implements View.OnClickListener {

    private static final int LEFT_STATE = 0;
    private static int RIGHT_STATE = 1;

    @Deprecated
    public static final Companion companion = new Companion(null);

    private int backgroundColor;
    private int borderWidth;
    private OnSwitchListener switchListener;
    private final Paint paint = new Paint();
    private int selectedColor;
    private String leftText = "";
    private String rightText = "";
    private int textSize;
    /**
     * Starts at 0, which is LEFT_STATE, so a new switch shows the left side selected.
     */
    private int state;

    public TextSwitchButton(Context context) {
        this(context, null);
    }

    public TextSwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextSwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkParameterIsNotNull(context, "context");
        init(context, attrs);
    }

    private final void init(Context context, AttributeSet attrs) {
        setEnabled(true);
        // One dp, used as the gap between the knob and the track edge and added twice to the
        // default width.
        borderWidth = ScreenUtils.dpToPx(context, 1);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.TextSwitchButton);
        // android:background is read as the track color for onDraw.
        backgroundColor = obtainStyledAttributes.getColor(R.styleable.TextSwitchButton_android_background, Color.BLACK);
        selectedColor = obtainStyledAttributes.getColor(R.styleable.TextSwitchButton_tsbSelectedColor, Color.WHITE);
        String leftLabel = obtainStyledAttributes.getString(R.styleable.TextSwitchButton_tsbLeftText);
        if (leftLabel != null) {
            leftText = leftLabel;
        }
        String rightLabel = obtainStyledAttributes.getString(R.styleable.TextSwitchButton_tsbRightText);
        if (rightLabel != null) {
            rightText = rightLabel;
        }
        // Falls back to 12sp when android:textSize is not given.
        textSize = obtainStyledAttributes.getDimensionPixelSize(R.styleable.TextSwitchButton_android_textSize, ScreenUtils.spToPx(context, 12.0F));
        obtainStyledAttributes.recycle();
        // Clears the real background so that only the shape drawn in onDraw shows.
        setBackgroundColor(Color.TRANSPARENT);
    }

    public final void selectLeft() {
        // Already on the left, the call does nothing and triggers no redraw.
        if (state != LEFT_STATE) {
            state = LEFT_STATE;
            invalidate();
        }
    }

    public final void setLabels(String left, String right) {
        Intrinsics.checkParameterIsNotNull(left, "leftText");
        Intrinsics.checkParameterIsNotNull(right, "rightText");
        leftText = left;
        rightText = right;
        invalidate();
    }

    public final void selectRight() {
        if (state != (RIGHT_STATE)) {
            state = (RIGHT_STATE);
            invalidate();
        }
    }

    public final boolean isLeftSelected() {
        return state == LEFT_STATE;
    }

    public final boolean isRightSelected() {
        return state == (RIGHT_STATE);
    }

    public final void toggle() {
        if (isLeftSelected()) {
            selectRight();
        } else {
            selectLeft();
        }
    }

    @Override
    public void onClick(View view) {
        // The toggle runs before the callback, so a listener that calls isLeftSelected sees the
        // new state.
        toggle();
        OnSwitchListener onSwitchListener = switchListener;
        if (onSwitchListener != null) {
            onSwitchListener.onSwitch();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the height, divided as an int before conversion: a height of 31 gives a radius of
        // 15. The track is a circle at x=r, a rectangle from r to 3r and a circle at x=3r, so it
        // spans 4r, twice the height. With height 60, r is 30 and the track covers x 0 to 120.
        float radius = (float) (getHeight() / 2);
        paint.setColor(backgroundColor);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        if (canvas != null) {
            canvas.drawCircle(radius, radius, radius, paint);
        }
        float rightX = 3 * radius;
        RectF rectF = new RectF(radius, 0.0F, rightX, radius * (float) 2);
        if (canvas != null) {
            canvas.drawRect(rectF, paint);
        }
        if (canvas != null) {
            canvas.drawCircle(rightX, radius, radius, paint);
        }
        paint.setColor(selectedColor);
        float knobX;
        if (state == LEFT_STATE) {
            knobX = radius;
        } else {
            knobX = rightX;
        }
        if (canvas != null) {
            // Shrinking the knob by borderWidth leaves a ring of track color around it.
            canvas.drawCircle(knobX, radius, radius - ((float) borderWidth), paint);
        }
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSize);
        int leftColor;
        // The label under the knob uses the track color so it contrasts with the knob, and the
        // other label uses selectedColor on the track.
        if (state == LEFT_STATE) {
            leftColor = backgroundColor;
        } else {
            leftColor = selectedColor;
        }
        paint.setColor(leftColor);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Moves the baseline so the glyphs sit centered on the vertical middle. Example: ascent
        // -20 and descent 5 give (20-5)/2 = 7.5, so the baseline is drawn at radius + 7.5.
        float baselineOffset = (Math.abs(fontMetrics.ascent) - fontMetrics.descent) / ((float) 2);
        if (canvas != null) {
            canvas.drawText(leftText, radius, radius + baselineOffset, paint);
        }
        int rightColor;
        if (state == RIGHT_STATE) {
            rightColor = backgroundColor;
        } else {
            rightColor = selectedColor;
        }
        paint.setColor(rightColor);
        if (canvas != null) {
            canvas.drawText(rightText, rightX, radius + baselineOffset, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // With both sides free: 30dp tall, 60dp plus two borders wide. Otherwise the free side
        // follows the fixed one at 2:1.
        if ((widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) && (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED)) {
            int defaultHeight = ScreenUtils.dpToPx(getContext(), 30);
            // Example at density 2 with a 1dp border: the height is 60px and the width is 120 +
            // 2*2 = 124px.
            setMeasuredDimension((defaultHeight * 2) + (borderWidth * 2), defaultHeight);
        } else if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) {
            // Only the height is fixed: a height of 40 gives an 80x40 view.
            setMeasuredDimension(heightSize * 2, heightSize);
        } else if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            // Only the width is fixed: a width of 100 gives a 100x50 view.
            setMeasuredDimension(widthSize, widthSize / 2);
        } else {
            // Both sides exact: the default View measurement uses the given sizes.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public final void setOnSwitchListener(OnSwitchListener onSwitchListener) {
        Intrinsics.checkParameterIsNotNull(onSwitchListener, "listener");
        switchListener = onSwitchListener;
        // Click handling is attached only here, so without a listener, taps do not toggle.
        setOnClickListener(this);
    }

    public final void setSelectedColor(int color) {
        selectedColor = color;
        // The new color appears on the next draw that invalidate schedules.
        invalidate();
    }

    private static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public interface OnSwitchListener {
        void onSwitch();
    }
}
