// Stands in for the kotlin-android-extensions synthetic views of layout activity_flight_process
// (the plugin can't run in this build): the views FlightProcessActivity reaches by id.
package kotlinx.android.synthetic.main.activity_flight_process

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout
import com.zenverio.goms.kmg.R

/**
 * Each getter runs findViewById on every read, with no caching; !! turns a missing id, or a read
 * before setContentView, into a NullPointerException.
 */
val Activity.btnSwitchMode: ImageView
    get() = findViewById<ImageView>(R.id.btnSwitchMode)!!

/**
 * The type argument is not checked inside findViewById, so a layout that puts another class under
 * this id fails with ClassCastException at the read.
 */
val Activity.btnVisibilty: ImageView
    get() = findViewById<ImageView>(R.id.btnVisibilty)!!

val Activity.layout_content: LinearLayout
    get() = findViewById<LinearLayout>(R.id.layout_content)!!

/**
 * The layout must declare MyPtrFrameLayout under refresh_layout, or the read fails.
 */
val Activity.refresh_layout: MyPtrFrameLayout
    get() = findViewById<MyPtrFrameLayout>(R.id.refresh_layout)!!

/**
 * recyclerView has the same name and id in several sibling packages; star-importing two of them
 * into one file makes the name ambiguous.
 */
val Activity.recyclerView: RecyclerView
    get() = findViewById<RecyclerView>(R.id.recyclerView)!!

/**
 * Typed as plain View, so callers get View members such as visibility and click listeners without
 * a cast.
 */
val Activity.topOutFlightNumLayout: View
    get() = findViewById<View>(R.id.topOutFlightNumLayout)!!

val Activity.tvOutFlightNum: TextView
    get() = findViewById<TextView>(R.id.tvOutFlightNum)!!

val Activity.tvFlightNum: TextView
    get() = findViewById<TextView>(R.id.tvFlightNum)!!

val Activity.tvPlaneNumAndParking: TextView
    get() = findViewById<TextView>(R.id.tvPlaneNumAndParking)!!

val Activity.redEnvelopeLayout: View
    get() = findViewById<View>(R.id.redEnvelopeLayout)!!

val Activity.canGetEnvelopeNumLayout: View
    get() = findViewById<View>(R.id.canGetEnvelopeNumLayout)!!

val Activity.hadGotEnvelopeLayout: View
    get() = findViewById<View>(R.id.hadGotEnvelopeLayout)!!

val Activity.gotAEnvelope: View
    get() = findViewById<View>(R.id.gotAEnvelope)!!

val Activity.imgNoEnvelope: ImageView
    get() = findViewById<ImageView>(R.id.imgNoEnvelope)!!

val Activity.tvGotAEnvelope: TextView
    get() = findViewById<TextView>(R.id.tvGotAEnvelope)!!

val Activity.tvHadGotEnvelope: TextView
    get() = findViewById<TextView>(R.id.tvHadGotEnvelope)!!

val Activity.tvHadGotEnvelopeDescription: TextView
    get() = findViewById<TextView>(R.id.tvHadGotEnvelopeDescription)!!

val Activity.tvStartGetEnvelope: TextView
    get() = findViewById<TextView>(R.id.tvStartGetEnvelope)!!
