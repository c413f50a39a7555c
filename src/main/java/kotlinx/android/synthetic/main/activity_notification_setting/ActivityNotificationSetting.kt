// Stands in for the kotlin-android-extensions synthetic views of layout activity_notification_setting
// (the plugin can't run in this build): the views NotificationSettingActivity reaches by id.
package kotlinx.android.synthetic.main.activity_notification_setting

import android.app.Activity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenverio.goms.kmg.R

val Activity.title_name: TextView
    get() = findViewById<TextView>(R.id.title_name)!!

val Activity.recyclerView: RecyclerView
    get() = findViewById<RecyclerView>(R.id.recyclerView)!!

val Activity.layout_no_data: FrameLayout
    get() = findViewById<FrameLayout>(R.id.layout_no_data)!!
