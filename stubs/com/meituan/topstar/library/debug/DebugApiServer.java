package com.meituan.topstar.library.debug;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meituan.android.common.standin.StandInServer;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the two debug backends of the developer pages, a local HTTP server on 127.0.0.1 (a
 * StandInServer, which keeps every request):
 * the assets host ("awp", GET hfe/fep/forward_rule.json) answers the list of backend addresses the
 * forward-rule page offers, computed from the forward rules it is given (each "from" prefix with
 * itself and its stand-in targets as choices); the jump host ("ijump", GET iapps?url=&version=)
 * answers the app's page routes whose package is the asked one, from the route table below.
 */
public final class DebugApiServer extends StandInServer {

    private static final String AWP_PREFIX = "http://awp-assets.example/hfe/fep/";
    private static final String IJUMP_PREFIX = "http://ijump.example/";

    /** The app's page routes: package, page class, title, uri, required query names, optional query names. */
    private static final String[][] ROUTES = {
            {"com.meituan.topstar.library", "HotelCategoryListActivity", "分类酒店列表", "mtstar://app-links.example/mtstar/hotel/list", "typeId,typeName", "cityId,cityName"},
            {"com.meituan.topstar.library", "HotelNearbyListActivity", "附近酒店", "mtstar://app-links.example/mtstar/hotelNearbyList", "", ""},
            {"com.meituan.topstar.library", "HotelSearchListActivity", "搜索结果", "mtstar://app-links.example/mtstar/hotelSearchList", "SEARCH_LABEL", ""},
            {"com.meituan.topstar.library", "HotelDetailActivity", "酒店详情", "mtstar://deeplink.example/mtstar/hotel/detail", "hotelId", ""},
            {"com.meituan.topstar.library", "HotelAlbumActivity", "酒店相册", "hotelapp://hotelapp.example/hotelapp/album/thumbnail", "hotelid", ""},
            {"com.meituan.topstar.library", "TopStarSearchActivity", "搜索", "mtstar://hotelapp.example/mtstar/hotel/search", "", ""},
            {"com.meituan.topstar.library", "CityListActivity", "选择城市", "hotelapp://hotelapp.example/hotelapp/city/list", "", ""},
            {"com.meituan.topstar.library", "FavoriteListActivity", "我的收藏", "sampleapp://sampleapp.example/sampleapp/favoritelist", "type", ""},
            {"com.meituan.topstar.library", "HomePageActivity", "首页", "mtstar://app.example/mtstar/homePage", "", "index"},
            {"com.meituan.topstar.library", "TopStarTitansActivity", "网页", "mtstar://deeplink.example/mtstar/web", "url", ""},
            {"com.meituan.topstar.library.debug", "TopstarDevelopModeActivity", "开发者模式", "mtstar://hotel.example/mtstar/devmode", "", ""},
            {"com.meituan.topstar.library.debug", "TopstarAllPageUrlActivity", "所有页面", "mtstar://debug.example/mtstar/all_page_url", "", ""},
            {"com.meituan.topstar.library.debug", "TopstarForwardRuleActivity", "后台地址切换", "mtstar://debug.example/mtstar/forward_rule", "", ""},
    };

    /** from prefix -> its stand-in targets, in the order given. */
    private final Map<String, Set<String>> backends = new LinkedHashMap<>();

    private DebugApiServer(Collection<String> otherForwardRules) {
        List<String> rules = new ArrayList<>(otherForwardRules);
        rules.addAll(forwardRules());
        for (String rule : rules) {
            String[] parts = rule.split("=>");
            if (parts.length == 2) {
                Set<String> targets = backends.get(parts[0]);
                if (targets == null) {
                    targets = new LinkedHashSet<>();
                    backends.put(parts[0], targets);
                }
                targets.add(parts[1]);
            }
        }
    }

    /**
     * Starts the server; the forward-rule list it answers offers each "from" of the given
     * "from=>to" rules (its own rules added) with the "to" targets as the choices.
     */
    public static DebugApiServer start(Collection<String> otherForwardRules) {
        return start(new DebugApiServer(otherForwardRules));
    }

    /** "fromPrefix=>toPrefix" entries for the app's forward_rules setting. */
    public Set<String> forwardRules() {
        Set<String> rules = new LinkedHashSet<>();
        rules.add(AWP_PREFIX + "=>" + baseUrl() + "hfe/fep/");
        rules.add(IJUMP_PREFIX + "=>" + baseUrl());
        return rules;
    }

    @Override
    protected void answer(HttpExchange exchange, Received request) throws IOException {
        String path = request.path.replaceAll("/+", "/");
        if (path.equals("/hfe/fep/forward_rule.json")) {
            respond(exchange, 200, new Gson().toJson(forwardRuleList()));
        } else if (path.equals("/iapps")) {
            respond(exchange, 200, new Gson().toJson(uriList(request.query.get("url"))));
        } else {
            respond(exchange, 404, "{\"code\":404}");
        }
    }

    private JsonObject forwardRuleList() {
        JsonArray urls = new JsonArray();
        for (Map.Entry<String, Set<String>> backend : backends.entrySet()) {
            JsonObject url = new JsonObject();
            url.addProperty("from", backend.getKey());
            url.addProperty("desc", hostOf(backend.getKey()));
            JsonArray to = new JsonArray();
            to.add(backend.getKey());
            for (String target : backend.getValue()) {
                to.add(target);
            }
            url.add("to", to);
            urls.add(url);
        }
        JsonObject group = new JsonObject();
        group.addProperty("title", "后台地址");
        group.add("urls", urls);
        JsonArray data = new JsonArray();
        data.add(group);
        JsonObject result = new JsonObject();
        result.addProperty("code", 0);
        result.add("data", data);
        return result;
    }

    private static JsonObject uriList(String packageName) {
        JsonArray data = new JsonArray();
        for (String[] route : ROUTES) {
            if (!route[0].equals(packageName)) {
                continue;
            }
            JsonObject uri = new JsonObject();
            uri.addProperty("packageInfo", route[0]);
            uri.addProperty("pageName", route[1]);
            uri.addProperty("name", route[2]);
            JsonArray urls = new JsonArray();
            urls.add(route[3]);
            uri.add("urls", urls);
            uri.add("necessaryQuerys", params(route[4]));
            uri.add("selectableQuerys", params(route[5]));
            data.add(uri);
        }
        JsonObject result = new JsonObject();
        result.addProperty("code", 0);
        result.add("data", data);
        return result;
    }

    private static JsonArray params(String names) {
        JsonArray params = new JsonArray();
        for (String name : names.split(",")) {
            if (!name.isEmpty()) {
                JsonObject param = new JsonObject();
                param.addProperty("name", name);
                param.addProperty("value", "");
                param.addProperty("desc", name);
                params.add(param);
            }
        }
        return params;
    }

    private static String hostOf(String prefix) {
        int start = prefix.indexOf("://");
        String rest = start < 0 ? prefix : prefix.substring(start + 3);
        int end = rest.indexOf('/');
        return end < 0 ? rest : rest.substring(0, end);
    }
}
