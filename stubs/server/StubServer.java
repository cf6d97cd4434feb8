// Stand-in for the merchant backend server (Api.BASE_URL), which can't be had: a JDK HttpServer on 127.0.0.1 that keeps
// its state in memory, seeded from the resource /server/seed.json on each start.
package server;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves a merchant API from in-memory JSON arrays loaded from seed.json. Loading turns relative
 * minutes ("ago", "pei_in" and negative reply_time) into unix seconds and runs prepare on each
 * seeded order to build its baskets and money fields. handle routes by path. /api.php/magic/verify
 * returns a PNG code image, and every other /api.php/ call goes through request, which reads the
 * data JSON and token header, then through api, which checks the token, dispatches and answers API
 * failures as HTTP 200 with an error code. /webview/ and /page/ serve HTML, and /upload/ serves
 * stored files. The stub/order and stub/sent calls add an order and expose the SMS codes, image
 * codes and print jobs.
 */
public class StubServer {
    private static final Charset UTF8 = StandardCharsets.UTF_8, LATIN1 = StandardCharsets.ISO_8859_1;
    private static final TimeZone CN = TimeZone.getTimeZone("GMT+08:00");
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Set<String> OPEN = new HashSet<>(Arrays.asList(
            "biz/account/login", "biz/account/setmobile", "magic/sendsms", "biz/app/info"));
    private static final String[][] PAGES = {{"index", "商家认证"}, {"bills/bills", "每日流水账单"}, {"huodong/index", "活动中心"},
            {"hezuo", "分销合作"}, {"qiang/order", "抢购订单"}, {"qiang/bills", "抢购对账"}, {"order/log", "订单日志"},
            {"order/jiedan", "扫码接单"}, {"protocolbiz", "商家入驻协议"}};
    private static final int PAGE = 10;

    static {
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
    }

    private final HttpServer http;
    private final JsonObject shop;
    private final JsonArray accounts, cates, goods, orders, comments, printers, album, refuse, units, settime, citybusiness;
    private final JsonArray sentSms = new JsonArray(), prints = new JsonArray();
    private final Map<String, String> smsCodes = new HashMap<>(), imgCodes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Random rnd = new Random();

    /** An API error: answered as {"error": code, "message": message}. */
    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    static Fail fail(String message) {
        return new Fail("1", message);
    }

    private static class Req {
        JsonObject data;
        String token;
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> names = new HashMap<>();
    }

    private StubServer(int port) throws IOException {
        JsonObject seed;
        try (Reader r = new InputStreamReader(StubServer.class.getResourceAsStream("/server/seed.json"), UTF8)) {
            seed = JsonParser.parseReader(r).getAsJsonObject();
        }
        shop = seed.getAsJsonObject("shop");
        accounts = seed.getAsJsonArray("accounts");
        cates = seed.getAsJsonArray("cates");
        goods = seed.getAsJsonArray("goods");
        orders = seed.getAsJsonArray("orders");
        comments = seed.getAsJsonArray("comments");
        printers = seed.getAsJsonArray("printers");
        album = seed.getAsJsonArray("album");
        refuse = seed.getAsJsonArray("refuse");
        units = seed.getAsJsonArray("units");
        settime = seed.getAsJsonArray("settime");
        citybusiness = seed.getAsJsonArray("citybusiness");
        long now = now();
        for (JsonObject g : list(goods)) goodsDefaults(g);
        for (JsonObject o : list(orders)) {
            o.addProperty("dateline", String.valueOf(now - o.remove("ago").getAsLong() * 60));
            JsonElement pi = o.remove("pei_in");
            o.addProperty("pei_time", pi == null ? "0" : String.valueOf(now + pi.getAsLong() * 60));
            relTime(o, now);
            prepare(o, o.remove("cart").getAsJsonArray(), false);
        }
        for (JsonObject c : list(comments)) {
            c.addProperty("dateline", String.valueOf(now - c.remove("ago").getAsLong() * 60));
            relTime(c, now);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1 at the given port (0 = any free port) with a fresh copy of the seed state. */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("StubServer: BASE_URL = " + server.web() + "/api.php");
    }

    private String web() {
        return "http://127.0.0.1:" + port();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = form(ex.getRequestURI().getRawQuery());
            if (path.equals("/api.php/magic/verify")) {
                String mobile = query.get("mobile");
                if (mobile == null || mobile.isEmpty()) send(ex, 400, "application/json; charset=utf-8", json(err("1", "缺少参数 mobile")));
                else send(ex, 200, "image/png", verify(mobile));
            } else if (path.startsWith("/api.php/")) {
                JsonObject response;
                try {
                    response = api(path.substring(9), request(ex, query));
                } catch (Fail f) {
                    response = err(f.code, f.getMessage());
                } catch (RuntimeException e) {
                    response = err("1", "参数错误: " + e.getMessage());
                }
                send(ex, 200, "application/json; charset=utf-8", json(response));
            } else if (path.startsWith("/webview/") || path.startsWith("/page/")) {
                String html = html(path.substring(path.indexOf('/', 1) + 1), query);
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8",
                        (html == null ? "<html><body>404</body></html>" : html).getBytes(UTF8));
            } else if (path.startsWith("/upload/")) {
                byte[] bytes = file(path.substring(1));
                if (bytes == null) send(ex, 404, "text/plain", "404".getBytes(UTF8));
                else send(ex, 200, path.endsWith(".png") ? "image/png" : path.endsWith(".gif") ? "image/gif" : "image/jpeg", bytes);
            } else {
                send(ex, 404, "text/plain", "404".getBytes(UTF8));
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF8));
        } finally {
            ex.close();
        }
    }

    private static byte[] json(JsonObject o) {
        return GSON.toJson(o).getBytes(UTF8);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> form(String raw) throws IOException {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (kv.isEmpty()) continue;
            m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return m;
    }

    private static String attr(String head, String name) {
        Matcher m = Pattern.compile("(?i)[; ]" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    /** Reads the `data` field (form-urlencoded, multipart with file parts, or a JSON body) and the `token` header. */
    private Req request(HttpExchange ex, Map<String, String> query) throws IOException {
        Req req = new Req();
        req.token = ex.getRequestHeaders().getFirst("token");
        byte[] body = readAll(ex.getRequestBody());
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        contentType = contentType == null ? "" : contentType.toLowerCase(Locale.US);
        String data = query.get("data");
        if (contentType.startsWith("multipart/")) {
            String boundary = ex.getRequestHeaders().getFirst("Content-Type").replaceAll("(?i)^.*boundary=\"?([^\";]+)\"?.*$", "$1");
            for (String part : new String(body, LATIN1).split(Pattern.quote("--" + boundary))) {
                int headerEnd = part.indexOf("\r\n\r\n");
                String name = headerEnd < 0 ? null : attr(part.substring(0, headerEnd), "name");
                if (name == null) continue;
                String value = part.substring(headerEnd + 4);
                if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
                String filename = attr(part.substring(0, headerEnd), "filename");
                if (filename != null) {
                    req.files.put(name, value.getBytes(LATIN1));
                    req.names.put(name, filename);
                } else if (name.equals("data")) {
                    data = new String(value.getBytes(LATIN1), UTF8);
                }
            }
        } else if (contentType.startsWith("application/json")) {
            data = new String(body, UTF8);
        } else {
            Map<String, String> fields = form(new String(body, UTF8));
            if (fields.containsKey("data")) data = fields.get("data");
        }
        if (data == null || data.trim().isEmpty() || data.trim().equals("null")) {
            req.data = new JsonObject();
        } else {
            try {
                req.data = JsonParser.parseString(data).getAsJsonObject();
            } catch (RuntimeException e) {
                throw fail("data 不是合法的 JSON 对象");
            }
        }
        return req;
    }

    private synchronized JsonObject api(String path, Req r) {
        if (!OPEN.contains(path) && !path.startsWith("stub/") && (r.token == null || find(accounts, "token", r.token) == null)) {
            throw new Fail("101", "登录已失效，请重新登录");
        }
        JsonObject d = r.data;
        switch (path) {
            case "biz/account/login": return login(d);
            case "biz/account/setmobile": return register(d);
            case "magic/sendsms": return sendSms(d);
            case "biz/app/info": return ok(obj("citybusiness", citybusiness, "web_url", web()));
            case "stub/order": return stubOrder(d);
            case "stub/sent": {
                JsonObject ic = new JsonObject();
                for (Map.Entry<String, String> e : imgCodes.entrySet()) ic.addProperty(e.getKey(), e.getValue());
                return ok(obj("sms", sentSms, "image_codes", ic, "prints", prints));
            }
            // orders
            case "biz/waimai/order/items": return orderItems(d);
            case "biz/waimai/order/detail":
            case "biz/other/order/detail": return ok(out(order(d)));
            case "biz/waimai/order/jiedan": return done(move(order(d), "0", "1", "商家已接单"));
            case "biz/waimai/order/pei": return done(move(notPickup(order(d)), "1", "2", "商家开始配送"));
            case "biz/v3/waimai/order/qiang": return done(move(notPickup(order(d)), "1", "2", "骑手已接单，配送中"));
            case "biz/waimai/order/delivered": return done(finish(move(order(d), "2", "3", "订单已送达")));
            case "biz/waimai/order/cancel": return done(move(order(d), "0,1,2", "-1", "商家取消订单：" + need(d, "reason")));
            case "biz/waimai/order/refund": return refund(order(d), s(d, "back").isEmpty() ? need(d, "reply") : s(d, "back"));
            case "biz/waimai/order/refund_refused": return refuseRefund(order(d), need(d, "reply"));
            case "biz/waimai/order/cui_reply": return cuiReply(order(d), need(d, "reply"));
            case "biz/waimai/app/config": return ok(obj("refuse", refuse));
            case "biz/quan/get": return quanGet(need(d, "code"));
            case "biz/quan/set": return done(move(pickupByCode(need(d, "code")), "1", "4", "顾客已到店自提，订单完成"));
            // third-party delivery
            case "biz/other/order/jiedan": return done(move(third(order(d)), "0", "1", "商家已接单"));
            case "biz/other/order/cancel": return done(move(third(order(d)), "0,1,2", "-1", "商家取消订单"));
            case "biz/v3/other/order/setpei":
            case "biz/other/order/fadan": return setPei(third(order(d)), s(d, "tip"));
            case "biz/other/order/cancelpei": {
                JsonObject o = move(third(order(d)), "2", "1", "商家取消配送");
                o.add("staff", JsonNull.INSTANCE);
                return done(o);
            }
            case "biz/other/order/addtip": {
                JsonObject o = third(order(d));
                if (!"2".equals(s(o, "order_status"))) throw fail("订单未发布配送，不能加小费");
                double tip = money(need(d, "tip"));
                if (tip <= 0) throw fail("小费必须大于0");
                o.addProperty("tip", m2(num(o, "tip") + tip));
                return done(log(o, "商家追加小费 ¥" + m2(tip)));
            }
            case "biz/v3/other/order/agree": return refund(third(order(d)), s(order(d), "amount"));
            case "biz/v3/other/order/refuse": return refuseRefund(third(order(d)), s(d, "reply").isEmpty() ? "商家拒绝退款" : s(d, "reply"));
            case "biz/v3/other/order/setconfirm": return done(finish(move(third(order(d)), "2", "3", "配送完成")));
            case "biz/other/order/get_minpei": return ok(obj("pei_amount", s(shop, "pei_amount")));
            // printers
            case "biz/printer/items": return ok(obj("items", printers));
            case "biz/printer/set": {
                JsonObject p = printer(d);
                p.addProperty("status", flag(d, "status"));
                if (!s(d, "num").isEmpty()) p.addProperty("num", String.valueOf(count(d, "num")));
                return ok(p);
            }
            case "biz/printer/printorder": {
                JsonObject o = order(d), p = printer(d);
                if (!"1".equals(s(p, "status"))) throw fail("打印机未开启");
                prints.add(obj("plat_id", s(p, "plat_id"), "order_id", s(o, "order_id"), "num", String.valueOf(count(d, "num"))));
                return msg("打印成功");
            }
            // shop
            case "biz/shop/shop/info":
            case "biz/shop/shop/index": return ok(shopInfo());
            case "biz/v3/shop/shop/set_info":
                if (!d.has("info")) throw fail("缺少参数 info");
                shop.addProperty("info", s(d, "info"));
                return msg("保存成功");
            case "biz/shop/shop/update_ps_time": {
                String start = hhmm(d, "stime"), end = hhmm(d, "ltime");
                shop.addProperty("yy_stime", start);
                shop.addProperty("yy_ltime", end);
                return msg("保存成功");
            }
            case "biz/shop/album/items": {
                String t = type(d);
                JsonArray items = new JsonArray();
                for (JsonObject a : list(album)) if (t.equals(s(a, "type"))) items.add(obj("photo_id", s(a, "photo_id"), "type", t, "photo", url(s(a, "photo"))));
                return ok(obj("items", items));
            }
            case "biz/shop/album/upload": {
                JsonObject a = obj("photo_id", nextId(album, "photo_id"), "type", type(d), "photo", upload(r, "photo"));
                album.add(a);
                return ok(obj("photo_id", s(a, "photo_id"), "photo", url(s(a, "photo"))));
            }
            case "biz/shop/album/delete": album.remove(must(album, "photo_id", need(d, "photo_id"), "图片不存在")); return done(null);
            // comments
            case "biz/waimai/comment/items": return commentItems(d);
            case "biz/waimai/comment/reply": return commentReply(d);
            // categories (one store behind both prefixes)
            case "biz/product/cate/items":
            case "biz/waimai/product/cate/all": {
                JsonObject res = ok(obj("items", cateTree(false)));
                res.add("items", res.getAsJsonObject("data").get("items"));
                return res;
            }
            case "biz/product/cate/create":
            case "biz/waimai/product/cate/create": return cateSave(new JsonObject(), d);
            case "biz/product/cate/edit":
            case "biz/waimai/product/cate/update": return cateSave(must(cates, "cate_id", need(d, "cate_id"), "分类不存在"), d);
            case "biz/product/cate/sort": return sort(all(cates, "cate_id", ids(d, "cate_ids"), "分类不存在"));
            case "biz/product/cate/delete":
            case "biz/waimai/product/cate/delete": return cateDelete(ids(d, "cate_id"));
            // goods
            case "biz/common/get_unit_and_stetime": {
                JsonObject res = ok(obj("settime", settime, "unit", units));
                res.add("items", res.get("data"));
                return res;
            }
            case "biz/product/product/detail": {
                JsonObject res = msg("success");
                for (Map.Entry<String, JsonElement> e : goodsOut(product(need(d, "product_id"))).entrySet()) res.add(e.getKey(), e.getValue());
                return res;
            }
            case "biz/product/product/create": {
                JsonObject g = obj("product_id", nextId(goods, "product_id"));
                goodsDefaults(g);
                goodsSave(g, d);
                goods.add(g);
                return ok(obj("product_id", s(g, "product_id")));
            }
            case "biz/product/product/edit": return ok(obj("product_id", s(goodsSave(product(need(d, "product_id")), d), "product_id")));
            case "biz/product/product/delete":
                for (JsonObject g : all(goods, "product_id", ids(d, "product_ids"), "商品不存在")) goods.remove(g);
                return done(null);
            case "biz/product/product/get_product_cate": return items(cateTree(true), -1);
            case "biz/product/product/items": {
                String t = s(d, "title").trim();
                JsonArray a = new JsonArray();
                for (JsonObject g : sorted(goods)) if (t.isEmpty() || s(g, "title").contains(t)) a.add(goodsOut(g));
                return items(a, page(d));
            }
            case "biz/product/product/batch_status": {
                String st = flag(d, "status");
                for (JsonObject g : all(goods, "product_id", ids(d, "product_ids"), "商品不存在")) g.addProperty("is_onsale", st);
                return done(null);
            }
            case "biz/product/product/sort": return sort(all(goods, "product_id", ids(d, "product_ids"), "商品不存在"));
            case "biz/waimai/product/product/reset": return stock(all(goods, "product_id", ids(d, "ids"), "商品不存在"), 0);
            case "biz/product/product/batch_stock": return stock(all(goods, "product_id", ids(d, "product_ids"), "商品不存在"), count(d, "stock"));
            case "biz/product/product/upload_product_img": {
                String p = upload(r, "photo");
                return ok(obj("img", url(p), "photo", p));
            }
            case "biz/waimai/product/product/spec/create":
            case "biz/waimai/product/product/spec/update": return specSave(r, path.endsWith("create"));
            default: throw fail("未知接口: " + path);
        }
    }

    private JsonObject login(JsonObject d) {
        JsonObject a = find(accounts, "mobile", need(d, "mobile"));
        if (a == null) throw fail("账号不存在");
        if (!s(a, "passwd").equals(s(d, "passwd"))) throw fail("密码错误");
        return ok(obj("token", s(a, "token"), "mobile", s(a, "mobile"), "shop_id", s(a, "shop_id"), "title", s(shop, "title")));
    }

    private String mobile(JsonObject d) {
        String m = need(d, "mobile");
        if (!m.matches("1\\d{10}")) throw fail("手机号格式不正确");
        return m;
    }

    private JsonObject sendSms(JsonObject d) {
        String m = mobile(d);
        if (find(accounts, "mobile", m) != null) throw fail("该手机号已注册");
        if (smsCodes.containsKey(m)) {
            String ic = imgCodes.get(m);
            if (ic == null || !ic.equals(s(d, "img_code"))) return ok(obj("sms_code", "1"), "请输入图形验证码");
            imgCodes.remove(m);
        }
        String code = String.format(Locale.US, "%06d", rnd.nextInt(1000000));
        smsCodes.put(m, code);
        sentSms.add(obj("mobile", m, "code", code));
        return ok(obj("sms_code", "0"), "验证码已发送");
    }

    private JsonObject register(JsonObject d) {
        String m = mobile(d), pw = s(d, "passwd"), city = s(d, "city_id"), biz = s(d, "business_id");
        if (find(accounts, "mobile", m) != null) throw fail("该手机号已注册");
        if (!need(d, "sms").equals(smsCodes.get(m))) throw fail("短信验证码错误");
        if (pw.length() < 6) throw fail("密码至少6位");
        if (!city.isEmpty() || !biz.isEmpty()) {
            boolean found = false;
            for (JsonObject p : list(citybusiness))
                for (JsonObject c : list(p.getAsJsonArray("city")))
                    if (c.get("city_id").getAsString().equals(city))
                        for (JsonObject b : list(c.getAsJsonArray("business"))) found |= s(b, "business_id").equals(biz);
            if (!found) throw fail("城市或商圈不存在");
        }
        smsCodes.remove(m);
        String token = "t" + Long.toHexString(rnd.nextLong() & Long.MAX_VALUE);
        accounts.add(obj("mobile", m, "passwd", pw, "token", token, "shop_id", s(shop, "shop_id"), "city_id", city, "business_id", biz));
        return ok(obj("token", token), "注册成功");
    }

    private synchronized byte[] verify(String mobile) throws IOException {
        String code = String.format(Locale.US, "%04d", rnd.nextInt(10000));
        imgCodes.put(mobile, code);
        int[] seg = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        int[][] line = {{0, 0, 1, 0}, {1, 0, 1, 1}, {1, 1, 1, 2}, {0, 2, 1, 2}, {0, 1, 0, 2}, {0, 0, 0, 1}, {0, 1, 1, 1}};
        BufferedImage img = new BufferedImage(120, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(235, 240, 250));
        g.fillRect(0, 0, 120, 48);
        g.setColor(new Color(30, 60, 140));
        g.setStroke(new BasicStroke(3));
        for (int i = 0; i < 4; i++) {
            int x = 14 + i * 26, bits = seg[code.charAt(i) - '0'];
            for (int k = 0; k < 7; k++)
                if ((bits >> k & 1) != 0) g.drawLine(x + line[k][0] * 16, 8 + line[k][1] * 16, x + line[k][2] * 16, 8 + line[k][3] * 16);
        }
        g.dispose();
        return png(img);
    }

    private static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** Fills defaults, builds the baskets from a cart ([[{product_id, number, spec_id?, attr?}]]) and works out the money. */
    private void prepare(JsonObject o, JsonArray cart, boolean sell) {
        String[][] defs = {{"order_status", "0"}, {"refund_status", "0"}, {"pei_type", "0"}, {"pei_time", "0"}, {"cui_count", "0"},
                {"reply_time", ""}, {"cui_reply", ""}, {"addr", ""}, {"house", ""}, {"intro", ""}, {"online_pay", "1"},
                {"spend_number", ""}, {"refund_reason", ""}, {"refund_reply", ""}, {"refund_amount", "0.00"},
                {"lat", m6(num(shop, "lat") + 0.01)}, {"lng", m6(num(shop, "lng") + 0.01)}};
        for (String[] kv : defs) if (!o.has(kv[0])) o.addProperty(kv[0], kv[1]);
        if (!o.has("staff")) o.add("staff", JsonNull.INSTANCE);
        boolean pickup = "3".equals(s(o, "pei_type")), third = "1".equals(s(o, "pei_type")) || "2".equals(s(o, "pei_type"));
        if (cart.size() == 0) throw fail("商品不能为空");
        JsonArray baskets = new JsonArray();
        double sum = 0, pack = 0;
        for (int b = 0; b < cart.size(); b++) {
            JsonArray ps = new JsonArray();
            for (JsonObject it : list(cart.get(b).getAsJsonArray())) {
                JsonObject g = product(need(it, "product_id"));
                int n = count(it, "number");
                if (n < 1) throw fail("商品数量必须大于0");
                String sid = s(it, "spec_id");
                JsonObject sp = sid.isEmpty() ? null : must(g.getAsJsonArray("spec_data"), "spec_id", sid, "规格不存在");
                JsonObject src = sp == null ? g : sp;
                if (sell) {
                    if (!"1".equals(s(g, "is_onsale"))) throw fail(s(g, "title") + " 已下架");
                    if ("1".equals(s(src, "sale_type"))) {
                        int left = (int) num(src, "sale_sku") - n;
                        if (left < 0) throw fail(s(g, "title") + " 库存不足");
                        src.addProperty("sale_sku", String.valueOf(left));
                    }
                    g.addProperty("sale_count", String.valueOf((int) num(g, "sale_count") + n));
                }
                sum += n * num(src, "price");
                pack += n * num(src, "package_price");
                ps.add(obj("product_id", s(g, "product_id"), "product_name", s(g, "title"), "product_number", String.valueOf(n),
                        "product_price", m2(num(src, "price")), "package_price", m2(num(src, "package_price")), "spec_id", sid,
                        "spec_name", sp == null ? "" : s(sp, "spec_name"), "specification", attrs(s(it, "attr"))));
            }
            baskets.add(obj("basket_title", (b + 1) + "号口袋", "product", ps));
        }
        o.add("products", baskets);
        double freight = pickup ? 0 : num(shop, "freight"), off = 0;
        JsonArray youhui = new JsonArray();
        String[][] yh = {{"first_youhui", "首单立减"}, {"order_youhui", "满减优惠"}, {"hongbao", "红包抵扣"}, {"coupon", "优惠券"}};
        for (String[] y : yh) {
            double v = o.has(y[0]) ? num(o, y[0]) : 0;
            o.addProperty(y[0], m2(v));
            off += v;
            if (v > 0) youhui.add(obj("title", y[1], "amount", m2(v)));
        }
        double total = sum + pack + freight, pei = third ? num(shop, "pei_amount") : 0;
        o.add("youhui", youhui);
        o.addProperty("product_amount", m2(sum));
        o.addProperty("package_price", m2(pack));
        o.addProperty("freight", m2(freight));
        o.addProperty("total_price", m2(total));
        o.addProperty("amount", m2(total - off));
        o.addProperty("yuji_price", m2(total - off - pei));
        o.addProperty("pei_amount", m2(pei));
        if (!o.has("tip")) o.addProperty("tip", "0.00");
        double dLat = Math.toRadians(num(o, "lat") - num(shop, "lat")), dLng = Math.toRadians(num(o, "lng") - num(shop, "lng"));
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(num(shop, "lat"))) * Math.cos(Math.toRadians(num(o, "lat"))) * Math.pow(Math.sin(dLng / 2), 2);
        o.addProperty("juli", pickup ? "0km" : String.format(Locale.US, "%.1fkm", 12742 * Math.asin(Math.sqrt(a))));
        int dayNum = 1;
        String day = day(s(o, "dateline"));
        for (JsonObject x : list(orders)) if (x.has("day_num") && day(s(x, "dateline")).equals(day)) dayNum++;
        o.addProperty("day_num", String.valueOf(dayNum));
        o.add("logs", new JsonArray());
        log(o, "用户已下单");
        if (!"0".equals(s(o, "order_status"))) log(o, label(o));
        for (JsonObject l : list(o.getAsJsonArray("logs"))) l.addProperty("dateline", s(o, "dateline"));
    }

    private JsonObject stubOrder(JsonObject d) {
        JsonObject o = obj("order_id", nextId(orders, "order_id"), "contact", need(d, "contact"), "mobile", mobile(d),
                "dateline", String.valueOf(now()), "pei_type", d.has("pei_type") ? s(d, "pei_type") : "0",
                "pei_time", d.has("pei_time") ? s(d, "pei_time") : "0");
        for (String k : new String[]{"addr", "house", "intro", "online_pay", "lat", "lng"}) if (d.has(k)) o.addProperty(k, s(d, k));
        if (!Arrays.asList("0", "1", "2", "3").contains(s(o, "pei_type"))) throw fail("pei_type 只能是0-3");
        if (!s(o, "pei_time").equals("0") && (long) num(o, "pei_time") <= now()) throw fail("pei_time 必须是将来的时间");
        if (s(o, "pei_type").equals("3")) {
            String code;
            do code = String.valueOf(10000000 + rnd.nextInt(90000000)); while (find(orders, "spend_number", code) != null);
            o.addProperty("spend_number", code);
        } else if (s(o, "addr").isEmpty()) {
            throw fail("缺少参数 addr");
        }
        if (!d.has("products") || !d.get("products").isJsonArray()) throw fail("缺少参数 products");
        JsonArray cart = new JsonArray();
        cart.add(d.getAsJsonArray("products"));
        JsonArray snap = goods.deepCopy();
        try {
            prepare(o, cart, true);
        } catch (RuntimeException e) {
            while (goods.size() > 0) goods.remove(0);
            goods.addAll(snap);
            throw e;
        }
        orders.add(o);
        return ok(obj("order_id", s(o, "order_id")));
    }

    private String label(JsonObject o) {
        if ("1".equals(s(o, "refund_status"))) return "退款申请中";
        if ("2".equals(s(o, "refund_status"))) return "已退款";
        switch (s(o, "order_status")) {
            case "0": return "待接单";
            case "1": return "3".equals(s(o, "pei_type")) ? "待自提" : "已接单";
            case "2": return "配送中";
            case "3": return "已送达";
            case "4": return "已完成";
            default: return "已取消";
        }
    }

    /** The order as the app reads it: stored fields plus the computed labels, links, comment_info and infos. */
    private JsonObject out(JsonObject o) {
        JsonObject r = o.deepCopy();
        String id = s(o, "order_id"), pt = s(o, "pei_time");
        boolean pickup = "3".equals(s(o, "pei_type"));
        r.addProperty("shop_title", s(shop, "title"));
        r.addProperty("order_status_label", label(o));
        r.addProperty("pei_time_label", pt.equals("0") ? (pickup ? "立即自提" : "立即送达") : fmt("MM-dd HH:mm", pt) + (pickup ? " 自提" : " 送达"));
        r.addProperty("log_link", web() + "/webview/order/log?order_id=" + id);
        r.addProperty("set_jiedan_url", web() + "/webview/order/jiedan?order_id=" + id);
        JsonObject c = find(comments, "order_id", id);
        r.add("comment_info", c == null ? JsonNull.INSTANCE : c.deepCopy());
        JsonArray infos = new JsonArray(), fees = new JsonArray(), discounts = new JsonArray(), paid = new JsonArray();
        fees.add(obj("title", "商品小计", "price", s(o, "product_amount")));
        fees.add(obj("title", "包装费", "price", s(o, "package_price")));
        fees.add(obj("title", "配送费", "price", s(o, "freight")));
        for (JsonObject y : list(o.getAsJsonArray("youhui"))) discounts.add(obj("title", s(y, "title"), "price", "-" + s(y, "amount")));
        paid.add(obj("title", "实付金额", "price", s(o, "amount")));
        infos.add(fees);
        if (discounts.size() > 0) infos.add(discounts);
        infos.add(paid);
        r.add("infos", infos);
        return r;
    }

    private boolean inList(JsonObject o, String status, String date) {
        String os = s(o, "order_status");
        boolean pickup = "3".equals(s(o, "pei_type")), going = os.equals("1") || os.equals("2");
        switch (status) {
            case "1": return os.equals("0");
            case "2": return going && !pickup;
            case "3": return pickup && os.equals("1");
            case "4": return num(o, "cui_count") > 0 && going;
            case "5": return !"0".equals(s(o, "refund_status"));
            case "6": return Arrays.asList("0", "1", "2", "3").contains(os);
            case "7": return os.equals("4") && (date.isEmpty() || day(s(o, "dateline")).equals(date));
            case "8": return os.equals("-1");
            case "9": return !"0".equals(s(o, "pei_time")) && (date.isEmpty() || day(s(o, "pei_time")).equals(date));
            default: throw fail("status 参数错误: " + status);
        }
    }

    private JsonObject orderItems(JsonObject d) {
        String search = s(d, "search").trim(), status = s(d, "status").trim(), date = s(d, "date").trim();
        if (!date.isEmpty()) {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-M-d", Locale.US);
            f.setLenient(false);
            f.setTimeZone(CN);
            try {
                date = day(String.valueOf(f.parse(date).getTime() / 1000));
            } catch (ParseException e) {
                throw fail("date 格式错误");
            }
        }
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : list(orders)) {
            if (!search.isEmpty() ? s(o, "order_id").contains(search) || s(o, "mobile").contains(search)
                    : status.isEmpty() || inList(o, status, date)) l.add(o);
        }
        Collections.sort(l, (a, b) -> Long.compare((long) num(b, "dateline"), (long) num(a, "dateline")));
        JsonArray items = new JsonArray();
        int page = page(d);
        for (int i = (page - 1) * PAGE; i < Math.min(l.size(), page * PAGE); i++) items.add(out(l.get(i)));
        int[] counts = new int[6];
        for (JsonObject o : list(orders)) {
            String os = s(o, "order_status");
            counts[0] += inList(o, "1", "") ? 1 : 0;
            counts[1] += inList(o, "2", "") ? 1 : 0;
            counts[2] += inList(o, "3", "") ? 1 : 0;
            counts[3] += inList(o, "4", "") && s(o, "reply_time").isEmpty() ? 1 : 0;
            counts[4] += "1".equals(s(o, "refund_status")) ? 1 : 0;
            counts[5] += !"0".equals(s(o, "pei_time")) && Arrays.asList("0", "1", "2").contains(os) ? 1 : 0;
        }
        JsonObject count = obj("wait_jiedan", "" + counts[0], "wait_pei", "" + counts[1], "wait_ziti", "" + counts[2], "cui", "" + counts[3],
                "refund", "" + counts[4], "yuding", "" + counts[5]);
        return ok(obj("items", items, "total_count", String.valueOf(l.size()), "order_count", count));
    }

    private JsonObject order(JsonObject d) {
        return must(orders, "order_id", need(d, "order_id"), "订单不存在");
    }

    private JsonObject notPickup(JsonObject o) {
        if ("3".equals(s(o, "pei_type"))) throw fail("自提订单无需配送");
        return o;
    }

    private JsonObject third(JsonObject o) {
        if (!"1".equals(s(o, "pei_type")) && !"2".equals(s(o, "pei_type"))) throw fail("不是第三方配送订单");
        return o;
    }

    private JsonObject move(JsonObject o, String from, String to, String text) {
        if (!Arrays.asList(from.split(",")).contains(s(o, "order_status"))) throw fail("订单当前状态（" + label(o) + "）不能执行此操作");
        o.addProperty("order_status", to);
        return log(o, text);
    }

    private JsonObject finish(JsonObject o) {
        o.addProperty("order_status", "4");
        return log(o, "订单已完成");
    }

    private JsonObject log(JsonObject o, String text) {
        o.getAsJsonArray("logs").add(obj("log", text, "dateline", String.valueOf(now())));
        return o;
    }

    private JsonObject refund(JsonObject o, String amount) {
        if (!"1".equals(s(o, "refund_status"))) throw fail("订单没有待处理的退款申请");
        double v = money(amount);
        if (v <= 0 || v > num(o, "amount")) throw fail("退款金额必须大于0且不超过订单金额");
        o.addProperty("refund_status", "2");
        o.addProperty("refund_amount", m2(v));
        o.addProperty("order_status", "-1");
        return done(log(o, "商家同意退款 ¥" + m2(v)));
    }

    private JsonObject refuseRefund(JsonObject o, String reply) {
        if (!"1".equals(s(o, "refund_status"))) throw fail("订单没有待处理的退款申请");
        o.addProperty("refund_status", "-1");
        o.addProperty("refund_reply", reply);
        return done(log(o, "商家拒绝退款：" + reply));
    }

    private JsonObject cuiReply(JsonObject o, String reply) {
        if (num(o, "cui_count") <= 0) throw fail("该订单没有催单");
        if (!s(o, "reply_time").isEmpty()) throw fail("已回复过催单");
        o.addProperty("cui_reply", reply);
        o.addProperty("reply_time", String.valueOf(now()));
        return done(log(o, "商家回复催单：" + reply));
    }

    private JsonObject setPei(JsonObject o, String tip) {
        move(o, "1", "2", "商家已发布配送");
        if (!tip.isEmpty()) o.addProperty("tip", m2(money(tip)));
        if (o.get("staff").isJsonNull()) o.add("staff", shop.get("rider").deepCopy());
        return done(o);
    }

    private JsonObject pickupByCode(String code) {
        JsonObject o = find(orders, "spend_number", code);
        if (o == null || !"3".equals(s(o, "pei_type"))) throw fail("无效的自提码");
        return o;
    }

    private JsonObject quanGet(String code) {
        JsonObject o = pickupByCode(code);
        if (!"1".equals(s(o, "order_status"))) throw fail("该自提码不可用（" + label(o) + "）");
        JsonArray pl = new JsonArray();
        for (JsonObject b : list(o.getAsJsonArray("products"))) for (JsonObject p : list(b.getAsJsonArray("product"))) pl.add(p);
        return ok(obj("product_list", pl, "waimai", obj("order", out(o))));
    }

    private JsonObject shopInfo() {
        JsonObject r = shop.deepCopy();
        r.remove("rider");
        String today = day(String.valueOf(now()));
        int n = 0;
        double sum = 0;
        for (JsonObject o : list(orders)) {
            if (!"-1".equals(s(o, "order_status")) && day(s(o, "dateline")).equals(today)) {
                n++;
                sum += num(o, "amount");
            }
        }
        r.addProperty("today_order", String.valueOf(n));
        r.addProperty("today_amount", m2(sum));
        r.addProperty("qiang_order_url", url(s(shop, "qiang_order_url")));
        r.addProperty("qiang_bills_url", url(s(shop, "qiang_bills_url")));
        return r;
    }

    private JsonObject printer(JsonObject d) {
        return must(printers, "plat_id", need(d, "plat_id"), "打印机不存在");
    }

    private JsonObject commentItems(JsonObject d) {
        String t = s(d, "type").isEmpty() ? "0" : s(d, "type");
        if (!Arrays.asList("0", "1", "2").contains(t)) throw fail("type 参数错误");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : list(comments)) if (t.equals("0") || t.equals("1") == s(c, "reply").isEmpty()) l.add(c);
        Collections.sort(l, (a, b) -> Long.compare((long) num(b, "dateline"), (long) num(a, "dateline")));
        JsonArray items = new JsonArray();
        int page = page(d);
        for (int i = (page - 1) * PAGE; i < Math.min(l.size(), page * PAGE); i++) items.add(l.get(i));
        return ok(obj("items", items, "total_count", String.valueOf(l.size())));
    }

    private JsonObject commentReply(JsonObject d) {
        JsonObject c = s(d, "comment_id").isEmpty() ? must(comments, "order_id", need(d, "order_id"), "评价不存在")
                : must(comments, "comment_id", s(d, "comment_id"), "评价不存在");
        String reply = need(d, "reply");
        if (!s(c, "reply").isEmpty()) throw fail("该评价已回复");
        c.addProperty("reply", reply);
        c.addProperty("reply_time", String.valueOf(now()));
        return msg("回复成功");
    }

    private static String hhmm(JsonObject d, String k) {
        String v = need(d, k);
        if (!v.matches("([01]\\d|2[0-3]):[0-5]\\d")) throw fail(k + " 格式应为HH:mm");
        return v;
    }

    private static String type(JsonObject d) {
        String t = need(d, "type");
        if (!t.equals("1") && !t.equals("2")) throw fail("type 只能是1或2");
        return t;
    }

    private List<JsonObject> sorted(JsonArray a) {
        List<JsonObject> l = list(a);
        Collections.sort(l, (x, y) -> num(x, "orderby") != num(y, "orderby") ? Double.compare(num(x, "orderby"), num(y, "orderby"))
                : Double.compare(num(x, x.has("cate_id") ? "cate_id" : "product_id"), num(y, y.has("cate_id") ? "cate_id" : "product_id")));
        return l;
    }

    private JsonArray goodsIn(String cateId) {
        JsonArray a = new JsonArray();
        for (JsonObject g : sorted(goods)) if (ids(g, "cate_ids").contains(cateId)) a.add(goodsOut(g));
        return a;
    }

    private JsonArray cateTree(boolean withGoods) {
        JsonArray tree = new JsonArray();
        for (JsonObject c : sorted(cates)) {
            if (!"0".equals(s(c, "parent_id"))) continue;
            JsonObject t = c.deepCopy();
            JsonArray ch = new JsonArray();
            for (JsonObject sub : sorted(cates)) {
                if (!s(sub, "parent_id").equals(s(c, "cate_id"))) continue;
                JsonObject x = sub.deepCopy();
                if (withGoods) x.add("product", goodsIn(s(sub, "cate_id")));
                ch.add(x);
            }
            t.add("childrens", ch);
            if (withGoods) t.add("product", goodsIn(s(c, "cate_id")));
            tree.add(t);
        }
        return tree;
    }

    private JsonObject cateSave(JsonObject c, JsonObject d) {
        boolean create = !c.has("cate_id");
        String title = create || d.has("title") ? need(d, "title") : s(c, "title");
        String parentId = create || d.has("parent_id") ? s(d, "parent_id").isEmpty() ? "0" : s(d, "parent_id") : s(c, "parent_id");
        if (!parentId.equals("0") && (!"0".equals(s(must(cates, "cate_id", parentId, "上级分类不存在"), "parent_id")) || parentId.equals(s(c, "cate_id"))))
            throw fail("只能添加到一级分类下");
        String order = d.has("orderby") ? String.valueOf(count(d, "orderby")) : create ? String.valueOf(cates.size() + 1) : s(c, "orderby");
        for (String[] kv : new String[][]{{"title", title}, {"parent_id", parentId}, {"orderby", order}}) c.addProperty(kv[0], kv[1]);
        if (!create) return done(null);
        c.addProperty("cate_id", nextId(cates, "cate_id"));
        cates.add(c);
        return ok(obj("cate_id", s(c, "cate_id")));
    }

    private JsonObject cateDelete(List<String> ids) {
        List<JsonObject> del = new ArrayList<>();
        for (String id : ids) {
            del.add(must(cates, "cate_id", id, "分类不存在"));
            for (JsonObject c : list(cates)) if (s(c, "parent_id").equals(id)) del.add(c);
        }
        for (JsonObject c : del) if (goodsIn(s(c, "cate_id")).size() > 0) throw fail("分类“" + s(c, "title") + "”下还有商品，不能删除");
        for (JsonObject c : del) cates.remove(c);
        return done(null);
    }

    private JsonObject product(String id) {
        return must(goods, "product_id", id, "商品不存在");
    }

    private void goodsDefaults(JsonObject g) {
        String[][] defs = {{"shop_id", s(shop, "shop_id")}, {"title", ""}, {"photo", ""}, {"price", "0.00"}, {"package_price", "0.00"},
                {"sales", "0"}, {"sale_type", "0"}, {"sale_sku", "0"}, {"sale_count", "0"}, {"intro", ""}, {"orderby", "0"},
                {"dateline", String.valueOf(now())}, {"is_hot", "0"}, {"is_onsale", "1"}, {"unit", ""}, {"is_must", "0"},
                {"is_tuijian", "0"}, {"is_reset", "0"}, {"reset_time", "0"}, {"max_sku", "0"}, {"closed", "0"}};
        for (String[] kv : defs) if (!g.has(kv[0])) g.addProperty(kv[0], kv[1]);
        for (String k : new String[]{"cate_ids", "specification", "spec_data"}) if (!g.has(k)) g.add(k, new JsonArray());
    }

    /** The product as GoodsInfoBean reads it. */
    private JsonObject goodsOut(JsonObject g) {
        JsonObject r = g.deepCopy();
        List<String> ids = ids(g, "cate_ids");
        r.remove("cate_ids");
        r.addProperty("cate_id", ids.isEmpty() ? "" : ids.get(0));
        JsonArray cd = new JsonArray();
        for (String id : ids) {
            JsonObject c = find(cates, "cate_id", id);
            if (c != null) cd.add(obj("cate_id", id, "parent_id", s(c, "parent_id"), "title", s(c, "title")));
        }
        r.add("cate_data", cd);
        r.addProperty("photo", url(s(g, "photo")));
        r.addProperty("photo_img", url(s(g, "photo")));
        r.addProperty("is_spec", g.getAsJsonArray("spec_data").size() > 0 ? "1" : "0");
        r.addProperty("reset_time_format", "1".equals(s(g, "is_reset")) ? s(g, "reset_time") : "");
        for (JsonObject sp : list(r.getAsJsonArray("spec_data"))) {
            sp.addProperty("product_id", s(g, "product_id"));
            sp.addProperty("spec_photo", url(s(sp, "spec_photo")));
        }
        return r;
    }

    private JsonObject goodsSave(JsonObject g, JsonObject d) {
        String title = need(d, "title");
        List<String> ids = ids(d, "cate_id");
        for (String id : ids) must(cates, "cate_id", id, "分类不存在");
        JsonArray specs = new JsonArray();
        if (d.has("spec") && d.get("spec").isJsonArray()) {
            int next = nextSpec();
            for (JsonObject in : list(d.getAsJsonArray("spec"))) {
                specs.add(obj("spec_id", s(in, "spec_id").isEmpty() ? String.valueOf(next++) : s(in, "spec_id"), "spec_name", need(in, "spec_name"),
                        "price", m2(money(need(in, "price"))), "package_price", m2(num(in, "package_price")), "sale_sku", (int) num(in, "sale_sku"),
                        "sale_type", s(in, "sale_type").isEmpty() ? s(in, "sale_sku").isEmpty() ? "0" : "1" : s(in, "sale_type"),
                        "max_sku", (int) num(in, "max_sku"), "spec_photo", strip(s(in, "spec_photo"))));
            }
        }
        String price = d.has("price") ? m2(money(need(d, "price"))) : specs.size() > 0 ? s(specs.get(0).getAsJsonObject(), "price") : null;
        if (price == null) throw fail("缺少参数 price");
        g.addProperty("title", title);
        g.addProperty("price", price);
        JsonArray ca = new JsonArray();
        for (String id : ids) ca.add(id);
        g.add("cate_ids", ca);
        for (String k : new String[]{"unit", "is_hot", "is_must", "is_tuijian", "is_reset", "orderby", "package_price", "sale_sku", "max_sku", "reset_time", "intro"})
            if (d.has(k) && !d.get(k).isJsonNull()) g.addProperty(k, k.equals("package_price") ? m2(num(d, k)) : s(d, k));
        if (d.has("sale_sku")) g.addProperty("sale_type", s(d, "sale_sku").isEmpty() ? "0" : "1");
        if (d.has("photo")) g.addProperty("photo", strip(s(d, "photo")));
        if (d.has("specification") && d.get("specification").isJsonArray()) g.add("specification", d.get("specification").deepCopy());
        g.add("spec_data", specs); // no "spec": a single-spec goods
        return g;
    }

    private JsonObject specSave(Req r, boolean create) {
        JsonObject d = r.data, sp = null;
        String name = need(d, "spec_name"), price = m2(money(need(d, "price"))), st = s(d, "sale_type").isEmpty() ? "0" : flag(d, "sale_type");
        String sku = st.equals("1") ? String.valueOf(count(d, "sale_sku")) : "0", pack = m2(num(d, "package_price"));
        String id = create ? null : need(d, "spec_id");
        JsonObject g = create ? product(need(d, "product_id")) : null;
        for (JsonObject x : list(goods)) for (JsonObject y : list(x.getAsJsonArray("spec_data"))) if (s(y, "spec_id").equals(id)) sp = y;
        if (!create && sp == null) throw fail("规格不存在");
        String photo = r.files.containsKey("spec_photo") ? upload(r, "spec_photo") : null;
        if (create) g.getAsJsonArray("spec_data").add(sp = obj("spec_id", nextSpec(), "max_sku", "0", "spec_photo", ""));
        for (String[] kv : new String[][]{{"spec_name", name}, {"price", price}, {"package_price", pack}, {"sale_type", st}, {"sale_sku", sku}, {"spec_photo", photo}})
            if (kv[1] != null) sp.addProperty(kv[0], kv[1]);
        return ok(obj("spec_id", s(sp, "spec_id")));
    }

    private int nextSpec() {
        int next = 1;
        for (JsonObject x : list(goods)) for (JsonObject y : list(x.getAsJsonArray("spec_data"))) next = Math.max(next, (int) num(y, "spec_id") + 1);
        return next;
    }

    private static JsonObject stock(List<JsonObject> l, int n) {
        if (n < 0) throw fail("库存不能小于0");
        for (JsonObject g : l) {
            g.addProperty("sale_type", "1");
            g.addProperty("sale_sku", String.valueOf(n));
        }
        return done(null);
    }

    private static JsonObject sort(List<JsonObject> l) {
        for (int i = 0; i < l.size(); i++) l.get(i).addProperty("orderby", String.valueOf(i + 1));
        return done(null);
    }

    private static String flag(JsonObject d, String k) {
        String v = need(d, k);
        if (!v.equals("0") && !v.equals("1")) throw fail(k + " 只能是0或1");
        return v;
    }

    private String upload(Req r, String part) {
        byte[] bytes = r.files.get(part);
        if (bytes == null || bytes.length == 0) throw fail("缺少上传文件 " + part);
        String filename = r.names.get(part), ext = filename.contains(".") ? filename.substring(filename.lastIndexOf('.') + 1).toLowerCase(Locale.US) : "jpg";
        String path = "upload/" + (files.size() + 1) + "." + ext.replaceAll("[^a-z0-9]", "");
        files.put(path, bytes);
        return path;
    }

    private synchronized byte[] file(String p) throws IOException {
        if (!files.containsKey(p) && p.matches("upload/seed-[a-z0-9]+\\.png")) {
            BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(0x808080 | p.hashCode() & 0x7f7f7f));
            g.fillRect(0, 0, 96, 96);
            g.dispose();
            files.put(p, png(img));
        }
        return files.get(p);
    }

    private String url(String p) {
        return p.isEmpty() || p.startsWith("http") ? p : web() + "/" + p;
    }

    private String strip(String p) {
        return p.startsWith(web() + "/") ? p.substring(web().length() + 1) : p;
    }

    private synchronized String html(String p, Map<String, String> q) {
        String title = null;
        for (String[] pg : PAGES) if (pg[0].equals(p)) title = pg[1];
        if (title == null) return null;
        StringBuilder body = new StringBuilder();
        if (p.startsWith("order/")) {
            JsonObject o = find(orders, "order_id", q.get("order_id") == null ? "" : q.get("order_id"));
            if (o == null) return null;
            body.append("<p>订单号 ").append(s(o, "order_id")).append("：").append(esc(label(o))).append("</p>");
            if (p.equals("order/log"))
                for (JsonObject l : list(o.getAsJsonArray("logs"))) body.append("<p>").append(fmt("yyyy-MM-dd HH:mm", s(l, "dateline"))).append(" ").append(esc(s(l, "log"))).append("</p>");
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + esc(s(shop, "title")) + "</p>" + body + "</body></html>";
    }

    private static String esc(String v) {
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else o.addProperty((String) kv[i], v == null ? null : String.valueOf(v));
        }
        return o;
    }

    private static JsonArray attrs(String attr) {
        JsonArray a = new JsonArray();
        for (String one : attr.split(",")) if (!one.isEmpty()) a.add(one);
        return a;
    }

    private static JsonObject err(String code, String message) {
        return obj("error", code, "message", message);
    }

    private static JsonObject msg(String message) {
        return err("0", message);
    }

    private static JsonObject ok(JsonElement data) {
        return ok(data, "success");
    }

    private static JsonObject ok(JsonElement data, String message) {
        JsonObject o = msg(message);
        o.add("data", data);
        return o;
    }

    /** Success of an action with no payload (no `data`). */
    private static JsonObject done(JsonObject ignored) {
        return msg("操作成功");
    }

    private static JsonObject items(JsonArray all, int page) {
        JsonArray a = new JsonArray();
        for (int i = page < 0 ? 0 : (page - 1) * PAGE; i < (page < 0 ? all.size() : Math.min(all.size(), page * PAGE)); i++) a.add(all.get(i));
        JsonObject o = msg("success");
        o.add("items", a);
        o.addProperty("total_count", String.valueOf(all.size()));
        return o;
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String need(JsonObject d, String k) {
        String v = s(d, k).trim();
        if (v.isEmpty()) throw fail("缺少参数 " + k);
        return v;
    }

    private static double num(JsonObject o, String k) {
        String v = s(o, k).trim();
        return v.isEmpty() ? 0 : money(v);
    }

    private static double money(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw fail("不是有效的数字: " + v);
        }
    }

    private static int count(JsonObject d, String k) {
        try {
            return Integer.parseInt(need(d, k));
        } catch (NumberFormatException e) {
            throw fail(k + " 必须是整数");
        }
    }

    private static int page(JsonObject d) {
        return s(d, "page").isEmpty() ? 1 : Math.max(1, count(d, "page"));
    }

    /** A list of ids from a JSON array or a comma-joined string; at least one. */
    private static List<String> ids(JsonObject d, String k) {
        List<String> l = new ArrayList<>();
        JsonElement e = d.get(k);
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) l.add(x.getAsString());
        else for (String x : s(d, k).split(",")) if (!x.trim().isEmpty()) l.add(x.trim());
        if (l.isEmpty() && !k.equals("cate_ids")) throw fail("缺少参数 " + k);
        return l;
    }

    private static List<JsonObject> list(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l;
    }

    private static JsonObject find(JsonArray a, String k, String v) {
        for (JsonElement e : a) if (s(e.getAsJsonObject(), k).equals(v)) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject must(JsonArray a, String k, String v, String message) {
        JsonObject o = find(a, k, v);
        if (o == null) throw fail(message);
        return o;
    }

    private static List<JsonObject> all(JsonArray a, String k, List<String> ids, String message) {
        List<JsonObject> l = new ArrayList<>();
        for (String id : ids) l.add(must(a, k, id, message));
        return l;
    }

    private static String nextId(JsonArray a, String k) {
        long max = 0;
        for (JsonObject o : list(a)) max = Math.max(max, (long) num(o, k));
        return String.valueOf(max + 1);
    }

    private static void relTime(JsonObject o, long now) {
        String v = s(o, "reply_time");
        if (v.startsWith("-")) o.addProperty("reply_time", String.valueOf(now + Long.parseLong(v) * 60));
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String fmt(String pattern, String unix) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(CN);
        return f.format(new java.util.Date((long) money(unix) * 1000));
    }

    private static String day(String unix) {
        return fmt("yyyy-MM-dd", unix);
    }

    private static String m2(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    private static String m6(double v) {
        return String.format(Locale.US, "%.6f", v);
    }
}
