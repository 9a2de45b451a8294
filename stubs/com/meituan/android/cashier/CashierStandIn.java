/*
 * Stand-in for the cashier and pay-code answers of the pay server: PayStubServer hands it every
 * /cashier/* and /paycode/* request. It answers from the orders the server keeps (placed by a test)
 * and from the pay codes it issued: the trade's pay types, the chosen pay type submitted to its
 * payer, pay codes (a new code on every refresh) and the order a shop makes by scanning one. No
 * payment ever succeeds here: an order stays unpaid unless a test's own call marks it paid
 * (PayStubServer.markPaid).
 */
package com.meituan.android.cashier;

import com.google.gson.Gson;
import com.meituan.android.paycommon.lib.PayStubServer;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CashierStandIn {

    private static final Gson GSON = new Gson();
    /** The pay types the stand-in offers, as {pay_type, name}. */
    private static final String[][] PAY_TYPES = {{"quickbank", "Bank card"}, {"alipaywap", "Alipay web"}, {"wxpay", "WeChat Pay"}};

    /** One pay code session (its query token): the pay type chosen and the order a shop made from it. */
    private static final class PayCode {
        String payType = PAY_TYPES[0][0];
        String code;
        PayStubServer.Order order;
    }

    private static PayStubServer owner;
    private static final Map<String, PayCode> payCodes = new HashMap<>();
    private static int counter;

    private CashierStandIn() {
    }

    /** The answer to a /cashier/* or /paycode/* request, or null when the path is not one of them. */
    public static synchronized String handle(PayStubServer server, String path, Map<String, String> form) {
        if (owner != server) {
            // a new server run starts with no pay codes
            owner = server;
            payCodes.clear();
        }
        switch (path) {
            case "/cashier/dispatcher":
            case "/cashier/payinfo": {
                PayStubServer.Order order = order(server, form);
                if (order == null) {
                    return error(2001, "No such order", 2);
                }
                if (order.paid) {
                    return error(2002, "The order is paid already", 2);
                }
                if ("/cashier/payinfo".equals(path)) {
                    return data(orderInfo(order));
                }
                Map<String, Object> response = new LinkedHashMap<>();
                response.put("cashier_type", "traditionpay");
                response.put("cashier_info", Collections.singletonMap("traditionpay", orderInfo(order)));
                return data(response);
            }
            case "/cashier/directpay": {
                PayStubServer.Order order = order(server, form);
                if (order == null) {
                    return error(2001, "No such order", 2);
                }
                if (order.paid) {
                    return error(2002, "The order is paid already", 2);
                }
                order.submittedPayType = form.get("pay_type");
                // the chosen channel gets what it pays with; the order stays unpaid
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("pay_type", order.submittedPayType);
                result.put("url", payUrl(server, order, order.submittedPayType));
                return data(result);
            }
            case "/paycode/gentoken": {
                PayCode payCode = payCodes.get(form.get("query_token"));
                String queryToken = form.get("query_token");
                if (payCode == null) {
                    queryToken = "Q" + (++counter);
                    payCode = new PayCode();
                    payCodes.put(queryToken, payCode);
                }
                if (form.get("pay_type") != null) {
                    payCode.payType = form.get("pay_type");
                }
                // a fresh 18-digit code on every refresh
                payCode.code = String.format("28%08d%08d", ++counter, Math.abs(queryToken.hashCode()) % 100000000);
                return data(barcodeInfo(server, queryToken, payCode));
            }
            case "/paycode/querypay": {
                PayCode payCode = payCodes.get(form.get("query_token"));
                if (payCode == null) {
                    return error(3001, "No such pay code", 1);
                }
                Map<String, Object> result = new LinkedHashMap<>();
                PayStubServer.Order order = payCode.order;
                if (order != null && !order.paid) {
                    result.put("tradeno", order.tradeNo);
                    result.put("pay_token", order.payToken);
                    result.put("pay_type", payCode.payType);
                    result.put("url", payUrl(server, order, payCode.payType));
                }
                return data(result);
            }
            case "/paycode/setting": {
                Map<String, Object> config = new LinkedHashMap<>();
                // the setting is offered; its value tells whether it is on
                config.put("enabled", true);
                config.put("switchValue", server.wxNoPassEnabled() ? "On" : "Off");
                config.put("switchName", "WeChat no-password pay");
                return data(Collections.singletonMap("config", config));
            }
            default:
                return null;
        }
    }

    /**
     * A shop scans the pay code now shown (the code of the last refresh): it places an unpaid order
     * for it, which the next poll of that code hands to the app. Returns the order, or null when
     * no such code is shown.
     */
    public static synchronized PayStubServer.Order scanPayCode(PayStubServer server, String code, double amount, String name) {
        for (PayCode payCode : payCodes.values()) {
            if (owner == server && code.equals(payCode.code)) {
                payCode.order = server.placeOrder(amount, name);
                return payCode.order;
            }
        }
        return null;
    }

    /** What the pay type's payer pays with: the bank-card pay gets the order as base64 JSON, the others a pay page. */
    private static String payUrl(PayStubServer server, PayStubServer.Order order, String payType) {
        if ("quickbank".equals(payType)) {
            Map<String, Object> orderInfo = new LinkedHashMap<>();
            orderInfo.put("tradeno", order.tradeNo);
            orderInfo.put("pay_token", order.payToken);
            return Base64.getEncoder().encodeToString(GSON.toJson(orderInfo).getBytes(StandardCharsets.UTF_8));
        }
        return server.baseUrl() + "/cashier/page/" + order.tradeNo + "?pay_type=" + payType;
    }

    private static PayStubServer.Order order(PayStubServer server, Map<String, String> form) {
        PayStubServer.Order order = server.order(form.get("tradeno"));
        return order == null || !order.payToken.equals(form.get("pay_token")) ? null : order;
    }

    /** The order as the cashier shows it: its head, amount, time left and the pay types offered. */
    private static Map<String, Object> orderInfo(PayStubServer.Order order) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("head_info", order.name);
        info.put("subject", order.name);
        info.put("total_fee", order.amount);
        long now = System.currentTimeMillis() / 1000;
        info.put("current_time", now);
        info.put("expire_time", now + 15 * 60);
        List<Map<String, Object>> channels = new ArrayList<>();
        for (String[] payType : PAY_TYPES) {
            Map<String, Object> channel = new LinkedHashMap<>();
            channel.put("pay_type", payType[0]);
            channel.put("subtitle", payType[1]);
            channel.put("payInfo", Collections.emptyMap());
            channel.put("isSelected", channels.isEmpty());
            channels.add(channel);
        }
        info.put("pay_info", channels);
        return info;
    }

    private static Map<String, Object> barcodeInfo(PayStubServer server, String queryToken, PayCode payCode) {
        List<Map<String, Object>> payInfos = new ArrayList<>();
        for (String[] payType : PAY_TYPES) {
            Map<String, Object> payInfo = new LinkedHashMap<>();
            payInfo.put("pay_type", payType[0]);
            payInfo.put("name", payType[1]);
            payInfo.put("selected", payType[0].equals(payCode.payType));
            payInfos.add(payInfo);
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("pay_info", payInfos);
        info.put("paycode_tokens", Collections.singletonList(payCode.code));
        info.put("query_token", queryToken);
        info.put("query_steps", Arrays.asList(2, 3, 5, 10, 20));
        info.put("top_title", "Show this code to the cashier");
        info.put("bottom_title", "The code changes every minute");
        info.put("help_url", server.baseUrl() + "/paycode/help");
        info.put("hide_setting", false);
        return info;
    }

    private static String data(Object data) {
        return GSON.toJson(Collections.singletonMap("data", data));
    }

    private static String error(int code, String message, int level) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("code", code);
        error.put("message", message);
        error.put("level", level);
        return GSON.toJson(Collections.singletonMap("error", error));
    }
}
