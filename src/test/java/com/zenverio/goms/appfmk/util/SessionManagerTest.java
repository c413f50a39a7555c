/*
 * Saves a user and a list value through the shared SessionManager instance, reads both back, then
 * calls clear() and checks all three reads again. After clear(), getUserId gives "-9527" rather
 * than null, while getUser and getJsonValue give null.
 */
package com.zenverio.goms.appfmk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zenverio.android.base.ZenverioApplication;
import com.zenverio.goms.appfmk.model.AcdmLoginModel;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The user and per-user values are kept in preferences, read back under the user's id, and
 * dropped by clear().
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZenverioApplication.class)
public class SessionManagerTest {

    @Test
    public void savesRestoresAndClearsTheSession() {
        SessionManager session = SessionManager.instance;
        AcdmLoginModel user = new AcdmLoginModel();
        user.uid = 34;
        user.truename = "张三";
        session.saveUser(user);
        session.putValue("airlines", new ArrayList<>(Arrays.asList("MU", "CA")));

        assertEquals("34", session.getUserId());
        // List.equals compares element by element whatever the list class, so the Arrays.asList
        // expectation matches the ArrayList read back.
        assertEquals(Arrays.asList("MU", "CA"), session.getJsonValue("airlines", ArrayList.class));

        session.clear();
        assertNull(session.getUser());
        assertEquals("-9527", session.getUserId());
        assertNull(session.getJsonValue("airlines", ArrayList.class));
    }
}
