/*
 * Mutable record of one flight's id, flight number, aircraft and parking numbers, plus a current
 * flag and signature info.
 */
package com.zenverio.goms.kmg.model.json;

public final class FlightDataModel {

    private final String fid;
    /**
     * These strings start empty rather than null, but the setters accept null, so a null can still
     * appear later.
     */
    private String fnum = "";
    private String aircraft_num = "";
    private String parking_num = "";
    private boolean is_current;
    private SignatureModel signature_info;

    /**
     * fid is final and is set to empty here. There is no setter, so through this class it stays
     * empty.
     */
    public FlightDataModel() {
        fid = "";
    }

    public final String getAircraft_num() {
        return aircraft_num;
    }

    public final String getFid() {
        return fid;
    }

    public final String getFnum() {
        return fnum;
    }

    public final String getParking_num() {
        return parking_num;
    }

    public final SignatureModel getSignature_info() {
        return signature_info;
    }

    /**
     * The accessor is named is_current and the setter set_current, so they do not follow the
     * isX/setX bean naming pattern.
     */
    public final boolean is_current() {
        return is_current;
    }

    public final void setAircraft_num(String aircraft_num) {
        this.aircraft_num = aircraft_num;
    }

    public final void setFnum(String fnum) {
        this.fnum = fnum;
    }

    public final void setParking_num(String parking_num) {
        this.parking_num = parking_num;
    }

    public final void setSignature_info(SignatureModel signature_info) {
        this.signature_info = signature_info;
    }

    public final void set_current(boolean is_current) {
        this.is_current = is_current;
    }
}
