/*
 * Converts server message records into the app's ModelMsg objects through a lazily created shared
 * instance. Each conversion copies the common fields, marks the message with send status 2, and
 * then fills sender fields according to the message type. The list variant applies one
 * caller-given group id to every record instead of each record's own.
 */
package com.zenverio.goms.kmg.config;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.GOMSApplication;
import com.zenverio.goms.kmg.model.json.ModelMsg;
import com.zenverio.goms.kmg.model.json.ModelMsgResponse;

import java.util.ArrayList;
import java.util.List;

public class MsgConverter {


    /**
     * Created on the first getInstance call and reused after that.
     */
    private static MsgConverter instance;

    public MsgConverter() {
    }

    public static MsgConverter getInstance() {
        if (instance == null) {
            instance = new MsgConverter();
        }
        return instance;
    }


    public ModelMsg toModelMsg(ModelMsgResponse rawMsg) {

        // Uses the record's own group id; the two-argument overload does the actual mapping.
        return toModelMsg(rawMsg, rawMsg.getGroup_id());

    }

    public List<ModelMsg> toModelMsgList(List<ModelMsgResponse> rawMsgList, String groupId) {

        List<ModelMsg> list = new ArrayList<>();

        // The output keeps the input order; an empty input list gives an empty output list.
        for (ModelMsgResponse rawMsg : rawMsgList) {
            ModelMsg msg = toModelMsg(rawMsg, groupId);
            list.add(msg);
        }

        return list;
    }



    public ModelMsg toModelMsg(ModelMsgResponse rawMsg, String forceGroupId) {

        int type = rawMsg.getMsg_type();

        ModelMsg msg = new ModelMsg();
        msg.setMsg_type(type);
        // The group id comes from the argument, not the record, so a caller can file messages
        // under another group.
        msg.setGroup_id(forceGroupId);
        msg.setInfo_id(rawMsg.getMsg_id());
        msg.setFake_id(rawMsg.getFake_id());
        msg.setMsg_content(rawMsg.getBody());
        msg.setMsg_time(rawMsg.getSend_time());
        msg.setUid(rawMsg.getUid());
        // Status 2 is set for every converted message, whatever its type.
        msg.setSend_status(2);
        // The airport code is stored in the department field.
        msg.setUser_department_cn(rawMsg.getAirport_iata());

        // Types 1 to 3 copy the sender's avatar and name; type 2 also copies the image and
        // thumbnail, and type 3 copies the feedback data. Types 4 to 10 get a localized
        // system-message name and no avatar. Any other type keeps only the common fields.
        switch (type) {

            //   资讯 content
            case 1:
                msg.setUser_avatar(rawMsg.getAvatar());
                msg.setUser_truename(rawMsg.getTruename());
                break;

            //   普通文本消息 Chat  normal
            case 2:
                msg.setUser_avatar(rawMsg.getAvatar());
                msg.setUser_truename(rawMsg.getTruename());
                msg.setMsg_image(rawMsg.getImg_url());
                msg.setMsg_image_thumb(rawMsg.getThumb_img_url());
                break;

            //   反馈单 feedback
            case 3:
                msg.setUser_avatar(rawMsg.getAvatar());
                msg.setUser_truename(rawMsg.getTruename());
                msg.setFeedback_data(rawMsg.getFeedback_data());
                break;

            //   系统消息 sys
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                msg.setUser_truename(GOMSApplication.appContext.getString(R.string.system_msg));
                break;

        }

        return msg;

    }

}
