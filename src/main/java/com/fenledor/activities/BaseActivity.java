/*
 * Gives the activities that extend it shared behaviour. Each instance registers with
 * ActivityManager on create and leaves it on destroy, and setContentView(int) also tints the
 * status bar and binds the header views, so subclasses get both only by inflating through it. It
 * exits the app on a second back press within two seconds, hides the soft keyboard on pause and on
 * unconsumed touches, and refreshes the user's data integrity value into UserSession. Static
 * helpers clear the session and open LoginActivity for expired tokens or guests, and an inner
 * receiver, registered on demand, turns push broadcasts into stored notices, pop-up screens or a
 * notification.
 */
package com.fenledor.activities;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.NotificationCompat;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.api.enums.ResultCode;
import com.example.api.header.ResponseHeader;
import com.app.service.api.common.response.IntegrityResponse;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.fenledor.db.SettingsStore;
import com.fenledor.network.ActivityManager;
import com.fenledor.network.ApiClient;
import com.fenledor.network.UserSession;
import com.fenledor.activities.setting.PushMsgActivity;
import com.fenledor.activities.verfiy.LoginActivity;
import com.fenledor.datetime.AppUtils;
import com.fenledor.datetime.Validator;
import com.fenledor.jiecaitongzi.R;
import com.fenledor.models.ArticleData;

public class BaseActivity extends AppCompatActivity
		implements View.OnClickListener {

	/**
	 * Header views bound by initHeaderView after each setContentView(int); any of them is null
	 * when the layout lacks that id.
	 */
	protected View vbackicon;

	protected TextView vbacktext;

	protected LinearLayout vbackbox;

	protected TextView vheadertext;

	protected TextView vheaderconfirm;
	/**
	 * Time in ms of the press that opened the double-back window; 0 means no press has been
	 * recorded yet.
	 */
	long timekeydown = 0;

	private boolean isRegister = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityManager.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		ActivityManager.getInstance().removeActivity(this);
		super.onDestroy();

	}

	/** 初始化沉浸式布局 */
	private void initSystemBar() {
		// On KitKat and newer, and only for layouts with a rootbox view, the status bar turns
		// translucent and tinted, and rootbox is padded by the top and bottom bar insets so
		// content is not drawn under the bars.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			if (findViewById(R.id.rootbox) != null) {
				getWindow().addFlags(
						WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				// 创建状态栏的管理实例
				SystemBarTintManager tintManager = new SystemBarTintManager(this);
				tintManager.setStatusBarTintColor(getResources().getColor(
						R.color.home_header_bg_credit));
				tintManager.setStatusBarTintEnabled(true);
				SystemBarTintManager.SystemBarConfig config = tintManager.getConfig();
				findViewById(R.id.rootbox).setPadding(0,
						config.getPixelInsetTop(false), 0,
						config.getPixelInsetBottom());
			}
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Both helpers look views up by id, so they must run after super has inflated the layout.
		initSystemBar();
		initHeaderView();
	}

	protected void initHeaderView() {
		vbackicon = findViewById(R.id.vbackicon);
		vbacktext = (TextView) findViewById(R.id.vbacktext);
		vbackbox = (LinearLayout) findViewById(R.id.vbackbox);
		vheadertext = (TextView) findViewById(R.id.vheadertext);
		vheaderconfirm = (TextView) findViewById(R.id.vheaderconfirm);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * 双击返回键关闭
	 */
	public boolean doubleClickBackdown(int keyCode, KeyEvent event) {
		boolean onKeyDown = false;
		// Example: a press at 10,000 ms records the time and shows the hint; another at 11,500 ms
		// is within 2,000 ms and exits the app. Every back press returns true, so default back
		// handling never runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long timekeyup = System.currentTimeMillis();
			if (timekeydown == 0) {
				timekeydown = timekeyup;
				AppUtils.showToast(this,
						getString(R.string.txt_doublekeydown));
				onKeyDown = true;
			} else if (timekeyup - timekeydown >= 2000) {
				// too late for a double press: this press counts as the first one
				timekeydown = timekeyup;
				AppUtils.showToast(this,
						getString(R.string.txt_doublekeydown));
				onKeyDown = true;
			} else {
				systemExit();
				onKeyDown = true;
			}
		} else {
			onKeyDown = false;
		}
		return onKeyDown;
	}

	private void systemExit() {
		// The session is cleared and all tracked activities finished before System.exit ends the
		// whole process.
		ApiClient.logout(this);
		ActivityManager.getInstance().finishAll();
		UserSession.getInstance().clear();
		finish();
		System.exit(0);
	}

	/** 用户完整性 **/
	protected void doRequestUserIntegrity(boolean forceRefresh) {
		String checkResult = Validator.checkUser(UserSession.getInstance()
				.getUser());
		if ("VALID DATA".equals(checkResult)) {
			String userId = UserSession.getInstance().getUser().getUserId();
			String integrity = UserSession.getInstance().getUserIntegrity();
			// Requests only for a user Validator accepts, and only when forced or when the cached
			// integrity is null or "0".
			if (forceRefresh || integrity == null || integrity.equals("0")) {
				ApiClient.fetchIntegrity(this, userId,
						new Response.Listener<Object>() {

							@Override
							public void onResponse(Object obj) {
								IntegrityResponse integrityResponse = ApiClient
										.createGson().fromJson(obj.toString(),
												IntegrityResponse.class);
								ResponseHeader header = integrityResponse
										.getHeader();
								// An expired token has already sent the user to login, so the body
								// is ignored; other non-success codes are dropped without
								// feedback.
								if (!reloginWithTokenExpired(getBaseContext(),
										header.getRespCode())) {
									if (ResultCode.SUCCESS.getCode().equals(
											header.getRespCode())) {
										String userDataIntegrity = integrityResponse
												.getBody()
												.getUserDataIntegrity();
										UserSession.getInstance()
												.setUserDataIntegrity(
														userDataIntegrity);
										UserSession.getInstance().save();
									}
								}
							}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								// On network failure the cached value is kept and nothing is
								// retried.
								error.printStackTrace();
							}
						});
			}
		}
	}

	/**
	 * 对401做过期token处理
	 */
	public static boolean reloginWithTokenExpired(Context context,
			VolleyError error) {
		// Only an HTTP status of 401 reaches the string overload; a null error, no network
		// response or any other status returns false.
		if (error != null && error.networkResponse != null) {
			String errorCode = "" + error.networkResponse.statusCode;
			if ("401".equals(errorCode)) {
				return reloginWithTokenExpired(context, "401");
			}
		}
		return false;
	}

	// 对过期token处理
	public static boolean reloginWithTokenExpired(Context context,
			String errorCode) {
		boolean reloginWithTokenExpired = false;
		// Guests always get false. For others, "401" or the unauthorized result code clears the
		// session and opens LoginActivity; NEW_TASK is needed because the context may not be an
		// activity, as with the base context passed from the integrity callback. True tells the
		// caller to stop handling the response.
		if (!UserSession.getInstance().isGuest()) {
			if ("401".equals(errorCode)
					|| ResultCode.UNAUTHORIZED_REQUEST.getCode().equals(
							errorCode)) {
				AppUtils.showToast(context,
						ResultCode.UNAUTHORIZED_REQUEST.getMessage());
				UserSession.getInstance().clear();
				Intent intent = new Intent(context, LoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				reloginWithTokenExpired = true;
			}
		}
		return reloginWithTokenExpired;
	}

	// 未登录，调整Login页面
	public static boolean isNotLogin(Context context) {
		boolean isNotLogin = false;
		if (UserSession.getInstance().isGuest()) {
			UserSession.getInstance().clear();
			Intent intent = new Intent(context, LoginActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			isNotLogin = true;
		}
		return isNotLogin;
	}

	/** MessageReceiver */
	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Inner rather than static so it can use the enclosing activity's context and
			// startActivity; it acts only on this action and only when publishDate and
			// decodedContent are both present.
			if ("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION".equals(intent
					.getAction())) {
				ArticleData article = ArticleData.parseJson(intent
						.getStringExtra("message"));
				if (article != null && article.publishDate != null
						&& article.decodedContent != null) {
					String messageType = article.publishDate; // 接收到推送下来的通知
					// publishDate 0:通知, 1:弹窗, 2:公告, 3:弹窗
					String title = article.summary == null ? "示例应用公告"
							: article.summary;
					// A type value outside 0 to 3 matches no branch and the message is dropped.
					if ("2".equals(messageType)) {
						// 保存公告
						String content = article.decodedContent;
						SettingsStore.saveNotice(context, content);
					} else if ("3".equals(messageType)) {
						// 显示弹窗
						Intent intent2 = new Intent(getBaseContext(),
								PushMsgActivity.class);
						// If a PushMsgActivity is already in the task, activities above it are
						// closed instead of a second one being stacked.
						intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent2.putExtra("KEY_TITLE", title);
						intent2.putExtra("KEY_PUSH_MSG",
								article.decodedContent);
						startActivity(intent2);
					} else if ("0".equals(messageType)) {
						// 显示通知
						NotificationCompat.Builder nbuilder = new NotificationCompat.Builder(getBaseContext());
						nbuilder.setSmallIcon(R.drawable.app_icon);
						nbuilder.setContentTitle(title);
						String content2 = article.decodedContent == null ? ""
								: article.decodedContent;
						nbuilder.setContentText(ArticleData
								.stripHtml(content2));
						nbuilder.setWhen(System.currentTimeMillis());
						nbuilder.setTicker("示例应用通知");

						nbuilder.setAutoCancel(true);
						Intent nintent = new Intent(getBaseContext(),
								MainActivity.class);
						// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across
						// pushes.
						PendingIntent pendingIntent = PendingIntent
								.getActivity(getBaseContext(), 0, nintent,
										PendingIntent.FLAG_UPDATE_CURRENT);
						nbuilder.setContentIntent(pendingIntent);
						NotificationManager notificationManager = (NotificationManager) getBaseContext()
								.getSystemService(
										Context.NOTIFICATION_SERVICE);
						// The fixed id 100 makes each push notification replace the previous one.
						notificationManager.cancel(100);
						notificationManager.notify(100, nbuilder.build());
					} else if ("1".equals(messageType)) {
						// 显示弹窗
						Intent intent2 = new Intent(getBaseContext(),
								PushMsgActivity.class);
						intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent2.putExtra("KEY_TITLE", title);
						intent2.putExtra("KEY_PUSH_MSG",
								article.decodedContent);
						startActivity(intent2);
					}
				}
			}
		}
	}

	public void unregisterMessageReceiver() {
		// The flag prevents unregistering a receiver that is not registered, which throws
		// IllegalArgumentException.
		if (mMessageReceiver != null && isRegister) {
			this.unregisterReceiver(mMessageReceiver);
		}
		isRegister = false;
	}

	public void registerMessageReceiver() {
		isRegister = false;
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		// Priority only orders receivers of ordered broadcasts.
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
		this.registerReceiver(mMessageReceiver, filter);
		isRegister = true;
	}

	private MessageReceiver mMessageReceiver;

	@Override
	protected void onPause() {
		super.onPause();
		withTouchCloseSoftKeyboard();
	}

	/**
	 * 触摸关闭软键盘
	 */
	protected boolean withTouchCloseSoftKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Returns false when the input service, a focused view or its window token is missing;
		// otherwise returns whether the keyboard was hidden.
		if (imm == null) {
			return false;
		}
		if (getCurrentFocus() == null) {
			return false;
		}
		IBinder windowToken = getCurrentFocus().getWindowToken();
		if (windowToken == null) {
			return false;
		}
		return imm.hideSoftInputFromWindow(windowToken, 0);
	}

	/** Activity可以处理触摸事件 **/

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// This only sees touches that no view consumed, so taps on empty space close the keyboard.
		withTouchCloseSoftKeyboard();
		return super.onTouchEvent(event);
	}

}
