/*
 * Runs a login round trip over a WebSocket against the stub SocketServer on a free port, whose URL
 * reaches the client through the socket.url system property. Client is an AbstractSocketClient
 * that exposes its callbacks through latches, a message queue and a flag. It keeps every
 * CountdownThread it starts. The test expects the two timers armed before and during the
 * connection to stop early once the answer arrives. It then expects a fresh short timer to close
 * the connection and call onFinish.
 */
package com.fenledor.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.app.common.constant.ActionType;
import com.app.service.api.common.constant.ParamKey;
import com.fenledor.AppTest;
import com.fenledor.socket.task.AbstractSocketClient;
import com.fenledor.socket.task.CountdownThread;
import com.fenledor.stubs.SocketServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.java_websocket.handshake.ServerHandshake;
import org.junit.Test;

/** A client on AbstractSocketClient against the socket replacement. */
public class SocketClientTest extends AppTest {

	static class Client extends AbstractSocketClient {
		final CountDownLatch opened = new CountDownLatch(1);
		final CountDownLatch closed = new CountDownLatch(1);
		final LinkedBlockingQueue<String> messages = new LinkedBlockingQueue<>();
		final List<CountdownThread> armed = new CopyOnWriteArrayList<>();
		volatile boolean finished;

		/**
		 * The new timer replaces the inherited countdownThread, so the base class holds only the
		 * latest one, while armed keeps them all so the test can join each.
		 */
		void arm(long timeout) {
			countdownThread = new CountdownThread(timeout, this);
			armed.add(countdownThread);
			countdownThread.start();
		}

		@Override
		public void onOpen(ServerHandshake handshakedata) {
			super.onOpen(handshakedata);
			// The test armed a timer before run, so this one is the second; the count of two
			// checked later rests on this.
			arm(5000); // waits for the answer
			SocketManager.getInstance().send(buildRequestJson(ActionType.LOGIN, SEED_PHONE, "8888",
					Collections.<ParamKey, Object>singletonMap(ParamKey.PHONE, SEED_PHONE), "1000000008"));
			opened.countDown();
		}

		@Override
		public void onMessage(String message) {
			super.onMessage(message);
			messages.add(message);
		}

		@Override
		public void onClose(int code, String reason, boolean remote) {
			super.onClose(code, reason, remote);
			closed.countDown();
		}

		@Override
		public void onFinish() {
			finished = true;
			super.onFinish();
		}
	}

	@Test
	public void clientIsAnsweredAndTimeoutDisconnects() throws Exception {
		SocketServer socketServer = SocketServer.start(0);
		System.setProperty("socket.url", socketServer.getUrl());
		try {
			Client client = new Client();
			client.arm(5000); // waits for the connection
			client.run();
			assertTrue(client.opened.await(10, TimeUnit.SECONDS));
			JsonObject reply = JsonParser.parseString(client.messages.poll(10, TimeUnit.SECONDS)).getAsJsonObject();
			assertEquals("0000", reply.getAsJsonObject("header").get("respCode").getAsString());
			assertEquals("login", reply.getAsJsonObject("body").get("actionType").getAsString());
			assertEquals("8888", reply.getAsJsonObject("body").get("key").getAsString());
			// Each timer was armed for 5000 ms yet must be dead within a 3000 ms join, so both
			// must have been stopped early rather than run out.
			for (CountdownThread timeout : client.armed) {
				timeout.join(3000);
				assertFalse(timeout.isAlive());
			}
			assertEquals(2, client.armed.size());
			assertFalse(client.finished);

			// With no answer pending, a 500 ms timer must end in a close and in onFinish.
			client.arm(500);
			assertTrue(client.closed.await(10, TimeUnit.SECONDS));
			assertTrue(client.finished);
		} finally {
			// SocketManager is a singleton and the property is global, so both are reset for later
			// tests.
			System.clearProperty("socket.url");
			SocketManager.getInstance().disconnect();
			socketServer.stop();
		}
	}
}
