/*
 * Holds a parsed electronic process record made of a flight header, bill_data groups of nodes and
 * a signature group, and turns it into one flat list for a MultiTypeAdapter. getItemsForAdapter
 * has to run first: it runs initData on every group and node, builds the local edit state and
 * stores the list that resetEditStatusAndCompleteStatus later walks. Node and signature edits set
 * flags that the getHttpParams methods read to build upload maps. Signature images go through
 * ImageUploadModel, and the remote URLs they produce are recorded so they can later be deleted
 * from OssStorageClient storage.
 */
package com.zenverio.goms.kmg.model.json

import android.content.Context
import com.zenverio.android.base.BaseApplication
import com.zenverio.goms.kmg.R
import com.zenverio.goms.kmg.util.Utils
import com.zenverio.goms.kmg.oss.OssStorageClient
import me.drakeet.multitype.MultiTypeAdapter

data class ElectronicProcessModel(val flight_info: FlightModel?,
                                  val bill_data: ArrayList<ParentModel>?,
                                  val signature_data: SignatureModel?) {

    /**
     * Set only by getItemsForAdapter; while it is null, resetEditStatusAndCompleteStatus does
     * nothing.
     */
    var mAdapterItems: ArrayList<Any>? = null

    data class FlightModel(val fnum: String?,
                           val flight_segments: String?,
                           val forg: String?,
                           val fdst: String?,
                           val aircraft_model_short: String?,
                           val aircraft_num: String?,
                           val forg_text: String?,
                           val fdst_text: String?)

    /**
     * A group row. Its children come from item_list through initData, or from signature items when
     * SignatureModel.getParentModel builds it.
     */
    data class ParentModel(val id: Int?,
                           val name: String?,
                           var is_completed: Boolean,
                           val entry_enable: Boolean,
                           val have_data: Boolean?,
                           val item_list: ArrayList<ChildModel>?) : TreeViewModel() {

        /**
         * Must run before anything that reads children, such as getUnfinishedSignature; until then
         * children holds whatever TreeViewModel starts with.
         */
        fun initData() {
            children = item_list
        }

        // 本地模型

        var mIsSignatureItem = false

        /**
         * Both status helpers read the application context, so they work without a Context
         * argument.
         */
        fun getStatus(): String {
            val status = if (is_completed) R.string.finished else R.string.unfinished
            return BaseApplication.getContext().getString(status)
        }

        fun getStatusColor(): Int {
            val color = if (is_completed) R.color.bg_title else R.color.gray_9b9b9b
            return BaseApplication.getContext().resources.getColor(color)
        }

        /**
         * Picks the signature children that still hold a local upload model, and returns null
         * instead of an empty list when there are none, which is why callers use ?.
         */
        private fun getUnfinishedSignature(): ArrayList<SignatureItemModel>? {
            var list: ArrayList<SignatureItemModel>? = null
            children?.forEach {
                if (it is SignatureItemModel && it.isLocalImage()) {
                    if (list == null) list = ArrayList()
                    list?.add(it)
                }
            }
            return list
        }

        /**
         * Deletes from storage the earlier uploads that later uploads replaced on each pending
         * signature child.
         */
        fun deleteOldSignature() {
            getUnfinishedSignature()?.forEach {
                it.deleteOldSignature()
            }
        }

        /**
         * Deletes from storage every URL uploaded during the current edit on each pending
         * signature child.
         */
        fun deleteUnfinishedSignature() {
            getUnfinishedSignature()?.forEach {
                it.deleteNewSignature()
            }
        }
    }

    /**
     * A node inside a group. data_type decides which edit flags and which num_value encoding apply
     * when getHttpParams builds its map.
     */
    data class ChildModel(val id: Int?,
                          val name: String?,
                          val str_value: String?,
                          val entry_enable: Boolean,
                          val data_type: Int,
                          var num_value: Float?,
                          val unit_type: String?,
                          var time_value: ArrayList<TimeModel>?,
                          var is_auto: Boolean?,
                          val has_invalid: Boolean?) : TreeViewModel() {

        // 本地模型

        private var mHaveData: Boolean? = null
        var mTimeEdited = false
        var mSelectEdited = false
        /**
         * The working bridge choice for TIME_AND_SWITCH_TYPE. num_value keeps the baseline, so
         * isBridgeEdited compares the two.
         */
        var mBridge: Int? = null
        var mEnterEdited = false
        var mCountModel: CountModel? = null

        companion object {
            /**
             * Values of num_value for the have/none selection buttons.
             */
            const val HAVE_VALUE = 1
            const val NONE_VALUE = 0
            const val NULL_VALUE = -1

            const val TIME_TYPE = 1
            const val COUNT_TYPE = 2
            const val COUNT_AND_TIME_TYPE = 3
            const val TIME_AND_SWITCH_TYPE = 4
            const val KEY_VALUE_TYPE = 5
            const val SELECT_TYPE = 6
            const val ENTER_TYPE = 7

            const val ONLY_UPDATE_COUNT = 1

            const val SINGLE_BRIDGE = 1
            const val DOUBLE_BRIDGE = 2
        }

        /**
         * Rebuilds local state from the server values, so calling it again throws away any count
         * or bridge edits made so far.
         */
        fun initData(haveData: Boolean?) {
            mHaveData = haveData
            if (data_type == COUNT_TYPE || data_type == COUNT_AND_TIME_TYPE) {
                // The float is truncated, so 2.7 gives a count of 2 and null gives 0.
                mCountModel = CountModel(num_value?.toInt() ?: 0, unit_type)
            }
            if (data_type == TIME_AND_SWITCH_TYPE) {
                mBridge = num_value?.toInt()
            }
            if (data_type == TIME_TYPE || data_type == COUNT_AND_TIME_TYPE || data_type == TIME_AND_SWITCH_TYPE) {
                // A missing list is created and assigned back to time_value, so that later adds
                // through generateTimeModel land in the model.
                val list = time_value ?: ArrayList<TimeModel>().run { time_value = this; this }
                if (list.isEmpty()) {
                    // An empty time list gets one zeroed PROCESS_TYPE entry, so the editor always
                    // has a row to show.
                    list.add(TimeModel(0, 0, type = TimeModel.PROCESS_TYPE))
                }
                list.forEach { it.initData(is_auto, entry_enable) }
            }
        }

        fun isCountModelEdited() = mCountModel?.mIsEdited ?: false

        /**
         * Example: with num_value 1.0 and mBridge changed to 2 it returns true. If both are null
         * it returns false.
         */
        fun isBridgeEdited() = data_type == TIME_AND_SWITCH_TYPE && num_value?.toInt() != mBridge

        fun isSwitchEnable() = data_type == TIME_AND_SWITCH_TYPE

        fun isLeftSwitchButton() = true

        /**
         * True when any kind of edit happened, across every data_type.
         */
        fun isEdited() = mTimeEdited || mSelectEdited || mEnterEdited || isCountModelEdited() || isBridgeEdited()

        fun resetEditStatus() {
            mTimeEdited = false
            mSelectEdited = false
            mEnterEdited = false
            mCountModel?.mIsEdited = false
            // Copies the working bridge into num_value, which makes it the new baseline so
            // isBridgeEdited goes back to false.
            if (data_type == TIME_AND_SWITCH_TYPE) num_value = mBridge?.toFloat()
        }

        // 获取时间数据

        fun generateTimeModel() {
            // New rows are LABOUR_TYPE and can be deleted. Nothing is added while time_value is
            // still null, that is, before initData on a time type.
            val model = TimeModel(0, 0, type = TimeModel.LABOUR_TYPE)
            model.initData(is_auto, entry_enable)
            time_value?.add(model)
        }

        /**
         * Only LABOUR_TYPE rows with both ends set are sent. PROCESS_TYPE rows and half-filled
         * rows are left out.
         */
        private fun getTimeValueForHttpParams(): ArrayList<HashMap<String, Long>> {
            val list = ArrayList<HashMap<String, Long>>()
            time_value?.forEach {
                if (it.type == TimeModel.LABOUR_TYPE
                    && it.node_start_time > 0
                    && it.node_end_time > 0) {
                    val map = HashMap<String, Long>()
                    map["start"] = it.node_start_time
                    map["end"] = it.node_end_time
                    list.add(map)
                }
            }
            return list
        }

        private fun getCountValueForHttpParams(): Int {
            // A live count model wins over the raw num_value.
            return mCountModel?.getCount() ?: (num_value?.toInt() ?: 0)
        }

        private fun getEnterValueForHttpParams(): Float {
            return num_value ?: 0f
        }

        private fun getSelectValueForHttpParams(): Int {
            return num_value?.toInt() ?: 0
        }

        private fun getBridgeValueForHttpParams(): Int {
            // -1 marks an empty bridge, which fits the encoding described in getHttpParams.
            return mBridge ?: -1
        }

        /**
         * Every branch below writes num_value and later ones overwrite earlier ones, so the order
         * is count, bridge, select, then enter. For example, if both the count and the entered
         * value were edited, the entered float is the one sent.
         */
        fun getHttpParams(): HashMap<String, Any> {
            val map = HashMap<String, Any>()
            // A missing id is sent as the string "error_id", not left out.
            map["id"] = id ?: "error_id"
            if (mTimeEdited) {
                // 数据需如实反应, 即使为空
                val value = getTimeValueForHttpParams()
                // An empty time list goes out as the string "null", so the server still learns
                // that the times were cleared.
                map["time_value"] = if (value.isEmpty()) "null" else value
            }
            if (isCountModelEdited() || haveDefaultValueForSubmit()) {
                map["num_value"] = getCountValueForHttpParams()
            }
            if (isBridgeEdited()) {
                // 数据需如实反应, 即使为空. -1 表示空, 0 表示无, 1 表示单, 2 表示双.
                map["num_value"] = getBridgeValueForHttpParams()
            }
            if (mSelectEdited) {
                map["num_value"] = getSelectValueForHttpParams()
            }
            if (mEnterEdited) {
                map["num_value"] = getEnterValueForHttpParams()
            }
            return map
        }

        // 显示相关逻辑

        fun getBridgeTypeList(context: Context): ArrayList<String> {
            return ArrayList<String>().apply {
                add(context.getString(R.string.single_bridge))
                add(context.getString(R.string.double_bridge))
            }
        }

        /**
         * Any value other than SINGLE_BRIDGE, including null and 0, shows the double bridge text.
         */
        fun getBridgeTypeText(context: Context): String {
            val type = when (mBridge) {
                SINGLE_BRIDGE -> R.string.single_bridge
                else -> R.string.double_bridge
            }
            return context.getString(type)
        }

        // 选中记为 1, 未选中记为 0
        fun onSelectEdit(checked: Boolean) {
            mSelectEdited = true
            num_value = if (checked) 1f else 0f
        }

        // 可录入、尚无数据且 num_value 大于 0 时, 需提交默认值
        fun haveDefaultValueForSubmit() = entry_enable && mHaveData == false && (num_value?.toInt() ?: 0) > 0

        // 辅助功能

        fun haveEnterValue() = (num_value ?: 0f) > 0

        /**
         * Both button checks truncate num_value, so 1.0 selects the have button and 0.0 selects
         * the none button.
         */
        fun isHaveButtonSelected() = num_value?.toInt() == HAVE_VALUE

        fun isNoneButtonSelected() = num_value?.toInt() == NONE_VALUE

        /**
         * Reports a LABOUR_TYPE row where exactly one end is set. For example, start 100 with end
         * 0 returns true, and both 0 returns false.
         */
        fun isIncompleteTime(): Boolean {
            time_value?.forEach {
                // 仅判断操作时间
                if (it.type == TimeModel.LABOUR_TYPE
                    && (((it.node_start_time > 0) && it.node_end_time <= 0)
                    || (it.node_start_time <= 0 && it.node_end_time > 0))) {
                    return true
                }
            }
            return false
        }
    }

    /**
     * One time span. getTimeValue divides both ends by 60 to get minutes, so the values are
     * treated as seconds.
     */
    data class TimeModel(var node_start_time: Long,
                         var node_end_time: Long,
                         val type: Int?) {
        /**
         * Copied from the node's is_auto by initData. It stays null-safe through
         * nodeIncludeProcessTime.
         */
        var mNodeIsAuto: Boolean? = false
        var mEnterEnable = false

        fun initData(nodeIsAuto: Boolean?, enterEnable: Boolean) {
            mNodeIsAuto = nodeIsAuto
            mEnterEnable = enterEnable
        }

        private fun nodeIncludeProcessTime() = mNodeIsAuto ?: false

        private fun isProcessTime() = type == PROCESS_TYPE

        /**
         * The only row that cannot be edited is a PROCESS_TYPE row in a node whose is_auto is
         * true.
         */
        fun isTimeEditEnable() = !nodeIncludeProcessTime() || !isProcessTime()

        // empty 状态
        fun isEnterProcessHintVisibility() = nodeIncludeProcessTime()
                && isProcessTime()
                && (node_start_time <= 0 || node_end_time <= 0)

        /**
         * Process rows never get a delete button. Other rows get one only when entry is enabled
         * and the list size passed in is positive.
         */
        fun isDeleteButton(timeSize: Int) = mEnterEnable && !isProcessTime() && timeSize > 0

        // 时长按分钟计, 同一分钟内记为 1 分钟
        fun getTimeValue(context: Context): String {
            // Both ends must be positive, otherwise the text is empty.
            if (node_start_time > 0 && node_end_time > 0) {
                val startTime = node_start_time / 60
                val endTime = node_end_time / 60
                // Example: start 3600 and end 3725 give 60 and 62 whole minutes, which is 2. Start
                // 3600 and end 3659 both give 60, so the result is forced to 1.
                var time = (endTime - startTime).toInt()
                if (startTime == endTime) time = 1
                return context.getString(R.string.flight_minute_p, time)
            }
            return ""
        }

        companion object {
            const val PROCESS_TYPE = 1
            const val LABOUR_TYPE = 2
        }
    }

    /**
     * The count changes only through add and subtract. mIsEdited is set only when the value
     * actually changes.
     */
    data class CountModel(private var count: Int, val unit_type: String?) {
        var mIsEdited = false

        fun getCount(): Int? = count

        fun add() {
            count ++
            mIsEdited = true
        }

        fun subtract() {
            // Stops at zero, so subtracting does not make the count negative, and a subtract at 0
            // does not mark the model edited.
            if (count > 0) {
                count --
                mIsEdited = true
            }
        }
    }

    /**
     * The signature section as parsed. The adapter only sees it once getParentModel turns it into
     * a group.
     */
    data class SignatureModel(val id: Int?,
                              val name: String?,
                              var is_completed: Boolean,
                              val entry_enable: Boolean,
                              val item_list: ArrayList<SignatureItemModel>?) {

        /**
         * have_data and item_list are passed as null, so resetEditStatusAndCompleteStatus reaches
         * these children only through children and mIsSignatureItem.
         */
        fun getParentModel(): ParentModel {
            val model = ParentModel(id, name, is_completed, entry_enable, null, null)
            val items = item_list
            if (items?.isNotEmpty() == true) {
                // Only the first item is flagged, so the first signature row can be drawn
                // differently.
                items[0].mIsFirstSignature = true
                // Each item takes the group's entry_enable, because the item JSON does not carry
                // it.
                items.forEach { it.entry_enable = entry_enable }
                model.children = items
            }
            model.mIsSignatureItem = true
            return model
        }
    }

    data class SignatureItemModel(val id: Int?,
                                  val type: Int?,
                                  val name: String?,
                                  var pic_url: String?) : TreeViewModel() {

        /**
         * entry_enable is filled in by SignatureModel.getParentModel rather than parsed from JSON.
         */
        var mIsFirstSignature = false
        var entry_enable = false
        var mImageUploadModel: ImageUploadModel? = null
        /**
         * Remote URLs uploaded during the current edit, for later deletion through
         * deleteNewSignature.
         */
        var mNewImageList: ArrayList<String>? = null
        /**
         * Remote URLs of uploads replaced during the current edit, for later deletion through
         * deleteOldSignature.
         */
        var mOldImageList: ArrayList<String>? = null

        /**
         * Only a non-empty remote URL is recorded. The list is created on first use.
         */
        private fun recordNewSignature(model: ImageUploadModel?) {
            model?.imageUrl?.takeIf { it.isNotEmpty() }?.run {
                (mNewImageList ?: ArrayList<String>().apply { mNewImageList = this }).add(this)
            }
        }

        private fun recordOldSignature(model: ImageUploadModel?) {
            model?.imageUrl?.takeIf { it.isNotEmpty() }?.run {
                (mOldImageList ?: ArrayList<String>().apply { mOldImageList = this }).add(this)
            }
        }

        fun deleteNewSignature() {
            mNewImageList?.forEach {
                OssStorageClient.getInstance().deleteObject(it)
            }
        }

        fun deleteOldSignature() {
            mOldImageList?.forEach {
                OssStorageClient.getInstance().deleteObject(it)
            }
        }

        /**
         * True while an upload model exists, even if it has no remote URL yet.
         */
        fun isLocalImage() = mImageUploadModel != null

        /**
         * Types other than the two known ones get an empty string.
         */
        fun getEnglishSignatureType(): String {
            return when (type) {
                CREW_MEMBER_TYPE -> BaseApplication.getContext().getString(R.string.crew_signature_english)
                STAFF_ON_DUTY_TYPE -> BaseApplication.getContext().getString(R.string.duty_signature_english)
                else -> ""
            }
        }

        /**
         * Unknown types fall back to the item's own name, passed through Utils.dealString.
         */
        fun getSignatureType(): String {
            return when (type) {
                CREW_MEMBER_TYPE -> BaseApplication.getContext().getString(R.string.crew_signature)
                STAFF_ON_DUTY_TYPE -> BaseApplication.getContext().getString(R.string.duty_signature)
                else -> Utils.dealString(name)
            }
        }

        // 以本地签名为准
        fun getImageUrl() = if (mImageUploadModel?.imageOriginalPath?.isNotEmpty() == true) {
            // A local file path, when present, is shown in place of the server URL.
            mImageUploadModel?.imageOriginalPath
        } else {
            pic_url
        }

        fun haveSignature() = (pic_url?.isNotEmpty() == true) || isEdited()

        /**
         * Counts as edited only once the upload model has a non-empty remote URL; a local path
         * alone is not enough.
         */
        fun isEdited() = mImageUploadModel?.imageUrl?.isNotEmpty() == true

        /**
         * The order matters: the URL of the current upload is recorded as old before the model is
         * replaced, and then the new one is recorded.
         */
        fun uploadImage(imagePath: String) {
            recordOldSignature(mImageUploadModel)
            val model = ImageUploadModel()
            mImageUploadModel = model.apply { imageOriginalPath = imagePath }.also { it.upload() }
            recordNewSignature(mImageUploadModel)
        }

        /**
         * After this, isLocalImage is false, so getUnfinishedSignature no longer picks up this
         * item.
         */
        fun resetEditStatus() {
            mImageUploadModel = null
        }

        fun getHttpParams(): HashMap<String, Any> {
            val map = HashMap<String, Any>()
            map["id"] = id ?: -1
            map["type"] = type ?: -1
            // With no upload, the string "-1" is sent as pic.
            val imageUrl = mImageUploadModel?.imageUrl ?: "-1"
            map["pic"] = imageUrl
            return map
        }

        companion object {
            private var CREW_MEMBER_TYPE = 1
            private var STAFF_ON_DUTY_TYPE = 2
        }
    }

    /**
     * Rebuilds the list in the order flight, then groups, then the signature group, and keeps it
     * in mAdapterItems. Each call runs initData again.
     */
    fun getItemsForAdapter(): ArrayList<Any> {
        val items = ArrayList<Any>()
        mAdapterItems = items
        flight_info?.run {
            items.add(this)
        }
        bill_data?.run {
            forEach { model ->
                model.initData()
                model.item_list?.forEach {
                    it.initData(model.have_data)
                }
                items.add(model)
            }
        }
        signature_data?.run {
            items.add(getParentModel())
        }
        return items
    }

    /* 上传数据时, 只管已编辑的签名 */
    fun getSignatureHttpParams(): ArrayList<HashMap<String, Any>>? {
        // Returns null, not an empty list, when no signature was edited.
        var list: ArrayList<HashMap<String, Any>>? = null
        signature_data?.item_list?.forEach {
            if (it.isEdited()) {
                if (list == null) {
                    list = ArrayList()
                }
                list!!.add(it.getHttpParams())
            }
        }
        return list
    }

    /* 上传数据时, 只取编辑过或需提交默认值的数据, 没有就返回 null */
    fun getTimeAndCountHttpParams(validateMustEdited: Boolean): ArrayList<HashMap<String, Any>>? {
        // Skips groups whose entry is disabled. When validateMustEdited is true, nodes that only
        // hold a default value are included too.
        var list: ArrayList<HashMap<String, Any>>? = null
        bill_data?.forEach { model ->
            if (model.entry_enable) {
                model.item_list?.forEach{
                    val edit = validateMustEdited && it.haveDefaultValueForSubmit()
                    if (it.isEdited() || edit) {
                        if (list == null) {
                            list = ArrayList()
                        }
                        list!!.add(it.getHttpParams())
                    }
                }
            }
        }
        return list
    }

    /* 获取本地未完成的节点 */
    fun getIncompleteNodeNames(): String? {
        // Joins the names of incomplete nodes with "、", or returns null if there are none.
        var sb: StringBuffer? = null
        bill_data?.forEach { model ->
            if (model.entry_enable) {
                model.item_list?.forEach {
                    if (it.isIncompleteTime()) {
                        if (sb == null) {
                            sb = StringBuffer()
                        }
                        sb?.run {
                            // The separator is added only once the buffer already holds a name.
                            val comma = if (sb?.isNotEmpty() == true) "、" else ""
                            sb?.append("$comma${Utils.dealString(it.name)}")
                        }
                    }
                }
            }
        }
        return sb?.toString()
    }

    // 有编辑的分组标记为已完成并刷新, 同时重置编辑状态
    fun resetEditStatusAndCompleteStatus(adapter: MultiTypeAdapter) {
        // Passed to notifyItemChanged so the adapter can rebind only the completion state.
        val payload = "updateCompleteStatus"
        mAdapterItems?.forEachIndexed { groupPosition, any ->
            if (any is ParentModel && any.entry_enable) {
                var globalChildrenEdited = false
                // A signature group counts as done only when every signature child has an image.
                // Edited children have their uploaded URL promoted into pic_url, and then their
                // upload model is cleared.
                if (any.mIsSignatureItem) {
                    var allSignatureNotEmpty = true
                    any.children?.forEach { child ->
                        if (child is SignatureItemModel) {
                            if (!child.haveSignature()) {
                                allSignatureNotEmpty = false
                            }
                            // 回退数据
                            if (child.isEdited()) {
                                child.pic_url = child.mImageUploadModel?.imageUrl
                                child.resetEditStatus()
                            }
                        }
                    }
                    // A signature group with no children leaves this true.
                    globalChildrenEdited = allSignatureNotEmpty
                } else {
                    // In other groups, any edit or pending default value marks the group done.
                    // Edited nodes are reset, so their current values become the new baseline.
                    any.item_list?.forEach {
                        if (it.mTimeEdited || it.mSelectEdited || it.mEnterEdited
                            || it.isCountModelEdited() || it.isBridgeEdited()) {
                            globalChildrenEdited = true

                            // 恢复为原初状态
                            it.resetEditStatus()
                        } else if (it.haveDefaultValueForSubmit()) {
                            globalChildrenEdited = true
                        }
                    }
                }
                // Only moves a group from unfinished to finished and never back, and refreshes
                // just that row.
                if (!any.is_completed && globalChildrenEdited) {
                    any.is_completed = true
                    adapter.notifyItemChanged(groupPosition, payload)
                }
            }
        }
    }
}
