/*
 * ADS-B feed stand-in (not the product's feed): a socket.io 1.x server on loopback (netty-socketio) that speaks what
 * the app's com.zenverio.android.adsb.SocketManager and PlaneDataRequester expect, and sends the planes listed in a
 * data file as telemetry.TelemetryProto messages, encoded with the app's own protobuf classes.
 *
 * Start: java adsb.AdsbFeedServer <planes.json> [port]   (port 8091 if left out; see README)
 * In tests: AdsbFeedServer s = AdsbFeedServer.start(0, file); System.setProperty("goms.adsb.url", s.url()); s.stop();
 * The app reads the feed's address from the system property goms.adsb.url (SocketManager.getInstance).
 *
 * Protocol (socket.io path /av2/socket.io, namespace /aircraftv2):
 *  - on connect the server emits "validate" with an ack; the app answers (appid, token, device info). A token equal
 *    to the file's "token" (and appid equal to its "appid", when given) gets "validateSuccess", else "validateFailed".
 *  - "sub" (bounds, count, filter, "proto") from a validated client is acked true; then every plane is pushed on "~"
 *    (one Flight message as bytes) at the first point of its track, and each "step_ms" a plane with more points is
 *    pushed again at its next point (so its marker moves), until every track is at its end.
 *  - "fullPath" (aircraft number, start, end) is acked (true, FlightList bytes of the plane's whole track), or
 *    (false, message) for an aircraft not in the file.
 *
 * planes.json: {"appid": "...", "token": "...", "step_ms": 1000, "planes": [{"id": "780A3B", "fnum": "MU5701",
 *   "airline": "CES", "org": "ZPPP", "dst": "ZSSS", "squawk": "4512",
 *   "track": [{"lat": 25.1, "lon": 102.93, "alt": 1200, "ang": 90, "spd": 120, "vspd": 5}, ...]}]}
 */
package adsb;

import com.corundumstudio.socketio.AckRequest;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.MultiTypeAckCallback;
import com.corundumstudio.socketio.MultiTypeArgs;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIONamespace;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.Gson;
import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import telemetry.TelemetryProto.Flight;
import telemetry.TelemetryProto.FlightList;

public class AdsbFeedServer {

	static class Point {
		double lat, lon;
		float alt, ang, spd, vspd;
	}

	static class Plane {
		String id, fnum, airline, org, dst, squawk;
		List<Point> track;
	}

	static class Feed {
		String appid, token;
		long step_ms = 1000;
		List<Plane> planes;
	}

	private final Feed feed;
	private final SocketIOServer server;
	private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
	private final Map<UUID, Boolean> validated = new ConcurrentHashMap<>();
	private final Map<UUID, ScheduledFuture<?>> pushes = new ConcurrentHashMap<>();

	public static void main(String[] args) throws Exception {
		start(args.length > 1 ? Integer.parseInt(args[1]) : 8091, new File(args[0]));
		System.out.println("ADS-B feed stand-in on 127.0.0.1; set -Dgoms.adsb.url=http://127.0.0.1:"
				+ (args.length > 1 ? args[1] : "8091") + "/aircraftv2");
	}

	/** Port 0 takes a free port. */
	public static AdsbFeedServer start(int port, File planesJson) throws IOException {
		if (port == 0) {
			try (ServerSocket socket = new ServerSocket(0)) {
				port = socket.getLocalPort();
			}
		}
		AdsbFeedServer s = new AdsbFeedServer(port, planesJson);
		s.server.start();
		return s;
	}

	private AdsbFeedServer(int port, File planesJson) throws IOException {
		try (Reader reader = Files.newBufferedReader(planesJson.toPath(), StandardCharsets.UTF_8)) {
			feed = new Gson().fromJson(reader, Feed.class);
		}
		Configuration config = new Configuration();
		config.setHostname("127.0.0.1");
		config.setPort(port);
		config.setContext("/av2/socket.io");
		server = new SocketIOServer(config);
		SocketIONamespace ns = server.addNamespace("/aircraftv2");

		ns.addConnectListener(client -> client.sendEvent("validate",
				new MultiTypeAckCallback(Object.class, Object.class, Object.class) {
					@Override
					public void onSuccess(MultiTypeArgs args) {
						String appid = String.valueOf((Object) args.get(0));
						String token = String.valueOf((Object) args.get(1));
						boolean ok = token.equals(feed.token) && (feed.appid == null || feed.appid.equals(appid));
						validated.put(client.getSessionId(), ok);
						if (ok) {
							client.sendEvent("validateSuccess");
						} else {
							client.sendEvent("validateFailed", "token refused");
						}
					}
				}));
		ns.addDisconnectListener(client -> {
			validated.remove(client.getSessionId());
			ScheduledFuture<?> push = pushes.remove(client.getSessionId());
			if (push != null) push.cancel(false);
		});
		ns.addMultiTypeEventListener("sub", (client, data, ack) -> {
			if (!Boolean.TRUE.equals(validated.get(client.getSessionId()))) return;
			ack.sendAckData(true);
			startPush(client);
		}, Object.class, Object.class, Object.class, Object.class);
		ns.addMultiTypeEventListener("fullPath", (client, data, ack) -> {
			String anum = String.valueOf((Object) data.get(0));
			for (Plane plane : feed.planes) {
				if (plane.id.equalsIgnoreCase(anum)) {
					ack.sendAckData(true, encodePath(plane));
					return;
				}
			}
			ack.sendAckData(false, "no track for " + anum);
		}, Object.class, Object.class, Object.class);
	}

	private void startPush(SocketIOClient client) {
		ScheduledFuture<?> old = pushes.remove(client.getSessionId());
		if (old != null) old.cancel(false);
		int[] tick = {0};
		int longest = feed.planes.stream().mapToInt(p -> p.track.size()).max().orElse(0);
		pushes.put(client.getSessionId(), timer.scheduleAtFixedRate(() -> {
			int now = (int) (System.currentTimeMillis() / 1000);
			for (Plane plane : feed.planes) {
				if (tick[0] < plane.track.size()) {
					client.sendEvent("~", (Object) encode(plane, plane.track.get(tick[0]), now));
				}
			}
			if (++tick[0] >= longest) {
				ScheduledFuture<?> done = pushes.remove(client.getSessionId());
				if (done != null) done.cancel(false);
			}
		}, 0, feed.step_ms, TimeUnit.MILLISECONDS));
	}

	/** One Flight written field by field with the app's field numbers, then re-serialised by the app's class. */
	static byte[] encode(Plane plane, Point point, int time) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			CodedOutputStream out = CodedOutputStream.newInstance(bytes);
			out.writeString(Flight.FLIGHT_ID_FIELD_NUMBER, plane.id);
			if (plane.fnum != null) out.writeString(Flight.FNUM_FIELD_NUMBER, plane.fnum);
			if (plane.airline != null) out.writeString(Flight.AIRLINE_FIELD_NUMBER, plane.airline);
			if (plane.org != null) out.writeString(Flight.ORG_FIELD_NUMBER, plane.org);
			if (plane.dst != null) out.writeString(Flight.DST_FIELD_NUMBER, plane.dst);
			if (plane.squawk != null) out.writeString(Flight.SQUAWK_FIELD_NUMBER, plane.squawk);
			out.writeInt32(Flight.TIME_FIELD_NUMBER, time);
			out.writeDouble(Flight.LAT_FIELD_NUMBER, point.lat);
			out.writeDouble(Flight.LON_FIELD_NUMBER, point.lon);
			out.writeFloat(Flight.ALT_FIELD_NUMBER, point.alt);
			out.writeFloat(Flight.ANG_FIELD_NUMBER, point.ang);
			out.writeFloat(Flight.SPD_FIELD_NUMBER, point.spd);
			out.writeFloat(Flight.VSPD_FIELD_NUMBER, point.vspd);
			out.flush();
			return Flight.parseFrom(bytes.toByteArray()).toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The whole track as a FlightList, one point every step_ms before now. */
	static byte[] encodePath(Plane plane) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			CodedOutputStream out = CodedOutputStream.newInstance(bytes);
			int now = (int) (System.currentTimeMillis() / 1000);
			for (int i = 0; i < plane.track.size(); i++) {
				out.writeByteArray(FlightList.FLIGHTS_FIELD_NUMBER,
						encode(plane, plane.track.get(i), now - (plane.track.size() - 1 - i)));
			}
			out.flush();
			return FlightList.parseFrom(bytes.toByteArray()).toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public String url() {
		return "http://127.0.0.1:" + server.getConfiguration().getPort() + "/aircraftv2";
	}

	public void stop() {
		timer.shutdownNow();
		server.stop();
	}
}
