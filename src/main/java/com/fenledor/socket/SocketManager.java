/*
 * Single WebSocket connection manager that forwards every socket event to the listener passed to
 * connect. connect closes any previous client, builds a new one for the socket.url property or
 * DEFAULT_URL, and starts it. send and disconnect act on that current client, and all three are
 * synchronized.
 */
package com.fenledor.socket;

import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

/**
 * 长连接管理: 一次只保持一条连接, 连接的事件交给调用方的 SocketListener。
 * 地址取系统属性 socket.url, 未设置时用 DEFAULT_URL。
 */
public class SocketManager {

	public static final String DEFAULT_URL = "ws://127.0.0.1:8091/";

	private static SocketManager instance;

	private WebSocketClient client;

	private SocketManager() {
	}

	public static synchronized SocketManager getInstance() {
		if (instance == null) {
			instance = new SocketManager();
		}
		return instance;
	}

	public synchronized void connect(final SocketListener listener) {
		// Closing first keeps at most one connection open at a time.
		disconnect();
		// The property is read on every connect, so a changed setting applies to the next
		// connection.
		URI uri = URI.create(System.getProperty("socket.url", DEFAULT_URL));
		client = new WebSocketClient(uri) {

			@Override
			public void onOpen(ServerHandshake handshakedata) {
				listener.onOpen(handshakedata);
			}

			@Override
			public void onMessage(String message) {
				listener.onMessage(message);
			}

			@Override
			public void onClose(int code, String reason, boolean remote) {
				listener.onClose(code, reason, remote);
			}

			@Override
			public void onError(Exception ex) {
				listener.onError(ex);
			}
		};
		// Java-WebSocket's connect returns at once; onOpen arrives later on the client's thread.
		client.connect();
	}

	public synchronized void send(String text) {
		// Text sent before the socket opens, or after it closes, is dropped silently.
		if (client != null && client.isOpen()) {
			client.send(text);
		}
	}

	public synchronized void disconnect() {
		if (client != null) {
			client.close();
			client = null;
		}
	}
}
