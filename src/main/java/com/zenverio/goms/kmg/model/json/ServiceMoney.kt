/*
 * Immutable pair of string fields, both defaulting to empty strings.
 */
package com.zenverio.goms.kmg.model.json

data class ServiceMoney(val n1: String = "", val n2: String = "")
