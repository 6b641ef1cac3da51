// Stand-in for the SDK's web server (sign-in, accounts, SMS/mail codes, notices and payment orders),
// the HTTPS API the SDK posts to. Payments stay unpaid: no order is ever confirmed. Plain in-memory state
// for one run; settings from stubs/sdk-server.properties.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.Security;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class SdkServer implements HttpHandler {
    // the 18 values of the sdk/init answer, taken from the settings
    private static final String[] INIT_KEYS = {"logo", "suspension", "user_protocol", "auth_name", "auth_pay",
            "bind_phone", "account_reg", "pay_warning", "first_page", "maintain", "notice", "maintain_brief",
            "notice_brief", "kf_qq_number", "no_code_brief", "card_auth_name", "help", "language"};
    // paths that need a valid token
    private static final List<String> TOKEN_PATHS = Arrays.asList("account/loginByToken", "token/refreshToken",
            "notice/get", "account/oauthBinInfo", "account/oauthBin", "account/changePwd", "mail/bind", "phone/bind",
            "card/real", "pay/submit", "pay/google/notify", "pay/molPay/purchase", "pay/query");

    /** An account as the server holds it; fields are read (and may be set) by tests. */
    public static class Account {
        public String id, name, password = "", userType, phone = "", email = ""; // phone: bound by phone/bind
        public boolean isReal, loggedIn;
        public int age;
        public final Set<String> providers = new LinkedHashSet<>(); // bound "4" Facebook / "5" Google
    }

    /** A payment order. */
    public static class Order {
        public String id, accountId, productId, amount, payType;
        public boolean paid, confirmed; // paid: never set here, an order stays unpaid
    }

    private final Properties settings = new Properties();
    private final Map<String, Account> accounts = new LinkedHashMap<>(); // by id
    private final Map<String, Account> links = new HashMap<>(); // "dev:"/"4:"/"5:" + device or oauth id
    private final Map<String, String> tokens = new HashMap<>(); // token -> account id
    private final Set<String> expired = new HashSet<>();
    private final Map<String, String[]> codes = new HashMap<>(); // phone or e-mail -> {sms_type, code}
    private final Map<String, Order> orders = new HashMap<>();
    private final Map<String, Integer> counts = new HashMap<>();
    private final Map<String, Map<String, String>> lastParams = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private int nextId = 100001;
    private HttpsServer server;

    public SdkServer() {
        String path = System.getProperty("standin.server.settings", "stubs/sdk-server.properties");
        if (new File(path).isFile()) {
            try (InputStream in = new FileInputStream(path)) {
                settings.load(new InputStreamReader(in, "UTF-8"));
            } catch (IOException e) {
                throw new IllegalStateException("can't read " + path, e);
            }
        }
    }

    /** Overrides one setting for this run. */
    public synchronized SdkServer setting(String key, String value) {
        settings.setProperty(key, value);
        return this;
    }

    public SdkServer start() throws Exception {
        return start(443);
    }

    /** Serves HTTPS on 127.0.0.1:port with the key in the trust store file (target/standin.p12). */
    public synchronized SdkServer start(int port) throws Exception {
        char[] pass = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore", "target/standin.p12"))) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        // under Robolectric Conscrypt is provider #1, and the JDK's TLS then fails its handshakes
        SSLContext ssl = Security.getProvider("Conscrypt") != null
                ? SSLContext.getInstance("TLS", "Conscrypt") : SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        // Unlike the real public API, this server listens only on the loopback address, so only
        // clients on the same machine can reach it. Those clients must trust the key loaded from
        // the trust store file.
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this);
        server.start();
        System.out.println("[sdk-server] listening on https://127.0.0.1:" + port);
        return this;
    }

    /** Stops at once and frees the port. */
    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The last code sent to a phone number or e-mail address, or null. */
    public synchronized String lastCode(String phoneOrEmail) {
        String[] c = codes.get(phoneOrEmail);
        return c == null ? null : c[1];
    }

    /** An account by id or name, or null. */
    public synchronized Account account(String idOrName) {
        if (accounts.containsKey(idOrName)) {
            return accounts.get(idOrName);
        }
        for (Account a : accounts.values()) {
            if (a.name.equals(idOrName)) {
                return a;
            }
        }
        return null;
    }

    /** Makes a name/password account, as account/create does. */
    public synchronized Account addAccount(String name, String password) {
        Account a = newAccount("1", name);
        a.password = password;
        return a;
    }

    public synchronized Order order(String id) {
        return orders.get(id);
    }

    /** Number of requests to a path such as "sdk/init". */
    public synchronized int requests(String path) {
        Integer n = counts.get(path);
        return n == null ? 0 : n;
    }

    /** The parameters of the last request to a path, or null. */
    public synchronized Map<String, String> params(String path) {
        return lastParams.get(path);
    }

    /** Makes a token answer 1003 (expired) until it is refreshed. */
    public synchronized void expireToken(String token) {
        expired.add(token);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        Map<String, String> p = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            body.write(buf, 0, n);
        }
        parse(body.toString("UTF-8"), p);
        int status = 200;
        String text, type = "application/json; charset=utf-8", result;
        synchronized (this) {
            counts.put(path, requests(path) + 1);
            lastParams.put(path, p);
            if (path.equals("molpay/page")) {
                text = molPayPage(p.get("order_id"));
                type = "text/html; charset=utf-8";
                result = "page";
            } else {
                Map<String, Object> r = answer(path, p, ex.getRequestHeaders().getFirst("Host"));
                if (r == null) {
                    status = 404;
                    r = reply(404, "unknown path /" + path, null);
                }
                text = gson.toJson(r);
                result = String.valueOf(r.get("code"));
            }
        }
        System.out.println("[sdk-server] /" + path + " -> " + result);
        byte[] out = text.getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    // One answer per path; null for an unknown path.
    private Map<String, Object> answer(String path, Map<String, String> p, String host) {
        String token = p.get("token");
        Account me = null;
        if (TOKEN_PATHS.contains(path)) {
            if (token == null || !tokens.containsKey(token)) {
                return reply(1006, "illegal token", null);
            }
            if (expired.contains(token) && !path.equals("token/refreshToken")) {
                return reply(1003, "token expired", null);
            }
            me = accounts.get(tokens.get(token));
        }
        Account a;
        Order o;
        switch (path) {
            case "sdk/init":
                Map<String, Object> init = new LinkedHashMap<>();
                for (String k : INIT_KEYS) {
                    init.put(k, settings.getProperty(k, ""));
                }
                return reply(0, "success", init);
            case "device/act":
                return reply(0, "success", null);
            case "device/regLogin":
                if (empty(p.get("device_id"))) {
                    return reply(1001, "device_id is missing", null);
                }
                a = links.get("dev:" + p.get("device_id"));
                if (a == null) {
                    a = newAccount(or(p.get("user_type"), "1"), null);
                    a.name = "yk" + a.id;
                    links.put("dev:" + p.get("device_id"), a);
                }
                return login(a, null);
            case "account/loginByToken":
                return login(me, token);
            case "token/refreshToken":
                tokens.remove(token);
                expired.remove(token);
                return reply(0, "success", map("token", issue(me)));
            case "notice/get":
                return reply(0, "success", map("title", settings.getProperty("announcement.title", ""),
                        "content", settings.getProperty("announcement.content", ""),
                        "start_date", settings.getProperty("announcement.start_date", ""),
                        "end_date", settings.getProperty("announcement.end_date", ""),
                        "redirect_url", settings.getProperty("announcement.redirect_url", ""),
                        "author", settings.getProperty("announcement.author", "")));
            case "account/create":
                if (empty(p.get("name")) || empty(p.get("password"))) {
                    return reply(1001, "name and password are required", null);
                }
                if (account(p.get("name")) != null) {
                    return reply(1004, "the account name is already taken", null);
                }
                newAccount(or(p.get("user_type"), "1"), p.get("name")).password = p.get("password");
                return reply(0, "success", null);
            case "account/login":
                a = account(or(p.get("name"), ""));
                if (a == null || a.password.isEmpty() || !a.password.equals(p.get("password"))) {
                    return reply(1002, "wrong account name or password", null);
                }
                return login(a, null);
            case "account/facebookRegLogin":
            case "account/googleRegLogin":
                String kind = path.startsWith("account/facebook") ? "4" : "5";
                if (empty(p.get("oauth_id"))) {
                    return reply(1001, "oauth_id is missing", null);
                }
                a = links.get(kind + ":" + p.get("oauth_id"));
                if (a == null) {
                    a = newAccount(kind, null);
                    a.name = (kind.equals("4") ? "fb" : "gg") + a.id;
                    a.providers.add(kind);
                    links.put(kind + ":" + p.get("oauth_id"), a);
                }
                return login(a, null);
            case "account/oauthBinInfo":
                return reply(0, "success", new ArrayList<>(me.providers));
            case "account/oauthBin":
                String key = p.get("user_type") + ":" + p.get("oauth_id");
                if (empty(p.get("oauth_id")) || !("4".equals(p.get("user_type")) || "5".equals(p.get("user_type")))) {
                    return reply(1001, "oauth_id and user_type 4/5 are required", null);
                }
                if (me.providers.contains(p.get("user_type"))) {
                    return reply(1004, "this account is already bound to that provider", null);
                }
                if (links.containsKey(key)) {
                    return reply(1004, "that sign-in is already used by another account", null);
                }
                me.providers.add(p.get("user_type"));
                links.put(key, me);
                return reply(0, "success", null);
            case "account/changePwd":
                // an account without a password yet (device login) takes any old password
                if (!me.password.isEmpty() && !me.password.equals(p.get("old_password"))) {
                    return reply(1002, "the old password is wrong", null);
                }
                if (empty(p.get("password")) || !p.get("password").equals(p.get("password_confirm"))) {
                    return reply(1001, "the new passwords do not match", null);
                }
                me.password = p.get("password");
                return reply(0, "success", map("password", me.password));
            case "sms/send":
            case "sms/sendBAR":
                return sendCode("sms", p.get("phone_number"), p.get("sms_type"));
            case "mail/send":
                return sendCode("mail", p.get("email"), p.get("sms_type"));
            case "account/phoneReg":
            case "account/phoneRegLogin":
                String phone = p.get("phone_number");
                if (!codeOk(phone, p.get("sms_type"), p.get("code"))) {
                    return reply(1005, "wrong verification code", null);
                }
                // the phone is the account's name; it counts as bound only after phone/bind
                a = account(phone);
                if (a == null) {
                    a = newAccount("2", phone);
                }
                if (path.equals("account/phoneReg")) {
                    if (empty(p.get("password"))) {
                        return reply(1001, "password is missing", null);
                    }
                    a.password = p.get("password");
                }
                return login(a, null);
            case "phone/bind":
                phone = p.get("phone_number");
                if (!codeOk(phone, p.get("sms_type"), p.get("code"))) {
                    return reply(1005, "wrong verification code", null);
                }
                a = byPhone(phone);
                if (a != null && a != me) {
                    return reply(1004, "the phone number is bound to another account", null);
                }
                me.phone = phone;
                return reply(0, "success", map("phone_number", phone));
            case "mail/bind":
                if (!codeOk(p.get("email"), p.get("sms_type"), p.get("code"))) {
                    return reply(1005, "wrong verification code", null);
                }
                me.email = p.get("email");
                return reply(0, "success", map("email", me.email));
            case "mail/check":
                a = account(or(p.get("name"), ""));
                if (a == null) {
                    return reply(1002, "no such account", null);
                }
                if (a.email.isEmpty()) {
                    return reply(1007, "no e-mail is bound to this account", null);
                }
                return reply(0, "success", map("email", a.email));
            case "account/resetPwdByMail":
                a = account(or(p.get("name"), ""));
                if (a == null || a.email.isEmpty() || !a.email.equals(p.get("email"))) {
                    return reply(1002, "the e-mail is not bound to this account", null);
                }
                if (!codeOk(a.email, p.get("sms_type"), p.get("code"))) {
                    return reply(1005, "wrong verification code", null);
                }
                if (empty(p.get("password"))) {
                    return reply(1001, "password is missing", null);
                }
                a.password = p.get("password");
                return reply(0, "success", map("password", a.password));
            case "card/real":
                int age = age(or(p.get("card_id"), ""));
                if (age < 0 || empty(p.get("card_name"))) {
                    return reply(1001, "invalid ID card number or name", null);
                }
                me.isReal = true;
                me.age = age;
                return reply(0, "success", map("age", age, "is_real", true));
            case "pay/submit":
                o = new Order();
                o.id = "SO" + System.currentTimeMillis() + (orders.size() + 1);
                o.accountId = me.id;
                o.productId = p.get("product_id");
                o.amount = p.get("amount");
                o.payType = p.get("p_type");
                orders.put(o.id, o);
                return reply(0, "success", map("order_id", o.id));
            case "pay/molPay/purchase":
                if (!orders.containsKey(p.get("order_id"))) {
                    return reply(1007, "no such order", null);
                }
                // The payment address points back to this server's own molpay/page, built from the
                // request's Host header, so no payment provider is ever reached and no money is
                // taken. That page only shows the order and a button that returns to the game.
                return reply(0, "success", map("paymentUrl",
                        "https://" + or(host, "test-pay.gamestudio.example") + "/molpay/page?order_id=" + p.get("order_id")));
            case "pay/google/notify":
            case "pay/query":
                o = orders.get(p.get("order_id"));
                if (o == null) {
                    return reply(1007, "no such order", null);
                }
                if (!o.paid) {
                    return reply(1008, "order not paid", null);
                }
                o.confirmed = true;
                return reply(0, "success", null);
            default:
                return null;
        }
    }

    private Map<String, Object> login(Account a, String token) {
        Map<String, Object> d = map("account_id", a.id, "is_real", a.isReal, "name", a.name,
                "phone_number", a.phone, "tick", hex(16), "ts", String.valueOf(System.currentTimeMillis() / 1000),
                "token", token != null ? token : issue(a), "user_type", a.userType, "email", a.email,
                "is_reg_login", !a.loggedIn);
        a.loggedIn = true;
        return reply(0, "success", d);
    }

    private Map<String, Object> sendCode(String how, String to, String type) {
        if (empty(to)) {
            return reply(1001, (how.equals("sms") ? "phone_number" : "email") + " is missing", null);
        }
        // A real send path delivers the verification code. This stub delivers nothing: it keeps a
        // random six-digit code in memory, replacing any earlier code for the same address, and
        // prints it to standard output. Runs read the code there, and tests read it through
        // lastCode.
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(to, new String[]{type, code});
        System.out.println("[sdk-server] " + how + " code for " + to + ": " + code);
        return reply(0, "success", null);
    }

    private boolean codeOk(String to, String type, String code) {
        String[] c = to == null ? null : codes.get(to);
        return c != null && c[1].equals(code) && (c[0] == null || c[0].equals(type));
    }

    private Account newAccount(String userType, String name) {
        Account a = new Account();
        a.id = String.valueOf(nextId++);
        a.userType = userType;
        a.name = name;
        accounts.put(a.id, a);
        return a;
    }

    private Account byPhone(String phone) {
        for (Account a : accounts.values()) {
            if (a.phone.equals(phone)) {
                return a;
            }
        }
        return null;
    }

    private String issue(Account a) {
        String t = hex(32);
        tokens.put(t, a.id);
        return t;
    }

    // age from an 18-character ID card number (birth date yyyyMMdd at 6..14), or -1
    private static int age(String id) {
        if (!id.matches("\\d{17}[\\dXx]")) {
            return -1;
        }
        int y = Integer.parseInt(id.substring(6, 10)), m = Integer.parseInt(id.substring(10, 12));
        int d = Integer.parseInt(id.substring(12, 14));
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - y;
        if (now.get(Calendar.MONTH) + 1 < m || (now.get(Calendar.MONTH) + 1 == m && now.get(Calendar.DAY_OF_MONTH) < d)) {
            age--;
        }
        return m < 1 || m > 12 || d < 1 || d > 31 || age < 0 ? -1 : age;
    }

    private String molPayPage(String orderId) {
        Order o = orderId == null ? null : orders.get(orderId);
        String info = o == null ? "Unknown order." : "Order " + o.id + ", amount " + o.amount + ".";
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>MolPay</title></head><body>"
                + "<h3>MolPay (stand-in)</h3><p>" + info + "</p>"
                + "<button onclick='androidjs.messages(\"{\\\"action\\\":\\\"GoBack\\\"}\")'>Back to the game</button>"
                + "</body></html>";
    }

    private static Map<String, Object> reply(int code, String message, Object data) {
        Map<String, Object> r = map("code", code, "message", message);
        if (data != null) {
            r.put("data", data);
        }
        return r;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static void parse(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String or(String s, String fallback) {
        return empty(s) ? fallback : s;
    }
}
