// Stands in for the kotlin-android-extensions synthetic views of layout fragment_duty_book_list
// (the plugin can't run in this build): the views DutyBookListFragment reaches by id.
package kotlinx.android.synthetic.main.fragment_duty_book_list

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout
import com.zenverio.goms.kmg.R

val Fragment.mRecyclerView: RecyclerView
    get() = view!!.findViewById<RecyclerView>(R.id.mRecyclerView)!!

val Fragment.mDutyPtr: MyPtrFrameLayout
    get() = view!!.findViewById<MyPtrFrameLayout>(R.id.mDutyPtr)!!
