/*
 * Chat screen for a single group. onCreate reads the group id and type from the arguments that
 * newInstance sets. onViewCreated fills a ChatAdapter with the group's stored messages, wires the
 * send button and registers a local broadcast receiver, which onDestroyView unregisters. Incoming
 * broadcasts of type "group" with a matching group_id are parsed and appended. Outgoing text is
 * stored locally, shown at once and then handed to MessageBroadcaster as a map. The stored row and
 * the map carry the same random fake_id.
 */
package com.zenverio.goms.kmg.common.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenverio.goms.appfmk.base.BaseFragment;
import com.zenverio.goms.appfmk.model.AcdmLoginModel;
import com.zenverio.goms.appfmk.util.MessageBroadcaster;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.common.adapter.ChatAdapter;
import com.zenverio.goms.kmg.database.dao.GroupMsgDao;
import com.zenverio.goms.kmg.model.json.ModelMsg;
import com.zenverio.goms.kmg.util.GsonHolder;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * @Desc: 群组聊天，消息经 ServiceBackground 的长连接收发
 */
public class FragmentGroup extends BaseFragment {

    /**
     * groupType is only copied into outgoing maps; groupId both filters incoming broadcasts and
     * selects the stored messages.
     */
    private int groupType;
    private String groupId;
    private ChatAdapter adapter;
    private ListView listView;
    private EditText etMsg;

    /**
     * 收到本群的消息时追加到列表
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // The whole payload travels in the "json" extra. If it is missing or not valid
                // JSON, the constructor throws and the catch below drops that broadcast.
                JSONObject json = new JSONObject(intent.getStringExtra("json"));
                // Broadcasts for other groups or other message types are ignored; TextUtils.equals
                // also treats two null ids as equal.
                if ("group".equals(json.optString("type")) && TextUtils.equals(groupId, json.optString("group_id"))) {
                    ModelMsg msg = GsonHolder.getGson().fromJson(json.optString("data"), ModelMsg.class);
                    adapter.appendToList(msg);
                    adapter.notifyDataSetChanged();
                    // Jumps to the last row so the newest message is visible.
                    listView.setSelection(adapter.getCount() - 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public static FragmentGroup newInstance(int groupType, String groupId) {
        FragmentGroup fragment = new FragmentGroup();
        Bundle args = new Bundle();
        args.putInt("group_type", groupType);
        args.putString("group_id", groupId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments bundle is read without a null check, so the fragment must be created
        // through newInstance.
        groupType = getArguments().getInt("group_type");
        groupId = getArguments().getString("group_id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_group, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = view.findViewById(R.id.list_view);
        etMsg = view.findViewById(R.id.et_msg);
        adapter = new ChatAdapter(getActivity());
        listView.setAdapter(adapter);
        // 先显示本地保存的本群消息（没有时为 null）
        List<ModelMsg> saved = GroupMsgDao.getByGroupId(groupId);
        if (saved != null) {
            adapter.appendToList(saved);
        }
        adapter.notifyDataSetChanged();
        view.findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        // The receiver uses adapter and listView, so it is registered only after both are set
        // above; it stays active until onDestroyView.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter("com.zenverio.goms.kmg.socket.receive.msg"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration from onViewCreated, so broadcasts stop reaching a view that is
        // gone.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
    }

    /**
     * 文本消息先存入本地并显示为发送中，服务端回执后由 ServiceBackground 写入消息 id
     */
    private void sendText() {
        String text = etMsg.getText().toString().trim();
        // Input made only of whitespace trims to empty, and nothing is stored or sent.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        String fakeId = UUID.randomUUID().toString();
        // Seconds since the epoch; the same value goes into msg_time and into send_time below.
        long sendTime = System.currentTimeMillis() / 1000;
        AcdmLoginModel user = AppPreferences.getInstance().getLoginModel();
        // Without a cached login the sender name falls back to an empty string instead of null.
        String trueName = user == null ? "" : user.getTruename();

        ModelMsg msg = new ModelMsg();
        msg.setMsg_type(1);
        msg.setGroup_id(groupId);
        msg.setFake_id(fakeId);
        msg.setMsg_content(text);
        msg.setMsg_time(sendTime);
        msg.setUid(AppPreferences.getInstance().getUserIdKey());
        msg.setUser_truename(trueName);
        msg.setSend_status(1);
        GroupMsgDao.insert(msg);
        adapter.appendToList(msg);
        adapter.notifyDataSetChanged();
        listView.setSelection(adapter.getCount() - 1);
        etMsg.setText("");

        // The map repeats the stored message's fields and adds group_type: body carries the text,
        // and fake_id is the same UUID as in the stored row.
        Map<String, Object> map = new HashMap<>();
        map.put("type", "group");
        map.put("msg_type", 1);
        map.put("group_id", groupId);
        map.put("group_type", groupType);
        map.put("fake_id", fakeId);
        map.put("body", text);
        map.put("send_time", sendTime);
        map.put("uid", AppPreferences.getInstance().getUserIdKey());
        map.put("truename", trueName);
        MessageBroadcaster.sendMapMessage(getContext(), map);
    }
}
