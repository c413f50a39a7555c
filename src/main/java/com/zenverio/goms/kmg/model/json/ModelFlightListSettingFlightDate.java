/*
 * Adds no fields or methods; it only gives ModelFlightListSettingSingle its own type.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelFlightListSettingFlightDate extends ModelFlightListSettingSingle {
}
