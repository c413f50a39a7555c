/*
 * Replaces any error with one empty TaskBO list so the stream completes normally; the merge steps
 * in TaskManager treat an empty list as no change.
 */
package com.zenverio.goms.task;

import com.zenverio.goms.task.model.TaskBO;

import java.util.List;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import kotlin.collections.CollectionsKt;

final class EmptyTaskBoOnError implements Function<Throwable, ObservableSource<? extends List<? extends TaskBO>>> {

    public static final EmptyTaskBoOnError INSTANCE = new EmptyTaskBoOnError();

    @Override
    public final Observable<List<TaskBO>> apply(Throwable error) {
        return Observable.just(CollectionsKt.emptyList());
    }

}
