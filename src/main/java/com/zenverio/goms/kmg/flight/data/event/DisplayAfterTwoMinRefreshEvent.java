/*
 * Carries no data, so subscribers react to its type alone.
 */
package com.zenverio.goms.kmg.flight.data.event;

public final class DisplayAfterTwoMinRefreshEvent {

}
