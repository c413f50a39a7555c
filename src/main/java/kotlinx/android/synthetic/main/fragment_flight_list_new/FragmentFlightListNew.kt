// Stands in for the kotlin-android-extensions synthetic views of layout fragment_flight_list_new
// (the plugin can't run in this build): the views FlightListFragmentNew reaches by id.
package kotlinx.android.synthetic.main.fragment_flight_list_new

import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.zenverio.goms.kmg.R

/**
 * Each getter here reads the fragment's root view and searches it again on every access, caching
 * nothing; it throws a NullPointerException while the fragment has no view, before onCreateView
 * returns or after onDestroyView, and also when the layout lacks the id.
 */
val Fragment.mViewPager: ViewPager
    get() = view!!.findViewById<ViewPager>(R.id.mViewPager)!!

val Fragment.mTabLayout: TabLayout
    get() = view!!.findViewById<TabLayout>(R.id.mTabLayout)!!

val Fragment.llFlightOption: LinearLayout
    get() = view!!.findViewById<LinearLayout>(R.id.llFlightOption)!!

val Fragment.llFlightSelect: LinearLayout
    get() = view!!.findViewById<LinearLayout>(R.id.llFlightSelect)!!

val Fragment.btnFlightSelect: ImageButton
    get() = view!!.findViewById<ImageButton>(R.id.btnFlightSelect)!!

val Fragment.btnTimeSort: ImageButton
    get() = view!!.findViewById<ImageButton>(R.id.btnTimeSort)!!

val Fragment.btnFlightSearch: ImageButton
    get() = view!!.findViewById<ImageButton>(R.id.btnFlightSearch)!!

val Fragment.btnPreviousDay: ImageButton
    get() = view!!.findViewById<ImageButton>(R.id.btnPreviousDay)!!

val Fragment.btnNextDay: ImageButton
    get() = view!!.findViewById<ImageButton>(R.id.btnNextDay)!!

/**
 * The view under this id must be a LinearLayout or a subclass, unlike the ImageButton getters
 * around it; any other type there makes the cast after findViewById fail with ClassCastException.
 */
val Fragment.btnDayPicker: LinearLayout
    get() = view!!.findViewById<LinearLayout>(R.id.btnDayPicker)!!

val Fragment.txtDayPicker: TextView
    get() = view!!.findViewById<TextView>(R.id.txtDayPicker)!!

val Fragment.tvSelectAll: TextView
    get() = view!!.findViewById<TextView>(R.id.tvSelectAll)!!

val Fragment.tvSelectNum: TextView
    get() = view!!.findViewById<TextView>(R.id.tvSelectNum)!!

val Fragment.tvFlightFollow: TextView
    get() = view!!.findViewById<TextView>(R.id.tvFlightFollow)!!

val Fragment.tvFlightCancel: TextView
    get() = view!!.findViewById<TextView>(R.id.tvFlightCancel)!!

/**
 * btnFlightIn and btnFlightOut are plain Buttons, not ImageButtons; every read repeats the tree
 * search, so code that touches one view many times can keep it in a local.
 */
val Fragment.btnFlightIn: Button
    get() = view!!.findViewById<Button>(R.id.btnFlightIn)!!

val Fragment.btnFlightOut: Button
    get() = view!!.findViewById<Button>(R.id.btnFlightOut)!!
