/*
 * Edits one goods process node, read from the intent as JSON under "key_json", reusing the editing
 * screen of FlightProcessNodeEditActivity. deleteNode asks the flight API to remove one data
 * entry, then removes its row and finishes with a result once no entries are left. addNode sends
 * the form through ProcessNodeHelper.addGoodsNode; on success it deletes the images removed during
 * editing from object storage and finishes with a result. The Companion builds the intent that
 * carries the node and the flight texts.
 */
package com.zenverio.goms.kmg.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.zenverio.android.http.RetrofitClient;
import com.zenverio.android.util.GsonUtils;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.http.DialogNetworkObserver;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.GOMSPreference;
import com.zenverio.goms.kmg.model.api.IFlightApi;
import com.zenverio.goms.kmg.model.json.AddNodeResponseModel;
import com.zenverio.goms.kmg.model.json.GoodsNodeModel;
import com.zenverio.goms.kmg.model.json.ModelDeleteNodeResponse;
import com.zenverio.goms.kmg.model.json.ProcessNodeModel;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.util.GsonHolder;
import com.zenverio.goms.kmg.util.ProcessNodeHelper;
import com.zenverio.goms.kmg.oss.OssStorageClient;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class GoodsProcessNodeEditActivity extends FlightProcessNodeEditActivity {
    public static final GoodsProcessNodeEditActivity.Companion Companion = new GoodsProcessNodeEditActivity.Companion();
    /**
     * Builds the base node parameters and sends the add request for goods nodes.
     */
    private final ProcessNodeHelper nodeHelper = new ProcessNodeHelper();

    @Override
    protected void loadProcessNode() {
        // Parsing as GoodsNodeModel keeps the goods-specific fields of the node passed by
        // createIntent.
        this.processNode = GsonHolder.getGson().fromJson(this.getIntent().getStringExtra("key_json"), GoodsNodeModel.class);
    }

    @Override
    public void deleteNode(final int position, long nodeDataId) {
        Map params = new HashMap();
        GOMSPreference preference = GOMSPreference.getInstance();
        String userId = preference.getUserId();
        params.put("uid", userId);
        params.put("process_id", this.processNode.getProcess_id());
        params.put("node_data_id", nodeDataId);
        IFlightApi flightApi = RetrofitClient.createRetrofit().create(IFlightApi.class);
        Activity activity = this;
        // No second parameter map is given to the signer here.
        flightApi.deleteProcessNode(RequestSigner.sign(params, null))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DialogNetworkObserver<Object>(activity, true) {
            @Override
            public void onSuccess(Object o) {
                GoodsProcessNodeEditActivity.this.items.remove(position);
                GoodsProcessNodeEditActivity.this.adapter.notifyItemRemoved(position);
                // When the last entry is gone the page closes with a result instead of showing an
                // empty list.
                if (!GoodsProcessNodeEditActivity.this.hasNodeItems()) {
                    GoodsProcessNodeEditActivity.this.finishWithResult();
                }

            }

            @Override
            public void onFailure(Throwable e) {
                ErrorHandler.showError(GoodsProcessNodeEditActivity.this, e);
            }
        });
    }

    @Override
    public void addNode(HashMap<String, Object> normalParams, boolean forcedEntry) {
        // Base parameters carry the process and node ids; normalParams holds the form fields and
        // gets the flags below.
        HashMap params = this.nodeHelper.buildNodeParams(this.processNode.getProcess_id(), this.processNode.getNode_id());
        Map paramMap = (Map) normalParams;
        // forcedEntry is sent as 1 or 0.
        paramMap.put("forced_entry", forcedEntry ? 1 : 0);
        paramMap.put("use_client_time", "1");
        // Only a successful add does anything; the delete and error callbacks are left empty.
        ProcessNodeHelper.ResponseListener listener = new ProcessNodeHelper.ResponseListener() {
            @Override
            public void onAddNodeSuccess(AddNodeResponseModel responseModel) {
                Toast.makeText(GoodsProcessNodeEditActivity.this, GoodsProcessNodeEditActivity.this.getString(R.string.send_succeed), Toast.LENGTH_SHORT).show();
                // delete the images that were removed while editing
                if (GoodsProcessNodeEditActivity.this.deleteImageList != null) {
                    // Each removed image key is deleted through the storage client, only after the
                    // server has accepted the node.
                    Iterator iterator = GoodsProcessNodeEditActivity.this.deleteImageList.iterator();

                    while (iterator.hasNext()) {
                        String imageKey = (String) iterator.next();
                        OssStorageClient storageClient = OssStorageClient.getInstance();
                        storageClient.deleteObject(imageKey);
                    }
                }

                GoodsProcessNodeEditActivity.this.finishWithResult();
            }

            @Override
            public void onDeleteNodeSuccess(ModelDeleteNodeResponse responseModel) {
            }

            @Override
            public void onError() {
            }
        };
        this.nodeHelper.addGoodsNode(this, params, normalParams, listener);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The extra keys here, including "key_palne_num_and_parking" as spelled, must match the
         * keys the edit screen reads.
         */
        public final Intent createIntent(Context context, ProcessNodeModel nodeModel, String fnum, String planeNumAndParking) {
            Intent intent = new Intent(context, GoodsProcessNodeEditActivity.class);
            intent.putExtra("key_json", GsonUtils.toJson(nodeModel));
            intent.putExtra("key_flight_num", fnum);
            intent.putExtra("key_palne_num_and_parking", planeNumAndParking);
            return intent;
        }
    }
}
