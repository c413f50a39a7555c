/*
 * Forwards a click on a row's receive button to the listener's onReceive, passing the task bound
 * when it was created.
 */
package com.zenverio.goms.task

import android.view.View
import com.zenverio.goms.task.model.Task

internal class ReceiveClickListener(private val listener: TaskListAdapter.TaskActionListener, private val holder: TaskListAdapter.TaskViewHolder, private val task: Task) : View.OnClickListener {

    override fun onClick(v: View?) {
        listener.onReceive(task)
    }
}
