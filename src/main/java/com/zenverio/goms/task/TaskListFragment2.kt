/*
 * Shows the signed-in user's tasks in a pull-to-refresh list, filtered by mineOnly, and opens a
 * task detail screen when an item is tapped. Data arrives in two ways: loadTasks fetches the list
 * on an IO thread and applies it on the main thread, and TaskListEvent posts from EventBus replace
 * the list directly. A sticky EntryTaskEvent stores a task key, and the next TaskListEvent opens
 * that task. Returning from the detail screen with RESULT_OK, pulling to refresh, or a
 * TaskEmptyTwo event all trigger a reload through loadTasks(2).
 */
package com.zenverio.goms.task

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.zenverio.android.util.StringUtil
import com.zenverio.goms.ActivityTask
import com.zenverio.goms.appfmk.base.BaseFragment
import com.zenverio.goms.appfmk.base.ExceptionHandler
import com.zenverio.goms.appfmk.http.DialogNetworkObserver
import com.zenverio.goms.appfmk.signing.SoundPlayer
import com.zenverio.goms.task.binding.TaskHistoryBindingBase
import com.zenverio.goms.task.cache.NoDataView
import com.zenverio.goms.task.cache.TaskCacheManager
import com.zenverio.goms.task.model.Task
import de.greenrobot.event.EventBus
import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import kotlinx.android.synthetic.main.task_fragment_task_list_base.*
import me.drakeet.multitype.MultiTypeAdapter
import com.zenverio.goms.task.TaskExtensionsKt.*
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

open class TaskListFragment2 : BaseFragment() {

    /**
     * Set while a request is in flight, so overlapping loadTasks calls are dropped rather than
     * queued.
     */
    private var loading = false
    private lateinit var binding: TaskHistoryBindingBase
    // key of a task to open once the next task list arrives
    private var pendingTaskKey: String? = null
    /**
     * Matched in onActivityResult, so only results from the detail screen opened here cause a
     * reload.
     */
    private val requestCode = 119
    private val adapter = MultiTypeAdapter()

    /**
     * When true the list keeps tasks passing isCompleted; when false it keeps tasks passing
     * isActive.
     */
    protected var mineOnly = true

    //클릭 리스너
    private val selectListener = object : TaskListAdapter.TaskActionListener{
        override fun onReceive(task: Task){
            // 현재 이 리스너는 아무다 하지 않으므로 비워둠.
        }

        override fun onItemClick(task:Task) {
            openTaskActivity(task)
        }
    }

    /**
     * The task goes in as the Parcelable extra "task", and the result comes back through
     * onActivityResult.
     */
    private fun openTaskActivity(task: Task){
        val intent = Intent(activity, ActivityTask::class.java)
        val bundle = Bundle()
        bundle.run {
            putParcelable("task", task)
        }
        intent.putExtras(bundle)
        startActivityForResult(intent, requestCode)
    }

    private fun setupViews() {

        adapter.register(Task::class.java, TaskListAdapter(activity!!, selectListener))
        recyclerView.addItemDecoration(DividerItemDecoration(activity, RecyclerView.HORIZONTAL, R.drawable.task_shape_line_10))
        recyclerView.adapter = adapter



        // An empty listener makes the empty-state view clickable, so it consumes taps over it.
        noDataLayout.setOnClickListener { }
        refreshLayout = viewPtrFrame
        refreshLayout.setPtrHandler(object : PtrHandler {
            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                // Refresh may start only when the RecyclerView is scrolled to its top, not when
                // the frame's own content view is.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header)
            }

            override fun onRefreshBegin(frame: PtrFrameLayout) {
                loadTasks(2)
            }
        })

        // Starts the history count at 0 until the first TaskListEvent supplies the real count.
        binding.setHistoryNum(0)
    }

    /**
     * which selects the indicator to clear when the call ends: 1 hides loadingLayout and 2 ends
     * the pull-to-refresh animation, for example loadTasks(2) from a pull; any other value clears
     * neither.
     */
    protected fun loadTasks(which: Int) {
        if (loading) return
        loading = true

        TaskManager.getInstance().loadTaskList(true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DialogNetworkObserver<List<Task>>() {
                    // Runs on the main thread because of observeOn, so it may touch views; a null
                    // list only clears the flags and saves the timestamp.
                    fun handleLoaded(taskList: List<Task>?) {
                        loading = false
                        when (which) {
                            1 -> loadingLayout.visibility = View.GONE
                            2 -> refreshLayout.refreshComplete()
                        }
                        TaskCacheManager.getInstance().saveTimestamp(className)

                        if (taskList != null) {
                            adapter.items = taskList.filter { if (mineOnly) isCompleted(it.taskBO!!) else isActive(it.taskBO!!) }
                            adapter.notifyDataSetChanged()
                            // The response can arrive after the view is destroyed, so the
                            // synthetic view lookups are skipped when view is null.
                            if (view != null) {
                                noDataLayout.visibility = View.GONE
                                recyclerView.visibility = View.VISIBLE
                            }
                        }
                    }

                    override fun onSuccess(taskList: List<Task>?) {
                        handleLoaded(taskList)
                    }

                    // On failure the old adapter items stay, but they are hidden behind the
                    // no-data view, which shows an error text from ExceptionHandler.
                    override fun onFailure(throwable: Throwable) {
                        throwable.printStackTrace()
                        loading = false
                        when (which) {
                            1 -> loadingLayout.visibility = View.GONE
                            2 -> refreshLayout.refreshComplete()
                        }

                        if (view == null) return
                        noDataLayout.visibility = View.VISIBLE
                        recyclerView.visibility = View.GONE
                        NoDataView.helper.setNoDataPrompt(noDataLayout, ExceptionHandler.getErrorDescription(context, throwable))
                    }
                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == this.requestCode) {
                loadTasks(2)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The check avoids registering twice, which EventBus rejects with an exception.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.task_fragment_task_list_base, container, false)
        return binding.root
    }



    override fun onDestroy() {
        super.onDestroy()
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this)
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Because the event is sticky, a key posted before this fragment registered is still delivered
     * on registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MainThread)
    fun onEntryTaskDetail(event: EntryTaskEvent) {
        pendingTaskKey = event.key
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onNewTask(event: TaskEmptyTwo) {
        loadTasks(2)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    fun taskListEvent(event: TaskListEvent){
        // The sound check compares the filtered lists, while sum counts completed tasks in the
        // whole event list whatever mineOnly is.
        val filteredList = event.taskList.filter { if (mineOnly) isCompleted(it.taskBO!!) else isActive(it.taskBO!!) }
        if (!mineOnly) {
            val oldTaskList = adapter.items as List<Task>
            if (hasTasksMissingFrom(filteredList, oldTaskList)) {
                SoundPlayer.playNewTaskSound(context)
            }
        }
        adapter.items = filteredList
        adapter.notifyDataSetChanged()
        val sum = event.taskList.filter { isCompleted(it.taskBO!!) }.size
        binding.setHistoryNum(sum)
        // The key is cleared after one attempt, whether or not a task with that key is in the
        // filtered list.
        if(!StringUtil.isBlank(pendingTaskKey)){
            filteredList.firstOrNull { it.taskBO?.key == pendingTaskKey }?.let { task -> openTaskActivity(task)}
            pendingTaskKey = null
        }

    }
}
