package standin;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Function;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import standin.StandIn.Req;

/**
 * Stand-in for the app's own servers: the endpoints and the state behind them (users and tokens by device, coins
 * ledger, sign-in days, bookshelf, reading history, tasks, draws, steps, clock-in matches, withdrawals, orders).
 * Answers are wrapped as {"code":"200","msg":..,"data":..}; refusals carry code "105" (or 106/140/141) and a message.
 */
final class Backend {
    static final Gson G = new GsonBuilder().disableHtmlEscaping().create();
    static final String BASE = "http://feedapi.example";
    static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"), MD = DateTimeFormatter.ofPattern("MMdd");

    final JsonObject cfg, rules, ads, novels, news, accounts;
    final Map<String, Function<Req, Object>> routes = new HashMap<>();
    final List<User> users = new ArrayList<>();
    final Map<String, User> byToken = new HashMap<>();
    final Map<String, String[]> codes = new HashMap<>();            // phone -> {code, expires, sent}
    final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    final Map<String, Set<String>> joined = new HashMap<>(), clocked = new HashMap<>(); // match day -> uids
    final Map<String, byte[]> uploads = new HashMap<>();
    final List<Map<String, Object>> events = new ArrayList<>();
    final Random rnd = new SecureRandom();
    User current;
    int nextUid = 100001, seq = 1;

    static final class User {
        String uid, token, device = "", phone = "", pass = "", openid = "", payOpenid = "", nick, head = "", sex = "", birthday = "",
            hobby = "", invite, inviter = "", lastSign = "", baseDay = "";
        boolean tourist = true;
        int signRun;
        long membStart, membEnd, lastTime, baseSteps;
        final List<Entry> ledger = new ArrayList<>();
        final Map<String, Integer> n = new HashMap<>();   // counters: "<day>key" for today, "*key" all time
        final Set<String> done = new HashSet<>();          // one-off marks
        final Map<String, String> kv = new HashMap<>();
        final LinkedHashMap<String, Long> shelf = new LinkedHashMap<>();
        final LinkedHashMap<String, String> history = new LinkedHashMap<>();
        final List<Map<String, Object>> slotLog = new ArrayList<>(), withdrawals = new ArrayList<>(), feedback = new ArrayList<>();
    }

    static final class Entry {
        final String id, type, note; final int coins; final long time; boolean doubled;
        Entry(String id, String type, int coins, String note) { this.id = id; this.type = type; this.coins = coins; this.note = note; time = System.currentTimeMillis(); }
    }

    static final class Fail extends RuntimeException {
        final String code;
        Fail(String code, String msg) { super(msg); this.code = code; }
    }

    static Fail fail(String msg) { return new Fail("105", msg); }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    static String envelope(String code, String msg, Object data) {
        Map<String, Object> e = m("code", code, "msg", msg);
        if (data != null) e.put("data", data);
        return G.toJson(e);
    }

    Backend(File dir) throws java.io.IOException {
        cfg = load(dir, "config.json"); rules = load(dir, "rules.json"); ads = load(dir, "ads.json");
        novels = load(dir, "novels.json"); news = load(dir, "news.json"); accounts = load(dir, "users.json");
        routes();
        seed();
    }

    /** The accounts a fresh server already holds (users.json: phone and the MD5 of the password, as the app sends it). */
    void seed() {
        for (JsonObject a : objs(accounts.getAsJsonArray("users"))) { User u = create(""); u.phone = gs(a, "phone"); u.pass = gs(a, "pass"); u.tourist = false; }
    }

    private static JsonObject load(File dir, String name) throws java.io.IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    synchronized String handle(Req r) {
        Function<Req, Object> f = routes.get(r.method + " " + r.path);
        if (f == null) f = routes.get("* " + r.path);
        if (f == null) throw new Fail("404", "no endpoint " + r.method + " " + r.path);
        return envelope("200", "success", f.apply(r));
    }

    private void on(String key, Function<Req, Object> f) { routes.put(key.contains(" ") ? key : "* " + key, f); }

    // ---------------------------------------------------------------- helpers

    static String day() { return LocalDate.now().toString(); }
    static long now() { return System.currentTimeMillis(); }
    static int toMidnight() { return (int) Duration.between(LocalDateTime.now(), LocalDate.now().plusDays(1).atStartOfDay()).getSeconds(); }
    static int gi(JsonObject o, String k, int d) { return o != null && o.has(k) ? o.get(k).getAsInt() : d; }
    static String gs(JsonObject o, String k) { return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : ""; }
    JsonObject rule(String k) { return rules.getAsJsonObject(k); }
    static List<JsonObject> objs(JsonArray a) { List<JsonObject> l = new ArrayList<>(); if (a != null) for (JsonElement e : a) l.add(e.getAsJsonObject()); return l; }

    int n(User u, String k) { return u.n.getOrDefault(day() + k, 0); }
    int add(User u, String k, int d) { u.n.merge("*" + k, d, Integer::sum); return u.n.merge(day() + k, d, Integer::sum); }
    int all(User u, String k) { return u.n.getOrDefault("*" + k, 0); }

    int bal(User u) { int b = 0; for (Entry e : u.ledger) b += e.coins; return b; }
    int earnedToday(User u) { int b = 0; String d = day(); for (Entry e : u.ledger) if (e.coins > 0 && TS.format(at(e.time)).startsWith(d)) b += e.coins; return b; }
    static LocalDateTime at(long t) { return LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(t), java.time.ZoneId.systemDefault()); }
    float cash(int coins) { return Math.round(coins * 100f / gi(rules, "coinsPerYuan", 10000)) / 100f; }

    Entry credit(User u, String type, int coins, String note) {
        Entry e = new Entry("S" + (seq++) + Long.toString(now(), 36), type, coins, note);
        u.ledger.add(e);
        return e;
    }

    void debit(User u, String type, int coins, String note) {
        if (coins <= 0) throw fail("金额无效");
        if (bal(u) < coins) throw fail("金币不足");
        credit(u, type, -coins, note);
    }

    Map<String, Object> coin(User u, Entry e) {
        int b = bal(u);
        return m("coins", e == null ? 0 : e.coins, "sessionId", e == null ? "" : e.id, "availableCoins", b, "todayCoins", earnedToday(u),
            "cash", cash(b), "continueNum", u.signRun, "status", 1);
    }

    String token() { return Long.toHexString(rnd.nextLong()) + Long.toHexString(rnd.nextLong()); }

    User find(Function<User, String> key, String v) {
        if (v == null || v.isEmpty()) return null;
        for (User u : users) if (v.equals(key.apply(u))) return u;
        return null;
    }

    User create(String device) {
        User u = new User();
        u.uid = String.valueOf(nextUid++);
        u.device = device;
        u.nick = "读者" + u.uid.substring(2);
        do u.invite = Long.toString(60466176L + rnd.nextInt(2116316160), 36).toUpperCase(); while (find(x -> x.invite, u.invite) != null);
        users.add(u);
        return u;
    }

    User login(User u) {
        if (u.token != null) byToken.remove(u.token);
        u.token = token();
        byToken.put(u.token, u);
        return current = u;
    }

    /** The caller: by the token it sends (header, parameter or bearer), else (no token header) the session of the last log-in. */
    User user(Req r) {
        String t = r.h("token").isEmpty() ? r.p("token") : r.h("token");
        if (t.isEmpty() && r.h("authorization").startsWith("Bearer ")) t = r.h("authorization").substring(7);
        User u = t.isEmpty() && !r.headers.containsKey("token") ? current : byToken.get(t);
        if (u == null) throw new Fail("106", "登录已失效，请重新登录");
        return u;
    }

    User opt(Req r) { try { return user(r); } catch (Fail f) { return null; } }

    String device(Req r) {
        String d = r.h("imei").isEmpty() ? r.p("imei", "deviceId", "androidId", "udid") : r.h("imei");
        return d.isEmpty() ? "ua:" + r.ua : d;
    }

    Map<String, Object> info(User u) {
        int b = bal(u), spent = 0, earned = 0;
        for (Entry e : u.ledger) if (e.coins < 0) spent -= e.coins; else earned += e.coins;
        boolean memb = u.membEnd > now();
        return m("uid", u.uid, "token", u.token, "headimgurl", u.head.isEmpty() ? BASE + "/img/avatar-" + u.uid + ".png" : u.head,
            "nickname", u.nick, "sex", u.sex, "phoneNo", u.phone, "membStatus", memb ? "1" : "0",
            "membStartTime", u.membStart == 0 ? "" : TS.format(at(u.membStart)), "membEndTime", memb ? TS.format(at(u.membEnd)) : "",
            "todayCoins", String.valueOf(earnedToday(u)), "totalCoins", String.valueOf(earned), "task", String.valueOf(n(u, "tasks")),
            "isBindPhone", !u.phone.isEmpty(), "isBindWx", !u.openid.isEmpty(), "isBindWxPayOpenid", !u.payOpenid.isEmpty(),
            "invite_code", u.invite, "availCoins", b, "convertCoins", String.valueOf(spent), "birthday", u.birthday,
            "availCash", String.format("%.2f", cash(b)), "codeAwardStatus", u.inviter.isEmpty() ? 0 : 1, "coins", b,
            "isTourist", u.tourist ? 1 : 0, "newAwardFlag", u.done.contains("newUser") ? 0 : 1, "isSignIn", day().equals(u.lastSign),
            "isSuperMaster", "0");
    }

    /** Test hooks: ("code", phone) -> code texted; ("paid", outTradeNo) -> marks the order paid; ("reset", _) -> a fresh server's state. */
    synchronized String hook(String name, String arg) {
        if (name.equals("code")) { String[] c = codes.get(arg); return c == null ? null : c[0]; }
        if (name.equals("reset")) {
            for (Map<?, ?> x : new Map<?, ?>[]{byToken, codes, orders, joined, clocked, uploads}) x.clear();
            users.clear();
            seed();
            events.clear();
            current = null;
            return "ok";
        }
        Map<String, Object> o = orders.get(arg);
        if (!name.equals("paid") || o == null) return null;
        if (!"SUCCESS".equals(o.get("payStatus"))) { o.put("payStatus", "SUCCESS"); grant(find(x -> x.uid, (String) o.get("uid")), (JsonObject) o.get("card"), (String) o.get("goodsId")); }
        return "ok";
    }

    synchronized void event(String name, Map<String, String> q) {
        if (events.size() > 500) events.remove(0);
        events.add(m("event", name, "time", now(), "params", new HashMap<>(q)));
    }

    synchronized byte[] upload(String path) { return uploads.get(path); }

    void checkCode(String phone, String code) {
        String[] c = codes.get(phone);
        if (c == null || Long.parseLong(c[1]) < now() || !c[0].equals(code)) throw fail("验证码错误或已过期");
        codes.remove(phone);
    }

    /** Phone or WeChat sign-in: the account holding it, else the device's tourist account takes it, else a new one. */
    User claim(Function<User, String> key, String v, Req r) {
        User u = find(key, v);
        if (u == null && current != null && current.tourist && key.apply(current).isEmpty()) u = current;
        if (u == null) u = create(device(r));
        u.tourist = false;
        return login(u);
    }

    // ---------------------------------------------------------------- routes

    private void routes() {
        // --- accounts (api.newsportal.example)
        on("/api/v1/auth/deviceLogin", r -> {
            String d = device(r);
            User u = find(x -> x.device, d);
            return info(login(u == null ? create(d) : u));
        });
        on("/api/v1/auth/sendCode", r -> {
            String phone = r.p("phoneNo");
            if (!phone.matches("1[3-9]\\d{9}")) throw fail("手机号格式不正确");
            String[] old = codes.get(phone);
            if (old != null && now() - Long.parseLong(old[2]) < 60_000) throw fail("验证码已发送，请稍后再试");
            String code = String.format("%06d", rnd.nextInt(1_000_000));
            codes.put(phone, new String[]{code, String.valueOf(now() + 300_000), String.valueOf(now())});
            System.out.println("[stand-in] SMS to " + phone + ": " + code);
            return m("phoneNo", phone, "expireSeconds", 300);
        });
        on("/api/v1/auth/phoneCodeLogin", r -> {
            checkCode(r.p("phoneNo"), r.p("code"));
            User u = claim(x -> x.phone, r.p("phoneNo"), r);
            u.phone = r.p("phoneNo");
            return info(u);
        });
        on("/api/v1/auth/phonePassLogin", r -> {
            User u = find(x -> x.phone, r.p("phoneNo"));
            if (u == null || u.pass.isEmpty() || !u.pass.equalsIgnoreCase(r.p("phonePass"))) throw fail("手机号或密码错误");
            return info(login(u));
        });
        on("/api/v1/auth/resetPass", r -> {
            User u = find(x -> x.phone, r.p("phoneNo"));
            if (u == null) throw fail("该手机号未注册");
            if (r.p("phonePass").isEmpty()) throw fail("请输入新密码");
            checkCode(r.p("phoneNo"), r.p("code"));
            u.pass = r.p("phonePass");
            return m("phoneNo", u.phone);
        });
        on("/api/v1/auth/fastLogin", r -> {
            User u = current == null ? find(x -> x.device, device(r)) : current;
            if (u == null || u.phone.isEmpty()) throw fail("未识别到本机号码，请使用验证码登录");
            return info(login(u));
        });
        on("/api/v1/auth/wxLogin", r -> {
            if (r.p("access_token").isEmpty() || r.p("openid").isEmpty()) throw fail("微信授权失败");
            User u = claim(x -> x.openid, r.p("openid"), r);
            u.openid = r.p("openid");
            return info(u);
        });
        on("/api/v1/auth/bindPhone", r -> {
            User u = user(r), other = find(x -> x.phone, r.p("phoneNo"));
            if (other != null && other != u) throw fail("该手机号已绑定其他账号");
            checkCode(r.p("phoneNo"), r.p("code"));
            u.phone = r.p("phoneNo");
            u.tourist = false;
            return info(u);
        });
        on("/api/v1/auth/bindWx", r -> {
            User u = user(r), other = find(x -> x.openid, r.p("openid"));
            if (r.p("openid").isEmpty() || r.p("access_token").isEmpty()) throw fail("微信授权失败");
            if (other != null && other != u) throw fail("该微信已绑定其他账号");
            u.openid = r.p("openid");
            u.tourist = false;
            return m("openid", u.openid);
        });
        on("/api/v1/auth/storeUserInfo", r -> {
            User u = user(r);
            Entry e = null;
            if (!r.p("nickname").isEmpty()) { if (r.p("nickname").length() > 16) throw fail("昵称过长"); u.nick = r.p("nickname"); }
            for (String f : new String[]{"sex", "birthday", "hobby"}) {
                String v = r.p(f);
                if (v.isEmpty()) continue;
                if (f.equals("sex")) u.sex = v; else if (f.equals("birthday")) u.birthday = v; else u.hobby = v;
                if (u.done.add("profile:" + f)) e = credit(u, "profile", gi(rules, "profileCoins", 20), "完善资料");
            }
            byte[] img = r.files.get("headimg");
            if (img != null) {
                if (img.length == 0 || img.length > 2_000_000) throw fail("头像图片无效");
                String p = "/img/u/" + u.uid + "-" + (seq++) + ".jpg";
                uploads.put(p, img);
                u.head = BASE + p;
            }
            Map<String, Object> c = coin(u, e);
            c.put("headimgurl", info(u).get("headimgurl"));
            return c;
        });
        on("/api/v1/version/com.ym.ddcy", r -> rule("version"));
        on("/app/v2/novel/userinfo", r -> info(user(r)));
        on("/app/v2/novel/saveUserInfo", r -> {
            User u = user(r);
            for (String f : new String[]{"sex", "weight", "age", "height"}) if (!r.p(f).isEmpty()) u.kv.put("body:" + f, r.p(f));
            return m("sex", u.kv.getOrDefault("body:sex", ""), "weight", u.kv.getOrDefault("body:weight", ""),
                "age", u.kv.getOrDefault("body:age", ""), "height", u.kv.getOrDefault("body:height", ""));
        });
        on("/app/v1/user/feedback", r -> {
            User u = user(r);
            if (r.p("content").trim().isEmpty()) throw fail("请填写反馈内容");
            Map<String, Object> f = m("id", u.feedback.size() + 1, "content", r.p("content"), "images", r.p("images"), "createdAt", TS.format(LocalDateTime.now()));
            u.feedback.add(f);
            return f;
        });
        on("/app/v2/invite/storeCode", r -> {
            User u = user(r), inviter = find(x -> x.invite, r.p("invite_code").toUpperCase());
            if (inviter == null) throw fail("邀请码不存在");
            if (inviter == u) throw fail("不能填写自己的邀请码");
            if (!u.inviter.isEmpty()) throw fail("已填写过邀请码");
            u.inviter = inviter.uid;
            credit(inviter, "invite", gi(rules, "inviteCoins", 200), "邀请好友 " + u.uid);
            return coin(u, credit(u, "invite", gi(rules, "inviteCoins", 200), "填写邀请码"));
        });
        on("/app/v2/novel/coins/rule", r -> rules.get("coinsRule"));
        on("/app/v1/step/new/popupCfg", r -> {
            User u = opt(r);
            if (u != null && u.done.contains("newUser")) return null;
            return m("url", cfg.getAsJsonObject("global_config").getAsJsonArray("first_login_img").get(0), "type", 1);
        });
        on("/app/v1/novel/record/readTime", r -> { User u = user(r); return m("total", all(u, "readSec"), "today", n(u, "readSec")); });

        // --- config and ads
        on("/app/v1/novel/info", r -> config(r.p("md5")));
        on("/app/v1/novel/lua", r -> { JsonObject c = config(r.p("md5")); return m("lua", c.get("lua"), "md5", c.get("md5")); });
        on("/v2/ads", r -> slot(r.p("slotId"), r.p("bubbleId")));
        on("/app/v1/app/shake-hands", r -> {
            boolean off = false;
            for (JsonElement c : rules.getAsJsonArray("exitCities")) off |= !r.p("c").isEmpty() && r.p("c").contains(c.getAsString());
            return m("fex_switch", off ? 1 : 0, "city", r.p("c"));
        });
        on("/logCollection/log/v1/userLogCollection", r -> { event("log:" + r.p("model"), r.q); return m("received", events.size()); });
        on("/apollo/v1/fiction/task/complete", r -> { User u = user(r); return m("completed", add(u, "fictionTask", 1)); });
        on("/v1/coin/record/call", r -> {
            if (r.p("uid").isEmpty() || r.p("pkg").isEmpty()) throw fail("参数缺失");
            int c = Math.max(1, r.i(0, "playTime") / 60) * 10;
            event("rewardCall", r.q);
            User u = find(x -> x.uid, r.p("uid"));
            if (u != null) u.n.merge("*rewardCoins", c, Integer::sum);
            return m("uid", r.p("uid"), "coins", c, "unit", r.p("unit"));
        });
        on("/v1/coin/count", r -> { User u = user(r); return m("countCoins", String.valueOf(all(u, "rewardCoins"))); });

        // --- coins: awards, doubling, sign-in, time award
        Function<Req, Object> award = this::award;
        for (String p : new String[]{"/app/v2/common/award", "/app/v2/novel/storeCoin", "/app/v2/novel/userTaskAware", "/app/v2/task/kkz/storeCoin"})
            on(p, award);
        on("/app/v2/common/award/doublingAward", r -> dbl(user(r), r.p("sessionId"), "sign"));
        on("/app/v3/novel/sign/signIn", r -> sign(user(r)));
        on("/app/v2/novel/timeAward/getStatus", r -> {
            User u = user(r);
            long left = u.lastTime == 0 ? 0 : (u.lastTime + gi(rule("award").getAsJsonObject("time"), "interval", 1800) * 1000L - now()) / 1000;
            return left > 0 ? m("status", 1, "left_seconds", (int) left, "desc", "时段奖励倒计时")
                : m("status", 0, "left_seconds", 0, "desc", "领" + gi(rule("award").getAsJsonObject("time"), "coins", 30) + "金币");
        });
        on("/app/v2/novel/timeAward/award", r -> {
            User u = user(r);
            JsonObject t = rule("award").getAsJsonObject("time");
            if (u.lastTime != 0 && u.lastTime + gi(t, "interval", 1800) * 1000L > now()) throw fail("时段奖励还未到时间");
            u.lastTime = now();
            return coin(u, credit(u, "time", gi(t, "coins", 30), "时段奖励"));
        });
        on("/app/v2/novel/timeAward/feed", r -> {
            User u = user(r);
            long v = r.i(0, "second");
            return m("total", add(u, "newsSec", (int) (v > 10_000 ? v / 1000 : v)));
        });

        // --- news and videos
        on("GET /v1/news/channels", r -> tabs(opt(r), "news"));
        on("GET /api/v1/info/userTabList", r -> tabs(opt(r), "news"));
        on("/app/v2/novel/news/sVideos/channelsV2", r -> tabs(opt(r), "video"));
        on("POST /v1/news/channels", r -> storeTabs(user(r), "news", r.list("channelIds")));
        on("/app/v2/novel/news/sVideos/collectChannel", r -> storeTabs(user(r), "video", r.list("channelIds")));
        on("/api/v1/info/storeInfoTab", r -> storeTabs(user(r), "news", r.list("channelIds")));
        on("/app/v2/novel/news/fetchWithVideoAndAds", r -> feed(r, news.getAsJsonArray("news"), false));
        on("/app/v2/novel/news/sVideos/listWithAds", r -> feed(r, news.getAsJsonArray("videos"), true));
        on("/app/v2/info/getInfoAwardData", r -> {
            User u = user(r);
            return m("awardNum", n(u, "aw" + r.p("type")), "awardLimit", gi(awardRule(r.p("type")), "limit", 20));
        });
        on("/app/v2/info/getInfoDetailData", r -> {
            User u = user(r);
            String t = r.p("type").isEmpty() ? "200" : r.p("type");
            return m("isReaded", u.done.contains("md5:" + t + ":" + r.p("md5")) ? 2 : 0, "read_second", gi(awardRule(t), "seconds", 15),
                "showAwardSwitch", 1, "adurl", "", "opentype", 0, "sid", 0, "type", 0, "slot_id", r.p("slot_id"), "delay", 0);
        });
        on("/app/v2/info/storeInfoCoin", r -> {
            User u = user(r);
            if (r.p("md5").isEmpty()) throw fail("参数缺失");
            Map<String, Object> c = generic(u, "200", r.p("md5"), true);
            add(u, "news", 1);
            return c;
        });
        on("/api/v1/info/collectStatus", r -> m("isCollect", user(r).done.contains("fav:" + r.p("md5")) ? 1 : 0, "md5", r.p("md5")));
        on("/api/v1/info/collect", r -> {
            User u = user(r);
            if (r.p("md5").isEmpty()) throw fail("参数缺失");
            u.done.add("fav:" + r.p("md5"));
            u.kv.put("fav:" + r.p("md5"), r.p("title"));
            return m("isCollect", 1);
        });
        on("/api/v1/info/cancelCollect", r -> { User u = user(r); u.done.remove("fav:" + r.p("md5")); return m("isCollect", 0); });

        // --- novels
        on("/app/v1/novel/channels", r -> novels.get("channels"));
        on("/app/v1/novel/books", r -> page(books(opt(r), r.p("channel"), r.p("tag"), r.p("keyword")), r.i(1, "page"), r.i(10, "num")));
        on("/app/v2/novel/books", r -> {
            User u = opt(r);
            List<Map<String, Object>> found = books(u, r.p("channel"), r.p("tag"), r.p("keyword")), tj = books(u, "", "", "");
            tj.removeIf(b -> found.stream().anyMatch(f -> f.get("rowKey").equals(b.get("rowKey"))));
            return m("searchList", page(found, r.i(1, "page"), r.i(10, "num")), "tjList", tj);
        });
        on("/app/v1/novel/booksWithPin", r -> {
            Map<String, Object> g = new LinkedHashMap<>();
            for (JsonObject b : objs(novels.getAsJsonArray("books"))) g.putIfAbsent(gs(b, "category"), books(opt(r), gs(b, "category"), "", ""));
            return g;
        });
        on("/app/v2/novel/booksWithPin", r -> page(books(opt(r), r.p("channel"), "", ""), r.i(1, "page"), r.i(10, "num")));
        on("/app/v1/novel/booksWithTag", r -> {
            User u = opt(r);
            return m("精品推荐", books(u, "", "", ""), "男生热门", books(u, "男生", "", ""), "女生热门", books(u, "女生", "", ""));
        });
        on("/app/v1/novel/hots", r -> {
            List<JsonElement> h = new ArrayList<>();
            novels.getAsJsonArray("hots").forEach(h::add);
            Collections.rotate(h, -Math.max(0, r.i(1, "page") - 1));
            return m("hots", h);
        });
        on("/app/v1/novel/chapters", r -> {
            User u = opt(r);
            JsonObject b = book(r.p("bookId"));
            List<Map<String, Object>> l = new ArrayList<>();
            JsonArray ch = b.getAsJsonArray("chapters");
            for (int i = 0; i < ch.size(); i++)
                l.add(m("bookId", gs(b, "rowKey"), "chapterIndex", i + 1, "chapterName", gs(ch.get(i).getAsJsonObject(), "name"),
                    "isVip", locked(b, i + 1, null) ? 1 : 0, "isCollected", u != null && u.shelf.containsKey(gs(b, "rowKey")) ? 1 : 0));
            return m("content", page(l, r.i(1, "page"), r.i(10000, "num")), "total", l.size());
        });
        on("/app/v2/novel/content", r -> {
            User u = opt(r);
            JsonObject b = book(r.p("bookId"));
            JsonArray ch = b.getAsJsonArray("chapters");
            int i = r.p("chapterIndex").trim().isEmpty() ? 1 : r.i(0, "chapterIndex");
            if (i < 1) throw fail("章节不存在");
            if (i > ch.size()) throw fail("已经是最后一章了");
            if (locked(b, i, u)) throw fail("本章为付费章节，开通会员或用金币兑换后阅读");
            if (u != null) read(u, b, i);
            JsonObject c = ch.get(i - 1).getAsJsonObject();
            // adStatus true reads as ad-free in the reader (no ad pages, bottom ad or unlock button): members only
            return m("content", gs(c, "content"), "chapterIndex", i, "chapterName", gs(c, "name"), "bookName", gs(b, "title"), "title", gs(b, "title"),
                "chapterNum", ch.size(), "author", gs(b, "author"), "adStatus", u != null && u.membEnd >= now(), "iconUrl", b.getAsJsonArray("images").get(0));
        });
        on("POST /app/v1/novel/collection", r -> {
            User u = user(r);
            String id = gs(book(r.p("novelId")), "rowKey");
            boolean now = u.shelf.remove(id) == null;
            if (now) u.shelf.put(id, now());
            return m("action", now ? "1" : "0", "novelId", id, "count", u.shelf.size());
        });
        on("/app/v2/novel/collection", r -> {
            User u = user(r);
            List<String> read = new ArrayList<>(u.history.keySet()), ids = new ArrayList<>(u.shelf.keySet());
            ids.sort(java.util.Comparator.comparingInt(read::indexOf));   // latest() lists the last first: by last read, then added
            List<Object> l = latest(u, ids);
            if (!l.isEmpty()) l.addAll(slot("bookshelf", ""));
            return l;
        });
        on("GET /app/v1/novel/history", r -> latest(user(r), user(r).history.keySet()));
        on("POST /app/v1/novel/history", r -> {
            JsonObject b = book(r.p("novelId"));
            int i = Math.max(1, Math.min(r.i(1, "chapterId"), b.getAsJsonArray("chapters").size()));
            read(user(r), b, i);
            return m("novelId", gs(b, "rowKey"), "chapterIndex", i);
        });
        on("/app/v1/novel/del/history", r -> { User u = user(r); for (String id : r.list("novelId")) u.history.remove(id); return m("count", u.history.size()); });
        on("/app/v2/novel/coins/convert", r -> {
            User u = user(r);
            JsonObject b = book(r.p("bookId")), lv = null;
            for (JsonObject c : objs(rules.getAsJsonArray("coinsRule"))) if (gs(c, "level").equals(r.p("level"))) lv = c;
            if (lv == null) throw fail("兑换档位不存在");
            if (!u.done.add("book:" + gs(b, "rowKey"))) throw fail("本书已解锁");
            try { debit(u, "convert", gi(lv, "coins", 0), "兑换《" + gs(b, "title") + "》"); } catch (Fail f) { u.done.remove("book:" + gs(b, "rowKey")); throw f; }
            return m("bookId", gs(b, "rowKey"), "availableCoins", bal(u));
        });
        on("/app/v2/novel/getAdStatusNew", r -> {
            User u = user(r);
            String sign = token().substring(0, 12);
            u.kv.put("adSign:" + r.p("md5"), sign);
            return m("status", u.done.stream().anyMatch(d -> d.endsWith(":ad:" + r.p("md5"))) ? 0 : 1, "adSign", sign, "sid", r.i(0, "sid"), "delay", 10,
                "progressStatus", 1, "time_trigger", 10, "alert", "", "alertRenderType", 0, "redirect_reset", 0);
        });

        // --- tasks, draws, steps
        on("/app/v2/novel/taskListWithStat", r -> tasks(user(r)));
        on("/app/v2/novel/browserAwardData", r -> {
            User u = user(r);
            int step = r.i(0, "stepNum");
            boolean full = n(u, "aw201") >= gi(awardRule("201"), "limit", 20);   // each opened page is browsed 10 s, 30 s in all pay
            return m("nextStepSeconds", full ? 0 : 10, "totalStepSeconds", 30, "loadingText", "浏览中，请稍候…",
                "stopText", step >= 3 ? "浏览完成，可领取奖励" : "打开其他内容，继续浏览" + (30 - step * 10) + "秒可领取奖励",
                "awardNum", n(u, "aw201"), "awardLimit", gi(awardRule("201"), "limit", 20));
        });
        on("/app/v1/step/dailyActivityList", r -> dailyList(user(r)));
        on("/app/v1/step/doDailyActivity", r -> {
            User u = user(r);
            JsonObject t = daily(r.p("id"));
            if (dailyStatus(u, t) != 1) throw fail("该任务今天已开始");
            u.kv.put(day() + "daily" + gs(t, "id"), String.valueOf(now()));
            return m("id", gs(t, "id"), "status", dailyStatus(u, t));
        });
        on("/app/v2/novel/prizeDrawInfo", r -> wheelInfo(user(r)));
        on("/app/v2/novel/prizeDrawV2", r -> wheelDraw(user(r)));
        on("/app/v2/novel/stepPrizeDraw", r -> {
            User u = user(r);
            for (JsonObject b : objs(rule("wheel").getAsJsonArray("boxes")))
                if (gs(b, "id").equals(r.p("id"))) {
                    if (boxStatus(u, b) != 1) throw fail(boxStatus(u, b) == 2 ? "宝箱已领取" : "抽奖次数不足");
                    u.done.add(day() + "box" + gs(b, "id"));
                    return coin(u, credit(u, "wheelBox", gi(b, "coins", 0), "转盘宝箱"));
                }
            throw fail("宝箱不存在");
        });
        on("GET /app/v1/activity/slot-machine", r -> slotInfo(user(r)));
        on("POST /app/v1/activity/slot-machine", r -> slotDraw(user(r)));
        on("/app/v1/activity/slot-machine/receive", r -> {
            User u = user(r);
            int st = slotStatus(u), type = r.i(0, "type");
            if (!(type == 1 && st == 2 || type == 2 && st == 3)) throw fail(st == 4 ? "请稍后再领取" : "暂时不能领取");
            int num = rule("slot").getAsJsonArray("batches").get(n(u, "slotBatch")).getAsInt();
            add(u, "slotBatch", 1);
            add(u, "slotAvail", num);
            u.kv.put("slotAt", String.valueOf(now()));
            return m("receiveNum", String.valueOf(num));
        });
        on("/app/v1/activity/slot-machine/history", r -> { List<Map<String, Object>> l = new ArrayList<>(user(r).slotLog); Collections.reverse(l); return l; });
        Function<Req, Object> nextStep = r -> {
            User u = user(r);
            int today = steps(u, r.i(0, "todayStep", "stepCount", "step", "steps")), per = gi(rule("steps"), "per", 1000), ex = n(u, "stepEx");
            int next = (ex + 1) * per;
            return m("nextStepCount", next, "todayStep", today, "forcePlayVideo", ex >= gi(rule("steps"), "videoAfter", 3) ? 1 : 0,
                "forcePlayVideoDesc", "观看视频后可继续兑换", "desc", gs(rule("steps"), "desc"), "stepRules", rule("steps").get("stepRules"),
                "description", ex >= gi(rule("steps"), "maxDaily", 10) ? "今日兑换次数已用完" : today >= next ? "可兑换" + gi(rule("steps"), "coins", 20) + "金币" : "再走" + (next - today) + "步可兑换金币");
        };
        on("/app/v1/step/stepTransformData", nextStep);
        on("/app/v1/step/syncStepData", r -> m("todayStep", steps(user(r), r.i(0, "stepCount", "step", "todayStep", "steps"))));
        on("/app/v1/step/stepData", r -> {
            User u = user(r);
            int raw = r.i(0, "step", "stepCount", "steps", "todayStep");
            if (!day().equals(u.baseDay) || raw < u.baseSteps) { u.baseDay = day(); u.baseSteps = raw - n(u, "steps"); }
            return m("todayStep", steps(u, (int) (raw - u.baseSteps)), "desc", gs(rule("steps"), "desc"), "stepRules", rule("steps").get("stepRules"));
        });
        on("/app/v1/step/bubbleList", r -> {
            User u = user(r);
            steps(u, r.i(0, "step", "stepCount", "steps"));
            List<Object> l = new ArrayList<>();
            for (JsonObject b : objs(rules.getAsJsonArray("bubbles"))) if (bubbleOpen(u, b)) l.add(m("sessionId", bubbleSession(u, b),
                "coins", gi(b, "coins", 0), "bubbleId", gs(b, "bubbleId"), "type", gi(b, "type", 1), "openType", gi(b, "type", 1) == 2 ? 2 : 0, "status", 1));
            return l;
        });

        // --- clock-in match
        on("/app/v1/activity/clock-in-match/info", r -> matchInfo(user(r)));
        on("/app/v1/activity/take-part-in", r -> {
            User u = user(r);
            String next = match(LocalDate.now().plusDays(1));
            if (!joined.computeIfAbsent(next, k -> new TreeSet<>()).add(u.uid)) throw fail("已报名下一期");
            return m("coins", pool(next) / joined.get(next).size(), "matchName", next);
        });
        on("/app/v1/activity/clock-in", r -> {
            User u = user(r);
            String now = match(LocalDate.now());
            if (!joined.getOrDefault(now, Collections.emptySet()).contains(u.uid)) throw fail("未报名本期打卡");
            if (clocked.getOrDefault(now, Collections.emptySet()).contains(u.uid)) throw fail("今天已打卡");
            if (!inWindow()) throw fail("不在打卡时间内");
            clocked.computeIfAbsent(now, k -> new TreeSet<>()).add(u.uid);
            u.kv.put("clockAt:" + now, LocalTime.now().withNano(0).toString());
            int run = 0;
            for (LocalDate d = LocalDate.now(); clocked.getOrDefault(match(d), Collections.emptySet()).contains(u.uid); d = d.minusDays(1)) run++;
            return m("dayNum", run, "nowMatchName", now);
        });
        on("/app/v1/activity/clock-in/history", r -> matchHistory(user(r)));

        // --- withdrawals
        on("/app/v2/novel/award/config", r -> rule("withdraw").get("types"));
        on("/app/v2/novel/award/withdrawCoinsListV2", r -> wdList(user(r)));
        on("/app/v2/novel/award/ali", r -> withdraw(r, r.p("id"), "1"));
        on("/app/v2/novel/award/wx", r -> withdraw(r, r.p("id"), "2"));
        on("/api/v1/wd", r -> withdraw(r, r.p("wdId"), r.p("type").equals("2") ? "2" : "1"));
        on("/api/v1/withdrawCash", r -> withdraw(r, r.p("wdId"), r.p("type").equals("2") ? "2" : "1"));
        on("/app/v2/novel/setWithdrawWx", r -> {
            User u = user(r);
            if (r.p("openId").isEmpty()) throw fail("微信授权失败");
            u.payOpenid = r.p("openId");
            return m("isBindWxPayOpenid", true);
        });

        // --- membership and payment (money is never taken here: orders stay unpaid)
        on("/app/v2/novel/membConfig", r -> {
            JsonArray a = rules.getAsJsonArray("members").deepCopy();
            for (JsonElement e : a) e.getAsJsonObject().remove("days");
            return a;
        });
        on("/unifiedpay/gateway/createOrder", r -> {
            User u = user(r);
            JsonObject card = card(r.p("goodsId"));
            if (!gs(card, "fenPrice").equals(r.p("totalFee"))) throw fail("订单金额不正确");
            String no = "SO" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + (seq++);
            orders.put(no, m("outTradeNo", no, "uid", u.uid, "goodsId", r.p("goodsId"), "totalFee", r.p("totalFee"), "payType", r.p("payType"),
                "payStatus", "NOTPAY", "card", card));
            String nonce = token().substring(0, 16), ts = String.valueOf(now() / 1000);
            if (r.p("payType").equals("2"))
                return m("outTradeNo", no, "wakeup", m("appId", "wx0standin", "partnerId", "1900000001", "prepayId", "wx" + no, "nonceStr", nonce,
                    "timeStamp", ts, "packageValue", "Sign=WXPay", "extData", no, "sign", sha(no + nonce + ts)));
            String biz = "{\"out_trade_no\":\"" + no + "\",\"total_amount\":\"" + String.format("%.2f", Integer.parseInt(r.p("totalFee")) / 100f)
                + "\",\"subject\":\"" + r.p("subject").replace("\"", "") + "\"}";
            return m("outTradeNo", no, "wakeup", "app_id=20210000standin&method=alipay.trade.app.pay&charset=utf-8&timestamp=" + ts
                + "&biz_content=" + java.net.URLEncoder.encode(biz, StandardCharsets.UTF_8) + "&sign=" + sha(biz));
        });
        on("/unifiedpay/gateway/queryOrder", r -> {
            Map<String, Object> o = orders.get(r.p("outTradeNo"));
            if (o == null) throw fail("订单不存在");
            boolean paid = "SUCCESS".equals(o.get("payStatus"));
            return m("status", paid ? "200" : "201", "payStatus", o.get("payStatus"), "outTradeNo", o.get("outTradeNo"), "tradeNo", r.p("tradeNo"));
        });
        on("/unifiedpay/gateway/createCoinOrder", r -> {
            User u = user(r);
            JsonObject card = card(r.p("goodsId").isEmpty() ? coinCardId(r.p("orderType")) : r.p("goodsId"));
            int coins = gi(card, "fenPrice", 0) * gi(rules, "coinsPerYuan", 10000) / 100;
            debit(u, "member", coins, "兑换" + gs(card, "title"));
            grant(u, card, r.p("goodsId"));
            Map<String, Object> i = info(u);
            return m("coins", coins, "availableCoins", bal(u), "membEndTime", i.get("membEndTime"));
        });
    }

    // ---------------------------------------------------------------- awards

    JsonObject awardRule(String type) {
        JsonObject a = rule("award");
        return a.has(type) ? a.getAsJsonObject(type) : a.getAsJsonObject("default");
    }

    Object award(Req r) {
        User u = user(r);
        String type = r.p("type"), sid = r.p("sessionId"), id = r.p("id", "bubbleId");
        switch (type) {
            case "261": return dbl(u, sid, null);
            case "259": {
                String[] p = u.kv.getOrDefault("wheelPending", "0,1").split(",");
                u.kv.remove("wheelPending");
                int base = Integer.parseInt(p[0]), mult = Integer.parseInt(p[1]);
                Map<String, Object> c = coin(u, base == 0 ? null : credit(u, "wheel", base * mult, "幸运转盘"));
                c.put("coins", base);
                c.put("extCoins", base * (mult - 1));
                return c;
            }
            case "264": {
                for (JsonObject b : objs(rules.getAsJsonArray("bubbles")))
                    if (gs(b, "bubbleId").equals(r.p("bubbleId", "id")) && bubbleOpen(u, b) && (sid.isEmpty() || sid.equals(bubbleSession(u, b)))) {
                        u.done.add(day() + "bubble" + gs(b, "bubbleId"));
                        return coin(u, credit(u, "bubble", gi(b, "coins", 0), "步数气泡"));
                    }
                throw fail("气泡奖励不可领取");
            }
            case "265": {
                JsonObject s = rule("steps");
                int ex = n(u, "stepEx"), need = (ex + 1) * gi(s, "per", 1000);
                if (ex >= gi(s, "maxDaily", 10)) throw fail("今日兑换次数已用完");
                if (n(u, "steps") < need) throw fail("步数不足，再走" + (need - n(u, "steps")) + "步可兑换");
                add(u, "stepEx", 1);
                return coin(u, credit(u, "steps", gi(s, "coins", 20), "步数兑换"));
            }
            case "266": {
                JsonObject t = daily(id);
                if (dailyStatus(u, t) != 3) throw fail("任务还未完成");
                u.done.add(day() + "daily" + gs(t, "id"));
                return coin(u, credit(u, "daily", gi(t, "coins", 0), gs(t, "title")));
            }
            case "269": {
                if (!u.done.add("newUser")) throw fail("新人奖励已领取");
                return coin(u, credit(u, "newUser", gi(rules, "newUserCoins", 500), "新人奖励"));
            }
            case "297": {
                for (JsonObject c : objs(rule("slot").getAsJsonArray("chests")))
                    if (gs(c, "id").equals(id)) {
                        if (chestStatus(u, c) != 2) throw fail(chestStatus(u, c) == 1 ? "宝箱已领取" : "抽奖次数不足");
                        u.done.add(day() + "chest" + id);
                        return coin(u, credit(u, "chest", gi(c, "coins", 0), "老虎机宝箱"));
                    }
                throw fail("宝箱不存在");
            }
            default:
                if (!r.p("adSign").isEmpty() && !r.p("adSign").equals(u.kv.get("adSign:" + r.p("md5")))) throw fail("奖励校验失败");
                String key = type.equals("413") ? "" : !r.p("adSign").isEmpty() ? "ad:" + r.p("md5") : id.isEmpty() ? r.p("md5") : id;
                return generic(u, type.isEmpty() ? "default" : type, key, !r.p("adSign").isEmpty() || type.equals("267") || awardRule(type).has("once"));
        }
    }

    /** A plain award by the type's rule: coins, daily limit, once per key where the rule says so. */
    Map<String, Object> generic(User u, String type, String key, boolean once) {
        JsonObject rl = awardRule(type);
        int limit = gi(rl, "limit", 20);
        if (n(u, "aw" + type) >= limit) throw fail("今日该奖励已达上限");
        if (once && !key.isEmpty() && u.done.contains("md5:" + type + ":" + key)) throw fail("该内容已领取过奖励");
        if (once && !key.isEmpty()) u.done.add("md5:" + type + ":" + key);
        int count = add(u, "aw" + type, 1);
        Map<String, Object> c = coin(u, credit(u, type, gi(rl, "coins", 20), gs(rl, "name").isEmpty() ? "奖励" + type : gs(rl, "name")));
        if (type.equals("413")) { add(u, "readSec", gi(rl, "seconds", 30)); c.put("seconds", gi(rl, "seconds", 30)); c.put("isStop", count >= limit ? 1 : 0); }
        if (rl.has("extEvery") && count % gi(rl, "extEvery", 3) == 0) c.put("isExtAward", 1);
        return c;
    }

    Object dbl(User u, String sid, String type) {
        if (sid.isEmpty()) throw fail("缺少奖励编号");
        for (Entry e : u.ledger)
            if (e.id.equals(sid)) {
                if (e.coins <= 0 || type != null && !type.equals(e.type)) throw fail("该奖励不能翻倍");
                if (e.doubled) throw fail("该奖励已翻倍");
                e.doubled = true;
                return coin(u, credit(u, "double", e.coins, e.note + "翻倍"));
            }
        throw fail("奖励不存在");
    }

    Object sign(User u) {
        if (day().equals(u.lastSign)) { Map<String, Object> c = coin(u, null); c.put("status", 2); c.put("sessionId", u.kv.get("signSid")); return c; }
        u.signRun = LocalDate.now().minusDays(1).toString().equals(u.lastSign) ? u.signRun + 1 : 1;
        u.lastSign = day();
        JsonArray t = rules.getAsJsonArray("signIn");
        Entry e = credit(u, "sign", t.get((u.signRun - 1) % t.size()).getAsInt(), "第" + u.signRun + "天签到");
        u.kv.put("signSid", e.id);
        return coin(u, e);
    }

    // ---------------------------------------------------------------- wheel, slot machine, daily activities, tasks

    int boxStatus(User u, JsonObject b) {
        return u.done.contains(day() + "box" + gs(b, "id")) ? 2 : n(u, "wheel") >= gi(b, "limit", 0) ? 1 : 0;
    }

    Object wheelInfo(User u) {
        JsonObject w = rule("wheel");
        List<Object> boxes = new ArrayList<>();
        for (JsonObject b : objs(w.getAsJsonArray("boxes")))
            boxes.add(m("id", gs(b, "id"), "coins", gs(b, "coins"), "prizeDrawLimit", gs(b, "limit"), "status", boxStatus(u, b)));
        return m("countDownSecond", toMidnight(), "leftAwardNum", Math.max(0, gi(w, "daily", 20) - n(u, "wheel")),
            "threeTimesCardNum", u.n.getOrDefault("cards", 0), "totalPrizeDrawNum", n(u, "wheel"), "stepPrizeDrawList", boxes,
            "autoTurn", n(u, "wheel") >= gi(w, "autoAfter", 3) ? 1 : 0);
    }

    Object wheelDraw(User u) {
        JsonObject w = rule("wheel");
        if (n(u, "wheel") >= gi(w, "daily", 20)) return m("status", 0, "prizeDraw", 0, "canClose", 1, "coinMultiple", 1, "availableCoins", bal(u), "cash", cash(bal(u)));
        add(u, "wheel", 1);
        JsonObject prize = pick(objs(w.getAsJsonArray("prizes")));
        int kind = gi(prize, "kind", 1), mult = 1, cards = u.n.getOrDefault("cards", 0);
        if (kind == 1) {
            if (cards > 0) { mult = 3; u.n.put("cards", cards - 1); }
            u.kv.put("wheelPending", gi(prize, "coins", 0) + "," + mult);
        } else { u.n.put("cards", cards + 1); u.kv.remove("wheelPending"); }
        int after = bal(u) + (kind == 1 ? gi(prize, "coins", 0) * mult : 0);   // the balance once the prize is stored
        return m("status", 1, "prizeDraw", kind, "canClose", 1, "coinMultiple", mult, "coins", gi(prize, "coins", 0), "availableCoins", after, "cash", cash(after));
    }

    JsonObject pick(List<JsonObject> l) {
        int total = 0;
        for (JsonObject o : l) total += gi(o, "weight", 1);
        int x = rnd.nextInt(total);
        for (JsonObject o : l) if ((x -= gi(o, "weight", 1)) < 0) return o;
        return l.get(0);
    }

    int slotStatus(User u) {
        JsonObject s = rule("slot");
        if (n(u, "slotAvail") > 0) return 1;
        if (n(u, "slotBatch") == 0) return 2;
        if (n(u, "slotBatch") >= s.getAsJsonArray("batches").size()) return 5;
        return now() < Long.parseLong(u.kv.getOrDefault("slotAt", "0")) + gi(s, "waitSeconds", 600) * 1000L ? 4 : 3;
    }

    int chestStatus(User u, JsonObject c) { return u.done.contains(day() + "chest" + gs(c, "id")) ? 1 : n(u, "slot") >= gi(c, "targetNum", 0) ? 2 : 0; }

    Object slotInfo(User u) {
        int st = slotStatus(u), next = 0;
        List<Object> chests = new ArrayList<>();
        for (JsonObject c : objs(rule("slot").getAsJsonArray("chests"))) {
            chests.add(m("id", gs(c, "id"), "coins", gi(c, "coins", 0), "status", chestStatus(u, c), "targetNum", gi(c, "targetNum", 0)));
            if (next == 0 && gi(c, "targetNum", 0) > n(u, "slot")) next = gi(c, "targetNum", 0) - n(u, "slot");
        }
        int cd = st == 5 ? toMidnight() : st == 4 ? (int) ((Long.parseLong(u.kv.get("slotAt")) + gi(rule("slot"), "waitSeconds", 600) * 1000L - now()) / 1000) : 0;
        return m("availableNum", n(u, "slotAvail"), "status", st, "countdownSecond", cd, "totalNum", n(u, "slot"), "nextAwardNum", next, "chestList", chests);
    }

    Object slotDraw(User u) {
        JsonObject s = rule("slot");
        if (n(u, "slotAvail") <= 0) throw fail("没有抽奖次数了");
        add(u, "slotAvail", -1);
        add(u, "slot", 1);
        JsonArray sym = s.getAsJsonArray("symbols");
        int[] v = new int[3];
        for (int i = 0; i < 3; i++) v[i] = sym.get(rnd.nextInt(sym.size())).getAsInt();
        int same = v[0] == v[1] && v[1] == v[2] ? 3 : v[0] == v[1] || v[1] == v[2] || v[0] == v[2] ? 2 : 1;
        int hit = v[0] == v[1] || v[0] == v[2] ? v[0] : v[1];
        int coins = same == 3 ? Math.max(hit, 5) * gi(s, "triple", 20) : same == 2 ? Math.max(hit, 5) * gi(s, "pair", 3) : gi(s, "base", 5);
        credit(u, "slot", coins, "老虎机");
        List<Integer> res = java.util.Arrays.asList(v[0], v[1], v[2]);
        u.slotLog.add(m("coins", coins, "createdAt", TS.format(LocalDateTime.now()), "resultNum", res.toString().replace(" ", ""), "datedate", day()));
        return m("resultNumArray", res, "coins", coins, "cash", cash(bal(u)), "availableCoins", bal(u));
    }

    JsonObject daily(String id) {
        for (JsonObject t : objs(rules.getAsJsonArray("daily"))) if (gs(t, "id").equals(id)) return t;
        throw fail("任务不存在");
    }

    int dailyStatus(User u, JsonObject t) {
        if (u.done.contains(day() + "daily" + gs(t, "id"))) return 4;
        String st = u.kv.get(day() + "daily" + gs(t, "id"));
        if (st == null) return 1;
        return now() - Long.parseLong(st) >= gi(t, "duration", 0) * 1000L ? 3 : 2;
    }

    Object dailyList(User u) {
        List<Object> l = new ArrayList<>();
        String[] btn = {"", "开始", "进行中", "领取", "已完成"};
        for (JsonObject t : objs(rules.getAsJsonArray("daily"))) {
            int st = dailyStatus(u, t);
            long left = st == 2 ? gi(t, "duration", 0) - (now() - Long.parseLong(u.kv.get(day() + "daily" + gs(t, "id")))) / 1000 : gi(t, "duration", 0);
            l.add(m("id", gs(t, "id"), "status", st, "title", gs(t, "title"), "duration", left, "btnText", btn[st], "coins", gi(t, "coins", 0),
                "description", gs(t, "title") + "打卡，领" + gi(t, "coins", 0) + "金币", "iconUrl", BASE + "/img/icon-daily-" + gs(t, "id") + ".png"));
        }
        return l;
    }

    Object tasks(User u) {
        List<Object> l = new ArrayList<>();
        for (JsonObject t : objs(rules.getAsJsonArray("tasks"))) {
            String k = gs(t, "key");
            int p = k.equals("sign") ? (day().equals(u.lastSign) ? 1 : 0) : k.equals("steps") ? n(u, "steps") : k.equals("read") ? n(u, "readSec") : n(u, k);
            boolean ok = p >= gi(t, "need", 1);
            if (ok && u.done.add(day() + "task" + k)) { credit(u, "task", gi(t, "coins", 0), gs(t, "title")); add(u, "tasks", 1); }
            l.add(m("rowKey", "task-" + k, "title", gs(t, "title"), "description", "完成可得" + gi(t, "coins", 0) + "金币", "coins", gs(t, "coins"),
                "status", ok ? 1 : 0, "progress", String.valueOf(Math.min(p, gi(t, "need", 1))), "incentive_level", gi(t, "level", 0),
                "opentype", 7, "appmodel_id", gi(t, "appmodel_id", 0), "slot_id", "295", "sid", 0));
        }
        return m("userTask", l);
    }

    int steps(User u, int reported) {
        if (reported > n(u, "steps")) add(u, "steps", reported - n(u, "steps"));
        return n(u, "steps");
    }

    boolean bubbleOpen(User u, JsonObject b) { return n(u, "steps") >= gi(b, "steps", 0) && !u.done.contains(day() + "bubble" + gs(b, "bubbleId")); }

    String bubbleSession(User u, JsonObject b) { return u.kv.computeIfAbsent(day() + "bubbleSid" + gs(b, "bubbleId"), k -> "B" + token().substring(0, 10)); }

    // ---------------------------------------------------------------- clock-in match

    static String match(LocalDate d) { return d.format(MD); }
    boolean inWindow() { LocalTime t = LocalTime.now(); return !t.isBefore(LocalTime.parse(gs(rule("clockIn"), "start"))) && t.isBefore(LocalTime.parse(gs(rule("clockIn"), "end"))); }
    int pool(String match) { return gi(rule("clockIn"), "base", 10000) + gi(rule("clockIn"), "perJoin", 100) * joined.getOrDefault(match, Collections.emptySet()).size(); }

    /** Pays the user's share of every finished match they clocked in; returns the last payment as the popup. */
    Map<String, Object> settle(User u) {
        Map<String, Object> popup = null;
        for (int back = 0; back <= 7; back++) {
            LocalDate d = LocalDate.now().minusDays(back);
            String mt = match(d);
            Set<String> c = clocked.getOrDefault(mt, Collections.emptySet());
            boolean over = back > 0 || !LocalTime.now().isBefore(LocalTime.parse(gs(rule("clockIn"), "end")));
            if (over && c.contains(u.uid) && !u.kv.containsKey("clockPaid:" + mt)) {
                int share = pool(mt) / c.size();
                credit(u, "clockIn", share, mt + "期打卡");
                u.kv.put("clockPaid:" + mt, String.valueOf(share));
                popup = m("matchName", mt, "coins", String.valueOf(share));
            }
        }
        return popup;
    }

    Object matchInfo(User u) {
        Map<String, Object> popup = settle(u);
        String now = match(LocalDate.now());
        JsonObject c = rule("clockIn");
        // the page is about today's match while the user may still clock in to it, else about tomorrow's
        boolean open = joined.getOrDefault(now, Collections.emptySet()).contains(u.uid) && !clocked.getOrDefault(now, Collections.emptySet()).contains(u.uid)
            && LocalTime.now().isBefore(LocalTime.parse(gs(c, "end")));
        LocalDate day = open ? LocalDate.now() : LocalDate.now().plusDays(1);
        String next = match(day);
        boolean joinedNext = joined.getOrDefault(next, Collections.emptySet()).contains(u.uid), can = open && inWindow();
        int cd = joinedNext ? (int) Duration.between(LocalDateTime.now(), day.atTime(LocalTime.parse(gs(c, can ? "end" : "start")))).getSeconds() : 0;
        int people = joined.getOrDefault(next, Collections.emptySet()).size();
        return m("nextMatchName", next, "nowMatchName", now, "coinPool", String.valueOf(pool(next)), "nextTakePartNum", String.valueOf(people),
            "isTakePartInNext", joinedNext ? 1 : 0, "isCanClockIn", can ? 1 : 0,
            "awardText", "报名" + next + "期，次日" + gs(c, "start") + "-" + gs(c, "end") + "打卡瓜分" + pool(next) + "金币",
            "popup", popup, "countdownSecond", cd, "countdownText", (can ? "距打卡结束 " : "距打卡开始 ") + "{time}", "clockInStart", gs(c, "start"),
            "clockInEnd", gs(c, "end"), "awardCoins", String.valueOf(pool(next) / Math.max(1, people + (joinedNext ? 0 : 1))));
    }

    Object matchHistory(User u) {
        settle(u);
        List<Object> l = new ArrayList<>();
        int max = 0, took = 0;
        String earliest = "";
        List<String> days = new ArrayList<>(joined.keySet());
        days.sort(Collections.reverseOrder());
        for (String mt : days) {
            if (!joined.get(mt).contains(u.uid)) continue;
            took++;
            boolean c = clocked.getOrDefault(mt, Collections.emptySet()).contains(u.uid);
            boolean open = mt.equals(match(LocalDate.now().plusDays(1))) || mt.equals(match(LocalDate.now())) && !u.kv.containsKey("clockPaid:" + mt) && !c
                && LocalTime.now().isBefore(LocalTime.parse(gs(rule("clockIn"), "end")));
            int paid = Integer.parseInt(u.kv.getOrDefault("clockPaid:" + mt, "0"));
            max = Math.max(max, paid);
            String at = u.kv.getOrDefault("clockAt:" + mt, "");
            if (!at.isEmpty() && (earliest.isEmpty() || at.compareTo(earliest) < 0)) earliest = at;
            l.add(m("matchName", mt, "coinPool", String.valueOf(pool(mt)), "awardCoins", String.valueOf(paid), "clockInStatus", c ? 3 : open ? 1 : 2,
                "totalClockInNum", String.valueOf(clocked.getOrDefault(mt, Collections.emptySet()).size())));
        }
        return m("maxCoins", String.valueOf(max), "earliest", earliest, "takePartInNum", String.valueOf(took), "historyList", l);
    }

    // ---------------------------------------------------------------- withdrawals and membership

    Map<String, Object> wdCard(User u, JsonObject c, int type) {
        int coins = Math.round(Float.parseFloat(gs(c, "cash")) * gi(rules, "coinsPerYuan", 10000));
        int prog = u.lastSign.equals(day()) || u.lastSign.equals(LocalDate.now().minusDays(1).toString()) ? u.signRun : 0;
        boolean goal = !c.has("totalProgress") || prog >= gi(c, "totalProgress", 0);
        boolean can = bal(u) >= coins && goal;
        return m("id", gi(c, "id", 0), "coins", String.valueOf(coins), "cash", gs(c, "cash"), "subTitle", gs(c, "subTitle"), "type", type,
            "canWd", can ? 1 : 0, "currentProgress", Math.min(prog, gi(c, "totalProgress", 0)), "totalProgress", gi(c, "totalProgress", 0),
            "desc", gs(c, "cash") + "元需" + coins + "金币", "reason", can ? "" : goal ? "金币不足" : "完成" + gs(c, "subTitle") + "后可提现", "content", "");
    }

    Object wdList(User u) {
        JsonObject w = rule("withdraw");
        List<Object> nl = new ArrayList<>(), cl = new ArrayList<>(), al = new ArrayList<>();
        for (JsonObject c : objs(w.getAsJsonArray("newList"))) if (!u.done.contains("wd" + gi(c, "id", 0))) nl.add(wdCard(u, c, 1));
        for (JsonObject c : objs(w.getAsJsonArray("commonList"))) cl.add(wdCard(u, c, 0));
        for (JsonObject c : objs(w.getAsJsonArray("activityList"))) if (!u.done.contains("wd" + gi(c, "id", 0))) al.add(wdCard(u, c, 2));
        return m("newList", nl, "commonList", cl, "activityList", al);
    }

    Object withdraw(Req r, String id, String channel) {
        User u = user(r);
        JsonObject w = rule("withdraw"), card = null;
        boolean oneOff = false;
        for (String list : new String[]{"newList", "commonList", "activityList"})
            for (JsonObject c : objs(w.getAsJsonArray(list))) if (gs(c, "id").equals(id)) { card = c; oneOff = !list.equals("commonList"); }
        if (card == null) throw fail("提现档位不存在");
        if (channel.equals("1") && u.phone.isEmpty()) throw new Fail("140", "请先绑定手机号");
        if (channel.equals("2") && u.payOpenid.isEmpty() && u.openid.isEmpty()) throw new Fail("141", "请先绑定微信");
        if (oneOff && u.done.contains("wd" + id)) throw fail("该档位只能提现一次");
        Map<String, Object> c = wdCard(u, card, 0);
        if ((int) c.get("canWd") != 1) throw fail((String) c.get("reason"));
        debit(u, "withdraw", Integer.parseInt((String) c.get("coins")), "提现" + gs(card, "cash") + "元");
        if (oneOff) u.done.add("wd" + id);
        u.withdrawals.add(m("id", id, "cash", gs(card, "cash"), "channel", channel.equals("1") ? "支付宝" : "微信",
            "ali_name", r.p("ali_name", "aliName"), "ali_account", r.p("ali_account", "aliAccount"), "status", "审核中", "time", TS.format(LocalDateTime.now())));
        return m("cash", Float.parseFloat(gs(card, "cash")), "status", "1", "wdStatus", channel, "reason", "提现申请已提交，预计1-3个工作日到账");
    }

    JsonObject card(String goodsId) {
        for (JsonObject c : objs(rules.getAsJsonArray("members"))) if (gs(c, "goodsId").equals(goodsId)) return c;
        for (JsonObject b : objs(novels.getAsJsonArray("books"))) if (gs(b, "rowKey").equals(goodsId)) return card("book");
        throw fail("商品不存在");
    }

    String coinCardId(String orderType) {
        for (JsonObject c : objs(rules.getAsJsonArray("members"))) if (gs(c, "orderType").equals(orderType.isEmpty() ? "2" : orderType)) return gs(c, "goodsId");
        throw fail("商品不存在");
    }

    void grant(User u, JsonObject card, String goodsId) {
        if (u == null) return;
        int days = gi(card, "days", 0);
        if (days == 0) { u.done.add("book:" + gs(book(goodsId), "rowKey")); return; }
        if (u.membEnd < now()) { u.membStart = now(); u.membEnd = now(); }
        u.membEnd += days * 86_400_000L;
    }

    static String sha(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (java.security.NoSuchAlgorithmException e) { throw new IllegalStateException(e); }
    }

    // ---------------------------------------------------------------- content

    JsonObject config(String md5) {
        JsonObject c = cfg.deepCopy();
        if (md5.equals(gs(c, "md5"))) c.addProperty("lua", "");   // the caller already holds this script
        return c;
    }

    List<Object> slot(String slotId, String bubbleId) {
        JsonArray a = (ads.has(slotId) ? ads.getAsJsonArray(slotId) : ads.getAsJsonArray("default")).deepCopy();
        List<Object> l = new ArrayList<>();
        for (JsonElement e : a) {
            JsonObject o = e.getAsJsonObject();
            String key = "ad-" + slotId + "-" + (seq++);
            if (!o.has("slot_id")) o.addProperty("slot_id", slotId);
            o.addProperty("rowKey", key);
            if (!bubbleId.isEmpty()) o.addProperty("bubbleId", bubbleId);
            JsonArray imp = new JsonArray(), clk = new JsonArray();
            imp.add(BASE + "/track?e=imp&slot=" + slotId + "&k=" + key);
            clk.add(BASE + "/track?e=clk&slot=" + slotId + "&k=" + key);
            o.add("imp_tracking", imp);
            o.add("clk_tracking", clk);
            l.add(o);
        }
        return l;
    }

    JsonObject book(String id) {
        for (JsonObject b : objs(novels.getAsJsonArray("books"))) if (gs(b, "rowKey").equals(id)) return b;
        throw fail("书籍不存在");
    }

    void read(User u, JsonObject b, int chapter) {
        u.history.remove(gs(b, "rowKey"));
        u.history.put(gs(b, "rowKey"), String.valueOf(chapter));
    }

    List<Object> latest(User u, java.util.Collection<String> ids) {
        List<Object> l = new ArrayList<>();
        for (String id : ids) l.add(0, novel(book(id), u));
        return l;
    }

    boolean locked(JsonObject b, int chapter, User u) {
        if (gi(b, "vip", 0) == 0 || chapter <= gi(b, "freeChapters", 0)) return false;
        return u == null || u.membEnd < now() && !u.done.contains("book:" + gs(b, "rowKey"));
    }

    @SuppressWarnings("unchecked")
    Map<String, Object> novel(JsonObject b, User u) {
        Map<String, Object> r = G.fromJson(b, Map.class);
        r.remove("chapters");
        r.remove("vip");
        r.remove("freeChapters");
        r.remove("pins");
        String id = gs(b, "rowKey");
        r.put("chapterNum", b.getAsJsonArray("chapters").size());
        r.put("chapterIndex", u != null && u.history.containsKey(id) ? u.history.get(id) : "1");
        r.put("isCollected", u != null && u.shelf.containsKey(id) ? 1 : 0);
        r.put("type", 10);
        r.put("sid", 0);
        r.put("opentype", 0);
        r.put("image_render_type", 1);
        r.put("iconUrl", b.getAsJsonArray("images").get(0).getAsString());
        return r;
    }

    List<Map<String, Object>> books(User u, String channel, String tag, String keyword) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (JsonObject b : objs(novels.getAsJsonArray("books"))) {
            String all = b.get("channels") + " " + b.get("tags") + " " + gs(b, "category") + " " + b.get("pins");
            boolean ch = channel.isEmpty() || channel.equals("推荐") || channel.equals("全部") || all.contains(channel);
            boolean tg = tag.isEmpty() || tag.equals("全部") || all.contains(tag);
            boolean kw = keyword.isEmpty() || (gs(b, "title") + gs(b, "author") + gs(b, "description")).contains(keyword);
            if (ch && tg && kw) l.add(novel(b, u));
        }
        return l;
    }

    static <T> List<T> page(List<T> l, int page, int num) {
        int from = Math.max(0, (page - 1) * Math.max(1, num));
        return from >= l.size() ? new ArrayList<>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + Math.max(1, num))));
    }

    Object tabs(User u, String kind) {
        List<Object> mine = new ArrayList<>(), other = new ArrayList<>();
        String chosen = u == null ? null : u.kv.get("tabs:" + kind);
        List<String> ids = new ArrayList<>();
        if (chosen != null) ids.addAll(java.util.Arrays.asList(chosen.split(",")));
        else news.getAsJsonArray(kind + "Default").forEach(e -> ids.add(e.getAsString()));
        List<JsonObject> all = objs(news.getAsJsonArray(kind + "Channels"));
        for (String id : ids) for (JsonObject t : all) if (gs(t, "id").equals(id)) mine.add(t);
        for (JsonObject t : all) if (!ids.contains(gs(t, "id"))) other.add(t);
        return m("userChannels", mine, "optionalChannels", other);
    }

    Object storeTabs(User u, String kind, List<String> ids) {
        List<String> ok = new ArrayList<>();
        List<JsonObject> all = objs(news.getAsJsonArray(kind + "Channels"));
        for (String id : ids) for (JsonObject t : all) if (gs(t, "id").equals(id) && !ok.contains(id)) ok.add(id);
        u.kv.put("tabs:" + kind, String.join(",", ok));
        return tabs(u, kind);
    }

    Object feed(Req r, JsonArray items, boolean video) {
        String ch = r.p("channel");
        int num = r.i(10, "num");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : objs(items)) if (ch.isEmpty() || ch.equals("tuijian") || gs(o, "channel").equals(ch)) l.add(o);
        int from = Math.max(0, (r.i(1, "page") - 1) * num);
        for (int i = 0; i < l.size(); i++) if (gs(l.get(i), "rowKey").equals(r.p("starKey"))) from = i + 1;
        List<Object> out = new ArrayList<>();
        User u = video || from > 0 ? null : opt(r);
        int done = u == null ? 0 : n(u, "aw201"), limit = gi(awardRule("201"), "limit", 20);
        Object packet = u == null || done >= limit ? null : m("type", 10002, "coins", String.valueOf(gi(awardRule("201"), "coins", 20)),
            "progress", "今日已领 " + done + "/" + limit, "awardLimit", String.valueOf(limit - done));
        for (int i = from; i < Math.min(l.size(), from + num); i++) {
            JsonObject o = l.get(i);
            String key = gs(o, "rowKey");
            List<String> img = new ArrayList<>();
            for (int k = 1; k <= gi(o, "images", 1); k++) img.add(BASE + "/img/news-" + key + "-" + k + ".png");
            Map<String, Object> e = m("rowKey", key, "title", gs(o, "title"), "source", gs(o, "source"), "author_name", gs(o, "source"),
                "description", gs(o, "body").replaceAll("<br/>.*", ""), "url", BASE + "/news/" + key + ".html", "images", img, "tab_id", gs(o, "channel"),
                "pubDate", TS.format(LocalDateTime.now().minusHours(i + 1)), "type", video ? 2 : 0, "detailsType", video ? 2 : 1, "read_num", String.valueOf(1000 + key.hashCode() % 900));
            if (video) {
                e.put("duration", gs(o, "duration"));
                e.put("videoSrc", m("videoURL", BASE + "/media/" + key + ".mp4"));
            }
            out.add(e);
            if (out.size() == 3 && !r.p("slotId").isEmpty()) out.addAll(slot(r.p("slotId"), ""));
        }
        if (packet != null && !out.isEmpty()) out.add(Math.min(2, out.size()), packet);
        return out;
    }

    // ---------------------------------------------------------------- H5 pages

    synchronized String page(Req r) {
        String name = r.path.replaceAll(".*/", "").replace(".html", "");
        User u = opt(r);
        StringBuilder b = new StringBuilder();
        String title = gs(rules.getAsJsonObject("pages"), name);
        if (r.path.startsWith("/news/")) {
            for (JsonObject o : objs(news.getAsJsonArray(name.startsWith("v") ? "videos" : "news")))
                if (gs(o, "rowKey").equals(name)) { title = gs(o, "title"); b.append("<p>").append(gs(o, "source")).append("</p><p>").append(o.has("body") ? gs(o, "body") : gs(o, "duration")).append("</p>"); }
            if (b.length() == 0) throw new Fail("404", "no such article");
        } else if (name.equals("coins") && u != null) {
            b.append("<p>余额 ").append(bal(u)).append(" 金币</p><ul>");
            for (int i = u.ledger.size() - 1; i >= Math.max(0, u.ledger.size() - 30); i--)
                b.append("<li>").append(TS.format(at(u.ledger.get(i).time))).append(' ').append(u.ledger.get(i).note).append(' ').append(u.ledger.get(i).coins).append("</li>");
            b.append("</ul>");
        } else if (name.equals("withdrawals") && u != null) {
            b.append("<ul>");
            for (Map<String, Object> w : u.withdrawals) b.append("<li>").append(w.get("time")).append(' ').append(w.get("channel")).append(' ').append(w.get("ali_name")).append(' ').append(w.get("ali_account")).append(' ').append(w.get("cash")).append("元 ").append(w.get("status")).append("</li>");
            b.append("</ul>");
        } else if (name.equals("invite") && u != null) {
            b.append("<p>我的邀请码：<b>").append(u.invite).append("</b>，好友填写后双方各得").append(gi(rules, "inviteCoins", 200)).append("金币</p>");
        } else b.append("<p>").append(title.isEmpty() ? name : title).append("</p>");
        if (title.isEmpty()) title = name;
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>" + title
            + "</title></head><body><h3>" + title + "</h3>" + b + "</body></html>";
    }
}
