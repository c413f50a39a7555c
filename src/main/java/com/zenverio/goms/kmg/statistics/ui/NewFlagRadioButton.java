/*
 * A RadioButton that can draw a small red dot beside the centre of its top icon to mark something
 * new. setNewMsgFlag stores the flag and asks for a redraw, and onDraw paints the dot over the
 * normal content while the flag is set. The constructor sets the dot's radius from a dimension
 * resource and its horizontal offset from the top icon's width.
 */
package com.zenverio.goms.kmg.statistics.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.zenverio.goms.kmg.R;

public final class NewFlagRadioButton extends RadioButton {

    private Paint flagPaint;
    /**
     * Dot radius in pixels, taken from the blank_3dp dimension resource.
     */
    private float flagRadius;
    /**
     * Horizontal distance of the dot's centre from the button's centre, in pixels.
     */
    private float flagOffsetX;
    private boolean newMsgFlag;

    public final boolean getNewMsgFlag() {
        return this.newMsgFlag;
    }

    public final void setNewMsgFlag(boolean isNew) {
        this.newMsgFlag = isNew;
        // invalidate makes the view redraw, so the dot appears or disappears without other
        // changes.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The dot is drawn after the button's own content, so it paints over the text and the
        // icon.
        super.onDraw(canvas);
        // 在顶部图标右上方绘制红点
        if (newMsgFlag && canvas != null) {
            // For a 200 px wide button and a 24 px top icon the offset is 4 + 12 = 16, so the dot
            // is centred at x = 116 and at y = the top padding.
            canvas.drawCircle((float) (getWidth() / 2) + flagOffsetX, (float) getPaddingTop(), flagRadius, flagPaint);
        }
    }

    public NewFlagRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        flagPaint = new Paint();
        Intrinsics.checkParameterIsNotNull(context, "context");
        flagRadius = (float) context.getResources().getDimensionPixelOffset(R.dimen.blank_3dp);
        flagOffsetX = 5.0F;
        flagPaint.setColor(Color.RED);
        flagPaint.setAntiAlias(true);
        // Index 1 of the compound drawables is the top one; a button without a top icon falls back
        // to an offset of 5 px.
        Drawable drawable = getCompoundDrawables()[1];
        Rect bounds;
        if (drawable != null) {
            bounds = drawable.getBounds();
        } else {
            bounds = null;
        }
        if (bounds != null) {
            float extraOffset = 4.0F;
            int width = bounds.width();
            // The icon width is halved in integer arithmetic, so a 25 px icon gives 12 + 4 = 16
            // px.
            flagOffsetX = extraOffset + (float) (width / 2);
        } else {
            flagOffsetX = 5.0F;
        }
    }

    public NewFlagRadioButton(Context context, AttributeSet attrs, int mask, DefaultConstructorMarker marker) {
        // When bit 2 of mask is set, attrs is replaced with null; otherwise it is passed on
        // unchanged. The marker is not read.
        this(context, (mask & 2) != 0 ? (AttributeSet) null : attrs);
    }

}
