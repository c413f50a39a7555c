/*
 * Shows a centered popup with five fixed post names to choose from, and dims the host activity
 * window while it is open. Two indices are kept: confirmedIndex is the committed choice and
 * pendingIndex is the current candidate, set through setPendingIndex. Confirm commits the
 * candidate and notifies the listener only when it differs. Reopening the popup resets the
 * adapter's highlight to the committed choice.
 */
package com.zenverio.goms.task

import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class TaskTypePopup (
    private val activity: Activity,
    private var confirmedIndex: Int
) : PopupWindow(activity), View.OnClickListener {

    private var listener: OnSelectListener? = null
    /**
     * Starts at 0, not at confirmedIndex; for example, with confirmedIndex 2 the first toggle
     * finds 0 != 2 and resets the adapter highlight to 2.
     */
    private var pendingIndex = 0

    private val items = listOf(
        "摆渡车司机",
        "客梯车司机",
        "行李分拣岗",
        "国内值机岗",
        "国际值机岗"
    )

    /**
     * The adapter receives this popup and the initial confirmedIndex, so its first highlighted row
     * is the committed choice.
     */
    private val adapter = SelectPostAdapter(
        activity,
        this,
        items,
        confirmedIndex)

    interface OnSelectListener {
        fun onSelected(index: Int)
    }

    init {
        setupContent()
    }

    private fun setupContent() {
        val view = LayoutInflater.from(activity).inflate(R.layout.task_popup_select_post, null)
        contentView = view

        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = true
        isFocusable = true
        // A background drawable is set so that touches outside the popup can dismiss it.
        setBackgroundDrawable(ColorDrawable())

        setOnDismissListener(object : OnDismissListener{
            override fun onDismiss(){
                // The dismiss listener handles every close path, including outside touches and
                // both buttons, so the dim is always undone.
                animateBackgroundAlpha(0.6f, 1f, 300)
            }
        })

        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerViewSelectPost)!!
        recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = adapter

        view.findViewById<TextView>(R.id.tv_cancel)!!.setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_confirm)!!.setOnClickListener(this)
    }

    /**
     * Animates the window-wide alpha by reusing one LayoutParams object and writing it back on
     * each frame; 1 to 0.6 over 300 ms dims the window, and the reverse restores it.
     */
    private fun animateBackgroundAlpha(from: Float, to: Float, duration: Int) {
        val window = activity.window
        val lp = window.attributes
        val animator = ValueAnimator.ofFloat(from, to)
        animator.duration = duration.toLong()
        animator.addUpdateListener { animation ->
            val alpha = animation.animatedValue as Float
            lp.alpha = alpha
            activity.window.attributes = lp
        }
        animator.start()
    }

    fun setPendingIndex(index: Int) {
        this.pendingIndex = index
    }


    fun toggle(anchor: View) {
        if (isShowing) {
            dismiss()
        } else {
            //선택되어 있는데 최종선택한값과 다를때 다시 마지막선택값으로 리셋
            when(pendingIndex != confirmedIndex){
                // Only the adapter highlight is reset, while pendingIndex keeps its old value
                // until the adapter or a caller sets it again.
                true -> adapter.setSelectedPosition(confirmedIndex)
                else -> {   }
            }
            showAtLocation(anchor, Gravity.CENTER, 0, 0)
            animateBackgroundAlpha(1f, 0.6f, 300)
        }
    }

    fun setListener(listener: OnSelectListener?) {
        this.listener = listener
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_cancel -> {  }
            // If no listener is set, confirmedIndex is not updated, so the choice is not
            // committed.
            R.id.tv_confirm -> {
                //다른 값을 선택하고 확인을 누른 경우 최종선택값을 갱신한다.
                if (listener != null &&
                    pendingIndex != confirmedIndex) {
                    confirmedIndex = pendingIndex
                    listener?.onSelected(confirmedIndex)
                }

            }
        }
        // Both buttons close the popup; cancel does nothing else.
        dismiss()
    }
}
