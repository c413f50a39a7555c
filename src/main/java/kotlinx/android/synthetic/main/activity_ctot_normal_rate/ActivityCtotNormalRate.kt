// Stands in for the kotlin-android-extensions synthetic views of layout activity_ctot_normal_rate
// (the plugin can't run in this build): the views CtotNormalRateActivity reaches by id.
package kotlinx.android.synthetic.main.activity_ctot_normal_rate

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenverio.goms.kmg.R

val Activity.layoutTitle: View
    get() = findViewById<View>(R.id.layoutTitle)!!

val Activity.title_name: TextView
    get() = findViewById<TextView>(R.id.title_name)!!

val Activity.recyclerView: RecyclerView
    get() = findViewById<RecyclerView>(R.id.recyclerView)!!

val Activity.layout_no_data: FrameLayout
    get() = findViewById<FrameLayout>(R.id.layout_no_data)!!
