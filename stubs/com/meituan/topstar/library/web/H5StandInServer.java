// Stand-in for the H5 page server (hotel introduction/evaluation/facility/article/check-in pages): a local
// HTTP server on 127.0.0.1 (a StandInServer, which keeps every request) that builds each page from its request.
// Every page asks the KNB bridge (DPApp.call) for topstar.checkFavorite of the id in its query (hotelId or id) and
// offers favorite and share buttons.
package com.meituan.topstar.library.web;

import com.meituan.android.common.standin.StandInServer;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

public final class H5StandInServer extends StandInServer {
    /**
     * Hosts of the H5 pages the app opens.
     */
    private static final String[] PAGE_HOSTS = {"h5.hotel.example", "m.hotel.example", "i.hotel-app.example",
            "m.example", "h5.example"};

    /**
     * Starts a server on a free port of 127.0.0.1.
     */
    public static H5StandInServer start() {
        return start(new H5StandInServer());
    }

    /**
     * "prefix=>base" entries (the app's forward_rules) that send the page hosts here.
     */
    public Set<String> forwardRules() {
        Set<String> rules = new HashSet<>();
        for (String host : PAGE_HOSTS) {
            rules.add("http://" + host + "/=>" + baseUrl());
            rules.add("https://" + host + "/=>" + baseUrl());
        }
        return rules;
    }

    @Override
    protected void answer(HttpExchange exchange, Received request) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        respond(exchange, 200, page(exchange.getRequestURI()).getBytes(StandardCharsets.UTF_8));
    }

    static String page(URI uri) {
        String query = uri.getRawQuery() == null ? "" : uri.getRawQuery();
        String id = "0";
        for (String pair : query.split("&")) {
            if (pair.startsWith("hotelId=") || pair.startsWith("id=")) {
                id = pair.substring(pair.indexOf('=') + 1).replaceAll("[^0-9]", "");
            }
        }
        String path = uri.getPath();
        String type = path.contains("/article") || path.contains("/seminar") ? "article" : "hotel";
        String title = path.replaceAll(".*/(\\w[\\w-]*)/index\\.html$", "$1");
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + " " + id + "</title></head>"
                + "<body><h1>" + title + "</h1><p id=\"fav\">favorite: ?</p>"
                + "<button onclick=\"setFav(true)\">favorite</button><button onclick=\"share()\">share</button>"
                + "<script>\n"
                + "function show(r){document.getElementById('fav').textContent='favorite: '+(r&&r.hasFavorited);}\n"
                + "function setFav(on){DPApp.call('topstar.setFavorite',{favoriteId:" + id + ",type:'" + type
                + "',favorable:on},show);}\n"
                + "function share(){DPApp.call('share',{title:document.title,content:'" + title
                + "',url:location.href,image:''},function(r){});}\n"
                + "function ready(){DPApp.call('topstar.checkFavorite',{favoriteId:" + id + ",type:'" + type
                + "'},show);}\n"
                + "if(window.DPApp&&DPApp.call){ready();}else{setTimeout(function(){if(window.DPApp&&DPApp.call)ready();},400);}\n"
                + "</script></body></html>";
    }
}
