// Stand-in for the app's back end (the Sales, Core and Other .svc services, the bank's 3-D Secure page and the
// document-authentication service), which cannot be reached here: a small HTTP server on 127.0.0.1.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The stand-in server: the JDK's HTTP server on 127.0.0.1 and a free port, answering each path with a
 * registered {@link Handler}.
 * <pre>
 *   StubServer server = StubServer.start();        // new server with every service's handlers installed
 *   ServiceUrls.setHost(server.url());             // point the app at it ("http://127.0.0.1:PORT/")
 *   ...
 *   server.stop();
 * </pre>
 * Each server holds its own fresh data, so tests don't share state. To add a service, write a class with a
 * {@code register(StubServer)} method that calls {@link #register(String, Handler)} for its paths, and add one
 * line for it in {@link #installServices()}. Paths are matched without their trailing slash; a path registered
 * with a trailing {@code "*"} matches everything below it. The base paths of the three services are
 * {@link #SALES}, {@link #CORE} and {@link #OTHER}. Every answer is HTTP 200 (application errors travel in the
 * body) unless a handler throws {@link Status}; a body starting with '<' is sent as HTML, anything else as JSON.
 */
public final class StubServer {
    public static final String SALES = "/TMCApi.SalesServices/TMCSalesService.svc/api/1.0/App/";
    public static final String CORE = "/TMCApi.CoreServices/TMCCoreService.svc/api/1.0/";
    public static final String OTHER = "/TMCApi.OtherServices/TMCOtherService.svc/api/1.0/";

    /** Answers one request with the response body. */
    public interface Handler {
        String handle(Request request) throws Exception;
    }

    /** One request as the handlers see it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String body;
        public final Map<String, List<String>> headers;

        Request(String method, String path, String body, Map<String, List<String>> headers) {
            this.method = method;
            this.path = path;
            this.body = body;
            this.headers = headers;
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }

        /** The body read as an HTML form (application/x-www-form-urlencoded). */
        public Map<String, String> form() {
            Map<String, String> fields = new LinkedHashMap<>();
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            return fields;
        }
    }

    /** Thrown by a handler to answer with another HTTP status. */
    public static final class Status extends Exception {
        final int code;
        final String body;

        public Status(int code, String body) {
            super(body);
            this.code = code;
            this.body = body;
        }
    }

    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private HttpServer http;
    private ExecutorService executor;

    private StubServer() {
    }

    /** Starts a new server on 127.0.0.1 and a free port, with every service installed. */
    public static StubServer start() throws IOException {
        StubServer server = new StubServer();
        server.installServices();
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.http.setExecutor(server.executor);
        server.http.createContext("/", server::serve);
        server.http.start();
        return server;
    }

    /** One line per service. */
    private void installServices() {
        new LegacyService().register(this);
        SalesService sales = new SalesService();
        sales.register(this);
        new SalesOrderService(sales).register(this);
        new DocumentAuthenticationService().register(this);
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/": the host the app's URLs are built on. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void register(String path, Handler handler) {
        handlers.put(strip(path), handler);
    }

    private static String strip(String path) {
        return path.endsWith("/") && path.length() > 1 ? path.substring(0, path.length() - 1) : path;
    }

    private Handler find(String path) {
        Handler handler = handlers.get(strip(path));
        String best = null;
        for (String key : handlers.keySet()) {
            if (handler == null && key.endsWith("*") && path.startsWith(key.substring(0, key.length() - 1))
                    && (best == null || key.length() > best.length())) {
                best = key;
            }
        }
        return handler != null ? handler : best == null ? null : handlers.get(best);
    }

    private void serve(HttpExchange exchange) throws IOException {
        int code = 200;
        String reply;
        try (InputStream in = exchange.getRequestBody()) {
            String path = exchange.getRequestURI().getPath();
            Handler handler = find(path);
            if (handler == null) {
                code = 404;
                reply = "{\"error\":\"no handler for " + path + "\"}";
            } else {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                in.transferTo(buffer);
                reply = handler.handle(new Request(exchange.getRequestMethod(), path,
                        buffer.toString(StandardCharsets.UTF_8), exchange.getRequestHeaders()));
            }
        } catch (Status status) {
            code = status.code;
            reply = status.body;
        } catch (Exception e) {
            code = 500;
            reply = "{\"error\":\"" + String.valueOf(e).replace("\"", "'") + "\"}";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                reply.startsWith("<") ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
