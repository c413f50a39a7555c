/*
 * Factory that passes the fid and repository it was given into each new
 * ElectronicSigningViewModel.
 */
package com.zenverio.goms.kmg.model.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.zenverio.goms.kmg.model.data.ElectronicSigningRepository;

public final class ElectronicSigningViewModelFactory implements ViewModelProvider.Factory {

    private final String fid;

    private final ElectronicSigningRepository repository;

    public ElectronicSigningViewModelFactory(String fid, ElectronicSigningRepository repository) {
        this.fid = fid;
        this.repository = repository;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // modelClass is not consulted and the result is cast unchecked to T, so this factory only
        // suits requests for ElectronicSigningViewModel.
        return (T) new ElectronicSigningViewModel(this.fid, this.repository);
    }
}
