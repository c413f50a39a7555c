/*
 * Manages one shared socket.io connection, reached through getInstance and rebuilt after destroy.
 * The server drives authentication with a "validate" event answered through its ack, and on
 * "validateSuccess" every pending emit is resent. emit records each request by event name, sends
 * it at once only when connected, and otherwise connects and leaves it for that resend. Listeners
 * added through on are remembered by name so unregisterEvents and destroy can switch them off.
 */
package com.zenverio.android.adsb;

import android.os.Build;
import android.text.TextUtils;

import com.zenverio.android.adsb.modules.ValidateFailedEvent;
import com.zenverio.android.util.GsonUtils;
import com.zenverio.android.util.LogUtils;
import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

public class SocketManager {
    private final String TAG = SocketManager.class.getSimpleName();

    public interface AckCallback {
        void onAck(Object... args);
    }

    @Deprecated
    public interface ErrorCallback {
        void onError(String message);
    }

    private static SocketManager instance;

    /**
     * Event names exchanged with the server for authentication and keep-alive.
     */
    private final String validateEvent = "validate";
    private final String validateSuccessEvent = "validateSuccess";
    private final String validateFailedEvent = "validateFailed";

    private final String heartbeatEvent = "heartbeat";

    private Socket socket;

    /**
     * Set by setToken; an empty token makes the next validate request disconnect and report
     * failure.
     */
    private String token;
    private String key = "YOUR_VALIDATE_KEY";
    private @Deprecated
    ErrorCallback errorCallback;

    /**
     * Names passed to on(), held without duplicates and used only to switch those events off
     * again.
     */
    List<String> registeredEvents;

    private class PendingEmit {
        String event;
        Object[] args;
        AckCallback callback;

        public PendingEmit(String event, Object[] args, AckCallback callback) {
            this.event = event;
            this.args = args;
            this.callback = callback;
        }
    }

    /**
     * Keyed by event name, so a second emit of the same event replaces the first one still
     * waiting; the concurrent map lets acks remove entries while resendPending iterates.
     */
    ConcurrentHashMap<String, PendingEmit> pendingEmits;

    // 需要认证
    private Emitter.Listener validateListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            LogUtils.debug(TAG, "validate...");
            if (TextUtils.isEmpty(token)) {
                // token 为空: 断开连接并通知认证失败
                socket.disconnect();
                notifyValidateFailed("");
            } else {
                // The server's ack is the last argument and is answered with the key, the token
                // and device name plus OS release.
                JsonObject params = new JsonObject();
                params.addProperty("devtype", android.os.Build.DEVICE);
                params.addProperty("version", android.os.Build.VERSION.RELEASE);
                Ack ack = (Ack) args[args.length - 1];
                ack.call(key, token, params);
            }
        }
    };

    // 认证成功.
    private Emitter.Listener validateSuccessListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            LogUtils.debug(TAG, "validate success.");
            // Requests emitted while offline are sent now; "sub" stays pending after its ack, so
            // it is sent again after every later validation too.
            resendPending();
        }
    };

    // 认证失败.
    private Emitter.Listener validateFailedListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            String msg = "";
            if (args != null && args.length >= 1) {
                // All arguments are serialised together into one message.
                msg = GsonUtils.toJson(args);
            }
            LogUtils.debug(TAG, "validate failed." + msg);
            notifyValidateFailed(msg);
        }
    };

    // 保活
    Emitter.Listener heartbeatListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            LogUtils.debug(TAG, "need heartBeat");
            // Answers with true through the last argument, which must be the server's ack.
            Ack ack = (Ack) args[args.length - 1];
            ack.call(new Boolean(true));
        }
    };

    /**
     * Websocket-only on a fixed path. The four protocol listeners are put straight on the socket,
     * not through on(), so unregisterEvents leaves them in place, and destroy removes only the
     * three connection-logging listeners besides the recorded events.
     */
    private SocketManager(String url) {
        IO.Options options = new IO.Options();
        options.path = "/av2/socket.io";
        options.transports = new String[]{"websocket"};

        // On a malformed URL the exception is only printed and socket stays null.
        try {
            socket = IO.socket(url, options);
            socket.on(io.socket.client.Socket.EVENT_CONNECT, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    LogUtils.info(TAG, "socket connected," + url);
                }
            });
            socket.on(io.socket.client.Socket.EVENT_CONNECT_TIMEOUT, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    LogUtils.error(TAG, "socket 链接超时," + url);
                }
            });
            socket.on(io.socket.client.Socket.EVENT_DISCONNECT, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    LogUtils.error(TAG, "socket disconnect," + url);
                }
            });

            socket.on(validateEvent, validateListener);
            socket.on(validateSuccessEvent, validateSuccessListener);
            socket.on(validateFailedEvent, validateFailedListener);
            socket.on(heartbeatEvent, heartbeatListener);

        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        registeredEvents = new ArrayList<>();
        pendingEmits = new ConcurrentHashMap<>();
    }

    /**
     * Double-checked lazy creation under the class lock; destroy sets instance back to null so the
     * next call builds a fresh manager.
     */
    public static SocketManager getInstance() {
        if (instance == null) {
            synchronized (SocketManager.class) {
                if (instance == null) {
                    // goms.adsb.url points the socket at another feed (the stand-in on loopback)
                    instance = new SocketManager(System.getProperty("goms.adsb.url",
                            "https://loc.tracking.example/aircraftv2"));
                }
            }
        }

        return instance;
    }

    /**
     * On ack, drops the pending copy for every event except "sub", which is kept so that each
     * validation success resubscribes.
     */
    private void sendEmit(final String event, final Object[] args, final AckCallback callback) {
        LogUtils.info(TAG, event + " start emit." + GsonUtils.toJson(args));
        socket.emit(event, args, new Ack() {
            @Override
            public void call(Object... ackArgs) {
                // 清除缓存
                if (!event.equals("sub")) {
                    pendingEmits.remove(event);
                }

                LogUtils.info(TAG, event + " emit success." + GsonUtils.toJson(args));
                if (callback != null) {
                    callback.onAck(ackArgs);
                }
            }
        });
    }

    private void offEvent(String event) {
        socket.off(event);
    }

    /**
     * Posts a ValidateFailedEvent on the default EventBus whether or not the deprecated callback
     * is set.
     */
    private void notifyValidateFailed(String msg) {
        if (errorCallback != null) {
            errorCallback.onError(msg);
        }

        // all listener will received event
        ValidateFailedEvent event = new ValidateFailedEvent(msg);
        EventBus.getDefault().post(event);
    }

    private void scheduleConnect() {
        // Calls connect() once after a four-second delay, on RxJava's default timer scheduler.
        Observable.timer(4, TimeUnit.SECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        connect();
                    }
                });

    }

    /**
     * Resends each stored request; entries acked meanwhile are removed by the ack handler in
     * sendEmit.
     */
    private void resendPending() {
        for (Map.Entry<String, PendingEmit> entry : pendingEmits.entrySet()) {
            PendingEmit pendingEmit = entry.getValue();
            if (pendingEmit != null) {
                sendEmit(pendingEmit.event, pendingEmit.args, pendingEmit.callback);
            }
        }
    }

    /**
     * Schedules a connect instead of connecting at once; an already connected socket stays as it
     * is, so the new token is used at the next validate request.
     */
    public void setToken(String token) {
        this.token = token;
        scheduleConnect();
    }

    /**
     * An empty name is only logged and still registered; each call adds the listener to the socket
     * again, while the name is recorded once.
     */
    public void on(String event, Emitter.Listener listener) {
        if (TextUtils.isEmpty(event)) {
            LogUtils.warn(TAG, "event is empty");
        }
        if (!registeredEvents.contains(event))
            registeredEvents.add(event);
        socket.on(event, listener);
    }

    public void emit(final String event, final Object[] args,
                     final AckCallback callback) {
        if (TextUtils.isEmpty(event)) {
            LogUtils.warn(TAG, "event is empty");
            return;
        }

        // Recorded before the connection check, so a request made offline is sent by resendPending
        // once validation succeeds, and its callback runs only after that ack.
        pendingEmits.put(event,
                new PendingEmit(event, args, callback));

        if (!socket.connected()) {
            LogUtils.info(TAG, "socket is not connected when emit:" + event);
            connect();
            return;
        }

        sendEmit(event, args, callback);
    }

    public void connect() {
        if (!socket.connected())
            socket.connect();
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void reconnect() {
        connect();
    }

    /**
     * Switches off the recorded events but keeps the connection and pending emits.
     */
    public void pause() {
        LogUtils.debug(TAG, "pause");
        unregisterEvents();
    }

    /**
     * Disconnects, removes recorded and connection-logging listeners, drops pending requests and
     * clears the singleton, so getInstance afterwards creates a new socket.
     */
    public void destroy() {
        LogUtils.debug(TAG, "destory");
        socket.disconnect();
        unregisterEvents();
        socket.off(io.socket.client.Socket.EVENT_CONNECT);
        socket.off(io.socket.client.Socket.EVENT_DISCONNECT);
        socket.off(io.socket.client.Socket.EVENT_CONNECT_TIMEOUT);
        pendingEmits.clear();
        instance = null;
    }

    public void unregisterEvents() {
        for (String event : registeredEvents) {
            // socket.off(event) removes every listener for that name, including any not added
            // through on().
            offEvent(event);
        }
        registeredEvents.clear();
    }

    public boolean isConnected() {
        return socket.connected();
    }

}
