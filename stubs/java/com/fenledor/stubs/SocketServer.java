/*
 * Replacement for the app's socket backend, which cannot be had: a small WebSocket server on this
 * machine. It reads the request json AbstractSocketClient.buildRequestJson builds
 * ({"header":{...},"body":{"actionType","key","vendorId","param","productId"}}) and answers each
 * message with {"header":{"respCode","respMsg"},"body":{"actionType","key"}}, echoing the
 * request's action type and key. A message that is not such a request gets respCode "0011".
 */
package com.fenledor.stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

public class SocketServer extends WebSocketServer {

    private final CountDownLatch started = new CountDownLatch(1);

    private SocketServer(int port) {
        super(new InetSocketAddress("127.0.0.1", port));
        setReuseAddr(true);
    }

    /** Starts a server on the port (0 = a free one) and waits until it listens. */
    public static SocketServer start(int port) throws InterruptedException {
        SocketServer server = new SocketServer(port);
        server.start();
        if (!server.started.await(10, TimeUnit.SECONDS)) {
            throw new IllegalStateException("socket server did not start");
        }
        return server;
    }

    /** The url the app's socket.url setting takes for this server. */
    public String getUrl() {
        return "ws://127.0.0.1:" + getPort() + "/";
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        conn.send(answer(message).toString());
    }

    static JsonObject answer(String message) {
        JsonObject header = new JsonObject();
        JsonObject reply = new JsonObject();
        reply.add("header", header);
        JsonObject body;
        try {
            body = JsonParser.parseString(message).getAsJsonObject().getAsJsonObject("body");
        } catch (RuntimeException e) {
            body = null;
        }
        if (body == null) {
            header.addProperty("respCode", "0011");
            header.addProperty("respMsg", "Json参数格式有误");
            reply.add("body", null);
            return reply;
        }
        header.addProperty("respCode", "0000");
        header.addProperty("respMsg", "成功");
        JsonObject replyBody = new JsonObject();
        replyBody.add("actionType", valueOf(body, "actionType"));
        replyBody.add("key", valueOf(body, "key"));
        reply.add("body", replyBody);
        return reply;
    }

    private static JsonElement valueOf(JsonObject body, String name) {
        return body.has(name) ? body.get(name) : null;
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        ex.printStackTrace();
    }

    /** Runs the server on the port named by the setting socket.port (default 8091). */
    public static void main(String[] args) throws InterruptedException {
        int port = Integer.parseInt(System.getProperty("socket.port", "8091"));
        SocketServer server = start(port);
        System.out.println("socket server listening on " + server.getUrl());
    }
}
