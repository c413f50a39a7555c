/*
 * Empty marker whose type alone is the signal to its subscribers.
 */
package com.zenverio.goms.kmg.flight.data.event;

public final class LinkAirportsUpdateEvent {
}
