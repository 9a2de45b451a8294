package com.meituan.android.wallet;

import com.google.gson.Gson;
import com.meituan.android.paycommon.lib.PayStubServer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the wallet part of the pay server (the /api/wallet/* form POSTs). It keeps the wallet in memory and
 * computes each answer from the request and that state. Nothing is paid and no money moves unless a test's own call
 * sets it: the balance starts at 0, there are no tickets, and a top-up is a pay order of the pay stand-in that stays
 * unpaid until a test's own {@link PayStubServer#markPaid}. The bank cards are those bound through the pay stand-in's quick pay, and a bind
 * starts as one of its orders. Answers use the pay envelope: {"data": ...} or {"error": {...}}.
 */
public final class WalletStandIn {

    public static final String ROUTE = "meituanpayment://wallet";

    private static final Gson GSON = new Gson();

    /** The pay stand-in that routes the wallet paths here (set when it starts): its orders, bound cards and pictures. */
    public static PayStubServer server;

    private static BigDecimal balance = BigDecimal.ZERO;
    private static final List<Map<String, Object>> tickets = new ArrayList<>();
    private static final List<Map<String, Object>> withdrawals = new ArrayList<>();
    private static final Map<String, Map<String, Object>> charges = new LinkedHashMap<>();
    private static final List<String> paidCharges = new ArrayList<>();
    private static boolean noPassOpened;
    private static int noPassQuota = 300;

    private WalletStandIn() {
    }

    /** Forgets everything: balance 0, no cards, tickets, withdrawals or charges. */
    public static synchronized void reset() {
        balance = BigDecimal.ZERO;
        tickets.clear();
        withdrawals.clear();
        charges.clear();
        paidCharges.clear();
        noPassOpened = false;
        noPassQuota = 300;
    }

    public static synchronized void setBalance(String yuan) {
        balance = new BigDecimal(yuan);
    }

    public static synchronized BigDecimal getBalance() {
        settle();
        return balance;
    }

    /** The pay password is the one the pay stand-in keeps (set through its quick pay or a test's own call). */
    private static boolean hasPassword() {
        return server != null && server.payPassword() != null;
    }

    /** The cards bound through the quick pay, as the card list shows them. */
    private static List<Map<String, Object>> cards() {
        List<Map<String, Object>> cards = new ArrayList<>();
        for (String number : server == null ? new ArrayList<String>() : server.boundCards()) {
            cards.add(map("bankName", "Bank card", "tailNo", number.substring(number.length() - 4),
                    "icon", server.baseUrl() + "img/bank-" + number.charAt(0) + ".png"));
        }
        return cards;
    }

    public static synchronized void addCashTicket(double amount, String comment, long endTime) {
        Map<String, Object> ticket = new LinkedHashMap<>();
        ticket.put("amount", amount);
        ticket.put("comment", comment);
        ticket.put("endtime", endTime);
        ticket.put("status", endTime * 1000L > System.currentTimeMillis() ? 1 : 2);
        tickets.add(ticket);
    }

    /** A charge is paid when its pay order is (a test's own markPaid): its amount then goes to the balance, once. */
    private static void settle() {
        for (Map.Entry<String, Map<String, Object>> charge : charges.entrySet()) {
            if (server.order(charge.getKey()).paid && !paidCharges.contains(charge.getKey())) {
                paidCharges.add(charge.getKey());
                balance = balance.add(new BigDecimal((String) charge.getValue().get("amount")));
            }
        }
    }

    public static synchronized List<String> chargeTradeNumbers() {
        return new ArrayList<>(charges.keySet());
    }

    /** Answers one request: path as "/api/wallet/...", params the decoded form fields. Null for a path it does not serve. */
    public static synchronized String handle(String path, Map<String, String> params) {
        settle();
        switch (path) {
            case "/api/wallet/walletmain":
                return data(home());
            case "/api/wallet/bindcardstart":
                return bindCardStart();
            case "/api/wallet/bindcardfinish":
                return data(map("bankCardInfo", null));
            case "/api/wallet/bankcard":
                return data(map("cardList", cards(), "invalidCardList", new ArrayList<>()));
            case "/api/wallet/cashticket":
                return cashTickets(params);
            case "/api/wallet/balanceinfo":
                return data(map("balance", balance.toPlainString()));
            case "/api/wallet/creditlist":
                return creditList(params);
            case "/api/wallet/creditdetail":
                return creditDetail(params);
            case "/api/wallet/prewithdraw": {
                List<Map<String, Object>> cards = cards();
                return data(map("amount", balance.floatValue(), "fee", 0f, "bankName", cards.isEmpty() ? ""
                        : cards.get(0).get("bankName"), "cardNo", cards.isEmpty() ? "" : "**** " + cards.get(0).get("tailNo")));
            }
            case "/api/wallet/withdraw":
                return withdraw(params);
            case "/api/wallet/withdrawlist":
                return withdrawList(params);
            case "/api/wallet/withdrawdetail":
                return withdrawDetail(params);
            case "/api/wallet/precharge":
                return data(map("prechargeId", "pre-" + (charges.size() + 1), "prechargeToken", "token-" + (charges.size() + 1)));
            case "/api/wallet/charge":
                return charge(params);
            case "/api/wallet/chargeresult":
                return chargeResult(params);
            case "/api/wallet/paypass":
                return data(map("data", map("code", hasPassword(), "success", noPassOpened ? "On, up to " + noPassQuota : "Off",
                        "options", "")));
            case "/api/wallet/my/nopasspay":
                return data(map("first", map("text", "No-password pay: " + (noPassOpened ? "on" : "off"), "enabled", true),
                        "second", map("text", "WeChat no-password pay", "enabled", false)));
            case "/api/wallet/enter-nopasspay-verify":
                return data(map("token", "verify-" + System.nanoTime()));
            case "/api/wallet/set-nopass-verify":
                return setNoPassVerify(params);
            case "/api/wallet/setnopasspay":
                return setNoPass(params);
            case "/api/wallet/userfeedback":
                return data(map("result", true));
            default:
                return null;
        }
    }

    /** A bind is an order of nothing in the quick pay; its token is what the quick pay's screen takes as "orderInfo". */
    private static String bindCardStart() {
        PayStubServer.Order order = server.placeOrder(0, "Bind a bank card");
        String orderInfo = GSON.toJson(map("tradeno", order.tradeNo, "pay_token", order.payToken));
        return data(map("payToken", java.util.Base64.getEncoder().encodeToString(orderInfo.getBytes(java.nio.charset.StandardCharsets.UTF_8))));
    }

    private static Map<String, Object> home() {
        List<Map<String, Object>> cards = cards();
        Map<String, Object> home = new LinkedHashMap<>();
        home.put("bannerInfo", server == null ? null : java.util.Collections.singletonList(
                map("bannerImage", server.baseUrl() + "img/wallet-banner.png", "linkUrl", ROUTE + "/voucher")));
        home.put("userInfo", map("nickName", "Wallet user", "imageUrl", server == null ? null : server.baseUrl() + "img/avatar.png",
                "ifBindMobile", true, "mobile", "13800000000",
                "ifHasPassword", hasPassword(), "realnameInfo", map("desc", cards.isEmpty() ? "Not verified" : "Verified",
                        "verified", !cards.isEmpty())));
        home.put("assetInfo", map("cardInfo", map("title", "Bank cards", "count", cards.size()),
                "ticketInfo", map("title", "Balance " + balance.setScale(2).toPlainString(), "url", ROUTE + "/balance")));
        home.put("settingInfo", map("settingTitle", "Pay settings", "settingDesc", hasPassword() ? "" : "Set a pay password",
                "settingRed", !hasPassword()));
        List<Map<String, Object>> services = new ArrayList<>();
        services.add(map("svcName", "Top up", "svcUrl", ROUTE + "/voucher"));
        services.add(map("svcName", "Withdraw", "svcRecDesc", "¥" + balance.setScale(2).toPlainString(), "svcUrl", ROUTE + "/withdraw"));
        services.add(map("svcName", "Cash tickets", "svcRecDesc", tickets.size() + "", "svcUrl", ROUTE + "/cashticket"));
        services.add(map("svcName", "Withdrawals", "svcUrl", ROUTE + "/withdrawlist"));
        services.add(map("svcName", "No-password pay", "svcUrl", ROUTE + "/paymanager"));
        home.put("serviceInfo", services);
        return home;
    }

    private static String cashTickets(Map<String, String> params) {
        int offset = intParam(params, "offset", 0);
        int limit = intParam(params, "limit", 10);
        List<Map<String, Object>> page = new ArrayList<>();
        for (int i = offset; i < tickets.size() && i < offset + limit; i++) {
            page.add(tickets.get(i));
        }
        return data(map("title", "Cash tickets", "headerText", tickets.size() + " cash tickets", "paging",
                map("offset", offset + page.size(), "total", tickets.size()), "cashTickets", page,
                "emptyText", "No cash ticket"));
    }

    private static String creditList(Map<String, String> params) {
        // The wallet's credit records are its top-ups and withdrawals, newest first; pageInfo.timestamp is the next offset.
        List<Map<String, Object>> all = new ArrayList<>();
        for (String tradeNo : paidCharges) {
            Map<String, Object> c = charges.get(tradeNo);
            all.add(0, map("level", 1, "direction", 1, "timestamp", c.get("objId"), "rank", 1, "title", "Top up",
                    "amount", "+" + c.get("amount"), "time", c.get("time")));
        }
        for (Map<String, Object> w : withdrawals) {
            all.add(0, map("level", 1, "direction", 2, "timestamp", w.get("objId"), "rank", 2, "title", "Withdraw",
                    "amount", "-" + w.get("amount"), "time", w.get("time")));
        }
        int offset = intParam(params, "offset", 0);
        List<Map<String, Object>> page = all.subList(Math.min(offset, all.size()), Math.min(offset + 20, all.size()));
        return data(map("items", page, "pageInfo", map("count", all.size() - offset - page.size(), "timestamp",
                offset + page.size()), "message", all.isEmpty() ? "No balance record" : null));
    }

    private static String creditDetail(Map<String, String> params) {
        String objId = param(params, "objId");
        for (Map<String, Object> w : withdrawals) {
            if (String.valueOf(w.get("objId")).equals(objId)) {
                return data(map("title", "Withdraw", "items", detailItems("Withdraw", (String) w.get("amount"), (String) w.get("time")),
                        "balanceTip", "Balance ¥" + balance.setScale(2).toPlainString()));
            }
        }
        for (Map<String, Object> c : charges.values()) {
            if (String.valueOf(c.get("objId")).equals(objId)) {
                return data(map("title", "Top up", "items", detailItems("Top up", (String) c.get("amount"), (String) c.get("time")),
                        "balanceTip", "Balance ¥" + balance.setScale(2).toPlainString()));
            }
        }
        return error(404, "No such record");
    }

    private static List<Map<String, Object>> detailItems(String type, String amount, String time) {
        List<Map<String, Object>> items = new ArrayList<>();
        items.add(map("key", "Type", "value", type, "highlightType", 0));
        items.add(map("key", "Amount", "value", "¥" + amount, "highlightType", 1));
        items.add(map("key", "Time", "value", time, "highlightType", 0));
        return items;
    }

    private static String withdraw(Map<String, String> params) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(param(params, "withdrawAmount").trim());
        } catch (RuntimeException e) {
            return error(400, "Invalid amount");
        }
        if (amount.signum() <= 0) {
            return error(400, "Invalid amount");
        }
        if (amount.compareTo(balance) > 0) {
            return error(400, "The amount is over your balance");
        }
        balance = balance.subtract(amount);
        List<Map<String, Object>> cards = cards();
        Map<String, Object> record = map("objId", 1000L + withdrawals.size(), "amount", amount.setScale(2).toPlainString(),
                "time", String.valueOf(System.currentTimeMillis() / 1000L), "card", cards.isEmpty() ? "" : cards.get(0).get("tailNo"));
        withdrawals.add(record);
        return data(map("objId", record.get("objId")));
    }

    private static String withdrawList(Map<String, String> params) {
        int offset = intParam(params, "offset", 0);
        List<Map<String, Object>> records = new ArrayList<>();
        for (int i = withdrawals.size() - 1 - offset; i >= 0 && records.size() < 20; i--) {
            Map<String, Object> w = withdrawals.get(i);
            records.add(map("statusCode", 0, "statusText", "Processing", "type", "Withdraw to card " + w.get("card"),
                    "income", "¥" + w.get("amount"), "time", w.get("time"), "objId", w.get("objId")));
        }
        return data(map("pageInfo", map("count", withdrawals.size() - offset - records.size(), "timestamp", offset + records.size()),
                "records", records, "emptyMessage", withdrawals.isEmpty() ? "No withdrawal yet" : null));
    }

    private static String withdrawDetail(Map<String, String> params) {
        String objId = param(params, "objId");
        for (Map<String, Object> w : withdrawals) {
            if (String.valueOf(w.get("objId")).equals(objId)) {
                List<Map<String, Object>> steps = new ArrayList<>();
                steps.add(map("title", "Submitted", "time", w.get("time"), "statusText", "Done"));
                steps.add(map("title", "Bank processing", "statusText", "Processing"));
                return data(map("summary", map("title", "Withdraw amount", "value", "¥" + w.get("amount"), "status", 1,
                        "steps", steps), "withdrawinfoList", new ArrayList<>()));
            }
        }
        return error(404, "No such withdrawal");
    }

    private static String charge(Map<String, String> params) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(param(params, "chargeAmount").trim());
        } catch (RuntimeException e) {
            return error(400, "Invalid amount");
        }
        if (amount.signum() <= 0) {
            return error(400, "Invalid amount");
        }
        int n = charges.size() + 1;
        // a top-up is a pay order: its trade number and pay token are what the voucher hands to the cashier
        PayStubServer.Order order = server.placeOrder(amount.doubleValue(), "Wallet top-up");
        Map<String, Object> charge = map("tradeNo", order.tradeNo, "orderId", order.payToken, "outNo", "out-" + n,
                "amount", amount.setScale(2).toPlainString(), "objId", 2000L + n, "time", String.valueOf(System.currentTimeMillis() / 1000L));
        charges.put(order.tradeNo, charge);
        return data(map("tradeNo", order.tradeNo, "orderId", order.payToken, "outNo", charge.get("outNo"),
                "payUrl", "pay-token-" + n));
    }

    private static String chargeResult(Map<String, String> params) {
        String tradeNo = param(params, "tradeNo");
        Map<String, Object> charge = charges.get(tradeNo);
        if (charge == null) {
            return error(404, "No such order");
        }
        boolean paid = paidCharges.contains(tradeNo);
        List<Map<String, Object>> content = new ArrayList<>();
        content.add(map("amount", Float.parseFloat((String) charge.get("amount")), "description", "Top up"));
        return data(map("success", paid, "title", paid ? "Top-up succeeded" : "Top-up not paid",
                "failDesc", paid ? null : "The order has not been paid", "content", content));
    }

    private static String setNoPassVerify(Map<String, String> params) {
        if (!hasPassword() || !server.payPassword().equals(param(params, "paypass"))) {
            return error(120020, "Wrong pay password");
        }
        List<Integer> options = new ArrayList<>();
        options.add(200);
        options.add(300);
        options.add(500);
        options.add(800);
        return data(map("enabled", true, "noPassOpened", noPassOpened, "quota", noPassQuota, "quotaOptions", options,
                "quotaDesc", map("prefix", "Pay up to ¥", "suffix", " without a password"), "closedDesc", "No-password pay is off"));
    }

    private static String setNoPass(Map<String, String> params) {
        int operateType = intParam(params, "operateType", 0);
        if (operateType == 3) {
            noPassOpened = false;
        } else if (operateType == 1 || operateType == 2) {
            noPassOpened = true;
            noPassQuota = intParam(params, "quota", noPassQuota);
        } else {
            return error(400, "Unknown operation");
        }
        return data(map("result", true));
    }

    private static String param(Map<String, String> params, String key) {
        String value = params.get(key);
        return value == null ? "" : value;
    }

    private static int intParam(Map<String, String> params, String key, int fallback) {
        try {
            return Integer.parseInt(param(params, key));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    private static String data(Object data) {
        return GSON.toJson(map("data", data));
    }

    private static String error(int code, String message) {
        return GSON.toJson(map("error", map("code", code, "message", message, "type", "wallet", "level", 1)));
    }
}
