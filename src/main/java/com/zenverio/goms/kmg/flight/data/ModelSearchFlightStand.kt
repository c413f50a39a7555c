/*
 * Holds a nullable right title, rows of Result lists and an Int type.
 */
package com.zenverio.goms.kmg.flight.data

data class ModelSearchFlightStand (
    var rightTitle: String?,
    var resultBo: ArrayList<ArrayList<Result>>,//数据源放一层arr
    var type:Int
)
