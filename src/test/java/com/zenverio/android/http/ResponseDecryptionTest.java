package com.zenverio.android.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.zenverio.android.base.ZenverioApplication;
import com.zenverio.android.http.modules.NetException;

import io.reactivex.Observable;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import retrofit2.http.GET;

/**
 * An envelope encrypted the way the back end does it (AES key wrapped with the public key) goes
 * through RetrofitClient's Retrofit, the app's converter and the private key from the assets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZenverioApplication.class)
public class ResponseDecryptionTest {

    interface Api {
        @GET("v5/test")
        Observable<JsonObject> get();
    }

    private HttpServer server;

    private Api serve(String body) throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        RetrofitClient.init(null, getClass().getClassLoader().getResourceAsStream("assets/pkcs8_private_key.pem"));
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return RetrofitClient.createRetrofitFor(url).create(Api.class);
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void decryptsAndUnwrapsTheEnvelope() throws Exception {
        Api api = serve(encrypt("{\"code\":0,\"msg\":\"ok\",\"data\":{\"airport\":\"KMG\"}}"));
        JsonObject data = api.get().blockingFirst();
        assertEquals("KMG", data.get("airport").getAsString());
    }

    @Test
    public void rejectsANonZeroCode() throws Exception {
        Api api = serve(encrypt("{\"code\":105,\"msg\":\"在其他设备登录\",\"data\":null}"));
        try {
            api.get().blockingFirst();
            fail("expected NetException");
        } catch (NetException e) {
            assertEquals(105, e.getCode());
            assertEquals("在其他设备登录", e.getMessage());
            assertEquals("{}", e.getData());
        }
    }

    private static String encrypt(String json) throws Exception {
        byte[] aesKey = new byte[16];
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(aesKey);
        new SecureRandom().nextBytes(iv);
        byte[] plain = json.getBytes(StandardCharsets.UTF_8);
        // NoPadding on the app side: fill to the block size with spaces, which the app trims.
        byte[] padded = new byte[(plain.length + 15) / 16 * 16];
        java.util.Arrays.fill(padded, (byte) ' ');
        System.arraycopy(plain, 0, padded, 0, plain.length);
        Cipher aes = Cipher.getInstance("AES/CBC/NoPadding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(iv));
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, publicKey());
        return "{\"iv\":\"" + hex(iv) + "\",\"data\":\"" + hex(aes.doFinal(padded))
                + "\",\"key\":\"" + hex(rsa.doFinal(aesKey)) + "\"}";
    }

    private static PublicKey publicKey() throws Exception {
        String pem = new String(Files.readAllBytes(Paths.get("stubs/backend/public_key.pem")), StandardCharsets.US_ASCII)
                .replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(pem)));
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
