/*
 * Groups duties under an optional date string; both fields may be null.
 */
package com.zenverio.goms.kmg.model.json

data class DutyBookModel(
        var date: String?,
        var list: List<Duty>?)
