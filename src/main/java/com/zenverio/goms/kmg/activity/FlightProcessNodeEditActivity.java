/*
 * Lets the user edit one flight process node and send the changes to the server. The launching
 * intent carries the node as JSON. initViews parses it and builds a flat row list of node entries,
 * a placeholder, one image editor and the info choices, which a multi-type adapter displays.
 * Submitting turns the row state into a signed request. A keyboard watcher sends local broadcasts
 * that hide the submit button and scroll the list. newPhotoFileName must run before a camera
 * capture, because onActivityResult reads the file name it stores. A JSON snapshot taken in
 * onCreate is compared on back to decide whether to return RESULT_OK.
 */
package com.zenverio.goms.kmg.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.android.http.RetrofitClient;
import com.zenverio.android.util.GsonUtils;
import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.dialog.MessageDialogHelper;
import com.zenverio.goms.appfmk.http.DialogNetworkObserver;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.GOMSApplication;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.common.adapter.ConfirmNodeAdapter;
import com.zenverio.goms.kmg.common.adapter.NodeEditImageAdapter;
import com.zenverio.goms.kmg.common.adapter.NodeInfoDelegate;
import com.zenverio.goms.kmg.common.adapter.PlaceholderAdapter;
import com.zenverio.goms.kmg.common.adapter.ProcessNodeEditAdapter;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.oss.OssStorageClient;
import com.zenverio.goms.kmg.util.CameraUtil;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.zenverio.goms.kmg.util.GsonHolder;
import com.zenverio.goms.kmg.util.ProcessNodeHelper;
import com.zenverio.goms.kmg.view.custom.KeyboardHeightWatcher;
import com.zenverio.goms.kmg.model.api.IFlightApi;
import com.zenverio.goms.kmg.model.json.AddNodeResponseModel;
import com.zenverio.goms.kmg.model.json.GoodsNodeModel;
import com.zenverio.goms.kmg.model.json.ModelDeleteNodeResponse;
import com.zenverio.goms.kmg.model.json.NodeEditImageModel;
import com.zenverio.goms.kmg.model.json.NodeImageItemModel;
import com.zenverio.goms.kmg.model.json.NodeInfoModel;
import com.zenverio.goms.kmg.model.json.NodeItemModel;
import com.zenverio.goms.kmg.model.json.PlaceholderModel;
import com.zenverio.goms.kmg.model.json.ProcessNodeModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.drakeet.multitype.MultiTypeAdapter;

public class FlightProcessNodeEditActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    protected MultiTypeAdapter adapter;
    /**
     * Rows handed to the adapter, in the order buildItems adds them: node items, placeholder,
     * image model, then info choices; the raw type holds all these model classes.
     */
    protected List items = new ArrayList();
    /**
     * Parsed from the intent by loadProcessNode; when it is null, initViews finishes the activity
     * before building any views.
     */
    protected ProcessNodeModel processNode;
    private Button submitButton;
    private MyBroadcastReceiver receiver;
    /**
     * Name produced by the latest newPhotoFileName call; onActivityResult passes it to CameraUtil
     * to find the captured file.
     */
    private String fileName;
    /**
     * Created lazily on the first capture result and reused for later captures.
     */
    private CameraUtil.CaptureResultListener listener;
    /**
     * Reset by every collectChanges call and filled from the image row; its keys are deleted from
     * OSS storage only after addNode succeeds.
     */
    protected List<String> deleteImageList;

    /**
     * Serialized processNode taken after buildItems, so a blank node row that buildItems added is
     * already in the baseline and does not count as an unsaved change.
     */
    private String json;

    /**
     * The model goes under key_json, which loadProcessNode reads back; the flight and
     * plane/parking strings are only shown in the header TextViews.
     */
    public static Intent createIntent(Context context, ProcessNodeModel processNodeModel,
                                      String flightCode, String planeNumberParking) {
        Intent intent = new Intent(context, FlightProcessNodeEditActivity.class);
        intent.putExtra("key_json", GsonUtils.toJson(processNodeModel));
        intent.putExtra("key_flight_num", flightCode);
        intent.putExtra("key_palne_num_and_parking", planeNumberParking);
        return intent;
    }

    /**
     * Cancel gets a null listener, so it only closes the dialog; confirm runs the given listener.
     */
    private void showConfirmDialog(String message, DialogInterface.OnClickListener listener) {
        MessageDialogHelper.getInstance().showMessageDialog(this,
                null, message,
                getString(R.string.confirm),
                listener,
                getString(R.string.cancel), null);
    }

    private void onKeyboardStatusChanged(Intent data) {
        // A missing extra reads as false, which leaves the submit button visible.
        boolean isOpen = data.getBooleanExtra("key_board", false);
        submitButton.setVisibility(isOpen ? View.GONE : View.VISIBLE);
        // scroll the list by 300px once the keyboard is up
        if (isOpen) {
            // The 300px scroll runs 150 ms later on the main looper, not at once, and only when
            // the keyboard opens.
            new Handler(getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    recyclerView.smoothScrollBy(0, 300);
                }
            }, 150);
        }
    }

    /**
     * Only onPhotoCaptured acts. A null node or null file is ignored, and onImageSelected does
     * nothing.
     */
    private CameraUtil.CaptureResultListener createImageCallback() {
        return new CameraUtil.CaptureResultListener() {
            @Override
            public void onPhotoCaptured(File file) {
                if (processNode == null) {
                    return;
                }
                if (file != null) {
                    final NodeImageItemModel newImage = new NodeImageItemModel();
                    newImage.setImageOriginalPath(file.getAbsolutePath());//以原图作为存储路径
                    ProcessNodeHelper helper = new ProcessNodeHelper();
                    // The node model and the image row are changed only in the upload callback,
                    // once the server has returned the new nodeImageId.
                    helper.uploadNodeImage(FlightProcessNodeEditActivity.this, processNode.getProcess_id(),
                            processNode.getNode_id(), newImage.getImageUrl(), new ProcessNodeHelper.ImageIdListener() {
                                @Override
                                public void onImageUploaded(int nodeImageId) {
                                    processNode.onAddImage(newImage);//数据源添加一张新图片
                                    newImage.setNewImage(true);//新上传的图片标记
                                    newImage.setNodeImageId(nodeImageId);
                                    newImage.upload(false);
                                    //更新adapter
                                    for (int i = 0; i < items.size(); i++) {
                                        Object item = items.get(i);
                                        if (item instanceof NodeEditImageModel) {
                                            ((NodeEditImageModel) item).onAddImage(newImage);//adapter添加一张新图片
                                            adapter.notifyItemChanged(i);
                                            break;
                                        }
                                    }
                                }
                            });
                }
            }

            @Override
            public void onImageSelected(File file) {
            }
        };
    }

    /**
     * loadProcessNode must run first. On a null result the method returns before any findViewById,
     * and onCreate then skips the snapshot.
     */
    private void initViews() {
        loadProcessNode();
        if (processNode == null) {
            finish();
            return;
        }

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        adapter = new MultiTypeAdapter();

        processNode.getNodeName(this, 0);

        // 节点更新
        if (processNode instanceof GoodsNodeModel) {
            adapter.register(NodeItemModel.class, new ConfirmNodeAdapter(this, (GoodsNodeModel) processNode));
        } else {
            adapter.register(NodeItemModel.class, new ProcessNodeEditAdapter(this, processNode));
        }

        adapter.register(NodeInfoModel.class, new NodeInfoDelegate(recyclerView));
        adapter.register(NodeEditImageModel.class, new NodeEditImageAdapter(this));
        adapter.register(PlaceholderModel.class, new PlaceholderAdapter());

        recyclerView.setAdapter(adapter);

        submitButton = (Button) findViewById(R.id.btn_submit);

        TextView flightNumberTV = (TextView) findViewById(R.id.tv_flight_num);
        flightNumberTV.setText(getIntent().getStringExtra("key_flight_num"));

        TextView planeNumberTV = (TextView) findViewById(R.id.tv_plane_num_and_parking);
        planeNumberTV.setText(getIntent().getStringExtra("key_palne_num_and_parking"));

        submitButton.setOnClickListener(this);

        findViewById(R.id.layout_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GeneralUtils.hideKeyboard(FlightProcessNodeEditActivity.this);
            }
        });

        // Needs the adapter built and registered above, because buildItems calls setItems and
        // notifyDataSetChanged on it.
        buildItems();

        // Receiver键盘弹起或降下
        IntentFilter filter = new IntentFilter();
        filter.addAction("keyboard.status.change");
        receiver = new MyBroadcastReceiver();
        // Registered once here and unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    /**
     * Also mutates processNode: a null node list becomes an empty list, and an empty list gets one
     * blank NodeItemModel, so at least one node row always exists.
     */
    private void buildItems() {
        if (processNode.getNode_list() == null) {
            ArrayList<NodeItemModel> nodeList = new ArrayList<>();
            processNode.setNode_list(nodeList);
        }
        if (processNode.getNode_list().size() == 0) {
            NodeItemModel nodeItemModel = new NodeItemModel();
            processNode.getNode_list().add(nodeItemModel);
        }
        items.addAll(processNode.getNode_list());
        items.add(new PlaceholderModel());

        NodeEditImageModel nodeEditImageModel = new NodeEditImageModel();
        ArrayList<NodeImageItemModel> images = processNode.getImageForEditPager();
        nodeEditImageModel.setImageList(images);
        items.add(nodeEditImageModel);

        String info = processNode.getNode_info();
        boolean noSelectItem = true;
        List<NodeInfoModel> infoList = new ArrayList<>();

        // others
        NodeInfoModel otherItem = new NodeInfoModel();
        otherItem.setInfo(otherItem.getCustomString(this));
        otherItem.setBottomItem(true);

        // custom server list
        if (processNode.getNode_info_list() != null && processNode.getNode_info_list().size() > 0) {
            for (int i = 0; i < processNode.getNode_info_list().size(); i++) {
                String str = (String) processNode.getNode_info_list().get(i);
                NodeInfoModel item = new NodeInfoModel();
                item.setInfo(str);
                if (info != null && info.equals(str)) {
                    item.setSelected(true);
                    noSelectItem = false;
                }
                infoList.add(item);
            }
        }

        // other set exist data
        if (!TextUtils.isEmpty(info) && noSelectItem) {
            otherItem.setEdit_content(info);
            otherItem.setSelected(true);
        }

        // 无
        NodeInfoModel infoItem = new NodeInfoModel();
        infoItem.setInfo(infoItem.getNoInfoString(this));
        infoItem.setSelected(TextUtils.isEmpty(info));
        infoList.add(infoItem);

        infoList.add(otherItem);

        // Never empty, because the none row is always added. The first row is the first server
        // entry if there is one, otherwise the none row.
        NodeInfoModel firstItem = infoList.get(0);
        firstItem.setFirstInfoItem(true);

        items.addAll(infoList);

        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns false while either the snapshot or the node is null; otherwise any difference in the
     * serialized JSON counts as a change.
     */
    private boolean hasUnsavedChanges() {
        if (json != null && processNode != null) {
            return !json.equals(GsonUtils.toJson(processNode));
        }
        return false;
    }

    /**
     * Sends a request only when collectChanges produced at least one key; otherwise a toast says
     * nothing changed.
     */
    private void submit() {
        HashMap<String, Object> params = collectChanges();
        if (!params.isEmpty()) {
            addNode(params, false);
        } else {
            Toast.makeText(this, getString(R.string.no_node_changed), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds the request body from edits kept in temporary fields and from the current selection
     * of rows.
     */
    private HashMap<String, Object> collectChanges() {
        deleteImageList = null;
        HashMap<String, Object> params = new HashMap<>();
        List<Map<String, Object>> list = new ArrayList<>();
        for (NodeItemModel model : processNode.getNode_list()) {
            // A node is sent only if its time or content was edited, and each field that was not
            // edited falls back to the stored value. Example: temp time 0 and temp content "late"
            // send the stored node_time with "late".
            if (model.getTemp_edit_node_time() > 0 || !model.getTemp_node_content().isEmpty()) {
                Map<String, Object> map = new HashMap<>();
                long time = model.getTemp_edit_node_time() > 0 ? model.getTemp_edit_node_time() : model.getNode_time();
                String content = model.getTemp_node_content().isEmpty() ? model.getNode_content() : model.getTemp_node_content();
                map.put("node_time", time);
                map.put("node_content", content);
                map.put("node_data_id", model.getNode_data_id());
                list.add(map);
            }
        }
        if (!list.isEmpty()) {
            // The entries go as one JSON string under node_data_list, not as nested objects.
            params.put("node_data_list", GsonHolder.getGson().toJson(list));
        }

        String newStr = "";
        boolean hasNodeInfo = false;
        for (Object obj : items) {
            if (obj instanceof NodeEditImageModel) {
                NodeEditImageModel nodeImageModel = (NodeEditImageModel) obj;
                String pictures = nodeImageModel.getImageChangedMsg();
                deleteImageList = nodeImageModel.getDeleteImageList();
                if (pictures != null) {
                    params.put("node_pic", pictures);
                }
            } else if (obj instanceof NodeInfoModel) {
                NodeInfoModel infoItem = (NodeInfoModel) obj;
                // compare node info
                if (infoItem.isSelected()) {
                    // 新值
                    if (infoItem.isNoInfoItem(this)) {
                        newStr = "";
                    } else if (infoItem.isCustomItem(this)) {
                        newStr = infoItem.getEdit_content();
                    } else {
                        newStr = infoItem.getInfo();
                    }
                    // 对比
                    if (TextUtils.isEmpty(newStr)) {
                        if (!GeneralUtils.isEmptyString(processNode.getNode_info())) {
                            hasNodeInfo = true;
                        }
                    } else if (GeneralUtils.isEmptyString(processNode.getNode_info()) || !newStr.equals(processNode.getNode_info())) {
                        hasNodeInfo = true;
                    }
                }
            }
        }

        if (hasNodeInfo) {
            params.put("node_info", newStr);
        }
        return params;
    }

    /**
     * position is an index into items, not into the node list. After the server confirms, that row
     * is removed, and when no NodeItemModel row remains the activity finishes with RESULT_OK.
     */
    public void deleteNode(final int position, long node_data_id) {
        Map<String, Object> data = new HashMap<>();
        data.put("uid", AppPreferences.getInstance().getUserIdKey());
        data.put("process_id", processNode.getProcess_id());
        data.put("node_data_id", node_data_id);
        RetrofitClient.createRetrofit().create(IFlightApi.class)
                .deleteProcessNode(RequestSigner.sign(data, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DialogNetworkObserver<ModelDeleteNodeResponse>(this, true) {
                    @Override
                    public void onSuccess(ModelDeleteNodeResponse response) {
                        items.remove(position);
                        adapter.notifyItemRemoved(position);
                        if (!FlightProcessNodeEditActivity.this.hasNodeItems()) {
                            finishWithResult();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        ErrorHandler.showError(FlightProcessNodeEditActivity.this, t);
                    }
                });
    }

    /**
     * The ids go in as strings in the base map and are signed together with the body params.
     * params is changed in place, so a retry reuses the same map with forced_entry overwritten.
     */
    public void addNode(final HashMap<String, Object> params, final boolean confirm) {
        Map<String, Object> baseParameters = new HashMap<>();
        baseParameters.put("uid", AppPreferences.getInstance().getUserIdKey());
        baseParameters.put("process_id", String.valueOf(processNode.getProcess_id()));
        baseParameters.put("node_id", String.valueOf(processNode.getNode_id()));
        params.put("forced_entry", String.valueOf(confirm ? 1 : 0));
        // 使用客户端时间
        params.put("use_client_time", "1");
        RetrofitClient.createRetrofit().create(IFlightApi.class)
                .addProcessNode(RequestSigner.sign(baseParameters, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DialogNetworkObserver<AddNodeResponseModel>(this, true) {
                    @Override
                    public void onSuccess(AddNodeResponseModel response) {
                        Toast.makeText(FlightProcessNodeEditActivity.this, getString(R.string.send_succeed), Toast.LENGTH_SHORT).show();
                        // delete the images removed while editing
                        if (deleteImageList != null) {
                            for (String key : deleteImageList) {
                                OssStorageClient.getInstance().deleteObject(key);
                            }
                        }
                        finishWithResult();
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        int errorCode = ErrorHandler.getErrorCode(t);
                        // the server asks for confirmation before a forced entry
                        if (errorCode == 1210) {
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    addNode(params, true);
                                }
                            };
                            showConfirmDialog(ErrorHandler.getThrowableMessage(t), listener);
                        } else {
                            ErrorHandler.showError(FlightProcessNodeEditActivity.this, t);
                        }
                    }
                });
    }

    /**
     * Current millis, "_", the next number from AppPreferences, and ".jpg", e.g. "1234_7.jpg"; the
     * name is also kept in fileName for the capture result.
     */
    public String newPhotoFileName() {
        fileName = System.currentTimeMillis() + "_"
                + AppPreferences.getInstance().nextUniqueNumber()
                + ".jpg";
        return fileName;
    }

    protected void loadProcessNode() {
        String jsonString = getIntent().getStringExtra("key_json");
        // Gson returns null for a null string, so a missing extra leaves processNode null, and
        // initViews handles that.
        processNode = GsonHolder.getGson().fromJson(jsonString, ProcessNodeModel.class);
    }

    // check activity result when just leaving without saving or calling save successfully
    protected void finishWithResult() {
        // Both the back paths and the success paths of addNode and deleteNode end here, so the
        // caller sees RESULT_OK.
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * True as soon as any row is a NodeItemModel; false for a null or empty list.
     */
    protected boolean hasNodeItems() {
        if (items != null && items.size() > 0) {
            for (Object obj : items) {
                if (obj instanceof NodeItemModel) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, and only for request code 10; it clears the
        // preference value keyed by className, then hands fileName to CameraUtil.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // photo capture result
                case 10:
                    AppPreferences.getInstance().resetLong(className);
                    if (listener == null) {
                        listener = createImageCallback();
                    }
                    // fileName was set by newPhotoFileName before the capture started, so the
                    // result is read from that same file.
                    CameraUtil.getInstance().handleCaptureResult(fileName, listener);
                    break;
            }
        }
    }

    @Override
    public void onBack(View v) {
        // Unsaved changes make back return RESULT_OK instead of the base behaviour; with no
        // changes the base handler runs.
        if (hasUnsavedChanges()) {
            finishWithResult();
        } else {
            super.onBack(v);
        }
    }

    @Override
    public void onBackPressed() {
        // Same rule as onBack, for the hardware back key.
        if (hasUnsavedChanges()) {
            finishWithResult();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == submitButton) {
            submit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process_node_edit);
        // The watcher is attached before initViews, so broadcasts can arrive as soon as the
        // receiver is registered there.
        new MyKeyboard(this);
        initViews();
        if (processNode != null) {
            // Snapshot taken after initViews, so the node normalization done in buildItems is part
            // of the baseline.
            json = GsonUtils.toJson(processNode);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the field keeps a second onDestroy call from unregistering again.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
            receiver = null;
        }
    }

    // 广播接收器
    class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "keyboard.status.change":
                    onKeyboardStatusChanged(intent);
                    break;
            }
        }
    }

    /**
     * Static, so it holds no implicit reference to the activity; it passes keyboard state on only
     * through a local broadcast.
     */
    static class MyKeyboard extends KeyboardHeightWatcher {
        private MyKeyboard(Activity activity) {
            super(activity);
        }

        @Override
        public void onKeyboardChanged(boolean isOpen) {
            super.onKeyboardChanged(isOpen);
            Intent intent = new Intent();
            // 下面设置要传的值
            intent.putExtra("key_board", isOpen);
            // 是Action，不是Intent
            intent.setAction("keyboard.status.change");
            // Uses the application context, and the receiver registered in initViews gets the
            // intent.
            LocalBroadcastManager.getInstance(GOMSApplication.appContext).sendBroadcast(intent);
        }
    }

}
