/*
 * Declares an empty class with no fields or methods, carrying no data.
 */
package com.zenverio.goms.kmg.statistics.data;

public class ModelSameLevelAirport {

}
