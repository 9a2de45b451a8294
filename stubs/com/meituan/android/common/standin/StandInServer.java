/*
 * The shared part of the local stand-in servers (report, infra, hotel, debug, H5, passport and pay): an HTTP
 * server bound to 127.0.0.1 on a free port that keeps every request it gets (gzip bodies unpacked)
 * and hands it to the stand-in's answer.
 */
package com.meituan.android.common.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

/**
 * Bodies are unpacked by their gzip magic bytes whatever the Content-Encoding header says, so a
 * gzipped upload sent without that header is still recorded as plain bytes, while a body of two
 * bytes or fewer is kept as sent. Any RuntimeException or JSONException from parsing or answering
 * is not passed on; the client gets a 500 with a fixed JSON body, and the exchange is closed in
 * every case.
 */
public abstract class StandInServer {

    /** One request as it arrived (gzip bodies unpacked). */
    public static final class Received {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers;
        public final byte[] body;

        Received(String method, String path, Map<String, String> query, Map<String, String> headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    private final HttpServer server;
    private final List<Received> received = new CopyOnWriteArrayList<>();

    protected StandInServer() {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", this::handle);
    }

    protected static <T extends StandInServer> T start(T standIn) {
        ((StandInServer) standIn).server.start();
        return standIn;
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Requests received so far whose path starts with pathPrefix, oldest first. */
    public List<Received> received(String pathPrefix) {
        List<Received> result = new ArrayList<>();
        for (Received r : received) {
            if (r.path.startsWith(pathPrefix)) {
                result.add(r);
            }
        }
        return result;
    }

    /** Answers one request, already kept. */
    protected abstract void answer(HttpExchange exchange, Received request) throws IOException, JSONException;

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> headers = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> e : exchange.getRequestHeaders().entrySet()) {
                headers.put(e.getKey().toLowerCase(), e.getValue().isEmpty() ? "" : e.getValue().get(0));
            }
            byte[] body = readAll(exchange.getRequestBody());
            if (body.length > 2 && (body[0] & 0xff) == 0x1f && (body[1] & 0xff) == 0x8b) {
                body = readAll(new GZIPInputStream(new ByteArrayInputStream(body)));
            }
            Received request = new Received(exchange.getRequestMethod(), exchange.getRequestURI().getRawPath(),
                    parseForm(exchange.getRequestURI().getRawQuery()), headers, body);
            received.add(request);
            answer(exchange, request);
        } catch (RuntimeException | JSONException e) {
            respond(exchange, 500, "{\"code\":500,\"status\":500}");
        } finally {
            exchange.close();
        }
    }

    /** The pairs of a query string or form body; a pair that does not decode is left out. */
    protected static Map<String, String> parseForm(String raw) {
        Map<String, String> form = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return form;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String name = URLDecoder.decode(eq == -1 ? pair : pair.substring(0, eq), "UTF-8");
                form.put(name, eq == -1 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException | IllegalArgumentException ignored) {
            }
        }
        return form;
    }

    protected static void respond(HttpExchange exchange, int status, String body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        respond(exchange, status, body.getBytes(StandardCharsets.UTF_8));
    }

    protected static void respond(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
