/*
 * Static helpers shared by the screens: toasts, unit and network checks, password hashing, a crash
 * handler that opens a report screen, and WebView setup. The class holds no fields.
 */
package com.fenledor.datetime;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.fenledor.activities.setting.CrashReportDialog;
import com.fenledor.network.ApiClient;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.security.MessageDigest;

public class AppUtils {

	public static void showToast(Context context, String message) {
		// A null context shows nothing, so late callbacks can call this without checking.
		if (context != null) {
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		}
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 +
		// 0.5 = 5px.
		return (int) (dpValue * scale + 0.5f);
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service and a missing active network both count as offline.
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static String getDeviceInfo() {
		return Build.MANUFACTURER + "/" + Build.MODEL + "/" + Build.VERSION.RELEASE;
	}

	/**
	 * 密码加密: SHA-256(密码+手机号) 的十六进制串, 同一密码与手机号总得到同一结果
	 */
	public static String encryptPassword(String password, String username) {
		// A null password gives null. A null username counts as empty, so the hash then covers the
		// password alone.
		if (password == null) {
			return null;
		}
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			byte[] hash = digest.digest((password + (username == null ? "" : username)).getBytes(Charset.forName("UTF-8")));
			StringBuilder builder = new StringBuilder();
			for (byte b : hash) {
				// %02x writes each byte as two lowercase hex digits, negative bytes included,
				// which gives 64 characters for the 32-byte digest.
				builder.append(String.format("%02x", b));
			}
			return builder.toString();
		} catch (Exception e) {
			// Any failure from the digest is rethrown unchecked, so callers need no try block.
			throw new IllegalStateException(e);
		}
	}

	public static void reportError(Context context, String error) {
		Log.e("AppUtils", "error: " + error);
	}

	/**
	 * 未捕获的异常显示崩溃报告页
	 */
	public static void initCrashReport(final Application application) {
		// Replaces the process-wide default handler. The stack trace text goes to
		// CrashReportDialog under the "crash report" extra. FLAG_ACTIVITY_NEW_TASK is needed
		// because the activity is started from the application context, not from an activity.
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				StringWriter writer = new StringWriter();
				ex.printStackTrace(new PrintWriter(writer));
				Intent intent = new Intent(application, CrashReportDialog.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("crash report", writer.toString());
				application.startActivity(intent);
			}
		});
	}

	/** 图片与接口共用的请求队列 */
	public static void initImageLoader(Context context) {
		// Only calls ApiClient.getRequestQueue so the queue exists early; the result is not kept.
		ApiClient.getRequestQueue(context);
	}

	/** 统计SDK在本构建中为替身, 无需初始化 */
	public static void initStatistics(Context context) {
	}

	public static void configureWebView(WebView webView) {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
		// Every link the page follows is loaded in this same WebView; returning true tells WebView
		// that the host handled it.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
	}
}
