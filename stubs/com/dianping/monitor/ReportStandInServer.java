/*
 * Stand-in for the outside report, config and push servers that the com.dianping SDKs talk to
 * (report.example broker-service: commandbatch, api/speed, crashlog, api/hijack; config.example
 * broker-service/api/config; push.example sdkapi/register, sdkapi/bind and sdklog/report; report.example
 * data/collect.json, statistics/report, statistics/config and mtguard/collect for the statistics
 * SDKs). A local HTTP server bound to 127.0.0.1 on a free port: it keeps every request posted to it
 * (gzip bodies unpacked), answers the log-type switch config from the switches it holds, lists the
 * app versions whose statistics are switched off, issues one push token per registering device (the
 * same one again for a device it knows) and binds push tokens in memory.
 * The app reaches it through its debug forward rules (see forwardRules()).
 */
package com.dianping.monitor;

import com.meituan.android.common.standin.StandInServer;
import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ReportStandInServer extends StandInServer {

    /** Log-type switches per type name ("base", "crash", ...); a type not held here is off. */
    private final Map<String, Boolean> logTypes = new ConcurrentHashMap<>();
    private volatile long requestIntervalMillis = 5 * 60 * 1000;
    /** App versions whose statistics are switched off. */
    private final Set<String> statisticsOffVersions = new CopyOnWriteArraySet<>();
    /** Bound third-party tokens: push token -> (third type -> third token). */
    private final Map<String, Map<Integer, String>> boundTokens = new ConcurrentHashMap<>();
    /** Issued push tokens: device id -> push token. */
    private final Map<String, String> pushTokens = new ConcurrentHashMap<>();

    private ReportStandInServer() {
        for (String type : new String[]{"base", "crash", "codelog", "anr", "jni"}) {
            logTypes.put(type, Boolean.TRUE);
        }
    }

    public static ReportStandInServer start() {
        return start(new ReportStandInServer());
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

    @Override
    protected void answer(HttpExchange exchange, Received request) throws IOException, JSONException {
        String path = request.path;
        Map<String, String> query = request.query;
        if (path.startsWith("/broker-service/api/config")) {
            respond(exchange, 200, switchConfig(query.get("appId")).toString());
        } else if (path.startsWith("/sdkapi/register")) {
            register(exchange, request);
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

    private void register(HttpExchange exchange, Received request) throws IOException, JSONException {
        String deviceId = new JSONObject(request.bodyText()).optString("deviceid", "");
        if (deviceId.isEmpty()) {
            respond(exchange, 400, "{\"code\":400,\"msg\":\"deviceid is required\"}");
            return;
        }
        String pushToken = pushTokens.computeIfAbsent(deviceId, d -> "dp-" + UUID.randomUUID().toString().replace("-", ""));
        respond(exchange, 200, new JSONObject().put("code", 200).put("pushtoken", pushToken).toString());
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
}
