/*
 * Holds one node of a flight or goods process and turns its status, recorded entries and pictures
 * into values for display. Entries live in node_list and pictures in node_pic_list. onAddNode and
 * onAddGoodsNode append an entry built from a server reply and the logged-in user's name, while
 * deleteSignatureItem and onAddImage change the lists in place. Call initCurrLastNodeItem before
 * initNodeTime, because the node time is read from lastNodeItem. The time, recorder and colour
 * getters then read nodeTime and node_status, and a node counts as enabled only when node_id is
 * above zero.
 */
package com.zenverio.goms.kmg.model.json;

import android.content.Context;
import android.text.TextUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.RangesKt;

import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ProcessNodeModel {

    public static final Companion Companion = new Companion(null);
    public static final String IN = "in";
    public static final String OUT = "out";
    public static final int FLIGHT_PROCESS = 1;  //航班流程
    public static final int GOODS_PROCESS = 3;   //物流流程
    public static final int MAX_IMAGE_COUNT = 2;
    /**
     * isShow returns true only when can_show equals this value.
     */
    private static final int TYPE_SHOW = 1;

    private int process_id;
    private int node_id;           //节点编号
    private String node_name;
    private String node_info;
    private List<String> node_info_list;
    private String in_or_out;
    private long schedule_time;
    private String fid;
    /**
     * Starts at TYPE_SHOW, so a node is shown unless can_show is set to another value.
     */
    private int can_show = 1;
    private ArrayList<NodeItemModel> node_list;
    private boolean security_display;

    private int node_status;
    private int itemPosition;
    private ArrayList<NodeImageItemModel> node_pic_list;
    /**
     * Starts true. When it is set false, the status-based colours, backgrounds and clock icon fall
     * back to their neutral values.
     */
    private boolean isNodeStatusEnable = true;
    private boolean mIsFlightProcess = true;
    private int sort;

    /**
     * The latest entry of node_list, set by initCurrLastNodeItem or setLastNodeItem. getRecorder
     * and initNodeTime read it.
     */
    private NodeItemModel lastNodeItem;

    /**
     * Record time in seconds, since getNodeTime(Context) multiplies it by 1000 before formatting.
     * Zero or less means the node has not been recorded.
     */
    private long nodeTime;

    /**
     * Fills the entry from the server reply, marks it as the user's own, stamps it with the
     * logged-in user's real name and appends it to node_list. It does not refresh lastNodeItem or
     * nodeTime.
     */
    private void addNewNodeItem(AddNodeResponseModel.NodeInfoModel responseMsg, NodeItemModel model) {
        model.setFrom_client(responseMsg.getFrom_client());
        model.setFrom_time(responseMsg.getNode_time());
        model.set_mine(true);
        model.setNode_data_id(responseMsg.getNode_data_id());
        model.setNode_time(responseMsg.getNode_time());
        AppPreferences preference = AppPreferences.getInstance();
        model.setNode_username(preference.getLoginModel().getTruename());
        ArrayList<NodeItemModel> list = getNode_list();

        // node_list may be null when the node has no entries yet, so a new list is stored first to
        // give the add below a target.
        if (list == null) {
            list = new ArrayList<>();
        }

        setNode_list(list);

        final ArrayList<NodeItemModel> node_list = getNode_list();

        if (node_list != null) {
            node_list.add(model);
        }
    }

    /**
     * Removes every element of node_list and node_pic_list whose signature path or image URL
     * equals signaturePath. Intrinsics.areEqual treats two nulls as equal, so a null argument
     * removes the elements that have no path.
     */
    public final void deleteSignatureItem(String signaturePath) {
        ArrayList<NodeItemModel> node_list = this.getNode_list();

        if (node_list != null) {
            // An explicit iterator lets elements be removed while the list is walked.
            Iterator<NodeItemModel> iterator = node_list.iterator();

            NodeItemModel model;

            while (iterator.hasNext()) {
                model = iterator.next();

                if (Intrinsics.areEqual(model.getSignaturePath(), signaturePath)) {
                    iterator.remove();
                }
            }
        }

        ArrayList<NodeImageItemModel> node_pic_list = this.node_pic_list;

        if (node_pic_list != null) {
            Iterator<NodeImageItemModel> imageIterator = node_pic_list.iterator();

            NodeImageItemModel image;

            while (imageIterator.hasNext()) {
                image = imageIterator.next();

                if (Intrinsics.areEqual(image.getImageUrl(), signaturePath)) {
                    imageIterator.remove();
                }
            }
        }
    }

    public final int getCan_show() {
        return this.can_show;
    }

    /**
     * Returns the first entry in node_list marked as the user's own. It returns null when the list
     * is null or empty, or when no entry is marked as the user's own.
     */
    public final NodeItemModel getDeleteItem() {
        ArrayList<NodeItemModel> node_list = getNode_list();

        if (node_list == null || node_list.isEmpty()) {
            return null;
        }

        // 按索引取出节点列表中的所有条目
        Iterable indexes = RangesKt.until(0, getNode_list().size());
        ArrayList list = new ArrayList(CollectionsKt.collectionSizeOrDefault(indexes, 10));
        Iterator indexIterator = indexes.iterator();

        while (indexIterator.hasNext()) {
            int index = ((IntIterator) indexIterator).nextInt();
            list.add(getNode_list().get(index));
        }

        // 返回第一个自己录入的条目
        for (Object element : list) {
            NodeItemModel it = (NodeItemModel) element;

            if (it.is_mine()) {
                return it;
            }
        }

        return null;
    }

    public final String getFid() {
        return this.fid;
    }

    /**
     * Wraps the display image of each picture in an ImageBrowseModel, in node_pic_list order,
     * working on a copy made by toList. With no pictures it returns an empty list.
     */
    public final ArrayList<ImageBrowseModel> getImageBrowseList() {
        ArrayList<ImageBrowseModel> list = new ArrayList<>();

        if (this.node_pic_list != null) {
            Iterable images = CollectionsKt.toList(this.node_pic_list);

            if (images != null) {
                Iterator iterator = images.iterator();

                while (iterator.hasNext()) {
                    NodeImageItemModel item = (NodeImageItemModel) iterator.next();
                    list.add(new ImageBrowseModel(item.getDisplayImage(), null));
                }

            }
        }

        return list;
    }

    public final int getImageCount() {
        return this.node_pic_list != null ? this.node_pic_list.size() : 0;
    }

    /**
     * Returns a new list holding the same picture objects as node_pic_list. A caller can change
     * the order of this list without touching the node's own list, but the items themselves are
     * shared.
     */
    public final ArrayList<NodeImageItemModel> getImageForEditPager() {
        ArrayList<NodeImageItemModel> list = new ArrayList<>();

        if (this.node_pic_list != null && !this.node_pic_list.isEmpty()) {
            Iterator iterator = CollectionsKt.toList(this.node_pic_list).iterator();

            while (iterator.hasNext()) {
                NodeImageItemModel it = (NodeImageItemModel) iterator.next();
                list.add(it);
            }
        }

        return list;
    }

    /**
     * Picks a path for the last picture: its original local path when that path is non-empty,
     * otherwise its URL with a resize suffix added. It returns null when there are no pictures or
     * both paths are empty. onAddImage inserts at the front, so a picture added that way becomes
     * the last element only if the list was empty.
     */
    public final String getImagePath() {
        NodeImageItemModel lastElementOrNull =
                this.node_pic_list != null && !this.node_pic_list.isEmpty() && this.node_pic_list != null ? CollectionsKt.last(this.node_pic_list) : null;
        String path;
        if (lastElementOrNull != null) {
            String originalPath = lastElementOrNull.getImageOriginalPath();
            boolean hasOriginalPath;
            if (originalPath != null) {
                hasOriginalPath = originalPath.length() > 0;
            } else {
                hasOriginalPath = false;
            }

            if (hasOriginalPath) {
                return lastElementOrNull.getImageOriginalPath();
            }
        }

        if (lastElementOrNull != null) {
            path = lastElementOrNull.getImageUrl();
            boolean hasUrl;
            if (path != null) {
                hasUrl = path.length() > 0;
            } else {
                hasUrl = false;
            }

            if (hasUrl) {
                // The query string asks the image host for a 240x180 copy at quality 70.
                return lastElementOrNull.getImageUrl() + "?x-oss-process=image/resize,w_240,h_180/quality,q_70";
            }
        }

        return null;
    }

    public final String getIn_or_out() {
        return this.in_or_out;
    }

    public final int getItemPosition() {
        return this.itemPosition;
    }

    public final NodeItemModel getLastNodeItem() {
        return this.lastNodeItem;
    }

    public boolean getMIsFlightProcess() {
        return this.mIsFlightProcess;
    }

    /**
     * This method is not final, unlike most getters here, so a subclass can override it. Here it
     * returns node_name as it is.
     */
    public String getNodeName(Context context, int direction) {
        return node_name;
    }

    /**
     * 获取节点背景
     * 常态未录          灰色
     * 常态已录          绿色
     * 时间超时未录      红色
     * 时间超时已录      黄色
     */
    public final int getNodeNameBackgroundOfBrowse() {
        int color;
        // A disabled node, a status outside the four listed, or isNodeStatusEnable set false also
        // falls back to gray.
        if (this.isEnable() && isNodeStatusEnable) {
            if (this.node_status != FlightProcessModel.Companion.getNORMAL_NO_TIME()) {
                if (this.node_status == FlightProcessModel.Companion.getNORMAL_HAD_TIME()) {
                    color = R.drawable.shape_bg_green;
                } else if (this.node_status == FlightProcessModel.Companion.getTIME_OUT_NO_TIME()) {
                    color = R.drawable.shape_bg_red_2;
                } else if (this.node_status == FlightProcessModel.Companion.getTIME_OUT_HAD_TIME()) {
                    color = R.drawable.shape_bg_yellow;
                } else {
                    color = R.drawable.shape_bg_gray;
                }
            } else {
                color = R.drawable.shape_bg_gray;
            }
        } else {
            color = R.drawable.shape_bg_gray;
        }

        return color;
    }

    public int getNodeNameColor(Context context) {
        // Gives white text when a record time exists (nodeTime above zero) and the default item
        // text colour otherwise. node_status is not consulted.
        return context.getResources().getColor(this.nodeTime > 0L ? R.color.white : R.color.text_flight_item_big);
    }

    /**
     * 获取节点名颜色
     * 常态已录             绿色
     * 时间超时未录  红色
     * 时间超时已录  黄色
     * 其他                 默认文字颜色
     */
    public final int getNodeNameColorOfBrowse(Context context) {
        // Disabled nodes and the normal-unrecorded status get the default text colour. So does any
        // status not listed.
        if (this.isEnable() && isNodeStatusEnable) {
            if (this.node_status != FlightProcessModel.Companion.getNORMAL_NO_TIME()) {
                if (this.node_status == FlightProcessModel.Companion.getNORMAL_HAD_TIME()) {

                    return context.getResources().getColor(R.color.green_30b178);
                }

                if (this.node_status == FlightProcessModel.Companion.getTIME_OUT_NO_TIME()) {

                    return context.getResources().getColor(R.color.red_e75951);
                }

                if (this.node_status == FlightProcessModel.Companion.getTIME_OUT_HAD_TIME()) {

                    return context.getResources().getColor(R.color.yellow_fda50c);
                }
            }

            return context.getResources().getColor(R.color.text_flight_item_big);
        } else {
            return context.getResources().getColor(R.color.text_flight_item_big);

        }
    }

    public final long getNodeTime() {
        return this.nodeTime;
    }

    /**
     * Chooses the time label. When nodeTime is set, it shows a formatted date and time; seconds
     * times 1000 give milliseconds, so 60 becomes 60000. An enabled node with the
     * normal-unrecorded status shows the record prompt, and every other node shows the no-data
     * text.
     */
    public String getNodeTime(Context context) {
        String time;
        if (this.nodeTime > 0) {
            time = DateUtil.formatTimeWithDate(this.nodeTime * 1000, true);
        } else if (this.isEnable() && this.node_status == FlightProcessModel.Companion.getNORMAL_NO_TIME()) {
            time = context.getString(R.string.record);
        } else {
            time = context.getString(R.string.time_no_data);
        }

        return time;
    }

    /**
     * 获取节点时间背景
     * 常态未录          白色
     * 常态已录          绿色
     * 时间超时未录      红色
     * 时间超时已录      黄色
     */
    public final int getNodeTimeBackground() {
        int color;
        // Disabled nodes, nodes with status display off, and statuses not listed all get the white
        // background.
        if (this.isEnable() && isNodeStatusEnable) {
            if (this.node_status != FlightProcessModel.Companion.getNORMAL_NO_TIME()) {
                if (this.node_status == FlightProcessModel.Companion.getNORMAL_HAD_TIME()) {
                    color = R.drawable.shape_bg_left_green;
                } else if (this.node_status == FlightProcessModel.Companion.getTIME_OUT_NO_TIME()) {
                    color = R.drawable.shape_bg_left_red;
                } else if (this.node_status == FlightProcessModel.Companion.getTIME_OUT_HAD_TIME()) {
                    color = R.drawable.shape_bg_left_yellow;
                } else {
                    color = R.drawable.shape_bg_left_white;
                }
            } else {
                color = R.drawable.shape_bg_left_white;
            }
        } else {
            color = R.drawable.shape_bg_left_white;
        }

        return color;
    }

    /**
     * 获取节点时间字体颜色
     * 常态未录      灰色
     * 常态已录      白色
     * 时间超时未录  白色
     * 时间超时已录  白色
     */
    public final int getNodeTimeColor(Context context) {
        // Disabled nodes and the normal-unrecorded status give gray. Any other status, listed or
        // not, gives white.
        if (this.isEnable() && isNodeStatusEnable) {
            int color;
            if (this.node_status != FlightProcessModel.Companion.getNORMAL_NO_TIME()) {
                color = R.color.white;
            } else {
                color = R.color.bg_7b828d;
            }

            return context.getResources().getColor(color);
        } else {
            return context.getResources().getColor(R.color.bg_7b828d);
        }
    }

    public final int getNode_id() {
        return this.node_id;
    }

    public final String getNode_info() {
        return this.node_info;
    }

    public final List<String> getNode_info_list() {
        return this.node_info_list;
    }

    public ArrayList<NodeItemModel> getNode_list() {
        return node_list;
    }

    public final String getNode_name() {
        return this.node_name;
    }

    public final ArrayList<NodeImageItemModel> getNode_pic_list() {
        return this.node_pic_list;
    }

    public final int getNode_status() {
        return this.node_status;
    }

    public final int getProcess_id() {
        return this.process_id;
    }

    /**
     * 获取录入者
     */
    public final String getRecorder(Context context) {
        // Shows "name(client)" when the last entry has both a user name and a client, for example
        // "user(web)". It shows just the name when only the name is set. Otherwise it shows the
        // data-source text, which also covers a null lastNodeItem.
        String nodeUsername = this.lastNodeItem != null ? this.lastNodeItem.getNode_username() : null;
        String fromClient = this.lastNodeItem != null ? this.lastNodeItem.getFrom_client() : null;
        return this.lastNodeItem != null && !TextUtils.isEmpty(nodeUsername) && !TextUtils.isEmpty(fromClient) ? nodeUsername + "(" + fromClient + ")" : (!TextUtils.isEmpty(nodeUsername) ? nodeUsername : context.getString(R.string.data_source));
    }

    public final long getSchedule_time() {
        return this.schedule_time;
    }

    public final boolean getSecurity_display() {
        return this.security_display;
    }

    /**
     * Returns the image id of the first picture whose URL equals signaturePath. It returns -1 when
     * the list is null, when no picture matches, or when the matching picture has no id.
     */
    public final int getSignatureId(String signaturePath) {
        ArrayList<NodeImageItemModel> node_pic_list = this.node_pic_list;

        if (node_pic_list != null) {
            Iterator<NodeImageItemModel> iterator = node_pic_list.iterator();

            NodeImageItemModel item;
            // The do-while stops at the first match. Running out of items returns -1 straight from
            // inside the loop.
            do {
                if (!iterator.hasNext()) {
                    return -1;
                }

                item = iterator.next();
            } while (!Intrinsics.areEqual(item.getImageUrl(), signaturePath));

            Integer nodeImageId = item.getNodeImageId();
            if (nodeImageId != null) {
                return nodeImageId;
            }
        }

        return -1;
    }

    public final int getSort() {
        return this.sort;
    }

    /**
     * 获取时间标签
     * 常态未录             灰色
     * 常态已录             白色
     * 时间超时未录  白色
     * 时间超时已录  白色
     */
    public final int getTimeImage() {
        // The coloured clock is used only when the node is enabled, status display is on and the
        // status is not normal-unrecorded.
        return this.isEnable() && isNodeStatusEnable && this.node_status != FlightProcessModel.Companion.getNORMAL_NO_TIME() ? R.drawable.ic_clock : R.drawable.ic_clock_grey;
    }

    /**
     * Sets lastNodeItem to the final entry of node_list, or to null when the list is null or
     * empty. Call it again after onAddNode so that the new entry is picked up.
     */
    public final void initCurrLastNodeItem() {
        ArrayList<NodeItemModel> node_list = getNode_list();

        lastNodeItem = (node_list != null && !node_list.isEmpty() ? CollectionsKt.lastOrNull(getNode_list()) : null);
    }

    /**
     * Copies the time of the last entry into nodeTime, or 0 when there is no last entry. A value
     * of 0 marks the node as unrecorded for the time label, the name colour and isRecordEnable.
     */
    public final void initNodeTime() {
        this.nodeTime = this.lastNodeItem != null ? this.lastNodeItem.getNode_time() : 0L;
    }

    /**
     * A node_id of zero or below disables the node, and the status-based getters then show neutral
     * values.
     */
    public final boolean isEnable() {
        return this.node_id > 0;
    }

    public final boolean isNodeStatusEnable() {
        return this.isNodeStatusEnable;
    }

    /**
     * Recording is offered only when no time is set, the node is enabled and its status is
     * normal-unrecorded. isNodeStatusEnable plays no part in this check.
     */
    public boolean isRecordEnable() {
        return this.nodeTime <= 0L && this.isEnable() && this.node_status == FlightProcessModel.Companion.getNORMAL_NO_TIME();
    }

    public final boolean isShow() {
        return this.can_show == TYPE_SHOW;
    }

    /**
     * True only when the status is time-out-unrecorded, node_pic_list is null or empty, and
     * node_info is null or empty.
     */
    public final boolean isTimeOutEmptyNode() {
        boolean empty;
        boolean timeOutNoTime;
        boolean infoEmpty;
        if (this.node_pic_list != null && !this.node_pic_list.isEmpty()) {
            empty = false;
        } else {
            empty = true;
        }

        infoEmpty = TextUtils.isEmpty(this.node_info);
        timeOutNoTime = this.node_status == FlightProcessModel.Companion.getTIME_OUT_NO_TIME();

        return timeOutNoTime && empty && infoEmpty;
    }

    /**
     * Works like onAddNode, but first stores the entered text as the content of the entry.
     */
    public final void onAddGoodsNode(AddNodeResponseModel.NodeInfoModel responseMsg, String nodeContent) {
        NodeItemModel model = new NodeItemModel();
        model.setNode_content(nodeContent);
        this.addNewNodeItem(responseMsg, model);
    }

    /**
     * Inserts the picture at the front of node_pic_list, creating the list when it is null. The
     * newest picture therefore comes first in the browse and edit lists.
     */
    public final void onAddImage(NodeImageItemModel imageModel) {
        if (this.node_pic_list == null) {
            this.node_pic_list = new ArrayList<>();
        }

        ArrayList<NodeImageItemModel> node_pic_list = this.node_pic_list;
        if (node_pic_list != null) {
            node_pic_list.add(0, imageModel);
        }
    }

    /**
     * Appends an entry built only from the server reply. Follow it with initCurrLastNodeItem and
     * initNodeTime if the shown time should reflect the new entry.
     */
    public final void onAddNode(AddNodeResponseModel.NodeInfoModel responseMsg) {
        NodeItemModel model = new NodeItemModel();
        this.addNewNodeItem(responseMsg, model);
    }

    public final void setCan_show(int can_show) {
        this.can_show = can_show;
    }

    public final void setFid(String fid) {
        this.fid = fid;
    }

    public final void setIn_or_out(String in_or_out) {
        this.in_or_out = in_or_out;
    }

    public final void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    public final void setLastNodeItem(NodeItemModel lastNodeItem) {
        this.lastNodeItem = lastNodeItem;
    }

    public void setMIsFlightProcess(boolean mIsFlightProcess) {
        this.mIsFlightProcess = mIsFlightProcess;
    }

    public final void setNodeStatusEnable(boolean isNodeStatusEnable) {
        this.isNodeStatusEnable = isNodeStatusEnable;
    }

    public final void setNodeTime(long nodeTime) {
        this.nodeTime = nodeTime;
    }

    public final void setNode_id(int node_id) {
        this.node_id = node_id;
    }

    public final void setNode_info(String node_info) {
        this.node_info = node_info;
    }

    public final void setNode_info_list(List<String> node_info_list) {
        this.node_info_list = node_info_list;
    }

    /**
     * Not final, like getNode_list, so a subclass can change how the entry list is stored.
     * addNewNodeItem goes through both methods.
     */
    public void setNode_list(ArrayList<NodeItemModel> node_list) {
        this.node_list = node_list;
    }

    public final void setNode_name(String node_name) {
        this.node_name = node_name;
    }

    public final void setNode_pic_list(ArrayList<NodeImageItemModel> node_pic_list) {
        this.node_pic_list = node_pic_list;
    }

    public final void setNode_status(int node_status) {
        this.node_status = node_status;
    }

    public final void setProcess_id(int process_id) {
        this.process_id = process_id;
    }

    public final void setSchedule_time(long schedule_time) {
        this.schedule_time = schedule_time;
    }

    public final void setSecurity_display(boolean security_display) {
        this.security_display = security_display;
    }

    public final void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * Has no constants or methods of its own. The DefaultConstructorMarker constructor only
     * forwards to the private one.
     */
    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
