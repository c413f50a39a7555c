/*
 * Binds chat messages into a list as left or right bubbles: messages whose uid matches the
 * logged-in user id go on the right, and all others go on the left. The content area of each row
 * is switched by msg_type. Alongside the list it keeps msgTimes, the timestamps where a time
 * header is shown; each append path extends it, and appendToTopList rebuilds it from the whole
 * list. getView reads msgTimes, resets every optional part of a recycled row to GONE, then reveals
 * only the parts the message type needs. Taps on images and task text open the image browser or
 * the task detail screen.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.appfmk.util.ImageUtils;
import com.zenverio.goms.appfmk.view.CircleImageView;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.activity.ActivityTaskDetail;
import com.zenverio.goms.kmg.activity.ImageBrowseActivity;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.model.json.ImageBrowseModel;
import com.zenverio.goms.kmg.model.json.ModelMsg;
import com.zenverio.goms.kmg.model.json.ModelTaskConfirm;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.zenverio.goms.kmg.util.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChatAdapter
        extends BaseListAdapter {

    /**
     * Row kinds for getItemViewType; only LEFT and RIGHT are ever returned, matching the count of
     * two from getViewTypeCount.
     */
    private final int VIEW_TYPE_LEFT = 0;
    private final int VIEW_TYPE_RIGHT = 1;
    private final int VIEW_TYPE_OTHER = 2;

    /**
     * Both are read once in the constructor from AppPreferences; the user id picks the side of
     * each row, and the department picks the department label color on left rows.
     */
    private String currentUserId;
    private String currentDepartment;

    /**
     * Each holds the most recently inflated row of its side; getView uses it only while building a
     * new row, before returning it as convertView.
     */
    private View leftItemView;
    private View rightItemView;
    // 需要显示的消息时间集合
    private List<Long> msgTimes;
    /**
     * Gap in seconds (300, five minutes) that a message must exceed after the last recorded header
     * time to start a new header.
     */
    private final int TIME_GAP_SECONDS;
    private Activity activity;

    /**
     * msgTimes starts empty, so the first message recorded always becomes a header time.
     */
    public ChatAdapter(Activity context) {
        super(context);
        msgTimes = new ArrayList<>();
        TIME_GAP_SECONDS = 300;

        activity = context;
        currentUserId = AppPreferences.getInstance().getUserIdKey();
        currentDepartment = AppPreferences.getInstance().getAirportIata();
    }

    /**
     * Opens the task detail screen with the feedback record's from_info_id and the sender's
     * department; a message without feedback data makes the tap do nothing. getView calls this on
     * every bind, so a recycled row's listener always holds the current message.
     */
    private void setTaskDetailClick(View view, final ModelMsg msg){
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ModelTaskConfirm taskConfirm = msg.getFeedback_data();
                if (taskConfirm != null){
                    HashMap<String, Object> map = new HashMap<>();
                    mContext.startActivity(ActivityTaskDetail.createIntent(mContext, taskConfirm.getFrom_info_id(), msg.getUser_department_cn()));
                }
            }
        });
    }

    /**
     * 设置event点击区域的显示内容和颜色
     */
    private void setEventText(TextView eventText, String content, int bgColor) {
        eventText.setText(content);
        ViewHelper.setBackgroundFillColor(eventText, bgColor);
    }

    /**
     * 绑定event类消息左侧的UI
     */
    private void bindEventMessage(LeftViewHolder viewHolder, ModelMsg data) {

        // Used for msg_type 4 to 9: shows the message text and the event label, and sets the
        // launcher icon on the photo after getView has already requested the avatar; the caller
        // sets the label's text and color afterwards.
        viewHolder.contentText.setVisibility(View.VISIBLE);
        viewHolder.contentText.setText(data.getMsg_content());
        viewHolder.photo.setImageResource(R.mipmap.ic_launcher);
        viewHolder.eventText.setVisibility(View.VISIBLE);

    }

    /**
     * 记录需要显示的时间分隔点
     */
    private void recordMsgTime(ModelMsg data) {

        // Compares against the last recorded header time, not the previous message, and the gap
        // must be strictly greater than 300. Example: messages at 1000, 1200, 1301 and 1700 record
        // 1000, skip 1200 (200 after), record 1301 (301 after) and record 1700 (399 after). A time
        // earlier than the last header gives a negative gap and is never recorded.
        if (msgTimes.size() == 0 || (data.getMsg_time() - msgTimes.get(msgTimes.size() - 1) > TIME_GAP_SECONDS)) {

            msgTimes.add(data.getMsg_time());
        }
    }

    /**
     * 图片点击监听
     */
    private View.OnClickListener createImageClickListener(final View view, final ModelMsg data) {

        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Starts the browser only when the adapter's context is an Activity, otherwise the
                // tap is ignored; it passes the tapped view, a model with the full and thumbnail
                // images, the full image again and index 0.
                if (mContext instanceof Activity) {
                    ImageBrowseModel imageIndo = new ImageBrowseModel(data.getMsg_image(), data.getMsg_image_thumb());
                    ImageBrowseActivity.Companion.start((Activity) mContext, view, imageIndo, data.getMsg_image(), 0);
                }
            }
        };
    }

    /**
     * 重新计算需要显示的时间分隔点
     */
    public void rebuildMsgTimes() {

        // Clears the set and replays recordMsgTime over the whole list in order, which is needed
        // whenever messages are added anywhere but the end.
        this.msgTimes.clear();
        for (Object msg : getList()) {
            recordMsgTime((ModelMsg) msg);
        }
    }

    @Override
    public void appendToList(Object t) {

        // The super call comes first so the item is in the list before the refresh; its time is
        // then checked against the last header.
        super.appendToList(t);
        recordMsgTime((ModelMsg) t);
        notifyDataSetChanged();
    }

    @Override
    public void appendToList(List list) {
        super.appendToList(list);
        // An empty list records nothing and skips the refresh.
        if (list.size() > 0) {
            for (Object modelMsg : list) {
                recordMsgTime((ModelMsg) modelMsg);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public void appendToTopList(List list) {

        // Prepended messages change which message starts each five-minute group, so the headers
        // are recomputed from the whole list rather than extended.
        super.appendToTopList(list);
        // 重建会话消息时间记录
        rebuildMsgTimes();
    }

    @Override
    public int getItemViewType(int position) {

        ModelMsg data = (ModelMsg) getList().get(position);
        String uid = data.getUid();

        // A uid equal to the current user id, ignoring case, renders on the right; any other uid,
        // including null, renders on the left.
        return currentUserId.equalsIgnoreCase(uid) ? VIEW_TYPE_RIGHT : VIEW_TYPE_LEFT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ModelMsg data = (ModelMsg) getList().get(position);
        // The left side handles types 1 to 10 and the right side only 1 to 3; any other type
        // leaves the row with just its header, avatar and, on the left, sender and department.
        int msgType = data.getMsg_type();

        int viewType = getItemViewType(position);
        if (viewType == VIEW_TYPE_LEFT) {
            //消息左侧的View
            LeftViewHolder viewHolder;
            // A new row is inflated and its children are looked up once into a holder stored as
            // its tag; a recycled convertView of the same view type reuses that holder.
            if (convertView == null) {
                viewHolder = new LeftViewHolder();
                //根据消息的ViewType初始化ConvertView
                leftItemView = LayoutInflater.from(mContext).inflate(R.layout.item_chart_left, null);
                viewHolder.timeText = ((TextView) leftItemView.findViewById(R.id.tv_time));
                viewHolder.photo = (CircleImageView) leftItemView.findViewById(R.id.chart_user_photo);
                viewHolder.senderText = ((TextView) leftItemView.findViewById(R.id.tv_sender));
                viewHolder.departmentText = ((TextView) leftItemView.findViewById(R.id.tv_department));
                viewHolder.eventText = ((TextView) leftItemView.findViewById(R.id.tv_event));
                viewHolder.contentText = ((TextView) leftItemView.findViewById(R.id.tv_context_text));
                viewHolder.contentPhoto = ((ImageView) leftItemView.findViewById(R.id.content_photo));
                viewHolder.taskButton = ((TextView) leftItemView.findViewById(R.id.btn_task));
                viewHolder.taskLayout = ((RelativeLayout) leftItemView.findViewById(R.id.rl_task));
                viewHolder.taskContentText = ((TextView) leftItemView.findViewById(R.id.tv_task_context_text));
                viewHolder.taskReceiverDepartmentText = ((TextView) leftItemView.findViewById(R.id.tv_task_receiver_department));

                leftItemView.setTag(viewHolder);
                convertView = leftItemView;
            } else {
                viewHolder = (LeftViewHolder) convertView.getTag();
            }

            // A header shows for every message whose time equals a recorded header time; msg_time
            // is in seconds, so it is multiplied by 1000 for the formatter.
            if (msgTimes.contains(data.getMsg_time())) {
                viewHolder.timeText.setVisibility(View.VISIBLE);
                viewHolder.timeText.setText(DateUtil.formatRelativeTime(mContext, data.getMsg_time() * 1000));
            } else {
                viewHolder.timeText.setVisibility(View.GONE);
            }

            viewHolder.senderText.setText(GeneralUtils.nullToEmpty(data.getUser_truename()));
            viewHolder.departmentText.setText(GeneralUtils.nullToEmpty(data.getUser_department_cn()));
            int bgColor;
            // Senders whose department equals the value read from preferences get one label color,
            // and all other senders get another.
            if (currentDepartment.equals(data.getUser_department_cn())) {
                bgColor = mContext.getResources().getColor(R.color.bg_429fe5);
            } else {
                bgColor = mContext.getResources().getColor(R.color.bg_0cc36a);
            }
            GeneralUtils.setBackgroundColor(viewHolder.departmentText, bgColor);

            ImageUtils.loadUserHintImage(mContext, viewHolder.photo, data.getUser_avatar());

            // A recycled row may still show parts of its previous message, so every optional part
            // is hidden before the switch turns on only those this type needs.
            viewHolder.contentText.setVisibility(View.GONE);
            viewHolder.contentPhoto.setVisibility(View.GONE);
            viewHolder.taskLayout.setVisibility(View.GONE);
            viewHolder.eventText.setVisibility(View.GONE);
            switch (msgType) {
                case 1: {
                    // 文本   msg_content
                    viewHolder.contentText.setVisibility(View.VISIBLE);
                    viewHolder.contentText.setText(data.getMsg_content());
                }
                break;

                case 2: {
                    // 图片 msg_image
                    viewHolder.contentPhoto.setVisibility(View.VISIBLE);
                    // The thumbnail is preferred; the full image is loaded only when there is no
                    // thumbnail, and nothing is loaded when both are empty.
                    if (!TextUtils.isEmpty(data.getMsg_image_thumb())) {
                        ImageUtils.loadImageWithFallbackCached(mContext, viewHolder.contentPhoto, data.getMsg_image_thumb());
                    } else if (!TextUtils.isEmpty(data.getMsg_image())) {
                        ImageUtils.loadImageWithFallbackCached(mContext, viewHolder.contentPhoto, data.getMsg_image());
                    }

                    // The listener is replaced on each bind so the tap opens this message's image.
                    viewHolder.contentPhoto.setOnClickListener(createImageClickListener(viewHolder.contentPhoto, data));
                }
                break;

                case 3: {
                    // 任务 msg_content
                    viewHolder.taskLayout.setVisibility(View.VISIBLE);

                    viewHolder.eventText.setVisibility(View.VISIBLE);
                    // Task messages show the event label and the task text inside the task layout;
                    // tapping the text opens the task detail.
                    setEventText(viewHolder.eventText, mContext.getString(R.string.send_envent), mContext.getResources().getColor(R.color.bg_fe7373));
                    viewHolder.taskContentText.setText(data.getMsg_content());

                    setTaskDetailClick(viewHolder.taskContentText, data);
                }
                break;

                case 4: {
                    // 航班计划变更
                    bindEventMessage(viewHolder, data);
                    setEventText(viewHolder.eventText, mContext.getString(R.string.flight_place_change), mContext.getResources().getColor(R.color.bg_57b6ed));
                }
                break;

                case 5: {
                    // AOC变更
                    bindEventMessage(viewHolder, data);
                    setEventText(viewHolder.eventText, mContext.getString(R.string.aoc_2), mContext.getResources().getColor(R.color.bg_fe7373));
                }
                break;

                case 6: {
                    // 登离机
                    bindEventMessage(viewHolder, data);
                    setEventText(viewHolder.eventText, mContext.getString(R.string.setting_gate_notice), mContext.getResources().getColor(R.color.bg_57b6ed));
                }
                break;

                case 7: {
                    // 机型大小改变
                    bindEventMessage(viewHolder, data);
                    setEventText(viewHolder.eventText, mContext.getString(R.string.airplane_change), mContext.getResources().getColor(R.color.bg_57b6ed));
                }
                break;

                case 8: {
                    // 关址保障
                    bindEventMessage(viewHolder, data);
                    setEventText(viewHolder.eventText, mContext.getString(R.string.setting_protect_process_notice), mContext.getResources().getColor(R.color.bg_57b6ed));
                }
                break;

                case 9: {
                    // 航班状态
                    bindEventMessage(viewHolder, data);
                    setEventText(viewHolder.eventText, mContext.getString(R.string.setting_flight_status), mContext.getResources().getColor(R.color.bg_57b6ed));
                }
                break;


                case 10: {
                    viewHolder.contentText.setVisibility(View.VISIBLE);
                    viewHolder.contentText.setText(data.getMsg_content());
                    // Type 10 shows plain text but with the launcher icon in place of the sender's
                    // avatar.
                    viewHolder.photo.setImageResource(R.mipmap.ic_launcher);
                }
                break;
            }

        } else if (viewType == VIEW_TYPE_RIGHT) {
            //消息右侧的View
            RightViewHolder viewHolder;
            if (convertView == null) {

                viewHolder = new RightViewHolder();

                //根据消息的ViewType初始化ConvertView
                rightItemView = LayoutInflater.from(mContext).inflate(R.layout.item_chart_right, null);
                viewHolder.timeText = rightItemView.findViewById(R.id.tv_time);
                viewHolder.photo = (CircleImageView) rightItemView.findViewById(R.id.chart_user_photo);
                viewHolder.layoutContent = (RelativeLayout) rightItemView.findViewById(R.id.layout_content);
                viewHolder.contentText = (TextView) rightItemView.findViewById(R.id.tv_context_text);
                viewHolder.contentPhoto = (ImageView) rightItemView.findViewById(R.id.content_photo);
                viewHolder.eventText = (TextView) rightItemView.findViewById(R.id.tv_event);
                viewHolder.taskLayout = (RelativeLayout) rightItemView.findViewById(R.id.rl_task);
                viewHolder.taskText = (TextView) rightItemView.findViewById(R.id.tv_task_context_text);
                viewHolder.taskReceiverText = (TextView) rightItemView.findViewById(R.id.tv_task_receiver_department);

                rightItemView.setTag(viewHolder);
                convertView = rightItemView;
            } else {
                viewHolder = (RightViewHolder) convertView.getTag();
            }

            // Same header rule as on the left side.
            if (msgTimes.contains(data.getMsg_time())) {
                viewHolder.timeText.setVisibility(View.VISIBLE);
                viewHolder.timeText.setText(DateUtil.formatRelativeTime(mContext, data.getMsg_time() * 1000));
            } else {
                viewHolder.timeText.setVisibility(View.GONE);
            }

            // Right rows show no sender name or department, only the avatar.
            ImageUtils.loadUserHintImage(mContext, viewHolder.photo, data.getUser_avatar());

            viewHolder.contentText.setVisibility(View.GONE);
            viewHolder.contentPhoto.setVisibility(View.GONE);
            viewHolder.eventText.setVisibility(View.GONE);
            viewHolder.taskLayout.setVisibility(View.GONE);
            // Only types 1 to 3 are drawn on the right; any other type shows just the time header
            // and the avatar.
            switch (data.getMsg_type()) {
                case 1: {
                    //文本  msg_content
                    viewHolder.contentText.setText(data.getMsg_content());
                    viewHolder.contentText.setVisibility(View.VISIBLE);
                }
                break;

                case 2: {

                    // 图片 msg_image
                    viewHolder.contentPhoto.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(data.getMsg_image_thumb())) {
                        ImageUtils.loadImageWithFallbackCached(mContext, viewHolder.contentPhoto, data.getMsg_image_thumb());
                    } else if (!TextUtils.isEmpty(data.getMsg_image())) {
                        ImageUtils.loadImageWithFallbackCached(mContext, viewHolder.contentPhoto, data.getMsg_image());
                    }

                    viewHolder.contentPhoto.setOnClickListener(createImageClickListener(viewHolder.contentPhoto, data));
                }
                break;

                case 3: {
                    // 任务 msg_content
                    viewHolder.eventText.setVisibility(View.VISIBLE);
                    viewHolder.taskLayout.setVisibility(View.VISIBLE);
                    setEventText(viewHolder.eventText, mContext.getString(R.string.send_envent), mContext.getResources().getColor(R.color.bg_fe7373));
                    viewHolder.taskText.setText(data.getMsg_content());
                    setTaskDetailClick(viewHolder.taskText, data);
                }
                break;
            }
        }

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns (0 and 1), so the list recycles rows only
        // within the same side.
        return 2;
    }

    /**
     * Child views of a left row, looked up once when the row is inflated so that rebinding needs
     * no findViewById.
     */
    private static class LeftViewHolder {

        TextView timeText;
        CircleImageView photo;
        TextView senderText;
        TextView departmentText;
        TextView eventText;
        TextView contentText;
        ImageView contentPhoto;
        TextView taskButton;
        RelativeLayout taskLayout;
        TextView taskContentText;
        TextView taskReceiverDepartmentText;

    }

    /**
     * Child views of a right row, looked up once when the row is inflated.
     */
    private static class RightViewHolder {

        TextView timeText;
        CircleImageView photo;
        RelativeLayout layoutContent;
        TextView contentText;
        ImageView contentPhoto;
        TextView eventText;
        RelativeLayout taskLayout;
        TextView taskText;
        TextView taskReceiverText;

    }
}
