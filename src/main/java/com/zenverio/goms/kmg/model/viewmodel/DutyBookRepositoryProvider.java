/*
 * Zero-argument initializer passed to Kotlin's lazy in DutyBookViewModel. It fetches the
 * repository from DutyBookRepository.Companion.getInstance() when the view model first reads its
 * repository.
 */
package com.zenverio.goms.kmg.model.viewmodel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.zenverio.goms.kmg.model.data.DutyBookRepository;

final class DutyBookRepositoryProvider extends Lambda<DutyBookRepository> implements Function0<DutyBookRepository> {
    public static final DutyBookRepositoryProvider INSTANCE = new DutyBookRepositoryProvider();

    DutyBookRepositoryProvider() {
        super(0);
    }

    @Override
    public final DutyBookRepository invoke() {
        return DutyBookRepository.Companion.getInstance();
    }
}
