package com.zenverio.goms.task;

import com.zenverio.goms.task.model.TaskTypeBO;

import java.util.List;

/**
 * Fallback for a failed getTaskTypes request, so the load chain still reaches its later steps.
 */
final class EmptyTaskTypeOnError implements a.a.d.g_2<Throwable, a.a.s<? extends List<? extends TaskTypeBO>>> {

    public static final EmptyTaskTypeOnError INSTANCE = new EmptyTaskTypeOnError();

    @Override
    public final a.a.n<List<TaskTypeBO>> a(Throwable it) {
        return a.a.n.just(b.a.h.a());
    }

}
