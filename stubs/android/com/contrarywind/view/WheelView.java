// Stand-in for contrarywind WheelView (com.contrarywind.view.WheelView): a vertical wheel of items drawn
// as rows of text; dragging turns it, and on release it settles on the row in the middle.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {
    public enum DividerType { FILL, WRAP }

    private static final int VISIBLE_ROWS = 5;

    private WheelAdapter adapter;
    private OnItemSelectedListener listener;
    private int selected;
    private float offset;
    private float lastY;
    private boolean cyclic;
    private String label;
    private boolean centerLabelOnly;
    private int gravity = Gravity.CENTER;
    private float lineSpacingMultiplier = 1.6f;
    private int textColorCenter = 0xFF2a2a2a;
    private int textColorOut = 0xFFa8a8a8;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint divider = new Paint();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
        divider.setColor(0xFFd5d5d5);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        selected = Math.max(0, Math.min(selected, getItemsCount() - 1));
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    public void setCurrentItem(int currentItem) {
        selected = Math.max(0, Math.min(currentItem, getItemsCount() - 1));
        offset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return selected;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void isCenterLabel(boolean isCenterLabel) {
        this.centerLabelOnly = isCenterLabel;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setTextSize(float size) {
        if (size > 0) paint.setTextSize(size * getResources().getDisplayMetrics().scaledDensity);
        requestLayout();
    }

    public void setTypeface(Typeface font) {
        paint.setTypeface(font);
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        if (lineSpacingMultiplier > 0) this.lineSpacingMultiplier = lineSpacingMultiplier;
        requestLayout();
    }

    public void setDividerColor(int dividerColor) {
        divider.setColor(dividerColor);
    }

    /**
     * Ignored here, so dividers always span the full width. Contrarywind WheelView draws WRAP
     * dividers only as wide as the text.
     */
    public void setDividerType(DividerType dividerType) {
    }

    public void setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
    }

    public void setTextColorOut(int textColorOut) {
        this.textColorOut = textColorOut;
    }

    private float rowHeight() {
        return paint.getTextSize() * lineSpacingMultiplier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (rowHeight() * VISIBLE_ROWS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    /** The item index at a row distance from the selected one, or -1 beyond the ends. */
    private int indexAt(int delta) {
        int count = getItemsCount();
        if (count == 0) return -1;
        int i = selected + delta;
        if (cyclic) return ((i % count) + count) % count;
        return i >= 0 && i < count ? i : -1;
    }

    private String textOf(int index, boolean center) {
        Object item = adapter.getItem(index);
        String text = item == null ? "" : String.valueOf(item);
        if (label != null && (center || !centerLabelOnly)) text += label;
        return text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getItemsCount() == 0) return;
        float row = rowHeight();
        float middle = getHeight() / 2f;
        canvas.drawLine(0, middle - row / 2, getWidth(), middle - row / 2, divider);
        canvas.drawLine(0, middle + row / 2, getWidth(), middle + row / 2, divider);
        int shift = Math.round(offset / row);
        float rest = offset - shift * row;
        // Rows are drawn flat and evenly spaced here, with no curve or scaling, whereas
        // contrarywind WheelView draws its items on a drum that shrinks them toward the edges.
        for (int d = -VISIBLE_ROWS / 2 - 1; d <= VISIBLE_ROWS / 2 + 1; d++) {
            int index = indexAt(d + shift);
            if (index < 0) continue;
            float y = middle + d * row - rest;
            boolean center = d == 0;
            paint.setColor(center ? textColorCenter : textColorOut);
            String text = textOf(index, center);
            float w = paint.measureText(text);
            float x = (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT ? getPaddingLeft()
                    : (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT ? getWidth() - getPaddingRight() - w
                    : (getWidth() - w) / 2;
            canvas.drawText(text, x, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getItemsCount() == 0) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += lastY - event.getY();
                lastY = event.getY();
                invalidate();
                return true;
            // Release settles at once on the nearest row with no fling, unlike contrarywind
            // WheelView, which keeps turning with the speed of the release before it settles.
            default:
                int target = indexAt(Math.round(offset / rowHeight()));
                if (target < 0) target = offset < 0 ? 0 : getItemsCount() - 1;
                offset = 0;
                if (target != selected) {
                    selected = target;
                    if (listener != null) listener.onItemSelected(selected);
                }
                invalidate();
                return true;
        }
    }
}
