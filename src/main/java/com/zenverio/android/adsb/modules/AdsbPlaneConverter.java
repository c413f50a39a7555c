/*
 * Builds a new AdsbPlane from one telemetry Flight message. The flight id becomes anum, which
 * decides AdsbPlane equality, and the flight number becomes fnum. Each optional number, which is
 * lon, lat, ang, spd, vspd or alt, is written as -9999 when its oneof case is not set, the same
 * marker AdsbPlane uses for unknown values. Time and the string fields are copied directly.
 */
package com.zenverio.android.adsb.modules;

import telemetry.TelemetryProto;

/**
 * Maps one Flight message onto an AdsbPlane.
 */
public class AdsbPlaneConverter {
    private TelemetryProto.Flight flightloc;

    public AdsbPlaneConverter(TelemetryProto.Flight flightloc) {
        this.flightloc = flightloc;
    }

    public AdsbPlane convert() {
        AdsbPlane plane = new AdsbPlane();
        // anum is the field AdsbPlane.equals and hashCode compare, so two messages with the same
        // flight id give equal planes.
        plane.setAnum(flightloc.getFlightId());
        plane.setFnum(flightloc.getFlightNumber());

        // 字段未设置时记为 -9999
        if (flightloc.getLonCase() == TelemetryProto.Flight.LonCase.LONNULLABLE_NOT_SET) {
            plane.setLng(-9999);
        } else {
            plane.setLng(flightloc.getLon());
        }

        if (flightloc.getLatCase() == TelemetryProto.Flight.LatCase.LATNULLABLE_NOT_SET) {
            plane.setLat(-9999);
        } else {
            plane.setLat(flightloc.getLat());
        }

        plane.setTime(flightloc.getTime());

        if (flightloc.getAngCase() == TelemetryProto.Flight.AngCase.ANGNULLABLE_NOT_SET) {
            plane.setAng(-9999);
        } else {
            plane.setAng(flightloc.getAng());
        }


        if (flightloc.getSpdCase() == TelemetryProto.Flight.SpdCase.SPDNULLABLE_NOT_SET) {
            plane.setSpd(-9999);
        } else {
            plane.setSpd(flightloc.getSpd());
        }


        if (flightloc.getVspdCase() == TelemetryProto.Flight.VspdCase.VSPDNULLABLE_NOT_SET) {
            plane.setVspd(-9999);
        } else {
            plane.setVspd(flightloc.getVspd());
        }

        if (flightloc.getAltCase() == TelemetryProto.Flight.AltCase.ALTNULLABLE_NOT_SET) {
            plane.setAlt(-9999);
        } else {
            plane.setAlt(flightloc.getAlt());
        }

        // These strings are copied as the message returns them. In protobuf, an unset string field
        // reads as an empty string, not null.
        plane.setSquawk(flightloc.getSquawk());
        plane.setAirline(flightloc.getAirline());
        plane.setOrg(flightloc.getOrg());
        plane.setDst(flightloc.getDst());

        return plane;
    }
}
