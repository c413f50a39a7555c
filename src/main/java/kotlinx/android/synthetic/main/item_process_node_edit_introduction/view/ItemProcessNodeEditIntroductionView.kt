// Stands in for the kotlin-android-extensions synthetic views of layout item_process_node_edit_introduction
// (the plugin can't run in this build): the views NodeInfoDelegate reaches by id.
package kotlinx.android.synthetic.main.item_process_node_edit_introduction.view

import android.view.View
import android.widget.TextView
import com.zenverio.goms.kmg.R

val View.tv_label: TextView
    get() = findViewById<TextView>(R.id.tv_label)!!

val View.line_label: View
    get() = findViewById<View>(R.id.line_label)!!

val View.line_middle: View
    get() = findViewById<View>(R.id.line_middle)!!

val View.tv_item: TextView
    get() = findViewById<TextView>(R.id.tv_item)!!

val View.tvEdit: TextView
    get() = findViewById<TextView>(R.id.tvEdit)!!
