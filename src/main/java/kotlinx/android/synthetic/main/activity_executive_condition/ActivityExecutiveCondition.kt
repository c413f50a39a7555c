// Stands in for the kotlin-android-extensions synthetic views of layout activity_executive_condition
// (the plugin can't run in this build): the views ExecuteConditionActivity reaches by id.
package kotlinx.android.synthetic.main.activity_executive_condition

import android.app.Activity
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenverio.goms.appfmk.view.TextSwitchButton
import com.zenverio.goms.kmg.R

val Activity.layoutTitle: View
    get() = findViewById<View>(R.id.layoutTitle)!!

val Activity.btnBack: ImageButton
    get() = findViewById<ImageButton>(R.id.btnBack)!!

val Activity.tvTitleName: TextView
    get() = findViewById<TextView>(R.id.tvTitleName)!!

val Activity.tvTime: TextView
    get() = findViewById<TextView>(R.id.tvTime)!!

val Activity.textSwitchButton: TextSwitchButton
    get() = findViewById<TextSwitchButton>(R.id.textSwitchButton)!!

val Activity.recyclerView: RecyclerView
    get() = findViewById<RecyclerView>(R.id.recyclerView)!!
