/*
 * Starts a local back end on a free port over the stubs/backend/data folder, points RetrofitClient
 * at it with the private key read from the test classpath, and calls it through a small Retrofit
 * interface. One test checks that a successful answer comes out as its inner data object, the
 * other that a failed login surfaces as NetException carrying the server's code and message.
 */
package com.zenverio.android.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.gson.JsonObject;
import com.zenverio.android.base.ZenverioApplication;
import com.zenverio.android.http.modules.NetException;

import backend.BackendServer;

import io.reactivex.Observable;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The back-end stand-in answers in the app's envelope, encrypted (AES key wrapped with the public
 * key); RetrofitClient's Retrofit with the app's converter and the private key from the assets
 * unwraps it, or turns a non-zero code into NetException.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZenverioApplication.class)
public class ResponseDecryptionTest {

    interface Api {
        @GET("v5/config/temp/lists")
        Observable<JsonObject> tempLists();

        @GET("account/verify/login")
        Observable<JsonObject> login(@Query("tel") String tel, @Query("psw") String psw);
    }

    private BackendServer server;
    private Api api;

    @Before
    public void start() throws Exception {
        server = BackendServer.start(0, new File("stubs/backend/data"));
        // Retrofit rejects a base URL without a trailing slash, and the relative paths in Api
        // resolve beneath it; getResourceAsStream gives null if the PEM is missing from the
        // classpath.
        RetrofitClient.init(server.baseUrl() + "/", getClass().getClassLoader().getResourceAsStream("assets/pkcs8_private_key.pem"));
        api = NetClient.getRetrofit().create(Api.class);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void decryptsAndUnwrapsTheEnvelope() {
        JsonObject data = api.tempLists().blockingFirst();
        assertEquals(0, data.getAsJsonObject("count").get("mode").getAsInt());
    }

    @Test
    public void rejectsANonZeroCode() {
        try {
            api.login("13800000001", "wrong").blockingFirst();
            fail("expected NetException");
        } catch (NetException e) {
            assertEquals(1, e.getCode());
            assertEquals("账号或密码错误", e.getMessage());
        }
    }
}
