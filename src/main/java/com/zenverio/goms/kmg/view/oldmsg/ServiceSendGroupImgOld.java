/*
 * Handles one intent per call. It parses a message from the "json" extra, inserts it into the
 * local group message store under its fid, then uploads the image as a Base64 field together with
 * the user id, fid and type. On a response it writes the returned info id into the in-memory
 * message, deletes the temporary entry keyed by the image path, reports an event and logs the
 * result.
 */
package com.zenverio.goms.kmg.view.oldmsg;

import android.content.Intent;

import com.zenverio.goms.appfmk.util.ImageUtils;
import com.zenverio.goms.appfmk.util.LogUtil;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.common.service.ActionBroadcastService;
import com.zenverio.goms.kmg.util.AppUtil;
import com.zenverio.goms.kmg.util.GsonHolder;
import com.zenverio.goms.kmg.database.dao.GroupMsgDao2;
import com.zenverio.goms.kmg.model.json.ModelGroupReponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceSendGroupImgOld extends ActionBroadcastService {

    private final String TAG = "ServiceSendGroupImg";

    public ServiceSendGroupImgOld() {
        super("ServiceSendGroupImg");
    }

    public ServiceSendGroupImgOld(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);
        String json = intent.getStringExtra("json");
        final ModelMsgOld modelMsg = GsonHolder.getGson().fromJson(json, ModelMsgOld.class);
        // Gson returns null for a null or empty string, so an intent without the extra ends here
        // before anything is stored.
        if (modelMsg == null) {
            return;
        }
        List<ModelMsgOld> list = new ArrayList<>();
        list.add(modelMsg);

        GroupMsgDao2.insertAll(list,modelMsg.getFid());

        Map<String, String> params = new HashMap<>();
        params.put("uid", AppPreferences.getInstance().getUserIdKey());
        params.put("fid", modelMsg.getFid());
        params.put("type", "image");

        Map<String, String> filePaths = new HashMap<>();
        filePaths.put("content", "image/jpg," + ImageUtils.encodeImageToBase64(modelMsg.getMsg_image().replace("file://", "")));
        mainDisposable = RequestSigner.request(ApiUrls.getMsgCommitUrl(),
                params, filePaths, ModelGroupReponse.class).subscribeWith(new ResponseObserver<ModelHttpResponse>() {
            @Override
            public void onResponse(Object obj) {
                super.onResponse(obj);
                if (obj != null) {
                    ModelGroupReponse data = (ModelGroupReponse) obj;
                    if (data != null) {
                        modelMsg.setInfo_id(data.getInfo_id());
                        GroupMsgDao2.deleteTempMsg(getContentResolver(), modelMsg.getMsg_image());
                        AppUtil.reportEvent("FLIGHT_GROUP_SEND_MSG");
                    }
                }
                LogUtil.logInfo(TAG, " image send result, code = " + code + ", msg=" + msg);
            }
        });
    }
}
