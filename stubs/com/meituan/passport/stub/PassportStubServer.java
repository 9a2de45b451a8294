/*
 * Stand-in for the sign-in server (not the real service): a local HTTP server on 127.0.0.1 that
 * answers the paths of com.meituan.passport.api.{AccountApi,CaptchaApi,OpenApi} from accounts
 * registered through it and kept in memory. SMS codes and captchas are made up per request and
 * checked; nothing is sent anywhere. A login from another device than the account's earlier ones
 * asks for the risk confirmation (101157, page yoda/verify confirms at once); a mobile held by
 * more than one account logs in with needUnion and is merged by v1/user/union.
 * forwardRules() points the app's passport URLs at it. It serves through StandInServer.
 */
package com.meituan.passport.stub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.meituan.android.common.standin.StandInServer;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

public final class PassportStubServer extends StandInServer {
    /** Wrong passwords in a row after which a login needs the image captcha. */
    static final int CAPTCHA_AFTER = 2;
    /** Wrong passwords in a row after which the account is locked (403). */
    static final int LOCK_AFTER = 5;

    public static final class Account {
        public long id;
        public String username;
        public String mobile;
        String password;
        String token;
        int failures;
        boolean locked;
        /** The device uuids this account has logged in from. */
        final Set<String> devices = new HashSet<>();
    }

    /** A login waiting for its risk confirmation: by user ticket. */
    private static final class Confirmation {
        Account account;
        String device;
        String requestCode;
        String responseCode;
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final AtomicLong ids = new AtomicLong(1000);
    private final Map<Long, Account> accounts = new ConcurrentHashMap<>();
    /** SMS codes by purpose + mobile, e.g. "login:13800000000". */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    /** Captcha text by device uuid. */
    private final Map<String, String> captchas = new ConcurrentHashMap<>();
    /** Bind tickets handed out with 101155, to the account that must bind a mobile. */
    private final Map<String, Long> bindTickets = new ConcurrentHashMap<>();
    private final Map<String, Confirmation> confirmations = new ConcurrentHashMap<>();

    public static PassportStubServer start() {
        return start(new PassportStubServer());
    }

    public Set<String> forwardRules() {
        Set<String> rules = new LinkedHashSet<>();
        rules.add("https://passport.vendor.example/api/=>" + baseUrl() + "passport/");
        rules.add("http://passport.vendor.example/api/=>" + baseUrl() + "passport/");
        rules.add("http://www.vendor.example/account/=>" + baseUrl() + "captcha/");
        rules.add("https://open.vendor.example/=>" + baseUrl() + "open/");
        return rules;
    }

    /** Registers an account the way a sign-up does; a test's own setup may call it. */
    public Account register(String username, String mobile, String password) {
        Account account = new Account();
        account.id = ids.incrementAndGet();
        account.username = username;
        account.mobile = mobile;
        account.password = password;
        accounts.put(account.id, account);
        return account;
    }

    /** The SMS code last "sent" to mobile for purpose login, signup or bind (what the phone shows). */
    public String sentCode(String purpose, String mobile) {
        return codes.get(purpose + ":" + mobile);
    }

    /** The text of the captcha image last served for uuid (what the user reads off the image). */
    public String captchaText(String uuid) {
        return captchas.get(uuid);
    }

    public Account find(String nameOrMobile) {
        for (Account account : accounts.values()) {
            if (nameOrMobile != null && (nameOrMobile.equals(account.username) || nameOrMobile.equals(account.mobile))) {
                return account;
            }
        }
        return null;
    }

    @Override
    protected void answer(HttpExchange exchange, Received request) throws IOException {
        try {
            Map<String, String> params = new HashMap<>(request.query);
            if ("POST".equals(request.method)) {
                params.putAll(parseForm(request.bodyText()));
            }
            String path = request.path;
            if (path.startsWith("/captcha/captcha")) {
                image(exchange, params.get("uuid"));
                return;
            }
            if (path.equals("/yoda/verify")) {
                confirm(exchange, params.get("request_code"), params.get("succCallbackUrl"));
                return;
            }
            Object data = answer(path, params);
            JsonObject root = new JsonObject();
            root.add("data", gson.toJsonTree(data));
            send(exchange, 200, "application/json", gson.toJson(root).getBytes(StandardCharsets.UTF_8));
        } catch (ApiError e) {
            JsonObject error = new JsonObject();
            error.addProperty("code", e.code);
            error.addProperty("message", e.getMessage());
            if (e.extra != null) {
                error.add("extra", e.extra);
            }
            JsonObject root = new JsonObject();
            root.add("error", error);
            send(exchange, 200, "application/json", gson.toJson(root).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 404, "text/plain", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object answer(String path, Map<String, String> p) {
        switch (path) {
            case "/passport/v1/user/login":
                return passwordLogin(p.get("username"), p.get("password"), p.get("captcha"), p.get("uuid"));
            case "/passport/v1/user/mobile/logincode":
                return sendCode("login", p.get("mobile"));
            case "/passport/v1/user/mobile/login":
            case "/passport/v1/user/server/login": {
                checkCode("login", p.get("mobile"), p.get("code"));
                List<Account> holders = withMobile(p.get("mobile"));
                Account byMobile = holders.isEmpty() ? register(null, p.get("mobile"), null) : holders.get(holders.size() - 1);
                checkDevice(byMobile, p.get("uuid"));
                Map<String, Object> user = user(byMobile);
                user.put("needUnion", holders.size() > 1 ? 1 : 0);
                return user;
            }
            case "/passport/v1/user/chinamobile/login": {
                // The carrier's unique id of the one-tap stand-in is the line number.
                if (p.get("accesstoken") == null || p.get("accesstoken").isEmpty()) {
                    throw new ApiError(401, "The carrier token is missing");
                }
                List<Account> holders = withMobile(p.get("uniqueid"));
                Account holder = holders.isEmpty() ? register(null, p.get("uniqueid"), null) : holders.get(holders.size() - 1);
                checkDevice(holder, p.get("uuid"));
                return user(holder);
            }
            case "/passport/v1/user/union": {
                Account owner = tokenOwner(p.get("token"));
                List<Account> others = withMobile(owner.mobile);
                others.remove(owner);
                if (others.isEmpty()) {
                    throw new ApiError(101178, "There is no other account to merge");
                }
                for (Account other : others) {
                    accounts.remove(other.id);
                    if (owner.username == null) {
                        owner.username = other.username;
                    }
                }
                return result(0, 1, null);
            }
            case "/passport/v1/user/verifylogin": {
                Confirmation confirmation = p.get("user_ticket") == null ? null : confirmations.get(p.get("user_ticket"));
                if (confirmation == null || confirmation.responseCode == null
                        || !confirmation.requestCode.equals(p.get("request_code")) || !confirmation.responseCode.equals(p.get("response_code"))) {
                    throw new ApiError(401, "The ticket is no longer valid");
                }
                confirmations.remove(p.get("user_ticket"));
                confirmation.account.devices.add(confirmation.device);
                return user(confirmation.account);
            }
            case "/passport/v1/user/server/logincode": {
                // The user must text this code to damobile; the stand-in takes the text as received.
                sendCode("login", p.get("mobile"));
                Map<String, Object> result = result(0, 1, null);
                result.put("needsmsmo", true);
                result.put("damobile", "10690000");
                result.put("code", codes.get("login:" + p.get("mobile")));
                return result;
            }
            case "/passport/v1/user/token/refresh":
                return result(0, 1, tokenOwner(p.get("token")).token = newToken());
            case "/passport/v1/user/sharelogin":
                return user(tokenOwner(p.get("token")));
            case "/passport/v1/user/sharelogin/info": {
                Map<String, Object> info = user(tokenOwner(p.get("token")));
                info.put("nickname", info.get("username"));
                info.put("available", true);
                return info;
            }
            case "/passport/v1/user/mobile/signupcode":
                if (find(p.get("mobile")) != null) {
                    throw new ApiError(101066, "This number is already registered");
                }
                return sendCode("signup", p.get("mobile"));
            case "/passport/v1/user/mobile/signupcheck":
                checkCode("signup", p.get("mobile"), p.get("code"), false);
                return result(0, 1, null);
            case "/passport/v1/user/mobile/signup":
                checkCode("signup", p.get("mobile"), p.get("code"));
                if (find(p.get("mobile")) != null) {
                    throw new ApiError(101066, "This number is already registered");
                }
                return user(register(null, p.get("mobile"), p.get("password")));
            case "/passport/v1/user/signup":
                if (p.get("username") == null || p.get("username").length() < 2) {
                    throw new ApiError(101017, "The user name is too short");
                }
                if (find(p.get("username")) != null) {
                    throw new ApiError(101018, "This user name is taken");
                }
                checkCaptcha(p.get("uuid"), p.get("captcha"), 101024, 101024);
                return user(register(p.get("username"), null, p.get("password")));
            case "/passport/v1/user/bindmobile/logincode":
                bindTicket(p.get("ticket"));
                return sendCode("bind", p.get("mobile"));
            case "/passport/v1/user/bindmobile/login": {
                Account account = accounts.get(bindTicket(p.get("ticket")));
                checkCode("bind", p.get("mobile"), p.get("code"));
                Account other = find(p.get("mobile"));
                if (other != null && other != account && !"1".equals(p.get("type")) && !"2".equals(p.get("type"))) {
                    throw new ApiError(101055, "This number is bound to another account");
                }
                account.mobile = p.get("mobile");
                bindTickets.remove(p.get("ticket"));
                return user(account);
            }
            case "/open/user/password/reset":
            case "/open/user/password/riskreset": {
                Account account = find(p.get("user"));
                if (account == null) {
                    throw new ApiError(101005, "The user does not exist");
                }
                account.password = p.get("password");
                account.locked = false;
                account.failures = 0;
                return result(0, 1, account.token = newToken());
            }
            default:
                throw new IllegalArgumentException("no such path " + path);
        }
    }

    private Map<String, Object> passwordLogin(String username, String password, String captcha, String uuid) {
        Account account = find(username);
        if (account == null) {
            throw new ApiError(101005, "The user does not exist");
        }
        if (account.locked) {
            JsonObject extra = new JsonObject();
            extra.addProperty("username", account.username != null ? account.username : account.mobile);
            throw new ApiError(403, "The account is locked", extra);
        }
        if (account.password == null) {
            throw new ApiError(101110, "No password is set for this account");
        }
        if (account.failures >= CAPTCHA_AFTER) {
            checkCaptcha(uuid, captcha, 101039, 101040);
        }
        if (!account.password.equals(password)) {
            if (++account.failures >= LOCK_AFTER) {
                account.locked = true;
            }
            throw new ApiError(101050, "Wrong password");
        }
        account.failures = 0;
        if (account.mobile == null) {
            String ticket = newToken();
            bindTickets.put(ticket, account.id);
            JsonObject extra = new JsonObject();
            extra.addProperty("ticket", ticket);
            throw new ApiError(101155, "Please bind a mobile number", extra);
        }
        checkDevice(account, uuid);
        return user(account);
    }

    /** A device seen for the first time on an account with known devices needs the risk confirmation. */
    private void checkDevice(Account account, String uuid) {
        String device = String.valueOf(uuid);
        if (account.devices.isEmpty() || account.devices.contains(device)) {
            account.devices.add(device);
            return;
        }
        Confirmation confirmation = new Confirmation();
        confirmation.account = account;
        confirmation.device = device;
        confirmation.requestCode = newToken();
        String ticket = newToken();
        confirmations.put(ticket, confirmation);
        JsonObject extra = new JsonObject();
        extra.addProperty("jumpUrl", baseUrl() + "yoda/verify");
        extra.addProperty("param", "request_code=" + confirmation.requestCode);
        extra.addProperty("succCallbackUrl", baseUrl() + "yoda/done");
        extra.addProperty("userTicket", ticket);
        throw new ApiError(101157, "Please confirm this login", extra);
    }

    /** The confirmation page: the user confirms, and the page goes on to the callback with both codes. */
    private void confirm(HttpExchange exchange, String requestCode, String callback) throws IOException {
        for (Confirmation confirmation : confirmations.values()) {
            if (confirmation.requestCode.equals(requestCode) && callback != null) {
                confirmation.responseCode = newToken();
                exchange.getResponseHeaders().set("Location", callback + "?request_code=" + requestCode
                        + "&response_code=" + confirmation.responseCode);
                send(exchange, 302, "text/plain", new byte[0]);
                return;
            }
        }
        send(exchange, 404, "text/plain", "no such confirmation".getBytes(StandardCharsets.UTF_8));
    }

    /** The accounts holding mobile, oldest first. */
    private List<Account> withMobile(String mobile) {
        List<Account> holders = new ArrayList<>();
        for (Account account : accounts.values()) {
            if (mobile != null && mobile.equals(account.mobile)) {
                holders.add(account);
            }
        }
        holders.sort((a, b) -> Long.compare(a.id, b.id));
        return holders;
    }

    private void checkCaptcha(String uuid, String captcha, int missingCode, int wrongCode) {
        if (captcha == null || captcha.isEmpty()) {
            throw new ApiError(missingCode, "Please enter the captcha");
        }
        String expected = uuid == null ? null : captchas.remove(uuid);
        if (expected == null || !expected.equalsIgnoreCase(captcha)) {
            throw new ApiError(wrongCode, "Wrong captcha");
        }
    }

    private Map<String, Object> sendCode(String purpose, String mobile) {
        if (mobile == null || !mobile.matches("\\d{11}")) {
            throw new ApiError(101012, "Please enter a valid mobile number");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(purpose + ":" + mobile, code);
        return result(0, 1, null);
    }

    private void checkCode(String purpose, String mobile, String code) {
        checkCode(purpose, mobile, code, true);
    }

    private void checkCode(String purpose, String mobile, String code, boolean consume) {
        String expected = codes.get(purpose + ":" + mobile);
        if (expected == null) {
            throw new ApiError(101094, "Please get a code first");
        }
        if (!expected.equals(code)) {
            throw new ApiError(101093, "Wrong code");
        }
        if (consume) {
            codes.remove(purpose + ":" + mobile);
        }
    }

    private long bindTicket(String ticket) {
        Long id = ticket == null ? null : bindTickets.get(ticket);
        if (id == null) {
            throw new ApiError(401, "The ticket is no longer valid");
        }
        return id;
    }

    private Account tokenOwner(String token) {
        for (Account account : accounts.values()) {
            if (token != null && token.equals(account.token)) {
                return account;
            }
        }
        throw new ApiError(401, "The token is no longer valid");
    }

    private Map<String, Object> user(Account account) {
        if (account.token == null) {
            account.token = newToken();
        }
        Map<String, Object> user = new HashMap<>();
        user.put("id", account.id);
        user.put("username", account.username != null ? account.username : account.mobile);
        user.put("mobile", account.mobile);
        user.put("token", account.token);
        return user;
    }

    private static Map<String, Object> result(int success, int status, String token) {
        Map<String, Object> result = new HashMap<>();
        result.put("success", success);
        result.put("status", status);
        result.put("token", token);
        return result;
    }

    private String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private void image(HttpExchange exchange, String uuid) throws IOException {
        String text = String.format("%04d", random.nextInt(10000));
        captchas.put(String.valueOf(uuid), text);
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 24));
        g.drawString(text, 18, 28);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        respond(exchange, status, body);
    }

    private static final class ApiError extends RuntimeException {
        final int code;
        final JsonObject extra;

        ApiError(int code, String message) {
            this(code, message, null);
        }

        ApiError(int code, String message, JsonObject extra) {
            super(message);
            this.code = code;
            this.extra = extra;
        }
    }
}
