// Stands in for the kotlin-android-extensions synthetic views of layout item_processing_parent
// (the plugin can't run in this build): the views ProcessingParentAdapter reaches on its item view.
package kotlinx.android.synthetic.main.item_processing_parent.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zenverio.goms.kmg.R

val View.labelLayout: LinearLayout
    get() = findViewById<LinearLayout>(R.id.labelLayout)!!

val View.tvName: TextView
    get() = findViewById<TextView>(R.id.tvName)!!

val View.tvValue: TextView
    get() = findViewById<TextView>(R.id.tvValue)!!

val View.contentLayout: LinearLayout
    get() = findViewById<LinearLayout>(R.id.contentLayout)!!

val View.imgExpand: ImageView
    get() = findViewById<ImageView>(R.id.imgExpand)!!
