/*
 * Empty marker. ActivitySelectAirlineNew reloads airlines on it while none are loaded.
 */
package com.zenverio.goms.kmg.flight.data.event;

public final class LinkAirlinesUpdateEvent {
}
