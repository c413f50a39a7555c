/*
 * Turns a nullable aircraft registration into display text: it inserts a hyphen after a leading B,
 * so B1234 becomes B-1234, while B-1234 and a lone B stay unchanged.
 */
package com.zenverio.goms.task.cache

/**
 * 机号格式化：B1234 显示为 B-1234，空值显示为 --
 */
object AircraftNumberFormatter {

    @JvmStatic
    fun format(anum: String?): String {
        if (anum.isNullOrBlank()) return "--"
        return if (anum.length > 1 && anum[0] == 'B' && anum[1] != '-') "B-" + anum.substring(1) else anum
    }
}
