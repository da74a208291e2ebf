// Local stand-in for the book server: its in-memory store (books, users, shelves, purchases), seeded from books.json.
package server;

import com.google.gson.Gson;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;

public class Store {
    static final String SALT = "YOUR_SIGN_SALT", WEB_SALT = "SIGN_SALT_PLACEHOLDER";
    static final long DAY = 86400000L;
    private static Store instance;

    /** Seed data shapes (books.json). */
    static class Category { int id, channel; String name; }
    static class Author { int id; String name, description, tip; }
    static class Chapter { String name, text = ""; boolean vip; int price, id, sortid; Book book; }
    static class Book { int id, author, tid, cid, channel, whole_price, original_whole_price; long click; boolean finish, month_vip, free_today; String name, desc, score, created, type = "book", kind = ""; List<Chapter> chapters; }
    static class Module { int type_id, ui_type; String type_name; List<Integer> books, authors; }
    static class Banner { String link_type, link_url = ""; int book_id; }
    static class Collect { int id, type; String title, description; List<Integer> books; }
    static class Rank { int rank_type; String rank_name, sort; boolean month; }
    static class SeedComment { int book, score, support, days; String nick, content; }
    static class Data { List<Category> categories; List<Author> authors; List<Book> books; Map<String, List<Module>> modules; Map<String, List<Banner>> banners;
        List<Collect> collects; List<Rank> ranks; List<SeedComment> comments; List<Map<String, String>> pay_types, exchange; String exchange_tip; Update update; }
    /** The newer app package the server offers. */
    static class Update { int version_code; String version_name, update_log; }

    /** A user account; tests read userId and signKey to sign in the app as this user. */
    public static class User {
        public final String userId;
        public String signKey;
        public int money;
        String devid = "", flag = "0", name, mobile = "", password = "", unionid = "", image = "", sex = "M", birthday = "", address = "", qq = "0",
                vipType = "false", vipTime = "false", hobby = "", taskDay = "", tel = "";
        byte[] portrait;
        final LinkedHashMap<Integer, Mark> shelf = new LinkedHashMap<>(), records = new LinkedHashMap<>();
        final Map<Integer, String> autobuy = new HashMap<>();
        final Set<Integer> chapters = new HashSet<>(), wholeBooks = new HashSet<>();
        final Set<String> signDays = new HashSet<>();
        User(String id) { userId = id; }
    }
    static class Mark { int book, chapter, sortid; String chapterName = ""; long time = System.currentTimeMillis(); }
    /** type 1 chapter buy, 2 whole book, 3 reward. */
    static class Order { int type, book, chapter, amount, count = 1; String chapterName = ""; long time = System.currentTimeMillis(); User user; }
    static class Comment { int id, book, fid, score, support; String uid = "", nick, image = "", content, toUid = "", toNick = ""; long time; final Set<String> praisers = new HashSet<>(); }
    static class Notice { String type, uid, content; int book, pid; String nick, image, title, toNick = ""; long time = System.currentTimeMillis(); boolean read; }

    final Data data;
    final Map<Integer, Book> books = new LinkedHashMap<>();
    final Map<Integer, Chapter> chaps = new HashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final List<Order> orders = new ArrayList<>();
    final List<Comment> comments = new ArrayList<>();
    final List<Notice> notices = new ArrayList<>();
    final List<Map<String, Object>> recharges = new ArrayList<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<Integer, Integer> searches = new HashMap<>();
    final SecureRandom random = new SecureRandom();
    String base = "http://127.0.0.1/";
    int nextUser = 100001, nextComment = 1;

    public static synchronized Store get() {
        if (instance == null) instance = new Store();
        return instance;
    }

    Store() {
        data = new Gson().fromJson(readData(), Data.class);
        for (Book b : data.books) {
            books.put(b.id, b);
            if (b.chapters == null) b.chapters = new ArrayList<>();
            int i = 0;
            for (Chapter c : b.chapters) {
                c.sortid = ++i;
                c.id = b.id * 100 + i;
                c.book = b;
                chaps.put(c.id, c);
            }
        }
        for (SeedComment s : data.comments) {
            Comment c = new Comment();
            c.id = nextComment++;
            c.book = s.book; c.nick = s.nick; c.content = s.content; c.score = s.score; c.support = s.support;
            c.time = System.currentTimeMillis() - s.days * DAY;
            comments.add(c);
        }
    }

    /** books.json from -Dpelvalia.server.data, the class path, or the source tree (stubs/server). */
    private static String readData() {
        try {
            String path = System.getProperty("pelvalia.server.data");
            if (path != null) return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
            InputStream in = Store.class.getResourceAsStream("/server/books.json");
            if (in != null) {
                try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    StringBuilder sb = new StringBuilder();
                    char[] buf = new char[8192];
                    for (int n; (n = r.read(buf)) > 0; ) sb.append(buf, 0, n);
                    return sb.toString();
                }
            }
            return new String(Files.readAllBytes(new File("stubs/server/books.json").toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException("book server: cannot read books.json", e);
        }
    }

    // ---- test seeding ----

    /** Tests only: a new signed-up (phone) account with this balance, VIP for 30 days if vip. */
    public static User seedAccount(int coins, boolean vip) {
        Store s = get();
        synchronized (s) {
            User u = s.newUser();
            u.flag = "1";
            return seed(s, u, coins, vip);
        }
    }

    /** Tests only: set an existing account's balance and VIP state. */
    public static User seedAccount(String userId, int coins, boolean vip) {
        Store s = get();
        synchronized (s) {
            User u = s.users.get(userId);
            return u == null ? null : seed(s, u, coins, vip);
        }
    }

    private static User seed(Store s, User u, int coins, boolean vip) {
        u.money = coins;
        u.vipType = vip ? "1" : "false";
        u.vipTime = vip ? day(System.currentTimeMillis() + 30 * DAY) : "false";
        return u;
    }

    /** Tests only: the live module list of an index page (books.json "modules"); restore what you change. */
    @SuppressWarnings("rawtypes")
    public static List modules(String page) {
        return get().data.modules.get(page);
    }

    /** The last SMS code sent to a phone (the server prints it too). */
    public static String lastSmsCode(String phone) {
        synchronized (get()) { return get().smsCodes.get(phone); }
    }

    // ---- users ----

    User newUser() {
        User u = new User(String.valueOf(nextUser++));
        u.signKey = new BigInteger(64, random).toString(16);
        u.name = "书友" + u.userId;
        users.put(u.userId, u);
        return u;
    }

    User auth(String uid, String sign) {
        User u = users.get(uid);
        return u != null && sign != null && sign.equalsIgnoreCase(md5(uid + u.signKey)) ? u : null;
    }

    boolean isVip(User u) {
        if (!"false".equals(u.vipTime) && u.vipTime.compareTo(day(System.currentTimeMillis())) < 0) {
            u.vipType = "false";
            u.vipTime = "false";
        }
        return !"false".equals(u.vipType);
    }

    /** Deducts coins or fails when they are short. */
    void charge(User u, int amount) {
        if (amount < 0) throw new BookServer.Fail("金额错误");
        if (u.money < amount) throw new BookServer.Fail("余额不足，请充值");
        u.money -= amount;
    }

    boolean canRead(User u, Chapter c) {
        Book b = c.book;
        return !c.vip || b.free_today || u.chapters.contains(c.id) || u.wholeBooks.contains(b.id) || (b.month_vip && isVip(u));
    }

    Map<String, Object> userInfo(User u) {
        boolean vip = isVip(u);
        boolean author = false;
        for (Book b : books.values()) author |= String.valueOf(b.author).equals(u.userId);
        return map("user_id", u.userId, "user_name", u.name, "nick_name", u.name, "mobile", u.mobile, "money", u.money, "user_image", userImage(u),
                "vip_type", vip ? u.vipType : "false", "vip_time", u.vipTime, "zhuozhe", author, "author_name", "", "user_flag", u.flag,
                "news_dis_read", String.valueOf(unread(u)));
    }

    String userImage(User u) { return u.portrait != null ? base + "img/user/" + u.userId + ".png" : u.image; }

    int unread(User u) {
        int n = 0;
        for (Notice x : notices) if (x.uid.equals(u.userId) && !x.read) n++;
        return n;
    }

    void notify(String uid, String type, int book, int pid, User from, String content, String toNick) {
        if (uid.isEmpty() || (from != null && uid.equals(from.userId))) return;
        Notice n = new Notice();
        n.uid = uid; n.type = type; n.book = book; n.pid = pid; n.content = content; n.toNick = toNick;
        n.nick = from == null ? "系统消息" : from.name;
        n.image = from == null ? "" : userImage(from);
        Book b = books.get(book);
        n.title = b == null ? "" : b.name;
        notices.add(n);
    }

    // ---- entity views (gson field names = the app's getter suffixes) ----

    Book book(String id) {
        Book b = books.get(toInt(id));
        if (b == null) throw new BookServer.Fail("书籍不存在");
        return b;
    }

    Author author(int id) {
        for (Author a : data.authors) if (a.id == id) return a;
        return new Author();
    }

    String catName(int id) {
        for (Category c : data.categories) if (c.id == id) return c.name;
        return "";
    }

    String cover(Book b) { return base + "img/cover/" + b.id + ".png"; }

    int words(Book b) {
        int n = 0;
        for (Chapter c : b.chapters) n += c.text.length();
        return n;
    }

    int sales(Book b) {
        int n = 0;
        for (Order o : orders) if (o.book == b.id && o.type != 3) n++;
        return n;
    }

    /** CommonBookInfo / BookRankDetailInfo / WholeBookInfo / BookRecommendInfo. */
    Map<String, Object> common(Book b) {
        Author a = author(b.author);
        Chapter last = b.chapters.isEmpty() ? null : b.chapters.get(b.chapters.size() - 1);
        return map("book_id", b.id, "book_name", b.name, "author_name", a.name, "pen_name", a.name, "author_id", b.author, "description", b.desc,
                "cover_url", cover(b), "book_cover", cover(b), "is_finish", b.finish ? "Y" : "N", "category_name", catName(b.cid != 0 ? b.cid : b.tid),
                "cname", catName(b.tid), "word_count", words(b), "month_vip", b.month_vip ? "1" : "0", "is_monthvip", b.month_vip,
                "all_click", String.valueOf(b.click), "whole_price", String.valueOf(b.whole_price),
                "original_whole_price", String.valueOf(b.original_whole_price),
                "last_update_chapter_name", last == null ? "" : last.name);
    }

    /** VoiceChannelInfo / VoiceMoreInfo / SameNameComic: is_finish "1" = finished. */
    Map<String, Object> media(Book b) {
        Map<String, Object> r = common(b);
        r.put("is_finish", b.finish ? "1" : "0");
        return r;
    }

    /** BookData (shelf and read records). */
    Map<String, Object> bookData(Book b, Mark k, boolean recommend) {
        Chapter last = b.chapters.get(b.chapters.size() - 1);
        Chapter read = k == null ? b.chapters.get(0) : chaps.getOrDefault(k.chapter, b.chapters.get(0));
        return map("book_id", b.id, "book_name", b.name, "author_name", author(b.author).name, "cover_url", cover(b), "description", b.desc,
                "month_vip", b.month_vip ? "1" : "0", "is_finish", b.finish ? "Y" : "N", "all_chapter", b.chapters.size(),
                "last_update_chapter_id", last.id, "last_update_chapter_name", last.name, "last_update_chapter_date", time(updated(b)),
                "last_read_chapter_id", read.id, "last_read_chapter_name", read.name, "chapter_id", read.id, "chapter_name", read.name,
                "cindex", read.sortid, "submit_time", time(k == null ? System.currentTimeMillis() : k.time), "is_recommend", recommend ? "1" : "0");
    }

    long updated(Book b) { return parse(b.created) + b.chapters.size() * DAY; }

    /** ChapterInfo of a catalog row. */
    Map<String, Object> chapter(Chapter c) {
        long t = parse(c.book.created) + c.sortid * DAY;
        return map("chapter_id", c.id, "book_id", c.book.id, "chapter_name", c.name, "volume_id", 1, "vname", "正文", "is_vip", c.vip ? 1 : 0,
                "sortid", c.sortid, "word_count", c.text.length(), "update_time", time(t), "release_date", String.valueOf(t), "price", c.price);
    }

    Map<String, Object> commentInfo(Comment c, User viewer) {
        User u = users.get(c.uid);
        int replies = 0;
        for (Comment r : comments) if (r.fid == c.id) replies++;
        Book b = books.get(c.book);
        return map("id", c.id, "comment_id", c.id, "book_id", c.book, "book_name", b == null ? "" : b.name, "user_id", c.uid, "nick_name", c.nick,
                "user_image", c.image, "title", "", "content", c.content, "score", c.score, "clicks", "0", "replys", String.valueOf(replies),
                "support", String.valueOf(c.support + c.praisers.size()), "opposition", "0", "create_date", time(c.time), "time_ago", ago(c.time),
                "vip_flag", u != null && isVip(u) ? u.vipType : "0", "is_praise", viewer != null && c.praisers.contains(viewer.userId),
                "is_author", b != null && String.valueOf(b.author).equals(c.uid), "to_nick_name", c.toNick, "to_uid", c.toUid);
    }

    Map<String, Object> recommendBlock(Module mo) {
        List<Object> list = new ArrayList<>();
        if (mo.authors != null) {
            for (int id : mo.authors) {
                Author a = author(id);
                list.add(map("user_id", a.id, "author_id", a.id, "name", a.name, "author_name", a.name, "user_image", base + "img/author/" + a.id + ".png",
                        "description", a.description));
            }
        }
        if (mo.books != null) for (int id : mo.books) list.add(common(books.get(id)));
        return map("type_id", mo.type_id, "type_name", mo.type_name, "ui_type", mo.ui_type, "time", untilMidnight(), "booklist", list);
    }

    List<Object> banners(String key) {
        List<Object> r = new ArrayList<>();
        int i = 0;
        for (Banner b : data.banners.getOrDefault(key, Collections.emptyList())) {
            String url = b.link_url.isEmpty() ? "" : base + b.link_url;
            r.add(map("link_type", b.link_type, "img_url", base + "img/banner/" + key + (i++) + ".png", "link_url", url,
                    "book_id", String.valueOf(b.book_id), "recommend_id", String.valueOf(b.book_id)));
        }
        return r;
    }

    // ---- helpers ----

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    static int toInt(String s) {
        try { return Integer.parseInt(s.trim()); } catch (RuntimeException e) { return 0; }
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String time(long t) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t)); }

    static String day(long t) { return new SimpleDateFormat("yyyy-MM-dd").format(new Date(t)); }

    static long parse(String s) {
        try { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s).getTime(); } catch (Exception e) { return 0; }
    }

    static long untilMidnight() {
        Calendar c = Calendar.getInstance();
        long now = c.getTimeInMillis();
        c.set(Calendar.HOUR_OF_DAY, 24); c.set(Calendar.MINUTE, 0); c.set(Calendar.SECOND, 0); c.set(Calendar.MILLISECOND, 0);
        return (c.getTimeInMillis() - now) / 1000;
    }

    static String ago(long t) {
        long s = (System.currentTimeMillis() - t) / 1000;
        return s < 60 ? "刚刚" : s < 3600 ? s / 60 + "分钟前" : s < 86400 ? s / 3600 + "小时前" : s / 86400 + "天前";
    }
}
