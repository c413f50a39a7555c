/*
 * Initializer for LostListViewModel's repository delegate. It looks the repository up through
 * LostListRepository.Companion.getInstance() only when getHttpData, getLostCategory or getLostTip
 * first needs it.
 */
package com.zenverio.goms.kmg.model.viewmodel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.zenverio.goms.kmg.model.data.LostListRepository;

final class LostListRepositoryProvider extends Lambda<LostListRepository> implements Function0<LostListRepository> {
    public static final LostListRepositoryProvider INSTANCE = new LostListRepositoryProvider();

    LostListRepositoryProvider() {
        super(0);
    }

    @Override
    public final LostListRepository invoke() {
        return LostListRepository.Companion.getInstance();
    }
}
