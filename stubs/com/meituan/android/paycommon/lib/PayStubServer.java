/*
 * Stand-in for the pay server the pay, cashier and wallet code posts to (https://payments.example:
 * /api/mpm/* pay passwords, /api/wallet/* wallet and WeChat no-password pay, /cashier/* the
 * cashier). A plain local HTTP server bound to 127.0.0.1 on a free port that answers each form POST
 * from the request and what it keeps in memory (the pay password, SMS codes, orders), in the pay
 * envelope {"data": ...} or {"error": {code, message, level}}. No payment ever succeeds here: every
 * order stays unpaid unless a test's own call marks it paid ({@link #markPaid}). The /api/wallet/*
 * wallet screens are answered by WalletStandIn. The app reaches it through its debug forward rules.
 */
package com.meituan.android.paycommon.lib;

import com.google.gson.Gson;
import com.meituan.android.wallet.WalletStandIn;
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
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PayStubServer {

    /** The pay API host the pay code builds its addresses on. */
    public static final String PAY_HOST = "https://payments.example";
    /** The pay web pages (password reset and the like). */
    public static final String WALLET_WEB_HOST = "https://wallet.example";

    private static final Gson GSON = new Gson();

    /** One request as it arrived: its path and form fields. */
    public static final class Received {
        public final String path;
        public final Map<String, String> form;

        Received(String path, Map<String, String> form) {
            this.path = path;
            this.form = form;
        }
    }

    /** An order a test placed; unpaid until {@link #markPaid}. */
    public static final class Order {
        public final String tradeNo;
        public final String payToken;
        public final double amount;
        public final String name;
        public volatile boolean paid;
        /** The pay type the cashier last submitted for it, or null. */
        public volatile String submittedPayType;

        Order(String tradeNo, String payToken, double amount, String name) {
            this.tradeNo = tradeNo;
            this.payToken = payToken;
            this.amount = amount;
            this.name = name;
        }
    }

    private final HttpServer server;
    private final List<Received> received = new CopyOnWriteArrayList<>();
    private final Map<String, Order> orders = Collections.synchronizedMap(new LinkedHashMap<String, Order>());
    private volatile String payPassword;
    private volatile String smsCode;
    private volatile int smsCounter;
    private volatile int orderCounter;
    private volatile boolean wxNoPassEnabled;

    private PayStubServer(HttpServer server) {
        this.server = server;
    }

    public static PayStubServer start() {
        try {
            HttpServer httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            PayStubServer stub = new PayStubServer(httpServer);
            httpServer.createContext("/", stub::handle);
            httpServer.start();
            WalletStandIn.reset();
            return stub;
        } catch (IOException e) {
            throw new IllegalStateException("pay stand-in could not start", e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Points the pay API and the pay web pages at this server. */
    public Set<String> forwardRules() {
        Set<String> rules = new LinkedHashSet<>();
        rules.add(PAY_HOST + "=>" + baseUrl());
        rules.add(WALLET_WEB_HOST + "=>" + baseUrl());
        return rules;
    }

    public List<Received> received() {
        return received;
    }

    // ---- what a test sets or reads

    /** Gives the user a pay password (none at start). */
    public void setPayPassword(String password) {
        payPassword = password;
    }

    public String payPassword() {
        return payPassword;
    }

    /** The last SMS code "sent" to the user, or null. */
    public String lastSmsCode() {
        return smsCode;
    }

    /** Places an unpaid order and returns it (trade number and pay token for the cashier route). */
    public Order placeOrder(double amount, String name) {
        int n = ++orderCounter;
        Order order = new Order("T" + (1000 + n), "PT" + Integer.toHexString(0x5a00 + n), amount, name);
        orders.put(order.tradeNo, order);
        return order;
    }

    public Order order(String tradeNo) {
        return orders.get(tradeNo);
    }

    /** The only way an order becomes paid. */
    public void markPaid(String tradeNo) {
        Order order = orders.get(tradeNo);
        if (order != null) {
            order.paid = true;
        }
    }

    public void setWxNoPassEnabled(boolean enabled) {
        wxNoPassEnabled = enabled;
    }

    public boolean wxNoPassEnabled() {
        return wxNoPassEnabled;
    }

    // ---- serving

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = parseForm(readAll(exchange.getRequestBody()));
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
        for (Map.Entry<String, String> e : query.entrySet()) {
            if (!form.containsKey(e.getKey())) {
                form.put(e.getKey(), e.getValue());
            }
        }
        received.add(new Received(path, form));
        String body;
        try {
            body = answer(path, form);
        } catch (RuntimeException e) {
            body = error(500, String.valueOf(e.getMessage()), 1);
        }
        int status = 200;
        if (body == null) {
            body = error(404, "no such pay api: " + path, 1);
            status = 404;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String answer(String path, Map<String, String> form) {
        switch (path) {
            // pay password
            case "/api/mpm/verifypayhash":
                if (payPassword == null || !payPassword.equals(form.get("paypass"))) {
                    return error(1001, "The pay password is wrong", 1);
                }
                Map<String, Object> hash = new LinkedHashMap<>();
                hash.put("payHash", "Enter the new pay password");
                hash.put("sessionToken", "Enter the new pay password again");
                return data(hash);
            case "/api/mpm/premodifypayhash":
                return data(Collections.singletonMap("token", "Enter the current pay password"));
            case "/api/mpm/modifypayhash":
                if (payPassword == null || !payPassword.equals(form.get("currentpaypass"))) {
                    return error(1001, "The pay password is wrong", 1);
                }
                return setPassword(form);
            case "/api/mpm/sendsmscode":
                smsCode = String.format("%06d", (++smsCounter * 379721) % 1000000);
                return data(Collections.singletonMap("sent", true));
            case "/api/mpm/verifysmscode":
                if (smsCode == null || !smsCode.equals(form.get("verifycode"))) {
                    return error(1002, "The SMS code is wrong", 1);
                }
                return data(pageText("Set the pay password", "Six digits, used to confirm payments"));
            case "/api/mpm/setpayhash":
                if (smsCode == null || !smsCode.equals(form.get("verifycode"))) {
                    return error(1002, "The SMS code is wrong", 1);
                }
                return setPassword(form);
            case "/api/mpm/preresetpayhash":
                return data(pageText("Reset the pay password", "Six digits, used to confirm payments"));
            case "/api/mpm/resetpayhash":
                return setPassword(form);
            // WeChat no-password pay
            case "/api/wallet/enter-wxnopasspay-config":
                Map<String, Object> config = new LinkedHashMap<>();
                config.put("enabled", wxNoPassEnabled);
                config.put("message", wxNoPassEnabled ? "WeChat no-password pay is on" : "WeChat no-password pay is off");
                config.put("noPassOnInfo", noPassDetail("Payments up to 200 go through without a password", "Turn it off any time"));
                config.put("noPassOffInfo", noPassDetail("Pay small amounts without a password", "Turn it on in WeChat"));
                return data(config);
            case "/api/wallet/disable-wxnopasspay":
                boolean wasOn = wxNoPassEnabled;
                wxNoPassEnabled = false;
                Map<String, Object> disabled = new LinkedHashMap<>();
                disabled.put("result", wasOn);
                disabled.put("message", wasOn ? "Turned off" : "It was not on");
                return data(disabled);
            case "/api/wallet/query-wxnopasspay":
                Map<String, Object> status = new LinkedHashMap<>();
                status.put("enabled", wxNoPassEnabled);
                status.put("message", wxNoPassEnabled ? "on" : "off");
                return data(status);
            // the cashier
            case "/cashier/dispatcher":
            case "/cashier/payinfo": {
                Order order = orders.get(form.get("tradeno"));
                if (order == null || !order.payToken.equals(form.get("pay_token"))) {
                    return error(2001, "No such order", 2);
                }
                if ("/cashier/payinfo".equals(path)) {
                    return data(orderInfo(order));
                }
                Map<String, Object> methods = new LinkedHashMap<>();
                methods.put("traditionpay", orderInfo(order));
                Map<String, Object> response = new LinkedHashMap<>();
                response.put("cashier_type", "traditionpay");
                response.put("cashier_info", methods);
                return data(response);
            }
            case "/cashier/directpay": {
                Order order = orders.get(form.get("tradeno"));
                if (order == null || !order.payToken.equals(form.get("pay_token"))) {
                    return error(2001, "No such order", 2);
                }
                if (order.paid) {
                    return error(2002, "The order is paid already", 2);
                }
                order.submittedPayType = form.get("pay_type");
                // the chosen channel gets what it pays with; the order stays unpaid
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("pay_type", order.submittedPayType);
                result.put("url", baseUrl() + "/cashier/page/" + order.tradeNo + "?pay_type=" + order.submittedPayType);
                return data(result);
            }
            default:
                if (path.startsWith("/api/wallet/")) {
                    return WalletStandIn.handle(path, form);
                }
                return null;
        }
    }

    /** The order as the cashier shows it: its head, amount, time left and the pay types offered. */
    private static Map<String, Object> orderInfo(Order order) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("head_info", order.name);
        info.put("subject", order.name);
        info.put("total_fee", order.amount);
        long now = System.currentTimeMillis() / 1000;
        info.put("current_time", now);
        info.put("expire_time", now + 15 * 60);
        info.put("pay_info", java.util.Arrays.asList(channel("quickbank", "Bank card"), channel("alipaywap", "Alipay web"),
                channel("wxpay", "WeChat Pay")));
        return info;
    }

    private static Map<String, Object> channel(String payType, String name) {
        Map<String, Object> channel = new LinkedHashMap<>();
        channel.put("pay_type", payType);
        channel.put("name", name);
        return channel;
    }

    private String setPassword(Map<String, String> form) {
        String first = form.get("paypass");
        String second = form.get("paypass2");
        if (first == null || !first.matches("\\d{6}")) {
            return error(1003, "The pay password must be six digits", 1);
        }
        if (!first.equals(second)) {
            return error(1004, "The two entries differ", 1);
        }
        payPassword = first;
        return data(Collections.singletonMap("result", true));
    }

    private static Map<String, Object> noPassDetail(String... lines) {
        Map<String, Object> agreement = new LinkedHashMap<>();
        agreement.put("title", "Read ");
        agreement.put("url", "the no-password pay agreement");
        agreement.put("content", WALLET_WEB_HOST + "/agreement/wxnopasspay");
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("desc", java.util.Arrays.asList(lines));
        detail.put("agreement", agreement);
        return detail;
    }

    private static Map<String, Object> pageText(String title, String text) {
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("title", title);
        page.put("text", text);
        return page;
    }

    static String data(Object data) {
        return GSON.toJson(Collections.singletonMap("data", data));
    }

    static String error(int code, String message, int level) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("code", code);
        error.put("message", message);
        error.put("level", level);
        return GSON.toJson(Collections.singletonMap("error", error));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> parseForm(byte[] body) {
        return parseForm(new String(body, StandardCharsets.UTF_8));
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> form = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return form;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                form.put(key, value);
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return form;
    }
}
