/*
 * Singleton that builds a new ElectronicSigningViewModelFactory on each call. Each factory pairs
 * the given fid with the repository returned by
 * ElectronicSigningRepository.Companion.getInstance().
 */
package com.zenverio.goms.kmg.util;

import com.zenverio.goms.kmg.model.data.ElectronicSigningRepository;
import com.zenverio.goms.kmg.model.viewmodel.ElectronicSigningViewModelFactory;

public final class ElectronicSigningViewModelProvider {

    public static final ElectronicSigningViewModelProvider instance;

    public final ElectronicSigningViewModelFactory createFactory(String fid) {
        return new ElectronicSigningViewModelFactory(fid,
                                                     ElectronicSigningRepository.Companion.getInstance());
    }

    /**
     * The constructor is private, so the static block below creates the only instance, exposed
     * through the instance field.
     */
    private ElectronicSigningViewModelProvider() {
    }

    static {
        instance = new ElectronicSigningViewModelProvider();
    }

}
