// Stands in for the kotlin-android-extensions synthetic views of layout activity_lost_items_detail_normal
// (the plugin can't run in this build): the views LostItemsDetailNormalActivity reaches by id.
package kotlinx.android.synthetic.main.activity_lost_items_detail_normal

import android.app.Activity
import android.widget.ImageButton
import android.widget.TextView
import com.zenverio.goms.kmg.R

val Activity.btn_title_back: ImageButton
    get() = findViewById<ImageButton>(R.id.btn_title_back)!!

val Activity.title_name: TextView
    get() = findViewById<TextView>(R.id.title_name)!!

val Activity.mTvLostTypeDetail: TextView
    get() = findViewById<TextView>(R.id.mTvLostTypeDetail)!!

val Activity.mTvLostPlaceDetail: TextView
    get() = findViewById<TextView>(R.id.mTvLostPlaceDetail)!!

val Activity.mTvLostTimeDetail: TextView
    get() = findViewById<TextView>(R.id.mTvLostTimeDetail)!!

val Activity.mTvProductCodeDetail: TextView
    get() = findViewById<TextView>(R.id.mTvProductCodeDetail)!!

val Activity.mTvTip1: TextView
    get() = findViewById<TextView>(R.id.mTvTip1)!!

val Activity.mTvTipPhone: TextView
    get() = findViewById<TextView>(R.id.mTvTipPhone)!!
