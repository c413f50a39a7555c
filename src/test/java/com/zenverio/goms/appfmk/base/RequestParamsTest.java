/*
 * Saves a user with a known api_public_key through the SessionManager singleton, then has
 * RequestParams.addRequiredParams sign two parameters and recomputes the expected key here. The
 * expected base string lists the keys alphabetically, fid, request_time, uid, taking request_time
 * from the signed result, since the method adds that value itself.
 */
package com.zenverio.goms.appfmk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.zenverio.android.base.ZenverioApplication;
import com.zenverio.goms.appfmk.model.AcdmLoginModel;
import com.zenverio.goms.appfmk.util.SessionManager;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The required parameters are signed with the logged-in user's api_public_key:
 * md5(key + "&k1=v1&k2=v2...") over the keys in order; the common parameters stay out of it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZenverioApplication.class)
public class RequestParamsTest {

    @Test
    public void signsTheRequiredParamsWithTheSessionKey() throws Exception {
        AcdmLoginModel user = new AcdmLoginModel();
        user.uid = 12;
        user.api_public_key = "pk-test";
        SessionManager.instance.saveUser(user);

        Map<String, Object> required = new HashMap<>();
        required.put("uid", 12);
        required.put("fid", "MU5701");
        Map<String, Object> signed = RequestParams.addRequiredParams(required, new HashMap<>());

        String base = "pk-test&fid=MU5701&request_time=" + signed.get("request_time") + "&uid=12";
        assertEquals(md5(base), signed.get("key"));
        assertEquals("1", signed.get("v"));
        assertNotNull(signed.get("device_id"));
    }

    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        // BigInteger with signum 1 reads the digest as positive, and %032x pads the lowercase hex
        // to 32 digits, so a digest starting with zero bytes keeps its leading zeros.
        return String.format("%032x", new BigInteger(1, d));
    }
}
