// Stand-in for the H5 page server (hotel introduction/evaluation/facility/article/check-in pages): a local
// HTTP server on 127.0.0.1 that builds each page from its request. Every page loads the KNB bridge script,
// asks topstar.checkFavorite for the id in its query (hotelId or id) and offers favorite and share buttons.
package com.meituan.topstar.library.web;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

public final class H5StandInServer {
    /**
     * Hosts of the H5 pages the app opens.
     */
    private static final String[] PAGE_HOSTS = {"h5.hotel.example", "m.hotel.example", "i.hotel-app.example",
            "m.example", "h5.example"};
    private HttpServer server;
    private String base;

    private H5StandInServer() {
    }

    /**
     * Starts a server on a free port of 127.0.0.1.
     */
    public static H5StandInServer start() throws IOException {
        H5StandInServer h5 = new H5StandInServer();
        h5.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        h5.server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = page(exchange.getRequestURI()).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        h5.server.start();
        h5.base = "http://127.0.0.1:" + h5.server.getAddress().getPort() + "/";
        return h5;
    }

    /**
     * "prefix=>base" entries (the app's forward_rules) that send the page hosts here.
     */
    public Set<String> forwardRules() {
        Set<String> rules = new HashSet<>();
        for (String host : PAGE_HOSTS) {
            rules.add("http://" + host + "/=>" + base);
            rules.add("https://" + host + "/=>" + base);
        }
        return rules;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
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
