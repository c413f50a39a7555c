/*
 * Holds flight items in two forms: the ensure groups, each a ProcessingModel with a title,
 * progress and child ItemModel list, and a flat aoc list of items. ProcessingModel exposes
 * item_array as its tree children. Items get their position and parent only when init is called on
 * their group, so callers must run init before reading those links.
 */
package com.zenverio.goms.kmg.statistics.data

import com.zenverio.goms.kmg.model.json.TreeViewModel

/**
 * Project: kmg
 *数据层
 */
data class ProcessModel(
    val ensure: ArrayList<ProcessingModel>?,
    val aoc: ArrayList<ItemModel>?
) {

    data class ItemModel(
        val fid: String?,               //待确认
        val fnum: String?,
        val aircraft_num: String?,
        val scheduled_deptime: Long,    //计划起飞时间
        val scheduled_arrtime: Long,    //计划到港时间
        val estimated_deptime: Long,    //预计起飞时间
        val estimated_arrtime: Long,    //预计到港时间
        val actual_deptime: Long,       //实际起飞时间
        val actual_arrtime: Long,       //实际到港时间
        val is_vip: Int,
        val forg: String?,
        val forg_name: String?,
        val fdst: String?,
        val fdst_name: String?,
        val org_parking: String?,       //出发停机位
        val dst_parking: String?,       //目标停机位
        val parking: String?,           //当前停机位
        val touch_down_runway: String?,
        val is_in: Int,                 //当前是否进港
        val gate: String?,              //登机口
        val info: String?,              //通知信息
    ) : TreeViewModel() {

        /**
         * True only when is_in equals 1; any other value, such as 0, counts as not in.
         */
        fun isFlightIn() = is_in == TYPE_IN

        fun isVip() = is_vip == VIP

        /**
         * Stays 0 until the owning group's init runs.
         */
        var mChildIndex: Int = 0

        var mParentModel: ProcessingModel? = null

        companion object {
            private const val VIP = 1
            private const val TYPE_IN = 1
        }
    }

    data class ProcessingModel(
        val title: String?,
        val progress: String?,
        val item_array: ArrayList<ItemModel>?
    ) : TreeViewModel() {

        override fun getChildren(): ArrayList<ItemModel>? {
            return item_array
        }

        /**
         * Ignores the argument, so children always come from item_array.
         */
        override fun setChildren(children: ArrayList<out TreeViewModel>?) {

        }

        /**
         * Three items get indices 0, 1, 2, and each points back to this group.
         */
        fun init() {
            item_array?.forEachIndexed { i, itemModel ->
                itemModel.mChildIndex = i
                itemModel.mParentModel = this@ProcessingModel
            }
        }
    }
}
