// Stands in for the kotlin-android-extensions synthetic views of layout item_process_node_flight_num
// (the plugin can't run in this build): the views OutFlightNumBinder reaches by id.
package kotlinx.android.synthetic.main.item_process_node_flight_num.view

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.zenverio.goms.kmg.R

val View.outFlightNumLayout: LinearLayout
    get() = findViewById<LinearLayout>(R.id.outFlightNumLayout)!!

val View.tvOutFlightNum: TextView
    get() = findViewById<TextView>(R.id.tvOutFlightNum)!!
