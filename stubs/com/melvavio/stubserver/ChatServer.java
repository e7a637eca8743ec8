/*
 * Stand-in for the customer-service chat server that the in-port navigation talks to over a WebSocket
 * (string chat_navi in res/values/server.xml: ws://127.0.0.1:PORT/chat_navi/<sourceCode>/0/<truckNo>; its port is the
 * one this server takes), written on the served Java-WebSocket.
 * Each frame is a ChatMsg as JSON. A driver's text line is acknowledged with event 2 and the same id (the app then
 * marks it sent) and answered by customer service with a text line; event 10 is the app's keep-alive and gets no
 * answer. The lines of each truck are kept in memory in the order they came.
 */
package com.melvavio.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ChatServer extends WebSocketServer {

    /** Every line sent or answered, per truck number. */
    public final Map<String, List<JSONObject>> linesByTruck = new LinkedHashMap<>();
    private final AtomicLong nextId = new AtomicLong(System.currentTimeMillis());

    private ChatServer(int port) {
        super(new InetSocketAddress("127.0.0.1", port));
        setReuseAddr(true);
    }

    /** Starts on the port of chatUrl (the string chat_navi, ws://127.0.0.1:PORT/chat_navi/...). */
    public static ChatServer start(String chatUrl) {
        Matcher m = Pattern.compile("^wss?://[^/:]+:(\\d+)/").matcher(chatUrl);
        if (!m.find()) {
            throw new IllegalArgumentException("no port in chat_navi: " + chatUrl);
        }
        ChatServer server = new ChatServer(Integer.parseInt(m.group(1)));
        server.start();
        return server;
    }

    public void close() {
        try {
            stop(500);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The truck number is the last part of the path /chat_navi/<sourceCode>/0/<truckNo>. */
    static String truckNo(WebSocket conn) {
        String path = conn.getResourceDescriptor() == null ? "" : conn.getResourceDescriptor();
        String[] parts = path.split("/");
        return parts.length >= 5 && "chat_navi".equals(parts[1]) ? parts[4] : "";
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        if (truckNo(conn).isEmpty()) {
            conn.close(1008, "unknown chat address");
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        JSONObject msg;
        try {
            msg = JSON.parseObject(message);
        } catch (RuntimeException e) {
            return;
        }
        if (msg == null) {
            return;
        }
        Integer event = msg.getInteger("event");
        if (event != null && event == 10) {
            return;
        }
        String text = msg.getString("text");
        if (event != null || text == null || text.trim().isEmpty()) {
            return;
        }
        String truck = truckNo(conn);
        JSONObject answer = StubCall.obj("id", String.valueOf(nextId.incrementAndGet()), "fromUser", "system",
                "toUser", truck, "ticketId", msg.get("ticketId"), "text", "客服已收到：" + text.trim());
        synchronized (linesByTruck) {
            List<JSONObject> lines = linesByTruck.computeIfAbsent(truck, t -> new ArrayList<>());
            lines.add(msg);
            lines.add(answer);
        }
        conn.send(StubCall.obj("id", msg.getString("id"), "event", 2).toJSONString());
        conn.send(answer.toJSONString());
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        System.out.println("[chat-server] " + ex);
    }

    @Override
    public void onStart() {
    }
}
