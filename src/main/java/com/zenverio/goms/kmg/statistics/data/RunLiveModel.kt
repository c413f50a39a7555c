/*
 * Holds one live-run response and turns it into an ordered list of display sections. The items
 * getter walks the order keys and appends the matching section for each known key. List-backed
 * sections are wrapped in their container model only when non-empty, and single models are added
 * only when non-null. Unknown keys are skipped, and a null order gives an empty list.
 */
package com.zenverio.goms.kmg.statistics.data

/**
 * 实时运行
 */
data class RunLiveModel(
        val order: ArrayList<String>?,
        val basic: BasicModel?,
        private val execute: ArrayList<ExecuteConditionHomeModel.ChildModel>?,
        private val delay: ArrayList<AverageDelayTimeModel.ChildModel>?,
        private val ontime: NormalRateModel?,
        private val density: ReleaseDensityModel?,
        private val hour: HourFlightModel?,
        private val process: ArrayList<FlightProcessModel.GridItemModel>?,
        private val ensure: ArrayList<ProcessEfficiencyModel.ItemModel>?,
        private val runway: RunwayModel?

) {
    /**
     * Rebuilt on every read, so a repeated key adds its section twice. For example, order
     * ["delay", "runway"] with a non-empty delay list and a null runway yields one
     * AverageDelayTimeModel.
     */
    val items: ArrayList<Any>
        get() {
            val list: ArrayList<Any> = arrayListOf()
            order?.forEach {
                when (it) {
                    TYPE_EXECUTE -> if (execute.orEmpty().isNotEmpty()) list.add(ExecuteConditionHomeModel(execute))
                    TYPE_DELAY -> if (delay.orEmpty().isNotEmpty()) list.add(AverageDelayTimeModel(delay))
                    TYPE_ON_TIME -> ontime?.let { model ->
                        model.init()
                        list.add(model)
                    }
                    TYPE_DENSITY -> density?.let { list.add(it) }
                    TYPE_HOUR -> hour?.let { list.add(it) }
                    TYPE_PROCESS -> if (process.orEmpty().isNotEmpty()) list.add(FlightProcessModel(process))
                    TYPE_ENSURE -> if (ensure.orEmpty().isNotEmpty()) list.add(ProcessEfficiencyModel(ensure))
                    TYPE_RUNWAY -> runway?.let { list.add(it) }
                }
            }
            return list
        }

    /**
     * 模块类型
     */
    companion object {
        /** 执行情况 */
        const val TYPE_EXECUTE = "execute"
        /** 延误情况 */
        const val TYPE_DELAY = "delay"
        /** 正常率 */
        const val TYPE_ON_TIME = "ontime"
        /** 释放密度 */
        const val TYPE_DENSITY = "density"
        /** 时刻预测 */
        const val TYPE_HOUR = "hour"
        /** 流程用时 */
        const val TYPE_PROCESS = "process"
        /** 流程效率 */
        const val TYPE_ENSURE = "ensure"
        /** 跑道信息 */
        const val TYPE_RUNWAY = "runway"
    }

    /**
     * 基本信息
     */
    data class BasicModel(
            val status: Int
    )
}
