package com.sankuai.topstar.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.android.common.standin.StandInServer;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Stand-in for the hotel content API (the app's "fsc" host and its update-check host): a small local
 * HTTP server on 127.0.0.1 (a StandInServer, which keeps every request) that computes every answer
 * from the request and the data file hotels.json (hotels, cities, articles, weekly best picks). It
 * pages by offset/limit, filters by type, city and distance, searches by name, lists favorites by
 * ids, answers the update check and keeps posted feedback in memory. Pictures point back at this
 * server, which draws a plain placeholder image for each.
 */
public final class HotelApiServer extends StandInServer {

    /** The API hosts the app's retrofit services call, pointed at this server by forwardRules(). */
    private static final String[] API_PREFIXES = {"https://fsc.example/", "http://api.example/"};
    private static final int DEFAULT_LIMIT = 10;

    private final JsonObject data;
    private final List<JsonObject> feedback = new CopyOnWriteArrayList<>();
    private volatile int latestVersionCode;
    private volatile String latestVersionName;

    private HotelApiServer(JsonObject data) {
        this.data = data;
        JsonObject update = data.getAsJsonObject("update");
        latestVersionCode = update.get("versionCode").getAsInt();
        latestVersionName = update.get("versionname").getAsString();
    }

    public static HotelApiServer start() {
        try (InputStream in = HotelApiServer.class.getResourceAsStream("hotels.json")) {
            if (in == null) {
                throw new IllegalStateException("hotels.json is not on the class path");
            }
            return start(new HotelApiServer(new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** "fromPrefix=>toPrefix" entries for the app's forward_rules setting. */
    public Set<String> forwardRules() {
        Set<String> rules = new LinkedHashSet<>();
        for (String prefix : API_PREFIXES) {
            rules.add(prefix + "=>" + baseUrl());
        }
        return rules;
    }

    /** The version the update check offers; a client with a lower version code is told to update. */
    public void setLatestVersion(int versionCode, String versionName) {
        latestVersionCode = versionCode;
        latestVersionName = versionName;
    }

    /** Feedback posted so far (content and contactMethod as sent, plus the query's userid). */
    public List<JsonObject> feedback() {
        return Collections.unmodifiableList(feedback);
    }

    @Override
    protected void answer(HttpExchange exchange, Received request) throws IOException {
        try {
            String path = request.path.replaceAll("/+", "/");
            if (path.startsWith("/img/")) {
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                respond(exchange, 200, placeholderPng(path.hashCode()));
                return;
            }
            JsonElement answer = answer(path, request.query, request);
            if (answer == null) {
                respond(exchange, 404, "{\"code\":404,\"message\":\"no such endpoint\"}");
            } else {
                respond(exchange, 200, new Gson().toJson(answer));
            }
        } catch (RuntimeException e) {
            respond(exchange, 400, "{\"code\":400,\"message\":\"" + e.getClass().getSimpleName() + "\"}");
        }
    }

    private JsonElement answer(String path, Map<String, String> q, Received request) {
        switch (path) {
            case "/api/worthy/hotel/pick":
                return list(hotels(h -> h.get("worthy").getAsBoolean() && h.get("pick").getAsBoolean()), q, null, 0, Integer.MAX_VALUE);
            case "/api/worthy/hotel/list": {
                Set<String> excluded = ids(q.get("excludeHotelIds"));
                return page(hotels(h -> h.get("worthy").getAsBoolean() && !excluded.contains(h.get("id").getAsString())), q, null);
            }
            case "/api/hotel/list": {
                int type = intParam(q, "fscType", 0);
                long cityId = longParam(q, "cityId", -1);
                return page(hotels(h -> (type == 0 || contains(h.getAsJsonArray("fscType"), type))
                        && (cityId <= 0 || h.get("cityId").getAsLong() == cityId)), q, location(q));
            }
            case "/api/hotel/search": {
                String name = q.containsKey("name") ? q.get("name").toLowerCase() : "";
                return page(hotels(h -> h.get("name").getAsString().toLowerCase().contains(name)), q, location(q));
            }
            case "/api/hotel/nearby": {
                double[] at = location(q);
                if (at == null) {
                    return envelope(new JsonArray(), 0);
                }
                List<JsonObject> near = hotels(h -> true);
                near.sort(Comparator.comparingDouble(h -> distanceKm(at, h)));
                return page(near, q, at);
            }
            case "/api/bestHotel/currentBestHotel":
                return envelope(best(data.getAsJsonArray("bestHotels").get(0).getAsJsonObject()), -1);
            case "/api/bestHotel/list": {
                JsonArray picks = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("bestHotels")) {
                    picks.add(best(e.getAsJsonObject()));
                }
                return slice(picks, q);
            }
            case "/api/recommend/article/list":
                return slice(articles(a -> a.get("recommend").getAsBoolean()), q);
            case "/api/article/list": {
                int tag = intParam(q, "tagId", 0);
                return slice(articles(a -> tag == 0 || a.get("articleTagId").getAsInt() == tag), q);
            }
            case "/api/article/hotel/list": {
                long hotelId = longParam(q, "hotelId", -1);
                return slice(articles(a -> contains(a.getAsJsonArray("hotelIds"), hotelId)), q);
            }
            case "/api/hotel/city/list":
            case "/api/city/openList":
                return envelope(cities(), -1);
            case "/api/hotel/cover":
                return envelope(cover(hotel(q), location(q)), -1);
            case "/api/hotel/detail":
                return envelope(detail(hotel(q)), -1);
            case "/api/hotel/commentation/pick": {
                JsonObject h = hotel(q);
                JsonArray comments = new JsonArray();
                for (JsonElement e : h.getAsJsonArray("comments")) {
                    JsonObject comment = e.getAsJsonObject().deepCopy();
                    comment.addProperty("avatar", image("avatar", comment.get("nickname").getAsString(), 0));
                    JsonArray pics = new JsonArray();
                    pics.add(image("comment", h.get("id").getAsString(), comments.size()));
                    comment.add("picUrls", pics);
                    comments.add(comment);
                }
                return envelope(comments, comments.size());
            }
            case "/api/hotel/pics/list":
                return envelope(pictures(hotel(q)), -1);
            case "/api/collection/hotel/list":
                return envelope(favoriteHotels(q.get("hotelIds")), -1);
            case "/api/collection/article/list":
                return envelope(favoriteArticles(q.get("ids")), -1);
            case "/api/about/copyright":
                return envelope(data.get("copyright"), -1);
            case "/api/feedback":
                return feedback(q, request);
            case "/appupdate/legacy/appstatus":
                return updateStatus(intParam(q, "version", 0));
            default:
                return null;
        }
    }

    // ---- hotels ----

    private interface Filter {
        boolean accept(JsonObject item);
    }

    private List<JsonObject> hotels(Filter filter) {
        return select(data.getAsJsonArray("hotels"), filter);
    }

    private List<JsonObject> articles(Filter filter) {
        return select(data.getAsJsonArray("articles"), filter);
    }

    private static List<JsonObject> select(JsonArray array, Filter filter) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : array) {
            if (filter.accept(e.getAsJsonObject())) {
                result.add(e.getAsJsonObject());
            }
        }
        return result;
    }

    private JsonObject hotel(Map<String, String> q) {
        long id = longParam(q, "hotelId", longParam(q, "hotelid", -1));
        for (JsonObject h : hotels(h -> true)) {
            if (h.get("id").getAsLong() == id) {
                return h;
            }
        }
        throw new IllegalArgumentException("unknown hotel " + id);
    }

    private JsonObject city(long cityId) {
        for (JsonElement e : data.getAsJsonArray("cities")) {
            if (e.getAsJsonObject().get("cityId").getAsLong() == cityId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject page(List<JsonObject> hotels, Map<String, String> q, double[] at) {
        return list(hotels, q, at, intParam(q, "offset", 0), intParam(q, "limit", DEFAULT_LIMIT));
    }

    /** The list item the home, category, search and nearby lists parse; paging.count is the total. */
    private JsonObject list(List<JsonObject> hotels, Map<String, String> q, double[] at, int offset, int limit) {
        JsonArray items = new JsonArray();
        for (int i = Math.max(offset, 0); i < hotels.size() && items.size() < limit; i++) {
            JsonObject h = hotels.get(i);
            JsonObject item = new JsonObject();
            for (String key : new String[]{"id", "poiId", "name", "bareaName", "starName", "price", "score", "sellPoint", "fscType"}) {
                item.add(key, h.get(key));
            }
            item.addProperty("headImgUrl", image("hotel", h.get("id").getAsString(), 0));
            item.addProperty("distanceInfo", at == null ? "" : distanceInfo(at, h));
            JsonArray facilities = new JsonArray();
            for (JsonElement f : h.getAsJsonArray("facilities")) {
                JsonObject facility = new JsonObject();
                facility.add("name", f);
                facilities.add(facility);
            }
            item.add("facilityServices", facilities);
            items.add(item);
        }
        return envelope(items, hotels.size());
    }

    private JsonObject cover(JsonObject h, double[] at) {
        JsonObject cover = new JsonObject();
        cover.add("name", h.get("name"));
        cover.add("bareaName", h.get("bareaName"));
        cover.addProperty("distanceInfo", at == null ? "" : distanceInfo(at, h));
        JsonArray pics = pictures(h);
        JsonArray urls = new JsonArray();
        for (JsonElement p : pics) {
            urls.add(p.getAsJsonObject().get("picUrl"));
        }
        cover.add("coverPicUrls", urls);
        cover.addProperty("picCount", pics.size());
        cover.add("price", h.get("price"));
        return cover;
    }

    private JsonObject detail(JsonObject h) {
        JsonObject detail = new JsonObject();
        for (String key : new String[]{"name", "address", "phone", "score", "scoreItems", "firstParagraph", "secondParagraph"}) {
            detail.add(key, h.get(key));
        }
        JsonArray sellPoints = new JsonArray();
        sellPoints.add(h.get("sellPoint"));
        detail.add("sellPoints", sellPoints);
        detail.addProperty("picInDescription", image("hotel", h.get("id").getAsString(), 1));
        JsonArray facilities = new JsonArray();
        int n = 0;
        for (JsonElement f : h.getAsJsonArray("facilities")) {
            JsonObject facility = new JsonObject();
            facility.add("name", f);
            facility.addProperty("picUrl", image("facility", h.get("id").getAsString(), n++));
            facilities.add(facility);
        }
        detail.add("facilityServices", facilities);
        return detail;
    }

    private JsonArray pictures(JsonObject h) {
        JsonArray pics = new JsonArray();
        int n = 0;
        for (JsonElement e : h.getAsJsonArray("pics")) {
            JsonObject source = e.getAsJsonObject();
            JsonObject pic = new JsonObject();
            boolean video = source.has("video") && source.get("video").getAsBoolean();
            pic.addProperty("picUrl", video ? baseUrl() + "img/hotel-" + h.get("id").getAsString() + "-" + n + ".mp4"
                    : image("hotel", h.get("id").getAsString(), n));
            pic.add("description", source.get("description"));
            pics.add(pic);
            n++;
        }
        return pics;
    }

    private JsonObject best(JsonObject pick) {
        long hotelId = pick.get("hotelId").getAsLong();
        JsonObject h = hotels(x -> x.get("id").getAsLong() == hotelId).get(0);
        JsonObject bean = new JsonObject();
        bean.addProperty("hotelId", hotelId);
        bean.add("hotelName", h.get("name"));
        bean.add("bareaName", h.get("bareaName"));
        bean.addProperty("headImgUrl", image("hotel", h.get("id").getAsString(), 0));
        bean.add("reason", pick.get("reason"));
        bean.add("weekTime", pick.get("weekTime"));
        return bean;
    }

    private JsonArray cities() {
        JsonArray cities = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("cities")) {
            JsonObject source = e.getAsJsonObject();
            long cityId = source.get("cityId").getAsLong();
            JsonObject city = new JsonObject();
            city.addProperty("cityId", cityId);
            city.add("cityName", source.get("name"));
            city.add("name", source.get("name"));
            city.addProperty("count", hotels(h -> h.get("cityId").getAsLong() == cityId).size());
            city.addProperty("headImage", image("city", String.valueOf(cityId), 0));
            cities.add(city);
        }
        return cities;
    }

    private JsonArray favoriteHotels(String idList) {
        JsonArray result = new JsonArray();
        for (String id : ids(idList)) {
            for (JsonObject h : hotels(x -> x.get("id").getAsString().equals(id))) {
                JsonObject item = new JsonObject();
                item.add("id", h.get("id"));
                item.add("name", h.get("name"));
                item.add("bareaName", h.get("bareaName"));
                item.addProperty("headPic", image("hotel", id, 0));
                item.addProperty("price", h.get("price").getAsInt());
                item.addProperty("status", 1);
                result.add(item);
            }
        }
        return result;
    }

    private JsonArray favoriteArticles(String idList) {
        JsonArray result = new JsonArray();
        for (String id : ids(idList)) {
            for (JsonObject a : articles(x -> x.get("id").getAsString().equals(id))) {
                JsonObject item = new JsonObject();
                item.add("articleId", a.get("id"));
                item.add("articleTagId", a.get("articleTagId"));
                item.addProperty("detailUrl", baseUrl() + "article/" + id);
                item.addProperty("headPicUrl", image("article", id, 0));
                item.add("mainTitle", a.get("mainTitle"));
                item.addProperty("status", 1);
                result.add(item);
            }
        }
        return result;
    }

    /** Offset/limit over a list of articles or picks, with the articles' pictures on this server. */
    private JsonObject slice(List<JsonObject> items, Map<String, String> q) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            JsonObject copy = item.deepCopy();
            copy.remove("hotelIds");
            copy.remove("recommend");
            copy.addProperty("headPicUrl", image("article", item.get("id").getAsString(), 0));
            String vol = item.get("vol").getAsString();
            copy.addProperty("term", vol.isEmpty() ? 0 : Integer.parseInt(vol));
            array.add(copy);
        }
        return slice(array, q);
    }

    private JsonObject slice(JsonArray items, Map<String, String> q) {
        int offset = Math.max(intParam(q, "offset", 0), 0);
        int limit = intParam(q, "limit", DEFAULT_LIMIT);
        JsonArray page = new JsonArray();
        for (int i = offset; i < items.size() && page.size() < limit; i++) {
            page.add(items.get(i));
        }
        return envelope(page, items.size());
    }

    // ---- feedback and update ----

    private JsonObject feedback(Map<String, String> q, Received request) {
        if (!"POST".equals(request.method)) {
            throw new IllegalArgumentException("POST only");
        }
        JsonObject body = new JsonParser().parse(request.bodyText()).getAsJsonObject();
        boolean accepted = body.has("content") && !body.get("content").getAsString().trim().isEmpty();
        if (accepted) {
            body.addProperty("userid", q.containsKey("userid") ? q.get("userid") : "");
            feedback.add(body);
        }
        JsonObject result = new JsonObject();
        result.addProperty("code", 0);
        result.addProperty("data", accepted);
        return result;
    }

    private JsonObject updateStatus(int clientVersion) {
        JsonObject update = data.getAsJsonObject("update");
        JsonObject info = new JsonObject();
        boolean newer = latestVersionCode > clientVersion;
        info.addProperty("isUpdated", newer);
        info.addProperty("currentVersion", latestVersionCode);
        info.addProperty("versionname", latestVersionName);
        info.add("changeLog", update.get("changeLog"));
        info.addProperty("appurl", newer ? baseUrl() + "download/topstar-" + latestVersionCode + ".apk" : "");
        info.addProperty("forceupdate", clientVersion < update.get("forceBelow").getAsInt() ? 1 : 0);
        info.add("md5", update.get("md5"));
        JsonObject result = new JsonObject();
        result.add("versioninfo", info);
        return result;
    }

    // ---- helpers ----

    private static JsonObject envelope(JsonElement payload, int count) {
        JsonObject result = new JsonObject();
        result.addProperty("code", 0);
        result.add("data", payload);
        if (count >= 0) {
            JsonObject paging = new JsonObject();
            paging.addProperty("count", count);
            result.add("paging", paging);
        }
        return result;
    }

    private String image(String kind, String id, int n) {
        return baseUrl() + "img/" + kind + "-" + id + "-" + n + ".png";
    }

    private static double[] location(Map<String, String> q) {
        String lat = q.containsKey("latitude") ? q.get("latitude") : q.get("lat");
        String lng = q.containsKey("longitude") ? q.get("longitude") : q.get("lng");
        try {
            return lat == null || lng == null ? null : new double[]{Double.parseDouble(lat), Double.parseDouble(lng)};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static double distanceKm(double[] at, JsonObject h) {
        double lat1 = Math.toRadians(at[0]);
        double lat2 = Math.toRadians(h.get("lat").getAsDouble());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(h.get("lng").getAsDouble() - at[1]);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static String distanceInfo(double[] at, JsonObject h) {
        double km = distanceKm(at, h);
        return km < 1 ? Math.round(km * 1000) + "m" : String.format(java.util.Locale.US, "%.1fkm", km);
    }

    private static boolean contains(JsonArray array, long value) {
        for (JsonElement e : array) {
            if (e.getAsLong() == value) {
                return true;
            }
        }
        return false;
    }

    private static Set<String> ids(String csv) {
        Set<String> ids = new LinkedHashSet<>();
        if (csv != null) {
            for (String id : csv.split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(id.trim());
                }
            }
        }
        return ids;
    }

    private static int intParam(Map<String, String> q, String name, int fallback) {
        return (int) longParam(q, name, fallback);
    }

    private static long longParam(Map<String, String> q, String name, long fallback) {
        try {
            return q.containsKey(name) ? Long.parseLong(q.get(name).trim()) : fallback;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A 64x40 PNG of one solid colour derived from the picture's path. */
    public static byte[] placeholderPng(int seed) throws IOException {
        int width = 64;
        int height = 40;
        int r = 80 + (seed & 0x7f);
        int g = 80 + ((seed >> 8) & 0x7f);
        int b = 80 + ((seed >> 16) & 0x7f);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            for (int x = 0; x < width; x++) {
                raw.write(r);
                raw.write(g);
                raw.write(b);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) {
            compressed.write(buffer, 0, deflater.deflate(buffer));
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        writeInt(header, width);
        writeInt(header, height);
        header.write(new byte[]{8, 2, 0, 0, 0});
        chunk(png, "IHDR", header.toByteArray());
        chunk(png, "IDAT", compressed.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] payload) throws IOException {
        writeInt(out, payload.length);
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.write(typeBytes);
        out.write(payload);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(payload);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }
}
