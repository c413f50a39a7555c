/*
 * Immutable carrier of a task list, compared and hashed by the list's contents.
 */
package com.zenverio.goms.task;

import com.zenverio.goms.task.model.Task;

import java.util.List;

public final class TaskListEvent {

    private final List<Task> taskList;

    public TaskListEvent(List<Task> taskList) {
        // Rejects a null list with an exception, so taskList is never null after construction.
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(taskList, "taskList");
        this.taskList = taskList;
    }

    public final List<Task> getTaskList() {
        return taskList;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof TaskListEvent) {
                TaskListEvent other = (TaskListEvent) o;
                // areEqual is a null-safe equals, so two events holding equal lists are equal even
                // when the lists are different objects.
                if (kotlin.jvm.internal.Intrinsics.areEqual(taskList, other.taskList)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        return taskList != null ? taskList.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "TaskListEvent(taskList=" + taskList + ")";
    }
}
