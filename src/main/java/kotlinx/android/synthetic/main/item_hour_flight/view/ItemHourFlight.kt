// Stands in for the kotlin-android-extensions synthetic views of layout item_hour_flight
// (the plugin can't run in this build): the views HourFlightAdapter reaches on its item view.
package kotlinx.android.synthetic.main.item_hour_flight.view

import android.view.View
import com.zenverio.goms.appfmk.view.TextSwitchButton
import com.zenverio.goms.kmg.R

val View.textSwitchButton: TextSwitchButton
    get() = findViewById<TextSwitchButton>(R.id.textSwitchButton)!!
