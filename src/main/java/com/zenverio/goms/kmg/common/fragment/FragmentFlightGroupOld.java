/*
 * Shows the group chat for one flight id, given as the "fid" argument. Cached messages are first
 * loaded from the local database. While the fragment is resumed, a timer polls the server for
 * newer messages, and pull-to-refresh asks for older ones. startInfoId and endInfoId mark the
 * oldest and newest shown message ids, and the local load, polling and paging all read and move
 * them. Text is posted to the server directly. Images are appended locally and then handed to
 * ServiceSendGroupImgOld. Network requests are kept in one list of disposables, which is disposed
 * when the view is destroyed.
 */
package com.zenverio.goms.kmg.common.fragment;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenverio.goms.appfmk.base.BaseFragment;
import com.zenverio.goms.appfmk.config.SessionConfig;
import com.zenverio.goms.appfmk.dialog.TakePictureTypeTwoDialog;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.appfmk.util.ImageUtils;
import com.zenverio.goms.appfmk.util.LogUtil;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.database.dao.GroupMsgDao2;
import com.zenverio.goms.kmg.model.json.ModelGroupReponse;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.util.AppUtil;
import com.zenverio.goms.kmg.util.CameraUtil;
import com.zenverio.goms.kmg.util.GsonHolder;
import com.zenverio.goms.kmg.util.StoragePermissionHelper;
import com.zenverio.goms.kmg.util.ViewHelper;
import com.zenverio.goms.kmg.view.oldmsg.AdapterFlightGroupOld;
import com.zenverio.goms.kmg.view.oldmsg.GroupChatModelFactoryOld;
import com.zenverio.goms.kmg.view.oldmsg.ModelMsgOld;
import com.zenverio.goms.kmg.view.oldmsg.ModelMsgResponseOld;
import com.zenverio.goms.kmg.view.oldmsg.ServiceSendGroupImgOld;
import com.zenverio.goms.kmg.view.refresh.PtrLoadPreviousFrameLayout;

import com.google.gson.reflect.TypeToken;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Description: 飞机群组聊天
 */
public class FragmentFlightGroupOld extends BaseFragment implements View.OnClickListener {

    private Button sendButton;
    private ListView messageList;
    private PtrLoadPreviousFrameLayout ptrFrame;
    /**
     * Package-private adapter whose backing list is the single source of rows. appendMessage and
     * the scroll listener measure unread rows against it.
     */
    AdapterFlightGroupOld adapter;
    private EditText inputField;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Created in initViews, so startTimer must not run before initViews or the timer task would
     * hit a null handler.
     */
    private MyHandler handler;
    private TextView unreadText;
    private FrameLayout unreadLayout;
    /**
     * Number of rows appended below the visible area while the user is scrolled up. appendMessage
     * raises it, idle scrolling can only lower it, and jumping to the bottom resets it to 0.
     */
    private int unreadCount;
    private TakePictureTypeTwoDialog attachDialog;
    private final String cameraImagePrefix = "group_camera_img_";
    /**
     * Set when the camera option is chosen. onActivityResult reads it back for request code 10 to
     * find the captured file.
     */
    private String cameraImageName;
    private ImageView cameraButton;

    /**
     * Read from the "fid" arguments in onCreate and sent as the "fid" header on every request.
     */
    private String flightId = null;

    // 起始信息id， 对应于第一条消息
    long startInfoId = 0;
    // 结束信息id， 对应于最后一条消息
    long endInfoId = 0;


    /**
     * Created lazily by getSubscriptions. Holds each network request so onDestroyView can dispose
     * the ones still running.
     */
    private List<Disposable> subscriptions;

    /**
     * onCreate reads "fid" from getArguments(), so an instance created without this method has no
     * arguments bundle and fails there.
     */
    public static FragmentFlightGroupOld newInstance(String fid) {
        FragmentFlightGroupOld fragment = new FragmentFlightGroupOld();
        Bundle args = new Bundle();
        args.putString("fid", fid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flightId = getArguments().getString("fid");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_flight_group, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initViews creates the adapter, list and handler. loadLocalMessages
        // appends to that adapter, and startTimer posts to that handler.
        initViews(view);
        loadLocalMessages();
        startTimer();
    }

    /**
     * Never returns null, because the first call creates an empty list.
     */
    private List<Disposable> getSubscriptions() {
        if (subscriptions == null) {
            subscriptions = new ArrayList<>();
        }

        return subscriptions;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes each request that is still active, so no response callback reaches views that
        // no longer exist.
        if (getSubscriptions() != null && getSubscriptions().size() > 0) {
            for (Disposable subscription : getSubscriptions()) {
                if (!subscription.isDisposed()) {
                    subscription.dispose();
                }
            }
        }
        LogUtil.logInfo("FragmentFlightGroup", "onDestroyView");

    }

    @Override
    public void onPause() {
        super.onPause();
        // Polling runs only while the fragment is resumed. onResume restarts it, and startTimer
        // stops any previous timer first, so the calls from onViewCreated and onResume do not
        // leave two timers running.
        stopTimer();
        LogUtil.logInfo("onPause群组", "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The global apiDomain holds this flight id while the fragment is visible, and onStop
        // resets it to an empty string.
        SessionConfig.apiDomain = flightId;
        startTimer();
    }

    @Override
    public void onStop() {
        super.onStop();
        SessionConfig.apiDomain = "";
    }

    /**
     * Builds a pull request with the user id and flight id as headers. For "up" it sends the
     * oldest shown id as start_info_id, for "down" the newest shown id as end_info_id, and always
     * sends the direction as up_or_down. Non-empty result lists go to processResponse on the main
     * thread. Callers use loadType 4 for timer polling and 2 for pull-to-refresh.
     */
    private void loadMessages(final int loadType, final String action) {
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("uid", AppPreferences.getInstance().getUserIdKey());
        headerMap.put("fid", flightId);

        Map<String, String> paramsMap = new HashMap<>();
        if ("up".equals(action)) {
            paramsMap.put("start_info_id", String.valueOf(startInfoId));
        } else if ("down".equals(action)) {
            paramsMap.put("end_info_id", String.valueOf(endInfoId));
        }
        paramsMap.put("up_or_down", action);

        // The request runs on the io scheduler and its result is observed on the main thread. The
        // returned disposable is kept so onDestroyView can cancel it.
        Disposable subscription = (Disposable) RequestSigner.request(ApiUrls.getMsgPullUrl(), headerMap, paramsMap, new TypeToken<List<ModelMsgResponseOld>>() {
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new FragmentHttpObserver<ModelHttpResponse>(loadType, false) {
                    @Override
                    public void onData(Object o) {
                        super.onData(o);
                        if (o != null) {
                            List<ModelMsgResponseOld> responses = (List<ModelMsgResponseOld>) o;
                            if (responses.size() > 0) {
                                processResponse(responses, action);
                            }
                        }
                    }
                });
        getSubscriptions().add(subscription);

    }

    private void initViews(View view) {
        ptrFrame = (PtrLoadPreviousFrameLayout) view.findViewById(R.id.list_view_ptr_frame);
        messageList = (ListView) view.findViewById(R.id.list_view);
        sendButton = (Button) view.findViewById(R.id.btn_send);
        unreadLayout = (FrameLayout) view.findViewById(R.id.layout_unread_num);
        unreadText = (TextView) view.findViewById(R.id.tv_unread_message);
        ImageView circle = (ImageView) view.findViewById(R.id.iv_unread_num);
        int colorBlue = getResources().getColor(R.color.bg_title);
        // Tints the unread-count circle with the title colour.
        circle.setColorFilter(colorBlue, PorterDuff.Mode.SRC_IN);

        inputField = (EditText) view.findViewById(R.id.et_content);
        cameraButton = (ImageView) view.findViewById(R.id.iv_camera);
        ptrFrame.setLastUpdateTimeKey(className);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the message list is scrolled to its top and can be
                // pulled down.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, messageList, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A startInfoId of 0 means no message id is known yet, so there is no older page
                // to ask for. The header is simply closed after 2 seconds instead of sending a
                // request.
                if (startInfoId == 0) {
                    getActivity().getWindow().getDecorView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (ptrFrame != null) {
                                ptrFrame.refreshComplete();
                            }
                        }
                    }, 2000);

                } else {
                    loadMessages(2, "up");
                }
            }
        });

        sendButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        unreadLayout.setOnClickListener(this);

        // Switches the input row between the camera button and the send button as the text
        // changes.
        inputField.addTextChangedListener(textWatcher);

        adapter = new AdapterFlightGroupOld(getActivity());
        messageList.setAdapter(adapter);
        // The handler is created here on the main thread, so timer messages posted to it run
        // loadMessages on the main thread.
        handler = new MyHandler(this);

        messageList.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                LogUtil.logInfo("滑动状态：", scrollState + "");

                // When scrolling stops, the rows below the last visible one are counted and the
                // badge only ever shrinks. Example: 20 rows with the last visible at position 14
                // gives 20-1-14 = 5. An unreadCount of 8 drops to 5, and a result of 0 or less
                // hides the badge.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    int lastVisibleItem = messageList.getLastVisiblePosition();
                    int itemCount = adapter.getList().size();
                    int unreadMessage = itemCount - 1 - lastVisibleItem;

                    if (unreadMessage < unreadCount) {
                        unreadCount = unreadMessage;
                        if (unreadCount > 0) {
                            unreadText.setText(String.valueOf(unreadCount));
                        } else {
                            unreadLayout.setVisibility(View.GONE);
                        }
                    }
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * Only message types 1 (text content) and 2 (image file encoded as Base64) produce a request,
     * and the type goes in the "type" header. Any other type, or empty content, sends nothing and
     * records no event.
     */
    private void sendMessage(ModelMsgOld msgEntry) {
        if (msgEntry == null) {
            return;
        }
        String msgType = null;
        String content = null;
        if (msgEntry.getMsg_type() == 1) {
            msgType = "text";
            content = msgEntry.getMsg_content();
        } else if (msgEntry.getMsg_type() == 2) {
            msgType = "image";
            content = ImageUtils.encodeImageToBase64(msgEntry.getMsg_image());
        }

        if (!TextUtils.isEmpty(msgType) && !TextUtils.isEmpty(content)) {
            final ModelMsgOld msg = msgEntry;
            Map<String, String> headerMap = new HashMap<>();
            headerMap.put("uid", AppPreferences.getInstance().getUserIdKey());
            headerMap.put("fid", flightId);
            headerMap.put("type", msgType);

            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("content", content);

            Disposable subscription = (Disposable) RequestSigner.request(ApiUrls.getMsgCommitUrl(), headerMap, paramsMap, ModelGroupReponse.class)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new FragmentHttpObserver<ModelHttpResponse>(4, false) {
                        @Override
                        public void onData(Object o) {
                            super.onData(o);
                            if (o != null) {
                                ModelGroupReponse reponse = (ModelGroupReponse) o;
                                // The message object is the same instance already in the adapter
                                // list, so setting the server id on it and refreshing updates the
                                // shown row in place.
                                msg.setInfo_id(reponse.getInfo_id());
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
            getSubscriptions().add(subscription);
            AppUtil.reportEvent("FLIGHT_GROUP_SEND_MSG");
        }
    }

    private void sendImage(File imageFile) {

        if (imageFile == null) {
            Toast.makeText(getActivity(), "未获取到您拍摄的图片", Toast.LENGTH_LONG).show();
            return;
        }

        String cameraImageUrl = "file://" + imageFile.getAbsolutePath();

        ModelMsgOld msg = new ModelMsgOld();
        msg.setInfo_id(9527);//id作为标记
        msg.setMsg_type(2);//图片
        msg.setMsg_image(cameraImageUrl);
        msg.setReceive_or_send("send");
        msg.setMsg_time(System.currentTimeMillis() / 1000);
        msg.setUser_avatar(AppPreferences.getInstance().getLoginModel().getHeadImage());
        msg.setFid(flightId);// 群组id标记
        appendMessage(msg, "down", true);
        messageList.setSelection(adapter.getList().size() - 1);

        // 上传
        Intent serviceIntent = new Intent();
        serviceIntent.putExtra("action", "com.zenverio.goms.kmg.group.image.msg");
        serviceIntent.putExtra("json", GsonHolder.getGson().toJson(msg));
        serviceIntent.setClass(getActivity(), ServiceSendGroupImgOld.class);
        getActivity().startService(serviceIntent);
    }

    /**
     * Adds either a list or a single message. "up" inserts at the top, and any other action
     * appends at the bottom. The bottom check is taken before inserting. Example: 10 rows with the
     * last visible at 9 means atBottom, so 3 new rows scroll to row 12 and clear the badge. If the
     * last visible row is 6, unreadCount grows by 3 and the badge shows. Top inserts never count
     * as unread and scroll only when isSelf is true.
     */
    final void appendMessage(Object object, String action, boolean isSelf) {
        int lastVisibleItem = messageList.getLastVisiblePosition();
        int itemCount = adapter.getList().size();
        // 插入到顶部时不视为停在最后一条
        boolean atBottom = lastVisibleItem == itemCount - 1;

        int moreRows = 0;
        if (object instanceof List<?>) {
            if (!action.equals("up")) {
                adapter.appendToList((List) object);
                moreRows = ((List<?>) object).size();
            } else {
                adapter.appendToTopList((List) object);
                atBottom = false;
            }
        } else {
            if (!action.equals("up")) {
                adapter.getList().add(object);
                moreRows = 1;
            } else {
                adapter.getList().add(0, object);
                atBottom = false;
            }
        }
        adapter.notifyDataSetChanged();

        // 自己不断发消息或者消息停在最后一条 都需要滚动
        if (isSelf || atBottom) {
            // Jumping to the last row makes every row seen, so the unread count and badge are
            // cleared together.
            messageList.setSelection(adapter.getList().size() - 1);
            unreadCount = 0;
            unreadLayout.setVisibility(View.GONE);
        } else if (moreRows > 0) {
            unreadCount += moreRows;
            unreadLayout.setVisibility(View.VISIBLE);
            unreadText.setText(String.valueOf(unreadCount));
        }
    }

    /**
     * The map step runs on the io scheduler. It converts the responses to messages and stores all
     * of them for this flight in GroupMsgDao2, before any filtering. It then moves the id window
     * and removes rows that would duplicate what is already shown, and the surviving list is
     * appended on the main thread with isSelf false.
     */
    private void processResponse(final List<ModelMsgResponseOld> responses, final String action) {
        Observable.just(responses)
                .map(new Function<List<ModelMsgResponseOld>, Object>() {
                    @Override
                    public Object apply(List<ModelMsgResponseOld> responses) throws Exception {

                        List<ModelMsgOld> list = GroupChatModelFactoryOld.getInstance()
                                .serveResponseToMsg(responses, flightId);

                        GroupMsgDao2.insertAll(list, flightId);

                        int count = list.size();

                        // A "down" page moves endInfoId to its last id, so the list is expected in
                        // ascending id order. If startInfoId is already set, rows at or below the
                        // previous endInfoId are dropped and only newer rows are appended.
                        if ("down".equals(action)) {
                            // Example: endInfoId 100 and a page with ids 98 to 105 sets endInfoId
                            // to 105. If startInfoId is already set, rows 98 to 100 are dropped
                            // and 101 to 105 are kept. If startInfoId is still 0, it takes the
                            // first id (98) and nothing is dropped.
                            long lastShownId = endInfoId;
                            endInfoId = list.get(list.size() - 1).getInfo_id();
                            long firstId = list.get(0).getInfo_id();
                            if (startInfoId == 0) {
                                startInfoId = firstId;
                            } else {
                                // Walks backwards so that removing an element does not shift the
                                // indexes still to be checked.
                                for (int i=count-1;i>=0;i--) {
                                    if (list.get(i).getInfo_id() <= lastShownId) {
                                        list.remove(i);
                                    }
                                }
                            }
                        } else if ("up".equals(action)) {
                            // An older page makes its first element the new oldest shown id, which
                            // the next pull-to-refresh sends as start_info_id.
                            startInfoId = list.get(0).getInfo_id();
                        }

                        // 去掉重复的
                        if ("down".equals(action) && adapter != null && adapter.getList() != null && adapter.getList().size() > 0) {
                            for (int i = list.size() - 1; i >= 0; i--) {
                                if ("send".equalsIgnoreCase(list.get(i).getReceive_or_send())
                                        && list.get(i).getMsg_type() != 3) {
                                    list.remove(i);
                                }
                            }
                        }
                        return list;

                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object object) {
                        // Delivered on the main thread, because appendMessage touches the adapter
                        // and views. An exception in the map step goes to the empty onError, so
                        // nothing is appended.
                        List<ModelMsgOld> list = (List<ModelMsgOld>) object;
                        appendMessage(list, action, false);

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Holds the fragment only through a WeakReference, so queued timer messages do not keep a
     * destroyed fragment alive. Message 0 triggers a "down" poll, and nothing happens if the
     * fragment has been collected.
     */
    static class MyHandler extends Handler {
        WeakReference<FragmentFlightGroupOld> activityRef;

        MyHandler(FragmentFlightGroupOld activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (activityRef.get() != null) {
                    activityRef.get().loadMessages(4, "down");
                }
            }
        }
    }

    /**
     * Reads this flight's cached messages from GroupMsgDao2 on the io scheduler and delivers them
     * to the main thread. The subscription is stored in firstDisposable.
     */
    private void loadLocalMessages() {
        firstDisposable = Observable.create(new ObservableOnSubscribe<List<ModelMsgOld>>() {

            @Override
            public void subscribe(ObservableEmitter<List<ModelMsgOld>> e) throws Exception {
                if (!e.isDisposed()) {
                    List<ModelMsgOld> messages = GroupMsgDao2.queryMsgsByFid(getActivity().getContentResolver(), flightId);
                    e.onNext(messages);
                }
            }
        }).subscribeOn(Schedulers.io())// 在IO线程执行查询数据库的操作
                .observeOn(AndroidSchedulers.mainThread())// 在主线程接收返回的消息
                .subscribeWith(new FragmentHttpObserver(4, false) {
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        handleMessages((List<ModelMsgOld>) o);
                    }

                    public void handleMessages(List<ModelMsgOld> list) {

                        if ((list != null) && (list.size() > 0)) {
                            // isSelf is true here, so the first screen opens scrolled to the
                            // newest cached message.
                            appendMessage(list, "down", true);
                            int count = list.size();
                            // Only positive ids bound the window. Example: ids [0, 12, 15, 0] give
                            // startInfoId 12 from the forward scan and endInfoId 15 from the
                            // backward scan. A list with no positive id leaves both unchanged.
                            for (int i = 0; i < count; i++) {
                                if (list.get(i).getInfo_id() > 0) {
                                    startInfoId = list.get(i).getInfo_id();
                                    break;
                                }
                            }
                            for (int i = count - 1; i >= 0; i--) {
                                if (list.get(i).getInfo_id() > 0) {
                                    endInfoId = list.get(i).getInfo_id();
                                    break;
                                }
                            }
                        }
                    }
                });
    }

    /**
     * The first tick comes after 500 ms, then one every 3000 ms. The TimerTask runs on the timer's
     * own thread, so it only posts message 0 and leaves the network and view work to the handler.
     */
    private void startTimer() {
        stopTimer();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
                LogUtil.logInfo("FragmentFlightGroup", "timer send a handler message");
            }
        };

        timer.schedule(timerTask, 500, 3000);// 3s
    }

    /**
     * Cancels and clears both the timer and the task, so calling this twice, or before any start,
     * is harmless.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    @Override
    public void onClick(View view) {
        // Trimmed input must be non-empty. The text message is shown first with send_status 1 and
        // then sent. Clearing the field afterwards fires the text watcher, which updates the
        // button state.
        if (view == sendButton) {//发文字
            if (TextUtils.isEmpty(inputField.getText().toString().trim())) {
                return;
            }

            ModelMsgOld msgNewEntry = new ModelMsgOld();
            msgNewEntry.setMsg_type(1);
            msgNewEntry.setMsg_content(inputField.getText().toString().trim());
            msgNewEntry.setSend_status(1);
            msgNewEntry.setMsg_time(System.currentTimeMillis() / 1000);
            msgNewEntry.setReceive_or_send("send");
            msgNewEntry.setUser_avatar(AppPreferences.getInstance().getLoginModel().getHeadImage());
            appendMessage(msgNewEntry, "down", true);
            messageList.setSelection(adapter.getList().size() - 1);
            sendMessage(msgNewEntry);
            inputField.setText("");
        } else if (view == cameraButton) {
            attachDialog = ViewHelper.showCenterDialog(getActivity(), attachClickListener);

        } else if (view == unreadLayout) {
            messageList.setSelection(adapter.getList().size() - 1);
            unreadCount = 0;
            unreadLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Checks whether the text is empty and which button is currently shown. It uses INVISIBLE
     * rather than GONE, so both buttons keep their layout space and the row does not shift.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // 处理cameraButton与sendButton的联动
            if (s.length() == 0 && cameraButton.getVisibility() != View.VISIBLE) {
                cameraButton.setVisibility(View.VISIBLE);
                sendButton.setVisibility(View.INVISIBLE);
            } else {
                if (sendButton.getVisibility() != View.VISIBLE) {
                    cameraButton.setVisibility(View.INVISIBLE);
                    sendButton.setVisibility(View.VISIBLE);
                }
            }
            LogUtil.logInfo("edittext- after changed：", s.toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            LogUtil.logInfo("edittext- before changed：", s.toString());

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            LogUtil.logInfo("edittext- on changed：", s.toString());

        }
    };

    /**
     * A captured photo and a picked image both end in sendImage with the resulting file, which may
     * be null.
     */
    private CameraUtil.CaptureResultListener photoCallback = new CameraUtil.CaptureResultListener() {
        @Override
        public void onPhotoCaptured(File photo) {
            sendImage(photo);
        }

        @Override
        public void onImageSelected(File image) {
            sendImage(image);
        }
    };

    /**
     * The camera option stores a new timestamped file name in cameraImageName before calling
     * pickImageWithPermission, and onActivityResult later uses that name. Every click, including
     * cancel or an unknown id, dismisses the dialog.
     */
    private View.OnClickListener attachClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_photo:
                    StoragePermissionHelper.requestStoragePermission(FragmentFlightGroupOld.this);
                    break;
                case R.id.layout_camera:
                    cameraImageName = cameraImagePrefix + System.currentTimeMillis() + ".jpg";
                    StoragePermissionHelper.pickImageWithPermission(FragmentFlightGroupOld.this, cameraImageName);
                    break;
                case R.id.btn_cancel:
                default:
                    break;
            }
            attachDialog.dismiss();
        }
    };

    /**
     * Results other than RESULT_OK are ignored. Request code 11 goes to handlePickResult with the
     * returned intent, code 10 to handleCaptureResult with the stored cameraImageName, and any
     * other code does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 11:
                CameraUtil.getInstance().handlePickResult(getActivity(), data, photoCallback);
                break;
            case 10:
                CameraUtil.getInstance().handleCaptureResult(cameraImageName, photoCallback);
                break;
        }
    }

    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

        }
    }

}
