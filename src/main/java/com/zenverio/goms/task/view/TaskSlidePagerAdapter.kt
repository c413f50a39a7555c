/*
 * Supplies one ViewPager page per TaskState, each showing the state's nextStateText on a
 * background colored by the state code. Pages are inflated fresh in instantiateItem and removed in
 * destroyItem, which also stops the slide image's frame animation. getItemPosition always returns
 * POSITION_NONE, so after notifyDataSetChanged the pager discards and rebuilds every page.
 */
package com.zenverio.goms.task.view

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import com.zenverio.goms.task.R
import com.zenverio.goms.task.model.TaskState

class TaskSlidePagerAdapter(private val context: Context, private val states: List<TaskState>) : PagerAdapter() {

    /**
     * Cached item count, refreshed before each data change notification.
     */
    private var count: Int = 0

    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    override fun notifyDataSetChanged() {
        count = getCount()
        super.notifyDataSetChanged()
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = createPage(position)
        container.addView(view)
        return view
    }

    private fun createPage(position: Int): View {
        // Inflated without a parent; instantiateItem adds it to the container.
        val view = View.inflate(context, R.layout.task_view_task_slide, null)

        val img_slide = view.findViewById<ImageView>(R.id.img_slide)!!

        val currentState = states.get(position).state
        // States 4 and 5 hide the slide image; other states start its frame animation if the
        // drawable is an AnimationDrawable.
        if (5 == currentState || 4 == currentState) {
            img_slide.visibility = View.GONE
        } else {
            if (img_slide.drawable is AnimationDrawable) {
                (img_slide.drawable as AnimationDrawable).start()
            }
        }
        val tv_name = view.findViewById<TextView>(R.id.tv_name)!!
        tv_name.text = states.get(position).nextStateText

        val currentState1 = states.get(position).state
        // States 3, 4 and 5 each get their own color; any other state uses the primary color.
        val colorId = when (3 == currentState1) {
            true -> R.color.task_bg_e59c41
            false -> when (4 == currentState1) {
                true -> R.color.task_bg_f95353
                false -> when (5 == currentState1) {
                    true -> R.color.task_gray_b5b5b5
                    false -> R.color.task_colorPrimary
                }
            }
        }
        view?.setBackgroundColor(ContextCompat.getColor(context, colorId))

        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        val view = `object` as? View
        val img_slide = view?.findViewById<ImageView>(R.id.img_slide)
        // Stops the animation only when the image is visible, matching the states where createPage
        // may have started it.
        if (null != img_slide && View.VISIBLE == img_slide.getVisibility() && img_slide.drawable is AnimationDrawable) {
            (img_slide.drawable as AnimationDrawable).stop()
        }
        container.removeView(`object` as View)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // The page view itself is the key object returned by instantiateItem.
        return view == `object`
    }

    override fun getCount(): Int {
        return states.size
    }
}
