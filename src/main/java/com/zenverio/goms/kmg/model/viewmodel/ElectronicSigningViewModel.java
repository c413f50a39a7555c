/*
 * View model bound to one fid and an injected ElectronicSigningRepository. Each getHttpData call
 * records the request type on the parcel model, then asks the repository to load data for that fid
 * into it, and getLiveData exposes that same model.
 */
package com.zenverio.goms.kmg.model.viewmodel;

import androidx.lifecycle.ViewModel;

import com.zenverio.goms.kmg.model.data.ElectronicSigningRepository;
import com.zenverio.goms.kmg.model.data.ParcelModel;
import com.zenverio.goms.kmg.model.json.ElectronicProcessModel;

public final class ElectronicSigningViewModel extends ViewModel {

    private final String fid;

    private final ElectronicSigningRepository electronicSigningRepository;

    private ParcelModel<ElectronicProcessModel> mParcelModel;

    public ElectronicSigningViewModel(String fid, ElectronicSigningRepository electronicSigningRepository) {
        this.fid = fid;
        this.electronicSigningRepository = electronicSigningRepository;
        // Built eagerly, so getLiveData returns a usable model even before the first getHttpData
        // call.
        this.mParcelModel = new ParcelModel<>();
    }

    public final void getHttpData(int httpRequestType) {
        this.mParcelModel.getMHttpRequestType().setValue(Integer.valueOf(httpRequestType));
        this.electronicSigningRepository.getModel(this.fid, this.mParcelModel);
    }

    public final ParcelModel<ElectronicProcessModel> getLiveData() {
        return this.mParcelModel;
    }
}
