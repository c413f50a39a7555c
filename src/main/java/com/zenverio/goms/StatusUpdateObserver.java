/*
 * Callback for a task-acceptance request. On success it sets the given TaskBO to status 2 and has
 * the activity rebuild its pages. Errors are ignored.
 */
package com.zenverio.goms;

import com.zenverio.android.http.modules.NetworkObserver;
import com.zenverio.goms.task.model.TaskBO;

public final class StatusUpdateObserver extends NetworkObserver<Object> {

    final TaskBO taskBO;

    final ActivityTask activityTask;

    StatusUpdateObserver(TaskBO taskBO, ActivityTask task) {
        this.taskBO = taskBO;
        this.activityTask = task;
    }

    @Override
    public void onSuccess(Object data) {
        taskBO.setStatus(2);
        ActivityTask.refreshStates(activityTask);
    }

    @Override
    public void onError(Throwable e) {
    }
}
