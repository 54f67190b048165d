package com.fenledor.socket;

import org.java_websocket.handshake.ServerHandshake;

public interface SocketListener {

	public void onOpen(ServerHandshake handshakedata);

	/**
	 * When any other end closes the connection, this method is called.
	 * 
	 * @param code
	 *            The close code
	 * @param reason
	 *            Additional information string
	 * @param remote
	 *            Returns whether or not the closing of the connection was
	 *            initiated by the remote host.
	 **/
	public void onClose(int code, String reason, boolean remote);

	public void onMessage(String message);

	public void onError(Exception ex);

}
