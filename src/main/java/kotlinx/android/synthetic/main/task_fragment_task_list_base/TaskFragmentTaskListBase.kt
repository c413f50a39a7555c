// Stands in for the kotlin-android-extensions synthetic views of layout task_fragment_task_list_base
// (the plugin can't run in this build): the views the task list fragments reach by id.
package kotlinx.android.synthetic.main.task_fragment_task_list_base

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout
import com.zenverio.goms.task.R

val Fragment.recyclerView: RecyclerView
    get() = view!!.findViewById<RecyclerView>(R.id.recyclerView)!!

val Fragment.viewPtrFrame: MyPtrFrameLayout
    get() = view!!.findViewById<MyPtrFrameLayout>(R.id.viewPtrFrame)!!
