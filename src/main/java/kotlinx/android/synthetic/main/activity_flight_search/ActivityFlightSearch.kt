// Stands in for the kotlin-android-extensions synthetic views of layout activity_flight_search
// (the plugin can't run in this build): the views ActivityFlightSearch reaches by id.
package kotlinx.android.synthetic.main.activity_flight_search

import android.app.Activity
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import com.zenverio.goms.kmg.R

val Activity.etSearch: EditText
    get() = findViewById<EditText>(R.id.etSearch)!!

val Activity.btnClear: ImageButton
    get() = findViewById<ImageButton>(R.id.btnClear)!!

val Activity.tvCalendar: TextView
    get() = findViewById<TextView>(R.id.tvCalendar)!!

val Activity.tvCancel: TextView
    get() = findViewById<TextView>(R.id.tvCancel)!!
