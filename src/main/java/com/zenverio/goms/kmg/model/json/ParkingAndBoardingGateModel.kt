/*
 * Bundles parking stands, gate names and terminal names, each defaulting to null.
 */
package com.zenverio.goms.kmg.model.json

data class ParkingAndBoardingGateModel(
        var park_list: List<SettingParkingModel>? = null,
        var gate_list: List<String>? = null,
        var terminal_list: List<String>? = null
)
