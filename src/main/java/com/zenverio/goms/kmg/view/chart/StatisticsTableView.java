/*
 * A square gauge view. It draws a green half-circle arc with a yellow segment from the left end,
 * then a pointer that turns from the left toward a target angle. boundary sets the end of the
 * yellow segment in degrees. count sets the angle where the pointer stops. Both come from XML
 * attributes or the setters. onMeasure fixes size from the width, and onDraw uses it for every
 * coordinate. The pointer turns in 2-degree steps, one step per redraw.
 */
package com.zenverio.goms.kmg.view.chart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zenverio.goms.appfmk.util.DisplayUtils;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.GOMSApplication;

public class StatisticsTableView extends View {

    /** 黄色与绿色弧线的分界角度 */
    int boundary = 0 ;
    
    /**
     * Target pointer angle in degrees, measured clockwise from the left end of the arc.
     */
    int count = 0;
    
    /**
     * Side length in pixels, set in onMeasure. It is 0 until the first measure.
     */
    int size;
    /**
     * Current pointer angle. It starts at 0 and only grows, by 2 per frame, until it reaches
     * count.
     */
    int rotation ;


    public StatisticsTableView(Context context) {
        super( context );
    }

    public StatisticsTableView(Context context, AttributeSet attrs) {

        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StatisticsTableView);

        if (a != null) {

            // 索引 0: 分界角度, 索引 1: 指针目标角度
            boundary = a.getInt(R.styleable.StatisticsTableView_boundaryAngle, 0);

            count = a.getInt(R.styleable.StatisticsTableView_pointerAngle, 0);

            a.recycle();
        }

    }

    /**
     * An AT_MOST or EXACTLY spec returns its size. An UNSPECIFIED spec returns the default, which
     * is 100 here.
     */
    private int measureSize(int defaultSize, int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        switch (mode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                return size;
            case MeasureSpec.UNSPECIFIED:
            default:
                return defaultSize;

        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DisplayUtils.dpToPx(GOMSApplication.getAppContext(),5));
        paint.setColor(getContext().getResources().getColor(R.color.green_00c97c));
        paint.setAntiAlias(true);

        // The arc is inset by size/20, using integer division, so the stroke is not clipped. For
        // example, size 200 gives the box 10,10,190,190.
        RectF ovalRectNowStatus = new RectF(size / 20, size / 20, size - size / 20, size - size / 20);
        // Starting at 180 degrees with a 180-degree sweep draws the upper half circle.
        canvas.drawArc(ovalRectNowStatus, 180, 180, false, paint);

        paint.setColor(getContext().getResources().getColor(R.color.yellow_f9a73c));

        // The yellow arc is drawn over the green one for the first boundary degrees, starting from
        // the left end.
        canvas.drawArc(ovalRectNowStatus, 180, boundary, false, paint);

        
        paint.setStrokeWidth(DisplayUtils.dpToPx(GOMSApplication.getAppContext(),1));
        paint.setStyle(Paint.Style.FILL);
        // Each draw below count advances 2 degrees and requests another draw. For example, count
        // 90 takes 45 frames to finish, and an odd count ends one degree past it.
        if(rotation < count){

            // The pointer stays yellow up to the boundary and turns green past it.
            if(rotation > boundary){
                paint.setColor(getContext().getResources().getColor(R.color.green_00c97c));
            }
            canvas.rotate(rotation,size/2,size/2);
            Path pointerPath = new Path();
            // At rotation 0 the pointer's tip lies at size*3/20 on the left, so turning it
            // clockwise follows the arc.
            pointerPath.moveTo(size / 20 + size / 10, size / 2);
            pointerPath.lineTo(size / 2 - size / 40, size / 2 - size / 40);
            pointerPath.lineTo(size / 2, size / 2);
            pointerPath.lineTo(size / 2 - size / 40, size / 2 + size / 40);

            pointerPath.close();
            canvas.drawPath(pointerPath, paint);

            rotation = rotation+2;
            invalidate();
        }else{
            if(rotation > boundary){
                paint.setColor(getContext().getResources().getColor(R.color.green_00c97c));
            }
            canvas.rotate(rotation,size/2,size/2);
            Path pointerPath = new Path();
            pointerPath.moveTo(size / 20 + size / 10, size / 2);
            pointerPath.lineTo(size / 2 - size / 40, size / 2 - size / 40);
            pointerPath.lineTo(size / 2, size / 2);
            pointerPath.lineTo(size / 2 - size / 40, size / 2 + size / 40);

            pointerPath.close();
            canvas.drawPath(pointerPath, paint);
        }
        

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = measureSize(100, widthMeasureSpec);
        int height = measureSize(100, heightMeasureSpec);


        // The height spec is ignored; the view is always a square sized from the width.
        size = width;
        setMeasuredDimension(size, size);
    }


    /**
     * Stores the value only. It shows on the next draw, and the pointer carries on from its
     * current rotation.
     */
    public void setBoundary (int boundary) {
        this.boundary = boundary;
    }
    
    public void setCount (int count) {
        this.count = count;
    }

}
