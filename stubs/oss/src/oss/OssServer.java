/*
 * Aliyun OSS stand-in (not Aliyun's service): a plain HTTP server on loopback that keeps the objects the app's
 * OSS SDK (com.aliyun.dpa:oss-android-sdk 2.9.5) puts and serves them back. JDK HttpServer only.
 *
 * Start: java oss.OssServer [port]   (port 8092 if left out; see README)
 * In tests: OssServer s = OssServer.start(0); System.setProperty("goms.oss.url", s.url()); s.stop();
 * The app reads the endpoint from the system property goms.oss.url (OssStorageClient). With an IP endpoint the SDK
 * puts objects at //<object key> (no bucket; Host header from ClientConfiguration.setIpWithHeader): they are kept at
 * /gomsfile/<object key>, the address OssStorageClient.getBaseUrl() gives them.
 *
 * PUT keeps the body under the path (answers 200 with an ETag), GET and HEAD answer it (404 if none), DELETE drops it
 * (204). Signatures and STS credentials are not checked; objects live in memory for as long as the server runs.
 */
package oss;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OssServer {
    /** The app's bucket (OssStorageClient). */
    private static final String BUCKET = "gomsfile";
    private final HttpServer server;
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();

    private OssServer(HttpServer server) {
        this.server = server;
    }

    public static OssServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        OssServer s = new OssServer(http);
        http.createContext("/", s::handle);
        http.start();
        return s;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The object kept at /<bucket>/<key>, or null. */
    public byte[] object(String bucket, String key) {
        return objects.get("/" + bucket + "/" + key);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        // The SDK puts an IP endpoint's objects at //<key>, with no bucket in the path (the JDK reads the first
        // segment as a host): they go to the app's one bucket.
        String raw = ex.getRequestURI().toString().replaceAll("\\?.*", "");
        if (raw.startsWith("//")) path = "/" + BUCKET + URLDecoder.decode(raw.substring(1), StandardCharsets.UTF_8);
        String method = ex.getRequestMethod();
        ex.getResponseHeaders().add("x-oss-request-id", Long.toHexString(System.nanoTime()));
        byte[] body = null;
        int status;
        if ("PUT".equals(method)) {
            byte[] data = ex.getRequestBody().readAllBytes();
            objects.put(path, data);
            ex.getResponseHeaders().add("ETag", "\"" + md5(data) + "\"");
            status = 200;
        } else if ("DELETE".equals(method)) {
            objects.remove(path);
            status = 204;
        } else {
            body = objects.get(path);
            status = body == null ? 404 : 200;
            if (body != null) ex.getResponseHeaders().add("ETag", "\"" + md5(body) + "\"");
        }
        if (body == null || "HEAD".equals(method)) {
            ex.sendResponseHeaders(status, -1);
        } else {
            ex.sendResponseHeaders(status, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02X", b));
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static void main(String[] args) throws IOException {
        OssServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8092);
        System.out.println("OSS stand-in at " + s.url());
    }
}
