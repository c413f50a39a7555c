/*
 * Renders an old-style flight group chat list in which each message becomes a left row (received)
 * or a right row (sent), chosen by its send/receive flag. Its message type code then decides which
 * parts of the row are shown. getView inflates or reuses a row, keeps its child views in a holder
 * stored as the row's tag, hides every optional part, and then shows and fills only the parts that
 * type needs. For received task messages, taskBtn works out the confirm button from each
 * department's confirm state. When the current user's department still has to confirm, it sends a
 * confirm request, updates the in-memory task state and stores the extension as JSON through
 * GroupMsgDao2.
 */
package com.zenverio.goms.kmg.view.oldmsg;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.appfmk.http.DialogNetworkObserver;
import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.appfmk.util.ImageUtils;
import com.zenverio.goms.appfmk.view.CircleImageView;
import com.zenverio.goms.appfmk.view.dialog.LoadingDialog;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.activity.ImageBrowseActivity;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.common.adapter.BaseListAdapter;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.database.dao.GroupMsgDao2;
import com.zenverio.goms.kmg.model.json.ImageBrowseModel;
import com.zenverio.goms.kmg.model.json.ModelMsgDepartment;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.zenverio.goms.kmg.util.GsonHolder;
import com.zenverio.goms.kmg.util.ViewHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class AdapterFlightGroupOld extends BaseListAdapter {

    /**
     * Kept as an Activity because the loading dialog and the network observer in the confirm flow
     * need one; it is set once in the constructor.
     */
    private Activity mActivity;

    public AdapterFlightGroupOld(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    /**
     * Child views of a received-message row, cached so that findViewById runs only when a row is
     * first inflated, not on every bind.
     */
    private static class LeftViewHolder {
        TextView tvTime;
        TextView tvSender;
        CircleImageView userPhoto;
        TextView tvDepartment;
        TextView tvEvent;

        TextView tvContentText;
        TextView btnTask;
        ImageView contentPhoto;

        RelativeLayout rlTask;
        TextView tvTaskContentText;
        TextView tvTaskReceiverDepartment;
    }

    /**
     * Child views of a sent-message row; it has no confirm button, so sent task messages never
     * offer a confirm action.
     */
    private static class RightViewHolder {
        TextView tvTime;
        CircleImageView userPhoto;
        TextView tvSender;
        TextView tvDepartment;
        TextView tvContentText;

        ImageView contentPhoto;
        RelativeLayout layoutContent;

        TextView tvEvent;

        RelativeLayout rlTask;
        TextView tvTaskContentText;
        TextView tvTaskReceiverDepartment;
    }

    /**
     * Set on every left-row bind to the inflated or recycled view and returned from that same
     * call, so it only ever holds the most recent left row.
     */
    private View leftView;

    private View rightView;

    /**
     * ListView uses view type codes as indexes into its recycle bins, so they must run from 0 to
     * Item_Type_Count minus 1: 0 is a left row and 1 is a right row.
     */
    private final int Type_Left = 0;

    private final int Type_Right = 1;

    private final int Item_Type_Count = 2;

    /**
     * A right row needs the direction to equal "send" ignoring case, so "SEND" gives a right row,
     * while "receive", any other value or null gives a left row.
     */
    @Override
    public int getItemViewType(int position) {
        ModelMsgOld info = (ModelMsgOld) getList().get(position);
        boolean isSend = "send".equalsIgnoreCase(info.getReceive_or_send());
        return isSend ? Type_Right : Type_Left;
    }

    @Override
    public int getViewTypeCount() {
        return Item_Type_Count;
    }

    /**
     * ListView only hands back a convertView of the same view type, so the tag cast below always
     * matches the layout chosen by getItemViewType for this position.
     */
    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ModelMsgOld msg = (ModelMsgOld) getList().get(position);
        int msgType = msg.getMsg_type();
        int type = getItemViewType(position);
        switch (type) {
            case Type_Left:
                final LeftViewHolder leftHolder;
                if (convertView == null) {
                    leftHolder = new LeftViewHolder();

                    // With a null parent the inflater ignores the root's layout parameters from
                    // the XML, and the list applies its own when it adds the row.
                    leftView = LayoutInflater.from(mContext).inflate(R.layout.item_chart_left_old, null);

                    leftHolder.tvTime = (TextView) leftView.findViewById(R.id.tv_time);
                    leftHolder.userPhoto = (CircleImageView) leftView
                            .findViewById(R.id.chart_user_photo);
                    leftHolder.tvSender = (TextView) leftView.findViewById(R.id.tv_sender);
                    leftHolder.tvDepartment = (TextView) leftView.findViewById(R.id.tv_department);

                    leftHolder.tvEvent = (TextView) leftView.findViewById(R.id.tv_event);

                    leftHolder.tvContentText = (TextView) leftView
                            .findViewById(R.id.tv_context_text);
                    leftHolder.contentPhoto = (ImageView) leftView
                            .findViewById(R.id.content_photo);
                    leftHolder.btnTask = (TextView) leftView.findViewById(R.id.btn_task);
                    leftHolder.rlTask = (RelativeLayout) leftView.findViewById(R.id.rl_task);
                    leftHolder.tvTaskContentText = (TextView) leftView
                            .findViewById(R.id.tv_task_context_text);
                    leftHolder.tvTaskReceiverDepartment = (TextView) leftView
                            .findViewById(R.id.tv_task_receiver_department);

                    // Storing the holder as the tag lets a recycled convertView skip all of the
                    // view lookups above.
                    leftView.setTag(leftHolder);

                } else {
                    leftHolder = (LeftViewHolder) convertView.getTag();
                    leftView = convertView;
                }

                // The stored time is in seconds, and 1000L forces long arithmetic, so
                // 1,700,000,000 becomes 1,700,000,000,000 ms without int overflow.
                leftHolder.tvTime.setText(DateUtil.formatRelativeTime(mContext, msg.getMsg_time() * 1000L));
                leftHolder.tvSender.setText(GeneralUtils.nullToEmpty(msg.getUser_truename()));
                leftHolder.tvDepartment.setText(GeneralUtils.nullToEmpty(msg.getUser_department_cn()));
                ImageUtils.loadUserHintImage(mContext, leftHolder.userPhoto,
                        msg.getUser_avatar());


                // Recycled rows still show the previous message's parts, so everything optional is
                // hidden first and only this message's type turns parts back on.
                leftHolder.tvContentText.setVisibility(View.GONE);
                leftHolder.contentPhoto.setVisibility(View.GONE);
                leftHolder.rlTask.setVisibility(View.GONE);
                leftHolder.tvEvent.setVisibility(View.GONE);
                // Tags the button with the message now bound to this row; the confirm callback
                // compares it later to tell whether the row was reused meanwhile.
                leftHolder.btnTask.setTag(msg);

                // An unlisted type code leaves every optional part hidden, so only time, sender,
                // department and avatar appear.
                switch (msgType) {
                    case FlightMsgTypeOld.MSG_TEXT:
                        leftHolder.tvContentText.setVisibility(View.VISIBLE);
                        leftHolder.tvContentText.setText(msg.getMsg_content());

                        // Rows without an event label allow a 220 dp department name; rows that
                        // show the label cap it at 150 dp.
                        leftHolder.tvDepartment.setMaxWidth(GeneralUtils.dpToPx(mContext, 220f));
                        break;
                    case FlightMsgTypeOld.MSG_IMG:
                        leftHolder.contentPhoto.setVisibility(View.VISIBLE);
                        // The thumbnail is preferred, the full image is used only when no
                        // thumbnail is set, and when neither is set no load is started.
                        if (!TextUtils.isEmpty(msg.getMsg_image_thumb())) {
                            ImageUtils.loadImageWithFallbackCached(mContext, leftHolder.contentPhoto,
                                    msg.getMsg_image_thumb());
                        } else if (!TextUtils.isEmpty(msg.getMsg_image())) {
                            ImageUtils.loadImageWithFallbackCached(mContext, leftHolder.contentPhoto,
                                    msg.getMsg_image());
                        }

                        // The listener is replaced on each bind, so a recycled image view always
                        // opens the message it currently shows.
                        leftHolder.contentPhoto.setOnClickListener(getListener(leftHolder.contentPhoto, msg));
                        leftHolder.tvDepartment.setMaxWidth(GeneralUtils.dpToPx(mContext, 220f));
                        break;
                    case FlightMsgTypeOld.MSG_TASK:
                        leftHolder.rlTask.setVisibility(View.VISIBLE);
                        leftHolder.tvEvent.setVisibility(View.VISIBLE);
                        leftHolder.tvDepartment.setMaxWidth(GeneralUtils.dpToPx(mContext, 150f));

                        typeTextAndBg(leftHolder.tvEvent, mContext.getString(R.string.send_envent),
                                mContext.getResources().getColor(R.color.bg_fe7373));
                        leftHolder.tvTaskContentText.setText(msg.getMsg_content());

                        final ModelMsgExtensionOld extension_info = msg.getExtension_info();

                        // taskBtn and the department block set the button and receiver line only
                        // on some paths, so they are cleared first; otherwise a recycled row could
                        // keep an earlier task's confirm action.
                        leftHolder.btnTask.setVisibility(View.GONE);
                        leftHolder.btnTask.setOnClickListener(null);
                        leftHolder.tvTaskReceiverDepartment.setVisibility(View.GONE);
                        if (extension_info != null) {

                            taskBtn(leftHolder, msg);

                            List<ModelMsgDepartment> department_list = extension_info
                                    .getDepartment_list();
                            // With a null or empty list the receiver line stays hidden from the
                            // reset above.
                            if (department_list != null && department_list.size() > 0) {
                                // For departments named A and B this gives " · A · B", which is
                                // appended straight after the send_to string.
                                String department = getDepartments(department_list);
                                if (!TextUtils.isEmpty(department)) {
                                    leftHolder.tvTaskReceiverDepartment.setVisibility(View.VISIBLE);
                                    leftHolder.tvTaskReceiverDepartment
                                            .setText(mContext.getString(R.string.send_to) + department);
                                } else {
                                    leftHolder.tvTaskReceiverDepartment.setVisibility(View.GONE);
                                }
                            }

                        }
                        break;
                    // Every dynamic notice type shares the flightDynamicMsg layout and differs
                    // only in the event label's text and fill colour set right after.
                    case FlightMsgTypeOld.MSG_DYNAMIC_PARKING:
                        flightDynamicMsg(leftHolder, msg);
                        typeTextAndBg(leftHolder.tvEvent,
                                mContext.getString(R.string.flight_place_change),
                                mContext.getResources().getColor(R.color.bg_57b6ed));
                        break;
                    case FlightMsgTypeOld.MSG_DYNAMIC_AOC:
                        flightDynamicMsg(leftHolder, msg);
                        typeTextAndBg(leftHolder.tvEvent, mContext.getString(R.string.aoc_2),
                                mContext.getResources().getColor(R.color.bg_fe7373));
                        break;
                    case FlightMsgTypeOld.MSG_DYNAMIC_GATE:
                        flightDynamicMsg(leftHolder, msg);
                        typeTextAndBg(leftHolder.tvEvent,
                                mContext.getString(R.string.setting_gate_notice),
                                mContext.getResources().getColor(R.color.bg_57b6ed));
                        break;
                    case FlightMsgTypeOld.MSG_DYNAMIC_AIRPORT:
                        flightDynamicMsg(leftHolder, msg);
                        typeTextAndBg(leftHolder.tvEvent,
                                mContext.getString(R.string.airplane_change),
                                mContext.getResources().getColor(R.color.bg_57b6ed));
                        break;
                    case FlightMsgTypeOld.MSG_DYNAMIC_PROCESS:
                        flightDynamicMsg(leftHolder, msg);
                        typeTextAndBg(leftHolder.tvEvent,
                                mContext.getString(R.string.setting_protect_process_notice),
                                mContext.getResources().getColor(R.color.bg_57b6ed));
                        break;
                    case FlightMsgTypeOld.MSG_DYNAMIC_FLIGHT_STATUS:
                        flightDynamicMsg(leftHolder, msg);
                        typeTextAndBg(leftHolder.tvEvent,
                                mContext.getString(R.string.setting_flight_status),
                                mContext.getResources().getColor(R.color.bg_57b6ed));
                        break;
                    // System notices show plain text, and the launcher icon replaces the avatar
                    // whose load was started above.
                    case FlightMsgTypeOld.MSG_SYSTEM_NOTICE:
                        leftHolder.tvContentText.setVisibility(View.VISIBLE);
                        leftHolder.tvContentText.setText(msg.getMsg_content());

                        leftHolder.userPhoto.setImageResource(R.mipmap.ic_launcher);
                        leftHolder.tvDepartment.setMaxWidth(GeneralUtils.dpToPx(mContext, 220f));
                        break;


                }

                return leftView;

            case Type_Right:
                final RightViewHolder rightHolder;
                if (convertView == null) {
                    rightHolder = new RightViewHolder();

                    rightView = LayoutInflater.from(mContext).inflate(R.layout.item_chart_right_old, null);

                    rightHolder.tvTime = (TextView) rightView.findViewById(R.id.tv_time);
                    rightHolder.userPhoto = (CircleImageView) rightView
                            .findViewById(R.id.chart_user_photo);
                    rightHolder.layoutContent = (RelativeLayout) rightView
                            .findViewById(R.id.layout_content);
                    rightHolder.tvContentText = (TextView) rightView
                            .findViewById(R.id.tv_context_text);
                    rightHolder.contentPhoto = (ImageView) rightView
                            .findViewById(R.id.content_photo);
                    rightHolder.tvEvent = (TextView) rightView.findViewById(R.id.tv_event);
                    rightHolder.rlTask = (RelativeLayout) rightView.findViewById(R.id.rl_task);
                    rightHolder.tvTaskContentText = (TextView) rightView
                            .findViewById(R.id.tv_task_context_text);
                    rightHolder.tvTaskReceiverDepartment = (TextView) rightView
                            .findViewById(R.id.tv_task_receiver_department);

                    rightView.setTag(rightHolder);

                } else {
                    rightHolder = (RightViewHolder) convertView.getTag();
                    rightView = convertView;
                }

                rightHolder.tvTime.setText(DateUtil.formatRelativeTime(mContext, msg.getMsg_time() * 1000L));
                ImageUtils.loadUserHintImage(mContext, rightHolder.userPhoto,
                        msg.getUser_avatar());

                // Same reset as for received rows, so a recycled sent row drops any earlier image,
                // task or event label.
                rightHolder.tvContentText.setVisibility(View.GONE);
                rightHolder.contentPhoto.setVisibility(View.GONE);
                rightHolder.tvEvent.setVisibility(View.GONE);
                rightHolder.rlTask.setVisibility(View.GONE);

                // Sent rows handle only text, image and task codes; every other code shows just
                // the time and avatar.
                switch (msg.getMsg_type()) {
                    case FlightMsgTypeOld.MSG_TEXT:
                        rightHolder.tvContentText.setText(msg.getMsg_content());
                        rightHolder.tvContentText.setVisibility(View.VISIBLE);
                        break;
                    case FlightMsgTypeOld.MSG_IMG:
                        rightHolder.contentPhoto.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(msg.getMsg_image_thumb())) {
                            ImageUtils.loadImageWithFallbackCached(mContext, rightHolder.contentPhoto,
                                    msg.getMsg_image_thumb());
                        } else if (!TextUtils.isEmpty(msg.getMsg_image())) {
                            ImageUtils.loadImageWithFallbackCached(mContext, rightHolder.contentPhoto,
                                    msg.getMsg_image());
                        }

                        rightHolder.contentPhoto.setOnClickListener(getListener(rightHolder.contentPhoto, msg));


                        break;
                    // Shows the task body and receiver departments like a received task, but with
                    // no confirm button on this side.
                    case FlightMsgTypeOld.MSG_TASK:
                        rightHolder.tvEvent.setVisibility(View.VISIBLE);
                        rightHolder.rlTask.setVisibility(View.VISIBLE);

                        typeTextAndBg(rightHolder.tvEvent, mContext.getString(R.string.send_envent),
                                mContext.getResources().getColor(R.color.bg_fe7373));
                        rightHolder.tvTaskContentText.setText(msg.getMsg_content());

                        final ModelMsgExtensionOld extension_info = msg.getExtension_info();
                        // Cleared up front because the department block below only makes it
                        // visible when it finds a non-empty list.
                        rightHolder.tvTaskReceiverDepartment.setVisibility(View.GONE);
                        if (extension_info != null) {
                            List<ModelMsgDepartment> department_list = extension_info
                                    .getDepartment_list();

                            if (department_list != null && department_list.size() > 0) {
                                String department = getDepartments(department_list);
                                if (!TextUtils.isEmpty(department)) {
                                    rightHolder.tvTaskReceiverDepartment.setVisibility(View.VISIBLE);
                                    rightHolder.tvTaskReceiverDepartment
                                            .setText(mContext.getString(R.string.send_to) + department);
                                } else {
                                    rightHolder.tvTaskReceiverDepartment.setVisibility(View.GONE);
                                }
                            }
                        }

                        break;
                }

                return rightView;
        }

        // getItemViewType yields only 0 or 1, so this line is reached only if a new view type is
        // added without a matching case.
        return convertView;
    }

    /**
     * Builds the receiver text by putting " · " before every department name, so two names give "
     * · A · B" and an empty list gives "". A null name appears as the word null through string
     * concatenation.
     */
    public static String getDepartments(List<ModelMsgDepartment> department_list) {
        StringBuffer departmentName = new StringBuffer();

        for (final ModelMsgDepartment de : department_list) {
            departmentName.append(" " + "\u00B7" + " " + de.getDepartment_cn());
        }

        return departmentName.toString();
    }

    /**
     * Sets the event label's text and fills its background with the given colour, leaving
     * visibility to the caller.
     */
    private void typeTextAndBg(TextView eventTV, String text, int color) {
        eventTV.setText(text);
        ViewHelper.setBackgroundFillColor(eventTV, color);

    }

    /**
     * Shared layout for dynamic notices: narrow department cap, visible text body, launcher icon
     * avatar and visible event label. The caller then sets the label's text and colour.
     */
    private void flightDynamicMsg(LeftViewHolder leftHolder, ModelMsgOld msg) {
        leftHolder.tvDepartment.setMaxWidth(GeneralUtils.dpToPx(mContext, 150f));
        leftHolder.tvContentText.setVisibility(View.VISIBLE);
        leftHolder.tvContentText.setText(msg.getMsg_content());
        leftHolder.userPhoto.setImageResource(R.mipmap.ic_launcher);
        leftHolder.tvEvent.setVisibility(View.VISIBLE);
    }

    /**
     * Each click builds a browse model from the full image and thumbnail and opens the image
     * browser at index 0, using the tapped view for the transition.
     */
    private View.OnClickListener getListener(final ImageView imageView, final ModelMsgOld model) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageBrowseModel data = new ImageBrowseModel(model.getMsg_image(), model.getMsg_image_thumb());
                // The cast only holds when mContext is an Activity.
                ImageBrowseActivity.Companion.start((Activity) mContext, imageView, data, model.getMsg_image(), 0);
            }
        };
    }

    /**
     * Decides the confirm button of a received task from the task's overall status and then from
     * its department list. Only the path where the user's own department is unconfirmed attaches a
     * click listener.
     */
    private void taskBtn(LeftViewHolder leftHolder, ModelMsgOld msg) {
        final ModelMsgExtensionOld extension_info = msg.getExtension_info();
        if (extension_info == null) {
            leftHolder.btnTask.setVisibility(View.GONE);
        } else if (extension_info.getConfirm_status() == FlightMsgTypeOld.Task_Confirm_Status_None) {
            leftHolder.btnTask.setVisibility(View.GONE);
        } else if (extension_info.getConfirm_status() == FlightMsgTypeOld.Task_Confirm_Status_Ok) {
            leftHolder.btnTask.setVisibility(View.VISIBLE);
            leftHolder.btnTask.setText(mContext.getString(R.string.confirmed));
            leftHolder.btnTask
                    .setTextColor(mContext.getResources().getColor(R.color.text_date_day));

        } else {
            // Covers Not and any other status code, so the per-department states decide.
            final List<ModelMsgDepartment> department_list = extension_info.getDepartment_list();
            if (department_list == null || department_list.size() == 0) {
                leftHolder.btnTask.setVisibility(View.GONE);

            } else {
                // The loop finds the department marked as mine and counts the other departments
                // still at Not. For example, mine at Not, B at Ok and C at Not gives surplusNum 1.
                // If several are marked mine, the last one wins.
                int surplusNum = 0;
                int len = department_list.size();
                ModelMsgDepartment myDepartmentMsg = null;
                for (int i = 0; i < len; i++) {
                    final ModelMsgDepartment departmentMsg = department_list.get(i);
                    if (departmentMsg.getIs_mine() == FlightMsgTypeOld.Task_Mine) {
                        myDepartmentMsg = departmentMsg;
                    } else {
                        if (departmentMsg
                                .getConfirmed_status() == FlightMsgTypeOld.Task_Confirm_Status_Not) {
                            surplusNum++;
                        }
                    }
                }

                final ModelMsgDepartment myDepartmentMsgFinal = myDepartmentMsg;
                final int unConfirmCountFinal = surplusNum;
                // When no department belongs to the user there is nothing to confirm, so the
                // button is hidden and no listener is attached.
                if (myDepartmentMsgFinal == null) {
                    leftHolder.btnTask.setVisibility(View.GONE);
                    return;
                }
                // The user's department has already confirmed, so the label shows "wait_confirm"
                // while others are pending, or "confirmed" when none are.
                if (myDepartmentMsgFinal.getConfirmed_status() == FlightMsgTypeOld.Task_Confirm_Status_Ok) {
                    if (surplusNum > 0) {
                        leftHolder.btnTask.setVisibility(View.VISIBLE);
                        leftHolder.btnTask.setText(mContext.getString(R.string.wait_confirm));
                        leftHolder.btnTask.setTextColor(
                                mContext.getResources().getColor(R.color.text_date_day));

                    } else {
                        leftHolder.btnTask.setVisibility(View.VISIBLE);
                        leftHolder.btnTask.setText(mContext.getString(R.string.confirmed));
                        leftHolder.btnTask.setTextColor(
                                mContext.getResources().getColor(R.color.text_date_day));

                    }

                } else {
                    // The user's department is unconfirmed, so the button is styled as an action
                    // and gets a click handler.
                    leftHolder.btnTask.setVisibility(View.VISIBLE);
                    leftHolder.btnTask.setText(mContext.getString(R.string.confirm));
                    leftHolder.btnTask.setTextColor(
                            mContext.getResources().getColor(R.color.bg_title));
                    leftHolder.btnTask.setOnClickListener(new View.OnClickListener() {
                        @SuppressWarnings("unchecked")
                        @Override
                        public void onClick(View v) {
                            // The dialog is shown before the request, and the observer is given
                            // the same Activity with the true flag.
                            LoadingDialog.getInstance().show(mActivity);
                            Map<String, String> params_up = new HashMap<>();
                            params_up.put("uid", AppPreferences.getInstance().getUserIdKey());
                            params_up.put("info_object_id", myDepartmentMsgFinal.getInfo_object_id());
                            // Posts the current user's id and the user's department
                            // info_object_id. The request runs on the IO scheduler and the result
                            // is handled on the main thread, so views can be touched there.
                            RequestSigner.request(ApiUrls.getInfoFeedbackConfirmUrl(), params_up, null, ModelHttpResponse.class)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new DialogNetworkObserver<ModelHttpResponse>(mActivity, true) {

                                        @Override
                                        public void onFailure(Throwable e) {
                                            ErrorHandler.showError(mContext, e);
                                        }

                                        @Override
                                        public void onSuccess(ModelHttpResponse response) {
                                            // Only a non-null response with code 0 counts as
                                            // success, and any other outcome leaves all state
                                            // unchanged.
                                            if (response != null && response.getCode() == 0) {

                                                Toast.makeText(mContext,
                                                        mContext.getString(R.string.already_confirm),
                                                        Toast.LENGTH_SHORT).show();
                                                // During the request the row may have been recycled
                                                // for another message, which resets the button's tag
                                                // at bind. The button text is then changed only when
                                                // the tag is still this message.
                                                boolean stillBound = leftHolder.btnTask.getTag() == msg;
                                                if (stillBound) {
                                                    leftHolder.btnTask.setTextColor(mContext
                                                            .getResources()
                                                            .getColor(R.color.text_date_day));
                                                }
                                                // The in-memory state is updated even when the row
                                                // was reused, so a later bind of this message shows
                                                // it as confirmed.
                                                myDepartmentMsgFinal.setConfirmed_status(
                                                        FlightMsgTypeOld.Task_Confirm_Status_Ok);
                                                // The count was taken at bind time. Zero means no
                                                // other department was pending then, so this
                                                // confirmation completes the whole task. With the
                                                // earlier example (count 1) the label becomes
                                                // "wait_confirm" instead.
                                                if (unConfirmCountFinal == 0) {
                                                    msg.getExtension_info()
                                                            .setConfirm_status(FlightMsgTypeOld.Task_Confirm_Status_Ok);
                                                    if (stillBound) {
                                                        leftHolder.btnTask
                                                                .setText(mContext.getString(R.string.confirmed));
                                                    }
                                                } else if (stillBound) {
                                                    leftHolder.btnTask.setText(
                                                            mContext.getString(R.string.wait_confirm));
                                                }

                                                // Stores the extension object this method read its
                                                // department list from as JSON under the message's
                                                // info_id, so the change survives reloading.
                                                GroupMsgDao2.updateExtensionInfo(msg.getInfo_id(),
                                                        GsonHolder.getGson()
                                                                .toJson(extension_info));

                                            }
                                        }
                                    });
                        }
                    });
                }
            }
        }
    }
}
