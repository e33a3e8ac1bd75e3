// A stand-in for the game platform's HTTP server (in-memory accounts, codes and orders), used by
// runs and tests. It is not the real server: it only answers the JSON the SDK's callers expect.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps accounts, codes and orders only in memory, so stopping it loses them. handle records every
 * request body under its path for requests(path), then answer builds the JSON reply under this
 * object's lock.
 */
public class PlatformServer {

    private static final int OK = 200;
    private static final int ERROR = 400;
    private static final int UNPAID = 201;

    private static final class Account {
        String uid, uname, pwd, phone, cnName, idCard;
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;

    // All state below is guarded by this object's lock.
    private final Map<String, Account> accountsByName = new LinkedHashMap<>();
    private final Map<String, Account> accountsByUid = new HashMap<>();
    private final Map<String, Account> accountsByDevice = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Boolean> orders = new LinkedHashMap<>();
    private final Map<String, List<Map<String, String>>> requests = new HashMap<>();
    private int nextUid = 1001;
    private int nextOrder = 100001;

    public volatile String h5Url;
    public volatile int initCode = 200;
    public volatile int switchPay = 2;

    public PlatformServer() throws IOException {
        // Port 0 picks a free loopback port, and url() reads the port actually bound.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        h5Url = url() + "game/index.html";
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Orders are only placed unpaid, so this is the one way order/query answers paid; an unknown
     * id throws instead of adding one.
     */
    public synchronized void markPaid(String orderId) {
        if (!orders.containsKey(orderId)) {
            throw new IllegalArgumentException("unknown order: " + orderId);
        }
        orders.put(orderId, true);
    }

    public synchronized String code(String phone) {
        return codes.get(phone);
    }

    /**
     * Returns a copy, so a count taken earlier is not changed by later requests; an unknown path
     * gives an empty list.
     */
    public synchronized List<Map<String, String>> requests(String path) {
        List<Map<String, String>> list = requests.get(stripSlashes(path));
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            // A path such as "//sdk/log" reads as host "sdk" and path "/log", which is not found.
            String path = stripSlashes(exchange.getRequestURI().getPath());
            if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("icons/")) {
                serveIcon(exchange, path.substring("icons/".length()));
                return;
            }
            Map<String, String> body = parse(exchange.getRequestBody().readAllBytes());
            Map<String, Object> answer;
            synchronized (this) {
                // Recorded before answering, so unknown paths and refused calls also appear in
                // requests(path).
                requests.computeIfAbsent(path, p -> new ArrayList<>()).add(Collections.unmodifiableMap(body));
                answer = answer(path, body);
            }
            if (answer == null) {
                notFound(exchange);
            } else {
                byte[] json = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
                send(exchange, 200, "application/json; charset=utf-8", json);
            }
        } finally {
            exchange.close();
        }
    }

    /** Answers one API call; the caller holds the lock. Returns null for an unknown path. */
    private Map<String, Object> answer(String path, Map<String, String> body) {
        String uid = value(body, "uid");
        String uname = value(body, "uname");
        String pwd = value(body, "pwd");
        String phone = value(body, "phone");
        String captcha = value(body, "captcha");
        Account account;
        try {
            switch (path) {
                case "sdk/init":
                    int code = initCode;
                    return result(code, code == OK ? "init ok" : "init failed",
                            code == OK ? map("h5_url", h5Url) : null);
                case "sdk/sipequ":
                    return result(OK, "activated", null);
                case "sdk/acctreg/2":
                    require(!uname.isEmpty() && !pwd.isEmpty(), "account and password required");
                    require(!accountsByName.containsKey(uname), "account already exists");
                    return loginData(newAccount(uname, pwd), 0);
                case "sdk/ulogin/a":
                case "sdk/ulogin/f":
                    // After a phone login the app saves the phone as the account name, so accept it too.
                    account = accountsByName.containsKey(uname) ? accountsByName.get(uname) : byPhone(uname);
                    require(account != null, "account not found");
                    require(account.pwd.equals(pwd), "wrong password");
                    return loginData(account, 1);
                case "sdk/getcode/login":
                case "sdk/getcode/bind":
                case "sdk/getcode/resetpwd":
                    require(!phone.isEmpty(), "phone required");
                    // Six digits with leading zeros, e.g. 42 becomes 000042; only the latest code
                    // per phone is kept, and it stays valid after use.
                    String newCode = String.format("%06d", random.nextInt(1000000));
                    codes.put(phone, newCode);
                    System.out.println("[platform] code for " + phone + ": " + newCode);
                    return result(OK, "code sent", null);
                case "sdk/phonelogin":
                    checkCode(phone, captcha);
                    account = byPhone(phone);
                    if (account != null) {
                        return loginData(account, 1);
                    }
                    account = newAccount(uniqueName(phone), randomText(8));
                    account.phone = phone;
                    return loginData(account, 0);
                case "sdk/qlogin":
                    String device = value(body, "device_uniq");
                    account = accountsByDevice.get(device);
                    if (account != null) {
                        return loginData(account, 1);
                    }
                    // E.g. with nextUid 1005 the name is guest1005, or guest1005_2 if taken, and
                    // newAccount then gives uid 1005.
                    account = newAccount(uniqueName("guest" + nextUid), randomText(8));
                    accountsByDevice.put(device, account);
                    return loginData(account, 0);
                case "sdk/pbind":
                    checkCode(phone, captcha);
                    account = accountsByUid.get(uid);
                    require(account != null, "account not found");
                    Account owner = byPhone(phone);
                    require(owner == null || owner == account, "phone already bound to another account");
                    account.phone = phone;
                    return result(OK, "phone bound", null);
                case "sdk/cbind":
                    String cnName = value(body, "cn_name");
                    String idCard = value(body, "id_card");
                    require(!cnName.isEmpty() && !idCard.isEmpty(), "name and id card required");
                    account = accountsByUid.get(uid);
                    require(account != null, "account not found");
                    account.cnName = cnName;
                    account.idCard = idCard;
                    return result(OK, "id card bound", null);
                case "sdk/resetpwd":
                    checkCode(phone, captcha);
                    account = byPhone(phone);
                    require(account != null, "no account bound to this phone");
                    require(!pwd.isEmpty(), "password required");
                    account.pwd = pwd;
                    return result(OK, "password changed", null);
                case "sdk/log":
                case "role/report":
                    return result(OK, "ok", null);
                case "order/andplace":
                    String orderId = "O" + nextOrder++;
                    orders.put(orderId, false);
                    List<Map<String, Object>> channels = Arrays.asList(
                            map("pay_name", "微信支付", "paytype", "wxpay", "ico_url", icon("wxpay")),
                            map("pay_name", "支付宝", "paytype", "alipay", "ico_url", icon("alipay")));
                    return result(OK, "order placed",
                            map("order_id", orderId, "switch_pay", switchPay, "pay_channel", channels));
                case "order/query":
                    Boolean paid = orders.get(value(body, "order_id"));
                    require(paid != null, "order not found");
                    // Code 201 marks an order that exists but is unpaid, apart from 400 for an
                    // unknown id.
                    return paid ? result(OK, "paid", null) : result(UNPAID, "unpaid", null);
                default:
                    return null;
            }
        } catch (Refusal refusal) {
            return result(ERROR, refusal.getMessage(), null);
        }
    }

    private String icon(String name) {
        return url() + "icons/" + name + ".png";
    }

    private Account newAccount(String uname, String pwd) {
        Account account = new Account();
        account.uid = String.valueOf(nextUid++);
        account.uname = uname;
        account.pwd = pwd;
        accountsByName.put(uname, account);
        accountsByUid.put(account.uid, account);
        return account;
    }

    private Account byPhone(String phone) {
        for (Account account : accountsByName.values()) {
            // An empty phone matches nothing, so an empty uname or phone finds no account.
            if (!phone.isEmpty() && phone.equals(account.phone)) {
                return account;
            }
        }
        return null;
    }

    private String uniqueName(String base) {
        String name = base;
        for (int i = 2; accountsByName.containsKey(name); i++) {
            name = base + "_" + i;
        }
        return name;
    }

    private void checkCode(String phone, String captcha) {
        String code = codes.get(phone);
        require(code != null && code.equals(captcha), "wrong code");
    }

    /** A refused request: answered with code 400 and the message. */
    @SuppressWarnings("serial")
    private static final class Refusal extends RuntimeException {
        Refusal(String msg) {
            super(msg);
        }
    }

    private static void require(boolean ok, String msg) {
        if (!ok) {
            throw new Refusal(msg);
        }
    }

    private Map<String, Object> loginData(Account account, int exists) {
        return result(OK, exists == 0 ? "account created" : "login ok", map("uid", account.uid,
                "uname", account.uname, "pwd", account.pwd, "token", randomText(32), "exists", exists,
                "bind_phone", account.phone != null ? 1 : 2, "id_card", account.idCard != null ? 1 : 2));
    }

    private static Map<String, Object> result(int code, String msg, Object data) {
        Map<String, Object> answer = map("code", code, "msg", msg);
        if (data != null) {
            answer.put("data", data);
        }
        return answer;
    }

    /** An ordered map from alternating keys and values. */
    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private String randomText(int length) {
        String chars = "abcdefghijkmnpqrstuvwxyz23456789";
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < length; i++) {
            text.append(chars.charAt(random.nextInt(chars.length())));
        }
        return text.toString();
    }

    private static String value(Map<String, String> body, String key) {
        String value = body.get(key);
        return value == null ? "" : value.trim();
    }

    /** A JSON object's members as text; a body that is not a JSON object gives an empty map. */
    private Map<String, String> parse(byte[] bytes) {
        String text = new String(bytes, StandardCharsets.UTF_8);
        Map<String, String> body = new LinkedHashMap<>();
        JsonObject json = null;
        try {
            json = gson.fromJson(text, JsonObject.class);
        } catch (JsonParseException ignored) {
            // recorded as an empty body
        }
        if (json != null) {
            for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                JsonElement element = entry.getValue();
                // Nested objects and arrays are kept as JSON text and null members as null, which
                // value() turns into empty text.
                String value = element == null || element.isJsonNull() ? null
                        : element.isJsonPrimitive() ? element.getAsString() : element.toString();
                body.put(entry.getKey(), value);
            }
        }
        return body;
    }

    private void serveIcon(HttpExchange exchange, String name) throws IOException {
        // A name other than letters, digits, underscore or hyphen plus .png gets a 404, so a slash
        // or dots never reach the resource lookup.
        try (InputStream in = name.matches("[A-Za-z0-9_-]+\\.png")
                ? PlatformServer.class.getResourceAsStream("/standin/icons/" + name) : null) {
            if (in == null) {
                notFound(exchange);
            } else {
                send(exchange, 200, "image/png", in.readAllBytes());
            }
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void notFound(HttpExchange exchange) throws IOException {
        send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private static String stripSlashes(String path) {
        return path.replaceFirst("^/+", "");
    }
}
