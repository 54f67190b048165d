/*
 * Logged-in user session held as a lazy singleton and mirrored in the "user_session"
 * SharedPreferences. getInstance loads saved values once. login and setUserDataIntegrity change
 * only memory, so a caller must call save to persist them, while clear resets and saves at once.
 * Without an application instance, load and save do nothing.
 */
package com.fenledor.network;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.client.sdk.api.service.model.AuthSession;
import com.fenledor.activities.FenleDorApplication;

/**
 * 当前登录用户的会话, 保存在SharedPreferences中
 */
public class UserSession {

	private static UserSession instance = null;

	private AuthSession authInfo;
	private String username;
	private String personalDoc;
	private String userDataIntegrity;
	private boolean foreground = false;

	/**
	 * Synchronized, so two threads cannot create and load two instances.
	 */
	public static synchronized UserSession getInstance() {
		if (instance == null) {
			instance = new UserSession();
			instance.load();
		}
		return instance;
	}

	private SharedPreferences preferences() {
		if (FenleDorApplication.instance == null) {
			return null;
		}
		return FenleDorApplication.instance.getSharedPreferences("user_session", Context.MODE_PRIVATE);
	}

	private void load() {
		SharedPreferences sp = preferences();
		if (sp != null) {
			// A missing "auth" entry gives a null string, which Gson turns into a null session.
			authInfo = ApiClient.createGson().fromJson(sp.getString("auth", null), AuthSession.class);
			username = sp.getString("username", null);
			personalDoc = sp.getString("personalDoc", null);
			userDataIntegrity = sp.getString("integrity", null);
		}
	}

	public void save() {
		SharedPreferences sp = preferences();
		if (sp != null) {
			// The session is stored as JSON, and a null value removes the key; commit writes
			// synchronously.
			sp.edit().putString("auth", authInfo == null ? null : ApiClient.createGson().toJson(authInfo))
					.putString("username", username)
					.putString("personalDoc", personalDoc)
					.putString("integrity", userDataIntegrity)
					.commit();
		}
	}

	/** 登录成功后记录用户 */
	public void login(String username, AuthSession auth) {
		this.username = username;
		this.authInfo = auth;
		// The personal doc starts as the username, and the integrity value is reset until it is
		// set again.
		this.personalDoc = username;
		this.userDataIntegrity = null;
	}

	public void clear() {
		authInfo = null;
		username = null;
		personalDoc = null;
		userDataIntegrity = null;
		// Saving here means a cleared session survives a restart.
		save();
	}

	public AuthSession getUser() {
		return authInfo;
	}

	public AuthSession getAuthInfo() {
		return authInfo;
	}

	public String getUsername() {
		return username;
	}

	/**
	 * The mobile number is the username itself.
	 */
	public String getMobileNo() {
		return username;
	}

	public String getPersonalDoc() {
		return personalDoc;
	}

	/** 用户资料完整度, 与 getUserIntegrity 同值 */
	public String getUserStatus() {
		return userDataIntegrity;
	}

	public String getUserIntegrity() {
		return userDataIntegrity;
	}

	public void setUserDataIntegrity(String userDataIntegrity) {
		this.userDataIntegrity = userDataIntegrity;
	}

	public boolean isGuest() {
		// A session without a user id also counts as a guest.
		return authInfo == null || authInfo.getUserId() == null;
	}

	public boolean isLoggedOut() {
		return isGuest();
	}

	public void setForeground(boolean foreground) {
		this.foreground = foreground;
	}
}
