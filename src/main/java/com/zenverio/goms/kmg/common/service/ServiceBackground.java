/*
 * Keeps one WebSocket connection to the IM server and moves JSON messages through two queues. One
 * is for outgoing messages and one is for received ones, and each is drained by its own loop on a
 * thread pool. onStartCommand registers a local broadcast receiver, replaces any old connection,
 * connects, starts the loops and queues an offline_msg_num request. The send loop only sends while
 * connectState is 0. The receive loop reconnects when needed and dispatches incoming messages by
 * "type": it stores group messages through GroupMsgDao and rebroadcasts results locally. A stop
 * broadcast or onDestroy clears serviceRunning, and both loops then exit.
 */
package com.zenverio.goms.kmg.common.service;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.DataEmitter;
import com.koushikdutta.async.callback.CompletedCallback;
import com.koushikdutta.async.callback.DataCallback;
import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.WebSocket;
import com.zenverio.android.util.GsonUtils;
import com.zenverio.goms.appfmk.signing.Md5Util;
import com.zenverio.goms.appfmk.util.LogUtil;
import com.zenverio.goms.appfmk.util.NetworkFlags;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.common.fragment.FragmentMine;
import com.zenverio.goms.kmg.config.AirportCodeChecker;
import com.zenverio.goms.kmg.config.MsgConverter;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.database.dao.GroupMsgDao;
import com.zenverio.goms.kmg.imagecompress.ImageCompressor;
import com.zenverio.goms.kmg.model.json.ModelMsg;
import com.zenverio.goms.kmg.model.json.ModelMsgResponse;
import com.zenverio.goms.kmg.model.json.ModelSocketSendImage;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.zenverio.goms.kmg.util.GsonHolder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the IM socket connection and queues messages in both directions.
 */
public class ServiceBackground extends Service {
	private final String serviceLogTag = "ServiceBackground";
	/**
	 * Connection state read by both loops, sendText and sendBytes: 0 after a successful connect, 1
	 * while a connect is pending, 2 after a failed connect or an unexpected close, 3 once the
	 * service is stopping.
	 */
	private static int connectState;
	/**
	 * Set from incoming group_idc messages and reset to empty in onDestroy.
	 */
	public static String currentGroupId = "";
	private WebSocket socketConnection;
	/**
	 * Volatile because both worker loops and the broadcast helpers read it from other threads;
	 * clearing it ends the loops and silences local broadcasts.
	 */
	private static volatile boolean serviceRunning;
	private SocketCommandReceiver socketReceiver;
	/**
	 * Replaced on every start; only the receiver holding the same tag acts on a broadcast.
	 */
	private String receiverTag;
	private Context serviceContext;
	private ExecutorService workerPool;
	
	/**
	 * Minimum gap between two image sends, 15 × 1000 = 15000 ms.
	 */
	private final int imageSendIntervalMs = 15 * 1000;
	/**
	 * Starts at 0, so the first image is never held back; markImageSent resets it to 0 when an ack
	 * confirms an uploaded image.
	 */
	private long lastImageSendTime;
	
	private final String groupMsgTag = "group_msg";

	public static int getConnectState() {
		return connectState;
	}

	/**
	 * Does nothing unless AirportCodeChecker.isNotHubAirport() returns true.
	 */
	public static void start(Activity ctx) {
		if (!AirportCodeChecker.isNotHubAirport()) {
			return;
		}

		Intent intent = new Intent(ctx, ServiceBackground.class);
		ctx.startService(intent);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service can only be started, never bound.
		return null;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();

		// The flag and state 3 are set before the socket is closed, so the close callback sees
		// state 3 and broadcasts no bad connection.
		serviceRunning = false;
		connectState = 3;
		if (socketReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(socketReceiver);
			socketReceiver = null;
		}
			
		if (socketConnection != null) {
			socketConnection.close();
		}

		if (workerPool != null) {
			workerPool.shutdown();
		}
			
		currentGroupId = "";
		
		LogUtil.logInfo(serviceLogTag, "onDestroy");
	}

	/**
	 * Can run again on a running instance; each run re-registers the receiver under a new tag and
	 * replaces the connection.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		serviceRunning = true;
		serviceContext = this;
		
		if (socketReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(socketReceiver);
		}

		// the tag ties the receiver to this start, so an older receiver ignores broadcasts
		receiverTag = System.currentTimeMillis() + "_" + AppPreferences.getInstance().nextUniqueNumber();
		socketReceiver = new SocketCommandReceiver(receiverTag);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zenverio.goms.kmg.socket.send.msg");
		filter.addAction("com.zenverio.goms.kmg.stop.socket.service");
		LocalBroadcastManager.getInstance(this).registerReceiver(socketReceiver, filter);
		
		if (socketConnection != null) {
			WebSocket oldConnection = socketConnection;
			// Clearing the field before close makes the closed callback see a replaced connection,
			// so it neither marks state 2 nor broadcasts.
			socketConnection = null;
			oldConnection.close();
		}
		// State 1 before connect() keeps ensureConnected from starting a second connect while this
		// one is pending.
		connectState = 1;
		connect();
		// On later starts the pool already exists, so no extra loops are started.
		startWorkers();
		
		Map<String, Object> map = new HashMap<>();
		map.put("type", "offline_msg_num");
		map.put("fake_id", FragmentMine.class.getName());
		// Queued rather than sent, so it goes out through the send loop once the state is 0;
		// fake_id carries the FragmentMine class name.
		pendingMessages.add(GsonHolder.getGson().toJson(map));
		
		LogUtil.logInfo(serviceLogTag, "onStartCommand");
		
		return super.onStartCommand(intent, flags, startId);
	}
	
	class SocketCommandReceiver extends BroadcastReceiver {
		private String serviceTag;
		
		public SocketCommandReceiver(String tag) {
			serviceTag = tag;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// A receiver with an empty tag, or any receiver after the current tag is cleared, acts
			// on nothing.
			if (TextUtils.isEmpty(serviceTag) || TextUtils.isEmpty(receiverTag)) {
				return;
			}
			
			if (!serviceTag.equals(receiverTag)) {
				return;
			}
			
			switch (intent.getAction()) {
			case "com.zenverio.goms.kmg.socket.send.msg":
				String msgJsonSend = intent.getStringExtra("msg");
				try {
					// The JSON string from the "msg" extra joins the tail of the outgoing queue;
					// it is not checked here.
					pendingMessages.add(msgJsonSend);
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			case "com.zenverio.goms.kmg.stop.socket.service":
				// The flags are set before stopSelf so both loops stop even before onDestroy runs.
				serviceRunning = false;
				connectState = 3;
				stopSelf();
				LogUtil.logInfo(serviceLogTag, "im service had closed");
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Asynchronous: on failure the state becomes 2 and the receive loop retries later; on success
	 * the handlers are installed on the new connection.
	 */
	private void connect() {
		AsyncHttpClient.getDefaultInstance().websocket(ApiUrls.getImUrl(), "", new AsyncHttpClient.WebSocketConnectCallback() {
			
			@Override
			public void onCompleted(Exception ex, WebSocket connection) {
				if (ex != null) {
					connectState = 2;
					LogUtil.logInfo(groupMsgTag, "connect exception " + ex.toString());
					return;
				}

				LogUtil.logInfo(groupMsgTag, "connect success **");

				// State 0 and the connection field are set before the login messages because
				// sendText sends only in state 0 with a non-null connection.
				connectState = 0;
				socketConnection = connection;
				sendLoginMessage();
				sendPushLoginMessage();
				   
				Map<String, Object> retMap = new HashMap<>();
				// Local listeners get {"type":"connection"} on every successful connect, including
				// reconnects.
				retMap.put("type", "connection");
				broadcastMessage(GsonHolder.getGson().toJson(retMap));

				connection.setStringCallback(new WebSocket.StringCallback() {
					
					@Override
					public void onStringAvailable(String s) {
						LogUtil.logJson(groupMsgTag + " receive string msg", s);
						handleSocketText(s);
					}
				});
				
				connection.setDataCallback(new DataCallback() {
					
					@Override
					public void onDataAvailable(DataEmitter dataEmitter, ByteBufferList byteBufferList) {
						LogUtil.logInfo(groupMsgTag, "receive some bytes!");
						handleSocketBytes(byteBufferList.getAllByteArray());
						byteBufferList.recycle();
					}
				});
				
				connection.setClosedCallback(new CompletedCallback() {
					@Override
					public void onCompleted(Exception ex) {
						// A close while stopping (state 3) or of a replaced connection is not
						// reported. Any other close marks the connection for reconnect.
						if (connectState != 3 && connection == socketConnection) {
							connectState = 2;
							broadcastBadConnection();
						}
						
						LogUtil.logInfo(groupMsgTag, "closed ***");
					}
				});
			}
		});
	}
	
	/**
	 * Outgoing JSON strings, filled by onStartCommand and the receiver, read head first by the
	 * send loop; the synchronized wrapper guards single calls, and the error path locks it for its
	 * check-then-remove.
	 */
	private List<String> pendingMessages = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * Received text frames other than ping; only handleSocketText adds to it, always as Strings,
	 * and the receive loop removes from the head.
	 */
	private List<Object> pendingOfflineMessages = Collections.synchronizedList(new ArrayList<Object>());
	
	private void sendLoginMessage() {
		// Messages queued while connecting stay queued; the send worker sends them after this login.
		Map<String, Object> map = new HashMap<>();
		map.put("type", "login");
		map.put("uid", AppPreferences.getInstance().getUserIdKey());
		String msg = GsonHolder.getGson().toJson(map); 
		
		this.sendText(msg);
	}
	
	/**
	 * Same shape as the login message but with type push_login.
	 */
	private void sendPushLoginMessage() {
		Map<String, Object> map = new HashMap<>();
		map.put("type", "push_login");
		map.put("uid", AppPreferences.getInstance().getUserIdKey());
		String msg = GsonHolder.getGson().toJson(map); 
		
		this.sendText(msg);
	}
	
	/**
	 * Synchronized so two callers cannot both move state 2 to 1 and open two connections. Returns
	 * true only in state 0. For example, in state 2 with NetworkFlags.ready it sets 1, starts
	 * connect() and returns false; with the network not ready it returns false and the caller
	 * retries 3 s later.
	 */
	private synchronized boolean ensureConnected() {
		if (connectState == 0) {
			return true;
		} else if (connectState == 2 || connectState == 1) {
			if (NetworkFlags.ready && connectState == 2) {
				connectState = 1;
				connect();
			}
			
			return false;
		} else {
			return false;
		}
	}
	
	private void startWorkers() {
		if (workerPool != null) {
			return;
		}
		// The pool is sized to the processor count, but only the two loops below are submitted to
		// it.
		workerPool = Executors.newFixedThreadPool(Runtime.getRuntime()
				.availableProcessors());
		ExecutorService service = workerPool;
		
		// sends the queued outgoing messages
		service.execute(new Runnable() {
			
			@Override
			public void run() {
				while (true) {
					if (!serviceRunning) {
						break;
					}
					
					// An empty queue, or one waiting for the connection, is polled every 500 ms.
					if (pendingMessages.size() == 0 || connectState != 0) {
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					} else {
						try {
							// The head is read, not removed, so a message that cannot go yet (a
							// held-back image) keeps its place.
							String msg = pendingMessages.get(0);
							JSONObject msgObj = new JSONObject(msg);
							String type = msgObj.optString("type");
							boolean canRemove = false;
							
							switch (type) {
							case "group":
								// msg_type 1 is sent as text, 2 goes through the image path, and
								// any other value is removed without being sent.
								int msgType = msgObj.optInt("msg_type");
								switch (msgType) {
								case 1:
									sendText(msg);
									canRemove = true;
									break;
								case 2:
									long currentTime = System.currentTimeMillis();
									// Worked case: an image at 20000 ms after the last one passes
									// (20000 > 15000); one at 10000 ms stays at the head and
									// blocks every later message until the gap passes or an ack
									// resets the time.
									if (currentTime - lastImageSendTime > imageSendIntervalMs) {
										canRemove = true;
									}
									
									if (canRemove) {
										lastImageSendTime = System.currentTimeMillis();
										ModelSocketSendImage modelSocketSendImage = GsonHolder.getGson().fromJson(msg, ModelSocketSendImage.class);
										sendImages(modelSocketSendImage);
									}
									break;
								default:
									canRemove = true;
									break;
								}
								
								break;
							default:
								sendText(msg);
								canRemove = true;
								break;
							}
							
							if (canRemove) {
								pendingMessages.remove(0);
							}
						} catch (Exception e) {
							e.printStackTrace();
							// Any exception drops the head so one malformed message cannot block
							// the queue; the lock makes the empty check and the removal one step.
							synchronized (pendingMessages) {
								if (!pendingMessages.isEmpty()) {
									pendingMessages.remove(0);
								}
							}
						}
					}
				}
				
				LogUtil.logInfo(serviceLogTag, "send msg thread finish");
			}
		});
		
		// keeps the connection up and handles the received messages
		service.execute(new Runnable() {
			
			@Override
			public void run() {
				while (true) {
					if (!serviceRunning) {
						break;
					}
					
					boolean connected = ensureConnected();
					if (!connected) {
						try {
							// While not connected, the loop only retries ensureConnected every 3
							// s; received messages wait in the queue.
							Thread.sleep(3 * 1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					} else {
						if (pendingOfflineMessages.size() > 0) {
							try {
								String jsonStr = (String) pendingOfflineMessages.get(0);
								// Removed before parsing, so a message that fails below is
								// dropped, not retried.
								pendingOfflineMessages.remove(0);
								JSONObject jsonObj = new JSONObject(jsonStr);
								String type = jsonObj.optString("type");

								switch (type) {
								case "ack":
									// Links the local fake_id to the server msg_id; a missing
									// msg_id makes getInt throw, and the outer catch drops the
									// message.
									GroupMsgDao.updateInfoId(jsonObj.optString("fake_id"), jsonObj.getInt("msg_id"));
									markImageSent(jsonObj);
									break;
								case "offline_msg_num":
								case "offline_group_msg_num":
									broadcastMessage(jsonStr);
									
									break;
								// "data" holds a JSON array of ModelMsgResponse; it is converted
								// for group_id, stored, and rebroadcast with the converted list as
								// a JSON string.
								case "offline_msg":
									String msgs = jsonObj.optString("data");
									if (!TextUtils.isEmpty(msgs)) {
										String groupId = jsonObj.optString("group_id");
										List<ModelMsgResponse> goldenMsgs = GsonHolder.getGson().fromJson(msgs, new TypeToken<List<ModelMsgResponse>>(){}.getType());
										List<ModelMsg> modelList = MsgConverter.getInstance().toModelMsgList(goldenMsgs, groupId);
										
										GroupMsgDao.insertAll(modelList);
										
										Map<String, Object> retMap = new HashMap<>();
										retMap.put("type", type);
										retMap.put("fake_id", jsonObj.optString("fake_id"));
										retMap.put("group_id", jsonObj.optString("group_id"));
										retMap.put("data", GsonHolder.getGson().toJson(modelList));
										broadcastMessage(GsonHolder.getGson().toJson(retMap));
									}
									
									break;
								case "new_msg":
									String newType = jsonObj.optString("new_msg_type", "");
									// Rebroadcast unchanged only when new_msg_type is present and
									// non-empty.
									if (!"".equals(newType)) {
										broadcastMessage(jsonStr);
									}
									
									break;
								case "group":
									int msgType = jsonObj.optInt("msg_type");
									
									// The whole message is converted, stored, then rebroadcast
									// with its msg_type, group_id and the stored model as JSON.
									ModelMsgResponse msgResponse = GsonHolder.getGson().fromJson(jsonStr, ModelMsgResponse.class);
									ModelMsg modelMsg =  MsgConverter.getInstance().toModelMsg(msgResponse);
									
									GroupMsgDao.insert(modelMsg);
									
									Map<String, Object> retMap = new HashMap<>();
									retMap.put("type", type);
									retMap.put("msg_type", msgType);
									retMap.put("group_id", msgResponse.getGroup_id());
									retMap.put("data", GsonHolder.getGson().toJson(modelMsg));
									broadcastMessage(GsonHolder.getGson().toJson(retMap));
									break;
								case "group_idc":
									currentGroupId = jsonObj.optString("group_id");
									break;
								case "taxi":
								case "push_grab":
									// Forwarded as a broadcast limited to this app's package. A
									// missing title or alert makes get() return null and throw, so
									// the message is dropped by the catch.
									JsonObject msgFromJpush = GsonUtils.parseJsonObject(jsonStr);
									if (msgFromJpush != null && msgFromJpush.getAsJsonObject("extras") != null) {
										Intent travelIntent = new Intent("com.zenverio.goms.travel.main");
										travelIntent.putExtra("title", msgFromJpush.get("title").getAsString());
										travelIntent.putExtra("content", msgFromJpush.get("alert").getAsString());
										travelIntent.putExtra("extra", msgFromJpush.getAsJsonObject("extras").toString());
										travelIntent.setPackage(serviceContext.getPackageName());
										serviceContext.sendBroadcast(travelIntent);
									}
									break;
								default:
									break;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							try {
								// An empty queue is checked again after 1 s.
								Thread.sleep(1 * 1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
				}
				
				LogUtil.logInfo(serviceLogTag, "receive msg thread finish");
			}
		});
	}
	
	/**
	 * Each path is sent as its own binary frame sharing one extend map. Files that
	 * GeneralUtils.isFileOverSize(100, path) does not report as over size go at once on this
	 * thread. Larger ones are compressed to at most 1280×1280 at quality 70 on an io thread and
	 * sent from the main thread, so frames can leave out of order.
	 */
	private void sendImages(ModelSocketSendImage modelSocketSendImage) {
		List<String> imgPath = modelSocketSendImage.getImgPath();

		if (imgPath == null || imgPath.size() == 0) {
			return;
		}
		
		for (int i = 0; i < imgPath.size(); i++) {
			String path = imgPath.get(i);
			boolean isOverSize = GeneralUtils.isFileOverSize(100, path);
			if (!isOverSize) {
				sendImageFile(new File(path), modelSocketSendImage.getMap());
				continue;
			}
			
			// large images are compressed before sending
			new ImageCompressor(this)
					.setMaxHeight(1280)
					.setMaxWidth(1280)
					.setQuality(70)
					.compress(new File(imgPath.get(i)))
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Consumer<File>() {

						@Override
						public void accept(File file) {
							sendImageFile(file,
									modelSocketSendImage.getMap());
						}
					}, new Consumer<Throwable>() {

						@Override
						public void accept(Throwable throwable) {
							throwable.printStackTrace();
						}
					});
		}
	}
	
	/**
	 * Builds one binary frame: the extend map as length-prefixed JSON (via encodeWithLengthPrefix)
	 * followed by the raw image bytes. Nothing is sent if the file cannot be read in full or the
	 * MD5 digest fails.
	 */
	private void sendImageFile(File file, Map<String, String> extendMap) {
		byte[] imgBytes = null;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
			// Sized from file.length(); a file shorter than that when read leaves offset below the
			// length, imgBytes stays null and nothing is sent.
			byte[] buffer = new byte[(int) file.length()];
			int offset = 0;
			while (offset < buffer.length) {
				int count = fis.read(buffer, offset, buffer.length - offset);
				if (count < 0) {
					break;
				}
				offset += count;
			}
			if (offset == buffer.length) {
				imgBytes = buffer;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		if (imgBytes != null) {
			byte[] imgMD5 = null;
			try {
				imgMD5 = Md5Util.md5Digest(imgBytes);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (imgMD5 != null) {
				String extendMsgJson;
				// Locked because the worker thread and main-thread compression callbacks can write
				// the same map for images of one message.
				synchronized (extendMap) {
					extendMap.put("file_size", String.valueOf(imgBytes.length));
					extendMap.put("extend_type",
							GeneralUtils.getFileExtension(file));
					extendMap.put("md5", Md5Util.md5HexOfBytes(imgBytes));
					extendMsgJson = GsonHolder.getGson().toJson(extendMap);
				}

				byte[] extendMsgBytes = GeneralUtils
						.encodeWithLengthPrefix(extendMsgJson);
				byte[] msgBytes = GeneralUtils.concatBytes(extendMsgBytes,
						imgBytes);

				sendBytes(msgBytes);
				LogUtil.logInfo(groupMsgTag,
						"send image, total msg length is " + msgBytes.length
								+ ", image byte is " + (imgBytes.length)
								+ ", md5 is " + extendMap.get("md5"));
			}
		}
	}
	
	private void sendText(String text) {
		// Text is dropped without notice when there is no connection or the state is not 0. The
		// send worker takes a queued message only in state 0, so it is not lost while connecting.
		if (socketConnection == null) {
			return;
		}
		
		int connectState = getConnectState();
		if (connectState == 0) {
			LogUtil.logInfo(groupMsgTag, "send msg:" + text);
			socketConnection.send(text);
		}
	}
	
	/**
	 * Same drop rules as sendText: no connection or a state other than 0 discards the bytes.
	 */
	private void sendBytes(byte[] msg) {
		if (socketConnection == null) {
			return;
		}
		
		int connectState = getConnectState();
		if (connectState == 0) {
			LogUtil.logInfo(groupMsgTag, "send byte msg, length = " + msg.length);
			socketConnection.send(msg);
		}
	}
	
	private void handleSocketBytes(byte[] msgBs) {
		return;
	}
	
	/**
	 * Only an ack carrying both img_url and thumb_img_url resets the image timer, so the next
	 * queued image may go at once instead of after 15 s.
	 */
	private void markImageSent(JSONObject msg) {
		String imageUrl = msg.optString("img_url");
		if (TextUtils.isEmpty(imageUrl)) {
			return;
		}
		
		String thumbUrl = msg.optString("thumb_img_url");
		if (TextUtils.isEmpty(thumbUrl)) {
			return;
		}
		
		lastImageSendTime = 0;
	}
	
	/**
	 * Runs on the socket's callback thread. Empty text, invalid JSON or a missing type are
	 * dropped; a ping is answered at once with a pong, and the rest is left to the receive loop.
	 */
	private void handleSocketText(String msg) {
		if (TextUtils.isEmpty(msg)) {
			return;
		}
		
		JSONObject msgObj;
		try {
			msgObj = new JSONObject(msg);
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		
		String type = msgObj.optString("type");
		if (TextUtils.isEmpty(type)) {
			return;
		}
		
		// answer heartbeats directly, queue everything else
		switch (type) {
		case "ping":
			Map<String, Object> map = new HashMap<>();
			map.put("type", "pong");
			sendText(GsonHolder.getGson().toJson(map));
			
			break;
		default:
			pendingOfflineMessages.add(msg);
			break;
		}
	}
	
	/**
	 * Reads the static flag, so it reflects the latest start or stop of any instance.
	 */
	public static boolean isServiceRunning() {
		return serviceRunning;
	}
	
	/**
	 * Messages are broadcast locally with action com.zenverio.goms.kmg.socket.receive.msg and the
	 * JSON in the "json" extra, and only while the service runs.
	 */
	private void broadcastMessage(String msg) {
		if (!serviceRunning) {
			return;
		}
		
		Intent intent = new Intent();
		intent.setAction("com.zenverio.goms.kmg.socket.receive.msg");
		intent.putExtra("json", msg);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}
	
	/**
	 * Sends the local action "im.contect.bad" with no extras, and only while the service runs.
	 */
	private void broadcastBadConnection() {
		if (!serviceRunning) {
			return;
		}
		
		Intent intent = new Intent();
		intent.setAction("im.contect.bad");
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}
}
