/*
 * Checks the login API end to end under Robolectric. start() runs a BackendServer over the sample
 * data folder and loads the private key into RetrofitClient before any client is built. The test
 * then makes a Retrofit client for that server's base URL, and stop() shuts the server down after
 * each test. The single test logs in twice on the same parameter map, first with the right
 * password and then with a wrong one.
 */
package com.zenverio.goms.kmg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.zenverio.android.base.ZenverioApplication;
import com.zenverio.android.http.RetrofitClient;
import com.zenverio.android.http.modules.NetException;
import com.zenverio.goms.appfmk.model.AcdmLoginModel;
import com.zenverio.goms.kmg.model.api.IAcdmLoginApi;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;

/**
 * The app's login call (IAcdmLoginApi) against the back-end stand-in with the sample data (stubs/backend/data): the
 * sample user's password opens the user's system, another password gets the app's failure answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZenverioApplication.class)
public class LoginCallTest {

	private BackendServer server;

	@Before
	public void start() throws Exception {
		// Port 0 is passed, so the test never assumes an address and always asks baseUrl() for it.
		server = BackendServer.start(0, new File("stubs/backend/data"));
		// The key is read from the test classpath before the test body creates a client from
		// RetrofitClient.
		RetrofitClient.loadPrivateKey(getClass().getClassLoader().getResourceAsStream("assets/pkcs8_private_key.pem"));
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void loginChecksThePassword() {
		IAcdmLoginApi api = RetrofitClient.createRetrofitFor(server.baseUrl()).create(IAcdmLoginApi.class);
		Map<String, Object> params = new HashMap<>();
		params.put("tel", "13800000001");
		params.put("psw", "kmg12345");
		// blockingFirst waits for the first emission, so the answer is in hand before the
		// assertion. The first system in that answer must carry the KMG prefix.
		List<AcdmLoginModel> systems = api.getLogin(params).blockingFirst();
		assertEquals("KMG", systems.get(0).getAirport_info().airport_system_prefix);
		// Only the password changes. The phone number stays in the same map, so the second call
		// differs from the first in that one field.
		params.put("psw", "kmg54321");
		try {
			api.getLogin(params).blockingFirst();
			fail("a wrong password logged in");
		} catch (NetException e) {
			assertEquals("账号或密码错误", e.getMessage());
		}
	}
}
