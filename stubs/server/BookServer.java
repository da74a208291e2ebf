// Local stand-in for the book server: HTTP on 127.0.0.1 serving the app's Retrofit paths from Store.
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import server.Store.*;

import static server.Store.map;
import static server.Store.toInt;

/**
 * Paths and parameters are the ones the app's Retrofit interfaces send. Answers are HttpResult
 * {"flag":true,"msg":"ok","content":...}; a refused call is {"flag":false,"msg":...}.
 */
public class BookServer {
    static class Fail extends RuntimeException {
        Fail(String msg) { super(msg); }
    }

    interface Handler { Object run(Req r); }

    static class Req {
        String path;
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        User user;

        String param(String k) { String v = params.get(k); return v == null ? "" : v.trim(); }

        int intParam(String k, int d) { String v = param(k); return v.matches("-?\\d+") ? Integer.parseInt(v) : d; }
    }

    private static HttpServer server;
    private static final Map<String, Handler> routes = new HashMap<>();
    private static final Set<String> open = new HashSet<>();
    private static final Map<String, byte[]> images = new HashMap<>();
    private static final Gson gson = new Gson();
    static Store store;

    /**
     * Starts once per JVM (class loader) on 127.0.0.1; port 0 = a free port. Each call points the app's URL settings
     * (JVM-wide) at this class loader's server, whose store the caller's tests seed.
     */
    public static synchronized int start(int port) throws IOException, InterruptedException {
        if (server == null) {
            store = Store.get();
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            s.createContext("/", BookServer::handle);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "book-server");
                t.setDaemon(true);
                return t;
            }));
            // Started from a daemon thread so that the dispatcher thread is a daemon too.
            Thread t = new Thread(s::start);
            t.setDaemon(true);
            t.start();
            t.join();
            server = s;
            synchronized (store) { store.base = "http://127.0.0.1:" + s.getAddress().getPort() + "/"; }
        }
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty("pelvalia.api.url", url);
        System.setProperty("pelvalia.task.url", url + "Other/");
        System.setProperty("pelvalia.web.url", url + "Other/");
        System.setProperty("pelvalia.pay.url", url);
        return server.getAddress().getPort();
    }

    /** Start command: port from the first argument or -Dpelvalia.server.port (default 8099); blocks. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("pelvalia.server.port", 8099);
        start(port);
        System.out.println("book server at " + System.getProperty("pelvalia.api.url"));
        Thread.currentThread().join();
    }

    static void handle(HttpExchange ex) throws IOException {
        byte[] out;
        String type = "application/json; charset=utf-8";
        int code = 200;
        try {
            Req r = parse(ex);
            if (r.path.startsWith("img/")) {
                out = image(r.path);
                type = "image/png";
            } else if (r.path.startsWith("apk/") && store.data.update != null && r.path.equals("apk/pelvalia-" + store.data.update.version_name + ".apk")) {
                // The body is only the text "pelvalia " plus the version name, so it is not a zip
                // archive, and Android's package installer cannot install it as it would a real
                // package. The path must match the seeded update exactly: for version_name 2.1
                // only apk/pelvalia-2.1.apk is served here. Any other apk/ path falls through to
                // routing and gets a 404.
                out = ("pelvalia " + store.data.update.version_name).getBytes(StandardCharsets.UTF_8);
                type = "application/vnd.android.package-archive";
            } else if (r.path.startsWith("audio/")) {
                // Every audio/ path gets the same generated tone, whatever chapter id it names; no
                // narration is stored or served per chapter.
                out = audio();
                type = "audio/wav";
            } else if (r.path.equals("Other/qiandao.html")) {
                synchronized (store) { out = qiandao(r); }
                type = "text/html; charset=utf-8";
            } else if (r.path.startsWith("web/")) {
                // Every web/ path gets this one fixed page; no activity content is kept or varied
                // by path.
                out = "<html><body><h3>活动页</h3></body></html>".getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else {
                Object content;
                synchronized (store) { content = dispatch(r); }
                out = result(true, "ok", content);
            }
        } catch (Fail f) {
            out = result(false, f.getMessage(), null);
            code = "404".equals(f.getMessage()) ? 404 : 200;
        } catch (RuntimeException e) {
            e.printStackTrace();
            out = result(false, "服务器错误", null);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    static byte[] result(boolean flag, String msg, Object content) {
        Map<String, Object> r = map("flag", flag, "msg", msg);
        if (content != null) r.put("content", content);
        return gson.toJson(r).getBytes(StandardCharsets.UTF_8);
    }

    static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        form(r.params, ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct != null && ct.startsWith("multipart/")) multipart(r, body, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""));
        else if (body.length > 0) form(r.params, new String(body, StandardCharsets.UTF_8));
        return r;
    }

    static void form(Map<String, String> p, String q) {
        if (q == null) return;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    static void multipart(Req r, byte[] body, String boundary) {
        String s = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : s.split(Pattern.quote("--" + boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), val = part.substring(h + 4);
            if (val.endsWith("\r\n")) val = val.substring(0, val.length() - 2);
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            byte[] bytes = val.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) r.files.put(name.group(1), bytes);
            else r.params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
        }
    }

    static Object dispatch(Req r) {
        String path = r.path;
        // BookApi's .shtml paths carry their values as path segments.
        if (path.startsWith("newclient/free_book/") || path.startsWith("newclient/movies/")) {
            String[] seg = path.replaceFirst("\\.shtml$", "").split("/");
            for (int i = 2; i + 1 < seg.length; i += 2) r.params.put(seg[i], seg[i + 1]);
            path = seg[0] + "/" + seg[1];
        }
        Handler h = routes.get(path);
        if (h == null) throw new Fail("404");
        if (!open.contains(path)) {
            r.user = store.auth(r.param("user_id"), r.param("user_sign"));
            if (r.user == null) throw new Fail("用户验证失败，请重新登录");
        }
        return h.run(r);
    }

    static byte[] image(String path) {
        if (path.startsWith("img/user/")) {
            User u = store.users.get(path.replaceAll("\\D", ""));
            if (u != null && u.portrait != null) return u.portrait;
        }
        synchronized (images) {
            // Any image path other than a stored user portrait gets a 90 by 120 single-colour PNG
            // instead of real artwork. The hue is the low 8 bits of the path's hashCode divided by
            // 255, so one path always gives the same colour. The bytes are cached per path for the
            // life of the JVM.
            return images.computeIfAbsent(path, k -> {
                BufferedImage img = new BufferedImage(90, 120, BufferedImage.TYPE_INT_RGB);
                int rgb = Color.HSBtoRGB((k.hashCode() & 255) / 255f, 0.45f, 0.85f);
                for (int x = 0; x < 90; x++) for (int y = 0; y < 120; y++) img.setRGB(x, y, rgb);
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                try { ImageIO.write(img, "png", b); } catch (IOException e) { throw new IllegalStateException(e); }
                return b.toByteArray();
            });
        }
    }

    /** The caller of a web page, signed as getSign(user_id + salt) (WebViewActivity, the shelf's sign-in). */
    static User webUser(Req r) {
        User u = store.users.get(r.param("user_id"));
        if (u == null || !r.param("user_sign").equalsIgnoreCase(Store.md5(r.param("user_id") + Store.WEB_SALT))) throw new Fail("签名错误");
        return u;
    }

    /** The shelf's sign-in page: signs the user in for today, once a day. */
    static byte[] qiandao(Req r) {
        User u = webUser(r);
        boolean first = u.signDays.add(Store.day(System.currentTimeMillis()));
        return ("<html><head><title>每日签到</title></head><body><h3>" + u.name + (first ? " 签到成功" : " 今日已签到") + "</h3><p>累计签到 "
                + u.signDays.size() + " 天</p></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    // ---- routes ----

    static void route(String path, Handler h) { routes.put(path, h); }

    static void openRoute(String path, Handler h) { routes.put(path, h); open.add(path); }

    /** One page of a list: BaseListEntity {"data":[...]}; page_now from 1, page_size (default size). */
    static Map<String, Object> page(List<?> all, Req r, int size) {
        int n = r.intParam("page_size", size), p = Math.max(1, r.intParam("page_now", 1));
        if (n <= 0) n = size;
        int from = Math.min(all.size(), (p - 1) * n);
        return map("data", new ArrayList<>(all.subList(from, Math.min(all.size(), from + n))));
    }

    static List<Book> texts(Predicate<Book> f) {
        List<Book> r = new ArrayList<>();
        for (Book b : store.books.values()) if ("book".equals(b.type) && f.test(b)) r.add(b);
        return r;
    }

    static List<Book> ofType(String type) {
        List<Book> r = new ArrayList<>();
        for (Book b : store.books.values()) if (type.equals(b.type)) r.add(b);
        return r;
    }

    static List<Object> commons(List<Book> list) {
        List<Object> r = new ArrayList<>();
        for (Book b : list) r.add(store.common(b));
        return r;
    }

    static List<Object> medias(List<Book> list) {
        List<Object> r = new ArrayList<>();
        for (Book b : list) r.add(store.media(b));
        return r;
    }

    static List<Book> byClick(List<Book> l) {
        l.sort((a, b) -> Long.compare(b.click, a.click));
        return l;
    }

    static Map<String, Object> index(String key) { return index(key, null); }

    /** A page's modules; 猜你喜欢 (type 102) is the user's guess list. */
    static Map<String, Object> index(String key, User u) {
        List<Object> list = new ArrayList<>();
        for (Store.Module mo : store.data.modules.get(key)) {
            Map<String, Object> block = store.recommendBlock(mo);
            if (mo.type_id == 102 && u != null) block.put("booklist", commons(guess(u)));
            list.add(block);
        }
        return map("data", map("banner", store.banners(key), "list", list));
    }

    /** Six books off the user's shelf: those of the saved preference first, then by clicks. */
    static List<Book> guess(User u) {
        List<String> mine = Arrays.asList(u.hobby.split(","));
        List<Book> l = byClick(texts(b -> !u.shelf.containsKey(b.id)));
        l.sort((a, b) -> Boolean.compare(mine.contains(String.valueOf(b.tid)) || mine.contains(String.valueOf(b.cid)),
                mine.contains(String.valueOf(a.tid)) || mine.contains(String.valueOf(a.cid))));
        return l.subList(0, Math.min(6, l.size()));
    }

    /** ad_coop from -Dpelvalia.server.adcoop: 5 (default) the Pangle splash, 3 the GDT one. */
    static Map<String, Object> reg(User u, boolean key) {
        return map("user_id", u.userId, "user_flag", u.flag, "sign_key", key ? u.signKey : "", "user_step", "1",
                "ad_coop", Integer.getInteger("pelvalia.server.adcoop", 5), "aes_flag", "0");
    }

    static Chapter chap(Book b, String id) {
        Chapter c = store.chaps.get(toInt(id));
        if (c != null && c.book == b) return c;
        if (toInt(id) == 0 && !b.chapters.isEmpty()) return b.chapters.get(0);
        throw new Fail("章节不存在");
    }

    static void smsCheck(String phone, String code) {
        if (code.isEmpty() || !code.equals(store.smsCodes.get(phone))) throw new Fail("验证码错误");
        store.smsCodes.remove(phone);
    }

    static User byMobile(String mobile) {
        for (User x : store.users.values()) if (!mobile.isEmpty() && mobile.equals(x.mobile)) return x;
        return null;
    }

    static long reward(Book b, long since) {
        long n = 0;
        for (Order o : store.orders) if (o.type == 3 && o.book == b.id && o.time >= since) n += o.amount;
        return n;
    }

    static int shelved(Book b) {
        int n = 0;
        for (User x : store.users.values()) if (x.shelf.containsKey(b.id)) n++;
        return n;
    }

    /** Rank order: click, shelf (users holding it), reward (coins within the window), created. */
    static List<Book> ranked(List<Book> l, String sort, String way) {
        long since = "1".equals(way) ? System.currentTimeMillis() - 7 * Store.DAY : "2".equals(way) ? System.currentTimeMillis() - 30 * Store.DAY : 0;
        byClick(l);
        if ("shelf".equals(sort)) l.sort((a, b) -> shelved(b) - shelved(a));
        if ("reward".equals(sort)) l.sort((a, b) -> Long.compare(reward(b, since), reward(a, since)));
        if ("created".equals(sort)) l.sort((a, b) -> b.created.compareTo(a.created));
        return l;
    }

    static Rank rank(String type) {
        for (Rank k : store.data.ranks) if (String.valueOf(k.rank_type).equals(type)) return k;
        return store.data.ranks.get(0);
    }

    static Map<String, Object> markChapter(Map<Integer, Mark> marks, Chapter c) {
        Mark k = marks.remove(c.book.id);
        if (k == null) k = new Mark();
        k.book = c.book.id; k.chapter = c.id; k.sortid = c.sortid; k.chapterName = c.name; k.time = System.currentTimeMillis();
        marks.put(c.book.id, k);
        return map("book_id", c.book.id, "chapter_id", c.id);
    }

    static void buy(User u, Chapter c, int amount) {
        store.charge(u, amount);
        u.chapters.add(c.id);
        Order o = new Order();
        o.type = 1; o.user = u; o.book = c.book.id; o.chapter = c.id; o.chapterName = c.name; o.amount = amount;
        store.orders.add(o);
    }

    /** Unbought VIP chapters of a book from sort index cindex on. */
    static List<Chapter> buyable(User u, Book b, int cindex) {
        List<Chapter> r = new ArrayList<>();
        for (Chapter c : b.chapters) if (c.sortid >= cindex && !store.canRead(u, c)) r.add(c);
        return r;
    }

    static Map<String, Object> price(List<Chapter> list, int count) {
        int n = Math.min(count, list.size()), all = 0;
        for (int i = 0; i < n; i++) all += list.get(i).price;
        int pct = n >= 50 ? 80 : n >= 20 ? 85 : n >= 10 ? 90 : 100;
        return map("chapter_count", n, "discount", pct == 100 ? "无折扣" : (pct % 10 == 0 ? pct / 10 : pct) + "折", "all_m", all, "dis_m", all * pct / 100);
    }

    static Map<String, Object> reward(Req r) {
        Book b = store.book(r.param("book_id"));
        int money = r.intParam("money", 0);
        if (money <= 0) throw new Fail("打赏金额错误");
        store.charge(r.user, money);
        Order o = new Order();
        o.type = 3; o.user = r.user; o.book = b.id; o.amount = money;
        store.orders.add(o);
        return map("usermoney", String.valueOf(r.user.money));
    }

    /** Own orders (type 1 chapters, 3 rewards) of one book: GiveDetailInfo. */
    static Map<String, Object> giveDetails(Req r) {
        Book b = store.book(r.param("book_id"));
        int type = "2".equals(r.param("type")) ? 3 : 1;
        List<Object> l = new ArrayList<>();
        for (int i = store.orders.size() - 1; i >= 0; i--) {
            Order o = store.orders.get(i);
            if (o.user == r.user && o.book == b.id && o.type == type)
                l.add(map("book_name", b.name, "chapter_name", o.chapterName, "price", String.valueOf(o.amount), "amount", String.valueOf(o.amount),
                        "submit_time", Store.time(o.time)));
        }
        return page(l, r, 10);
    }

    /** Own orders of a type, one row per book (OrderRecodInfo / GiveRecordInfo). */
    static Map<String, Object> records(Req r, int type, boolean voice) {
        Map<Integer, Map<String, Object>> rows = new LinkedHashMap<>();
        for (int i = store.orders.size() - 1; i >= 0; i--) {
            Order o = store.orders.get(i);
            Book b = store.books.get(o.book);
            if (o.user != r.user || o.type != type || "voice".equals(b.type) != voice) continue;
            Map<String, Object> row = rows.get(b.id);
            if (row == null) {
                row = store.common(b);
                row.put("submit_time", Store.time(o.time));
                row.put("amount", "0");
                row.put("chapter_count", 0);
                row.put("chapter_name", o.chapterName);
                rows.put(b.id, row);
            }
            row.put("amount", String.valueOf(toInt((String) row.get("amount")) + o.amount));
            row.put("price", row.get("amount"));
            row.put("chapter_count", (Integer) row.get("chapter_count") + o.count);
        }
        return page(new ArrayList<>(rows.values()), r, 10);
    }

    static Comment comment(String id) {
        for (Comment c : store.comments) if (c.id == toInt(id)) return c;
        throw new Fail("评论不存在");
    }

    static Map<String, Object> addComment(Req r, int fid) {
        Book b = store.book(r.param("book_id"));
        String text = r.param("content");
        if (text.isEmpty()) throw new Fail("评论内容不能为空");
        Comment c = new Comment();
        if (fid > 0) {
            // A reply answers the to_uid the app sends (a reply's writer), else the comment's author.
            Comment parent = comment(String.valueOf(fid));
            User to = store.users.get(r.param("to_uid"));
            c.toUid = to != null ? to.userId : parent.uid;
            c.toNick = to != null ? to.name : parent.nick;
            store.notify(c.toUid, "4", b.id, parent.id, r.user, text, c.toNick);
        }
        c.id = store.nextComment++; c.book = b.id; c.fid = fid; c.uid = r.user.userId; c.nick = r.user.name; c.image = store.userImage(r.user);
        c.content = text; c.score = Math.max(0, Math.min(5, r.intParam("score", 0))); c.time = System.currentTimeMillis();
        store.comments.add(c);
        return map("comment_id", c.id);
    }

    static List<Comment> topComments(Book b) {
        List<Comment> l = new ArrayList<>();
        for (Comment c : store.comments) if (c.book == b.id && c.fid == 0) l.add(0, c);
        return l;
    }

    static List<Object> commentInfos(List<Comment> l, User viewer) {
        List<Object> r = new ArrayList<>();
        for (Comment c : l) r.add(store.commentInfo(c, viewer));
        return r;
    }

    static List<Comment> hot(Book b) {
        List<Comment> l = topComments(b);
        l.sort((x, y) -> (y.support + y.praisers.size()) - (x.support + x.praisers.size()));
        return l;
    }

    static String score(Book b) {
        int n = 0, sum = 0;
        for (Comment c : topComments(b)) if (c.score > 0) { n++; sum += c.score; }
        return n == 0 ? "0" : String.format(Locale.ROOT, "%.1f", sum / (double) n);
    }

    /** Rewards of a book summed per user, largest first: fans. */
    static List<Map<String, Object>> fans(Book b) {
        Map<User, Integer> sum = new LinkedHashMap<>();
        for (Order o : store.orders) if (o.type == 3 && o.book == b.id) sum.merge(o.user, o.amount, Integer::sum);
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map.Entry<User, Integer> e : sum.entrySet())
            l.add(map("user_id", e.getKey().userId, "nick_name", e.getKey().name, "user_name", e.getKey().name, "user_image", store.userImage(e.getKey()),
                    "score", String.valueOf(e.getValue()), "amount", String.valueOf(e.getValue()), "user_vip", store.isVip(e.getKey())));
        l.sort((x, y) -> toInt((String) y.get("score")) - toInt((String) x.get("score")));
        return l;
    }

    static Map<String, Object> collect(Collect c) {
        return map("id", String.valueOf(c.id), "title", c.title, "description", c.description, "images", store.cover(store.books.get(c.books.get(0))),
                "type_id", c.type);
    }

    /** A voice chapter's audio: one second of a 440 Hz tone, 8 kHz 8-bit mono WAV. */
    static byte[] audio() {
        int n = 8000;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + n).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(n);
        for (int i = 0; i < n; i++) b.put((byte) (128 + 60 * Math.sin(2 * Math.PI * 440 * i / 8000)));
        return b.array();
    }

    static Map<String, Object> voice(Req r, boolean play) {
        Book b = store.book(r.param("book_id"));
        Chapter c = chap(b, r.param("chapter_id"));
        if (!store.canRead(r.user, c)) throw new Fail("本章需订阅后收听");
        return map("data", map("book_id", b.id, "book_name", b.name, "cover_url", store.cover(b), "author_name", store.author(b.author).name, "chapter_id", c.id,
                "chapter_name", c.name, "voice_url", store.base + "audio/" + c.id + ".wav", "playstatus", 0, "is_buy", 0, "play", play, "content", play ? c.text : ""));
    }

    /** The voice editions of a text book: the voice books named after it ("name（...）"). */
    static List<Book> voices(Book b) {
        List<Book> l = new ArrayList<>();
        for (Book x : byClick(ofType("voice"))) if ("book".equals(b.type) && x.name.replaceFirst("（.*）$", "").equals(b.name)) l.add(x);
        return l;
    }

    static Map<String, Object> chapterList(Req r, int size) {
        List<Object> l = new ArrayList<>();
        for (Chapter c : store.book(r.param("book_id")).chapters) l.add(store.chapter(c));
        if ("0".equals(r.param("order"))) Collections.reverse(l);
        return page(l, r, size);
    }

    static Map<String, Object> updateProfile(Req r) {
        User u = r.user;
        String nick = r.param("nick_name"), sex = r.param("sex"), birthday = r.param("birthday"), qq = r.param("qq");
        if (nick.isEmpty()) throw new Fail("昵称不能为空");
        if (!sex.isEmpty() && !sex.matches("[MW]")) throw new Fail("性别错误");
        if (!birthday.isEmpty() && birthday.compareTo(Store.day(System.currentTimeMillis())) > 0) throw new Fail("生日不能晚于今天");
        if (!qq.isEmpty() && !qq.matches("\\d{1,12}")) throw new Fail("QQ号错误");
        if (!r.param("telphone").matches("|1\\d{10}")) throw new Fail("手机号格式错误");
        u.name = nick;
        if (!sex.isEmpty()) u.sex = sex;
        u.birthday = birthday; u.address = r.param("address"); u.qq = qq.isEmpty() ? "0" : qq;
        u.tel = r.param("telphone");
        byte[] img = r.files.get("user_image");
        if (img == null) img = r.files.get("file");
        if (img != null && img.length > 0) u.portrait = img;
        return map("user_image", store.userImage(u));
    }

    static Map<String, Object> notices(Req r, String... types) {
        List<Object> l = new ArrayList<>();
        for (int i = store.notices.size() - 1; i >= 0; i--) {
            Notice n = store.notices.get(i);
            if (!n.uid.equals(r.user.userId) || (types.length > 0 && !Arrays.asList(types).contains(n.type))) continue;
            l.add(map("type", n.type, "book_id", String.valueOf(n.book), "pid", String.valueOf(n.pid), "title", n.title, "user_id", n.uid,
                    "nick_name", n.nick, "user_image", n.image, "content", n.content, "to_nickname", n.toNick, "submit_time", Store.time(n.time),
                    "is_attention", false));
            n.read = true;
        }
        return page(l, r, 10);
    }

    static int unread(User u, String... types) {
        int n = 0;
        for (Notice x : store.notices) if (x.uid.equals(u.userId) && !x.read && Arrays.asList(types).contains(x.type)) n++;
        return n;
    }

    static {
        // ---- start chain and accounts ----
        openRoute("newclientV4/register", r -> {
            String devid = r.param("devid");
            if (devid.isEmpty() || !r.param("user_sign").equalsIgnoreCase(Store.md5(devid + Store.SALT))) throw new Fail("签名错误");
            User u = null;
            for (User x : store.users.values()) if (devid.equals(x.devid) && "0".equals(x.flag)) u = x;
            if (u == null) {
                u = store.newUser();
                u.devid = devid;
            }
            return map("data", reg(u, true));
        });
        // A wrong sign or another device on a signed-in account answers user_flag 3 (log in again).
        openRoute("client/user_check", r -> {
            User u = store.users.get(r.param("user_id"));
            if (u == null) throw new Fail("用户不存在");
            Map<String, Object> d = reg(u, false);
            if (store.auth(u.userId, r.param("user_sign")) == null || (!"0".equals(u.flag) && !u.devid.isEmpty() && !u.devid.equals(r.param("devid"))))
                d.put("user_flag", "3");
            return map("data", d);
        });
        Handler info = r -> store.userInfo(r.user);
        route("newclient/mid_userinfo", info);
        route("newclient/login_tip", info);
        openRoute("newclientV4/register_open", r -> {
            String unionid = r.param("unionid"), openid = r.param("openid");
            if (openid.isEmpty() || !r.param("user_sign").equalsIgnoreCase(Store.md5(unionid + openid + Store.SALT))) throw new Fail("签名错误");
            String key = unionid.isEmpty() ? openid : unionid;
            User u = null;
            for (User x : store.users.values()) if (key.equals(x.unionid)) u = x;
            if (u == null) {
                u = store.newUser();
                u.unionid = key;
                if (!r.param("user_name").isEmpty()) u.name = r.param("user_name");
                u.image = r.param("user_icon");
            }
            u.flag = "2";
            u.devid = r.param("devid");
            return map("data", map("user_id", u.userId, "user_flag", u.flag, "sign_key", u.signKey));
        });
        // Open: a device whose key went stale (signed in elsewhere) asks for a code to sign in again.
        openRoute("client/sms_code", r -> {
            String phone = r.param("phone");
            if (!phone.matches("1\\d{10}")) throw new Fail("手机号格式错误");
            // No SMS is sent. The code exists only in smsCodes and on the server's standard
            // output, so a tester reads it from the console. It is zero-padded to six digits, so a
            // draw of 42 becomes 000042. It stays valid until a code login or bindmob uses it, or
            // until a new request for the same phone replaces it.
            String code = String.format("%06d", store.random.nextInt(1000000));
            store.smsCodes.put(phone, code);
            System.out.println("[book server] SMS code for " + phone + ": " + code);
            return map("phone", phone);
        });
        // user = phone, password = the password or the last SMS code; the session moves to the calling device's sign key,
        // and a device whose key is stale gets the account's key.
        openRoute("client/login", r -> {
            String phone = r.param("user"), pw = r.param("password");
            User acc = byMobile(phone), dev = store.auth(r.param("user_id"), r.param("user_sign"));
            boolean byCode = !pw.isEmpty() && pw.equals(store.smsCodes.get(phone));
            if (acc == null) {
                if (!byCode) throw new Fail("账号不存在");
                acc = dev != null && "0".equals(dev.flag) && dev.mobile.isEmpty() ? dev : store.newUser();
                acc.mobile = phone;
            } else if (!byCode && (acc.password.isEmpty() || !acc.password.equals(pw))) throw new Fail("密码错误");
            if (byCode) store.smsCodes.remove(phone);
            acc.flag = "1";
            acc.devid = r.param("devid");
            if (dev != null) acc.signKey = dev.signKey;
            Map<String, Object> c = store.userInfo(acc);
            c.put("sign_key", acc.signKey);
            return c;
        });
        route("newclientV4/bindmob", r -> {
            String mobile = r.param("mobile");
            User other = byMobile(mobile);
            if (other != null && other != r.user) throw new Fail("该手机号已绑定其他账号");
            smsCheck(mobile, r.param("vcode"));
            r.user.mobile = mobile;
            r.user.flag = "1";
            return map("mobile", mobile);
        });
        route("client/update_password", r -> {
            if (!r.user.password.isEmpty() && !r.user.password.equals(r.param("p1"))) throw new Fail("原密码错误");
            if (r.param("p2").length() < 6) throw new Fail("密码至少6位");
            r.user.password = r.param("p2");
            return map();
        });
        route("client/set_password", r -> {
            if (r.param("password").length() < 6) throw new Fail("密码至少6位");
            r.user.password = r.param("password");
            return map();
        });
        route("newclient/mobile_password", r -> {
            if (r.param("password").length() < 6) throw new Fail("密码至少6位");
            r.user.password = r.param("password");
            if (!r.param("nick_name").isEmpty()) r.user.name = r.param("nick_name");
            if (r.param("sex").matches("[MW]")) r.user.sex = r.param("sex");
            return map();
        });
        route("client/head_img_up", r -> {
            byte[] img = r.files.values().stream().findFirst().orElse(null);
            if (img == null || img.length == 0) throw new Fail("请选择图片");
            r.user.portrait = img;
            return map("user_image", store.userImage(r.user));
        });

        // ---- shelf and reading records ----
        route("newclientV4/get_bookshelf", r -> {
            List<Object> shelf = new ArrayList<>(), recs = new ArrayList<>(), rbook = new ArrayList<>();
            List<Mark> marks = new ArrayList<>(r.user.shelf.values());
            Collections.reverse(marks);
            for (Mark k : marks) shelf.add(store.bookData(store.books.get(k.book), k, false));
            marks = new ArrayList<>(r.user.records.values());
            Collections.reverse(marks);
            for (Mark k : marks) if (!r.user.shelf.containsKey(k.book)) recs.add(store.bookData(store.books.get(k.book), k, false));
            for (Book b : byClick(texts(b -> !r.user.shelf.containsKey(b.id)))) if (rbook.size() < 6) {
                Map<String, Object> d = store.bookData(b, null, true);
                d.put("type_id", String.valueOf(b.tid));
                rbook.add(d);
            }
            return map("data", shelf, "read_record", map("data", recs), "rbook", rbook);
        });
        route("client/add_bookshelf", r -> {
            Book b = store.book(r.param("book_id"));
            Mark k = r.user.shelf.get(b.id);
            if (k != null && toInt(r.param("chapter_id")) == 0) return map("book_id", b.id);
            Mark rec = r.user.records.get(b.id);
            Chapter c = toInt(r.param("chapter_id")) == 0 && rec != null ? store.chaps.get(rec.chapter) : chap(b, r.param("chapter_id"));
            return markChapter(r.user.shelf, c);
        });
        route("client/delect_bookshelf", r -> {
            int n = 0;
            for (String id : r.param("book_id").split(",")) {
                if (r.user.shelf.remove(toInt(id)) != null) n++;
                r.user.records.remove(toInt(id));
            }
            return map("count", n);
        });
        route("newclientV4/update_bookshelf", r -> {
            Chapter c = chap(store.book(r.param("book_id")), r.param("chapter_id"));
            if (r.user.shelf.containsKey(c.book.id)) markChapter(r.user.shelf, c);
            return markChapter(r.user.records, c);
        });

        // ---- store front, channels, categories, ranks, search ----
        route("newclientV4/book_recommend", r -> {
            Map<String, Object> c = page(commons(byClick(texts(b -> true))), r, 10);
            boolean first = r.intParam("page_now", 1) <= 1;
            c.put("banner", first ? store.banners("store") : new ArrayList<>());
            c.put("list", first ? ((Map<?, ?>) index("store", r.user).get("data")).get("list") : new ArrayList<>());
            return c;
        });
        openRoute("newclient/woman_recommend", r -> index("woman"));
        openRoute("newclient/man_recommend", r -> index("man"));
        route("newclient/free_book", r -> index("free"));
        route("newclient/movies", r -> index("film"));
        route("newclient/month_vip", r -> index("month"));
        route("newclientV4/book_collect", r -> {
            List<Object> data = new ArrayList<>();
            String[] names = {"热门书单", "编辑推荐", "最新书单"};
            for (int t = 1; t <= 3; t++) {
                List<Object> l = new ArrayList<>();
                for (Collect c : store.data.collects) if (c.type == t) l.add(collect(c));
                data.add(map("type_id", t, "type_name", names[t - 1], "list", l));
            }
            return map("banner", store.banners("collect"), "data", data);
        });
        route("newclientV4/more_book_collect", r -> {
            List<Object> l = new ArrayList<>();
            for (Collect c : store.data.collects) if (String.valueOf(c.type).equals(r.param("type"))) l.add(collect(c));
            return page(l, r, 10);
        });
        route("newclientV4/recommend_book_list", r -> {
            for (Collect c : store.data.collects) {
                if (!String.valueOf(c.id).equals(r.param("brid"))) continue;
                List<Book> l = new ArrayList<>();
                for (int id : c.books) l.add(store.books.get(id));
                Map<String, Object> d = collect(c);
                d.put("data", commons(l));
                return d;
            }
            throw new Fail("书单不存在");
        });
        route("newclient/rank", r -> {
            List<Object> l = new ArrayList<>();
            for (Rank k : store.data.ranks) {
                List<Object> top = new ArrayList<>();
                for (Book b : ranked(texts(b -> !k.month || b.month_vip), k.sort, "3")) if (top.size() < 3) top.add(map("book_id", String.valueOf(b.id), "cover_url", store.cover(b)));
                l.add(map("rank_type", String.valueOf(k.rank_type), "rank_id", String.valueOf(k.rank_type), "rank_name", k.rank_name, "channel", "", "booklist", top));
            }
            return map("data", l);
        });
        route("newclient/rank_xq", r -> {
            Rank k = rank(r.param("rank_type"));
            return page(commons(ranked(texts(b -> !k.month || b.month_vip), k.sort, r.param("way"))), r, 10);
        });
        route("newclient/get_book_for_type", r -> {
            String tid = r.param("tid"), fid = r.param("fid");
            List<Book> l = texts(b -> match(b, tid) && match(b, fid));
            return page(commons(r.param("rank_type").isEmpty() ? byClick(l) : ranked(l, rank(r.param("rank_type")).sort, "")), r, 10);
        });
        route("newclient/finish_book", r -> page(commons(byClick(texts(b -> b.finish && String.valueOf(b.channel).equals(r.param("channel"))))), r, 10));
        // book_type 1 free, 2 finished, 3 monthly; order_type 0 clicks, 1 latest update, 2 words.
        route("newclient/newstacks", r -> {
            String type = r.param("book_type");
            List<Book> l = byClick(texts(b -> match(b, r.param("f_category_id")) && match(b, r.param("category_id"))
                    && (!"1".equals(type) || !b.finish) && (!"2".equals(type) || b.finish) && (!"3".equals(type) || b.month_vip)));
            if ("1".equals(r.param("order_type"))) l.sort((a, b) -> Long.compare(store.updated(b), store.updated(a)));
            if ("2".equals(r.param("order_type"))) l.sort((a, b) -> store.words(b) - store.words(a));
            return page(commons(l), r, 10);
        });
        Handler films = r -> {
            String kind = r.path.endsWith("review") ? "review" : "release";
            List<Book> l = new ArrayList<>();
            for (Book b : byClick(ofType("film"))) if (kind.equals(b.kind)) l.add(b);
            r.params.put("page_now", String.valueOf(Math.max(r.intParam("page_now", 1), r.intParam("devos", 1))));
            return page(commons(l), r, 10);
        };
        route("newclient/more_review", films);
        route("newclient/more_release", films);
        route("newclientV4/user_hobby_item", r -> {
            // PreferenceData: the women's items, then the men's.
            Map<String, Object> d = map("woman", new ArrayList<>(), "man", new ArrayList<>());
            List<String> mine = Arrays.asList(r.user.hobby.split(","));
            for (Category c : store.data.categories)
                ((List<Object>) d.get(c.channel == 2 ? "woman" : "man")).add(map("type_id", String.valueOf(c.id), "type_name", c.name,
                        "icon", store.base + "img/cat/" + c.id + ".png", "is_select", mine.contains(String.valueOf(c.id))));
            return d;
        });
        route("newclientV4/edit_user_hobby", r -> {
            List<String> ids = new ArrayList<>();
            for (String id : r.param("hobby").split(",")) if (!store.catName(toInt(id)).isEmpty()) ids.add(String.valueOf(toInt(id)));
            if (ids.isEmpty() || ids.size() > 4) throw new Fail("请选择1到4个偏好");
            r.user.hobby = String.join(",", ids);
            return map("hobby", r.user.hobby);
        });
        route("newclient/guess_you_like", r -> map("data", commons(guess(r.user))));
        route("newclient/seach", r -> {
            String q = r.param("seach");
            if (q.isEmpty()) throw new Fail("请输入关键字");
            List<Book> l = new ArrayList<>();
            for (Book b : texts(x -> true)) {
                if (!b.name.contains(q) && !store.author(b.author).name.contains(q)) continue;
                l.add(b);
                store.searches.merge(b.id, 1, Integer::sum);
            }
            return map("data", commons(byClick(l)));
        });
        route("newclientV4/hotword_v430", r -> {
            List<Book> l = byClick(texts(b -> true));
            l.sort((a, b) -> store.searches.getOrDefault(b.id, 0) - store.searches.getOrDefault(a.id, 0));
            return map("data", commons(l.subList(0, Math.min(8, l.size()))));
        });
        route("newclient/author_book", r -> map("data", commons(byClick(texts(b -> String.valueOf(b.author).equals(r.param("author_uid")))))));
        route("clientV5/discount_recommend", r -> map("data", commons(byClick(texts(b -> b.whole_price > 0 && b.whole_price < b.original_whole_price && !r.user.wholeBooks.contains(b.id))))));
        route("clientV5/preferential", r -> {
            List<Book> l = byClick(texts(b -> b.whole_price > 0));
            if ("create_date".equals(r.param("sort"))) l.sort((a, b) -> b.created.compareTo(a.created));
            else l.sort((a, b) -> store.sales(b) - store.sales(a));
            return page(commons(l), r, 10);
        });

        // ---- book details, comments, rewards ----
        route("newclientV4/bookinfo", r -> {
            Book b = store.book(r.param("book_id"));
            b.click++;
            Chapter first = b.chapters.get(0), last = b.chapters.get(b.chapters.size() - 1);
            Map<String, Object> d = store.common(b);
            d.putAll(map("words_count", store.words(b), "last_update_chapter_id", last.id, "last_update_chapter_date", Store.time(store.updated(b)),
                    "first_chapter_id", first.id, "first_chapter_name", first.name, "chapter_count", b.chapters.size(), "off_time", 0,
                    "is_free", b.free_today ? String.valueOf(Store.untilMidnight()) : "false", "nearing_free", "false", "is_finish", b.finish,
                    "is_collection", r.user.shelf.containsKey(b.id), "is_recommend", "0", "status", b.finish ? "Y" : "N",
                    "comment_count", String.valueOf(topComments(b).size()), "is_vc", "voice".equals(b.type)));
            List<Book> similar = byClick(texts(x -> x != b && x.channel == b.channel));
            List<Map<String, Object>> fans = fans(b);
            // voice type 1: the one voice edition's id; 2: this book's id, whose editions the voice list shows
            List<Book> voices = voices(b);
            return map("data", d, "book_vc", map("voice", map("type", String.valueOf(Math.min(2, voices.size())),
                            "book_id", voices.isEmpty() ? "" : String.valueOf(voices.size() == 1 ? voices.get(0).id : b.id))),
                    "similar_books", map("list", commons(similar.subList(0, Math.min(6, similar.size())))),
                    "comment", map("list", commentInfos(hot(b).subList(0, Math.min(3, topComments(b).size())), r.user), "count", String.valueOf(topComments(b).size()),
                            "score", score(b)),
                    "bookfans", fans.subList(0, Math.min(3, fans.size())), "book_fan_num", String.valueOf(fans.size()));
        });
        route("newclientV4/chapter_end", r -> {
            Book b = store.book(r.param("book_id"));
            Author a = store.author(b.author);
            List<Book> l = byClick(texts(x -> x != b && x.channel == b.channel));
            return map("data", commons(l.subList(0, Math.min(6, l.size()))), "user_image", store.base + "img/author/" + a.id + ".png", "tip", a.tip,
                    "book_name", b.name, "author_name", a.name);
        });
        route("NewclientV4/add_comment", r -> addComment(r, r.intParam("fid", 0)));
        route("NewclientVC/add_comment", r -> addComment(r, 0));
        route("newclientV4/book_comment_v420", r -> {
            Book b = store.book(r.param("book_id"));
            Map<String, Object> c = page(commentInfos(topComments(b), r.user), r, 10);
            List<Comment> hot = hot(b);
            c.put("hot_list", commentInfos(hot.subList(0, Math.min(3, hot.size())), r.user));
            c.put("bookinfo", map("book_id", b.id, "book_name", b.name, "cover_url", store.cover(b), "author_name", store.author(b.author).name,
                    "comment_count", String.valueOf(hot.size()), "score", Math.round(Float.parseFloat(score(b)))));
            return c;
        });
        route("newclientV4/more_hot_comment", r -> page(commentInfos(hot(store.book(r.param("book_id"))), r.user), r, 10));
        route("NewclientVC/book_comment", r -> {
            List<Object> l = new ArrayList<>();
            for (Comment c : topComments(store.book(r.param("book_id")))) {
                Map<String, Object> x = store.commentInfo(c, r.user);
                x.put("create_date", c.time);
                l.add(x);
            }
            return page(l, r, 10);
        });
        route("author/user_comment_reiy", r -> {
            Comment parent = comment(r.param("fid"));
            List<Comment> l = new ArrayList<>();
            for (Comment c : store.comments) if (c.fid == parent.id) l.add(c);
            Map<String, Object> c = page(commentInfos(l, r.user), r, 10);
            c.put("comment", store.commentInfo(parent, r.user));
            return c;
        });
        route("newclientV4/praise", r -> {
            Comment c = comment(r.param("praise_id"));
            boolean on = c.praisers.add(r.user.userId);
            if (on) store.notify(c.uid, "5", c.book, c.id, r.user, c.content, c.nick);
            else c.praisers.remove(r.user.userId);
            return map("is_praise", on, "support", String.valueOf(c.support + c.praisers.size()));
        });
        route("newclient/more_bookreward", r -> {
            Book b = store.book(r.param("book_id"));
            List<Object> l = new ArrayList<>();
            for (int i = store.orders.size() - 1; i >= 0; i--) {
                Order o = store.orders.get(i);
                if (o.type == 3 && o.book == b.id)
                    l.add(map("user_name", o.user.name, "nick_name", o.user.name, "amount", String.valueOf(o.amount), "user_image", store.userImage(o.user),
                            "submit_time", Store.time(o.time)));
            }
            return page(l, r, 10);
        });
        route("NewclientVC/bookfans1", r -> page(fans(store.book(r.param("book_id"))), r, 10));
        route("client/do_reward", BookServer::reward);
        route("NewclientVC/do_reward", BookServer::reward);
        route("Client/subscribe_details", BookServer::giveDetails);
        route("NewclientVC/subscribe_details", BookServer::giveDetails);
        route("NewclientVC/subscribe", BookServer::giveDetails);

        // ---- chapters and reading (VIP chapters: bought, whole book, VIP on a monthly book, or free today) ----
        route("client/chapterlist", r -> chapterList(r, 20));
        route("NewclientVC/chapterlist1", r -> chapterList(r, 10));
        route("newclient/chapterlist", r -> {
            List<Object> l = new ArrayList<>();
            for (Chapter c : store.book(r.param("book_id")).chapters) if (c.sortid > r.intParam("sortid", 0) && l.size() < 50) l.add(store.chapter(c));
            return map("data", l);
        });
        // is_buy != "0" (a confirmed buy) or auto-buy on charges a locked chapter; if still locked the text is empty (the reader shows its VIP notice) with is_buy 1.
        route("client/chapterinfo", r -> {
            Book b = store.book(r.param("book_id"));
            Chapter c = chap(b, r.param("chapter_id"));
            User u = r.user;
            boolean ok = store.canRead(u, c);
            if (!ok && (!"0".equals(r.param("is_buy")) && !r.param("is_buy").isEmpty() || "0".equals(u.autobuy.get(b.id))) && u.money >= c.price) {
                buy(u, c, c.price);
                ok = true;
            }
            markChapter(u.records, c);
            Map<String, Object> d = store.chapter(c);
            d.putAll(map("book_name", b.name, "book_cover", store.cover(b), "chapter_content", ok ? c.text : "",
                    "ad_page", store.isVip(u) ? -1 : 3, "button_ad", store.isVip(u) ? 0 : 6, "is_buy", ok ? 0 : 1, "whole_price", b.whole_price, "original_whole_price", b.original_whole_price,
                    "user_money", u.money));
            return map("data", Collections.singletonList(d));
        });
        route("newclient/get_book_autobuy", r -> map("book_id", String.valueOf(store.book(r.param("book_id")).id), "buy_flag", r.user.autobuy.getOrDefault(store.book(r.param("book_id")).id, "1")));
        route("newclient/is_autobuy", r -> {
            Book b = store.book(r.param("book_id"));
            if (!r.param("buy_flag").matches("[01]")) throw new Fail("参数错误");
            r.user.autobuy.put(b.id, r.param("buy_flag"));
            return map("buy_flag", r.param("buy_flag"));
        });

        // ---- purchases ----
        route("clientV5/buy_allbook_flag", r -> map("status", store.book(r.param("book_id")).whole_price > 0));
        route("clientV5/buy_allbook_status", r -> map("status", r.user.wholeBooks.contains(store.book(r.param("book_id")).id)));
        route("ClientV5/user_buy_all_book", r -> {
            Book b = store.book(r.param("book_id"));
            if (b.whole_price <= 0) throw new Fail("本书不支持全本购买");
            if (r.user.wholeBooks.contains(b.id)) return map("status", true);
            store.charge(r.user, b.whole_price);
            r.user.wholeBooks.add(b.id);
            Order o = new Order();
            o.type = 2; o.user = r.user; o.book = b.id; o.amount = b.whole_price; o.chapterName = "全本";
            store.orders.add(o);
            return map("status", true, "usermoney", String.valueOf(r.user.money));
        });
        route("ClientV5/buy_more_chapter_check", r -> {
            Book b = store.book(r.param("book_id"));
            List<Chapter> l = buyable(r.user, b, r.intParam("cindex", 1));
            Chapter c = l.isEmpty() ? b.chapters.get(Math.max(0, Math.min(b.chapters.size(), r.intParam("cindex", 1)) - 1)) : l.get(0);
            List<Object> prices = new ArrayList<>();
            for (int n : new int[]{1, 10, 20, 50}) if (n < l.size()) prices.add(price(l, n));
            if (!l.isEmpty()) prices.add(price(l, l.size()));
            return map("book_name", b.name, "user_money", String.valueOf(r.user.money), "chapter_name", c.name, "chapter_id", String.valueOf(c.id),
                    "cindex", String.valueOf(c.sortid), "can_buy_count", String.valueOf(l.size()), "money_list", prices);
        });
        route("ClientV5/chapter_price_sum", r -> price(buyable(r.user, store.book(r.param("book_id")), r.intParam("cindex", 1)), r.intParam("chapter_count", 0)));
        route("ClientV5/do_buy_more_chapter", r -> {
            Book b = store.book(r.param("book_id"));
            int from = r.intParam("cindex", 0);
            if (from <= 0) from = chap(b, r.param("chapter_id")).sortid;
            List<Chapter> l = buyable(r.user, b, from);
            l = l.subList(0, Math.min(l.size(), r.intParam("buy_count", 0)));
            if (l.isEmpty()) throw new Fail("没有可购买的章节");
            int total = (Integer) price(l, l.size()).get("dis_m");
            if (r.user.money < total) throw new Fail("余额不足，请充值");
            int left = total;
            for (int i = 0; i < l.size(); i++) {
                int part = i == l.size() - 1 ? left : total * l.get(i).price / Math.max(1, (Integer) price(l, l.size()).get("all_m"));
                buy(r.user, l.get(i), part);
                left -= part;
            }
            return map("count", l.size(), "usermoney", String.valueOf(r.user.money));
        });

        // ---- recharge (billing answers unpaid: orders are recorded, nothing is credited) ----
        route("client/user_money", r -> map("usermoney", String.valueOf(r.user.money)));
        // type_id "" (coins) allows every type; a VIP type_id only those paid in the app (status 1), not a web page (status 2).
        route("newclientV4/recharge_type", r -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, String> t : store.data.pay_types) if (r.param("type_id").isEmpty() || "1".equals(t.get("status"))) l.add(t);
            return map("data", l);
        });
        route("client/recharge_exchange", r -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, String> e : store.data.exchange) {
                Map<String, Object> x = new LinkedHashMap<>(e);
                x.put("pay_type", r.param("pay_type"));
                x.put("rtype", "0");
                l.add(x);
            }
            return map("data", l, "comments", store.data.exchange_tip);
        });
        route("newclient/recharge_order_sp1", r -> {
            String type = r.param("pay_type");
            if (!type.matches("15|19")) throw new Fail("不支持的支付方式");
            if (r.intParam("pay_money", 0) <= 0) throw new Fail("金额错误");
            String id = "R" + System.currentTimeMillis() + store.recharges.size();
            store.recharges.add(map("order_id", id, "user_id", r.user.userId, "pay_type", type, "pay_name", "15".equals(type) ? "支付宝" : "微信支付",
                    "pay_money", String.valueOf(r.intParam("pay_money", 0)), "rtype", r.param("rtype"), "status", "未支付", "submit_time", Store.time(System.currentTimeMillis())));
            // Alipay's app SDK needs an order string signed with the merchant's key. This string
            // is unsigned and has no app id, so it cannot start a real Alipay payment. It gives
            // only the order id, the amount and a fixed subject.
            if ("15".equals(type)) return map("data", "out_trade_no=" + id + "&total_amount=" + r.intParam("pay_money", 0) + "&subject=recharge");
            String ts = String.valueOf(System.currentTimeMillis() / 1000);
            // appid and partnerid are fixed placeholders. noncestr is the first 16 hex digits of
            // md5(id), and sign is the upper-case md5 of the id plus the timestamp. WeChat Pay
            // instead checks a signature made over all the payment fields with the merchant's API
            // key, so no real WeChat payment can start from this payload.
            return map("data", map("payinfo", map("appid", "wx_local_stand_in", "partnerid", "1000000000", "prepayid", id, "package", "Sign=WXPay",
                    "noncestr", Store.md5(id).substring(0, 16), "timestamp", ts, "sign", Store.md5(id + ts).toUpperCase())));
        });

        // ---- account screens (paths chosen here for IMyApi, UserApi, IBookstoreApi, ComicApi, ChapterListApi, WebViewApi, UpdateApi) ----
        route("newclientV4/personal_info", r -> map("nick_name", r.user.name, "birthday", r.user.birthday, "address", r.user.address, "qq", r.user.qq,
                "telphone", r.user.tel.isEmpty() ? r.user.mobile : r.user.tel, "user_image", store.userImage(r.user), "sex", r.user.sex, "is_author", false));
        route("newclientV4/edit_personal_info", BookServer::updateProfile);
        route("newclientV4/news_tip", r -> map("notice", unread(r.user, "3") > 0, "reliy", unread(r.user, "4") > 0, "like", unread(r.user, "5") > 0, "attention", false));
        route("newclientV4/news_count", r -> map("n1", unread(r.user, "3"), "n2", unread(r.user, "4"), "n3", unread(r.user, "5")));
        route("newclientV4/notice_list", r -> notices(r));
        route("newclientV4/my_comment", r -> {
            List<Object> l = new ArrayList<>();
            for (int i = store.comments.size() - 1; i >= 0; i--) if (store.comments.get(i).uid.equals(r.user.userId)) l.add(store.commentInfo(store.comments.get(i), r.user));
            return page(l, r, 10);
        });
        route("newclientV4/my_like", r -> {
            List<Object> l = new ArrayList<>();
            for (Comment c : store.comments) {
                if (!c.praisers.contains(r.user.userId)) continue;
                Map<String, Object> x = store.commentInfo(c, r.user);
                x.put("pid", String.valueOf(c.id));
                l.add(0, x);
            }
            return page(l, r, 10);
        });
        route("newclient/recharge_record", r -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> x : store.recharges) if (r.user.userId.equals(x.get("user_id"))) l.add(0, x);
            return page(l, r, 10);
        });
        route("newclient/buy_record", r -> records(r, 1, false));
        route("NewclientVC/buy_record", r -> records(r, 1, true));
        route("newclient/whole_record", r -> records(r, 2, false));
        route("newclient/give_record", r -> records(r, 3, false));
        route("NewclientVC/give_record", r -> records(r, 3, true));
        route("newclient/check_update", r -> {
            Store.Update u = store.data.update;
            if (u == null || r.intParam("version_code", 0) >= u.version_code) throw new Fail("已是最新版本");
            return map("version_name", u.version_name, "update_log", u.update_log, "down_url", store.base + "apk/pelvalia-" + u.version_name + ".apk");
        });
        route("Other/read_task", r -> {
            String today = Store.day(System.currentTimeMillis());
            if (today.equals(r.user.taskDay)) throw new Fail("今日任务已完成");
            r.user.taskDay = today;
            return map("task", "bookworm");
        });
        openRoute("Other/share_report", r -> {
            webUser(r);
            return map();
        });

        // ---- voice books, comics ----
        route("NewclientVC/voice_recommend", r -> {
            List<Book> l = byClick(ofType("voice"));
            if ("2".equals(r.param("type"))) l.sort((a, b) -> b.created.compareTo(a.created));
            return page(medias(l), r, 10);
        });
        route("NewclientVC/voice_bookinfo", r -> {
            Book b = store.book(r.param("book_id"));
            Author a = store.author(b.author);
            Map<String, Object> d = store.media(b);
            List<Object> rec = new ArrayList<>();
            for (Book x : byClick(ofType("voice"))) if (x != b && rec.size() < 3) rec.add(store.common(x));
            List<Map<String, Object>> fans = fans(b);
            d.putAll(map("chapter_count", b.chapters.size(), "author", map("author_name", a.name, "description", a.description,
                    "cover_url", store.base + "img/author/" + a.id + ".png"), "recommend", rec, "reward", fans.subList(0, Math.min(3, fans.size()))));
            return map("data", d);
        });
        route("NewclientVC/voice_path", r -> voice(r, false));
        route("NewclientVC/voice_content", r -> voice(r, true));
        route("newclient/search_bookvclist", r -> map("data", medias(voices(store.book(r.param("book_id"))))));
        // type = the id of a book: the comics whose name starts with that book's name (without its "（...）" edition).
        route("newclient/same_name_comic", r -> {
            String name = store.book(r.param("type")).name.replaceFirst("（.*）$", "");
            List<Book> l = new ArrayList<>();
            for (Book x : byClick(ofType("comic"))) if (x.name.startsWith(name)) l.add(x);
            return page(medias(l), r, 10);
        });
    }

    /** A category id filter ("" or "0" = all) against a book's top or sub category. */
    static boolean match(Book b, String id) {
        return id.isEmpty() || "0".equals(id) || toInt(id) == b.tid || toInt(id) == b.cid;
    }
}
