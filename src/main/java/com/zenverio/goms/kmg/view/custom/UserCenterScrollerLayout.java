/*
 * Lays out its children as full-height pages stacked vertically, with the first child one page
 * above the top, and moves between them by scrolling itself. onInterceptTouchEvent takes over a
 * move that goes up while the content is pulled down, or down while recycler_view is at its top.
 * handleTouch then drags within the laid-out bounds, and on release snaps to a page with a
 * Scroller that computeScroll steps frame by frame. Resting on the page above (snapIndex -1) fires
 * the camera listener once, and resetScrollPosition returns to the first page. Scroll changes also
 * fade the title background and toggle the camera image.
 */
package com.zenverio.goms.kmg.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.appfmk.util.LogUtil;
import com.zenverio.goms.kmg.R;

/**
 * 个人中心下拉布局
 *
 */
public class UserCenterScrollerLayout extends ViewGroup {

    public interface OnCameraListener {
        void onCamera();
    }

    /**
     * Set in onLayout to the first child's top, one child height above 0; the furthest the content
     * can be pulled down.
     */
    private int minScrollY; //最小能滑动的地方(向下滑动)
    /**
     * The last child's bottom; handleTouch compares it with getScrollY() + getHeight() to cap
     * upward scrolling.
     */
    private int maxScrollY; //最大能滑到的地方(向上滑动)
    /**
     * Shared by intercept and touch handling: the y of the last processed event, so each move
     * scrolls by the step since the previous one.
     */
    private float lastY; //上一次y 坐标

    private Scroller scroller; //用于自动滑动的scroller
    private float downY, moveY; //按下坐标和移动坐标
    /**
     * Set only in the two-argument constructor; it stays 0 with the one-argument one.
     */
    private int touchSlop;  //系统能识别处理滑动的最小距离
    /**
     * Found by id in onFinishInflate and queried on downward drags, so the layout must contain
     * recycler_view.
     */
    private RecyclerView recyclerView;
    private boolean disallowIntercept = false; //作用是记录：如果view中的子view对相应Touch 事件做了处理，去掉父布局对其拦截机会
    /**
     * The page chosen on release: -1 is the page above, 0 the resting position.
     */
    private int snapIndex;
    /**
     * Cleared on each release and set once onCamera has run, so one snap to the page above fires
     * the listener once.
     */
    private boolean cameraTriggered;
    private OnCameraListener cameraListener;
    private RelativeLayout titleView;
    private RelativeLayout imageLayout;
    ImageView cameraImage;

    public UserCenterScrollerLayout(Context context) {
        super(context);
        scroller = new Scroller(context);
    }

    public UserCenterScrollerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();  //系统能识别处理滑动的最小距离
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        imageLayout = (RelativeLayout) findViewById(R.id.layout_image);
        cameraImage = (ImageView) findViewById(R.id.iamge_camera);
    }


    public void setOnCameraListener(OnCameraListener cameraListener) {
        this.cameraListener = cameraListener;
    }

    public void setTitleView(RelativeLayout titleView){
        this.titleView = titleView;
    }

    /**
     * Only delegates; the disallowIntercept field changes solely through setDisallowIntercept.
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // 请求拒绝拦截Touch事件
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        //根据滑动的变化，控制title的透明度
        updateTitleAlpha(getScrollY());
    }

    private void updateTitleAlpha(int scrollY) {
        if (titleView != null) {
            // Example: title height 100 and scroll -50 give an alpha of (int) (0.5 * 255) = 127.
            // Within the title height the camera image is hidden, and beyond it the image shows
            // again.
            int alpha = Math.abs(scrollY);
            int titleHeight = titleView.getHeight();
            if (alpha <= titleHeight && titleHeight > 0) {
                if (cameraImage != null && cameraImage.isShown()) {
                    cameraImage.setVisibility(View.INVISIBLE);
                }
                LogUtil.logInfo("滑动 layout", "" + alpha);
                // The title view must have a background drawable.
                titleView.getBackground().setAlpha((int) ((alpha * 1f / titleHeight) * 255));
            } else if (cameraImage != null && !cameraImage.isShown()) {
                cameraImage.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // Each child is placed at y (i - 1) * its own height; e.g. with height 1000, child 0 spans
        // -1000..0 and child 1 spans 0..1000.
        int childCount = getChildCount();
        //该循环语句给view布局
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);

            //摆放每个子view 从(0，i-1*height);到（width ,i*height）
            childView.layout(0, (i - 1) * childView.getMeasuredHeight(),
                    childView.getMeasuredWidth(),
                    i * childView.getMeasuredHeight());
        }

        // At least one child is needed; the range runs from the first child's top to the last
        // child's bottom.
        minScrollY = getChildAt(0).getTop(); //最小的能滑动的距离
        maxScrollY = getChildAt(getChildCount() - 1).getBottom();


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childCount = getChildCount();
        // 循环遍历给所有的子view测量宽高，默认都是全屏
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            // Each child is measured with this layout's own specs.
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Takes over a move when dragging up while pulled down, or dragging down while the list is at
     * its top. setDisallowIntercept(true) skips this entirely.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (!disallowIntercept) {
            //如果可以拦截,就获取按下y坐标和上一次处理的y 坐标 ,并且返回false，说明传递给子view 处理
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    downY = ev.getY();
                    lastY = downY;
                    break;
                case MotionEvent.ACTION_MOVE: //滑动则给- 该view中自行处理
                    moveY = ev.getY();
                    // Measured from the down point, not from the previous move.
                    float diffY = moveY - downY;  //移动y值的坐标 减去 按下的y 的值
                    lastY = moveY; // 记录这次y的值,为了给onTouch() 使用

                    /*
                     * 如果有移动距离，则认为是滑动了
                     */
                    if (Math.abs(diffY) > 0) {
                        boolean disableChildScroll = false;
                        // An upward drag is taken only while the content is pulled down (scrollY
                        // below 0); a downward drag is taken only when the list cannot scroll
                        // further up.
                        if (diffY < 0) {
                            // 移动距离小于0 表示是向上滑的,比如从700px滑到200px;这就是向上滑了
                            if (getScrollY() < 0) {
                                disableChildScroll = true;
                            }
                        } else if (!recyclerView.canScrollVertically(-1)) {
                            // 手势向下
                            // ---如果列表滑到顶部啦，就使自己可以滑动
                            disableChildScroll = true;
                        }
                        if (disableChildScroll) {
                            // 返回 true,该view自动调用自己的 onTouch() 方法,由onTouch() 负责处理滑动的逻辑。
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP: //抬起
                    break;
            }
        }

        // In every other case the default decision applies and the touch stays with the children.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y = event.getY(); //获取相对于view坐标系的坐标，与onInterceptTouchEvent一致
        boolean isHandle = handleTouch(action, y);
        if (isHandle) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    private boolean handleTouch(int action, float y) {
        switch (action) {
            case MotionEvent.ACTION_MOVE: //移动时候
                moveY = y;
                // The step since lastY, positive when the finger moves up; e.g. lastY 500 and y
                // 470 give 30, scrolling the content up by 30.
                int diffY = (int) (lastY - moveY); //需要滑动偏移的像素
                // A step past either bound lands exactly on the bound; lastY is not updated in
                // these two branches.
                if (getScrollY() + diffY < minScrollY) { //实现最小偏移的地方
                    diffY = minScrollY - getScrollY();
                    scrollTo(0, diffY + getScrollY()); //偏移屏幕 注意所有的手机坐标系都是 ：手机左上角是原点（0,0），往下，往右是正值
                    return true;
                } else if (getScrollY() + getHeight() + diffY > maxScrollY) { //实现最大偏移的地方
                    diffY = maxScrollY - (getHeight() + getScrollY());
                    scrollTo(0, diffY + getScrollY()); //偏移屏幕
                    return true;
                } else {
                    //偏移屏幕
                    scrollBy(0, (int) (lastY - moveY));
                }
                lastY = moveY;
                break;
            case MotionEvent.ACTION_CANCEL: // 滑出屏幕
                break;
            // On release a target in pixels is chosen, then rounded to a whole page.
            case MotionEvent.ACTION_UP: // 抬起手势，进行缓动
                int dstY = 0;
                int scrollY = getScrollY();
                // Example with height 1000 and scrollY -300: if the finger ends below its down
                // point, dstY = -1100 and snapIndex -1; if it ends above, dstY = -550, which
                // truncates to snapIndex 0.
                if (scrollY < 0) {   //计算自动滑动的最终距离
                    if (lastY > downY)
                        dstY = -(-scrollY + getHeight() * 4 / 5);
                    else
                        dstY = -(-scrollY + getHeight() / 4);
                } else
                    dstY = scrollY + getHeight() / 4;

                snapIndex = (dstY) / getHeight();
                cameraTriggered = false;
                dstY = snapIndex * getHeight();
                // Converted to a distance from the current offset, because startScroll takes a
                // delta.
                dstY -= getScrollY();
                scroller.startScroll(0, getScrollY(), 0, dstY);
                // The invalidate starts the computeScroll cycle that plays the animation.
                invalidate();
                break;
        }
        return false;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Each frame jumps to the scroller's current position and requests another frame until the
        // animation ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }else{
            // computeScroll keeps running on later redraws, so cameraTriggered stops onCamera from
            // repeating while the view rests on the page above.
            if(snapIndex == -1 && cameraListener != null && !cameraTriggered){
                cameraListener.onCamera();
                cameraTriggered = true;
            }
        }
    }

    public void resetScrollPosition(){
        // Acts only after a snap to the page above: it jumps back at once without animation and
        // sets snapIndex to 0, so the camera condition no longer holds.
        if(snapIndex == -1){
            scrollTo(0, 0);
            snapIndex = 0;
        }
    }

    /**
     * When true, onInterceptTouchEvent skips its own checks and uses the default ViewGroup
     * decision.
     */
    public void setDisallowIntercept(boolean disallowIntercept) {
        this.disallowIntercept = disallowIntercept;
    }

}
