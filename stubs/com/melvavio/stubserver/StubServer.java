/*
 * Stands in for the app's backend (the servers behind new_api_base_url, clpBaseUrl, baseUrl, baseurl_appIn,
 * new_h5_base_url; and AMap's geocoding web service, amap_rest_host). An HTTP server on 127.0.0.1: Jetty, through its
 * com.sun.net.httpserver API (jetty-http-spi), since the JDK's own server answers 400 to a request line that holds raw
 * UTF-8 (the app sends a plate such as 浙B12345 unencoded in a query); its port
 * is the one in res/values/server.xml (string stub_server). The endpoint-path strings of the app have their own
 * name as value, so a request for
 * http://127.0.0.1:PORT/new_token is routed on "new_token"; literal paths (e.g. "login/in3") are routed as they
 * are; a path with an id at its end falls to the route of its prefix ending in '/'. Each part of the app adds its
 * endpoints to ROUTES (one register(...) call per routes class below). A handler answers JSON (an object, or a
 * String as is) or a file's bytes (byte[], e.g. a voice pack zip). A bank logo (NAME.png) is one placeholder image.
 * Run on its own: java com.melvavio.stubserver.StubServer [http://127.0.0.1:PORT/]
 */
package com.melvavio.stubserver;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.eclipse.jetty.http.UriCompliance;
import org.eclipse.jetty.http.spi.JettyHttpServer;
import org.eclipse.jetty.server.HttpConfiguration;
import org.eclipse.jetty.server.HttpConnectionFactory;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.handler.ContextHandlerCollection;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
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
        EmptyOrdersRoutes.register(ROUTES);
        OrdersRoutes.register(ROUTES);
        AccountHubRoutes.register(ROUTES);
        RealNameRoutes.register(ROUTES);
        MapRoutes.register(ROUTES);
        GeoRoutes.register(ROUTES);
    }

    public final StubState state;
    private final Server jetty;
    /** The customer-service chat socket of the in-port navigation (string chat_navi). */
    public ChatServer chat;

    private StubServer(Server jetty, StubState state) {
        this.jetty = jetty;
        this.state = state;
        HttpServer http = new JettyHttpServer(jetty, true);
        http.createContext("/", this::serve);
    }

    /**
     * Starts a server for baseUrl (e.g. context.getString(R.string.stub_server)), with a fresh state read from
     * the seed file. While another run holds the port (a second build side by side), it waits up to 120 s.
     */
    public static StubServer start(String baseUrl) throws IOException {
        int port = URI.create(baseUrl).getPort();
        long deadline = System.currentTimeMillis() + 120_000;
        while (true) {
            Server jetty = new Server();
            // LEGACY: paths as the app writes them, e.g. with "//" (serve folds them), which the default refuses
            HttpConfiguration config = new HttpConfiguration();
            config.setUriCompliance(UriCompliance.LEGACY);
            ServerConnector connector = new ServerConnector(jetty, new HttpConnectionFactory(config));
            connector.setHost("127.0.0.1");
            connector.setPort(port);
            connector.setAcceptQueueSize(50);
            jetty.addConnector(connector);
            jetty.setHandler(new ContextHandlerCollection());
            try {
                StubServer server = new StubServer(jetty, StubState.fromSeed());
                jetty.start();
                server.chat = ChatServer.start(configured("chat_navi"));
                return server;
            } catch (Exception e) {
                stopQuietly(jetty);
                if (!(e instanceof BindException || e.getCause() instanceof BindException)
                        || System.currentTimeMillis() > deadline) {
                    throw e instanceof IOException ? (IOException) e : new IOException(e);
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException ie) {
                    throw new IOException(e);
                }
            }
        }
    }

    public void stop() {
        if (chat != null) {
            chat.close();
        }
        stopQuietly(jetty);
    }

    private static void stopQuietly(Server jetty) {
        try {
            jetty.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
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

    /** A file (e.g. a zip) or JSON already encoded, or an HTML page (e.g. face-check), which starts with '<'. */
    private static void reply(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type",
                (bytes.length > 0 && bytes[0] == '<' ? "text/html" : "application/json") + ";charset=UTF-8");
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
