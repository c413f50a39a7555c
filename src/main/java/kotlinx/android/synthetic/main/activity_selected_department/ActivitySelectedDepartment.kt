// Stands in for the kotlin-android-extensions synthetic views of layout activity_selected_department
// (the plugin can't run in this build): the views ActivitySelectDepartment reaches by id.
package kotlinx.android.synthetic.main.activity_selected_department

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenverio.goms.kmg.R

/**
 * Each property repeats findViewById on every read and throws through !! if the id is absent from
 * the layout.
 */
val Activity.title_name: TextView
    get() = findViewById<TextView>(R.id.title_name)!!

val Activity.layoutNormalTitle: LinearLayout
    get() = findViewById<LinearLayout>(R.id.layoutNormalTitle)!!

/**
 * btn_query is typed as plain View, so only View members such as click listeners and visibility
 * are reachable without a cast.
 */
val Activity.btn_query: View
    get() = findViewById<View>(R.id.btn_query)!!

val Activity.image_query: ImageView
    get() = findViewById<ImageView>(R.id.image_query)!!

val Activity.btnCancel: TextView
    get() = findViewById<TextView>(R.id.btnCancel)!!

val Activity.btnConfirm: TextView
    get() = findViewById<TextView>(R.id.btnConfirm)!!

val Activity.layoutQuery: LinearLayout
    get() = findViewById<LinearLayout>(R.id.layoutQuery)!!

/**
 * Typed as EditText, so callers read the query string from text.
 */
val Activity.etQuery: EditText
    get() = findViewById<EditText>(R.id.etQuery)!!

val Activity.layoutQueryResult: FrameLayout
    get() = findViewById<FrameLayout>(R.id.layoutQueryResult)!!

/**
 * queryRecyclerView and recyclerView are distinct ids and distinct lists, each needing its own
 * adapter.
 */
val Activity.queryRecyclerView: RecyclerView
    get() = findViewById<RecyclerView>(R.id.queryRecyclerView)!!

val Activity.tvNoQueryResult: TextView
    get() = findViewById<TextView>(R.id.tvNoQueryResult)!!

val Activity.recyclerView: RecyclerView
    get() = findViewById<RecyclerView>(R.id.recyclerView)!!
