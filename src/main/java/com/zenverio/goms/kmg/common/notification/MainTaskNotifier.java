/*
 * Shows a task-channel notification that opens ActivityMain directly, without a back stack, marked
 * with an entry_task extra. A task push that is not a deletion and has a non-empty data key also
 * carries that key as tkey; any other push with data first posts a sticky TaskEmptyOne event on
 * EventBus. At most one notification is shown per call.
 */
package com.zenverio.goms.kmg.common.notification;

import android.content.Context;
import android.content.Intent;

import com.zenverio.goms.kmg.activity.ActivityMain;
import com.zenverio.goms.task.TaskEmptyOne;
import com.zenverio.goms.task.enums.TaskAction;
import com.zenverio.goms.task.enums.TaskCategory;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public final class MainTaskNotifier extends NotificationSender {

    @Override
    public void handle(Context context, String title,
                       String content, JSONObject data) throws JSONException {
        Intent intent = ActivityMain.createIntent(context);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // The main action and launcher category give the intent the same shape as a start from the
        // launcher.
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setAction(Intent.ACTION_MAIN);

        intent.putExtra("entry_task", true);

        boolean isTailPush = false;
        if (data != null) {
            // getInt and getString throw JSONException when pushType, operateType or dataKey is
            // missing, ending handle before any notification is shown.
            int pushType = data.getInt("pushType");
            int operateType = data.getInt("operateType");

            String key = data.getString("dataKey");

            if ((pushType == TaskCategory.TASK.getCode()
                    && (operateType != TaskAction.DELETE.getCode()))
                    && (key.length() > 0)) {
                intent.putExtra("tkey", key);

                // isTailPush stops the call below from showing a second notification.
                isTailPush = true;
                showNotification(context, title, content, null, intent, taskChannelId);
            } else {
                EventBus.getDefault().postSticky(new TaskEmptyOne());
            }
        }
        if (!isTailPush) {
            showNotification(context, title, content, null, intent, taskChannelId);
        }
    }
}
