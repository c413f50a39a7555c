// Stands in for the kotlin-android-extensions synthetic views of layout item_flight_process
// (the plugin can't run in this build): the views FlightProcessAdapter and GoodsNodeAdapter reach by id.
package kotlinx.android.synthetic.main.item_flight_process.view

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zenverio.goms.kmg.view.CustomerViewPager
import com.zenverio.goms.kmg.R

/**
 * These getters search the receiver and its descendants, so they must be called on the inflated
 * item_flight_process root or a view containing it; on any other view findViewById returns null
 * and the !! throws a NullPointerException. Nothing is cached, so every bind repeats the search.
 */
val View.layout_list_mode: LinearLayout
    get() = findViewById<LinearLayout>(R.id.layout_list_mode)!!

val View.layout_node_time_list_mode: LinearLayout
    get() = findViewById<LinearLayout>(R.id.layout_node_time_list_mode)!!

val View.img_time: ImageView
    get() = findViewById<ImageView>(R.id.img_time)!!

val View.tv_name: TextView
    get() = findViewById<TextView>(R.id.tv_name)!!

val View.tv_node_time: TextView
    get() = findViewById<TextView>(R.id.tv_node_time)!!

val View.tv_plan_time: TextView
    get() = findViewById<TextView>(R.id.tv_plan_time)!!

val View.tv_recorder: TextView
    get() = findViewById<TextView>(R.id.tv_recorder)!!

/**
 * The view under this id must be the app's CustomerViewPager or a subclass; a plain ViewPager
 * there fails the cast with ClassCastException.
 */
val View.view_pager: CustomerViewPager
    get() = findViewById<CustomerViewPager>(R.id.view_pager)!!

val View.tv_count: TextView
    get() = findViewById<TextView>(R.id.tv_count)!!

val View.tv_count_ellopsize: TextView
    get() = findViewById<TextView>(R.id.tv_count_ellopsize)!!

val View.browseModeLayout: LinearLayout
    get() = findViewById<LinearLayout>(R.id.browseModeLayout)!!

val View.tv_name_browse_mode: TextView
    get() = findViewById<TextView>(R.id.tv_name_browse_mode)!!

val View.layout_node_time_browse_mode: LinearLayout
    get() = findViewById<LinearLayout>(R.id.layout_node_time_browse_mode)!!

val View.tv_node_time_browse_mode: TextView
    get() = findViewById<TextView>(R.id.tv_node_time_browse_mode)!!

val View.layout_source_and_info: LinearLayout
    get() = findViewById<LinearLayout>(R.id.layout_source_and_info)!!

val View.img_detail_top: ImageView
    get() = findViewById<ImageView>(R.id.img_detail_top)!!

val View.layout_node_image_and_info: LinearLayout
    get() = findViewById<LinearLayout>(R.id.layout_node_image_and_info)!!

val View.layout_image: FrameLayout
    get() = findViewById<FrameLayout>(R.id.layout_image)!!

val View.img_node: ImageView
    get() = findViewById<ImageView>(R.id.img_node)!!

val View.img_node_placeholder: ImageView
    get() = findViewById<ImageView>(R.id.img_node_placeholder)!!

val View.tv_image_count: TextView
    get() = findViewById<TextView>(R.id.tv_image_count)!!

val View.tv_node_info: TextView
    get() = findViewById<TextView>(R.id.tv_node_info)!!

/**
 * Typed as plain View, so any widget under this id passes, and only View methods such as
 * setVisibility are reachable without a cast.
 */
val View.underline: View
    get() = findViewById<View>(R.id.underline)!!

/**
 * If this id also appears inside a nested layout of the item, findViewById returns the first match
 * of its depth-first search from the receiver, which may be the receiver itself.
 */
val View.layout_extensional_content: LinearLayout
    get() = findViewById<LinearLayout>(R.id.layout_extensional_content)!!
