/*
 * Stand-in for the outside servers of the infrastructure SDKs: uuid registration
 * (api.uuid-service.example), city lookup by location (api.geo-service.example), the performance
 * collector and its config (perf-collector.example), log upload and its sampling config
 * (upload.example, config.example/perf), server time (api.mobile.example), network location
 * (api.gears.example), HTTP-DNS (httpdns.example) and the hot-fix patch list and downloads
 * (api.example/appupdate/patch, patch.example). A local HTTP server bound to 127.0.0.1 on a free port: it keeps every request,
 * registers a new uuid per device, finds the nearest city of a small table, locates a device only
 * from the GPS fix it reports, resolves the *.example hosts it stands for to 127.0.0.1, and lists
 * only the patches a test adds. The app reaches it
 * through its debug forward rules (see forwardRules()).
 */
package com.meituan.android.common.standin;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class InfraStandInServer extends StandInServer {

    /** name, id, province, latitude, longitude */
    private static final Object[][] CITIES = {
            {"北京市", 1, "北京", 39.9042, 116.4074},
            {"上海市", 10, "上海", 31.2304, 121.4737},
            {"广州市", 20, "广东", 23.1291, 113.2644},
            {"深圳市", 30, "广东", 22.5431, 114.0579},
            {"杭州市", 50, "浙江", 30.2741, 120.1551},
            {"成都市", 59, "四川", 30.5728, 104.0668},
            {"西安市", 42, "陕西", 34.3416, 108.9398},
            {"三亚市", 93, "海南", 18.2528, 109.5119},
    };

    /** device id -> registered uuid */
    private final Map<String, String> uuids = new ConcurrentHashMap<>();
    /** patch name -> {md5, classes, bytes} */
    private final Map<String, Object[]> patches = new ConcurrentHashMap<>();
    /** How far the server time this stand-in gives runs ahead of the machine's clock. */
    private volatile long clockAheadMillis;

    public static InfraStandInServer start() {
        return start(new InfraStandInServer());
    }

    /** "fromPrefix=>toPrefix" entries for the app's "forward_rules" setting. */
    public Set<String> forwardRules() {
        Set<String> rules = new LinkedHashSet<>();
        rules.add("http://api.uuid-service.example/=>" + baseUrl());
        rules.add("https://api.geo-service.example/=>" + baseUrl());
        rules.add("http://perf-collector.example/=>" + baseUrl());
        rules.add("http://upload.example/=>" + baseUrl());
        rules.add("http://config.example/=>" + baseUrl());
        rules.add("http://api.mobile.example/group/v1/timestamp/=>" + baseUrl() + "group/v1/timestamp/");
        rules.add("https://api.example/appupdate/patch/=>" + baseUrl() + "appupdate/patch/");
        rules.add("https://patch.example/=>" + baseUrl());
        rules.add("http://api.gears.example/=>" + baseUrl());
        rules.add("http://httpdns.example/=>" + baseUrl());
        return rules;
    }

    /** The uuids registered so far, by device id. */
    public Map<String, String> registeredUuids() {
        return new LinkedHashMap<>(uuids);
    }

    public void setClockAhead(long millis) {
        clockAheadMillis = millis;
    }

    /** Lists a patch: its jar bytes and the redirect class of each class it patches. */
    public void addPatch(String name, byte[] jar, Map<String, String> classes) {
        patches.put(name, new Object[]{md5(jar), new LinkedHashMap<>(classes), jar});
    }

    @Override
    protected void answer(HttpExchange exchange, Received request) throws IOException, JSONException {
        String path = request.path;
        Map<String, String> query = request.query;
        if (path.equals("/uuid/v2/register")) {
            respond(exchange, 200, register(parseForm(request.bodyText())).toString());
        } else if (path.startsWith("/group/v1/city/latlng/")) {
            respond(exchange, 200, city(path.substring("/group/v1/city/latlng/".length())).toString());
        } else if (path.equals("/group/v1/timestamp/milliseconds")) {
            respond(exchange, 200, new JSONObject().put("currentMs", System.currentTimeMillis() + clockAheadMillis).toString());
        } else if (path.equals("/api/config")) {
            respond(exchange, 200, perfConfig().toString());
        } else if (path.startsWith("/perf/")) {
            respond(exchange, 200, new JSONObject().put("level", 0).put("net", 0)
                    .put("samplerate", true).put("duration", 60).toString());
        } else if (path.equals("/api/collect") || path.equals("/api/log/upload")) {
            respond(exchange, 200, "{\"status\":200}");
        } else if (path.equals("/locate/v2/sdk/loc")) {
            JSONObject gps = new JSONObject(request.bodyText()).optJSONObject("gps");
            if (gps == null) {
                respond(exchange, 404, "{\"status\":404}");
            } else {
                respond(exchange, 200, locate(gps.getDouble("glat"), gps.getDouble("glon"), gps.optDouble("gaccu", 50)).toString());
            }
        } else if (path.equals("/dns/resolve")) {
            String host = query.get("dn");
            JSONArray records = new JSONArray();
            if (host != null && host.endsWith(".example")) {
                records.put(new JSONObject().put("host", host).put("ips", new JSONArray().put("127.0.0.1")).put("ttl", 60));
            }
            respond(exchange, 200, new JSONObject().put("dnsrecords", records).toString());
        } else if (path.equals("/appupdate/patch/list")) {
            respond(exchange, 200, patchList().toString());
        } else if (path.startsWith("/mobile/patch/") && patches.containsKey(path.substring("/mobile/patch/".length()))) {
            respond(exchange, 200, (byte[]) patches.get(path.substring("/mobile/patch/".length()))[2]);
        } else {
            respond(exchange, 404, "{\"status\":404}");
        }
    }

    /** A new uuid for a device not seen before; the same one again for a known device. */
    private JSONObject register(Map<String, String> form) throws JSONException {
        String device = form.get("android_id") + "/" + form.get("devid") + "/" + form.get("serial_number");
        String uuid = uuids.get(device);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString().replace("-", "").toUpperCase()
                    + md5(device.getBytes(StandardCharsets.UTF_8)).substring(0, 8).toUpperCase();
            uuids.put(device, uuid);
        }
        return new JSONObject().put("uuid", uuid);
    }

    /** The city of the table nearest to "lat,lng". */
    private static JSONObject city(String latLng) throws JSONException {
        String[] parts = latLng.split(",");
        Object[] nearest = nearestCity(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]));
        JSONObject data = new JSONObject()
                .put("id", nearest[1])
                .put("city", nearest[0])
                .put("province", nearest[2])
                .put("district", "")
                .put("detail", nearest[2] + " " + nearest[0]);
        return new JSONObject().put("data", data);
    }

    /** A gears answer for a device at lat,lng: that point, with the nearest city as address. */
    private static JSONObject locate(double lat, double lng, double accuracy) throws JSONException {
        Object[] city = nearestCity(lat, lng);
        JSONObject data = new JSONObject()
                .put("coords", new JSONObject().put("lat", lat).put("lng", lng).put("altitude", 0).put("accuracy", accuracy))
                .put("locationID", "")
                .put("address", new JSONObject().put("province", city[2]).put("city", city[0]).put("district", "").put("detail", ""))
                .put("extras", new JSONObject().put("ctrl", ""));
        return new JSONObject().put("data", data);
    }

    private static Object[] nearestCity(double lat, double lng) {
        Object[] nearest = CITIES[0];
        double best = Double.MAX_VALUE;
        for (Object[] city : CITIES) {
            double dLat = lat - (Double) city[3];
            double dLng = lng - (Double) city[4];
            double d = dLat * dLat + dLng * dLng;
            if (d < best) {
                best = d;
                nearest = city;
            }
        }
        return nearest;
    }

    private static JSONObject perfConfig() throws JSONException {
        JSONObject config = new JSONObject()
                .put("crash", true).put("fps", true).put("loadtime", true).put("anr", true)
                .put("cpu", false).put("memory", false).put("traffic", false).put("apptime", false)
                .put("page", true).put("network", true).put("max", 60).put("min", 0).put("fpsThreshold", 0);
        return new JSONObject().put("sampleHit", true).put("apiError", false).put("status", 2).put("config", config);
    }

    private JSONObject patchList() throws JSONException {
        JSONArray list = new JSONArray();
        for (Map.Entry<String, Object[]> patch : patches.entrySet()) {
            @SuppressWarnings("unchecked")
            Map<String, String> classes = (Map<String, String>) patch.getValue()[1];
            list.put(new JSONObject().put("name", patch.getKey()).put("md5", patch.getValue()[0])
                    .put("classes", new JSONObject(classes)));
        }
        return new JSONObject().put("data", list);
    }

    private static String md5(byte[] data) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
