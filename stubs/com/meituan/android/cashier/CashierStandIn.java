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
    private static final String[][] PAY_TYPES = {{"quickbank", "Bank card"}, {"alipaywap", "Alipay web"},
            {"wxpay", "WeChat Pay"}, {"cardpay", "Another bank card"}};
    /** Orders up to this amount are offered flash pay. */
    private static final double FLASH_PAY_LIMIT = 100;
    /** The banks the card bin lookup knows, by the first digits of the card number. */
    private static final String[][] BANKS = {{"622202", "Industrial Bank of the Lake"}, {"622848", "Farmers' Bank"}};

    /** One pay code session (its query token): the pay type chosen and the order a shop made from it. */
    private static final class PayCode {
        String payType = PAY_TYPES[0][0];
        String code;
        PayStubServer.Order order;
    }

    private static PayStubServer owner;
    private static final Map<String, PayCode> payCodes = new HashMap<>();
    private static int counter;
    private static String smsCode;

    private CashierStandIn() {
    }

    /** The answer to a /cashier/* or /paycode/* request, or null when the path is not one of them. */
    public static synchronized String handle(PayStubServer server, String path, Map<String, String> form) {
        if (owner != server) {
            // a new server run starts with no pay codes
            owner = server;
            payCodes.clear();
            smsCode = null;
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
                    return data(orderInfo(server, order));
                }
                Map<String, Object> response = new LinkedHashMap<>();
                if (order.amount <= FLASH_PAY_LIMIT) {
                    // a small order is offered flash pay: the bank card pays it without a cashier
                    Map<String, Object> guide = new LinkedHashMap<>();
                    guide.put("current_page", page("Flash pay", "Bank card", "Paying " + order.amount, 1));
                    guide.put("next_page", page("Flash pay", "Waiting for the bank", "", 2));
                    response.put("cashier_type", "flashpay");
                    response.put("cashier_info", Collections.singletonMap("flashpay", guide));
                } else {
                    response.put("cashier_type", "traditionpay");
                    response.put("cashier_info", Collections.singletonMap("traditionpay", orderInfo(server, order)));
                }
                return data(response);
            }
            case "/cashier/flashpay": {
                PayStubServer.Order order = order(server, form);
                if (order == null) {
                    return error(2001, "No such order", 2);
                }
                // the bank's answer: paid only when a test marked the order paid; else no next page
                Map<String, Object> guide = new LinkedHashMap<>();
                guide.put("is_payed", order.paid);
                guide.put("current_page", order.paid ? page("Flash pay", "Paid", "", 3)
                        : page("Flash pay", "The bank did not confirm the payment", "Choose another way to pay", 4));
                return data(guide);
            }
            case "/cashier/closeflashpay":
                return order(server, form) == null ? error(2001, "No such order", 2) : data(Collections.singletonMap("closed", true));
            case "/cashier/directpay": {
                PayStubServer.Order order = order(server, form);
                if (order == null) {
                    return error(2001, "No such order", 2);
                }
                if (order.paid) {
                    return error(2002, "The order is paid already", 2);
                }
                if (server.payPassword() != null && !"alipaywap".equals(form.get("pay_type"))) {
                    // a user with a pay password confirms a card payment with it
                    if (form.get("pay_password") == null) {
                        return data(Collections.singletonMap("verify_pay_password",
                                Collections.singletonMap("page_title", "Enter your pay password")));
                    }
                    if (!server.payPassword().equals(form.get("pay_password"))) {
                        return error(120020, "The pay password is wrong", 1);
                    }
                }
                order.submittedPayType = form.get("pay_type");
                // the chosen channel gets what it pays with; the order stays unpaid
                Map<String, Object> result = new LinkedHashMap<>();
                // a card typed in on the card page is paid as a bank card
                String payType = "cardpay".equals(order.submittedPayType) ? "quickbank" : order.submittedPayType;
                result.put("pay_type", payType);
                result.put("url", payUrl(server, order, payType));
                return data(result);
            }
            case "/cashier/cashticketlist": {
                PayStubServer.Order order = order(server, form);
                if (order == null) {
                    return error(2001, "No such order", 2);
                }
                return data(cashTickets(order));
            }
            case "/cashier/smscode":
                // a code goes to the user's phone (kept for the test that reads it)
                smsCode = String.format("%06d", (++counter * 7919) % 1000000);
                return data(Collections.singletonMap("text", "A code was sent to your phone"));
            case "/cashier/cardbinpageinfo": {
                PayStubServer.Order order = order(server, form);
                if (order == null) {
                    return error(2001, "No such order", 2);
                }
                Map<String, Object> display = new LinkedHashMap<>();
                display.put("factor_name", "Card number");
                display.put("factor_tip", "The number on the front of the card");
                Map<String, Object> cardNumber = new LinkedHashMap<>();
                cardNumber.put("factor_key", "bankcard_no");
                cardNumber.put("factor_type", 1);
                cardNumber.put("factor_display", display);
                Map<String, Object> page = new LinkedHashMap<>();
                page.put("page_title", "Pay by card");
                page.put("page_tip", "Pay " + form.get("out_money") + " with a debit or credit card");
                page.put("is_scancard_available", false);
                page.put("pageGroups", Collections.singletonList(Collections.singletonList(cardNumber)));
                return data(page);
            }
            case "/cashier/cardbin": {
                for (String[] bank : BANKS) {
                    if (bank[0].equals(form.get("cardbin"))) {
                        Map<String, Object> pair = new LinkedHashMap<>();
                        pair.put("primaryText", bank[1]);
                        return data(pair);
                    }
                }
                return error(118050, "This card is not supported", 1);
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
                    // the shop's order, for the user to confirm before it is paid
                    Map<String, Object> detail = new LinkedHashMap<>();
                    detail.put("subject", order.name);
                    detail.put("page_title", "Confirm the order");
                    detail.put("needpay_amount", Collections.singletonMap("message", String.valueOf(order.amount)));
                    detail.put("pay_type", Collections.singletonMap("message", payTypeName(payCode.payType)));
                    detail.put("button_txt", "Pay");
                    result.put("order_detail", detail);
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
        return server.baseUrl() + "cashier/page/" + order.tradeNo + "?pay_type=" + payType;
    }

    private static String payTypeName(String payType) {
        for (String[] known : PAY_TYPES) {
            if (known[0].equals(payType)) {
                return known[1];
            }
        }
        return payType;
    }

    private static Map<String, Object> page(String title, String subtitle, String description, int pageType) {
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("title", title);
        page.put("subtitle", subtitle);
        page.put("description", description);
        page.put("pageType", pageType);
        return page;
    }

    /** The last SMS code the cashier had sent, or null. */
    public static synchronized String lastSmsCode() {
        return smsCode;
    }

    private static PayStubServer.Order order(PayStubServer server, Map<String, String> form) {
        PayStubServer.Order order = server.order(form.get("tradeno"));
        return order == null || !order.payToken.equals(form.get("pay_token")) ? null : order;
    }

    /** The order as the cashier shows it: its head, amount, time left and the pay types offered. */
    private static Map<String, Object> orderInfo(PayStubServer server, PayStubServer.Order order) {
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
            // the icon (enabled, greyed) and the most this channel pays at once
            Map<String, Object> icon = new LinkedHashMap<>();
            icon.put("a", server.baseUrl() + "cashier/icon/" + payType[0] + ".png");
            icon.put("b", server.baseUrl() + "cashier/icon/" + payType[0] + "_off.png");
            channel.put("payInfo", icon);
            channel.put("threshold", 50000);
            channel.put("use_cashticket", !"wxpay".equals(payType[0]));
            channel.put("isSelected", channels.isEmpty());
            channels.add(channel);
        }
        info.put("pay_info", channels);
        info.put("cash_ticket_count", cashTicketList(order).size());
        return info;
    }

    /** The user's cash tickets that fit the order: 5% and 10% off its amount, valid for a week. */
    private static List<Map<String, Object>> cashTicketList(PayStubServer.Order order) {
        List<Map<String, Object>> tickets = new ArrayList<>();
        long now = System.currentTimeMillis() / 1000;
        for (int percent : new int[]{5, 10}) {
            Map<String, Object> ticket = new LinkedHashMap<>();
            ticket.put("ticketName", percent + "% off");
            ticket.put("amount", Math.round(order.amount * percent) / 100.0);
            // the start time is what the cashier submits as the ticket's code
            ticket.put("startTime", now + percent);
            ticket.put("endtime", now + 7 * 24 * 3600);
            tickets.add(ticket);
        }
        return tickets;
    }

    private static Map<String, Object> cashTickets(PayStubServer.Order order) {
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("pageIndex", 1);
        page.put("pageCount", 1);
        Map<String, Object> help = new LinkedHashMap<>();
        help.put("page_title", "Cash tickets");
        help.put("help_info", "One ticket per order");
        help.put("cash_ticket", cashTicketList(order));
        help.put("pageInfo", page);
        return help;
    }

    private static Map<String, Object> barcodeInfo(PayStubServer server, String queryToken, PayCode payCode) {
        List<Map<String, Object>> payInfos = new ArrayList<>();
        for (String[] payType : PAY_TYPES) {
            if ("cardpay".equals(payType[0])) {
                continue;
            }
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
        info.put("help_url", server.baseUrl() + "paycode/help");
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
