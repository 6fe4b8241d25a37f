/*
 * Stand-in for the app's backend, which cannot be had here: the Retrofit API (news.http.RequestInterface on
 * news.common.Api.baseUrl), the Volley API (utils.VolleyUtil on www.server.example), the picture hosts, the H5 pages
 * that the WebViews open, and the IP lookup (ip.taobao.com) that withdrawal and feedback make.
 * An HTTP server on 127.0.0.1 that routes by path whatever the host, so the app reaches it with no change through
 * -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>. Its state starts from stubs/server/seed.json (or the file named
 * by -Dstubserver.seed) and every answer is computed from the request and that state.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class StubServer {

    interface Route {
        JsonElement answer(Map<String, String> p);
    }

    /** 条目种类：表名、id、名称、图片、简介、链接。历史/收藏的type 1景点 2发现 3行程 4游记；搜索的type见SEARCH */
    private static final String[] CITY = {"cities", "cityId", "cityName", "cityPic", "citySynopsis", ""};
    private static final String[] SCENIC = {"scenics", "scenicId", "scenicName", "scenicPic", "scenicSynopsis", ""};
    private static final String[] FIND = {"finds", "discoveryId", "discoveryName", "discoveryPic", "discoveryInfo", "discoveryUrl"};
    private static final String[] TRIP = {"trips", "tripId", "tripTitle", "tripPic", "tripContent", "routeUrl"};
    private static final String[] TRAVEL = {"travels", "travelsId", "travelsTitle", "travelsPic", "travelsContent", "travelsUrl"};
    private static final String[][] KINDS = {null, SCENIC, FIND, TRIP, TRAVEL};
    private static final String[][] SEARCH = {null, CITY, SCENIC, TRIP, TRAVEL};
    private static final String IMAGE_HOST = "http://www.image-host.example";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject db;
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer http;
    private int seq = 100000;
    private int calls;

    private StubServer(int port, String seedPath) throws IOException {
        db = JsonParser.parseString(new String(Files.readAllBytes(new File(seedPath).toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonObject u : t("users")) {
            giveNotices(s(u, "phoneNum"));
        }
        contentRoutes();
        userRoutes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** 在port启动（0为任一空闲端口），种子文件取 -Dstubserver.seed，缺省 stubs/server/seed.json（相对项目根目录） */
    public static StubServer start(int port) throws IOException {
        return start(port, System.getProperty("stubserver.seed", "stubs/server/seed.json"));
    }

    public static StubServer start(int port, String seedPath) throws IOException {
        return new StubServer(port, seedPath);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** 单独运行：java stubserver.StubServer [port [seed.json]] */
    public static void main(String[] args) throws IOException {
        StubServer server = args.length > 1 ? start(Integer.parseInt(args[0]), args[1])
                : start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("StubServer on 127.0.0.1:" + server.port());
    }

    // ---------------------------------------------------------------- HTTP

    private synchronized void handle(HttpExchange ex) throws IOException {
        calls++;
        String path = ex.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        String low = name.toLowerCase(Locale.ROOT);
        int code = 200;
        String type = "application/json;charset=UTF-8";
        byte[] out;
        try {
            Map<String, String> p = params(ex);
            // Every picture path, .jpg or .gif included, is answered with a generated 32x32
            // single-colour PNG typed image/png, not the stored picture that a real host would
            // send.
            if (low.matches(".+\\.(png|jpe?g|gif|webp|bmp)")) {
                type = "image/png";
                out = png(path);
            } else if (low.endsWith(".html") || low.endsWith(".htm")) {
                type = "text/html;charset=UTF-8";
                out = page(path, p).getBytes(StandardCharsets.UTF_8);
            } else if (low.equals("getipinfo2.php")) {
                String ip = p.containsKey("ip") && !"myip".equals(p.get("ip")) ? p.get("ip")
                        : ex.getRemoteAddress().getAddress().getHostAddress();
                // The country is always 中国 and the region and city always come back empty, whereas
                // the real ip.taobao.com lookup resolves them from the address.
                JsonObject data = obj("ip", ip, "country", "中国", "region", "", "city", "");
                JsonObject o = obj("code", "0");
                o.add("data", data);
                out = gson.toJson(o).getBytes(StandardCharsets.UTF_8);
            } else {
                Route r = path.startsWith("/railtravel/") ? routes.get(name) : null;
                JsonElement answer;
                if (r == null) {
                    code = 404;
                    answer = status(false, "未知接口 " + path);
                } else {
                    answer = r.answer(p);
                }
                out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            code = 500;
            out = gson.toJson(status(false, String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** 查询串、表单体或JSON体的字段，合成一个Map */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
        }
        String body = new String(buf.toByteArray(), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                if (!e.getValue().isJsonNull()) {
                    p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            }
        } else {
            form(body, p);
        }
        return p;
    }

    private static void form(String s, Map<String, String> p) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) {
                p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }
    }

    // ---------------------------------------------------------------- 内容：城市、景点、行程、游记、广告、发现

    private void contentRoutes() {
        routes.put("lableselect", p -> ja(t("labels")));
        routes.put("homepagefr", p -> {
            int pos = i(p, "position");
            JsonObject o = new JsonObject();
            o.add("homeadv", ja(adverts(pos, p.get("provinceSel"))));
            if (pos == 2) {
                o.add("hotcity", first(hot(t("cities")), 4));
                o.add("hotscenic", first(hot(filter(t("scenics"), x -> n(x, "recommend") == 1)), 12));
                o.add("hotnote", first(hot(t("travels")), 4));
            }
            return o;
        });
        routes.put("advertisement", p -> {
            JsonObject o = new JsonObject();
            o.add("advertisement", ja(adverts(i(p, "position"), p.get("provinceSel"))));
            return o;
        });
        routes.put("homeselect", p -> {
            JsonObject from = find("cities", "cityName", p.get("station"));
            int timesel = i(p, "timesel");
            Set<String> labels = split(p.get("labels"));
            int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : t("cities")) {
                List<JsonObject> spots = filter(t("scenics"), x -> s(x, "cityName").equals(s(c, "cityName"))
                        && labeled(x, labels) && (i(p, "inSeason") == 0 || inSeason(x, month)));
                if (c == from || spots.isEmpty() || (timesel > 0 && n(c, "days") > timesel * 2)) {
                    continue;
                }
                JsonObject row = pick(c, "cityId", "cityName", "cityImg");
                row.add("scenicAttr", ja(spots));
                row.addProperty("dur", from == null ? 0 : (int) (km(from, c) * 1.2 / 250 * 3600));
                row.addProperty("railId", from == null ? "" : "G" + (int) (n(from, "cityId") * 100 + n(c, "cityId")));
                row.addProperty("month", (n(c, "bestMonth") - month + 12) % 12);
                rows.add(row);
            }
            rows.sort(Comparator.comparingDouble(x -> n(x, i(p, "sortBy") == 1 ? "month" : "dur")));
            return first(rows, size(p));
        });
        routes.put("homecitymore", p -> first(map(filter(t("cities"), x -> inPlace(x, p.get("cityName"))), c -> {
            JsonObject row = pick(c, "cityId", "cityName", "cityImg");
            row.add("scenicAttr", ja(hot(filter(t("scenics"), x -> s(x, "cityName").equals(s(c, "cityName"))))));
            return row;
        }), size(p)));
        routes.put("getdscenicmore", p -> {
            Set<String> labels = split(p.get("labels"));
            int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
            return first(filter(t("scenics"), x -> inPlace(x, p.get("cityName")) && labeled(x, labels)
                    && (i(p, "inSeason") == 0 || inSeason(x, month))), size(p));
        });
        routes.put("hometravelmore", p -> first(travels(p.get("cityName")), size(p)));
        routes.put("destinationload", p -> {
            String city = p.get("cityName");
            List<JsonObject> sc = hot(filter(t("scenics"), x -> inPlace(x, city)));
            JsonObject o = new JsonObject();
            o.add("destinationscenic", ja(filter(sc, x -> n(x, "periphery") == 0)));
            o.add("destinationaround", ja(filter(sc, x -> n(x, "periphery") == 1)));
            o.add("destinationjourney", ja(filter(t("trips"), x -> inPlace(x, city))));
            o.add("destinationtravel", ja(travels(city)));
            o.add("advertisement", ja(adverts(3, city)));
            return o;
        });
        routes.put("newScanScenics", p -> {
            List<JsonObject> sc = filter(t("scenics"), x -> inPlace(x, p.get("cityName")));
            JsonObject o = new JsonObject();
            o.add("热门", first(hot(filter(sc, x -> n(x, "recommend") == 1)), 5));
            o.add("全部", ja(sc));
            return o;
        });
        routes.put("scanJourney", p -> wrap("cityJourney", first(filter(t("trips"), x -> inPlace(x, p.get("cityName"))), size(p))));
        routes.put("scanTravel", p -> wrap("cityTravels", first(travels(p.get("cityName")), size(p))));
        routes.put("destinationSearch", p -> {
            String q = p.getOrDefault("search", "").trim();
            List<JsonObject> hits = new ArrayList<>();
            for (int type = 1; type < SEARCH.length && !q.isEmpty(); type++) {
                String[] k = SEARCH[type];
                for (JsonObject x : t(k[0])) {
                    if (s(x, k[2]).contains(q) || s(x, "cityName").equals(q) || s(x, "provinceName").equals(q)) {
                        JsonObject h = obj("discoveryName", s(x, k[2]), "discoveryPic", s(x, k[3]),
                                "discoveryInfo", s(x, k[4]), "discoveryUrl", k[5].isEmpty() ? "" : s(x, k[5]), "cityName", s(x, "cityName"));
                        h.add("discoveryId", x.get(k[1]));
                        h.addProperty("type", type);
                        h.addProperty("scenicType", n(x, "scenicType"));
                        h.addProperty("isAdv", 0);
                        hits.add(h);
                    }
                }
            }
            // 当前城市的结果排在前面
            hits.sort(Comparator.comparingInt(h -> s(h, "cityName").equals(p.get("cityName")) ? 0 : 1));
            return first(hits, size(p));
        });
        routes.put("provincecityhome", p -> {
            TreeMap<String, JsonObject> letters = new TreeMap<>();
            for (JsonObject c : t("cities")) {
                JsonObject l = letters.computeIfAbsent(s(c, "proInitial"), k -> new JsonObject());
                String prov = s(c, "provinceName");
                if (prov.equals(s(c, "cityName"))) {
                    l.addProperty(prov, 0);
                } else {
                    if (!l.has(prov)) {
                        l.add(prov, new JsonArray());
                    }
                    l.getAsJsonArray(prov).add(s(c, "cityName"));
                }
            }
            JsonObject o = new JsonObject();
            letters.forEach(o::add);
            return o;
        });
        routes.put("discovery", p -> {
            List<JsonObject> l = filter(t("finds"), x -> s(x, "provinceSel").isEmpty() || s(x, "provinceSel").equals(p.get("provinceSel")));
            Collections.shuffle(l, new Random(calls));
            return first(l, i(p, "randomP"));
        });
        routes.put("getDisList", p -> ja(filter(t("disList"), x -> n(x, "position") == i(p, "position"))));
        routes.put("scenicScan", p -> viewed(1, p.get("scenicId"), p.get("userId")));
        routes.put("journeyInfo", p -> viewed(3, p.get("tripId"), p.get("userId")));
        routes.put("travelInfo", p -> viewed(4, p.get("travelsId"), p.get("userId")));
        routes.put("scenicDetail", p -> {
            JsonObject sc = find("scenics", "scenicId", p.get("id"));
            if (sc == null) {
                return new JsonObject();
            }
            JsonObject o = sc.deepCopy();
            o.remove("tickets");
            for (String kind : new String[]{"elder", "children", "audit"}) {
                JsonArray a = new JsonArray();
                for (JsonElement e : sc.getAsJsonArray("tickets")) {
                    if (s(e.getAsJsonObject(), "kind").equals(kind)) {
                        a.add(e);
                    }
                }
                o.add(kind, a);
            }
            String city = s(sc, "cityName");
            o.add("relativeScenic", first(hot(filter(t("scenics"), x -> inPlace(x, city) && x != sc)), 4));
            o.add("hotnote", first(hot(filter(t("travels"), x -> inPlace(x, city))), 4));
            o.add("cityJourney", first(filter(t("trips"), x -> inPlace(x, city)), 4));
            return o;
        });
        routes.put("cityScan", p -> {
            JsonObject c = find("cities", "cityName", p.get("cityName"));
            if (c == null) {
                return new JsonObject();
            }
            bump(c);
            int size = size(p);
            String city = s(c, "cityName");
            List<JsonObject> sc = hot(filter(t("scenics"), x -> inPlace(x, city)));
            JsonObject o = pick(c, "cityName", "citySynopsis", "cityImg");
            o.addProperty("cityId", s(c, "cityId"));
            o.add("station", first(list(c.getAsJsonArray("station")), size));
            o.add("scenery", first(filter(sc, x -> n(x, "periphery") == 0), size));
            o.add("around", first(filter(sc, x -> n(x, "periphery") == 1), size));
            o.add("notes", first(travels(city), size));
            o.add("route", first(filter(t("trips"), x -> inPlace(x, city)), size));
            return o;
        });
        routes.put("stationinfo", p -> {
            JsonObject c = find("cities", "cityName", p.get("cityName"));
            for (JsonObject st : c == null ? new ArrayList<JsonObject>() : list(c.getAsJsonArray("station"))) {
                if (s(st, "station").equals(p.get("stationName"))) {
                    JsonObject o = st.deepCopy();
                    o.addProperty("cityName", s(c, "cityName"));
                    o.addProperty("stationName", s(st, "station"));
                    return o;
                }
            }
            return status(false, "车站不存在");
        });
    }

    // ---------------------------------------------------------------- 用户：登录注册、收藏、历史、通知、红包、提现、订单

    private void userRoutes() {
        routes.put("getusers", p -> {
            JsonObject u = user(p.get("phoneNum"));
            if (u == null || !s(u, "password").equals(p.get("password")) || s(u, "password").isEmpty()) {
                return obj("code", "400", "message", u == null ? "该手机号未注册" : "密码错误");
            }
            JsonObject o = obj("code", "200", "message", "登录成功");
            o.add("bodyData", u.deepCopy());
            return o;
        });
        routes.put("usersin", p -> {
            String phone = p.get("phoneNum");
            if (!phoneOk(phone)) {
                return status(false, "请填写正确的手机号码");
            }
            if (user(phone) != null) {
                return status(false, "该手机号已注册");
            }
            if (p.getOrDefault("password", "").isEmpty()) {
                return status(false, "密码不能为空");
            }
            newUser(phone).addProperty("password", p.get("password"));
            return status(true, "注册成功");
        });
        routes.put("usersup", p -> {
            JsonObject u = user(p.get("phoneNum"));
            if (u == null) {
                return status(false, "用户不存在");
            }
            for (String k : new String[]{"password", "birthday", "locus", "sex"}) {
                if (!p.getOrDefault(k, "").isEmpty()) {
                    u.addProperty(k, p.get(k));
                }
            }
            return status(true, "修改成功");
        });
        routes.put("phoneLogin", p -> {
            if (!phoneOk(p.get("phoneNum"))) {
                return obj("code", "400", "message", "请填写正确的手机号码");
            }
            JsonObject u = user(p.get("phoneNum"));
            return loggedIn(u == null ? newUser(p.get("phoneNum")) : u, p);
        });
        routes.put("otherLogin", p -> {
            JsonObject b = binding(p.get("type"), p.get("register_id"));
            if (b == null) {
                return obj("code", "201", "message", "未绑定手机号", "type", p.get("type"), "register_id", p.get("register_id"));
            }
            return loggedIn(user(s(b, "phoneNum")), p);
        });
        routes.put("otherPhoneLogin", p -> {
            String phone = p.get("phoneNum");
            if (!phoneOk(phone) || p.getOrDefault("register_id", "").isEmpty()) {
                return obj("code", "400", "message", "请填写正确的手机号码");
            }
            JsonObject b = binding(p.get("type"), p.get("register_id"));
            if (b != null && !s(b, "phoneNum").equals(phone) && !"1".equals(p.get("is_cover"))) {
                return obj("code", "400", "message", "该账号已绑定其他手机号");
            }
            if (b == null) {
                b = obj("type", p.get("type"), "register_id", p.get("register_id"));
                arr("bindings").add(b);
            }
            b.addProperty("phoneNum", phone);
            JsonObject u = user(phone) == null ? newUser(phone) : user(phone);
            for (String k : new String[]{"name", "sex"}) {
                if (s(u, k).isEmpty() && !p.getOrDefault(k, "").isEmpty()) {
                    u.addProperty(k, p.get(k));
                }
            }
            return loggedIn(u, p);
        });
        routes.put("autoLogin", p -> {
            JsonObject u = user(p.get("phoneNum"));
            JsonObject o = u == null ? obj("code", "400", "message", "用户不存在") : open(u);
            o.addProperty("packetNum", filter(mine("redPackets", "phoneNum", p.get("phoneNum")), x -> n(x, "type") == 1).size());
            return o;
        });
        routes.put("addActiveUser", p -> {
            String dev = p.containsKey("device_id") ? p.get("device_id") : p.getOrDefault("deviceid", "");
            boolean isNew = !dev.isEmpty() && find("devices", "device_id", dev) == null;
            if (isNew) {
                arr("devices").add(obj("device_id", dev, "channelname", p.getOrDefault("channelname", ""), "createTime", now()));
            }
            JsonObject o = status(true, isNew ? "新设备" : "已激活");
            o.addProperty("isNew", isNew ? 1 : 0);
            o.addProperty("activeNum", t("devices").size());
            return o;
        });
        routes.put("getInviteUserNum", p -> {
            JsonObject o = new JsonObject();
            o.addProperty("userNum", mine("users", "invitedBy", p.get("phoneNum")).size());
            return o;
        });
        routes.put("addShare", p -> {
            arr("shares").add(obj("phoneNum", p.get("phoneNum"), "province", p.get("position"), "phoneSel", p.get("phoneSel"), "createTime", now()));
            JsonObject o = status(true, "分享成功");
            o.addProperty("isShare", mine("shares", "phoneNum", p.get("phoneNum")).size());
            return o;
        });
        routes.put("getAdvertPosition", p -> {
            String url = p.getOrDefault("url", "");
            for (JsonObject a : t("adverts")) {
                if (!s(a, "url").isEmpty() && url.startsWith(s(a, "url"))) {
                    return obj("advPosition", s(a, "position"), "id", s(a, "id"));
                }
            }
            return status(false, "未找到广告");
        });
        routes.put("getUserInfo", p -> {
            JsonObject u = user(p.get("phoneNum"));
            JsonObject o = u == null ? new JsonObject() : open(u);
            o.addProperty("packetMoney", balance(p.get("phoneNum")));
            return o;
        });
        routes.put("redPackageList", p -> ja(newest(mine("redPackets", "phoneNum", phoneOf(p.get("token"))))));
        routes.put("getCashList", p -> ja(newest(mine("cashes", "phoneNum", p.get("phoneNum")))));
        routes.put("getCash", p -> {
            String phone = p.get("phoneNum");
            double money = d(p.get("money"));
            String err = user(phone) == null ? "用户不存在" : money <= 0 ? "提现金额有误"
                    : p.getOrDefault("wechatNum", "").isEmpty() ? "请先授权微信" : balance(phone) < money ? "余额不足" : null;
            JsonObject o = status(err == null, err == null ? "提现申请已提交" : err);
            if (err == null) {
                JsonObject c = obj("phoneNum", phone, "wechatNum", p.get("wechatNum"), "ip", p.getOrDefault("ip", ""), "createTime", now());
                c.addProperty("money", money);
                arr("cashes").add(c);
                notice(phone, "提现申请已提交：" + money + "元，将在7-14个工作日内到账微信。");
            }
            o.addProperty("is_have", err == null ? 1 : 0);
            o.addProperty("packetMoney", balance(phone));
            return o;
        });
        routes.put("isRedPackage", p -> {
            int have = 0;
            for (JsonObject r : mine("redPackets", "phoneNum", phoneOf(p.get("token")))) {
                if (n(r, "type") == 1 && !r.has("notified")) {
                    r.addProperty("notified", true);
                    have = 1;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("is_have", have);
            return o;
        });
        routes.put("getHistory", p -> first(mine("history", "userId", p.get("userId")), size(p)));
        routes.put("delHistoryScan", p -> {
            int n = remove("history", x -> s(x, "userId").equals(p.get("userId")));
            return status(true, "已删除" + n + "条");
        });
        routes.put("inHistoryScan", p -> {
            int type = i(p, "type");
            JsonObject it = item(type, p.get("historySign"));
            String userId = p.getOrDefault("userId", "");
            if (it == null || userId.isEmpty()) {
                return status(false, "记录不存在");
            }
            String[] k = KINDS[type];
            remove("history", x -> s(x, "userId").equals(userId) && n(x, "type") == type && s(x, "historySign").equals(p.get("historySign")));
            JsonObject h = obj("userId", userId, "historySign", s(it, k[1]), "historyName", s(it, k[2]), "historyPic", s(it, k[3]),
                    "historyInfo", s(it, k[4]), "url", k[5].isEmpty() ? "" : s(it, k[5]), "browseTime", now(), "createTime", now(), "updateTime", now());
            h.addProperty("id", ++seq);
            h.addProperty("type", type);
            h.addProperty("senicType", n(it, "scenicType"));
            prepend("history", h);
            return status(true, "已记录");
        });
        routes.put("getcollection", p -> {
            int type = i(p, "type");
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject c : mine("collections", "userId", p.get("userId"))) {
                JsonObject it = n(c, "type") == type ? item(type, s(c, "id")) : null;
                if (it != null) {
                    items.add(it);
                }
            }
            return wrap("collection", first(items, size(p)));
        });
        routes.put("mycollection", p -> {
            int type = i(p, "type");
            String id = p.get("collectionId");
            String userId = p.getOrDefault("userId", "");
            JsonObject o = new JsonObject();
            if (userId.isEmpty() || item(type, id) == null) {
                o.addProperty("islike", 0);
                o.addProperty("message", "收藏失败");
                return o;
            }
            boolean had = remove("collections", x -> s(x, "userId").equals(userId) && n(x, "type") == type && s(x, "id").equals(id)) > 0;
            if (!had) {
                JsonObject c = obj("userId", userId, "id", id);
                c.addProperty("type", type);
                prepend("collections", c);
            }
            o.addProperty("islike", had ? 0 : 1);
            o.addProperty("message", had ? "取消收藏" : "收藏成功");
            return o;
        });
        routes.put("feedbackin", p -> {
            if (p.getOrDefault("content", "").trim().isEmpty()) {
                return status(false, "反馈内容不能为空");
            }
            JsonObject f = new JsonObject();
            p.forEach(f::addProperty);
            f.addProperty("createTime", now());
            arr("feedback").add(f);
            if (user(p.get("userId")) != null) {
                notice(p.get("userId"), "感谢您的反馈，我们会尽快处理。");
            }
            return status(true, "提交成功");
        });
        routes.put("getSystemMessage", p -> ja(newest(mine("notices", "phoneNum", p.get("phoneNum")))));
        routes.put("getSystemMessageNum", p -> {
            JsonObject o = new JsonObject();
            o.addProperty("number", filter(mine("notices", "phoneNum", p.get("phoneNum")), x -> n(x, "status") == 0).size());
            return o;
        });
        routes.put("getMessageInfoById", p -> {
            JsonObject m = find("notices", "id", p.get("id"));
            if (m == null) {
                return new JsonObject();
            }
            m.addProperty("status", 1);
            return m;
        });
        routes.put("ticketOrderList", p -> ja(mine("trainOrders", "phoneNum", phoneOf(p.get("token")))));
        routes.put("sceneryOrderList", p -> ja(map(mine("sceneryOrders", "tel", p.get("tel")), x -> {
            JsonObject o = x.deepCopy();
            JsonObject sc = find("scenics", "scenicId", s(x, "scenicId"));
            o.addProperty("scenicPic", sc == null ? "" : s(sc, "scenicPic"));
            o.addProperty("scenicIdTc", sc == null ? 0 : n(sc, "scenicIdTc"));
            return o;
        })));
        routes.put("setOrderRefund", p -> {
            JsonObject o = find("sceneryOrders", "orderNum", p.get("serialId"));
            int tickets = i(p, "tickets");
            String err = o == null ? "订单不存在" : !s(o, "bookingMan").equals(p.get("operatorName")) ? "预订人不符"
                    : !"2".equals(s(o, "currentPayStatus")) ? "该订单不可退款" : tickets <= 0 || tickets > n(o, "buyNum") ? "退票张数有误" : null;
            if (err != null) {
                return status(false, err);
            }
            if (tickets == n(o, "buyNum")) {
                o.addProperty("currentPayStatus", "4");
            } else {
                o.addProperty("buyNum", (int) n(o, "buyNum") - tickets);
            }
            notice(s(o, "tel"), "订单" + s(o, "orderNum") + "已退" + tickets + "张票，款项将原路退回。");
            return status(true, "退款成功");
        });
    }

    // ---------------------------------------------------------------- 业务辅助

    private List<JsonObject> adverts(int position, String province) {
        return filter(t("adverts"), a -> n(a, "position") == position
                && (s(a, "provinceSel").isEmpty() || s(a, "provinceSel").equals(province)));
    }

    private List<JsonObject> travels(String place) {
        List<JsonObject> l = filter(t("travels"), x -> inPlace(x, place));
        l.sort(Comparator.comparingDouble(x -> -n(x, "createTime")));
        return l;
    }

    /** place为空或"all"时全部；否则城市名或所在省份名相符 */
    private boolean inPlace(JsonObject o, String place) {
        if (place == null || place.isEmpty() || "all".equals(place) || s(o, "cityName").equals(place)) {
            return true;
        }
        JsonObject c = find("cities", "cityName", s(o, "cityName"));
        return c != null && s(c, "provinceName").equals(place);
    }

    private static boolean labeled(JsonObject scenic, Set<String> labels) {
        if (labels.isEmpty()) {
            return true;
        }
        for (String l : split(s(scenic, "scenicLabel"))) {
            if (labels.contains(l)) {
                return true;
            }
        }
        return false;
    }

    private static boolean inSeason(JsonObject scenic, int month) {
        double a = n(scenic, "hotStart");
        double b = n(scenic, "hotEnd");
        return a <= b ? a <= month && month <= b : month >= a || month <= b;
    }

    private static double km(JsonObject a, JsonObject b) {
        double dy = (n(a, "lat") - n(b, "lat")) * 111.2;
        double dx = (n(a, "lon") - n(b, "lon")) * 111.2 * Math.cos(Math.toRadians((n(a, "lat") + n(b, "lat")) / 2));
        return Math.sqrt(dx * dx + dy * dy);
    }

    /** 浏览详情：热度加一，带上该用户是否收藏 */
    private JsonObject viewed(int type, String id, String userId) {
        JsonObject it = item(type, id);
        if (it == null) {
            return new JsonObject();
        }
        bump(it);
        JsonObject o = it.deepCopy();
        o.remove("tickets");
        boolean liked = false;
        for (JsonObject c : mine("collections", "userId", userId)) {
            liked |= n(c, "type") == type && s(c, "id").equals(id);
        }
        o.addProperty("islike", String.valueOf(liked));
        return o;
    }

    private JsonObject item(int type, String id) {
        return type > 0 && type < KINDS.length ? find(KINDS[type][0], KINDS[type][1], id) : null;
    }

    private JsonObject user(String phone) {
        return find("users", "phoneNum", phone);
    }

    private String phoneOf(String token) {
        JsonObject u = find("users", "token", token);
        return u == null ? null : s(u, "phoneNum");
    }

    private JsonObject binding(String type, String registerId) {
        for (JsonObject b : t("bindings")) {
            if (s(b, "type").equals(type) && s(b, "register_id").equals(registerId)) {
                return b;
            }
        }
        return null;
    }

    private static boolean phoneOk(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    private JsonObject newUser(String phone) {
        JsonObject u = obj("phoneNum", phone, "password", "", "token", "tk" + UUID.randomUUID().toString().replace("-", ""));
        arr("users").add(u);
        giveNotices(phone);
        return u;
    }

    /** 登录成功：记下设备信息，返回用户（顶层字段即UserBean，另有code） */
    private JsonObject loggedIn(JsonObject u, Map<String, String> p) {
        for (String k : new String[]{"channelName", "deviceNum", "systemVersionNo", "phoneModel", "clientVersionNo", "ip"}) {
            if (p.containsKey(k)) {
                u.addProperty(k, p.get(k));
            }
        }
        JsonObject o = open(u);
        o.addProperty("code", "200");
        o.addProperty("message", "登录成功");
        return o;
    }

    /** 对外的用户信息（不含密码） */
    private static JsonObject open(JsonObject u) {
        JsonObject o = u.deepCopy();
        o.remove("password");
        return o;
    }

    private void giveNotices(String phone) {
        for (JsonObject tpl : t("noticeTemplates")) {
            JsonObject m = obj("phoneNum", phone, "message", s(tpl, "message"));
            m.addProperty("id", ++seq);
            m.addProperty("createTime", tpl.get("createTime").getAsLong());
            m.addProperty("status", 0);
            arr("notices").add(m);
        }
    }

    private void notice(String phone, String message) {
        JsonObject m = obj("phoneNum", phone, "message", message);
        m.addProperty("id", ++seq);
        m.addProperty("createTime", System.currentTimeMillis());
        m.addProperty("status", 0);
        arr("notices").add(m);
    }

    /** 余额 = 已到账红包之和 - 提现之和 */
    private double balance(String phone) {
        double sum = 0;
        for (JsonObject r : mine("redPackets", "phoneNum", phone)) {
            sum += n(r, "delFlag") == 1 ? n(r, "sumMoney") : 0;
        }
        for (JsonObject c : mine("cashes", "phoneNum", phone)) {
            sum -= n(c, "money");
        }
        return Math.round(sum * 100) / 100.0;
    }

    /** 邀请页：被邀请的手机号注册，邀请人得红包 */
    private String invite(String inviter, String phone) {
        if (user(inviter) == null) {
            return "邀请人不存在";
        }
        if (!phoneOk(phone)) {
            return "请填写正确的手机号码";
        }
        if (user(phone) != null) {
            return "该手机号已注册";
        }
        newUser(phone).addProperty("invitedBy", inviter);
        for (String[] r : new String[][]{{inviter, "邀请好友红包"}, {phone, "新人红包"}}) {
            JsonObject red = obj("phoneNum", r[0], "name", r[1], "createTime", now());
            red.addProperty("sumMoney", 2.0);
            red.addProperty("type", r[0].equals(inviter) ? 2 : 3);
            red.addProperty("delFlag", 1);
            arr("redPackets").add(red);
        }
        notice(inviter, "好友" + phone + "接受了您的邀请，2元红包已到账。");
        return "领取成功，2元红包已到账";
    }

    /** H5页面：按路径与参数生成 */
    private String page(String path, Map<String, String> p) {
        String title = path;
        StringBuilder body = new StringBuilder();
        JsonObject it = null;
        String[] k = null;
        if (path.startsWith("/share/")) {
            String inviter = p.getOrDefault("isphone", "");
            title = "邀请好友领红包";
            body.append("<p>邀请人：").append(esc(inviter)).append("</p><form method=\"get\"><input type=\"hidden\" name=\"isphone\" value=\"")
                    .append(esc(inviter)).append("\"><input name=\"phoneNum\" placeholder=\"输入手机号\"><button>领取红包</button></form>");
            if (p.containsKey("phoneNum")) {
                body.append("<p>").append(esc(invite(inviter, p.get("phoneNum")))).append("</p>");
            }
        } else if (p.containsKey("dstIds")) {
            k = path.endsWith("travels.html") ? TRIP : SCENIC;
            it = find(k[0], k[1], p.get("dstIds"));
        } else if (p.containsKey("noteIds")) {
            k = TRAVEL;
            it = find(k[0], k[1], p.get("noteIds"));
        } else if (p.containsKey("adsIds")) {
            k = new String[]{"adverts", "id", "title", "pic", "advContent", ""};
            it = find(k[0], k[1], p.get("adsIds"));
        } else if (p.containsKey("stationNames")) {
            title = p.get("stationNames");
            JsonElement info = routes.get("stationinfo").answer(obj2map("cityName", p.get("cityNames"), "stationName", title));
            body.append("<p>").append(esc(s(info.getAsJsonObject(), "address"))).append("</p>");
        }
        if (it != null) {
            title = s(it, k[2]);
            String pic = s(it, k[3]);
            body.append("<img src=\"").append(pic.contains("http") ? pic : IMAGE_HOST + pic).append("\"/>").append(s(it, k[4]));
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title>"
                + "<script>function alertMessage(s){document.getElementById('m').textContent=s;}</script></head><body><h1>"
                + esc(title) + "</h1>" + body + "<p id=\"m\"></p></body></html>";
    }

    /** 每个图片路径一张32x32纯色PNG，颜色由路径决定 */
    private static byte[] png(String path) throws IOException {
        int c = path.hashCode();
        int w = 32;
        byte[] raw = new byte[w * (1 + 3 * w)];
        for (int y = 0; y < w; y++) {
            for (int x = 0; x < w; x++) {
                int at = y * (1 + 3 * w) + 1 + 3 * x;
                raw[at] = (byte) (96 + (c >> 16 & 0x9f));
                raw[at + 1] = (byte) (96 + (c >> 8 & 0x9f));
                raw[at + 2] = (byte) (96 + (c & 0x9f));
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            d.write(raw);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(w).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(12 + data.length).putInt(data.length).put(t).put(data).putInt((int) crc.getValue()).array(), 0, 12 + data.length);
    }

    // ---------------------------------------------------------------- 通用辅助：表、过滤、分页

    private JsonArray arr(String table) {
        if (!db.has(table)) {
            db.add(table, new JsonArray());
        }
        return db.getAsJsonArray(table);
    }

    private List<JsonObject> t(String table) {
        return list(arr(table));
    }

    private static List<JsonObject> list(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) {
            l.add(e.getAsJsonObject());
        }
        return l;
    }

    private JsonObject find(String table, String key, String value) {
        for (JsonObject o : t(table)) {
            if (s(o, key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    private List<JsonObject> mine(String table, String key, String value) {
        return filter(t(table), o -> value != null && s(o, key).equals(value));
    }

    private int remove(String table, Predicate<JsonObject> which) {
        List<JsonObject> all = t(table);
        List<JsonObject> keep = filter(all, which.negate());
        db.add(table, ja(keep));
        return all.size() - keep.size();
    }

    private void prepend(String table, JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        a.addAll(arr(table));
        db.add(table, a);
    }

    private static List<JsonObject> filter(List<JsonObject> l, Predicate<JsonObject> p) {
        return l.stream().filter(p).collect(Collectors.toList());
    }

    private static List<JsonObject> map(List<JsonObject> l, Function<JsonObject, JsonObject> f) {
        return l.stream().map(f).collect(Collectors.toList());
    }

    /** 按热度从高到低 */
    private static List<JsonObject> hot(List<JsonObject> l) {
        l.sort(Comparator.comparingDouble(x -> -n(x, "hotLevel")));
        return l;
    }

    private static List<JsonObject> newest(List<JsonObject> l) {
        l.sort(Comparator.comparing((JsonObject x) -> s(x, "createTime")).reversed());
        return l;
    }

    private static void bump(JsonObject o) {
        o.addProperty("hotLevel", (int) n(o, "hotLevel") + 1);
    }

    /** 前size行（pageSize是累计总数） */
    private static JsonArray first(List<JsonObject> l, int size) {
        return ja(l.subList(0, Math.max(0, Math.min(size, l.size()))));
    }

    private static JsonArray ja(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        l.forEach(a::add);
        return a;
    }

    private static JsonObject wrap(String key, JsonArray a) {
        JsonObject o = new JsonObject();
        o.add(key, a);
        return o;
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            if (from.has(k)) {
                o.add(k, from.get(k));
            }
        }
        return o;
    }

    private static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.addProperty(kv[i], kv[i + 1]);
        }
        return o;
    }

    private static Map<String, String> obj2map(String... kv) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    private static JsonObject status(boolean ok, String message) {
        return obj("status", String.valueOf(ok), "message", message);
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static double n(JsonObject o, String k) {
        return d(s(o, k));
    }

    private static double d(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static int i(Map<String, String> p, String k) {
        return (int) d(p.getOrDefault(k, "0"));
    }

    private static int size(Map<String, String> p) {
        int size = i(p, "pageSize");
        return size > 0 ? size : 10;
    }

    private static Set<String> split(String csv) {
        Set<String> set = new HashSet<>();
        for (String x : (csv == null ? "" : csv).replaceAll("[\\[\\] ]", "").split(",")) {
            if (!x.isEmpty()) {
                set.add(x);
            }
        }
        return set;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new java.util.Date());
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
