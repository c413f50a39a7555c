/*
 * Groups the aircraft filter settings: an isAll flag, a route selection, an airline filter, and
 * two ModelFSettingBase entries for flight type and VIP.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelAreaSettingPlane  {

    /**
     * isAll is stored beside the other criteria, and this class does not clear or override them
     * when it is true.
     */
    private boolean isAll ;
    private SelectedAirdromeResultModel airroute ;
    private  ModelAreaSettingAirline airline;
    private ModelFSettingBase flightType ;
    private ModelFSettingBase vip;

    public boolean isAll() {
        return isAll;
    }

    public void setAll(boolean all) {
        isAll = all;
    }

    public SelectedAirdromeResultModel getAirroute() {
        return airroute;
    }

    public void setAirroute(SelectedAirdromeResultModel airroute) {
        this.airroute = airroute;
    }

    public ModelAreaSettingAirline getAirline() {
        return airline;
    }

    public void setAirline(ModelAreaSettingAirline airline) {
        this.airline = airline;
    }

    public ModelFSettingBase getFlightType() {
        return flightType;
    }

    public void setFlightType(ModelFSettingBase flightType) {
        this.flightType = flightType;
    }

    public ModelFSettingBase getVip() {
        return vip;
    }

    public void setVip(ModelFSettingBase vip) {
        this.vip = vip;
    }
}
