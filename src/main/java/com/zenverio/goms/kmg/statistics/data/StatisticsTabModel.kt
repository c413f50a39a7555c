/*
 * Describes a statistics tab by a nullable key and name, with four tab key constants.
 */
package com.zenverio.goms.kmg.statistics.data

data class StatisticsTabModel(val key: String?, val name: String?) {
    companion object {
        const val TAB_LIVE = "live"
        const val TAB_SERVICE = "service"
        const val TAB_RESOURCE = "resource"
        const val TAB_NATIONAL = "national"
    }
}
