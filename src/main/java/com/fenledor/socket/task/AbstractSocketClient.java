/*
 * Base for socket tasks that run as a Runnable: run connects through SocketManager with the task
 * as its listener. countdownThread serves as a timeout: when it finishes first, onFinish dismisses
 * the loading dialog and disconnects, while open, message, close and error all cancel it, and
 * close and error also dismiss the dialog. buildRequestJson wraps an action and its parameters in
 * a request envelope and serializes it to JSON.
 */
package com.fenledor.socket.task;

import com.app.common.constant.ActionType;
import com.app.service.api.common.constant.ParamKey;
import com.app.service.api.common.message.request.RequestBody;
import com.app.service.api.common.message.request.RequestEnvelope;
import com.fenledor.activities.b.LoadingDialog;
import com.fenledor.network.ApiClient;
import com.fenledor.socket.SocketListener;
import com.fenledor.socket.SocketManager;

import java.util.Map;

import org.java_websocket.handshake.ServerHandshake;

public abstract class AbstractSocketClient implements CountdownThread.FinishListener, SocketListener, Runnable {

	protected CountdownThread countdownThread;
	
	private LoadingDialog dialog;

	protected void dismissDialog() {
		if (dialog != null) {
			// onFinish runs on the countdown thread, so dismissal goes through dialog.post instead
			// of a direct dismiss call.
			dialog.post(new Runnable() {

				@Override
				public void run() {
					dialog.dismiss();
				}
			});
		}
	}

	@Override
	public void run() {
		SocketManager.getInstance().connect(this);
	}

	@Override
	public void onFinish() {
		dismissDialog();
		SocketManager.getInstance().disconnect();
	}

	@Override
	public void onClose(int code, String reason, boolean remote) {
		dismissDialog();
		CountdownThread.cancelQuietly(countdownThread);
	}

	@Override
	public void onError(Exception ex) {
		dismissDialog();
		CountdownThread.cancelQuietly(countdownThread);
	}

	@Override
	public void onMessage(String message) {
		CountdownThread.cancelQuietly(countdownThread);
	}

	@Override
	public void onOpen(ServerHandshake handshakedata) {
		CountdownThread.cancelQuietly(countdownThread);
	}

	
	public static String buildRequestJson(ActionType actionType, String vendorId, String captcha, Map<ParamKey, Object> params, String productId) {
		RequestEnvelope requestEnvelope = new RequestEnvelope();
		requestEnvelope.setHeader(ApiClient.buildRequestHeader());
		RequestBody requestBody = new RequestBody();
		// The action type is sent lowercased, and the captcha travels in the body's key field.
		requestBody.setActionType(actionType.getType().toLowerCase());
		requestBody.setKey(captcha);
		requestBody.setVendorId(vendorId);
		requestBody.setParam(params);
		requestBody.setProductId(productId);
		requestEnvelope.setBody(requestBody);
		return ApiClient.createGson().toJson(requestEnvelope);
	}
}
