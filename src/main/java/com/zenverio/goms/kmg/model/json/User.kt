/*
 * Immutable name and password pair, both defaulting to empty strings.
 */
package com.zenverio.goms.kmg.model.json

data class User(val name: String = "", val password: String = "")
