/*
 * Holds a mode number and a nullable mode_style; DataConfigTemp treats mode 1 as enabling special
 * statistics.
 */
package com.zenverio.goms.kmg.model.bean

data class Count(val mode: Int, val mode_style: String?)
