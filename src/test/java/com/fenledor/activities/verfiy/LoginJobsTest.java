/*
 * Robolectric tests for login, SMS verification with password reset, token expiry and double-Back
 * logout, run against AppTest's server. Each screen opened through open() is kept and destroyed
 * after the test. The reset test changes the seeded account's password and, in finally, runs the
 * same verify-and-reset path to put SEED_PASSWORD back for the other tests.
 */
package com.fenledor.activities.verfiy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.app.product.model.SmsVerifyInfo;
import com.app.service.api.common.response.LoginResponse;
import com.app.service.api.model.auth.LoginCredential;
import com.fenledor.AppTest;
import com.fenledor.activities.BaseActivity;
import com.fenledor.activities.MainActivity;
import com.fenledor.jiecaitongzi.R;
import com.fenledor.network.ApiClient;
import com.fenledor.network.UserSession;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Login, phone verification and password reset, logout on double Back. */
public class LoginJobsTest extends AppTest {

	private final List<ActivityController<?>> opened = new ArrayList<>();

	@After
	public void destroyScreens() {
		for (ActivityController<?> c : opened) {
			c.destroy(); // stops MobileVerifyActivity's countdown thread
		}
	}

	/**
	 * A null intent lets Robolectric build its default launch intent.
	 */
	private <T extends Activity> T open(Class<T> type, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
		opened.add(c);
		return c.get();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void loginFillsSessionOrShowsServerMessage() {
		LoginActivity a = open(LoginActivity.class, null);
		type(a, R.id.txt_phone, SEED_PHONE);
		type(a, R.id.txt_password, "wrong1234");
		a.findViewById(R.id.btn_login).performClick();
		// A wrong password shows the server's message and leaves the session as guest.
		waitFor(() -> "手机号或密码错误".equals(toast()));
		assertTrue(UserSession.getInstance().isGuest());

		type(a, R.id.txt_password, SEED_PASSWORD);
		a.findViewById(R.id.btn_login).performClick();
		// A successful login finishes the login screen.
		waitFor(a::isFinishing);
		assertEquals("10001", UserSession.getInstance().getUser().getUserId());
		assertTrue(UserSession.getInstance().getAuthInfo().getAuthToken().length() > 0);
		assertEquals(SEED_PHONE, UserSession.getInstance().getUsername());
		// the credentials go in the form body, not in the url
		assertTrue(server.requests().stream().filter(r -> r.startsWith("POST /login")).allMatch("POST /login"::equals));
	}

	@Test
	public void expiredTokenClearsSessionAndOpensLogin() {
		login();
		// Code "0401" must be treated as an expired token: the method returns true, clears the
		// session and starts login.
		assertTrue(BaseActivity.reloginWithTokenExpired(RuntimeEnvironment.getApplication(), "0401"));
		assertTrue(UserSession.getInstance().isGuest());
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}

	/** Requests the SMS code for the seeded phone and waits for the countdown to tick. */
	private MobileVerifyActivity requestCode() {
		MobileVerifyActivity a = open(MobileVerifyActivity.class, null);
		type(a, R.id.txt_mobile, SEED_PHONE);
		TextView button = (TextView) a.findViewById(R.id.btn_get_code);
		button.performClick();
		// The "59秒" text means the first tick happened, and the button stays disabled while
		// counting.
		waitFor(() -> button.getText().toString().startsWith("59秒"));
		assertFalse(button.isEnabled());
		return a;
	}

	/** Types the sent code, ticks the agreement, goes on and opens the PwdResetActivity asked for. */
	private PwdResetActivity verify(MobileVerifyActivity a) {
		// Reads back the code the screen received for the request.
		type(a, R.id.txt_verify_code, a.smsVerifyInfo.getVerifyCode());
		a.findViewById(R.id.vagreement_checker).performClick();
		a.findViewById(R.id.btn_next_step).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(SEED_PHONE, next.getStringExtra("KEY_MOBILE_NO"));
		// The same SmsVerifyInfo must be handed on to the reset screen.
		assertEquals(a.smsVerifyInfo, next.getSerializableExtra("KEY_SMSVC_PARCEL"));
		return open(PwdResetActivity.class, next);
	}

	private void changePassword(PwdResetActivity reset, String pwd) {
		type(reset, R.id.txt_pwd_one, pwd);
		type(reset, R.id.txt_pwd_two, pwd);
		reset.findViewById(R.id.btn_next_step).performClick();
		waitFor(reset::isFinishing);
	}

	/**
	 * Logs in straight through ApiClient and returns the reply header's code.
	 */
	private static String loginCode(String password) {
		final String[] code = { null };
		ApiClient.login(RuntimeEnvironment.getApplication(), new LoginCredential(SEED_PHONE, password),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						code[0] = ApiClient.createGson().fromJson(response, LoginResponse.class).getHeader().getRespCode();
					}
				}, null);
		waitFor(() -> code[0] != null);
		return code[0];
	}

	@Test
	public void verifyPhoneThenResetPassword() {
		try {
			MobileVerifyActivity a = requestCode();
			// Appending "9" makes the code wrong.
			type(a, R.id.txt_verify_code, a.smsVerifyInfo.getVerifyCode() + "9");
			a.findViewById(R.id.btn_next_step).performClick();
			assertEquals("验证码不正确", toast());
			type(a, R.id.txt_verify_code, a.smsVerifyInfo.getVerifyCode());
			a.findViewById(R.id.btn_next_step).performClick();
			// A correct code with the agreement unticked is still refused, and nothing starts.
			assertEquals("请阅读并同意用户协议", toast());
			assertNull(shadowOf(a).getNextStartedActivity());
			a.findViewById(R.id.vagreement_text).performClick();
			assertEquals("file:///android_asset/agreement_regist.html",
					shadowOf(a).getNextStartedActivity().getStringExtra("KEY_PRODUCT_URL"));

			// Logged in first so the test can check that the reset clears the session.
			login();
			changePassword(verify(a), "newpass88");
			assertTrue(UserSession.getInstance().isGuest());
			assertFalse(a.isFinishing()); // all but MobileVerifyActivity are finished
			// The new password gives "0000" and the old one gives "0010".
			assertEquals("0000", loginCode("newpass88"));
			assertEquals("0010", loginCode(SEED_PASSWORD));
		} finally {
			// Restores the seeded password even when an assertion above fails.
			changePassword(verify(requestCode()), SEED_PASSWORD);
		}
	}

	private String submitReset(String phone, SmsVerifyInfo parcel, String one, String two) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PwdResetActivity.class);
		intent.putExtra("KEY_MOBILE_NO", phone);
		// A null parcel leaves the extra out, for the missing-code case.
		if (parcel != null) {
			intent.putExtra("KEY_SMSVC_PARCEL", parcel);
		}
		PwdResetActivity reset = open(PwdResetActivity.class, intent);
		type(reset, R.id.txt_pwd_one, one);
		type(reset, R.id.txt_pwd_two, two);
		reset.findViewById(R.id.btn_next_step).performClick();
		return toast();
	}

	@Test
	public void pwdResetChecksInOrderAndSendsNothing() {
		SmsVerifyInfo parcel = ApiClient.createGson().fromJson(
				"{\"smsVcId\":\"1\",\"verifyCode\":\"123456\",\"smsVcDate\":\"20240101\"}", SmsVerifyInfo.class);
		int before = server.requests().size();
		// Checks run in order: length of at least 8 (empty and "abc" fail), then matching
		// passwords, then the phone (a 10-digit number fails), then a present parcel. Each case
		// passes all earlier checks.
		assertEquals("密码长度至少8个字符", submitReset(SEED_PHONE, parcel, "", ""));
		assertEquals("密码长度至少8个字符", submitReset(SEED_PHONE, parcel, "abc", "abc"));
		assertEquals("两次密码不一样", submitReset(SEED_PHONE, parcel, "abcdefgh", "abcdefgx"));
		assertEquals("手机号不正确", submitReset("1380013800", parcel, "abcdefgh", "abcdefgh"));
		assertEquals("短信验证码丢失,请返回重试", submitReset(SEED_PHONE, null, "abcdefgh", "abcdefgh"));
		// None of these failures may reach the server.
		assertEquals(before, server.requests().size());
	}

	private static long logouts() {
		return server.requests().stream().filter(r -> r.startsWith("POST /logout")).count();
	}

	@Test
	public void secondBackWithinTwoSecondsLogsOutOnce() throws InterruptedException {
		login();
		long before = logouts();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first Back is consumed and shows the double-press hint.
		assertTrue(main.get().onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(main.get().getString(R.string.txt_doublekeydown), toast());
		// The second Back must exit with status 0 and leave the session as guest.
		assertEquals(0, expectExit(() -> main.get().onKeyDown(KeyEvent.KEYCODE_BACK, back)));
		assertTrue(UserSession.getInstance().isGuest());
		main.destroy();
		waitFor(() -> logouts() == before + 1);
		// After the first logout arrives, waiting 300 ms more gives a second post time to show up
		// before the count is checked.
		Thread.sleep(300);
		waitFor(() -> true);
		assertEquals(before + 1, logouts());
	}
}
