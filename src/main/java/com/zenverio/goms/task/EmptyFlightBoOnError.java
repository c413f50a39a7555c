/*
 * Error fallback for the flight request: it prints the error message to standard output and emits
 * one empty list, so the stream goes on instead of failing.
 */
package com.zenverio.goms.task;

import com.zenverio.goms.task.model.TaskFlightBO;

import java.util.List;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import kotlin.collections.CollectionsKt;

final class EmptyFlightBoOnError implements Function<Throwable, ObservableSource<? extends List<? extends TaskFlightBO>>> {

    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final EmptyFlightBoOnError INSTANCE = new EmptyFlightBoOnError();

    @Override
    public final Observable<List<TaskFlightBO>> apply(Throwable error) {
        String message = "getFlight error:" + error.getMessage();
        System.out.println(message);
        return Observable.just(CollectionsKt.emptyList());
    }

}
