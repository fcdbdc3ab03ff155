/*
 * Stand-in for the TV-guide server that the service calls over HTTP (the real one can't be had).
 * It serves, on 127.0.0.1 only, the paths that route handlers register, and keeps one in-memory
 * GuideData that handlers read and write, so that later queries answer from what clients posted.
 */
package com.obbetia.sepg.stub;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class GuideServer {

    /** Answers one request with the XML reply body. */
    public interface Route {
        String handle(Request req) throws Exception;
    }

    /** Runs before every route: returns a refusal reply, or null to let the request through. */
    public interface Check {
        String refuse(Request req) throws Exception;
    }

    /** One request as the handlers see it. */
    public static class Request {
        public String method;
        /** Path without the leading '/' and without the ".action" suffix, e.g. "dtv_guide/channel_list". */
        public String path;
        public final Map<String, String> query = new LinkedHashMap<>();
        /** Form fields of a url-encoded POST body. */
        public final Map<String, String> form = new LinkedHashMap<>();
        /** The body as UTF-8 text (an XML document); bodyBytes holds it as sent (an uploaded file). */
        public String body = "";
        public byte[] bodyBytes = new byte[0];
        /** Header names are lower case. */
        public final Map<String, String> headers = new LinkedHashMap<>();
        /** Set by a handler that answers with bytes (a picture, a file) instead of its XML. */
        public byte[] replyBytes;
        public String replyType = "application/octet-stream";

        /** A query or form parameter, or the given default. */
        public String param(String name, String def) {
            String v = query.get(name);
            if (v == null) {
                v = form.get(name);
            }
            return v == null ? def : v;
        }

        public int intParam(String name, int def) {
            try {
                return Integer.parseInt(param(name, "").trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }
    }

    public final GuideData data;
    /** Every request served, oldest first, so tests can see what the service sent. */
    public final List<Request> log = new ArrayList<>();
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final List<Check> checks = new ArrayList<>();
    private HttpServer server;

    public GuideServer(GuideData data) {
        this.data = data;
    }

    /** Registers a handler for every path that starts with the prefix; the longest prefix wins. */
    public synchronized void route(String pathPrefix, Route r) {
        routes.put(pathPrefix, r);
    }

    /** Adds a check that every request passes before its route runs. */
    public synchronized void check(Check c) {
        checks.add(c);
    }

    /** The route registered under exactly this prefix, or null, so that a handler can be wrapped. */
    public synchronized Route routeFor(String pathPrefix) {
        return routes.get(pathPrefix);
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:port/" */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The most recent request whose path starts with the prefix, or null. */
    public synchronized Request last(String pathPrefix) {
        for (int i = log.size() - 1; i >= 0; i--) {
            if (log.get(i).path.startsWith(pathPrefix)) {
                return log.get(i);
            }
        }
        return null;
    }

    private void serve(HttpExchange ex) throws IOException {
        int code = 200;
        String reply = null;
        Request req = null;
        try {
            req = read(ex);
            Route route;
            List<Check> before;
            synchronized (this) {
                log.add(req);
                route = find(req.path);
                before = new ArrayList<>(checks);
            }
            synchronized (data) {
                for (Check c : before) {
                    reply = reply == null ? c.refuse(req) : reply;
                }
                if (reply == null && route == null) {
                    code = 404;
                    reply = Xml.reply(404, "no such path: " + req.path, "");
                } else if (reply == null) {
                    reply = route.handle(req);
                }
            }
        } catch (Exception e) {
            code = 500;
            reply = Xml.reply(500, String.valueOf(e), "");
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        String type = "text/xml; charset=utf-8";
        if (req != null && req.replyBytes != null) {
            out = req.replyBytes;
            type = req.replyType;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Route find(String path) {
        String best = null;
        for (String prefix : routes.keySet()) {
            if (path.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
                best = prefix;
            }
        }
        return best == null ? null : routes.get(best);
    }

    private static Request read(HttpExchange ex) throws IOException {
        Request req = new Request();
        req.method = ex.getRequestMethod();
        String path = ex.getRequestURI().getRawPath();
        path = path.startsWith("/") ? path.substring(1) : path;
        req.path = path.endsWith(".action") ? path.substring(0, path.length() - 7) : path;
        parseParams(ex.getRequestURI().getRawQuery(), req.query);
        ex.getRequestHeaders().forEach((k, v) -> req.headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            req.bodyBytes = bytes.toByteArray();
        }
        req.body = new String(req.bodyBytes, StandardCharsets.UTF_8);
        if (String.valueOf(req.header("Content-Type")).contains("x-www-form-urlencoded")) {
            parseParams(req.body, req.form);
        }
        return req;
    }

    private static void parseParams(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }
}
