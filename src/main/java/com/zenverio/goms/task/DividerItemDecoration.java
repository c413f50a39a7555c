/*
 * Draws RecyclerView dividers and reserves room for them: getItemOffsets adds dividerHeight pixels
 * to the right of each item when direction is VERTICAL and below it otherwise, and onDraw paints a
 * strip of that thickness into the gap for every visible child except the last. The drawable comes
 * from the theme's listDivider attribute or from a given resource.
 */
package com.zenverio.goms.task;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 用于定制 RecyclerView 的分隔线，横版、竖版
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    // 系统自带的分隔线属性
    private static final int[] attrs = new int[]{android.R.attr.listDivider};

    // 分隔线的样式：横向、竖向
    private int direction;

    // 分隔线对象
    private Drawable divider;

    // 分隔线高度
    private int dividerHeight = 1;

    // 绘制分隔线的画笔
    private Paint dividerPaint;

    /**
     * Rejects any direction other than RecyclerView.VERTICAL or HORIZONTAL; this constructor
     * leaves dividerHeight at 1 pixel whatever size the theme drawable has.
     */
    public DividerItemDecoration(Context context, int direction) {

        if (direction != RecyclerView.VERTICAL && direction != RecyclerView.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }

        this.direction = direction;

        // 使用系统自带的分隔线
        TypedArray a = context.obtainStyledAttributes(attrs);

        // Can be null when the theme defines no listDivider; the draw loops skip a null drawable.
        divider = a.getDrawable(0);

        a.recycle();
    }

    public DividerItemDecoration(Context context, int direction, int drawbleResId) {

        this(context, direction);

        // 使用自定义的分隔线
        divider = ContextCompat.getDrawable(context, drawbleResId);
        // Thickness becomes the drawable's intrinsic height, which is also the strip width when
        // the direction is VERTICAL.
        dividerHeight = divider.getIntrinsicHeight();
    }

    /**
     * 绘制竖版的分隔线
     */
    private void drawHorizontalLines(Canvas c, RecyclerView parent) {

        int left = parent.getPaddingLeft();
        int right = parent.getMeasuredWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();

        // Stops one short of childCount, so nothing is drawn after the last visible child, and
        // nothing at all with a single child.
        for (int i = 0; i < childCount - 1; i++) {

            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The strip sits just past the child's bottom margin, inside the reserved gap: a child
            // ending at 200 with bottomMargin 8 and dividerHeight 2 gets a strip from 208 to 210.
            int top = child.getBottom() + params.bottomMargin;

            int bottom = top + dividerHeight;

            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }

            if (dividerPaint != null) {
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }

    /**
     * 绘制横版的分隔线
     */
    private void drawVerticalLines(Canvas c, RecyclerView parent) {

        int top = parent.getPaddingTop();
        int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();

        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount - 1; i++) {

            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Same as the horizontal case, but placed beside the child's right margin.
            int left = child.getRight() + params.rightMargin;

            int right = left + dividerHeight;

            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }

            if (dividerPaint != null) {
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

        super.onDraw(c, parent, state);

        // VERTICAL draws strips beside items, matching the right-side offset getItemOffsets
        // reserves.
        if (direction == RecyclerView.VERTICAL) {
            drawVerticalLines(c, parent);
        } else {
            drawHorizontalLines(c, parent);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        super.getItemOffsets(outRect, view, parent, state);

        // Reserves dividerHeight where onDraw draws the line: right of each item for VERTICAL,
        // below it for any other direction.
        if (direction == RecyclerView.VERTICAL) {
            outRect.set(0, 0, dividerHeight, 0);
        } else {
            outRect.set(0, 0, 0, dividerHeight);
        }
    }
}
