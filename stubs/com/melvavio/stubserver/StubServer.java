/*
 * Stands in for the app's backend (the servers behind new_api_base_url, clpBaseUrl, baseUrl, baseurl_appIn,
 * new_h5_base_url; and AMap's geocoding web service, amap_rest_host). Plain JDK HTTP server on 127.0.0.1; its port
 * is the one in res/values/server.xml (string stub_server). The endpoint-path strings of the app have their own
 * name as value, so a request for
 * http://127.0.0.1:PORT/new_token is routed on "new_token"; literal paths (e.g. "login/in3") are routed as they
 * are; a path with an id at its end falls to the route of its prefix ending in '/'. Each part of the app adds its
 * endpoints to ROUTES (one register(...) call per routes class below). A handler answers JSON (an object, or a
 * String as is) or a file's bytes (byte[], e.g. a voice pack zip). A bank logo (NAME.png) is one placeholder image.
 * The JDK server answers 400 to a request line whose target holds bytes beyond ASCII (its URI parse refuses the
 * C1 controls that UTF-8 bytes read as Latin-1 make, e.g. a plate 浙... the app writes unencoded into a query), so the
 * port is held by a relay that percent-encodes those bytes and hands each connection, one request each, to the JDK
 * server on a free loopback port.
 * Run on its own: java com.melvavio.stubserver.StubServer [http://127.0.0.1:PORT/]
 */
package com.melvavio.stubserver;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {

    /** The route table: endpoint name (the path after the base URL) -> handler. */
    public static final Map<String, StubHandler> ROUTES = new LinkedHashMap<>();

    static {
        LaunchRoutes.register(ROUTES);
        AccountRoutes.register(ROUTES);
        DriverHomeRoutes.register(ROUTES);
        ProfileRoutes.register(ROUTES);
        PayRoutes.register(ROUTES);
        MdmRoutes.register(ROUTES);
        MessageRoutes.register(ROUTES);
        TransportTaskRoutes.register(ROUTES);
        TicketRoutes.register(ROUTES);
        ReceiptRoutes.register(ROUTES);
        OrdersIIRoutes.register(ROUTES);
        OrdersRoutes.register(ROUTES);
        AccountHubRoutes.register(ROUTES);
        RealNameRoutes.register(ROUTES);
        MapRoutes.register(ROUTES);
        GeoRoutes.register(ROUTES);
    }

    public final StubState state;
    private final HttpServer http;
    private final ExecutorService pool;
    /** The port the app calls: each connection's request is relayed to http (see relay). */
    private final ServerSocket front;
    /** The customer-service chat socket of the in-port navigation (string chat_navi). */
    public ChatServer chat;

    private StubServer(ServerSocket front, HttpServer http, StubState state) {
        this.front = front;
        this.http = http;
        this.state = state;
        this.pool = Executors.newCachedThreadPool();
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        pool.execute(() -> {
            while (!front.isClosed()) {
                try {
                    Socket client = front.accept();
                    pool.execute(() -> relay(client));
                } catch (IOException | RuntimeException e) {
                    // closed by stop()
                }
            }
        });
    }

    /**
     * One connection: its request line with the target's bytes beyond ASCII percent-encoded and "Connection: close"
     * in its head (so it carries one request), then the rest as it comes, both ways.
     */
    private void relay(Socket client) {
        try (Socket c = client; Socket backend = new Socket(InetAddress.getLoopbackAddress(), http.getAddress().getPort())) {
            InputStream in = new BufferedInputStream(c.getInputStream());
            OutputStream out = backend.getOutputStream();
            String first = readLine(in, true);
            if (first.isEmpty()) {
                return;
            }
            for (String line = first; !line.isEmpty(); line = readLine(in, false)) {
                if (!line.regionMatches(true, 0, "Connection:", 0, 11)) {
                    out.write(line.getBytes(StandardCharsets.ISO_8859_1));
                    out.write('\n');
                }
            }
            out.write("Connection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            pool.execute(() -> pump(in, backend));
            pump(backend.getInputStream(), c);
        } catch (IOException | RuntimeException e) {
            // the client or the server went away
        }
    }

    /** A head line up to '\n' (kept: its '\r'), bytes as Latin-1; with escape, bytes beyond ASCII percent-encoded. */
    private static String readLine(InputStream in, boolean escape) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int b = in.read(); b >= 0 && b != '\n'; b = in.read()) {
            line.append(b < 0x80 || !escape ? String.valueOf((char) b) : String.format("%%%02X", b));
        }
        return line.toString().equals("\r") ? "" : line.toString();
    }

    /** Copies from to to's output until it ends, then ends to's output. */
    private static void pump(InputStream from, Socket to) {
        try {
            from.transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException e) {
            // the other side closed
        }
    }

    /**
     * Starts a server for baseUrl (e.g. context.getString(R.string.stub_server)), with a fresh state read from
     * the seed file. While another run holds the port (a second build side by side), it waits up to 120 s.
     */
    public static StubServer start(String baseUrl) throws IOException {
        int port = URI.create(baseUrl).getPort();
        long deadline = System.currentTimeMillis() + 120_000;
        while (true) {
            try {
                ServerSocket front = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
                HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 50);
                StubServer server = new StubServer(front, http, StubState.fromSeed());
                http.start();
                server.chat = ChatServer.start(configured("chat_navi"));
                return server;
            } catch (BindException e) {
                if (System.currentTimeMillis() > deadline) {
                    throw e;
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException ie) {
                    throw e;
                }
            }
        }
    }

    public void stop() {
        if (chat != null) {
            chat.close();
        }
        try {
            front.close();
        } catch (IOException ignored) {
            // already closed
        }
        http.stop(0);
        pool.shutdownNow();
    }

    private void serve(HttpExchange exchange) throws IOException {
        // one request a connection (see relay): the app opens a new one for the next
        exchange.getResponseHeaders().set("Connection", "close");
        try {
            String route = exchange.getRequestURI().getPath().replaceAll("/{2,}", "/").replaceAll("^/|/$", "");
            String body = readAll(exchange.getRequestBody());
            StubCall call = new StubCall(route, exchange.getRequestMethod(), exchange.getRequestURI().getRawQuery(),
                    exchange.getRequestHeaders(), exchange.getRequestHeaders().getFirst("Content-Type"), body, state);
            StubHandler handler = ROUTES.get(route);
            // A path that carries an id (e.g. inWeight/getOrderDetail/<id>): the longest registered prefix ending in '/'.
            for (String prefix = route; handler == null && prefix.lastIndexOf('/') > 0; ) {
                prefix = prefix.substring(0, prefix.lastIndexOf('/'));
                handler = ROUTES.get(prefix + "/");
            }
            if (handler == null && route.matches("[\\w-]+\\.png")) {
                // A bank's logo (clpImageUrl + the card's rsv1, e.g. ccb.png): one plain placeholder for every bank.
                byte[] logo = bankLogo();
                if (logo != null) {
                    exchange.getResponseHeaders().set("Content-Type", "image/png");
                    exchange.sendResponseHeaders(200, logo.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(logo);
                    }
                    return;
                }
            }
            if (handler == null) {
                System.out.println("[stub-server] no route: " + exchange.getRequestMethod() + " /" + route);
                reply(exchange, 404, "{\"code\":\"404\",\"message\":\"no route: " + route + "\"}");
                return;
            }
            Object result;
            try {
                result = handler.handle(call);
            } catch (StubCall.Unauthorized e) {
                reply(exchange, 401, "{\"code\":\"401\",\"message\":\"登录已失效\"}");
                return;
            }
            if (result instanceof byte[]) {
                reply(exchange, 200, (byte[]) result);
                return;
            }
            reply(exchange, 200, result instanceof String ? (String) result : JSON.toJSONString(result));
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(exchange, 500, "{\"code\":\"500\",\"message\":\"server error\"}");
        }
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        reply(exchange, status, json.getBytes(StandardCharsets.UTF_8));
    }

    /** A file (e.g. a zip) or JSON already encoded. */
    private static void reply(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    /** The placeholder bank logo (stubs/com/melvavio/stubserver/bank-logo.png, found from the working folder upwards), or null. */
    private static byte[] bankLogo() throws IOException {
        for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File f = new File(dir, "stubs/com/melvavio/stubserver/bank-logo.png");
            if (f.isFile()) {
                return Files.readAllBytes(f.toPath());
            }
        }
        return null;
    }

    /** The stub_server address written in res/values/server.xml, found from the working folder upwards. */
    public static String configuredBaseUrl() throws IOException {
        return configured("stub_server");
    }

    /** The string NAME written in res/values/server.xml (e.g. stub_server, chat_navi). */
    public static String configured(String name) throws IOException {
        File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
        for (; dir != null; dir = dir.getParentFile()) {
            File xml = new File(dir, "src/main/res/values/server.xml");
            if (xml.isFile()) {
                Matcher m = Pattern.compile("name=\"" + name + "\">([^<]+)<")
                        .matcher(new String(Files.readAllBytes(xml.toPath()), StandardCharsets.UTF_8));
                if (m.find()) {
                    return m.group(1).trim();
                }
            }
        }
        throw new IOException("src/main/res/values/server.xml not found above " + System.getProperty("user.dir"));
    }

    public static void main(String[] args) throws IOException {
        String baseUrl = args.length > 0 ? args[0] : configuredBaseUrl();
        StubServer server = start(baseUrl);
        System.out.println("[stub-server] listening on " + baseUrl + " with " + server.state.userCount() + " users");
    }
}
