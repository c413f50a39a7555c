// Stands in for the kotlin-android-extensions synthetic views of layout activity_lost_items
// (the plugin can't run in this build): the views LostItemsActivity reaches by id.
package kotlinx.android.synthetic.main.activity_lost_items

import android.app.Activity
import android.view.View
import android.view.ViewStub
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout
import com.zenverio.goms.kmg.R

/**
 * Every read repeats findViewById; !! throws when the inflated layout has no view with this id.
 */
val Activity.btn_title_back: ImageButton
    get() = findViewById<ImageButton>(R.id.btn_title_back)!!

/**
 * title_name also appears in other synthetic packages with the same id; the import decides which
 * property a file sees.
 */
val Activity.title_name: TextView
    get() = findViewById<TextView>(R.id.title_name)!!

val Activity.title_text_right: TextView
    get() = findViewById<TextView>(R.id.title_text_right)!!

val Activity.mTvLostTypeTab: TextView
    get() = findViewById<TextView>(R.id.mTvLostTypeTab)!!

val Activity.mTvLostTypeDetailTab: TextView
    get() = findViewById<TextView>(R.id.mTvLostTypeDetailTab)!!

val Activity.mTvLostTimeTab: TextView
    get() = findViewById<TextView>(R.id.mTvLostTimeTab)!!

val Activity.mTvLostType: TextView
    get() = findViewById<TextView>(R.id.mTvLostType)!!

val Activity.mTvLostTypeDetail: TextView
    get() = findViewById<TextView>(R.id.mTvLostTypeDetail)!!

val Activity.mTvLostTime: TextView
    get() = findViewById<TextView>(R.id.mTvLostTime)!!

val Activity.lineViewTop: View
    get() = findViewById<View>(R.id.lineViewTop)!!

/**
 * After inflate(), a ViewStub removes itself from the view tree, so reads made after that no
 * longer return the stub and fail.
 */
val Activity.mVsNoData: ViewStub
    get() = findViewById<ViewStub>(R.id.mVsNoData)!!

/**
 * The layout must declare MyPtrFrameLayout under mPtrLost, or the read fails.
 */
val Activity.mPtrLost: MyPtrFrameLayout
    get() = findViewById<MyPtrFrameLayout>(R.id.mPtrLost)!!

val Activity.mRecyclerView: RecyclerView
    get() = findViewById<RecyclerView>(R.id.mRecyclerView)!!

/**
 * Declared as ImageView; a different widget class under mIvAddLost fails with ClassCastException
 * at the read.
 */
val Activity.mIvAddLost: ImageView
    get() = findViewById<ImageView>(R.id.mIvAddLost)!!
