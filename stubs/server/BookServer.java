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

import static server.Store.m;
import static server.Store.toInt;

/**
 * Paths and parameters are the ones the app's Retrofit interfaces send. Answers are HttpResult
 * {"flag":true,"msg":"ok","content":...}; a refused call is {"flag":false,"msg":...}.
 */
public class BookServer {
    static class Fail extends RuntimeException {
        Fail(String msg) { super(msg); }
    }

    interface H { Object run(Req r); }

    static class Req {
        String path;
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        User u;

        String s(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }

        int i(String k, int d) { String v = s(k); return v.matches("-?\\d+") ? Integer.parseInt(v) : d; }
    }

    private static HttpServer server;
    private static final Map<String, H> routes = new HashMap<>();
    private static final Set<String> open = new HashSet<>();
    private static final Map<String, byte[]> images = new HashMap<>();
    private static final Gson gson = new Gson();
    static Store st;

    /**
     * Starts once per JVM (class loader) on 127.0.0.1; port 0 = a free port. Each call points the app's URL settings
     * (JVM-wide) at this class loader's server, whose store the caller's tests seed.
     */
    public static synchronized int start(int port) throws IOException, InterruptedException {
        if (server == null) {
            st = Store.get();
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
            synchronized (st) { st.base = "http://127.0.0.1:" + s.getAddress().getPort() + "/"; }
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
            } else if (r.path.startsWith("apk/") && st.data.update != null && r.path.equals("apk/pelvalia-" + st.data.update.version_name + ".apk")) {
                out = ("pelvalia " + st.data.update.version_name).getBytes(StandardCharsets.UTF_8);
                type = "application/vnd.android.package-archive";
            } else if (r.path.startsWith("audio/")) {
                out = audio();
                type = "audio/wav";
            } else if (r.path.equals("Other/qiandao.html")) {
                synchronized (st) { out = qiandao(r); }
                type = "text/html; charset=utf-8";
            } else if (r.path.startsWith("web/")) {
                out = "<html><body><h3>活动页</h3></body></html>".getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else {
                Object content;
                synchronized (st) { content = dispatch(r); }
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
        Map<String, Object> r = m("flag", flag, "msg", msg);
        if (content != null) r.put("content", content);
        return gson.toJson(r).getBytes(StandardCharsets.UTF_8);
    }

    static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        form(r.p, ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct != null && ct.startsWith("multipart/")) multipart(r, body, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""));
        else if (body.length > 0) form(r.p, new String(body, StandardCharsets.UTF_8));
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
            else r.p.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
        }
    }

    static Object dispatch(Req r) {
        String path = r.path;
        // BookApi's .shtml paths carry their values as path segments.
        if (path.startsWith("newclient/free_book/") || path.startsWith("newclient/movies/")) {
            String[] seg = path.replaceFirst("\\.shtml$", "").split("/");
            for (int i = 2; i + 1 < seg.length; i += 2) r.p.put(seg[i], seg[i + 1]);
            path = seg[0] + "/" + seg[1];
        }
        H h = routes.get(path);
        if (h == null) throw new Fail("404");
        if (!open.contains(path)) {
            r.u = st.auth(r.s("user_id"), r.s("user_sign"));
            if (r.u == null) throw new Fail("用户验证失败，请重新登录");
        }
        return h.run(r);
    }

    static byte[] image(String path) {
        if (path.startsWith("img/user/")) {
            User u = st.users.get(path.replaceAll("\\D", ""));
            if (u != null && u.portrait != null) return u.portrait;
        }
        synchronized (images) {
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
        User u = st.users.get(r.s("user_id"));
        if (u == null || !r.s("user_sign").equalsIgnoreCase(Store.md5(r.s("user_id") + Store.WEB_SALT))) throw new Fail("签名错误");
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

    static void get(String path, H h) { routes.put(path, h); }

    static void pub(String path, H h) { routes.put(path, h); open.add(path); }

    /** One page of a list: BaseListEntity {"data":[...]}; page_now from 1, page_size (default size). */
    static Map<String, Object> page(List<?> all, Req r, int size) {
        int n = r.i("page_size", size), p = Math.max(1, r.i("page_now", 1));
        if (n <= 0) n = size;
        int from = Math.min(all.size(), (p - 1) * n);
        return m("data", new ArrayList<>(all.subList(from, Math.min(all.size(), from + n))));
    }

    static List<Book> texts(Predicate<Book> f) {
        List<Book> r = new ArrayList<>();
        for (Book b : st.books.values()) if ("book".equals(b.type) && f.test(b)) r.add(b);
        return r;
    }

    static List<Book> ofType(String type) {
        List<Book> r = new ArrayList<>();
        for (Book b : st.books.values()) if (type.equals(b.type)) r.add(b);
        return r;
    }

    static List<Object> commons(List<Book> list) {
        List<Object> r = new ArrayList<>();
        for (Book b : list) r.add(st.common(b));
        return r;
    }

    static List<Object> medias(List<Book> list) {
        List<Object> r = new ArrayList<>();
        for (Book b : list) r.add(st.media(b));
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
        for (Store.Module mo : st.data.modules.get(key)) {
            Map<String, Object> block = st.recommendBlock(mo);
            if (mo.type_id == 102 && u != null) block.put("booklist", commons(guess(u)));
            list.add(block);
        }
        return m("data", m("banner", st.banners(key), "list", list));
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
        return m("user_id", u.userId, "user_flag", u.flag, "sign_key", key ? u.signKey : "", "user_step", "1",
                "ad_coop", Integer.getInteger("pelvalia.server.adcoop", 5), "aes_flag", "0");
    }

    static Chap chap(Book b, String id) {
        Chap c = st.chaps.get(toInt(id));
        if (c != null && c.book == b) return c;
        if (toInt(id) == 0 && !b.chapters.isEmpty()) return b.chapters.get(0);
        throw new Fail("章节不存在");
    }

    static void smsCheck(String phone, String code) {
        if (code.isEmpty() || !code.equals(st.smsCodes.get(phone))) throw new Fail("验证码错误");
        st.smsCodes.remove(phone);
    }

    static User byMobile(String mobile) {
        for (User x : st.users.values()) if (!mobile.isEmpty() && mobile.equals(x.mobile)) return x;
        return null;
    }

    static long reward(Book b, long since) {
        long n = 0;
        for (Order o : st.orders) if (o.type == 3 && o.book == b.id && o.time >= since) n += o.amount;
        return n;
    }

    static int shelved(Book b) {
        int n = 0;
        for (User x : st.users.values()) if (x.shelf.containsKey(b.id)) n++;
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
        for (Rank k : st.data.ranks) if (String.valueOf(k.rank_type).equals(type)) return k;
        return st.data.ranks.get(0);
    }

    static Map<String, Object> markChapter(Map<Integer, Mark> marks, Chap c) {
        Mark k = marks.remove(c.book.id);
        if (k == null) k = new Mark();
        k.book = c.book.id; k.chapter = c.id; k.sortid = c.sortid; k.chapterName = c.name; k.time = System.currentTimeMillis();
        marks.put(c.book.id, k);
        return m("book_id", c.book.id, "chapter_id", c.id);
    }

    static void buy(User u, Chap c, int amount) {
        st.charge(u, amount);
        u.chapters.add(c.id);
        Order o = new Order();
        o.type = 1; o.user = u; o.book = c.book.id; o.chapter = c.id; o.chapterName = c.name; o.amount = amount;
        st.orders.add(o);
    }

    /** Unbought VIP chapters of a book from sort index cindex on. */
    static List<Chap> buyable(User u, Book b, int cindex) {
        List<Chap> r = new ArrayList<>();
        for (Chap c : b.chapters) if (c.sortid >= cindex && !st.canRead(u, c)) r.add(c);
        return r;
    }

    static Map<String, Object> price(List<Chap> list, int count) {
        int n = Math.min(count, list.size()), all = 0;
        for (int i = 0; i < n; i++) all += list.get(i).price;
        int pct = n >= 50 ? 80 : n >= 20 ? 85 : n >= 10 ? 90 : 100;
        return m("chapter_count", n, "discount", pct == 100 ? "无折扣" : (pct % 10 == 0 ? pct / 10 : pct) + "折", "all_m", all, "dis_m", all * pct / 100);
    }

    static Map<String, Object> reward(Req r) {
        Book b = st.book(r.s("book_id"));
        int money = r.i("money", 0);
        if (money <= 0) throw new Fail("打赏金额错误");
        st.charge(r.u, money);
        Order o = new Order();
        o.type = 3; o.user = r.u; o.book = b.id; o.amount = money;
        st.orders.add(o);
        return m("usermoney", String.valueOf(r.u.money));
    }

    /** Own orders (type 1 chapters, 3 rewards) of one book: GiveDetailInfo. */
    static Map<String, Object> giveDetails(Req r) {
        Book b = st.book(r.s("book_id"));
        int type = "2".equals(r.s("type")) ? 3 : 1;
        List<Object> l = new ArrayList<>();
        for (int i = st.orders.size() - 1; i >= 0; i--) {
            Order o = st.orders.get(i);
            if (o.user == r.u && o.book == b.id && o.type == type)
                l.add(m("book_name", b.name, "chapter_name", o.chapterName, "price", String.valueOf(o.amount), "amount", String.valueOf(o.amount),
                        "submit_time", Store.time(o.time)));
        }
        return page(l, r, 10);
    }

    /** Own orders of a type, one row per book (OrderRecodInfo / GiveRecordInfo). */
    static Map<String, Object> records(Req r, int type, boolean voice) {
        Map<Integer, Map<String, Object>> rows = new LinkedHashMap<>();
        for (int i = st.orders.size() - 1; i >= 0; i--) {
            Order o = st.orders.get(i);
            Book b = st.books.get(o.book);
            if (o.user != r.u || o.type != type || "voice".equals(b.type) != voice) continue;
            Map<String, Object> row = rows.get(b.id);
            if (row == null) {
                row = st.common(b);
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
        for (Comment c : st.comments) if (c.id == toInt(id)) return c;
        throw new Fail("评论不存在");
    }

    static Map<String, Object> addComment(Req r, int fid) {
        Book b = st.book(r.s("book_id"));
        String text = r.s("content");
        if (text.isEmpty()) throw new Fail("评论内容不能为空");
        Comment c = new Comment();
        if (fid > 0) {
            // A reply answers the to_uid the app sends (a reply's writer), else the comment's author.
            Comment parent = comment(String.valueOf(fid));
            User to = st.users.get(r.s("to_uid"));
            c.toUid = to != null ? to.userId : parent.uid;
            c.toNick = to != null ? to.name : parent.nick;
            st.notify(c.toUid, "4", b.id, parent.id, r.u, text, c.toNick);
        }
        c.id = st.nextComment++; c.book = b.id; c.fid = fid; c.uid = r.u.userId; c.nick = r.u.name; c.image = st.userImage(r.u);
        c.content = text; c.score = Math.max(0, Math.min(5, r.i("score", 0))); c.time = System.currentTimeMillis();
        st.comments.add(c);
        return m("comment_id", c.id);
    }

    static List<Comment> topComments(Book b) {
        List<Comment> l = new ArrayList<>();
        for (Comment c : st.comments) if (c.book == b.id && c.fid == 0) l.add(0, c);
        return l;
    }

    static List<Object> commentInfos(List<Comment> l, User viewer) {
        List<Object> r = new ArrayList<>();
        for (Comment c : l) r.add(st.commentInfo(c, viewer));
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
        for (Order o : st.orders) if (o.type == 3 && o.book == b.id) sum.merge(o.user, o.amount, Integer::sum);
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map.Entry<User, Integer> e : sum.entrySet())
            l.add(m("user_id", e.getKey().userId, "nick_name", e.getKey().name, "user_name", e.getKey().name, "user_image", st.userImage(e.getKey()),
                    "score", String.valueOf(e.getValue()), "amount", String.valueOf(e.getValue()), "user_vip", st.isVip(e.getKey())));
        l.sort((x, y) -> toInt((String) y.get("score")) - toInt((String) x.get("score")));
        return l;
    }

    static Map<String, Object> collect(Collect c) {
        return m("id", String.valueOf(c.id), "title", c.title, "description", c.description, "images", st.cover(st.books.get(c.books.get(0))),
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
        Book b = st.book(r.s("book_id"));
        Chap c = chap(b, r.s("chapter_id"));
        if (!st.canRead(r.u, c)) throw new Fail("本章需订阅后收听");
        return m("data", m("book_id", b.id, "book_name", b.name, "cover_url", st.cover(b), "author_name", st.author(b.author).name, "chapter_id", c.id,
                "chapter_name", c.name, "voice_url", st.base + "audio/" + c.id + ".wav", "playstatus", 0, "is_buy", 0, "play", play, "content", play ? c.text : ""));
    }

    /** The voice editions of a text book: the voice books named after it ("name（...）"). */
    static List<Book> voices(Book b) {
        List<Book> l = new ArrayList<>();
        for (Book x : byClick(ofType("voice"))) if ("book".equals(b.type) && x.name.replaceFirst("（.*）$", "").equals(b.name)) l.add(x);
        return l;
    }

    static Map<String, Object> chapterList(Req r, int size) {
        List<Object> l = new ArrayList<>();
        for (Chap c : st.book(r.s("book_id")).chapters) l.add(st.chapter(c));
        if ("0".equals(r.s("order"))) Collections.reverse(l);
        return page(l, r, size);
    }

    static Map<String, Object> updateProfile(Req r) {
        User u = r.u;
        String nick = r.s("nick_name"), sex = r.s("sex"), birthday = r.s("birthday"), qq = r.s("qq");
        if (nick.isEmpty()) throw new Fail("昵称不能为空");
        if (!sex.isEmpty() && !sex.matches("[MW]")) throw new Fail("性别错误");
        if (!birthday.isEmpty() && birthday.compareTo(Store.day(System.currentTimeMillis())) > 0) throw new Fail("生日不能晚于今天");
        if (!qq.isEmpty() && !qq.matches("\\d{1,12}")) throw new Fail("QQ号错误");
        if (!r.s("telphone").matches("|1\\d{10}")) throw new Fail("手机号格式错误");
        u.name = nick;
        if (!sex.isEmpty()) u.sex = sex;
        u.birthday = birthday; u.address = r.s("address"); u.qq = qq.isEmpty() ? "0" : qq;
        u.tel = r.s("telphone");
        byte[] img = r.files.get("user_image");
        if (img == null) img = r.files.get("file");
        if (img != null && img.length > 0) u.portrait = img;
        return m("user_image", st.userImage(u));
    }

    static Map<String, Object> notices(Req r, String... types) {
        List<Object> l = new ArrayList<>();
        for (int i = st.notices.size() - 1; i >= 0; i--) {
            Notice n = st.notices.get(i);
            if (!n.uid.equals(r.u.userId) || (types.length > 0 && !Arrays.asList(types).contains(n.type))) continue;
            l.add(m("type", n.type, "book_id", String.valueOf(n.book), "pid", String.valueOf(n.pid), "title", n.title, "user_id", n.uid,
                    "nick_name", n.nick, "user_image", n.image, "content", n.content, "to_nickname", n.toNick, "submit_time", Store.time(n.time),
                    "is_attention", false));
            n.read = true;
        }
        return page(l, r, 10);
    }

    static int unread(User u, String... types) {
        int n = 0;
        for (Notice x : st.notices) if (x.uid.equals(u.userId) && !x.read && Arrays.asList(types).contains(x.type)) n++;
        return n;
    }

    static {
        // ---- start chain and accounts ----
        pub("newclientV4/register", r -> {
            String devid = r.s("devid");
            if (devid.isEmpty() || !r.s("user_sign").equalsIgnoreCase(Store.md5(devid + Store.SALT))) throw new Fail("签名错误");
            User u = null;
            for (User x : st.users.values()) if (devid.equals(x.devid) && "0".equals(x.flag)) u = x;
            if (u == null) {
                u = st.newUser();
                u.devid = devid;
            }
            return m("data", reg(u, true));
        });
        // A wrong sign or another device on a signed-in account answers user_flag 3 (log in again).
        pub("client/user_check", r -> {
            User u = st.users.get(r.s("user_id"));
            if (u == null) throw new Fail("用户不存在");
            Map<String, Object> d = reg(u, false);
            if (st.auth(u.userId, r.s("user_sign")) == null || (!"0".equals(u.flag) && !u.devid.isEmpty() && !u.devid.equals(r.s("devid"))))
                d.put("user_flag", "3");
            return m("data", d);
        });
        H info = r -> st.userInfo(r.u);
        get("newclient/mid_userinfo", info);
        get("newclient/login_tip", info);
        pub("newclientV4/register_open", r -> {
            String unionid = r.s("unionid"), openid = r.s("openid");
            if (openid.isEmpty() || !r.s("user_sign").equalsIgnoreCase(Store.md5(unionid + openid + Store.SALT))) throw new Fail("签名错误");
            String key = unionid.isEmpty() ? openid : unionid;
            User u = null;
            for (User x : st.users.values()) if (key.equals(x.unionid)) u = x;
            if (u == null) {
                u = st.newUser();
                u.unionid = key;
                if (!r.s("user_name").isEmpty()) u.name = r.s("user_name");
                u.image = r.s("user_icon");
            }
            u.flag = "2";
            u.devid = r.s("devid");
            return m("data", m("user_id", u.userId, "user_flag", u.flag, "sign_key", u.signKey));
        });
        // Open: a device whose key went stale (signed in elsewhere) asks for a code to sign in again.
        pub("client/sms_code", r -> {
            String phone = r.s("phone");
            if (!phone.matches("1\\d{10}")) throw new Fail("手机号格式错误");
            String code = String.format("%06d", st.random.nextInt(1000000));
            st.smsCodes.put(phone, code);
            System.out.println("[book server] SMS code for " + phone + ": " + code);
            return m("phone", phone);
        });
        // user = phone, password = the password or the last SMS code; the session moves to the calling device's sign key,
        // and a device whose key is stale gets the account's key.
        pub("client/login", r -> {
            String phone = r.s("user"), pw = r.s("password");
            User acc = byMobile(phone), dev = st.auth(r.s("user_id"), r.s("user_sign"));
            boolean byCode = !pw.isEmpty() && pw.equals(st.smsCodes.get(phone));
            if (acc == null) {
                if (!byCode) throw new Fail("账号不存在");
                acc = dev != null && "0".equals(dev.flag) && dev.mobile.isEmpty() ? dev : st.newUser();
                acc.mobile = phone;
            } else if (!byCode && (acc.password.isEmpty() || !acc.password.equals(pw))) throw new Fail("密码错误");
            if (byCode) st.smsCodes.remove(phone);
            acc.flag = "1";
            acc.devid = r.s("devid");
            if (dev != null) acc.signKey = dev.signKey;
            Map<String, Object> c = st.userInfo(acc);
            c.put("sign_key", acc.signKey);
            return c;
        });
        get("newclientV4/bindmob", r -> {
            String mobile = r.s("mobile");
            User other = byMobile(mobile);
            if (other != null && other != r.u) throw new Fail("该手机号已绑定其他账号");
            smsCheck(mobile, r.s("vcode"));
            r.u.mobile = mobile;
            r.u.flag = "1";
            return m("mobile", mobile);
        });
        get("client/update_password", r -> {
            if (!r.u.password.isEmpty() && !r.u.password.equals(r.s("p1"))) throw new Fail("原密码错误");
            if (r.s("p2").length() < 6) throw new Fail("密码至少6位");
            r.u.password = r.s("p2");
            return m();
        });
        get("client/set_password", r -> {
            if (r.s("password").length() < 6) throw new Fail("密码至少6位");
            r.u.password = r.s("password");
            return m();
        });
        get("newclient/mobile_password", r -> {
            if (r.s("password").length() < 6) throw new Fail("密码至少6位");
            r.u.password = r.s("password");
            if (!r.s("nick_name").isEmpty()) r.u.name = r.s("nick_name");
            if (r.s("sex").matches("[MW]")) r.u.sex = r.s("sex");
            return m();
        });
        get("client/head_img_up", r -> {
            byte[] img = r.files.values().stream().findFirst().orElse(null);
            if (img == null || img.length == 0) throw new Fail("请选择图片");
            r.u.portrait = img;
            return m("user_image", st.userImage(r.u));
        });

        // ---- shelf and reading records ----
        get("newclientV4/get_bookshelf", r -> {
            List<Object> shelf = new ArrayList<>(), recs = new ArrayList<>(), rbook = new ArrayList<>();
            List<Mark> marks = new ArrayList<>(r.u.shelf.values());
            Collections.reverse(marks);
            for (Mark k : marks) shelf.add(st.bookData(st.books.get(k.book), k, false));
            marks = new ArrayList<>(r.u.records.values());
            Collections.reverse(marks);
            for (Mark k : marks) if (!r.u.shelf.containsKey(k.book)) recs.add(st.bookData(st.books.get(k.book), k, false));
            for (Book b : byClick(texts(b -> !r.u.shelf.containsKey(b.id)))) if (rbook.size() < 6) {
                Map<String, Object> d = st.bookData(b, null, true);
                d.put("type_id", String.valueOf(b.tid));
                rbook.add(d);
            }
            return m("data", shelf, "read_record", m("data", recs), "rbook", rbook);
        });
        get("client/add_bookshelf", r -> {
            Book b = st.book(r.s("book_id"));
            Mark k = r.u.shelf.get(b.id);
            if (k != null && toInt(r.s("chapter_id")) == 0) return m("book_id", b.id);
            Mark rec = r.u.records.get(b.id);
            Chap c = toInt(r.s("chapter_id")) == 0 && rec != null ? st.chaps.get(rec.chapter) : chap(b, r.s("chapter_id"));
            return markChapter(r.u.shelf, c);
        });
        get("client/delect_bookshelf", r -> {
            int n = 0;
            for (String id : r.s("book_id").split(",")) {
                if (r.u.shelf.remove(toInt(id)) != null) n++;
                r.u.records.remove(toInt(id));
            }
            return m("count", n);
        });
        get("newclientV4/update_bookshelf", r -> {
            Chap c = chap(st.book(r.s("book_id")), r.s("chapter_id"));
            if (r.u.shelf.containsKey(c.book.id)) markChapter(r.u.shelf, c);
            return markChapter(r.u.records, c);
        });

        // ---- store front, channels, categories, ranks, search ----
        get("newclientV4/book_recommend", r -> {
            Map<String, Object> c = page(commons(byClick(texts(b -> true))), r, 10);
            boolean first = r.i("page_now", 1) <= 1;
            c.put("banner", first ? st.banners("store") : new ArrayList<>());
            c.put("list", first ? ((Map<?, ?>) index("store", r.u).get("data")).get("list") : new ArrayList<>());
            return c;
        });
        pub("newclient/woman_recommend", r -> index("woman"));
        pub("newclient/man_recommend", r -> index("man"));
        get("newclient/free_book", r -> index("free"));
        get("newclient/movies", r -> index("film"));
        get("newclient/month_vip", r -> index("month"));
        get("newclientV4/book_collect", r -> {
            List<Object> data = new ArrayList<>();
            String[] names = {"热门书单", "编辑推荐", "最新书单"};
            for (int t = 1; t <= 3; t++) {
                List<Object> l = new ArrayList<>();
                for (Collect c : st.data.collects) if (c.type == t) l.add(collect(c));
                data.add(m("type_id", t, "type_name", names[t - 1], "list", l));
            }
            return m("banner", st.banners("collect"), "data", data);
        });
        get("newclientV4/more_book_collect", r -> {
            List<Object> l = new ArrayList<>();
            for (Collect c : st.data.collects) if (String.valueOf(c.type).equals(r.s("type"))) l.add(collect(c));
            return page(l, r, 10);
        });
        get("newclientV4/recommend_book_list", r -> {
            for (Collect c : st.data.collects) {
                if (!String.valueOf(c.id).equals(r.s("brid"))) continue;
                List<Book> l = new ArrayList<>();
                for (int id : c.books) l.add(st.books.get(id));
                Map<String, Object> d = collect(c);
                d.put("data", commons(l));
                return d;
            }
            throw new Fail("书单不存在");
        });
        get("newclient/rank", r -> {
            List<Object> l = new ArrayList<>();
            for (Rank k : st.data.ranks) {
                List<Object> top = new ArrayList<>();
                for (Book b : ranked(texts(b -> !k.month || b.month_vip), k.sort, "3")) if (top.size() < 3) top.add(m("book_id", String.valueOf(b.id), "cover_url", st.cover(b)));
                l.add(m("rank_type", String.valueOf(k.rank_type), "rank_id", String.valueOf(k.rank_type), "rank_name", k.rank_name, "channel", "", "booklist", top));
            }
            return m("data", l);
        });
        get("newclient/rank_xq", r -> {
            Rank k = rank(r.s("rank_type"));
            return page(commons(ranked(texts(b -> !k.month || b.month_vip), k.sort, r.s("way"))), r, 10);
        });
        get("newclient/get_book_for_type", r -> {
            String tid = r.s("tid"), fid = r.s("fid");
            List<Book> l = texts(b -> match(b, tid) && match(b, fid));
            return page(commons(r.s("rank_type").isEmpty() ? byClick(l) : ranked(l, rank(r.s("rank_type")).sort, "")), r, 10);
        });
        get("newclient/finish_book", r -> page(commons(byClick(texts(b -> b.finish && String.valueOf(b.channel).equals(r.s("channel"))))), r, 10));
        // book_type 1 free, 2 finished, 3 monthly; order_type 0 clicks, 1 latest update, 2 words.
        get("newclient/newstacks", r -> {
            String type = r.s("book_type");
            List<Book> l = byClick(texts(b -> match(b, r.s("f_category_id")) && match(b, r.s("category_id"))
                    && (!"1".equals(type) || !b.finish) && (!"2".equals(type) || b.finish) && (!"3".equals(type) || b.month_vip)));
            if ("1".equals(r.s("order_type"))) l.sort((a, b) -> Long.compare(st.updated(b), st.updated(a)));
            if ("2".equals(r.s("order_type"))) l.sort((a, b) -> st.words(b) - st.words(a));
            return page(commons(l), r, 10);
        });
        H films = r -> {
            String kind = r.path.endsWith("review") ? "review" : "release";
            List<Book> l = new ArrayList<>();
            for (Book b : byClick(ofType("film"))) if (kind.equals(b.kind)) l.add(b);
            r.p.put("page_now", String.valueOf(Math.max(r.i("page_now", 1), r.i("devos", 1))));
            return page(commons(l), r, 10);
        };
        get("newclient/more_review", films);
        get("newclient/more_release", films);
        get("newclientV4/user_hobby_item", r -> {
            // PreferenceData: the women's items, then the men's.
            Map<String, Object> d = m("woman", new ArrayList<>(), "man", new ArrayList<>());
            List<String> mine = Arrays.asList(r.u.hobby.split(","));
            for (Cat c : st.data.categories)
                ((List<Object>) d.get(c.channel == 2 ? "woman" : "man")).add(m("type_id", String.valueOf(c.id), "type_name", c.name,
                        "icon", st.base + "img/cat/" + c.id + ".png", "is_select", mine.contains(String.valueOf(c.id))));
            return d;
        });
        get("newclientV4/edit_user_hobby", r -> {
            List<String> ids = new ArrayList<>();
            for (String id : r.s("hobby").split(",")) if (!st.catName(toInt(id)).isEmpty()) ids.add(String.valueOf(toInt(id)));
            if (ids.isEmpty() || ids.size() > 4) throw new Fail("请选择1到4个偏好");
            r.u.hobby = String.join(",", ids);
            return m("hobby", r.u.hobby);
        });
        get("newclient/guess_you_like", r -> m("data", commons(guess(r.u))));
        get("newclient/seach", r -> {
            String q = r.s("seach");
            if (q.isEmpty()) throw new Fail("请输入关键字");
            List<Book> l = new ArrayList<>();
            for (Book b : texts(x -> true)) {
                if (!b.name.contains(q) && !st.author(b.author).name.contains(q)) continue;
                l.add(b);
                st.searches.merge(b.id, 1, Integer::sum);
            }
            return m("data", commons(byClick(l)));
        });
        get("newclientV4/hotword_v430", r -> {
            List<Book> l = byClick(texts(b -> true));
            l.sort((a, b) -> st.searches.getOrDefault(b.id, 0) - st.searches.getOrDefault(a.id, 0));
            return m("data", commons(l.subList(0, Math.min(8, l.size()))));
        });
        get("newclient/author_book", r -> m("data", commons(byClick(texts(b -> String.valueOf(b.author).equals(r.s("author_uid")))))));
        get("clientV5/discount_recommend", r -> m("data", commons(byClick(texts(b -> b.whole_price > 0 && b.whole_price < b.original_whole_price && !r.u.wholeBooks.contains(b.id))))));
        get("clientV5/preferential", r -> {
            List<Book> l = byClick(texts(b -> b.whole_price > 0));
            if ("create_date".equals(r.s("sort"))) l.sort((a, b) -> b.created.compareTo(a.created));
            else l.sort((a, b) -> st.sales(b) - st.sales(a));
            return page(commons(l), r, 10);
        });

        // ---- book details, comments, rewards ----
        get("newclientV4/bookinfo", r -> {
            Book b = st.book(r.s("book_id"));
            b.click++;
            Chap first = b.chapters.get(0), last = b.chapters.get(b.chapters.size() - 1);
            Map<String, Object> d = st.common(b);
            d.putAll(m("words_count", st.words(b), "last_update_chapter_id", last.id, "last_update_chapter_date", Store.time(st.updated(b)),
                    "first_chapter_id", first.id, "first_chapter_name", first.name, "chapter_count", b.chapters.size(), "off_time", 0,
                    "is_free", b.free_today ? String.valueOf(Store.untilMidnight()) : "false", "nearing_free", "false", "is_finish", b.finish,
                    "is_collection", r.u.shelf.containsKey(b.id), "is_recommend", "0", "status", b.finish ? "Y" : "N",
                    "comment_count", String.valueOf(topComments(b).size()), "is_vc", "voice".equals(b.type)));
            List<Book> similar = byClick(texts(x -> x != b && x.channel == b.channel));
            List<Map<String, Object>> fans = fans(b);
            // voice type 1: the one voice edition's id; 2: this book's id, whose editions the voice list shows
            List<Book> voices = voices(b);
            return m("data", d, "book_vc", m("voice", m("type", String.valueOf(Math.min(2, voices.size())),
                            "book_id", voices.isEmpty() ? "" : String.valueOf(voices.size() == 1 ? voices.get(0).id : b.id))),
                    "similar_books", m("list", commons(similar.subList(0, Math.min(6, similar.size())))),
                    "comment", m("list", commentInfos(hot(b).subList(0, Math.min(3, topComments(b).size())), r.u), "count", String.valueOf(topComments(b).size()),
                            "score", score(b)),
                    "bookfans", fans.subList(0, Math.min(3, fans.size())), "book_fan_num", String.valueOf(fans.size()));
        });
        get("newclientV4/chapter_end", r -> {
            Book b = st.book(r.s("book_id"));
            Author a = st.author(b.author);
            List<Book> l = byClick(texts(x -> x != b && x.channel == b.channel));
            return m("data", commons(l.subList(0, Math.min(6, l.size()))), "user_image", st.base + "img/author/" + a.id + ".png", "tip", a.tip,
                    "book_name", b.name, "author_name", a.name);
        });
        get("NewclientV4/add_comment", r -> addComment(r, r.i("fid", 0)));
        get("NewclientVC/add_comment", r -> addComment(r, 0));
        get("newclientV4/book_comment_v420", r -> {
            Book b = st.book(r.s("book_id"));
            Map<String, Object> c = page(commentInfos(topComments(b), r.u), r, 10);
            List<Comment> hot = hot(b);
            c.put("hot_list", commentInfos(hot.subList(0, Math.min(3, hot.size())), r.u));
            c.put("bookinfo", m("book_id", b.id, "book_name", b.name, "cover_url", st.cover(b), "author_name", st.author(b.author).name,
                    "comment_count", String.valueOf(hot.size()), "score", Math.round(Float.parseFloat(score(b)))));
            return c;
        });
        get("newclientV4/more_hot_comment", r -> page(commentInfos(hot(st.book(r.s("book_id"))), r.u), r, 10));
        get("NewclientVC/book_comment", r -> {
            List<Object> l = new ArrayList<>();
            for (Comment c : topComments(st.book(r.s("book_id")))) {
                Map<String, Object> x = st.commentInfo(c, r.u);
                x.put("create_date", c.time);
                l.add(x);
            }
            return page(l, r, 10);
        });
        get("author/user_comment_reiy", r -> {
            Comment parent = comment(r.s("fid"));
            List<Comment> l = new ArrayList<>();
            for (Comment c : st.comments) if (c.fid == parent.id) l.add(c);
            Map<String, Object> c = page(commentInfos(l, r.u), r, 10);
            c.put("comment", st.commentInfo(parent, r.u));
            return c;
        });
        get("newclientV4/praise", r -> {
            Comment c = comment(r.s("praise_id"));
            boolean on = c.praisers.add(r.u.userId);
            if (on) st.notify(c.uid, "5", c.book, c.id, r.u, c.content, c.nick);
            else c.praisers.remove(r.u.userId);
            return m("is_praise", on, "support", String.valueOf(c.support + c.praisers.size()));
        });
        get("newclient/more_bookreward", r -> {
            Book b = st.book(r.s("book_id"));
            List<Object> l = new ArrayList<>();
            for (int i = st.orders.size() - 1; i >= 0; i--) {
                Order o = st.orders.get(i);
                if (o.type == 3 && o.book == b.id)
                    l.add(m("user_name", o.user.name, "nick_name", o.user.name, "amount", String.valueOf(o.amount), "user_image", st.userImage(o.user),
                            "submit_time", Store.time(o.time)));
            }
            return page(l, r, 10);
        });
        get("NewclientVC/bookfans1", r -> page(fans(st.book(r.s("book_id"))), r, 10));
        get("client/do_reward", BookServer::reward);
        get("NewclientVC/do_reward", BookServer::reward);
        get("Client/subscribe_details", BookServer::giveDetails);
        get("NewclientVC/subscribe_details", BookServer::giveDetails);
        get("NewclientVC/subscribe", BookServer::giveDetails);

        // ---- chapters and reading (VIP chapters: bought, whole book, VIP on a monthly book, or free today) ----
        get("client/chapterlist", r -> chapterList(r, 20));
        get("NewclientVC/chapterlist1", r -> chapterList(r, 10));
        get("newclient/chapterlist", r -> {
            List<Object> l = new ArrayList<>();
            for (Chap c : st.book(r.s("book_id")).chapters) if (c.sortid > r.i("sortid", 0) && l.size() < 50) l.add(st.chapter(c));
            return m("data", l);
        });
        // is_buy != "0" (a confirmed buy) or auto-buy on charges a locked chapter; if still locked the text is empty (the reader shows its VIP notice) with is_buy 1.
        get("client/chapterinfo", r -> {
            Book b = st.book(r.s("book_id"));
            Chap c = chap(b, r.s("chapter_id"));
            User u = r.u;
            boolean ok = st.canRead(u, c);
            if (!ok && (!"0".equals(r.s("is_buy")) && !r.s("is_buy").isEmpty() || "0".equals(u.autobuy.get(b.id))) && u.money >= c.price) {
                buy(u, c, c.price);
                ok = true;
            }
            markChapter(u.records, c);
            Map<String, Object> d = st.chapter(c);
            d.putAll(m("book_name", b.name, "book_cover", st.cover(b), "chapter_content", ok ? c.text : "",
                    "ad_page", st.isVip(u) ? -1 : 3, "button_ad", st.isVip(u) ? 0 : 6, "is_buy", ok ? 0 : 1, "whole_price", b.whole_price, "original_whole_price", b.original_whole_price,
                    "user_money", u.money));
            return m("data", Collections.singletonList(d));
        });
        get("newclient/get_book_autobuy", r -> m("book_id", String.valueOf(st.book(r.s("book_id")).id), "buy_flag", r.u.autobuy.getOrDefault(st.book(r.s("book_id")).id, "1")));
        get("newclient/is_autobuy", r -> {
            Book b = st.book(r.s("book_id"));
            if (!r.s("buy_flag").matches("[01]")) throw new Fail("参数错误");
            r.u.autobuy.put(b.id, r.s("buy_flag"));
            return m("buy_flag", r.s("buy_flag"));
        });

        // ---- purchases ----
        get("clientV5/buy_allbook_flag", r -> m("status", st.book(r.s("book_id")).whole_price > 0));
        get("clientV5/buy_allbook_status", r -> m("status", r.u.wholeBooks.contains(st.book(r.s("book_id")).id)));
        get("ClientV5/user_buy_all_book", r -> {
            Book b = st.book(r.s("book_id"));
            if (b.whole_price <= 0) throw new Fail("本书不支持全本购买");
            if (r.u.wholeBooks.contains(b.id)) return m("status", true);
            st.charge(r.u, b.whole_price);
            r.u.wholeBooks.add(b.id);
            Order o = new Order();
            o.type = 2; o.user = r.u; o.book = b.id; o.amount = b.whole_price; o.chapterName = "全本";
            st.orders.add(o);
            return m("status", true, "usermoney", String.valueOf(r.u.money));
        });
        get("ClientV5/buy_more_chapter_check", r -> {
            Book b = st.book(r.s("book_id"));
            List<Chap> l = buyable(r.u, b, r.i("cindex", 1));
            Chap c = l.isEmpty() ? b.chapters.get(Math.max(0, Math.min(b.chapters.size(), r.i("cindex", 1)) - 1)) : l.get(0);
            List<Object> prices = new ArrayList<>();
            for (int n : new int[]{1, 10, 20, 50}) if (n < l.size()) prices.add(price(l, n));
            if (!l.isEmpty()) prices.add(price(l, l.size()));
            return m("book_name", b.name, "user_money", String.valueOf(r.u.money), "chapter_name", c.name, "chapter_id", String.valueOf(c.id),
                    "cindex", String.valueOf(c.sortid), "can_buy_count", String.valueOf(l.size()), "money_list", prices);
        });
        get("ClientV5/chapter_price_sum", r -> price(buyable(r.u, st.book(r.s("book_id")), r.i("cindex", 1)), r.i("chapter_count", 0)));
        get("ClientV5/do_buy_more_chapter", r -> {
            Book b = st.book(r.s("book_id"));
            int from = r.i("cindex", 0);
            if (from <= 0) from = chap(b, r.s("chapter_id")).sortid;
            List<Chap> l = buyable(r.u, b, from);
            l = l.subList(0, Math.min(l.size(), r.i("buy_count", 0)));
            if (l.isEmpty()) throw new Fail("没有可购买的章节");
            int total = (Integer) price(l, l.size()).get("dis_m");
            if (r.u.money < total) throw new Fail("余额不足，请充值");
            int left = total;
            for (int i = 0; i < l.size(); i++) {
                int part = i == l.size() - 1 ? left : total * l.get(i).price / Math.max(1, (Integer) price(l, l.size()).get("all_m"));
                buy(r.u, l.get(i), part);
                left -= part;
            }
            return m("count", l.size(), "usermoney", String.valueOf(r.u.money));
        });

        // ---- recharge (billing answers unpaid: orders are recorded, nothing is credited) ----
        get("client/user_money", r -> m("usermoney", String.valueOf(r.u.money)));
        // type_id "" (coins) allows every type; a VIP type_id only those paid in the app (status 1), not a web page (status 2).
        get("newclientV4/recharge_type", r -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, String> t : st.data.pay_types) if (r.s("type_id").isEmpty() || "1".equals(t.get("status"))) l.add(t);
            return m("data", l);
        });
        get("client/recharge_exchange", r -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, String> e : st.data.exchange) {
                Map<String, Object> x = new LinkedHashMap<>(e);
                x.put("pay_type", r.s("pay_type"));
                x.put("rtype", "0");
                l.add(x);
            }
            return m("data", l, "comments", st.data.exchange_tip);
        });
        get("newclient/recharge_order_sp1", r -> {
            String type = r.s("pay_type");
            if (!type.matches("15|19")) throw new Fail("不支持的支付方式");
            if (r.i("pay_money", 0) <= 0) throw new Fail("金额错误");
            String id = "R" + System.currentTimeMillis() + st.recharges.size();
            st.recharges.add(m("order_id", id, "user_id", r.u.userId, "pay_type", type, "pay_name", "15".equals(type) ? "支付宝" : "微信支付",
                    "pay_money", String.valueOf(r.i("pay_money", 0)), "rtype", r.s("rtype"), "status", "未支付", "submit_time", Store.time(System.currentTimeMillis())));
            if ("15".equals(type)) return m("data", "out_trade_no=" + id + "&total_amount=" + r.i("pay_money", 0) + "&subject=recharge");
            String ts = String.valueOf(System.currentTimeMillis() / 1000);
            return m("data", m("payinfo", m("appid", "wx_local_stand_in", "partnerid", "1000000000", "prepayid", id, "package", "Sign=WXPay",
                    "noncestr", Store.md5(id).substring(0, 16), "timestamp", ts, "sign", Store.md5(id + ts).toUpperCase())));
        });

        // ---- account screens (paths chosen here for IMyApi, UserApi, IBookstoreApi, ComicApi, ChapterListApi, WebViewApi, UpdateApi) ----
        get("newclientV4/personal_info", r -> m("nick_name", r.u.name, "birthday", r.u.birthday, "address", r.u.address, "qq", r.u.qq,
                "telphone", r.u.tel.isEmpty() ? r.u.mobile : r.u.tel, "user_image", st.userImage(r.u), "sex", r.u.sex, "is_author", false));
        get("newclientV4/edit_personal_info", BookServer::updateProfile);
        get("newclientV4/news_tip", r -> m("notice", unread(r.u, "3") > 0, "reliy", unread(r.u, "4") > 0, "like", unread(r.u, "5") > 0, "attention", false));
        get("newclientV4/news_count", r -> m("n1", unread(r.u, "3"), "n2", unread(r.u, "4"), "n3", unread(r.u, "5")));
        get("newclientV4/notice_list", r -> notices(r));
        get("newclientV4/my_comment", r -> {
            List<Object> l = new ArrayList<>();
            for (int i = st.comments.size() - 1; i >= 0; i--) if (st.comments.get(i).uid.equals(r.u.userId)) l.add(st.commentInfo(st.comments.get(i), r.u));
            return page(l, r, 10);
        });
        get("newclientV4/my_like", r -> {
            List<Object> l = new ArrayList<>();
            for (Comment c : st.comments) {
                if (!c.praisers.contains(r.u.userId)) continue;
                Map<String, Object> x = st.commentInfo(c, r.u);
                x.put("pid", String.valueOf(c.id));
                l.add(0, x);
            }
            return page(l, r, 10);
        });
        get("newclient/recharge_record", r -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> x : st.recharges) if (r.u.userId.equals(x.get("user_id"))) l.add(0, x);
            return page(l, r, 10);
        });
        get("newclient/buy_record", r -> records(r, 1, false));
        get("NewclientVC/buy_record", r -> records(r, 1, true));
        get("newclient/whole_record", r -> records(r, 2, false));
        get("newclient/give_record", r -> records(r, 3, false));
        get("NewclientVC/give_record", r -> records(r, 3, true));
        get("newclient/check_update", r -> {
            Store.Update u = st.data.update;
            if (u == null || r.i("version_code", 0) >= u.version_code) throw new Fail("已是最新版本");
            return m("version_name", u.version_name, "update_log", u.update_log, "down_url", st.base + "apk/pelvalia-" + u.version_name + ".apk");
        });
        get("Other/read_task", r -> {
            String today = Store.day(System.currentTimeMillis());
            if (today.equals(r.u.taskDay)) throw new Fail("今日任务已完成");
            r.u.taskDay = today;
            return m("task", "bookworm");
        });
        pub("Other/share_report", r -> {
            webUser(r);
            return m();
        });

        // ---- voice books, comics ----
        get("NewclientVC/voice_recommend", r -> {
            List<Book> l = byClick(ofType("voice"));
            if ("2".equals(r.s("type"))) l.sort((a, b) -> b.created.compareTo(a.created));
            return page(medias(l), r, 10);
        });
        get("NewclientVC/voice_bookinfo", r -> {
            Book b = st.book(r.s("book_id"));
            Author a = st.author(b.author);
            Map<String, Object> d = st.media(b);
            List<Object> rec = new ArrayList<>();
            for (Book x : byClick(ofType("voice"))) if (x != b && rec.size() < 3) rec.add(st.common(x));
            List<Map<String, Object>> fans = fans(b);
            d.putAll(m("chapter_count", b.chapters.size(), "author", m("author_name", a.name, "description", a.description,
                    "cover_url", st.base + "img/author/" + a.id + ".png"), "recommend", rec, "reward", fans.subList(0, Math.min(3, fans.size()))));
            return m("data", d);
        });
        get("NewclientVC/voice_path", r -> voice(r, false));
        get("NewclientVC/voice_content", r -> voice(r, true));
        get("newclient/search_bookvclist", r -> m("data", medias(voices(st.book(r.s("book_id"))))));
        // type = the id of a book: the comics whose name starts with that book's name (without its "（...）" edition).
        get("newclient/same_name_comic", r -> {
            String name = st.book(r.s("type")).name.replaceFirst("（.*）$", "");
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
