/*
 * Turns server message responses into local ModelMsgOld records through a lazily created single
 * instance. Each record gets the conversation id, content, time, sender id and a sent-successfully
 * status. Its direction is "send" when the sender matches the stored user id and "receive"
 * otherwise. The type code then decides whether sender details, image links or task extension are
 * copied, while dynamic and system notices get the localized system name as sender.
 */
package com.zenverio.goms.kmg.view.oldmsg;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.application.GOMSApplication;

import java.util.ArrayList;
import java.util.List;

public class GroupChatModelFactoryOld {
	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static GroupChatModelFactoryOld instance;
	
	public static GroupChatModelFactoryOld getInstance() {
		if (null == instance) {
			instance = new GroupChatModelFactoryOld();
		}
		return instance;
	}
	
	public List<ModelMsgOld> serveResponseToMsg(List<ModelMsgResponseOld> list, String obj_id) {
		List<ModelMsgOld> results = new ArrayList<>();
		int msg_type;

		ModelMsgOld msgLocal;

		// Read once before the loop, so every message in a batch is compared against the same user
		// id.
		final String currentUid = AppPreferences.getInstance().getUserIdKey();
		for (final ModelMsgResponseOld response : list) {
			msg_type = response.getMsg_type();
			msgLocal = new ModelMsgOld();
			msgLocal.setMsg_type(msg_type);
			msgLocal.setFid(obj_id);
			msgLocal.setInfo_id(response.getInfo_id());
			msgLocal.setMsg_content(response.getMsg_content());
			msgLocal.setMsg_time(response.getMsg_time());
			msgLocal.setUid(response.getFrom_user_id());
			// Every message from the server is marked as sent successfully, whichever direction it
			// has.
			msgLocal.setSend_status(FlightMsgTypeOld.MSG_SEND_STATUS_SUCESSED);
			// The comparison ignores case; the direction set here later decides whether the
			// adapter draws a left or a right row.
			if (currentUid.equalsIgnoreCase(response.getFrom_user_id())) {
				msgLocal.setReceive_or_send(FlightMsgTypeOld.MSG_SEND);
			} else {
				msgLocal.setReceive_or_send(FlightMsgTypeOld.MSG_RECIVE);
			}

			// A type code outside these cases keeps only the common fields, with no sender name,
			// avatar or department.
			switch (msg_type) {
			case FlightMsgTypeOld.MSG_TEXT:
				msgLocal.setUser_avatar(response.getFrom_user_avatar());
				msgLocal.setUser_department_cn(response.getFrom_user_department_cn());
				msgLocal.setUser_truename(response.getFrom_user_truename());
				break;

			case FlightMsgTypeOld.MSG_IMG:
				msgLocal.setUser_avatar(response.getFrom_user_avatar());
				msgLocal.setUser_department_cn(response.getFrom_user_department_cn());
				msgLocal.setUser_truename(response.getFrom_user_truename());
				msgLocal.setMsg_image(response.getMsg_image());
				msgLocal.setMsg_image_thumb(response.getMsg_image_thumb());
				break;

			case FlightMsgTypeOld.MSG_TASK:
				msgLocal.setUser_avatar(response.getFrom_user_avatar());
				msgLocal.setUser_department_cn(response.getFrom_user_department_cn());
				msgLocal.setUser_truename(response.getFrom_user_truename());
				// Only task messages carry the extension holding the department list and confirm
				// status used by the confirm button.
				msgLocal.setExtension_info(response.getExtension_info());
				break;

			case FlightMsgTypeOld.MSG_DYNAMIC_AIRPORT:
			case FlightMsgTypeOld.MSG_DYNAMIC_AOC:
			case FlightMsgTypeOld.MSG_DYNAMIC_FLIGHT_STATUS:
			case FlightMsgTypeOld.MSG_DYNAMIC_GATE:
			case FlightMsgTypeOld.MSG_DYNAMIC_PARKING:
			case FlightMsgTypeOld.MSG_DYNAMIC_PROCESS:
			// Notice types get the system name as sender but no avatar or department; the adapter
			// shows the launcher icon for them instead.
			case FlightMsgTypeOld.MSG_SYSTEM_NOTICE:
				String name = GOMSApplication.appContext.getString(R.string.system_msg);
				msgLocal.setUser_truename(name);
				break;

			}

			results.add(msgLocal);
		}
		return results;
	}
}
