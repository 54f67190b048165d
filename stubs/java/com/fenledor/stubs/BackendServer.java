/*
 * A replacement of the app's backend for runs and tests (the real one can't be had). It answers
 * every path ApiClient builds on the JDK's HTTP server, with the JSON the app parses:
 * {"header": {"respCode": "0000", "respMsg": "成功", ...}, "body": ...}; paged and failed replies
 * also carry the header fields at the top (com.app.page.model.ResponseEnvelope extends the header).
 * Products, contents, bulletins and seeded users/mails come from stub-data.json; users, tokens,
 * SMS codes, member forms, orders, feedback, channel data and mails are kept in memory.
 * X-AuthToken is checked where the app sends one (respCode 0401 when wrong).
 * Run: java com.fenledor.stubs.BackendServer [port]  (or -Dstub.port=..., default 8090).
 */
package com.fenledor.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;

public class BackendServer {

    private static final String OK = "0000";

    private final HttpServer http;
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final JsonObject data;
    private final Map<String, JsonObject> users = new HashMap<>();      // mobNo -> user
    private final Map<String, String> tokens = new HashMap<>();         // authToken -> userId
    private final Map<String, JsonObject> smsCodes = new HashMap<>();   // smsVcId -> code sent
    private final Map<String, JsonObject> forms = new HashMap<>();      // userId -> ApplicationForm
    private final List<JsonObject> orders = new ArrayList<>();
    private final List<JsonObject> mails = new ArrayList<>();
    private final List<JsonObject> feedbacks = new ArrayList<>();
    private final List<JsonObject> channelData = new ArrayList<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, String> lastBodies = new java.util.concurrent.ConcurrentHashMap<>();
    private long nextId = 10001;

    /** A reply with an error code instead of the normal body. */
    private static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: method, path segments, query, JSON sent (param or body) and the token's user. */
    private static class Call {
        String method, path, uid;
        String[] segs, args;
        Map<String, String> query = new HashMap<>();
        JsonObject in;

        boolean is(String m, String pattern) {
            String[] p = pattern.split("/");
            if (!m.equals(method) || p.length != segs.length) {
                return false;
            }
            List<String> found = new ArrayList<>();
            for (int i = 0; i < p.length; i++) {
                if ("*".equals(p[i])) {
                    found.add(segs[i]);
                } else if (!p[i].equals(segs[i])) {
                    return false;
                }
            }
            args = found.toArray(new String[0]);
            return true;
        }

        JsonObject body() {
            return in != null && in.has("body") && in.get("body").isJsonObject() ? in.getAsJsonObject("body") : null;
        }
    }

    private BackendServer(int port) throws IOException {
        try (InputStream s = BackendServer.class.getResourceAsStream("/stub-data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(s, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        JsonObject types = data.getAsJsonObject("types");
        JsonObject interests = data.getAsJsonObject("interestTypes");
        for (JsonElement e : data.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            JsonArray briefs = new JsonArray();
            for (JsonElement t : p.getAsJsonArray("prodTagBriefs")) {
                JsonArray type = types.getAsJsonArray(t.getAsString());
                JsonObject brief = new JsonObject();
                brief.addProperty("prodTypeId", t.getAsString());
                brief.addProperty("prodTypeGroup", type.get(0).getAsString());
                brief.addProperty("prodTypeName", type.get(1).getAsString());
                briefs.add(brief);
            }
            p.add("prodTagBriefs", briefs);
            // the app reads interestType as a JSON text (InterestType.objectFromData)
            p.addProperty("interestType", gson.toJson(interests.get(str(p, "interestType"))));
        }
        for (JsonElement e : data.getAsJsonArray("users")) {
            users.put(str(e.getAsJsonObject(), "mobNo"), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("mails")) {
            addMail(e.getAsJsonObject().deepCopy());
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on the port (0 = a free one). */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** "METHOD /path?query" of each request received, oldest first. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The body text of the last request to "METHOD /path" (null if none came). */
    public String lastBody(String methodAndPath) {
        return lastBodies.get(methodAndPath);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.port", 8090);
        System.out.println("BackendServer: " + start(port).getBaseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        Headers out = ex.getResponseHeaders();
        out.add("Access-Control-Allow-Origin", "*");
        out.add("Access-Control-Allow-Headers", "Content-Type, X-AuthToken");
        out.add("Access-Control-Allow-Methods", "GET, POST, OPTIONS");
        if ("OPTIONS".equals(ex.getRequestMethod())) {
            ex.sendResponseHeaders(204, -1);
            ex.close();
            return;
        }
        Call c = new Call();
        c.method = ex.getRequestMethod();
        c.path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        c.segs = c.path.split("/");
        String query = ex.getRequestURI().getRawQuery();
        requests.add(c.method + " /" + c.path + (query == null ? "" : "?" + ex.getRequestURI().getQuery()));
        putPairs(query, c.query);
        String text = read(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            putPairs(text, c.query);
        }
        lastBodies.put(c.method + " /" + c.path, text);
        c.in = parse(c.query.containsKey("param") ? c.query.get("param") : text);
        String token = ex.getRequestHeaders().getFirst("X-AuthToken");
        c.uid = token == null ? null : tokens.get(token);
        int status = 200;
        JsonObject reply;
        try {
            if (token != null && c.uid == null && !"login".equals(c.path)) {
                throw unauthorized();
            }
            reply = route(c);
            if (reply == null) {
                status = 404;
                reply = reply(c, "0404", "请求的资源在服务器上不存在", null);
            }
        } catch (Fail f) {
            reply = withHeaderAtTop(reply(c, f.code, f.getMessage(), null));
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = reply(c, "0009", "内部服务异常", null);
        }
        byte[] bytes = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        out.add("Content-Type", "application/json; charset=UTF-8");
        out.add("Cache-Control", "no-cache");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** Puts each name=value pair of a query or form body into the map. */
    private static void putPairs(String pairs, Map<String, String> into) {
        if (pairs != null && !pairs.isEmpty()) {
            for (String pair : pairs.split("&")) {
                int i = pair.indexOf('=');
                into.put(decode(i < 0 ? pair : pair.substring(0, i)), i < 0 ? "" : decode(pair.substring(i + 1)));
            }
        }
    }

    private JsonObject route(Call c) {
        JsonObject b = c.body();
        if (c.is("POST", "login")) {
            return ok(c, login(c.query.get("username"), c.query.get("password")));
        } else if (c.is("POST", "auth/user")) {
            // AuthResponse's body: key is a session token
            JsonObject session = login(str(b, "mobNo"), str(b, "userPasswd"));
            return ok(c, withProperty(wrap("key", str(session, "authToken")), "type", "login"));
        } else if (c.is("POST", "logout")) {
            JsonObject u = users.get(c.query.get("username"));
            if (u != null) {
                tokens.values().removeIf(str(u, "userId")::equals);
            }
            return ok(c, null);
        } else if (c.is("POST", "auth/m/*/password")) {
            return ok(c, setPassword(c.args[0], b));
        } else if (c.is("GET", "api/prod/cashselected") || c.is("GET", "api/prod/noncashselected")) {
            String group = c.path.endsWith("/cashselected") ? "0" : "1";
            return ok(c, wrap("selectedProds", products(p -> hasTag(p, g -> group.equals(str(g, "prodTypeGroup"))))));
        } else if (c.is("GET", "api/prod/recommended")) {
            List<String> ids = gson.fromJson(data.get("recommended"), List.class);
            return ok(c, wrap("recommendedProds", products(p -> ids.contains(str(p, "productId")))));
        } else if (c.is("GET", "api/prod/search") || c.is("GET", "api/prod/searchby")) {
            String type = str(b, "prodTypeId");
            long min = amount(b, "minLoanAmount", Long.MIN_VALUE);
            long max = amount(b, "maxLoanAmount", Long.MAX_VALUE);
            return ok(c, wrap("searchedProds", products(p -> (type == null || hasTag(p, g -> type.equals(str(g, "prodTypeId"))))
                    && amount(p, "minLoanLimit", 0) <= max && amount(p, "maxLoanLimit", 0) >= min)));
        } else if (c.is("GET", "api/prod/tag/*")) {
            String tag = c.args[0];
            return ok(c, wrap("searchedProds", products(p -> hasTag(p, g -> tag.equals(str(g, "prodTypeId")) || tag.equals(str(g, "prodTypeName"))))));
        } else if (c.is("GET", "api/prod/detail/*")) {
            return ok(c, wrap("basicInfo", product(c.args[0])));
        } else if (c.is("GET", "api/prod/*/csinfo")) {
            JsonObject vendors = data.getAsJsonObject("vendors");
            if (!vendors.has(c.args[0])) {
                throw new Fail("0404", "暂无客服信息");
            }
            JsonObject v = vendors.getAsJsonObject(c.args[0]).deepCopy();
            v.addProperty("productId", c.args[0]);
            return ok(c, v);
        } else if (c.is("GET", "api/member/*/infos")) {
            return ok(c, form(self(c, c.args[0])));
        } else if (c.is("POST", "api/member/*/infos")) {
            forms.put(self(c, c.args[0]), b);
            return ok(c, null);
        } else if (c.is("GET", "api/member/*/integrity")) {
            return ok(c, wrap("userDataIntegrity", integrity(forms.get(self(c, c.args[0])))));
        } else if (c.is("POST", "api/sms/vc/*")) {
            JsonObject sms = new JsonObject();
            sms.addProperty("smsVcId", String.valueOf(nextId++));
            sms.addProperty("verifyCode", String.format("%06d", random.nextInt(1000000)));
            sms.addProperty("smsVcDate", now("yyyyMMddHHmmss"));
            smsCodes.put(str(sms, "smsVcId"), withProperty(sms.deepCopy(), "mobNo", c.args[0]));
            System.out.println("[短信] " + c.args[0] + ": 您的验证码是" + str(sms, "verifyCode"));
            return ok(c, sms);
        } else if (c.is("POST", "api/feedback")) {
            feedbacks.add(b);
            return ok(c, null);
        } else if (c.is("GET", "api/order/user/*")) {
            String uid = self(c, c.args[0]);
            return page(c, filter(orders, o -> uid.equals(str(o, "userId"))));
        } else if (c.is("POST", "api/order/*/*")) {
            return ok(c, placeOrder(self(c, c.args[0]), product(c.args[1]), b));
        } else if (c.is("POST", "api/order/*")) {
            ownOrder(c, c.args[0]).addProperty("stat", str(b, "stat"));
            return ok(c, null);
        } else if (c.is("GET", "api/order/*")) {
            return ok(c, ownOrder(c, c.args[0]));
        } else if (c.is("GET", "api/bulletin/top")) {
            return ok(c, wrap("msgList", data.get("bulletins")));
        } else if (c.is("GET", "api/mail/u/*/inbox")) {
            String uid = self(c, c.args[0]);
            return page(c, filter(mails, m -> uid.equals(str(m, "userId"))));
        } else if (c.is("GET", "api/mail/u/*/inbox/*")) {
            String uid = self(c, c.args[0]);
            List<JsonObject> found = filter(mails, m -> uid.equals(str(m, "userId")) && c.args[1].equals(str(m, "id")));
            if (found.isEmpty()) {
                throw new Fail("0404", "邮件不存在");
            }
            JsonObject mail = found.get(0);
            mail.addProperty("readStat", "1");
            JsonObject content = new JsonObject();
            content.addProperty("contentTitle", str(mail, "title"));
            content.addProperty("contentUrl", str(mail, "contentUrl"));
            content.addProperty("contentEditor", "系统消息");
            content.addProperty("createDate", str(mail, "sendDate") + " " + str(mail, "sendTime"));
            return page(c, Collections.singletonList(content));
        } else if (c.is("POST", "api/channel/registrat/*")) {
            JsonObject p = product(c.args[0]);
            channelData.add(withProperty(b == null ? new JsonObject() : b.deepCopy(), "channel", "registrat"));
            JsonObject result = wrap("code", "S");
            result.addProperty("type", "forwarded");
            String url = str(p, "productUrl");
            result.addProperty("forwardedUrl", url + (url.contains("?") ? "&" : "?") + "mobile=" + str(b, "moblNo"));
            return ok(c, result);
        } else if (c.is("POST", "api/channel/trans/*")) {
            product(c.args[0]);
            JsonObject entry = withProperty(wrap("productId", c.args[0]), "userId", c.uid);
            entry.add("form", b);
            channelData.add(entry);
            return ok(c, wrap("code", "S"));
        } else if (c.is("GET", "api/content/type/*")) {
            return page(c, filter(jsonList(data.getAsJsonArray("contents")), e -> c.args[0].equals(str(e, "type"))));
        }
        return null;
    }

    private JsonObject login(String mobNo, String passwd) {
        JsonObject u = users.get(mobNo);
        if (u == null || passwd == null || !passwd.equals(str(u, "passwd"))) {
            throw new Fail("0010", "手机号或密码错误");
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, str(u, "userId"));
        return withProperty(wrap("userId", str(u, "userId")), "authToken", token);
    }

    /** With an SMS code (reset or register: a new number becomes a user) or with the old password. */
    private JsonObject setPassword(String mobNo, JsonObject b) {
        JsonObject u = users.get(mobNo);
        String smsVcId = str(b, "smsVcId");
        if (smsVcId != null) {
            JsonObject sent = smsCodes.get(smsVcId);
            if (sent == null || !mobNo.equals(str(sent, "mobNo")) || !str(sent, "verifyCode").equals(str(b, "verifyCode"))) {
                throw new Fail("0012", "短信验证码校验失败");
            }
            smsCodes.remove(smsVcId);
        } else if (u == null || !str(u, "passwd").equals(str(b, "userPasswd"))) {
            throw new Fail("0010", "手机号或密码错误");
        }
        if (u == null) {
            u = withProperty(wrap("userId", String.valueOf(nextId++)), "mobNo", mobNo);
            users.put(mobNo, u);
        }
        u.addProperty("passwd", str(b, "newPasswd"));
        return null;
    }

    private JsonObject placeOrder(String uid, JsonObject product, JsonObject b) {
        JsonObject order = b == null ? new JsonObject() : b.deepCopy();
        order.addProperty("orderId", String.valueOf(nextId++));
        order.addProperty("userId", uid);
        order.addProperty("productId", str(product, "productId"));
        order.addProperty("productName", str(product, "prodName"));
        orders.add(order);
        JsonObject mail = withProperty(wrap("userId", uid), "title", "您已申请" + str(product, "prodName") + ",请留意审核结果");
        mail.addProperty("contentUrl", str(product, "productUrl"));
        mail.addProperty("sendDate", now("yyyyMMdd"));
        mail.addProperty("sendTime", now("HHmmss"));
        addMail(mail);
        return wrap("orderId", str(order, "orderId"));
    }

    private void addMail(JsonObject mail) {
        mail.addProperty("id", nextId++);
        mail.add("mailContentId", mail.get("id"));
        mail.addProperty("senderId", 0);
        mail.addProperty("readStat", "0");
        mail.addProperty("recvDate", str(mail, "sendDate"));
        mail.addProperty("recvTime", str(mail, "sendTime"));
        mails.add(mail);
    }

    private JsonObject ownOrder(Call c, String orderId) {
        List<JsonObject> found = filter(orders, o -> orderId.equals(str(o, "orderId")));
        if (found.isEmpty()) {
            throw new Fail("0404", "订单不存在");
        }
        self(c, str(found.get(0), "userId"));
        return found.get(0);
    }

    /** The stored form, or an empty one holding the user's id and phone. */
    private JsonObject form(String uid) {
        if (forms.containsKey(uid)) {
            return forms.get(uid);
        }
        JsonObject form = new JsonObject();
        JsonObject basic = wrap("userId", uid);
        for (JsonObject u : users.values()) {
            if (uid.equals(str(u, "userId"))) {
                basic.addProperty("mobNo", str(u, "mobNo"));
            }
        }
        form.add("basicInfo", basic);
        for (String part : new String[] { "workInfo", "educationInfo", "creditInfo" }) {
            form.add(part, new JsonObject());
        }
        return form;
    }

    /** Percentage of the form's fields that are filled; "0" without a saved form. */
    private String integrity(JsonObject form) {
        int filled = 0;
        int all = 0;
        if (form != null) {
            for (Map.Entry<String, JsonElement> part : form.entrySet()) {
                if (part.getValue().isJsonObject()) {
                    for (Map.Entry<String, JsonElement> f : part.getValue().getAsJsonObject().entrySet()) {
                        all++;
                        if (f.getValue().isJsonPrimitive() && !f.getValue().getAsString().trim().isEmpty()) {
                            filled++;
                        }
                    }
                }
            }
        }
        return String.valueOf(all == 0 ? 0 : filled * 100 / all);
    }

    /** The token's user must be the one the path names. */
    private String self(Call c, String userId) {
        if (c.uid == null || !c.uid.equals(userId)) {
            throw unauthorized();
        }
        return userId;
    }

    private static Fail unauthorized() {
        return new Fail("0401", "用户安全校验未通过，登录失败");
    }

    private JsonObject product(String id) {
        List<JsonObject> found = products(p -> id.equals(str(p, "productId")));
        if (found.isEmpty()) {
            throw new Fail("0404", "产品不存在");
        }
        return found.get(0);
    }

    private List<JsonObject> products(Predicate<JsonObject> test) {
        return filter(jsonList(data.getAsJsonArray("products")), test);
    }

    private static boolean hasTag(JsonObject product, Predicate<JsonObject> test) {
        return !filter(jsonList(product.getAsJsonArray("prodTagBriefs")), test).isEmpty();
    }

    private static List<JsonObject> jsonList(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static List<JsonObject> filter(List<JsonObject> list, Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : list) {
            if (test.test(o)) {
                found.add(o);
            }
        }
        return found;
    }

    private JsonObject ok(Call c, Object body) {
        return reply(c, OK, "成功", gson.toJsonTree(body));
    }

    private JsonObject reply(Call c, String code, String msg, JsonElement body) {
        JsonObject header = new JsonObject();
        header.addProperty("requestDate", now("yyyyMMdd"));
        header.addProperty("requestTime", now("HHmmss"));
        JsonObject sent = c.in != null && c.in.has("header") && c.in.get("header").isJsonObject() ? c.in.getAsJsonObject("header") : null;
        header.addProperty("requestId", str(sent, "requestId"));
        header.addProperty("respCode", code);
        header.addProperty("respMsg", msg);
        JsonObject reply = new JsonObject();
        reply.add("header", header);
        reply.add("body", body);
        return reply;
    }

    /** A page of the list as body.pageableRequest {page (from 0), size} asks; all without it. */
    private JsonObject page(Call c, List<JsonObject> list) {
        JsonObject b = c.body();
        JsonObject pageable = b != null && b.has("pageableRequest") && b.get("pageableRequest").isJsonObject() ? b.getAsJsonObject("pageableRequest") : null;
        long size = amount(pageable, "size", 0);
        long from = Math.min(list.size(), amount(pageable, "page", 0) * size);
        JsonObject body = wrap("datalist", size > 0 ? list.subList((int) from, (int) Math.min(list.size(), from + size)) : list);
        body.addProperty("total", list.size());
        body.add("pageableRequest", pageable);
        return withHeaderAtTop(ok(c, body));
    }

    private static JsonObject withHeaderAtTop(JsonObject reply) {
        for (Map.Entry<String, JsonElement> e : reply.getAsJsonObject("header").entrySet()) {
            reply.add(e.getKey(), e.getValue());
        }
        return reply;
    }

    private JsonObject wrap(String key, Object value) {
        JsonObject o = new JsonObject();
        o.add(key, gson.toJsonTree(value));
        return o;
    }

    private static JsonObject withProperty(JsonObject o, String key, String value) {
        o.addProperty(key, value);
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static long amount(JsonObject o, String key, long missing) {
        String s = str(o, key);
        return s == null || s.trim().isEmpty() ? missing : (long) Double.parseDouble(s.trim());
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    private static JsonObject parse(String text) {
        try {
            JsonElement e = text == null || text.trim().isEmpty() ? null : JsonParser.parseString(text);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
