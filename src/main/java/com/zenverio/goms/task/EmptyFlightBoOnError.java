package com.zenverio.goms.task;

import com.zenverio.goms.task.model.TaskFlightBO;

import java.util.List;

/**
 * Fallback for a failed getFlight request; the printed line reads "getFlight error:null" when the
 * throwable has no message.
 */
final class EmptyFlightBoOnError implements a.a.d.g_2<Throwable, a.a.s<? extends List<? extends TaskFlightBO>>> {

    public static final EmptyFlightBoOnError INSTANCE = new EmptyFlightBoOnError();

    @Override
    public final a.a.n<List<TaskFlightBO>> a(Throwable it) {
        String message = "getFlight error:" + it.getMessage();
        System.out.println(message);
        return a.a.n.just(b.a.h.a());
    }

}
