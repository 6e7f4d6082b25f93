// Stand-in for the app's own server: answers its AppMember-*, App-* and api/* calls from seed.json, kept in memory.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * 寻车位服务器的替身。启动：StandInServer.start(port) 或 main [port]（默认 8086）。
 * 数据来自类路径上的 server/seed.json，修改只保存在内存中。
 */
public class StandInServer implements HttpHandler {
    /** 短信网关替身：每个手机号最近一次发送的验证码（同时打印在控制台）。 */
    public static final Map<String, String> SMS = new ConcurrentHashMap<>();

    private static final long DAY = 86400000L;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final JsonObject db;
    private final Set<String> pictures = new HashSet<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private String host;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8086;
        start(port);
        System.out.println("stand-in server listening on port " + port);
    }

    public static HttpServer start(int port) throws IOException {
        // The server binds to the loopback address only, so unlike a remote production server it
        // can be reached only from the same machine.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new StandInServer());
        server.start();
        return server;
    }

    StandInServer() throws IOException {
        try (Reader r = new InputStreamReader(StandInServer.class.getResourceAsStream("seed.json"), UTF_8)) {
            db = JsonParser.parseReader(r).getAsJsonObject();
        }
        collectPictures(db);
        for (JsonObject o : rows("orders")) {
            // Seed orders that carry daysAgo get an absolute create_time counted back from startup
            // instead of a fixed stored date. For example, daysAgo 2 becomes now minus 172800000
            // ms. This keeps them inside the 30-day window of api/order/monthReturnList however
            // old seed.json is.
            if (o.has("daysAgo")) o.addProperty("create_time", time(System.currentTimeMillis() - o.remove("daysAgo").getAsLong() * DAY));
        }
    }

    @Override
    public void handle(HttpExchange h) throws IOException {
        // The Host header of the latest request is kept in a shared field and prefixed to
        // accessUrl and to relative company websites, so links point back at this in-memory server
        // rather than a fixed image domain.
        host = "http://" + h.getRequestHeaders().getFirst("Host");
        String path = h.getRequestURI().getPath().substring(1);
        Map<String, String> p = new HashMap<>();
        Map<String, byte[]> up = new HashMap<>();
        form(h.getRequestURI().getRawQuery(), p);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = h.getRequestBody().read(buf)) > 0; ) body.write(buf, 0, n);
        String ct = h.getRequestHeaders().getFirst("Content-Type");
        if (ct != null && ct.startsWith("multipart/")) multipart(body.toByteArray(), ct, p, up);
        else form(new String(body.toByteArray(), UTF_8), p);
        System.out.println("[stand-in] " + h.getRequestMethod() + " /" + path);

        int code = 200;
        String type = "application/json;charset=utf-8";
        byte[] out;
        try {
            if (path.startsWith("files/")) {
                String file = path.substring(5);
                // Under files/, uploaded and head images come from the in-memory map and are lost
                // on restart. Seed picture paths are drawn on the fly, and any other path gives
                // 404.
                out = files.containsKey(file) ? files.get(file) : pictures.contains(file) ? picture(file) : null;
                type = out != null && out.length > 0 && out[0] == (byte) 0x89 ? "image/png" : "image/jpeg";
            } else if (path.startsWith("page/")) {
                JsonElement page = db.getAsJsonObject("pages").get(path.substring(5));
                out = page == null ? null : page.getAsString().getBytes(UTF_8);
                type = "text/html;charset=utf-8";
            } else {
                JsonObject r = call(path, p, up);
                if (r == null) r = result(-1, "没有这个接口：" + path, null);
                out = gson.toJson(r).getBytes(UTF_8);
            }
            if (out == null) {
                code = 404;
                out = "not found".getBytes(UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            out = String.valueOf(e).getBytes(UTF_8);
        }
        h.getResponseHeaders().set("Content-Type", type);
        h.sendResponseHeaders(code, out.length);
        h.getResponseBody().write(out);
        h.close();
    }

    private JsonObject call(String path, Map<String, String> p, Map<String, byte[]> up) {
        String phone = p.get("Phone");
        switch (path) {
            // ---- 会员（成功 result 1） ----
            case "AppMember-login": {
                JsonObject m = find("members", "Phone", phone);
                if (m == null) return result(0, "该手机号未注册", null);
                if (!same(m, "Pwd", p.get("Pwd"))) return result(0, "密码错误", null);
                if (!empty(p.get("Push_id"))) m.addProperty("Push_id", p.get("Push_id"));
                return result(1, "登录成功", m);
            }
            case "AppMember-getRegisterCode":
            case "AppMember-getSavePhoneCode":
                return find("members", "Phone", phone) != null ? result(0, "该手机号已注册", null) : sendCode(phone);
            case "AppMember-getForgetPwdCode":
                return find("members", "Phone", phone) == null ? result(0, "该手机号未注册", null) : sendCode(phone);
            case "AppMember-register": {
                if (find("members", "Phone", phone) != null) return result(0, "该手机号已注册", null);
                if (!p.get("Pwd").equals(p.get("Repwd"))) return result(0, "两次密码不一致", null);
                if (!checkCode(phone, p.get("Code"))) return result(0, "验证码错误", null);
                JsonObject m = new JsonObject();
                m.addProperty("Id", String.valueOf(nextId("members", "Id")));
                m.addProperty("Phone", phone);
                m.addProperty("Pwd", p.get("Pwd"));
                m.addProperty("Headimg", db.get("defaultHeadimg").getAsString());
                table("members").add(m);
                return result(1, "注册成功", null);
            }
            case "AppMember-forgetPwd": {
                JsonObject m = find("members", "Phone", phone);
                if (m == null) return result(0, "该手机号未注册", null);
                if (!p.get("Pwd").equals(p.get("Repwd"))) return result(0, "两次密码不一致", null);
                if (!checkCode(phone, p.get("Code"))) return result(0, "验证码错误", null);
                m.addProperty("Pwd", p.get("Pwd"));
                return result(1, "密码已重置，请重新登录", null);
            }
            case "AppMember-savePwd": {
                JsonObject m = find("members", "Id", p.get("Uid"));
                if (m == null) return result(0, "用户不存在", null);
                if (!same(m, "Pwd", p.get("Oldpwd"))) return result(0, "原密码错误", null);
                if (!p.get("Newpwd").equals(p.get("Repwd"))) return result(0, "两次新密码不一致", null);
                m.addProperty("Pwd", p.get("Newpwd"));
                return result(1, "密码修改成功", null);
            }
            // ---- 首页、关于、停车场（成功 result 1） ----
            case "App-loadHome":
                System.out.println("[stand-in] 进入首页 userId=" + p.get("userId"));
                return result(1, "", null);
            case "App-getBanner":
                return result(1, "", table("banners"));
            case "App-getCarportCount": {
                int free = 0;
                for (JsonObject o : near("lots", p.get("lat"), p.get("long"), null, 3000)) free += o.get("overseat").getAsInt();
                return result(1, "", "附近有" + free + "个空车位");
            }
            case "App-getCarport": {
                JsonArray a = new JsonArray();
                for (JsonObject o : near("lots", p.get("lat"), p.get("long"), null, 3000)) {
                    double d = o.get("distance").getAsDouble();
                    o.addProperty("distance", d < 1000 ? (int) d + "m" : String.format("%.1fkm", d / 1000));
                    o.addProperty("duration", "步行约" + (int) Math.ceil(d / 80) + "分钟");
                    a.add(o);
                }
                return a.size() == 0 ? result(0, "附近暂无停车场", null) : result(1, "", a);
            }
            case "App-getAbout":
                return result(1, "", db.get("about").getAsString());
            // ---- 列表与订单（成功 result 0） ----
            case "api/area/list":
                return result(0, "", table("areas"));
            case "api/gasStation/pageList":
                return result(0, "", pageData(near("stations", p.get("latitude"), p.get("longitude"), p.get("areaCode"), Double.MAX_VALUE), p));
            case "api/gasGun/list":
                return result(0, "", array(where("guns", "stationId", p.get("stationId"))));
            case "api/carPort/pageList":
                return result(0, "", pageData(near("lots", p.get("latitude"), p.get("longitude"), p.get("areaCode"), Double.MAX_VALUE), p));
            case "api/nonMotorParking/pageList":
                return result(0, "", pageData(near("bikeParks", p.get("latitude"), p.get("longitude"), p.get("areaCode"), Double.MAX_VALUE), p));
            case "api/carBeauty/pageList": {
                JsonObject d = new JsonObject();
                d.add("data", pageData(near("shops", p.get("latitude"), p.get("longitude"), null, Double.MAX_VALUE), p));
                return result(0, "", d);
            }
            case "api/insuranceCompany/pageList": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject o : rows("companies")) {
                    JsonObject c = o.deepCopy();
                    if (str(c, "website").startsWith("/")) c.addProperty("website", host + str(c, "website"));
                    l.add(c);
                }
                return result(0, "", pageData(l, p));
            }
            case "api/order/save": {
                JsonObject o = insert("orders", p);
                o.addProperty("orderNo", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + o.get("id"));
                return result(0, "下单成功", null);
            }
            case "api/order/stationList":
                return result(0, "", page(newest(where("orders", "relaId", p.get("relaId"), "type", p.get("type"))), p));
            case "api/order/memberList":
                return result(0, "", page(newest(where("orders", "memberId", p.get("memberId"), "type", p.get("type"))), p));
            case "api/order/monthReturnList": {
                String since = time(System.currentTimeMillis() - 30 * DAY);
                Map<String, JsonObject> members = new LinkedHashMap<>();
                for (JsonObject o : newest(where("orders", "relaId", p.get("relaId"), "type", p.get("type")))) {
                    if (str(o, "create_time").compareTo(since) < 0) continue;
                    JsonObject r = members.get(str(o, "memberId"));
                    if (r == null) {
                        members.put(str(o, "memberId"), r = new JsonObject());
                        r.addProperty("uname", str(o, "memberName"));
                        r.addProperty("headimg", str(o, "headImg"));
                        r.addProperty("totalCount", 0);
                    }
                    r.addProperty("totalCount", r.get("totalCount").getAsInt() + 1);
                }
                return result(0, "", page(new ArrayList<>(members.values()), p));
            }
            case "api/comment/save":
                insert("comments", p);
                return result(0, "评价成功", null);
            case "api/comment/list":
                return result(0, "", page(newest(where("comments", "relaId", p.get("relaId"), "type", p.get("type"))), p));
            case "api/common/upload": {
                byte[] b = up.get("fileImage");
                if (b == null) return result(1, "请选择图片", null);
                String file = "/upload/" + new SimpleDateFormat("yyyyMM").format(new Date()) + "/" + (files.size() + 1) + (b.length > 0 && b[0] == (byte) 0x89 ? ".png" : ".jpg");
                files.put(file, b);
                JsonObject d = new JsonObject();
                d.addProperty("imgUrl", file);
                return result(0, "文件上传成功！", d);
            }
            case "api/carInfo/save": {
                JsonObject old = find("cars", "memberId", p.get("memberId"));
                if (old != null) table("cars").remove(old);
                insert("cars", p);
                return result(0, "保存成功", "");
            }
            case "api/carInfo/get": {
                JsonObject c = find("cars", "memberId", p.get("memberId"));
                if (c == null) return result(0, "", null);
                c = c.deepCopy();
                JsonObject city = find("areas", "areaid", str(c, "drivingArea"));
                JsonObject province = city == null ? null : find("areas", "areaid", str(city, "areaParentid"));
                if (province != null) c.addProperty("drivingAreaName", str(province, "areaName") + str(city, "areaName"));
                c.addProperty("accessUrl", host + "/files");
                return result(0, "", c);
            }
        }
        if (!path.startsWith("AppMember-")) return null;
        // ---- 以下会员接口须带 Uid 与 Pwd ----
        JsonObject m = find("members", "Id", p.get("Uid"));
        if (m == null || !same(m, "Pwd", p.get("Pwd"))) return result(0, "登录已失效，请重新登录", null);
        String uid = str(m, "Id");
        switch (path) {
            case "AppMember-saveUname":
                m.addProperty("Uname", p.get("Uname"));
                return result(1, "昵称修改成功", null);
            case "AppMember-saveCarId":
                m.addProperty("Car_id", p.get("Car_id"));
                return result(1, "车牌号保存成功", null);
            case "AppMember-savePhone": {
                JsonObject other = find("members", "Phone", phone);
                if (other != null && other != m) return result(0, "该手机号已注册", null);
                if (!checkCode(phone, p.get("Code"))) return result(0, "验证码错误", null);
                m.addProperty("Phone", phone);
                return result(1, "手机号修改成功", null);
            }
            case "AppMember-saveHeadimg": {
                byte[] b = Base64.getMimeDecoder().decode(p.get("Headimg"));
                String file = "/headimg/" + uid + "_" + System.currentTimeMillis() + (b.length > 0 && b[0] == (byte) 0x89 ? ".png" : ".jpg");
                files.put(file, b);
                m.addProperty("Headimg", file);
                // data 以 "." 开头，客户端去掉首字符后拼在 IMAGE_DOMAIN_URL 之后
                return result(1, "头像修改成功", "." + file);
            }
            case "AppMember-addMessages": {
                JsonObject f = new JsonObject();
                f.addProperty("Uid", uid);
                f.addProperty("Content", p.get("Content"));
                f.addProperty("Time", String.valueOf(System.currentTimeMillis() / 1000));
                table("feedback").add(f);
                System.out.println("[stand-in] 意见反馈 " + f);
                return result(1, "提交成功", null);
            }
            case "AppMember-getPushList": {
                List<JsonObject> l = where("messages", "Uid", uid);
                l.sort(Comparator.comparingLong((JsonObject o) -> Long.parseLong(str(o, "Time"))).reversed());
                JsonArray a = page(l, p.get("page"), p.get("pagesize"));
                return a.size() == 0 ? result(1, "暂无消息", null) : result(1, "", a);
            }
            case "AppMember-getPushShow":
            case "AppMember-getUserPush": {
                boolean byTime = "2".equals(p.get("Type"));
                for (JsonObject o : where("messages", "Uid", uid)) {
                    if (byTime ? str(o, "Time").equals(p.get("Time")) : str(o, "Id").equals(p.get("Push_id"))) return result(1, "", o);
                }
                return result(0, "消息不存在", null);
            }
            case "AppMember-delPush":
                for (JsonObject o : where("messages", "Uid", uid)) table("messages").remove(o);
                return result(1, "消息已清空", null);
        }
        return null;
    }

    // ---- 数据 ----

    private JsonArray table(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    private List<JsonObject> rows(String name) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : table(name)) l.add(e.getAsJsonObject());
        return l;
    }

    /** 按若干 键, 值 过滤（值为字符串比较）。 */
    private List<JsonObject> where(String name, String... kv) {
        List<JsonObject> l = new ArrayList<>();
        outer:
        for (JsonObject o : rows(name)) {
            for (int i = 0; i < kv.length; i += 2) if (!str(o, kv[i]).equals(kv[i + 1])) continue outer;
            l.add(o);
        }
        return l;
    }

    private JsonObject find(String name, String key, String value) {
        List<JsonObject> l = where(name, key, value);
        return l.isEmpty() ? null : l.get(0);
    }

    private int nextId(String name, String key) {
        int max = 0;
        for (JsonObject o : rows(name)) max = Math.max(max, o.get(key).getAsInt());
        return max + 1;
    }

    /** 按请求参数新增一行，带 id 与 create_time。 */
    private JsonObject insert(String name, Map<String, String> p) {
        JsonObject o = new JsonObject();
        o.addProperty("id", nextId(name, "id"));
        for (Map.Entry<String, String> e : p.entrySet()) o.addProperty(e.getKey(), e.getValue());
        o.addProperty("create_time", time(System.currentTimeMillis()));
        table(name).add(o);
        return o;
    }

    /** 订单、评价的展示副本：补上会员名、头像与商家名。 */
    private JsonObject show(JsonObject o) {
        JsonObject r = o.deepCopy();
        JsonObject m = find("members", "Id", str(o, "memberId"));
        if (m != null) {
            r.addProperty("memberName", empty(str(m, "Uname")) ? "寻车位用户" : str(m, "Uname"));
            r.addProperty("headImg", str(m, "Headimg"));
        }
        boolean beauty = "2".equals(str(o, "type"));
        JsonObject shop = find(beauty ? "shops" : "stations", "id", str(o, "relaId"));
        String name = beauty ? "beautyName" : "stationName";
        if (shop != null) r.addProperty(name, str(shop, name));
        return r;
    }

    /** 新的在前（create_time，再按 id），并转为展示副本。 */
    private List<JsonObject> newest(List<JsonObject> l) {
        l.sort(Comparator.comparing((JsonObject o) -> str(o, "create_time")).thenComparingInt(o -> o.get("id").getAsInt()).reversed());
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject o : l) r.add(show(o));
        return r;
    }

    /** 距 lat/lon 不超过 max 米的行（可按 areaCode 过滤），近的在前，带 distance 米数。 */
    private List<JsonObject> near(String name, String lat, String lon, String areaCode, double max) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : rows(name)) {
            boolean inArea = empty(areaCode) || "null".equals(areaCode) || areaCode.equals(str(o, "areaCode"));
            if (inArea && distance(o, lat, lon) <= max) l.add(o.deepCopy());
        }
        l.sort(Comparator.comparingDouble(o -> distance(o, lat, lon)));
        for (JsonObject o : l) o.addProperty("distance", distance(o, lat, lon));
        return l;
    }

    private static double distance(JsonObject o, String lat, String lon) {
        double la1 = Math.toRadians(number(lat, 0)), la2 = Math.toRadians(o.get("latitude").getAsDouble());
        double dLa = la2 - la1, dLo = Math.toRadians(o.get("longitude").getAsDouble() - number(lon, 0));
        double a = Math.pow(Math.sin(dLa / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLo / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /** 第 page 页（从 1 起），每页 size 行。 */
    private static JsonArray page(List<JsonObject> l, String page, String size) {
        int n = Integer.parseInt(size), from = Math.min((Integer.parseInt(page) - 1) * n, l.size());
        return array(l.subList(from, Math.min(from + n, l.size())));
    }

    private static JsonArray page(List<JsonObject> l, Map<String, String> p) {
        return page(l, p.get("currentPage"), p.get("pageSize"));
    }

    /** 一页数据及图片前缀 accessUrl。 */
    private JsonObject pageData(List<JsonObject> l, Map<String, String> p) {
        JsonObject d = new JsonObject();
        d.add("data", page(l, p));
        d.addProperty("accessUrl", host + "/files");
        return d;
    }

    private JsonObject sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        SMS.put(phone, code);
        System.out.println("[stand-in SMS] " + phone + " 验证码：" + code);
        return result(1, "验证码已发送", null);
    }

    private static boolean checkCode(String phone, String code) {
        return code != null && code.equals(SMS.get(phone)) && SMS.remove(phone) != null;
    }

    // ---- 工具 ----

    private static JsonObject result(int result, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("result", result);
        o.addProperty("msg", msg);
        if (data instanceof JsonElement) o.add("data", (JsonElement) data);
        else if (data != null) o.addProperty("data", data.toString());
        return o;
    }

    private static JsonArray array(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        for (JsonObject o : l) a.add(o);
        return a;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static boolean same(JsonObject o, String key, String value) {
        return value != null && value.equalsIgnoreCase(str(o, key));
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static double number(String s, double fallback) {
        try {
            return Double.parseDouble(s);
        } catch (Exception e) {
            return fallback;
        }
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static void form(String s, Map<String, String> p) throws IOException {
        if (empty(s)) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    private static void multipart(byte[] body, String ct, Map<String, String> p, Map<String, byte[]> up) {
        String s = new String(body, ISO_8859_1), boundary = "--" + ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "");
        Pattern name = Pattern.compile("name=\"([^\"]*)\"");
        for (String part : s.split(Pattern.quote(boundary))) {
            int i = part.indexOf("\r\n\r\n");
            Matcher m = name.matcher(part);
            if (i < 0 || !m.find() || m.start() > i) continue;
            byte[] value = part.substring(i + 4, Math.max(i + 4, part.length() - 2)).getBytes(ISO_8859_1);
            if (part.substring(0, i).contains("filename=")) up.put(m.group(1), value);
            else p.put(m.group(1), new String(value, UTF_8));
        }
    }

    /** 种子数据中的图片路径（/….png、/….jpg）由服务器生成纯色图片提供。 */
    private void collectPictures(JsonElement e) {
        if (e.isJsonObject()) for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) collectPictures(c.getValue());
        else if (e.isJsonArray()) for (JsonElement c : e.getAsJsonArray()) collectPictures(c);
        else if (e.isJsonPrimitive() && e.getAsString().matches("/.*\\.(png|jpg)")) pictures.add(e.getAsString());
    }

    /**
     * Seed image paths have no real image behind them. Each one gets a generated 320×160
     * single-colour PNG whose colour comes from the path's hash, so the same path always shows the
     * same colour.
     */
    private static byte[] picture(String path) throws IOException {
        BufferedImage img = new BufferedImage(320, 160, BufferedImage.TYPE_INT_RGB);
        Arrays.fill(((DataBufferInt) img.getRaster().getDataBuffer()).getData(), 0x406080 ^ (path.hashCode() & 0x7f7f7f));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
