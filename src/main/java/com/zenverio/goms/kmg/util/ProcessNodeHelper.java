/*
 * Runs process-node operations against the flight API: building request maps, adding flight and
 * goods nodes, deleting nodes, sending node image URLs, opening the node editors and showing a
 * time picker. Each network call creates an IFlightApi proxy, signs its maps with RequestSigner,
 * subscribes on an io thread, observes on the main thread and hands results to a listener. When an
 * add fails with server code 1210, a confirm dialog appears. Confirming sets forced_entry to 1 in
 * normalParams and resends through the same add method. buildNodeMessageParams starts forced_entry
 * at 0.
 */
package com.zenverio.goms.kmg.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.zenverio.android.http.RetrofitClient;
import com.zenverio.android.util.GsonUtils;
import com.zenverio.goms.appfmk.base.ExceptionHandler;
import com.zenverio.goms.appfmk.dialog.MessageDialogHelper;
import com.zenverio.goms.appfmk.http.DialogNetworkObserver;
import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.appfmk.view.dialog.LoadingDialog;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.activity.FlightProcessNodeEditActivity;
import com.zenverio.goms.kmg.activity.GoodsProcessNodeEditActivity;
import com.zenverio.goms.kmg.application.GOMSPreference;
import com.zenverio.goms.kmg.model.api.IFlightApi;
import com.zenverio.goms.kmg.model.json.AddNodeResponseModel;
import com.zenverio.goms.kmg.model.json.ModelDeleteNodeResponse;
import com.zenverio.goms.kmg.model.json.ProcessNodeModel;
import com.zenverio.goms.kmg.model.json.RedEnvelopeModel;
import com.zenverio.goms.kmg.model.json.StateModel;
import com.zenverio.goms.kmg.model.json.UploadNodeImageResponseModel;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.view.picker.DatePickerBuilder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 动态信息相关操作 **/
public final class ProcessNodeHelper {

    /**
     * Results of the add and delete calls. onError fires in three cases: an add failure other than
     * 1210, any delete failure, and Cancel on a forced-entry dialog.
     */
    public interface ResponseListener {

        void onAddNodeSuccess(AddNodeResponseModel model);

        void onError();

        void onDeleteNodeSuccess(ModelDeleteNodeResponse model);
    }

    /**
     * Receives the node_pic_id from the server response, only when uploadNodeImage gets a non-null
     * response.
     */
    public interface ImageIdListener {

        void onImageUploaded(int imageId);
    }

    public interface NodeStateListener {
        void onStatesLoaded(List<StateModel> data);

        void onRedEnvelopeResult(RedEnvelopeModel redEnvelope, boolean isPartLoaded);
    }

    /**
     * @param processId ：进程id
     * @param nodeId    : 节点id
     */
    public HashMap<String, Object> buildNodeParams(int processId, int nodeId) {
        // uid is read from the stored user id each time this is called, so the map reflects
        // whoever is logged in at that moment.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("uid", GOMSPreference.getInstance().getUserId());
        hashMap.put("process_id", processId);
        hashMap.put("node_id", nodeId);
        return hashMap;
    }

    /**
     * Builds the message map. node_data_list is a one-element JSON array whose entry has
     * node_time, node_data_id 0 and, when given, node_content. use_client_time is passed through
     * unchanged, and forced_entry starts at 0 so the forced-entry path can overwrite it.
     */
    public HashMap<String, Object> buildNodeMessageParams(String nodeInfo, long time, String content, int useClientTime) {
        HashMap<String, Object> params = new HashMap<>();
        HashMap<String, Object> node = new HashMap<>();
        node.put("node_time", time);
        node.put("node_data_id", 0);
        // A null content leaves node_content out of the entry, while an empty string is still
        // sent.
        if (content != null) {
            node.put("node_content", content);
        }
        ArrayList<Object> nodeMsgList = new ArrayList<>();
        nodeMsgList.add(node);
        params.put("use_client_time", useClientTime);
        params.put("forced_entry", 0);

        // The list is turned into JSON text here, so node_data_list is sent as a string value
        // rather than a nested map.
        String nodeDataList = GsonUtils.toJson(nodeMsgList);
        params.put("node_data_list", nodeDataList);
        // node_info is left out for null or empty input instead of being sent empty.
        if (!TextUtils.isEmpty(nodeInfo)) {
            params.put("node_info", nodeInfo);
        }
        return params;
    }

    /**
     * Both maps are kept by reference so that a forced-entry retry can resend them after
     * normalParams has been changed. The map actually sent is the one returned by
     * RequestSigner.sign.
     */
    public void addProcessNode(final Activity activity, final HashMap<String, Object> necessaryParams, final HashMap<String, Object> normalParams,
                                final ResponseListener responseListener) {
        IFlightApi api = RetrofitClient.createRetrofit().create(IFlightApi.class);
        Map<String, Object> params = RequestSigner.sign(necessaryParams, normalParams);
        api.addProcessNode(params).subscribeOn(Schedulers.io())
           .observeOn(AndroidSchedulers.mainThread())
           .subscribe(new DialogNetworkObserver<AddNodeResponseModel>(activity, true) {
               @Override
               public void onFailure(Throwable e) {
                   // Only code 1210 leads to the confirm dialog. Every other failure shows the
                   // error and, if a listener exists, calls onError.
                   if (ExceptionHandler.getErrorCode(e) == 1210) {
                       // 强制提报
                       confirmForcedEntry(activity, necessaryParams, normalParams, ExceptionHandler.getResponseMsg(e), responseListener);
                   } else {
                       ExceptionHandler.showError(activity, e);
                       if (responseListener != null) {
                           responseListener.onError();
                       }
                   }
               }

               @Override
               public void onSuccess(AddNodeResponseModel addNodeResponseModel) {
                   if (responseListener != null) {
                       responseListener.onAddNodeSuccess(addNodeResponseModel);
                   }
               }
           });
        // This runs when the request is started, not on success, so the event is reported for
        // failed calls too and again for each forced-entry retry.
        AppUtil.reportEvent("Flight_Process_Operate_KMG");
    }

    /**
     * normalParams is changed before the dialog appears, so forced_entry stays 1 even if the user
     * cancels. Confirm calls addProcessNode with the same two maps. Cancel calls onError directly,
     * so this path needs a non-null listener.
     */
    private void confirmForcedEntry(final Activity activity, final HashMap<String, Object> necessaryParams,
                                    final HashMap<String, Object> normalParams, String message,
                                    final ResponseListener responseListener) {
        normalParams.put("forced_entry", 1);
        DialogInterface.OnClickListener forceCommitListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                addProcessNode(activity, necessaryParams, normalParams, responseListener);
            }
        };
        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                responseListener.onError();
            }
        };
        // The dialog has no title. Its message is the server response message taken from the 1210
        // failure.
        MessageDialogHelper.getInstance()
                           .showMessageDialog(activity, null, message, activity.getString(R.string.confirm), forceCommitListener,
                                              activity.getString(R.string.cancel), cancelListener);
    }

    /**
     * Sends an image URL for a node and passes the returned picture id to the listener. A loading
     * dialog covers the request, and cancelling that dialog disposes the subscription. On failure
     * the user can retry, which calls this method again with the same arguments, a new request and
     * a new loading dialog.
     */
    public void uploadNodeImage(final Activity activity, final int processId, final int nodeId,
                                final String imageUrl, final ImageIdListener listener) {
        // 保存订阅，取消加载框时用于终止请求
        final Disposable[] disposableRef = new Disposable[1];
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("uid", GOMSPreference.getInstance().getUserId());
        hashMap.put("process_id", processId);
        hashMap.put("node_id", nodeId);
        hashMap.put("node_pic", imageUrl);
        IFlightApi api = RetrofitClient.createRetrofit().create(IFlightApi.class);
        // The second map passed to sign is null because all four fields are in the first map.
        Map<String, Object> params = RequestSigner.sign(hashMap, null);
        api.sendImageUrl(params).subscribeOn(Schedulers.io())
           .observeOn(AndroidSchedulers.mainThread())
           .subscribe(new DialogNetworkObserver<UploadNodeImageResponseModel>() {
               @Override
               public void onSubscribe(Disposable d) {
                   // Keeps the base observer's handling and also records the subscription for the
                   // cancel listener.
                   super.onSubscribe(d);
                   disposableRef[0] = d;
               }

               @Override
               public void onSuccess(UploadNodeImageResponseModel uploadNodeImageResponseModel) {
                   // A null response still dismisses the loading dialog but never reaches the
                   // listener.
                   if (uploadNodeImageResponseModel != null) {
                       listener.onImageUploaded(uploadNodeImageResponseModel.getNode_pic_id());
                   }
                   LoadingDialog.getInstance().dismiss();
               }

               @Override
               public void onFailure(Throwable e) {
                   // The loading dialog closes before the retry prompt appears. Cancel on that
                   // prompt only closes it and notifies no listener.
                   LoadingDialog.getInstance().dismiss();
                   new AlertDialog.Builder(activity).setTitle(R.string.upload_image_url_failure)
                                                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            uploadNodeImage(activity, processId, nodeId, imageUrl, listener);
                                                        }
                                                    })
                                                    .setNegativeButton(R.string.cancel, null)
                                                    .show();
               }
           });
        // Results are delivered on the main thread, which is still running this method. So success
        // or failure handling, with its dismiss, can only run after this show.
        LoadingDialog.getInstance().show(activity, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // The null check covers a cancel that happens before onSubscribe has stored the
                // subscription.
                if (disposableRef[0] != null) {
                    disposableRef[0].dispose();
                }
            }
        });
    }

    /**
     * Flight-process models open the flight editor and all others open the goods editor. Either
     * way the editor starts for a result with request code 100, which the activity receives in
     * onActivityResult.
     */
    public void openNodeEditor(final Activity activity, final ProcessNodeModel model, final String flightNum,
                               final String aircrftNumAndParking) {
        Intent intent;
        if (model.getMIsFlightProcess()) {
            intent = FlightProcessNodeEditActivity.createIntent(activity, model, flightNum, aircrftNumAndParking);
        } else {
            intent = GoodsProcessNodeEditActivity.Companion.createIntent(activity, model, flightNum, aircrftNumAndParking);
        }
        activity.startActivityForResult(intent, 100);
    }

    /**
     * Deletes by node_data_id rather than node_id and signs with no optional map. Both callbacks
     * call responseListener directly, so it must be non-null. Unlike the add methods, every
     * failure shows the error and calls onError.
     */
    public void deleteProcessNode(final Activity activity, int processId, int nodeDataId, final ResponseListener responseListener) {
        Map<String, Object> body = new HashMap<>();
        body.put("uid", GOMSPreference.getInstance().getUserId());
        body.put("process_id", processId);
        body.put("node_data_id", nodeDataId);
        IFlightApi api = RetrofitClient.createRetrofit().create(IFlightApi.class);
        Map<String, Object> params = RequestSigner.sign(body, null);
        api.deleteProcessNode(params).subscribeOn(Schedulers.io())
           .observeOn(AndroidSchedulers.mainThread())
           .subscribe(new DialogNetworkObserver<ModelDeleteNodeResponse>(activity, true) {
               @Override
               public void onFailure(Throwable e) {
                   ExceptionHandler.showError(activity, e);
                   responseListener.onError();
               }

               @Override
               public void onSuccess(ModelDeleteNodeResponse responseModel) {
                   responseListener.onDeleteNodeSuccess(responseModel);
               }
           });
        // The same event name as the add methods is reported, again when the request starts rather
        // than when it succeeds.
        AppUtil.reportEvent("Flight_Process_Operate_KMG");
    }

    /**
     * Same as confirmForcedEntry, except that confirming resends through addGoodsNode. It also
     * mutates normalParams and needs a non-null listener.
     */
    private void confirmForcedGoodsEntry(final Activity activity, final HashMap<String, Object> necessaryParams,
                                         final HashMap<String, Object> normalParams, String message,
                                         final ResponseListener responseListener) {
        normalParams.put("forced_entry", 1);
        DialogInterface.OnClickListener forceCommitListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                addGoodsNode(activity, necessaryParams, normalParams, responseListener);
            }
        };
        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                responseListener.onError();
            }
        };
        MessageDialogHelper.getInstance()
                           .showMessageDialog(activity, null, message, activity.getString(R.string.confirm), forceCommitListener,
                                              activity.getString(R.string.cancel), cancelListener);
    }

    /**
     * Goods counterpart of addProcessNode with the same 1210 handling. It reports the same event
     * name.
     */
    public void addGoodsNode(final Activity activity, final HashMap<String, Object> necessaryParams, final HashMap<String, Object> normalParams,
                              final ResponseListener responseListener) {
        IFlightApi api = RetrofitClient.createRetrofit().create(IFlightApi.class);
        Map<String, Object> params = RequestSigner.sign(necessaryParams, normalParams);
        // Posts to the goods endpoint. Apart from that and its retry target, this matches
        // addProcessNode, including the null checks on responseListener in both callbacks.
        api.addGoodsNode(params).subscribeOn(Schedulers.io())
           .observeOn(AndroidSchedulers.mainThread())
           .subscribe(new DialogNetworkObserver<AddNodeResponseModel>(activity, true) {
               @Override
               public void onFailure(Throwable e) {
                   if (ExceptionHandler.getErrorCode(e) == 1210) {
                       //提示是否强制提报该动态
                       confirmForcedGoodsEntry(activity, necessaryParams, normalParams, ExceptionHandler.getResponseMsg(e),
                                               responseListener);
                   } else {
                       ExceptionHandler.showError(activity, e);
                       if (responseListener != null) {
                           responseListener.onError();
                       }
                   }
               }

               @Override
               public void onSuccess(AddNodeResponseModel responseModel) {
                   if (responseListener != null) {
                       responseListener.onAddNodeSuccess(responseModel);
                   }
               }
           });
        AppUtil.reportEvent("Flight_Process_Operate_KMG");
    }

    /**
     * Shows a dialog-style time picker that opens on the Shanghai-time calendar from DateUtil. The
     * selectable range runs from one year before now to one year after.
     */
    public void showTimePicker(final Context context, OnTimeSelectListener onTimeSelectListener) {
        Calendar startDate = Calendar.getInstance();
        // Only the year field moves, so both bounds keep the current month, day and time. For
        // example, if the year is Y, the range runs from this moment in Y-1 to this moment in Y+1.
        startDate.set(Calendar.YEAR, startDate.get(Calendar.YEAR) - 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(Calendar.YEAR, endDate.get(Calendar.YEAR) + 1);
        TimePickerView timePickerView = new TimePickerBuilder(context, onTimeSelectListener).setRangDate(startDate, endDate)
                                                                                            .setDate(DateUtil.getShanghaiCalendar())
                                                                                            .setType(new boolean[]{true, true, true, true,
                                                                                                                   true, false})
                                                                                            .isDialog(true)
                                                                                            .setCancelColor(context.getResources()
                                                                                                      .getColor(R.color.bg_title))
                                                                                            .setSubmitColor(context.getResources()
                                                                                                      .getColor(R.color.bg_title))
                                                                                            .build();
        // DatePickerBuilder.Companion serves as the DialogStyler that adjusts the picker's dialog
        // layout, and this must happen before show.
        final DatePickerBuilder.DialogStyler instance = DatePickerBuilder.Companion;
        instance.applyDialogLayout(timePickerView);
        timePickerView.show();
    }

    /**
     * Companion holds no members and has a private constructor, so this field is its only
     * instance.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }
    }
}
