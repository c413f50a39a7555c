/*
 * Holds three required integers for a grid item: nameId, value and imageId.
 */
package com.zenverio.goms.kmg.model.json

data class FlightGuardGridItemModel(val nameId: Int,val value:Int , val imageId: Int)
