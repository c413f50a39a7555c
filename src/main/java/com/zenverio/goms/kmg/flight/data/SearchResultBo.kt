/*
 * Wraps a nullable ListBean together with a string type that defaults to "-1".
 */
package com.zenverio.goms.kmg.flight.data

data class SearchResultBo(
        var list: ListBean?,
        var type: String = "-1"
)
