package com.zenverio.goms.kmg.flight.data.event;

/**
 * Describe:设置航空公司 （重置列表）
 */
public final class FlightSettingAirlinesClearEvent {
}
