/*
 * Stand-in for the outside report, config and push servers that the com.dianping SDKs talk to
 * (report.example broker-service: commandbatch, api/speed, crashlog, api/hijack; config.example
 * broker-service/api/config; push.example sdkapi/bind and sdklog/report; report.example
 * data/collect.json, statistics/report, statistics/config and mtguard/collect for the statistics
 * SDKs). A local HTTP server bound to 127.0.0.1 on a free port: it keeps every request posted to it
 * (gzip bodies unpacked), answers the log-type switch config from the switches it holds, lists the
 * app versions whose statistics are switched off, and binds push tokens in memory.
 * The app reaches it through its debug forward rules (see forwardRules()).
 */
package com.dianping.monitor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.zip.GZIPInputStream;

public final class ReportStandInServer {

    /** One request as it arrived. */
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
    /** Log-type switches per type name ("base", "crash", ...); a type not held here is off. */
    private final Map<String, Boolean> logTypes = new ConcurrentHashMap<>();
    private volatile long requestIntervalMillis = 5 * 60 * 1000;
    /** App versions whose statistics are switched off. */
    private final Set<String> statisticsOffVersions = new CopyOnWriteArraySet<>();
    /** Bound third-party tokens: push token -> (third type -> third token). */
    private final Map<String, Map<Integer, String>> boundTokens = new ConcurrentHashMap<>();

    private ReportStandInServer(HttpServer server) {
        this.server = server;
        for (String type : new String[]{"base", "crash", "codelog", "anr", "jni"}) {
            logTypes.put(type, Boolean.TRUE);
        }
    }

    public static ReportStandInServer start() {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            final ReportStandInServer standIn = new ReportStandInServer(server);
            server.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    standIn.handle(exchange);
                }
            });
            server.start();
            return standIn;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** "fromPrefix=>toPrefix" entries for the app's "forward_rules" setting. */
    public Set<String> forwardRules() {
        Set<String> rules = new LinkedHashSet<>();
        rules.add("http://report.example/=>" + baseUrl());
        rules.add("https://config.example/broker-service/=>" + baseUrl() + "broker-service/");
        rules.add("https://push.example/=>" + baseUrl());
        rules.add("https://push.beta.example/=>" + baseUrl());
        return rules;
    }

    /** Requests received so far whose path starts with {@code pathPrefix}, oldest first. */
    public List<Received> received(String pathPrefix) {
        List<Received> result = new ArrayList<>();
        for (Received r : received) {
            if (r.path.startsWith(pathPrefix)) {
                result.add(r);
            }
        }
        return result;
    }

    public void setLogTypeEnabled(String type, boolean enabled) {
        logTypes.put(type, enabled);
    }

    public void setRequestIntervalMillis(long millis) {
        requestIntervalMillis = millis;
    }

    public void setStatisticsOff(String appVersion, boolean off) {
        if (off) {
            statisticsOffVersions.add(appVersion);
        } else {
            statisticsOffVersions.remove(appVersion);
        }
    }

    /** The third-party token bound for {@code pushToken} and {@code thirdType}, or null. */
    public String boundToken(String pushToken, int thirdType) {
        Map<Integer, String> tokens = boundTokens.get(pushToken);
        return tokens == null ? null : tokens.get(thirdType);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            Map<String, String> headers = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> e : exchange.getRequestHeaders().entrySet()) {
                headers.put(e.getKey().toLowerCase(), e.getValue().isEmpty() ? "" : e.getValue().get(0));
            }
            byte[] body = readAll(exchange.getRequestBody());
            if (body.length > 2 && (body[0] & 0xff) == 0x1f && (body[1] & 0xff) == 0x8b) {
                body = readAll(new GZIPInputStream(new ByteArrayInputStream(body)));
            }
            Received request = new Received(exchange.getRequestMethod(), path, query, headers, body);
            received.add(request);

            if (path.startsWith("/broker-service/api/config")) {
                respond(exchange, 200, switchConfig(query.get("appId")).toString());
            } else if (path.startsWith("/sdkapi/bind")) {
                bind(exchange, request);
            } else if (path.startsWith("/statistics/config")) {
                respond(exchange, 200, new JSONArray(statisticsOffVersions).toString());
            } else if (path.startsWith("/data/collect.json") || path.startsWith("/statistics/report")
                    || path.startsWith("/mtguard/collect")) {
                respond(exchange, 200, "{\"status\":200}");
            } else if (path.startsWith("/broker-service/") || path.startsWith("/sdklog/")) {
                respond(exchange, 200, "{\"code\":200}");
            } else {
                respond(exchange, 404, "{\"code\":404}");
            }
        } catch (RuntimeException | JSONException e) {
            respond(exchange, 500, "{\"code\":500}");
        } finally {
            exchange.close();
        }
    }

    private JSONObject switchConfig(String appId) throws JSONException {
        JSONObject config = new JSONObject();
        JSONArray types = new JSONArray();
        for (Map.Entry<String, Boolean> e : logTypes.entrySet()) {
            types.put(new JSONObject().put("id", e.getKey()).put("enable", e.getValue().booleanValue()));
        }
        config.put("appId", appId == null ? "" : appId);
        config.put("types", types);
        config.put("sampleConfig", new JSONArray());
        config.put("hertz", new JSONArray());
        config.put("appProperties", new JSONArray().put(new JSONObject()
                .put("configId", "req_interval").put("content", String.valueOf(requestIntervalMillis))));
        return config;
    }

    private void bind(HttpExchange exchange, Received request) throws IOException, JSONException {
        String pushToken = request.headers.get("pushtoken");
        JSONObject json = new JSONObject(request.bodyText());
        String thirdToken = json.optString("thirdtoken", "");
        if (pushToken == null || thirdToken.isEmpty() || !json.has("thirdtype")) {
            respond(exchange, 400, "{\"code\":400,\"msg\":\"pushtoken, thirdtype and thirdtoken are required\"}");
            return;
        }
        Map<Integer, String> tokens = boundTokens.get(pushToken);
        if (tokens == null) {
            tokens = new ConcurrentHashMap<>();
            boundTokens.put(pushToken, tokens);
        }
        tokens.put(json.getInt("thirdtype"), thirdToken);
        respond(exchange, 200, "{\"code\":200,\"msg\":\"bound\"}");
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String name = URLDecoder.decode(eq == -1 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq == -1 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                query.put(name, value);
            } catch (IOException | IllegalArgumentException ignored) {
            }
        }
        return Collections.unmodifiableMap(query);
    }

    private static void respond(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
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
