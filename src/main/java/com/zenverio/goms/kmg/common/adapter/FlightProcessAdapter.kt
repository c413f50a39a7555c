/*
 * Renders each ProcessNodeModel row of a MultiType list in one of two layouts picked by `mode`: a
 * list layout built around a swipeable pager, and a browse layout that shows the node's image,
 * times, recorder and info. In the list layout a forward swipe records the node at the current
 * time and a backward swipe deletes its last record. In the browse layout the time area opens a
 * date picker that records a chosen time. Both paths go through `repository`, update the node from
 * the response, pass red-envelope and process data to `dataListener`, and then rebind the row with
 * notifyItemChanged. Subclasses handle non-flight nodes through onNodeTap, onRecordNode and
 * bindExtra.
 */
package com.zenverio.goms.kmg.common.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.zenverio.goms.appfmk.util.DateUtil
import com.zenverio.goms.appfmk.util.DisplayUtils
import com.zenverio.goms.appfmk.util.ImageUtils
import com.zenverio.goms.kmg.R
import com.zenverio.goms.kmg.activity.ImageBrowseActivity
import com.zenverio.goms.kmg.model.json.AddNodeResponseModel
import com.zenverio.goms.kmg.model.json.GoodsNodeModel
import com.zenverio.goms.kmg.model.json.ModelDeleteNodeResponse
import com.zenverio.goms.kmg.model.json.ProcessNodeModel
import com.zenverio.goms.kmg.model.json.SecurityCheckModel
import com.zenverio.goms.kmg.util.GeneralUtils
import com.zenverio.goms.kmg.util.ProcessNodeHelper
import com.zenverio.goms.kmg.view.CustomerViewPager
import kotlinx.android.synthetic.main.item_flight_process.view.*
import me.drakeet.multitype.ItemViewBinder
import java.util.Date

/**
 * 航班流程列表适配器
 */
open class FlightProcessAdapter(
    private val activity: Activity
) : ItemViewBinder<ProcessNodeModel, FlightProcessAdapter.ItemViewHolder>() {

    companion object {
        private const val ONLY_UPDATE_NODE_IMAGE_KEY = "only_update_node_image"
    }

    /**
     * Every network call, the time picker and the node editor go through this helper. It is open
     * so a subclass can supply its own.
     */
    open val repository = ProcessNodeHelper()

    /**
     * Receives long presses from the list layout, together with the current flight number and
     * aircraft/parking text.
     */
    private var processListener: NodeActionListener? = null


    /**
     * Notified when the image area of a browse-mode row is tapped while the node has no images.
     */
    private var nodeListener: NodeSelectListener? = null

    /**
     * Receives red-envelope results and the process description after a record is added or deleted
     * successfully.
     */
    private var dataListener: ProcessNodeHelper.NodeStateListener? = null

    /**
     * Page backgrounds for the list-mode pager. Index 0 differs from the rest, and the remaining
     * pages alternate between two drawables. The array length, 17, is the pager's page count, and
     * the current page is set from the node's record count.
     */
    private val backgroundResIds = intArrayOf(R.drawable.shape_bg_white_right, R.drawable.shape_bg_37c0e6, R.drawable.shape_bg_3f95ff, R.drawable.shape_bg_37c0e6,
            R.drawable.shape_bg_3f95ff, R.drawable.shape_bg_37c0e6, R.drawable.shape_bg_3f95ff, R.drawable.shape_bg_37c0e6, R.drawable.shape_bg_3f95ff,
            R.drawable.shape_bg_37c0e6, R.drawable.shape_bg_3f95ff, R.drawable.shape_bg_37c0e6, R.drawable.shape_bg_3f95ff, R.drawable.shape_bg_37c0e6,
            R.drawable.shape_bg_3f95ff, R.drawable.shape_bg_37c0e6, R.drawable.shape_bg_3f95ff)

    /**
     * A value of 0 binds the list layout; any other value binds the browse layout.
     */
    var mode = 0

    /**
     * Source of the check-in, security and boarding counts. While it is null, those text views are
     * not written.
     */
    private var securityCheck: SecurityCheckModel? = null

    private var flightNum = ""

    private var aircraftNumAndParking = ""

    fun setDataListener(dataListener: ProcessNodeHelper.NodeStateListener) {
        this.dataListener = dataListener
    }

    fun setSecurityCheck(securityCheck: SecurityCheckModel?) {
        this.securityCheck = securityCheck
    }

    /**
     * Both values are read when a click happens, not at bind time, so a new value reaches the next
     * listener or editor call without a rebind.
     */
    fun setFlightInfo(flightNum: String, aircraftNumAndParking: String) {

        this.flightNum = flightNum
        this.aircraftNumAndParking = aircraftNumAndParking
    }

    /**
     * attachToRoot is false because RecyclerView attaches the item view itself.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ItemViewHolder {
        val view = inflater.inflate(R.layout.item_flight_process, parent, false)
        return ItemViewHolder(view)
    }


    private fun onProcessClick(view: View, node: ProcessNodeModel) {
        processListener?.onNodeAction(view, node, flightNum, aircraftNumAndParking)
    }

    /**
     * Hook called at the end of browse-mode binding, only for nodes whose mIsFlightProcess is
     * false. The default does nothing.
     */
    open fun bindExtra(itemHolder: ItemViewHolder, node: GoodsNodeModel, payloads: List<Any>) {
    }

    /**
     * Left empty because the payloads overload below is overridden and does all of the binding.
     */
    override fun onBindViewHolder(itemHolder: ItemViewHolder, node: ProcessNodeModel) {

    }

    fun setProcessListener(listener: NodeActionListener) {
        processListener = listener
    }

    fun setNodeListener(nodeListener: NodeSelectListener) {
        this.nodeListener = nodeListener
    }

    /**
     * Supplies one ImageView per backgroundResIds entry. Each view fills the container and shows
     * that entry as its background.
     */
    inner class ImagePagerAdapter : PagerAdapter() {

        /**
         * The key returned by instantiateItem is the page view itself, so it can be removed
         * directly.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        override fun getCount(): Int {
            return backgroundResIds.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val imageView = ImageView(activity)
            imageView.setBackgroundResource(backgroundResIds[position])
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            imageView.isClickable = true
            imageView.isEnabled = true
            return imageView
        }

        /**
         * Identity comparison works because each page view is its own key object.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }
    }

    /**
     * 绑定ViewPager
     */
    private fun bindPager(node: ProcessNodeModel, viewPager: CustomerViewPager, position: Int, itemHolder: ItemViewHolder) {
        // A fresh adapter is set on every bind, so a recycled pager starts from this node's state.
        val adapter = ImagePagerAdapter()
        viewPager.adapter = adapter

        // A disabled node cannot be swiped. It rests on page 0 when it has no node time (nodeTime
        // <= 0) and on page 1 otherwise.
        if (!node.isEnable) {
            viewPager.setScrollEnable(false)
            viewPager.setCurrentItemWithoutListener(if (node.nodeTime <= 0) 0 else 1)
            return
        }

        viewPager.setScrollEnable(true)
        // The start page equals the record count. For example, with 2 records the pager sits on
        // page 2: swiping forward to page 3 records, and swiping back to page 1 deletes.
        viewPager.setCurrentItemWithoutListener(node.node_list?.size ?: 0)
        viewPager.setOnMyPageChangeListener(object : CustomerViewPager.OnPageChangeListener {

            // Flight-process nodes delete their last record, using the adapter position captured
            // at bind time. Other nodes go to the onNodeTap hook.
            override fun onPageBackward(page: Int) {
                if (node.mIsFlightProcess) {
                    deleteNode(position, node)
                } else {
                    onNodeTap(itemHolder, node)
                }
            }

            // A swipe records the current time in seconds with type 0. Picker entries use type 1.
            override fun onPageForward(page: Int) {
                if (node.mIsFlightProcess) {
                    recordNode(itemHolder, node, System.currentTimeMillis() / 1000, 0)
                } else {
                    onRecordNode(itemHolder, node, System.currentTimeMillis() / 1000, 0)
                }
            }
        })
    }

    /**
     * 触点
     */
    open fun onNodeTap(itemHolder: ItemViewHolder, node: ProcessNodeModel) {}

    /**
     * 添加节点记录
     */
    open fun onRecordNode(itemHolder: ItemViewHolder, node: ProcessNodeModel, timeSeconds: Long, type: Int) {}

    /**
     * Builds the node and message params, then asks the repository to add a record. On success the
     * node takes the returned status, appends the new record, reports any non-empty red-envelope
     * data as gained along with the process description, shows a toast and rebinds the row. On
     * error the row is only rebound, which resets the pager to the record count.
     */
    fun recordNode(itemHolder: ItemViewHolder, node: ProcessNodeModel, timeSeconds: Long, type: Int) {
        val nodeParams = repository.buildNodeParams(node.process_id, node.node_id)
        val msgParams = repository.buildNodeMessageParams(node.node_info, timeSeconds, null, type)

        repository.addProcessNode(activity, nodeParams, msgParams, object : ProcessNodeHelper.ResponseListener {
            override fun onAddNodeSuccess(responseModel: AddNodeResponseModel?) {
                responseModel?.let { response ->
                    node.node_status = response.node_status
                    // Throws if a successful response carries no node_data_info.
                    node.onAddNode(response.node_data_info!!)

                    response.red_envelope_data?.let {
                        if (!it.isEmpty()) {
                            dataListener?.onRedEnvelopeResult(response.red_envelope_data, true)
                        }
                    }

                    dataListener?.onStatesLoaded(response.process_desc)
                }

                Toast.makeText(activity, activity.getString(R.string.record_success), Toast.LENGTH_SHORT).show()
                // The position is read when the callback runs, so the holder's current row is
                // refreshed even if rows moved while the request was pending.
                adapter.notifyItemChanged(getPosition(itemHolder))
            }

            // Never used here because this listener only serves an add request.
            override fun onDeleteNodeSuccess(responseModel: ModelDeleteNodeResponse?) {}

            override fun onError() {
                adapter.notifyItemChanged(getPosition(itemHolder))
            }
        })
    }

    /**
     * 删除节点记录
     */
    open fun deleteNode(position: Int, node: ProcessNodeModel) {
        // No deletable item means the record belongs to someone else. The toast says so and the
        // rebind puts the pager back on its page.
        val deleteItem = node.deleteItem
        if (deleteItem == null) {
            Toast.makeText(activity, activity.getString(R.string.can_not_delete_other_people_node), Toast.LENGTH_LONG).show()
            adapter.notifyItemChanged(position)
            return
        }

        val responseListener = object : ProcessNodeHelper.ResponseListener {

            override fun onDeleteNodeSuccess(responseModel: ModelDeleteNodeResponse?) {
                //remove from list
                node.node_list?.remove(deleteItem)

                // Status and process description are copied only when a response body is present.
                // The local record is removed either way.
                responseModel?.let { response ->
                    node.node_status = response.node_status

                    val redEnvelopeData = response.red_envelope_data
                    // false tells the listener the envelope was taken away, and the toast adds the
                    // envelope-gone text.
                    if (redEnvelopeData != null && !redEnvelopeData.isEmpty()) {
                        dataListener?.onRedEnvelopeResult(redEnvelopeData, false)
                        Toast.makeText(activity, activity.getString(R.string.delete_success) + activity.getString(R.string.envelope_gone), Toast.LENGTH_LONG).show()
                    } else {
                        Toast.makeText(activity, activity.getString(R.string.delete_success), Toast.LENGTH_SHORT).show()
                    }
                    dataListener?.onStatesLoaded(response.process_desc)
                }
                // Cleared before the rebind below. onBindViewHolder then calls
                // initCurrLastNodeItem again.
                node.lastNodeItem = null

                // Uses the position captured at bind time, unlike recordNode, which reads it when
                // the callback runs.
                adapter.notifyItemChanged(position)
            }

            override fun onAddNodeSuccess(responseModel: AddNodeResponseModel?) {}

            override fun onError() {
                adapter.notifyItemChanged(position)
            }
        }

        // The record is deleted by its node_data_id within the node's process.
        repository.deleteProcessNode(activity, node.process_id, deleteItem.node_data_id, responseListener)
    }

    /**
     * openDatePicker
     */
    open fun showDatePicker(itemHolder: ItemViewHolder, node: ProcessNodeModel) {
        // A picked time is recorded as seconds with type 1 and sent to recordNode or onRecordNode,
        // matching the swipe path.
        repository.showTimePicker(activity, object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date, v: View?) {
                // Rejects times more than 86,400,000 ms (24 h) in the future. For example, now +
                // 25 h is refused and now + 23 h is accepted. Past times are always accepted.
                if (date.time - System.currentTimeMillis() > 24 * 60 * 60 * 1000) {
                    Toast.makeText(activity, activity.resources.getString(R.string.not_ahead_of_time_one_day), Toast.LENGTH_LONG).show()
                    return
                }
                if (node.mIsFlightProcess) {
                    recordNode(itemHolder, node, date.time / 1000, 1)
                } else {
                    onRecordNode(itemHolder, node, date.time / 1000, 1)
                }
            }
        })
    }

    /**
     * Shows the security section when the node asks for it, refreshes the node's derived state,
     * then binds the layout that `mode` selects.
     */
    override fun onBindViewHolder(itemHolder: ItemViewHolder, node: ProcessNodeModel, payloads: List<Any>) {
        itemHolder.itemView.layout_extensional_content.visibility = if (node.security_display) View.VISIBLE else View.GONE
        if (node.security_display && securityCheck != null) {
            (itemHolder.itemView.layout_extensional_content.findViewById<View>(R.id.tv_check_in) as TextView).text = "${securityCheck!!.check_in_num}"
            (itemHolder.itemView.layout_extensional_content.findViewById<View>(R.id.tv_security_check) as TextView).text = "${securityCheck!!.security_check_num}"
            (itemHolder.itemView.layout_extensional_content.findViewById<View>(R.id.tv_boarding) as TextView).text = "${securityCheck!!.boarding_num}"
        }
        // Runs on every bind, including the rebinds after an add or delete, before either layout
        // reads the node.
        node.initCurrLastNodeItem()
        node.initNodeTime()
        if (mode == 0) {
            bindListMode(itemHolder, node)
        } else {
            bindBrowseMode(itemHolder, node, payloads)
        }
    }

    /**
     * The list layout shows the name, the node time, up to three record dots and the swipe pager.
     * Long presses are wired only for enabled nodes.
     */
    private fun bindListMode(itemHolder: ItemViewHolder, node: ProcessNodeModel) {
        val context = itemHolder.itemView.context
        itemHolder.itemView.layout_list_mode.visibility = View.VISIBLE
        itemHolder.itemView.browseModeLayout.visibility = View.GONE
        itemHolder.itemView.img_time.setImageResource(node.timeImage)

        // Horizontal name padding in dp by record count: 0→0, 1→10, 2→1, 3→9, more→25. For
        // example, 3 records give 9 dp on each side.
        val count = when (node.node_list?.size ?: 0) {
            1 -> 10
            0 -> 0
            2 -> 1
            3 -> 9
            else -> 25
        }

        val padding = DisplayUtils.dpToPx(context, count)
        itemHolder.itemView.tv_name.setPadding(padding, 0, padding, 0)
        itemHolder.itemView.tv_name.text = GeneralUtils.getValueOrNoData(node.getNodeName(context, 0))
        itemHolder.itemView.tv_name.setTextColor(node.getNodeNameColor(context))
        itemHolder.itemView.layout_node_time_list_mode.setBackgroundResource(node.nodeTimeBackground)
        // nodeTime is in seconds and is converted to milliseconds for formatting.
        itemHolder.itemView.tv_node_time.text = DateUtil.formatTimeWithDate(node.nodeTime * 1000, true)
        itemHolder.itemView.tv_node_time.setTextColor(node.getNodeTimeColor(context))

        val nodeList = node.node_list
        // One dot per record, capped at three. For example, 5 records show " ● ● ●" with the
        // ellipsis view visible.
        if (nodeList != null && nodeList.size != 0) {
            val value = if (nodeList.size <= 3) nodeList.size else 3
            val buf = StringBuffer()
            for (i in 0 until value) {
                buf.append(" ●")
            }
            itemHolder.itemView.tv_count.text = buf.toString()
            itemHolder.itemView.tv_count_ellopsize.visibility = if (nodeList.size <= 3) View.GONE else View.VISIBLE
        } else {
            itemHolder.itemView.tv_count.text = ""
            itemHolder.itemView.tv_count_ellopsize.visibility = View.GONE
        }

        // adapterPosition is captured now and later becomes the row that deleteNode refreshes.
        bindPager(node, itemHolder.itemView.view_pager, itemHolder.adapterPosition, itemHolder)

        // Both the pager and the row forward a long press with the current row stored in
        // node.itemPosition. For disabled nodes both handlers are replaced, so a recycled view
        // keeps no earlier action.
        if (node.isEnable) {
            itemHolder.itemView.view_pager.setOnMyLongClickListener(object : CustomerViewPager.OnPageLongClickListener {
                override fun onLongClick() {
                    node.itemPosition = getPosition(itemHolder)
                    onProcessClick(itemHolder.itemView.layout_list_mode, node)
                }
            })

            itemHolder.itemView.layout_list_mode.setOnLongClickListener {
                node.itemPosition = getPosition(itemHolder)
                onProcessClick(itemHolder.itemView.layout_list_mode, node)
                return@setOnLongClickListener true
            }
        } else {
            itemHolder.itemView.view_pager.setOnMyLongClickListener(object : CustomerViewPager.OnPageLongClickListener {
                override fun onLongClick() {}
            })
            itemHolder.itemView.layout_list_mode.setOnLongClickListener(null)
        }
    }

    /**
     * The browse layout shows the name, node and plan times, the image, the recorder and the info.
     * Clicks open the date picker or the node editor, depending on the node's flags.
     */
    @SuppressLint("SetTextI18n")
    private fun bindBrowseMode(itemHolder: ItemViewHolder, node: ProcessNodeModel, payloads: List<Any>) {

        val context = itemHolder.itemView.context

        itemHolder.itemView.layout_list_mode.visibility = View.GONE
        itemHolder.itemView.browseModeLayout.visibility = View.VISIBLE
        itemHolder.itemView.underline.visibility = if (node.isRecordEnable) View.VISIBLE else View.GONE

        // hide is true when the node is disabled or is a timed-out empty node. show is true only
        // for an enabled timed-out empty node, which hides its image and info, shows the top
        // detail icon, and opens the editor from anywhere on the row.
        val needHide = node.isTimeOutEmptyNode()
        val hide = !(node.isEnable && !needHide)
        val show = node.isEnable && needHide

        itemHolder.itemView.img_detail_top.visibility = if (show) View.VISIBLE else View.INVISIBLE

        itemHolder.itemView.layout_node_image_and_info.visibility = if (hide) View.GONE else View.VISIBLE
        itemHolder.itemView.tv_name_browse_mode.setBackgroundResource(node.nodeNameBackgroundOfBrowse)
        itemHolder.itemView.tv_name_browse_mode.text = GeneralUtils.getValueOrNoData(node.getNodeName(context, 1))
        itemHolder.itemView.tv_name_browse_mode.setTextColor(node.getNodeNameColorOfBrowse(context))
        itemHolder.itemView.tv_node_time_browse_mode.text = node.getNodeTime(context)
        itemHolder.itemView.tv_node_time_browse_mode.setTextColor(node.getNodeNameColorOfBrowse(context))
        // schedule_time is in seconds and is converted to milliseconds for formatting.
        itemHolder.itemView.tv_plan_time.text = DateUtil.formatTimeWithDate(node.schedule_time * 1000.toLong(), true)


        val imagePath = node.imagePath
        // With no image path the placeholder is shown and img_node stays hidden.
        if (TextUtils.isEmpty(imagePath)) {
            itemHolder.itemView.img_node_placeholder.visibility = View.VISIBLE
            itemHolder.itemView.img_node.visibility = View.GONE
        } else {
            itemHolder.itemView.img_node_placeholder.visibility = View.GONE
            itemHolder.itemView.img_node.visibility = View.VISIBLE
            ImageUtils.loadImageSized(context, itemHolder.itemView.img_node, imagePath,
                    R.drawable.ic_image_placeholder, R.drawable.ic_image_placeholder)

            itemHolder.itemView.img_node.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    val imageBrowseList = node.imageBrowseList
                    // Opens the browser at the last entry of imageBrowseList. When that entry has
                    // no original URL, the row position as text is passed as the URL argument.
                    val browseInfo = imageBrowseList[imageBrowseList.size - 1]
                    var imgUrl = browseInfo.mOriginalUrl
                    if (imgUrl == null) {
                        imgUrl = "" + getPosition(itemHolder)
                    }
                    ImageBrowseActivity.startWithList(activity, itemHolder.itemView.img_node, imageBrowseList, imgUrl, imageBrowseList.size - 1)
                }
            })

            // Returning false leaves the long press unconsumed.
            itemHolder.itemView.img_node.setOnLongClickListener { false }
        }

        // Acts only when the node has no images. It stores the current row and notifies
        // nodeListener.
        itemHolder.itemView.layout_image.setOnClickListener {
            if (node.imageCount == 0) {
                node.itemPosition = getPosition(itemHolder)
                nodeListener?.onNodeSelected(node)
            }
        }

        val imageCount = node.imageCount
        itemHolder.itemView.tv_image_count.visibility = if (imageCount > 0) View.VISIBLE else View.GONE

        if (imageCount > 0) {
            itemHolder.itemView.tv_image_count.text = "$imageCount"
        }

        itemHolder.itemView.tv_recorder.text = node.getRecorder(context)
        itemHolder.itemView.tv_node_info.text = GeneralUtils.nullToEmpty(node.node_info)

        // The date picker is offered only when recording is enabled. Otherwise the handler is
        // cleared for recycled views.
        if (node.isRecordEnable) {
            itemHolder.itemView.layout_node_time_browse_mode.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    showDatePicker(itemHolder, node)
                }
            })
        } else {
            itemHolder.itemView.layout_node_time_browse_mode.setOnClickListener(null)
        }

        if (show) {
            itemHolder.itemView.browseModeLayout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    repository.openNodeEditor(activity, node, flightNum, aircraftNumAndParking)
                }
            })
        } else {
            itemHolder.itemView.browseModeLayout.setOnClickListener(null)
        }

        // Unlike the whole-row handler above, this area opens the editor whatever the node's
        // state.
        itemHolder.itemView.layout_source_and_info.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                repository.openNodeEditor(activity, node, flightNum, aircraftNumAndParking)
            }
        })

        // Non-flight nodes must be GoodsNodeModel instances; any other type makes this cast throw.
        if (!node.mIsFlightProcess) {
            bindExtra(itemHolder, node as GoodsNodeModel, payloads)
        }
    }

    /**
     * Implemented by the host to handle long presses in list mode.
     */
    interface NodeActionListener {
        fun onNodeAction(view: View, node: ProcessNodeModel, flightNumber: String, aircraftNumberAndParking: String)
    }

    /**
     * Implemented by the host to handle image-area taps on nodes without images.
     */
    interface NodeSelectListener {
        fun onNodeSelected(node: ProcessNodeModel)
    }

    /**
     * No fields are held because views are reached through the synthetic properties on itemView.
     */
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
