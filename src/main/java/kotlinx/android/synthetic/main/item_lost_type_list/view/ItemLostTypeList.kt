// Stands in for the kotlin-android-extensions synthetic views of layout item_lost_type_list
// (the plugin can't run in this build): the views LostTypeBinder reaches by id.
package kotlinx.android.synthetic.main.item_lost_type_list.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zenverio.goms.kmg.R

val View.mTvLostType: TextView
    get() = findViewById<TextView>(R.id.mTvLostType)!!

val View.mIvSelected: ImageView
    get() = findViewById<ImageView>(R.id.mIvSelected)!!
