/*
 * Carries one tab's sort settings as parsed: its id, name and ordering.
 */
package com.zenverio.goms.kmg.model.json

data class FlightListTimeSortResponseModel(val id: Int, val tab_name: String?, val order: OrderModel?) {
    data class OrderModel(val type: Int, val field_list: ArrayList<String>?) {

    }
}
