/*
 * Replaces any error from the task type request with one empty list; the type cache then stays
 * empty, so the next type fetch asks the network again.
 */
package com.zenverio.goms.task;

import com.zenverio.goms.task.model.TaskTypeBO;

import java.util.List;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import kotlin.collections.CollectionsKt;

final class EmptyTaskTypeOnError implements Function<Throwable, ObservableSource<? extends List<? extends TaskTypeBO>>> {

    public static final EmptyTaskTypeOnError INSTANCE = new EmptyTaskTypeOnError();

    @Override
    public final Observable<List<TaskTypeBO>> apply(Throwable error) {
        return Observable.just(CollectionsKt.emptyList());
    }

}
