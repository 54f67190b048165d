/*
 * Base class for the Robolectric tests. Before each test, it starts the stub backend once, points
 * every ApiConfig URL at it and clears the user session. After each test, it stops ApiClient's
 * request queue. It also offers helpers to pump the main looper until a condition holds, to log in
 * the seeded user and to capture System.exit calls.
 */
package com.fenledor;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.service.api.common.response.LoginResponse;
import com.app.service.api.model.auth.LoginCredential;
import com.android.volley.Response;
import com.fenledor.models.ApiConfig;
import com.fenledor.network.ApiClient;
import com.fenledor.network.UserSession;
import com.fenledor.stubs.BackendServer;

import java.security.Permission;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Base of the app's tests: the server replacement on a free port, ApiConfig pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/**
	 * Seeded credentials used by login().
	 */
	public static final String SEED_PHONE = "13800138000";
	public static final String SEED_PASSWORD = "abc12345";

	/**
	 * Kept in a static field, so later tests reuse the same running server.
	 */
	protected static BackendServer server;

	@Before
	public void pointAtServer() {
		if (server == null) {
			// Port 0 lets the system pick a free port.
			server = BackendServer.start(0);
		}
		String url = server.getBaseUrl();
		// Every field is assigned separately, because each copied ApiConfig.server only once.
		ApiConfig.baseUrl = url;
		ApiConfig.apiUrl = url;
		ApiConfig.mediaUrl = url;
		ApiConfig.uploadUrl = url;
		ApiConfig.downloadUrl = url;
		ApiConfig.webUrl = url;
		ApiConfig.authUrl = url;
		// Each test starts as a guest, and the cleared session is saved too.
		UserSession.getInstance().clear();
	}

	@After
	public void dropQueue() {
		if (ApiClient.requestQueue != null) {
			// The stopped queue is dropped, so the next test does not run on it.
			ApiClient.requestQueue.stop();
			ApiClient.requestQueue = null;
		}
	}

	/** Runs the main looper until the condition holds, for up to 10 s. */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			// Replies are delivered through the main looper, so running its pending tasks lets
			// callbacks fire.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				// A short sleep gives the network threads time to answer.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		// A condition still false after 10 s fails the test.
		fail("condition not reached in 10 s");
	}

	/** Logs the seeded user in through ApiClient.login, as the login screen does. */
	protected static void login() {
		// An array lets the anonymous listener set the flag.
		final boolean[] done = { false };
		// The error listener is null, so a failed login leaves the flag false and waitFor fails.
		ApiClient.login(RuntimeEnvironment.getApplication(), new LoginCredential(SEED_PHONE, SEED_PASSWORD),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						LoginResponse reply = ApiClient.createGson().fromJson(response, LoginResponse.class);
						// UserSession.login changes only memory, so save follows it.
						UserSession.getInstance().login(SEED_PHONE, reply.getBody());
						UserSession.getInstance().save();
						done[0] = true;
					}
				}, null);
		waitFor(() -> done[0]);
	}

	/** Runs the action and returns the status it passed to System.exit, or -1. */
	protected static int expectExit(Runnable action) {
		// Stays -1 if the action never calls System.exit.
		final int[] status = { -1 };
		SecurityManager previous = System.getSecurityManager();
		// Every other permission is allowed; an exit records its code and throws, so the JVM keeps
		// running.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int code) {
				status[0] = code;
				throw new SecurityException("exit " + code);
			}
		});
		try {
			action.run();
		} catch (SecurityException e) {
			// the trapped exit
		} finally {
			// The previous manager is restored even if the action throws.
			System.setSecurityManager(previous);
		}
		return status[0];
	}
}
