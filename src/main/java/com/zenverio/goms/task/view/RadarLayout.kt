/*
 * Draws repeating translucent bands that grow leftward from the right edge, like radar ripples.
 * start() sets the running flag and runs a self-reposting task that, once per interval, creates a
 * ValueAnimator running from startRadius to the view width and requests a redraw. onDraw paints
 * one rectangle per live animator, fading its alpha as it widens, and keeps redrawing every 10 ms
 * while any animator remains. stop() clears the flag, so the task stops reposting and onDraw
 * paints no ripples.
 */
package com.zenverio.goms.task.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import android.widget.LinearLayout

class RadarLayout(context: Context, attributeSet: AttributeSet) : LinearLayout(context, attributeSet) {

    /**
     * Live ripples; with interval 1000 and duration 3000, about three overlap at once.
     */
    private val animators = ArrayList<ValueAnimator>()
    private var running = false
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * 颜色
     */
    private var color: Int = Color.parseColor("#4247CCC4")
    /**
     * 动画间隔
     */
    private var interval: Long = 1000
    /**
     * 初始半径
     */
    private var startRadius: Float = 30f
    /**
     * 最终半径
     */
    private var radius: Float = 200f
    /**
     * 动画时长
     */
    private var duration: Long = 3000
    /**
     * 插值器
     */
    private var interpolator: Interpolator = AccelerateDecelerateInterpolator()

    init {
        paint.strokeWidth = 1f
        paint.color = color
        paint.isDither = true
        paint.style = Paint.Style.FILL
    }

    /**
     * Runs on the UI thread via postDelayed and stops reposting itself once running is false.
     */
    private val refreshTask = object : Runnable {
        override fun run() {
            if (running) {
                startAnimator()
                invalidate()
                postDelayed(this, interval)
            }
        }
    }

    // 根据动画进度和最大半径确定alpha
    private fun calculateAlpha(currentRadius: Float): Int {
        // Alpha falls linearly from 64 at startRadius to 0 at radius. With startRadius 30, radius
        // 230 and currentRadius 130, it gives 32.
        return if (radius > 0) {
            (64 * (1 - (currentRadius - startRadius) / (radius - startRadius))).toInt()
        } else {
            // Reached when radius is not positive, for example before layout while the width is 0.
            1
        }
    }

    // 开启属性动画
    private fun startAnimator(): ValueAnimator {
        val animator = ValueAnimator()
        // The end value is taken from the current view width, so each ripple ends spanning the
        // whole view.
        radius = width.toFloat()
        animator.setFloatValues(startRadius, radius)
        animator.duration = duration
        animator.repeatCount = 0
        animator.interpolator = interpolator
        // Frames are redrawn by onDraw's own 10 ms polling, not by this listener.
        animator.addUpdateListener(NoOpUpdateListener)
        animators.add(animator)
        animator.start()
        return animator
    }

    fun start() {
        if (!running) {
            running = true
            // Runs the first tick immediately instead of waiting one interval.
            refreshTask.run()
        }
    }

    // 停止动画
    fun stop() {
        running = false
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // When stopped, only the base layout is drawn.
        if (!running) return

        radius = width.toFloat()

        //同一时间可能会有多个波纹在扩散
        val iterator = animators.iterator()
        while (iterator.hasNext()) {
            val valueAnimator = iterator.next()
            // A ripple that has finished is cancelled and dropped.
            if (valueAnimator.isRunning) {
                paint.alpha = calculateAlpha(valueAnimator.animatedValue as Float)
                // The band spans the full height and reaches left from the right edge by the
                // animated value; width 400 and value 130 give x from 270 to 400.
                canvas?.drawRect(
                    width.toFloat() - (valueAnimator.animatedValue as Float),
                    0f,
                    width.toFloat(),
                    height.toFloat(),
                    paint
                )
            } else {
                valueAnimator.cancel()
                iterator.remove()
            }
        }
        // Keeps redrawing about every 10 ms until all ripples have finished.
        if (animators.size > 0) {
            postInvalidateDelayed(10)
        }
    }
}
