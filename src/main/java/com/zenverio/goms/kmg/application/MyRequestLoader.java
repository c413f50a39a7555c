package com.zenverio.goms.kmg.application;

/**
 * RadarMessageCache under the name the flight attention list uses (isRadarStale).
 */
public class MyRequestLoader extends RadarMessageCache {
}
