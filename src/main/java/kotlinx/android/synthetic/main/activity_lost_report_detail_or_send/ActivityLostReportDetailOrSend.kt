// Stands in for the kotlin-android-extensions synthetic views of layout activity_lost_report_detail_or_send
// (the plugin can't run in this build): the views ActivityLostReportDetailOrSend reaches by id.
package kotlinx.android.synthetic.main.activity_lost_report_detail_or_send

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenverio.goms.kmg.R
import com.zenverio.goms.kmg.lost.LostRecordButton

/**
 * Each read repeats findViewById on the Activity; !! throws NullPointerException when the layout
 * lacks the id.
 */
val Activity.btn_title_back: ImageButton
    get() = findViewById<ImageButton>(R.id.btn_title_back)!!

/**
 * Same name and id as title_name in other synthetic packages; star-importing two of them into one
 * file makes the name ambiguous.
 */
val Activity.title_name: TextView
    get() = findViewById<TextView>(R.id.title_name)!!

val Activity.title_text_right: TextView
    get() = findViewById<TextView>(R.id.title_text_right)!!

/**
 * Typed as LinearLayout, so members such as orientation and child management are reachable without
 * a cast.
 */
val Activity.mLlLostType: LinearLayout
    get() = findViewById<LinearLayout>(R.id.mLlLostType)!!

val Activity.mTvLostTypeTitle: TextView
    get() = findViewById<TextView>(R.id.mTvLostTypeTitle)!!

val Activity.mTvLostType: TextView
    get() = findViewById<TextView>(R.id.mTvLostType)!!

val Activity.mTvLostTypeDetail: TextView
    get() = findViewById<TextView>(R.id.mTvLostTypeDetail)!!

/**
 * Separator views are typed as plain View, so only View members such as visibility are reachable.
 */
val Activity.lineView: View
    get() = findViewById<View>(R.id.lineView)!!

val Activity.mTvLostTypeUnSubmitTitle: TextView
    get() = findViewById<TextView>(R.id.mTvLostTypeUnSubmitTitle)!!

val Activity.mTvLostTypeUnSubmit: TextView
    get() = findViewById<TextView>(R.id.mTvLostTypeUnSubmit)!!

val Activity.lineView1: View
    get() = findViewById<View>(R.id.lineView1)!!

val Activity.mTvItemsNameTime: TextView
    get() = findViewById<TextView>(R.id.mTvItemsNameTime)!!

val Activity.mTvDateContent: TextView
    get() = findViewById<TextView>(R.id.mTvDateContent)!!

val Activity.lineView3: View
    get() = findViewById<View>(R.id.lineView3)!!

/**
 * Typed as EditText, so callers can read and set the user's input through text and add text
 * watchers.
 */
val Activity.mEtPlace: EditText
    get() = findViewById<EditText>(R.id.mEtPlace)!!

val Activity.mTvPlaceContent: TextView
    get() = findViewById<TextView>(R.id.mTvPlaceContent)!!

val Activity.mEtDescription: EditText
    get() = findViewById<EditText>(R.id.mEtDescription)!!

val Activity.mTvItemsStatus: TextView
    get() = findViewById<TextView>(R.id.mTvItemsStatus)!!

val Activity.mEtName: EditText
    get() = findViewById<EditText>(R.id.mEtName)!!

val Activity.mEtPhone: EditText
    get() = findViewById<EditText>(R.id.mEtPhone)!!

val Activity.lineView5: View
    get() = findViewById<View>(R.id.lineView5)!!

/**
 * mRcLostImage and mRcLostRecord are separate lists; each needs its own layout manager and adapter
 * before it shows rows.
 */
val Activity.mRcLostImage: RecyclerView
    get() = findViewById<RecyclerView>(R.id.mRcLostImage)!!

val Activity.mTvAudioOpen: TextView
    get() = findViewById<TextView>(R.id.mTvAudioOpen)!!

val Activity.mRcLostRecord: RecyclerView
    get() = findViewById<RecyclerView>(R.id.mRcLostRecord)!!

/**
 * Cast to LostRecordButton; the layout must declare that class under mLostRecord, or the read
 * throws ClassCastException.
 */
val Activity.mLostRecord: LostRecordButton
    get() = findViewById<LostRecordButton>(R.id.mLostRecord)!!
