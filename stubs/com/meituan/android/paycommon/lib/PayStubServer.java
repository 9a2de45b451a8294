/*
 * Stand-in for the pay server the pay, cashier and wallet code posts to (https://payments.example:
 * /api/mpm/* pay passwords, /api/wallet/* wallet and WeChat no-password pay, /cashier/* the
 * cashier, /quickpay/* the bank-card pay). A local StandInServer (127.0.0.1, a free port) that
 * answers each form POST from the request and what it keeps in memory (the pay password,
 * SMS codes, bound cards, orders), in the pay
 * envelope {"data": ...} or {"error": {code, message, level}}. No payment ever succeeds here: every
 * order stays unpaid unless a test's own call marks it paid ({@link #markPaid}). The /api/wallet/*
 * wallet screens are answered by WalletStandIn, the /cashier/* and /paycode/* ones by CashierStandIn. The app reaches it through its debug forward rules.
 */
package com.meituan.android.paycommon.lib;

import com.google.gson.Gson;
import com.meituan.android.common.standin.StandInServer;
import com.meituan.android.wallet.WalletStandIn;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Every piece of state (the pay password, the SMS code, cards, orders, the no-password switches)
 * sits in one instance's fields for a single implied user, so all clients share it and it is gone
 * once the server stops. start() also resets WalletStandIn and gives it this instance, so the
 * wallet answers read the server started last.
 */
public final class PayStubServer extends StandInServer {

    /** The pay API host the pay code builds its addresses on. */
    public static final String PAY_HOST = "https://payments.example";
    /** The pay web pages (password reset and the like). */
    public static final String WALLET_WEB_HOST = "https://wallet.example";

    private static final Gson GSON = new Gson();
    /** The card-scan model archive the camera screen downloads (the stand-in scanner needs none). */
    private static final String CARD_MODEL_PATH = "/cashier/cardnofile.zip";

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

    private final Map<String, Order> orders = Collections.synchronizedMap(new LinkedHashMap<String, Order>());
    private volatile String payPassword;
    private volatile String smsCode;
    private volatile int smsCounter;
    private volatile int orderCounter;
    private volatile boolean wxNoPassEnabled;
    private final List<String> cards = new CopyOnWriteArrayList<>();
    /** The card number entered for an order, by trade number, until its holder form is sent. */
    private final Map<String, String> pendingCards = new java.util.concurrent.ConcurrentHashMap<>();
    private volatile boolean noPasswordPay;
    /** The largest amount the no-password pay takes. */
    private static final double NO_PASSWORD_LIMIT = 200;

    public static PayStubServer start() {
        WalletStandIn.reset();
        return WalletStandIn.server = start(new PayStubServer());
    }

    /** Points the pay API and the pay web pages at this server. */
    public Set<String> forwardRules() {
        Set<String> rules = new LinkedHashSet<>();
        rules.add(PAY_HOST + "/=>" + baseUrl());
        rules.add(WALLET_WEB_HOST + "/=>" + baseUrl());
        return rules;
    }

    /** The requests but the pictures, with the form fields of body and query. */
    public List<Received> received() {
        List<Received> result = new ArrayList<>();
        for (StandInServer.Received request : received("/")) {
            if (!request.path.startsWith("/img/")) {
                result.add(new Received(request.path, form(request)));
            }
        }
        return result;
    }

    private static Map<String, String> form(StandInServer.Received request) {
        Map<String, String> form = parseForm(request.bodyText());
        request.query.forEach(form::putIfAbsent);
        return form;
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

    /** The card numbers bound through the quick pay. */
    public List<String> boundCards() {
        return cards;
    }

    public void bindCard(String cardNumber) {
        cards.add(cardNumber);
    }

    /** Turns the small-amount no-password pay of the quick pay on or off (off at start). */
    public void setNoPasswordPay(boolean enabled) {
        noPasswordPay = enabled;
    }

    public void setWxNoPassEnabled(boolean enabled) {
        wxNoPassEnabled = enabled;
    }

    public boolean wxNoPassEnabled() {
        return wxNoPassEnabled;
    }

    // ---- serving

    @Override
    protected void answer(HttpExchange exchange, StandInServer.Received request) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/img/")) {
            // Pictures are not real: each /img/ path gets a placeholder PNG seeded by the path's
            // hash code, so the same path always gives the same image.
            send(exchange, "image/png", com.sankuai.topstar.stubs.HotelApiServer.placeholderPng(path.hashCode()));
            return;
        }
        Map<String, String> form = form(request);
        if (path.startsWith("/platform/webview")) {
            send(exchange, "text/html;charset=utf-8", webPage(path, form).getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (CARD_MODEL_PATH.equals(path)) {
            send(exchange, "application/zip", cardModelZip());
            return;
        }
        String body;
        try {
            body = answer(path, form);
        } catch (RuntimeException e) {
            body = error(500, String.valueOf(e.getMessage()), 1);
        }
        respond(exchange, body == null ? 404 : 200, body == null ? error(404, "no such pay api: " + path, 1) : body);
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
                // No SMS is sent; the code comes from a counter, so the first is 379721, the
                // second 759442 and the third 139163 (1139163 mod 1000000). A test reads it with
                // lastSmsCode(). /quickpay/smscode shares this code, and each new request replaces
                // the previous one.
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
            case "/cashier/CardnoFile":
                return data(Collections.singletonMap("cardno_file", baseUrl() + CARD_MODEL_PATH.substring(1)));
            // the bank-card pay: each answer names the next step and its path
            case "/quickpay/startpay": {
                Order order = quickPayOrder(form);
                if (order == null) {
                    return error(2001, "No such order", 2);
                }
                if (order.paid) {
                    return data(Collections.singletonMap("is_payed", true));
                }
                if (cards.isEmpty() || order.amount == 0) {
                    // a new card (none yet, or a bind order of nothing): a user with a pay password confirms it first, a new user fills the form
                    return data(payPassword == null ? cardNumberForm(null) : verifyToBindCard());
                }
                return data(payStep(order));
            }
            case "/quickpay/cardform":
                return data(cardNumberForm(form.get("bank_type")));
            case "/quickpay/cardno": {
                Order order = quickPayOrder(form);
                String card = form.get("bankcard_no");
                if (order == null) {
                    return error(2001, "No such order", 2);
                }
                // The number is checked only for its length of 12 to 19 digits; no checksum is run
                // and no bank is asked.
                if (card == null || !card.matches("\\d{12,19}")) {
                    return error(1006, "The card number is wrong", 3);
                }
                pendingCards.put(order.tradeNo, card);
                return data(holderForm(card));
            }
            case "/quickpay/cardbin": {
                // Only the first digit picks the card kind: 4 gives VISA, 5 MasterCard and 6
                // UnionPay, and any other digit, including a missing cardbin (read as "null"), is
                // refused.
                String bin = String.valueOf(form.get("cardbin"));
                String name = bin.startsWith("4") ? "VISA credit card" : bin.startsWith("5") ? "MasterCard credit card"
                        : bin.startsWith("6") ? "UnionPay debit card" : null;
                return name == null ? error(118050, "This card is not supported", 3)
                        : data(Collections.singletonMap("name", name));
            }
            case "/quickpay/smscode": {
                String phone = form.get("phone");
                if (phone == null || !phone.matches("\\d{11}")) {
                    return error(1005, "Enter the phone number first", 3);
                }
                smsCode = String.format("%06d", (++smsCounter * 379721) % 1000000);
                return data(Collections.singletonMap("sms_message", "The code was sent to " + phone));
            }
            case "/quickpay/bindcard": {
                Order order = quickPayOrder(form);
                if (order == null) {
                    return error(2001, "No such order", 2);
                }
                String card = pendingCards.get(order.tradeNo);
                if (card == null) {
                    return error(1006, "Enter the card number first", 3);
                }
                // Only the SMS code is checked here. The holder's name, ID and phone in the form
                // are never read, and the code is not tied to the phone it was asked for.
                if (smsCode == null || !smsCode.equals(form.get("sms_code"))) {
                    return error(1002, "The SMS code is wrong", 3);
                }
                cards.add(card);
                // the password was confirmed before the card was added; a new user sets one now;
                // an order of nothing (adding a card from the wallet) ends with the card added
                if (payPassword == null) {
                    return data(payStep(order));
                }
                return order.amount > 0 ? payResult(order) : data(Collections.singletonMap("bindcard_message",
                        "The card ending " + card.substring(card.length() - 4) + " is added"));
            }
            case "/quickpay/setpassword": {
                String first = form.get("pay_password1");
                if (first == null || !first.matches("\\d{6}") || !first.equals(form.get("pay_password2"))) {
                    return error(1004, "The pay password must be six digits, twice the same", 3);
                }
                payPassword = first;
                Order order = quickPayOrder(form);
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("is_payed", order != null && order.paid);
                result.put("is_binded", !cards.isEmpty());
                return data(result);
            }
            case "/quickpay/verifypassword": {
                if (payPassword == null || !payPassword.equals(form.get("pay_password"))) {
                    return error(120021, "The pay password is wrong", 3);
                }
                Order order = quickPayOrder(form);
                return cards.isEmpty() || order != null && order.amount == 0 ? data(bankList()) : payResult(order);
            }
            case "/quickpay/nopasswordpay":
                // Only the switch is checked here. The 200 limit decides just whether payStep
                // offers this step, and even with the switch on, the answer is still "not paid"
                // unless a test called markPaid.
                return noPasswordPay ? payResult(quickPayOrder(form)) : error(1007, "No-password pay is off", 2);
            default:
                if (path.startsWith("/cashier/") || path.startsWith("/paycode/")) {
                    return com.meituan.android.cashier.CashierStandIn.handle(this, path, form);
                }
                if (path.startsWith("/api/wallet/")) {
                    return WalletStandIn.handle(path, form);
                }
                return null;
        }
    }

    private Order quickPayOrder(Map<String, String> form) {
        Order order = orders.get(form.get("tradeno"));
        return order != null && order.payToken.equals(form.get("pay_token")) ? order : null;
    }

    /** Paid only when a test marked the order paid; else the payment is refused. */
    private static String payResult(Order order) {
        if (order == null) {
            return error(2001, "No such order", 2);
        }
        return order.paid ? data(Collections.singletonMap("is_payed", true))
                : error(500202, "The payment was not made", 2);
    }

    /** After the card: set a pay password first, else confirm without one, else ask for it. */
    private Map<String, Object> payStep(Order order) {
        Map<String, Object> step = new LinkedHashMap<>();
        if (payPassword == null) {
            Map<String, Object> set = new LinkedHashMap<>();
            set.put("page_title", "Set the pay password");
            set.put("page1_tip", Collections.singletonMap("main", "Set a six-digit pay password"));
            Map<String, Object> second = new LinkedHashMap<>();
            second.put("main", "Enter it again");
            second.put("submit_url", "/quickpay/setpassword");
            set.put("page2_tip", second);
            set.put("cancel_alert", Collections.singletonMap("cancel_tip", "Leave without a pay password?"));
            step.put("set_pay_password", set);
        } else if (noPasswordPay && order.amount <= NO_PASSWORD_LIMIT) {
            Map<String, Object> confirm = new LinkedHashMap<>();
            confirm.put("pay_title", "Pay without the password");
            confirm.put("pay_tip", String.format("Pay %.2f for %s", order.amount, order.name));
            confirm.put("checkbox_tip", "Do not ask again");
            confirm.put("confirm_button", "Pay");
            step.put("nopasswordpay", confirm);
            step.put("submit_url", "/quickpay/nopasswordpay");
        } else {
            Map<String, Object> verify = new LinkedHashMap<>();
            verify.put("page_title", "Pay");
            verify.put("page_tip", String.format("Enter the pay password to pay %.2f", order.amount));
            verify.put("submit_url", "/quickpay/verifypassword");
            step.put("verify_pay_password", verify);
        }
        return step;
    }

    private static Map<String, Object> verifyToBindCard() {
        Map<String, Object> verify = new LinkedHashMap<>();
        verify.put("page_title", "Add a card");
        verify.put("page_tip", "Enter the pay password to add a card");
        verify.put("submit_url", "/quickpay/verifypassword");
        verify.put("cancel_text", "Stop adding the card?");
        return Collections.singletonMap("verify_password_bindcard", verify);
    }

    private static Map<String, Object> bankList() {
        Map<String, Object> banks = new LinkedHashMap<>();
        banks.put("credit", java.util.Arrays.asList(bank("Harbor Bank", "harbor", "H", 1), bank("Stone Bank", "stone", "S", 0)));
        banks.put("debit", java.util.Arrays.asList(bank("River Bank", "river", "R", 1)));
        Map<String, Object> step = new LinkedHashMap<>();
        step.put("page_title", "Choose the card's bank");
        step.put("submit_url", "/quickpay/cardform");
        step.put("banklist", banks);
        return step;
    }

    private static Map<String, Object> bank(String name, String type, String initial, int status) {
        Map<String, Object> bank = new LinkedHashMap<>();
        bank.put("name", name);
        bank.put("bank_type", type);
        bank.put("character", initial);
        bank.put("status", status);
        bank.put("pay_type", "quickbank");
        bank.put("h", 50000);
        return bank;
    }

    /** The first card page: the card number (looked up by its first six digits, or scanned). */
    private static Map<String, Object> cardNumberForm(String bankType) {
        Map<String, Object> cardNo = factor("bankcard_no", 1, "Card number");
        cardNo.put("cardbin_url", "/quickpay/cardbin");
        Map<String, Object> bank = factor("bank_type", 1, "Bank");
        bank.put("factor_value", bankType);
        bank.put("factor_readonly", true);
        Map<String, Object> form = new LinkedHashMap<>();
        form.put("page_title", "Add the card");
        form.put("submit_url", "/quickpay/cardno");
        form.put("submit_text", "Next");
        form.put("is_scancard_available", true);
        form.put("l", Collections.singletonList(bankType == null ? Collections.singletonList(cardNo)
                : java.util.Arrays.asList(bank, cardNo)));
        return form;
    }

    /** The second card page: the holder and the SMS code sent to the holder's phone. */
    private static Map<String, Object> holderForm(String card) {
        Map<String, Object> idCard = new LinkedHashMap<>();
        idCard.put("factor_display", Collections.singletonMap("factor_name", "ID card"));
        idCard.put("option_value", 1);
        Map<String, Object> passport = new LinkedHashMap<>();
        passport.put("factor_display", Collections.singletonMap("factor_name", "Passport"));
        passport.put("option_value", 2);
        Map<String, Object> identityType = factor("identity_type", 2, "ID type");
        identityType.put("g", java.util.Arrays.asList(idCard, passport));
        identityType.put("option_key", "1");
        Map<String, Object> cardNo = factor("bankcard_no", 1, "Card number");
        cardNo.put("factor_value", card);
        cardNo.put("factor_readonly", true);
        Map<String, Object> sms = factor("sms_code", 3, "SMS code");
        sms.put("smscode_url", "/quickpay/smscode");
        Map<String, Object> form = new LinkedHashMap<>();
        form.put("page_title", "The card's holder");
        form.put("submit_url", "/quickpay/bindcard");
        form.put("submit_text", "Add the card");
        form.put("l", java.util.Arrays.asList(java.util.Arrays.asList(cardNo, factor("name", 1, "Name"), identityType,
                factor("identity_no", 1, "ID number"), factor("phone", 1, "Phone")), Collections.singletonList(sms)));
        return form;
    }

    private static Map<String, Object> factor(String key, int type, String name) {
        Map<String, Object> factor = new LinkedHashMap<>();
        factor.put("factor_key", key);
        factor.put("factor_type", type);
        factor.put("factor_display", Collections.singletonMap("factor_name", name));
        return factor;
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

    private static void send(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        respond(exchange, 200, bytes);
    }

    /**
     * The pay web pages: the password-reset check (its link is the address the app watches for a
     * passed check) and the page that link opens.
     */
    private static String webPage(String path, Map<String, String> form) {
        if (path.equals("/platform/webview/ok")) {
            return "<html><body><p>Checked. Set the new pay password in the app.</p></body></html>";
        }
        String method;
        try {
            // The identity check passes for any request whose content field parses as JSON; the
            // page only repeats its method value, and nothing is verified.
            method = String.valueOf(GSON.fromJson(form.get("content"), Map.class).get("method"));
        } catch (RuntimeException e) {
            return "<html><body><p>This page needs the app's request.</p></body></html>";
        }
        return "<html><body><h3>Confirm it is you</h3><p>The check for " + method + " passed.</p>"
                + "<a href=\"" + WALLET_WEB_HOST + "/platform/webview/ok?method=" + method + "&status=0\">Go on</a></body></html>";
    }

    private static byte[] cardModelZip() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("data/model.txt"));
            zip.write("card-scan model of the stand-in: it recognises no card\n".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }
}
