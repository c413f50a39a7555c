package com.zenverio.goms.task;

import com.zenverio.goms.task.model.TaskBO;

import java.util.List;

/**
 * Fallback for a failed getTasks request, so the task chain continues without an error.
 */
final class EmptyTasksOnError implements a.a.d.g_2<Throwable, a.a.s<? extends List<? extends TaskBO>>> {

    public static final EmptyTasksOnError INSTANCE = new EmptyTasksOnError();

    @Override
    public final a.a.n<List<TaskBO>> a(Throwable it) {
        return a.a.n.just(b.a.h.a());
    }

}
