/*
 * Stand-in for the app's backend, the "cache server", which can't be had. It serves the whole
 * protocol on 127.0.0.1 ports 18999, 18513 and 18013 from one in-memory state, loaded from
 * seed.txt beside this file. A request is either /~<token> (made by the
 * com.iCitySuzhou.a stand-in: relative url, device id, device info) or a plain /path?query.
 */
package cacheserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Each request on any port goes through handle, which decodes it with parse and then runs route
 * while holding the lock on the single shared state, so two requests never change it at once.
 * route dispatches on the lower-cased path to table queries and the XML writers, and any other
 * path goes to files for the e-paper tree and pictures. The state is a set of named tables of
 * string rows plus id counters, picture bytes, picture sizes and pending login codes, and load
 * rebuilds all of it from the seed. Seeded likes and replies go through like and reply, so their
 * notices come from the same code as live ones.
 */
public class CacheServer implements HttpHandler {

    static final int[] PORTS = {18999, 18513, 18013};
    private static final Pattern FIX = Pattern.compile("Lat: (-?\\d+); Lon: (-?\\d+)");
    private static final Pattern REPLY_TO = Pattern.compile("a_id=(\\w*)%%r_id=(\\w*)");

    private static final CacheServer STATE = new CacheServer();
    private static List<HttpServer> servers;
    private static ExecutorService pool;

    /** One stored row: field name to text; most names are the XML element names. */
    static class Rec extends LinkedHashMap<String, String> {
        String s(String k) {
            String v = get(k);
            return v == null ? "" : v;
        }

        long n(String k) {
            return lng(s(k));
        }

        Rec with(String... kv) {
            for (int i = 0; i < kv.length; i += 2) {
                put(kv[i], kv[i + 1]);
            }
            return this;
        }
    }

    static class Req {
        String path, dev = "", lat = "", lon = "", body;
        byte[] raw;
        HttpExchange x;
        Map<String, String> q = new HashMap<>();

        String q(String k) {
            return q.getOrDefault(k, "");
        }

        String h(String k) {
            String v = x.getRequestHeaders().getFirst(k);
            return v == null ? "" : v;
        }
    }

    record Resp(int code, String type, byte[] body) {
    }

    final Map<String, List<Rec>> t = new HashMap<>();
    final Map<String, Long> seq = new HashMap<>();
    final Map<String, byte[]> pics = new HashMap<>();
    final Map<String, int[]> dims = new HashMap<>();
    final Map<String, Long> codes = new HashMap<>();
    String version = "";

    /** Loads the seed and listens on the three ports; does nothing when already started. */
    public static synchronized void start() {
        if (servers != null) {
            return;
        }
        reset();
        pool = Executors.newCachedThreadPool(r -> {
            Thread th = new Thread(r, "cacheserver");
            th.setDaemon(true);
            return th;
        });
        servers = new ArrayList<>();
        try {
            for (int port : PORTS) {
                HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
                s.createContext("/", STATE);
                s.setExecutor(pool);
                s.start();
                servers.add(s);
            }
        } catch (IOException e) {
            stop();
            throw new UncheckedIOException(e);
        }
    }

    public static synchronized void stop() {
        if (servers != null) {
            servers.forEach(s -> s.stop(0));
            pool.shutdownNow();
            servers = null;
        }
    }

    /** Puts the state back to the seed. */
    public static void reset() {
        synchronized (STATE) {
            STATE.load();
        }
    }

    @Override
    public void handle(HttpExchange x) throws IOException {
        Resp r;
        try {
            Req q = parse(x);
            synchronized (this) {
                r = route(q);
            }
        } catch (IllegalArgumentException e) {
            r = fail(400);
        } catch (Exception e) {
            r = new Resp(500, "text/plain", e.toString().getBytes(UTF_8));
        }
        x.getResponseHeaders().set("Content-Type", r.type());
        x.sendResponseHeaders(r.code(), r.body().length == 0 ? -1 : r.body().length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(r.body());
        }
    }

    static Req parse(HttpExchange x) throws IOException {
        Req r = new Req();
        r.x = x;
        URI u = x.getRequestURI();
        String url;
        if (u.getRawPath().startsWith("/~")) {
            String[] p = u.getRawPath().substring(2).split("\\.", -1);
            if (p.length != 3) {
                throw new IllegalArgumentException("bad token");
            }
            url = b64(p[0]);
            r.dev = b64(p[1]);
            Matcher m = FIX.matcher(b64(p[2]));
            if (m.find() && !(m.group(1).equals("0") && m.group(2).equals("0"))) {
                r.lat = m.group(1);
                r.lon = m.group(2);
            }
        } else {
            url = u.getPath().substring(1) + (u.getRawQuery() == null ? "" : "?" + u.getRawQuery());
        }
        int i = url.indexOf('?');
        r.path = (i < 0 ? url : url.substring(0, i)).replaceFirst("^\\w+://[^/]*", "").replaceFirst("^/", "");
        if (i >= 0) {
            for (String kv : url.substring(i + 1).split("&")) {
                String[] a = kv.split("=", 2);
                r.q.put(a[0].toLowerCase(), URLDecoder.decode(a.length > 1 ? a[1] : "", UTF_8));
            }
        }
        r.raw = x.getRequestBody().readAllBytes();
        r.body = new String(r.raw, UTF_8);
        return r;
    }

    Resp route(Req r) throws IOException {
        String uid = r.q("userid");
        int n = (int) Math.max(lng(r.q("number")), 0);
        String path = r.path.toLowerCase();
        StringBuilder b = new StringBuilder();
        switch (path) {
        case "srgetuserverificationcode": {
            String tel = r.q("customertel");
            if (!tel.matches("\\d{11}")) {
                return result("99", null);
            }
            codes.put(tel, System.currentTimeMillis());
            System.out.println("cacheserver: login code for " + tel + " is " + tel.substring(7));
            return result("0", null);
        }
        case "sruserlogin": {
            String tel = r.q("customertel");
            Long at = codes.get(tel);
            if (at == null) {
                return result("3", null);
            } else if (System.currentTimeMillis() - at > 600000) {
                return result("2", null);
            } else if (!r.q("code").equals(tel.substring(7))) {
                return result("3", null);
            }
            Rec u = first("user", "phone", tel);
            if (u == null) {
                u = add("user", new Rec().with("userID", id("user", "userID"), "phone", tel, "userName", "",
                        "gender", "0", "userKind", "0"));
            }
            return bind(r, u);
        }
        case "sroauthuploaduserinfo": {
            String oid = r.q("oauthid"), by = r.q("oauthby"), name = r.q("oauthname").trim();
            if (oid.isEmpty() || name.isEmpty()) {
                return result("99", null);
            }
            Rec u = find("user", x -> oid.equals(x.s("oauthID")) && by.equals(x.s("oauthBy")));
            if (taken(name, u)) {
                return result("4", null);
            }
            if (u == null) {
                u = add("user", new Rec().with("userID", id("user", "userID"), "oauthBy", by, "oauthID", oid,
                        "userName", name, "userIcon", r.q("icon"), "description", r.q("description"),
                        "gender", r.q("gender"), "userKind", "0"));
            }
            return bind(r, u);
        }
        case "srgetuserinfo": {
            Rec u = first("user", "userID", uid);
            if (u != null) {
                b.append("<userInfo>");
                fields(b, u, "userID", "userName", "userIcon", "description", "gender");
                el(b, "likeCount", rows("like", x -> x.s("userID").equals(uid)).size());
                el(b, "postCount", rows("msg", x -> x.s("userID").equals(uid)).size());
                el(b, "replyCount", rows("reply", x -> x.s("userID").equals(uid)).size());
                b.append("</userInfo>");
            }
            return xml("result", b);
        }
        case "srupdateuserinfo": {
            Rec u = first("user", "userID", uid);
            String name = r.q("username").trim();
            if (u == null || name.isEmpty() || !r.q("gender").matches("-?\\d+")) {
                return result("99", null);
            } else if (taken(name, u)) {
                return result("4", null);
            }
            u.with("userName", name, "description", r.q("description").trim(), "gender", r.q("gender"));
            return result("0", uid);
        }
        case "srupdateusericon": {
            Rec u = first("user", "userID", uid);
            String p = "upload/" + base(r.q("icon"));
            if (u == null || !pics.containsKey(p)) {
                return fail(404);
            }
            u.put("userIcon", p);
            return ok();
        }
        case "srput":
            return put(r);
        case "srgetmessagelistwithdirection": {
            List<Rec> l = pick("msg", "messageID", m -> m.n("messageID") % 2 == 1, r.q("lessthanleft"), n);
            l.addAll(pick("msg", "messageID", m -> m.n("messageID") % 2 == 0, r.q("lessthanright"), n));
            l.sort(desc("messageID"));
            return messages(l);
        }
        case "srgetmessagelist": {
            String k = r.q("kind");
            return messages(pick("msg", "messageID", m -> lng(k) == 0 || k.equals(m.s("userID")), r.q("lessthan"), n));
        }
        case "srgetsomeonepostlist":
            return messages(pick("msg", "messageID", m -> m.s("userID").equals(uid), r.q("lessthan"), n));
        case "srgetmessagedetailinfo":
            return messages(rows("msg", m -> m.s("messageID").equals(r.q("messageid"))));
        case "srgetmessagereplylist":
            return replies(pick("reply", "replyID", x -> x.s("messageID").equals(r.q("messageid")), r.q("lessthan"), n));
        case "srgetmyreplylist":
            return replies(pick("reply", "replyID", x -> x.s("userID").equals(uid), r.q("lessthan"), n));
        case "srdelmymessage": {
            Rec m = first("msg", "messageID", r.q("messageid"));
            if (m == null || !m.s("userID").equals(uid)) {
                return fail(m == null ? 404 : 403);
            }
            rows("msg").remove(m);
            rows("reply", x -> x.s("messageID").equals(m.s("messageID"))).forEach(this::unreply);
            rows("like", x -> x.s("messageID").equals(m.s("messageID"))).forEach(this::unlike);
            return ok();
        }
        case "srdelmyreply": {
            Rec x = first("reply", "replyID", r.q("replyid"));
            if (x == null || !x.s("userID").equals(uid)) {
                return fail(x == null ? 404 : 403);
            }
            unreply(x);
            return ok();
        }
        case "sraddmylikedmessage":
        case "srdelmylikedmessage": {
            String mid = r.q("messageid");
            Rec m = first("msg", "messageID", mid);
            if (m == null || first("user", "userID", uid) == null) {
                return fail(m == null ? 404 : 403);
            }
            Rec l = find("like", x -> x.s("userID").equals(uid) && x.s("messageID").equals(mid));
            if (path.startsWith("sradd") && l == null) {
                like(new Rec().with("likeID", id("like", "likeID"), "userID", uid, "messageID", mid, "time", now()));
            } else if (path.startsWith("srdel") && l != null) {
                unlike(l);
            }
            return ok();
        }
        case "srgetmylikedmessagelist":
            for (Rec l : pick("like", "likeID", x -> x.s("userID").equals(uid), r.q("lessthan"), n)) {
                message(b, first("msg", "messageID", l.s("messageID")), new Rec().with("likeID", l.s("likeID")));
            }
            return xml("messageList", b);
        case "srgetallmynoticenum":
            b.append("<notifyNum>");
            el(b, "myMessageLikedNum", notices(uid, "like", false).size());
            el(b, "myMessageReplyedNum", notices(uid, "reply", false).size());
            el(b, "myReplyReplyedNum", notices(uid, "rreply", false).size());
            return xml("result", b.append("</notifyNum>"));
        case "srgetmynoticecenterlikedmessagelist":
        case "srgetmynoticecenterreadedlikedmessagelist": {
            boolean read = path.contains("readed");
            List<Rec> l = notices(uid, "like", read);
            for (Rec nt : read ? pick(l, "noticeID", r.q("lessthan"), n) : l) {
                Rec like = first("like", "likeID", nt.s("ref")), u = user(like.s("userID"));
                message(b, first("msg", "messageID", like.s("messageID")), new Rec().with("likedUserID",
                        u.s("userID"), "likedUserKind", u.s("userKind"), "likedUserName", u.s("userName"),
                        "likedUserIcon", u.s("userIcon"), "noticeID", nt.s("noticeID")));
                nt.put("read", "1");
            }
            return xml("messageList", b);
        }
        case "srgetmynotifycenterassociatedreplylist":
        case "srgetmynotifycenterassociatedreadedreplylist": {
            boolean read = path.contains("readed");
            List<Rec> l = notices(uid, "reply", read);
            l.addAll(notices(uid, "rreply", read));
            l.sort(desc("noticeID"));
            for (Rec nt : read ? pick(l, "noticeID", r.q("lessthan"), n) : l) {
                reply(b, first("reply", "replyID", nt.s("ref")), nt.s("noticeID"));
                nt.put("read", "1");
            }
            return xml("replyList", b);
        }
        case "srgetalertmessages":
            rows("alert").forEach(a -> el(b, "alertBody", a.s("alertBody")));
            return xml("alertList", b);
        case "getnearbypoilist": {
            long la = lng(r.q("latitude")), lo = lng(r.q("longitude"));
            rows("poi").stream().filter(p -> dist(p, la, lo) <= 5000)
                    .sorted(Comparator.comparingDouble(p -> dist(p, la, lo))).limit(50).forEach(p -> {
                        b.append("<POI>");
                        fields(b, p, "Position", "Type", "Latitude", "Longitude");
                        b.append("</POI>");
                    });
            return xml("POIList", b);
        }
        case "submitusergeneratedpoi": {
            String name = r.q("content").trim();
            if (name.isEmpty() || !r.q("latitude").matches("-?\\d+") || !r.q("longitude").matches("-?\\d+")) {
                return fail(400);
            }
            add("poi", new Rec().with("Position", name, "Type", r.q("type"), "Latitude", r.q("latitude"),
                    "Longitude", r.q("longitude")));
            return ok();
        }
        case "advertisement/apprecommendation/icitysuzhouapprecommendation.xml":
            for (Rec a : rows("app")) {
                b.append("<App>");
                fields(b, a, "AppNameC", "AppNameE", "AppIcon", "AndroidURL", "Description");
                b.append("</App>");
            }
            return xml("AppList", b);
        case "android_newest_version_new.txt":
            return new Resp(200, "text/plain; charset=utf-8", version.getBytes(UTF_8));
        case "srgetnewspaperarticlecontent":
            return articles(rows("article", a -> a.s("ArticleID").equals(r.q("articleid"))), null);
        case "szgetcommlist": {
            String aid = r.q("id"), lt = r.q("lessthan");
            if (!"hits".equalsIgnoreCase(r.q("orderby"))) {
                return comments(pick("comment", "CommentID", c -> c.s("ArticleID").equals(aid), lt, n));
            }
            List<Rec> l = rows("comment", c -> c.s("ArticleID").equals(aid));
            l.sort(Comparator.comparingLong((Rec c) -> -c.n("Hits")).thenComparing(desc("CommentID")));
            int from = lng(lt) == 0 ? 0 : l.indexOf(first("comment", "CommentID", lt)) + 1;
            return comments(l.subList(from, Math.min(l.size(), from + n)));
        }
        case "szgetmycommlist":
            return comments(pick("comment", "CommentID", c -> c.s("device").equals(r.dev), r.q("lessthan"), n));
        case "szgetcommnumber": {
            String aid = r.q("id");
            b.append("<CommentNumber>");
            el(b, "ArticleID", aid);
            el(b, "Number", count(first("article", "ArticleID", aid)));
            return xml("CommentNumberList", b.append("</CommentNumber>"));
        }
        case "szput": {
            Rec a = first("article", "ArticleID", r.h("X-FB-ID"));
            if (a == null || a.s("closed").equals("1") || r.body.trim().isEmpty()) {
                return fail(a == null ? 404 : a.s("closed").equals("1") ? 403 : 400);
            }
            Rec d = find("device", x -> x.s("device").equals(r.dev));
            String name = d == null ? "" : user(d.s("userID")).s("userName");
            add("comment", new Rec().with("CommentID", id("comment", "CommentID"), "ArticleID", a.s("ArticleID"),
                    "device", r.dev, "NickName", name.isEmpty() ? std(r.h("X-FB-Description")) + "网友" : name,
                    "Time", now(), "Body", r.body.trim(), "Hits", "0"));
            return ok();
        }
        case "szaddmyhit": {
            Rec c = first("comment", "CommentID", r.q("id"));
            if (c == null || c.s("hitBy").contains("," + r.dev + ",")) {
                return fail(c == null ? 404 : 403);
            }
            c.with("Hits", String.valueOf(c.n("Hits") + 1), "hitBy", (c.s("hitBy").isEmpty() ? "," : c.s("hitBy")) + r.dev + ",");
            return ok();
        }
        case "szaddmyfavorites":
        case "szdelmyfavorites": {
            String aid = r.q("id");
            Rec f = find("fav", x -> x.s("device").equals(r.dev) && x.s("ArticleID").equals(aid));
            if (path.startsWith("szdel")) {
                rows("fav").remove(f);
            } else if (first("article", "ArticleID", aid) == null) {
                return fail(404);
            } else if (f == null) {
                add("fav", new Rec().with("FavoritesID", id("fav", "FavoritesID"), "device", r.dev, "ArticleID", aid));
            }
            return ok();
        }
        case "szgetmyfavorites": {
            List<Rec> l = new ArrayList<>(), ids = new ArrayList<>();
            for (Rec f : pick("fav", "FavoritesID", x -> x.s("device").equals(r.dev), r.q("lessthan"), n)) {
                l.add(first("article", "ArticleID", f.s("ArticleID")));
                ids.add(f);
            }
            return articles(l, ids);
        }
        default:
            return files(r.path);
        }
    }

    /** srput: picture upload, post, or reply, told apart by X-FB-Mode. */
    Resp put(Req r) {
        String token = r.h("X-FB-User"), mode = r.h("X-FB-Mode");
        String s = b64(token);
        Rec u = first("user", "userID", s.contains(":") ? s.substring(0, s.lastIndexOf(':')) : null);
        if (u == null) {
            return fail(403);
        }
        if (mode.equalsIgnoreCase("UploadPicture")) {
            String p = "upload/" + base(r.h("X-FB-UploadPicture.meta.filename"));
            if (p.endsWith("/") || r.raw.length == 0) {
                return fail(400);
            }
            pics.put(p, r.raw);
            dims.put(p, size(r.raw));
            return ok();
        } else if (mode.equalsIgnoreCase("UploadText")) {
            List<String> ps = new ArrayList<>();
            for (String f : r.h("X-FB-Uploadpicture.meta.filename").split("%%")) {
                if (!f.isEmpty()) {
                    ps.add("upload/" + base(f));
                }
            }
            if (!pics.keySet().containsAll(ps) || r.body.trim().isEmpty() && ps.isEmpty()) {
                return fail(400);
            }
            add("msg", new Rec().with("messageID", id("msg", "messageID"), "userID", u.s("userID"), "time", now(),
                    "body", r.body, "location", std(r.h("X-FB-Description")), "lat", r.lat, "lon", r.lon,
                    "pictures", String.join("%%", ps)));
            return ok();
        } else if (mode.equalsIgnoreCase("UploadReply")) {
            Matcher m = REPLY_TO.matcher(std(r.h("X-FB-Description")));
            if (!m.matches() || r.body.trim().isEmpty()) {
                return fail(400);
            }
            String to = m.group(2).matches("\\d+") ? m.group(2) : "0";
            if (first("msg", "messageID", m.group(1)) == null
                    || !to.equals("0") && find("reply", x -> x.s("replyID").equals(to) && x.s("messageID").equals(m.group(1))) == null) {
                return fail(404);
            }
            reply(new Rec().with("replyID", id("reply", "replyID"), "messageID", m.group(1), "userID", u.s("userID"),
                    "replyToID", to, "time", now(), "body", r.body));
            return ok();
        }
        return fail(400);
    }

    /** The e-paper tree (type/date/...) and the pictures. */
    Resp files(String p) throws IOException {
        if (pics.containsKey(p) || dims.containsKey(p)) {
            return image(p);
        }
        // An avatar also at <url>/<size>, the form Tencent Weibo's head URLs take.
        String head = p.replaceFirst("/\\d+$", "");
        if (!head.equals(p) && (pics.containsKey(head) || dims.containsKey(head))) {
            return image(head);
        }
        String[] s = p.split("/");
        List<String> dates = rows("page", x -> x.s("type").equalsIgnoreCase(s[0])).stream().map(x -> x.s("date"))
                .distinct().sorted().collect(Collectors.toList());
        if (s.length == 2 && !dates.isEmpty()) {
            int i = dates.indexOf(s[1].replaceFirst("(?i)\\.txt$", ""));
            if (s[1].equalsIgnoreCase("UPDATE.TXT")) {
                return text(dates.get(dates.size() - 1));
            } else if (i >= 0 && s[1].toLowerCase().endsWith(".txt")) {
                return text((i > 0 ? dates.get(i - 1) : "none") + "\n" + (i < dates.size() - 1 ? dates.get(i + 1) : "none"));
            }
        }
        if (s.length < 3 || !dates.contains(s[1])) {
            return fail(404);
        }
        Predicate<Rec> day = x -> x.s("type").equalsIgnoreCase(s[0]) && x.s("date").equals(s[1]);
        List<Rec> pages = rows("page", day), arts = rows("article", day);
        String f = s[2].toLowerCase();
        StringBuilder b = new StringBuilder();
        if (s.length == 4 && f.equals("html")) {
            for (Rec a : arts) {
                if (s[3].equalsIgnoreCase(a.s("ArticleID") + ".html")) {
                    return new Resp(200, "text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>"
                            + esc(a.s("Title")) + "</title></head><body>" + a.s("body") + "</body></html>").getBytes(UTF_8));
                }
            }
        } else if (s.length > 3) {
            return fail(404);
        } else if (f.equals("pagelist_onlypages.xml")) {
            for (Rec pg : pages) {
                b.append("<Page>");
                fields(b, pg, "ID", "CPageName", "EPageName");
                el(b, "Date", s[1].replaceFirst("(\\d{4})(\\d\\d)(\\d\\d)", "$1-$2-$3"));
                el(b, "PageHtml", s[0] + "/" + s[1] + "/" + pg.s("ID") + ".html");
                b.append("</Page>");
            }
            return xml("PageList", b);
        } else if (f.equals("pagelist_recommended.xml")) {
            return articles(rows("article", day.and(a -> a.s("rec").equals("1"))), null);
        } else if (f.equals("comment_number_list.xml")) {
            for (Rec a : arts) {
                b.append("<CommentNumber>");
                el(b, "ArticleID", a.s("ArticleID"));
                el(b, "Number", count(a));
                el(b, "CommArticleID", a.s("ArticleID"));
                b.append("</CommentNumber>");
            }
            return xml("CommentNumberList", b);
        }
        for (Rec pg : pages) {
            String id = pg.s("ID");
            List<Rec> on = rows("article", day.and(a -> a.s("page").equals(id)));
            if (f.equals(id.toLowerCase() + "_ipad.xml")) {
                return articles(on, null);
            } else if (f.equals(id.toLowerCase() + ".html")) {
                // Image map as the page screen reads it: hrefs are article ids, coords integers.
                b.append("<html><head><meta name=\"viewport\" content=\"width=640\"></head><body>")
                        .append("<img src=\"").append(pagePicture(s[0], s[1], id))
                        .append("\" usemap=\"#page\" width=\"640\" height=\"878\">")
                        .append("<input type=\"hidden\" id=\"imgHeight\" value=\"878\"><map name=\"page\">");
                int h = 838 / Math.max(on.size(), 1);
                for (int i = 0; i < on.size(); i++) {
                    b.append("<Area shape=\"rect\" coords=\"20,").append(20 + i * h).append(",620,")
                            .append(10 + (i + 1) * h).append("\" href=\"").append(on.get(i).s("ArticleID")).append("\">");
                }
                return new Resp(200, "text/html; charset=utf-8", b.append("</map></body></html>").toString().getBytes(UTF_8));
            }
        }
        return fail(404);
    }

    Resp image(String p) throws IOException {
        byte[] b = pics.get(p);
        if (b == null) {
            int[] d = dims.get(p);
            BufferedImage im = new BufferedImage(d[0], d[1], BufferedImage.TYPE_INT_RGB);
            int[] px = new int[d[0] * d[1]];
            Arrays.fill(px, java.awt.Color.HSBtoRGB((p.hashCode() & 255) / 255f, 0.4f, 0.8f));
            im.setRGB(0, 0, d[0], d[1], px, 0, d[0]);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(im, p.endsWith(".png") ? "png" : "jpg", out);
            pics.put(p, b = out.toByteArray());
        }
        return new Resp(200, b[0] == (byte) 0x89 ? "image/png" : "image/jpeg", b);
    }

    // ---- writers in the shapes the app's SAX handlers read (no whitespace inside leaves)

    Resp messages(List<Rec> l) {
        StringBuilder b = new StringBuilder();
        l.forEach(m -> message(b, m, null));
        return xml("messageList", b);
    }

    void message(StringBuilder b, Rec m, Rec extra) {
        Rec u = user(m.s("userID"));
        String id = m.s("messageID"), body = m.s("body"), ps = m.s("pictures");
        b.append("<message>");
        fields(b, m, "messageID", "userID");
        el(b, "userKind", u.n("userKind"));
        el(b, "position", m.n("messageID") % 2 == 1 ? "left" : "right");
        el(b, "userName", u.s("userName"));
        el(b, "userIcon", u.s("userIcon"));
        el(b, "body", body);
        el(b, "abstract", body.length() > 60 ? body.substring(0, 60) : body);
        el(b, "time", m.s("time"));
        if (!ps.isEmpty()) {
            String icon = ps.split("%%")[0];
            int[] d = dims.getOrDefault(icon, new int[2]);
            el(b, "icon", icon);
            el(b, "iconSize", d[0] + "," + d[1]);
        }
        el(b, "likeCount", rows("like", x -> x.s("messageID").equals(id)).size());
        el(b, "replyCount", rows("reply", x -> x.s("messageID").equals(id)).size());
        el(b, "location", m.s("location"));
        el(b, "smallPictures", ps);
        el(b, "largePictures", ps);
        if (!m.s("lat").isEmpty()) {
            fields(b, m, "lat", "lon");
        }
        if (extra != null) {
            fields(b, extra, extra.keySet().toArray(new String[0]));
        }
        b.append("</message>");
    }

    Resp replies(List<Rec> l) {
        StringBuilder b = new StringBuilder();
        l.forEach(x -> reply(b, x, null));
        return xml("replyList", b);
    }

    void reply(StringBuilder b, Rec r, String notice) {
        Rec u = user(r.s("userID"));
        b.append("<message>");
        fields(b, r, "messageID", "userID");
        el(b, "userName", u.s("userName"));
        el(b, "userIcon", u.s("userIcon"));
        fields(b, r, "body", "replyID", "replyToID", "time");
        el(b, "noticeID", notice);
        b.append("</message>");
    }

    Resp comments(List<Rec> l) {
        StringBuilder b = new StringBuilder();
        for (Rec c : l) {
            b.append("<CommentNode>");
            fields(b, c, "CommentID", "NickName", "Time", "Body", "Hits");
            article(b, first("article", "ArticleID", c.s("ArticleID")));
            b.append("</CommentNode>");
        }
        return xml("CommentList", b);
    }

    Resp articles(List<Rec> l, List<Rec> favs) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < l.size(); i++) {
            b.append("<Article>");
            article(b, l.get(i));
            if (favs != null) {
                el(b, "FavoritesID", favs.get(i).s("FavoritesID"));
            }
            b.append("</Article>");
        }
        return xml("ArticleList", b);
    }

    void article(StringBuilder b, Rec a) {
        fields(b, a, "ArticleID", "HeadNote", "Title", "SubTitle", "Author", "Source");
        if (a.n("pics") > 0) {
            List<String> small = new ArrayList<>(), large = new ArrayList<>();
            for (int i = 1; i <= a.n("pics"); i++) {
                small.add(picture(a, i + "s"));
                large.add(picture(a, String.valueOf(i)));
            }
            el(b, "IconPicture", picture(a, "icon"));
            el(b, "SmallPictures", String.join("%%", small));
            el(b, "LargePictures", String.join("%%", large));
        }
        el(b, "DetailHtml", a.s("type") + "/" + a.s("date") + "/html/" + a.s("ArticleID") + ".html");
        el(b, "Abstract", a.s("Abstract"));
        el(b, "CommentNumber", count(a));
    }

    /** An article's picture type/date/img/<id>_<name>.jpg: name icon, <i>s (small) or <i> (large). */
    static String picture(Rec a, String name) {
        return a.s("type") + "/" + a.s("date") + "/img/" + a.s("ArticleID") + "_" + name + ".jpg";
    }

    /** A page's picture, the one its image map is drawn over. */
    static String pagePicture(String type, String date, String id) {
        return type + "/" + date + "/" + id + ".jpg";
    }

    /** Comment count of an article, or -1 when its comments are closed. */
    String count(Rec a) {
        if (a == null) {
            return "0";
        }
        return a.s("closed").equals("1") ? "-1"
                : String.valueOf(rows("comment", c -> c.s("ArticleID").equals(a.s("ArticleID"))).size());
    }

    static void fields(StringBuilder b, Rec r, String... names) {
        for (String k : names) {
            el(b, k, r.s(k));
        }
    }

    static void el(StringBuilder b, String tag, Object v) {
        if (v != null) {
            b.append('<').append(tag).append('>').append(esc(String.valueOf(v))).append("</").append(tag).append('>');
        }
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static Resp xml(String root, CharSequence inner) {
        return new Resp(200, "text/xml; charset=utf-8", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<" + root + ">"
                + inner + "</" + root + ">").getBytes(UTF_8));
    }

    static Resp text(String s) {
        return new Resp(200, "text/plain; charset=utf-8", s.getBytes(UTF_8));
    }

    static Resp result(String code, String userID) {
        StringBuilder b = new StringBuilder();
        el(b, "errorCode", code);
        el(b, "userID", userID);
        return xml("result", b);
    }

    static Resp ok() {
        return result("0", null);
    }

    /** A refusal; its empty body also makes an XML reader fail, as the app expects of a missing file. */
    static Resp fail(int status) {
        return new Resp(status, "text/plain", new byte[0]);
    }

    // ---- state

    List<Rec> rows(String table) {
        return t.computeIfAbsent(table, k -> new ArrayList<>());
    }

    List<Rec> rows(String table, Predicate<Rec> f) {
        return rows(table).stream().filter(f).collect(Collectors.toList());
    }

    Rec find(String table, Predicate<Rec> f) {
        return rows(table).stream().filter(f).findFirst().orElse(null);
    }

    Rec first(String table, String field, String v) {
        return find(table, x -> x.s(field).equals(v));
    }

    Rec user(String id) {
        Rec u = first("user", "userID", id);
        return u == null ? new Rec() : u;
    }

    Rec add(String table, Rec r) {
        rows(table).add(r);
        return r;
    }

    String id(String table, String field) {
        long v = seq.computeIfAbsent(table, k -> rows(k).stream().mapToLong(x -> x.n(field)).max().orElse(0)) + 1;
        seq.put(table, v);
        return String.valueOf(v);
    }

    /** Newest first, below the lessThan cursor (0 or empty: from the top), at most n. */
    List<Rec> pick(String table, String idField, Predicate<Rec> f, String lessThan, int n) {
        return pick(rows(table, f), idField, lessThan, n);
    }

    static List<Rec> pick(List<Rec> l, String idField, String lessThan, int n) {
        long lt = lng(lessThan);
        return l.stream().filter(x -> lt <= 0 || x.n(idField) < lt).sorted(desc(idField)).limit(n)
                .collect(Collectors.toList());
    }

    static Comparator<Rec> desc(String idField) {
        return Comparator.comparingLong((Rec x) -> x.n(idField)).reversed();
    }

    boolean taken(String name, Rec self) {
        return find("user", x -> x != self && x.s("userName").equals(name)) != null;
    }

    /** Binds the caller's device to the user (comment nicknames) and answers the login. */
    Resp bind(Req r, Rec u) {
        rows("device").removeIf(x -> x.s("device").equals(r.dev));
        add("device", new Rec().with("device", r.dev, "userID", u.s("userID")));
        return result("0", u.s("userID"));
    }

    List<Rec> notices(String uid, String kind, boolean read) {
        List<Rec> l = rows("notice", x -> x.s("userID").equals(uid) && x.s("kind").equals(kind)
                && x.s("read").equals(read ? "1" : "0"));
        l.sort(desc("noticeID"));
        return l;
    }

    void notice(String owner, String kind, String ref, String actor, Rec src) {
        if (!owner.isEmpty() && !owner.equals(actor)) {
            add("notice", new Rec().with("noticeID", id("notice", "noticeID"), "userID", owner, "kind", kind,
                    "ref", ref, "read", src.s("read").equals("1") ? "1" : "0"));
        }
    }

    void like(Rec l) {
        add("like", l);
        notice(first("msg", "messageID", l.s("messageID")).s("userID"), "like", l.s("likeID"), l.s("userID"), l);
    }

    void unlike(Rec l) {
        rows("like").remove(l);
        rows("notice").removeIf(x -> x.s("kind").equals("like") && x.s("ref").equals(l.s("likeID")));
    }

    /** A reply notifies the post's author, and the author of the reply it answers. */
    void reply(Rec r) {
        add("reply", r);
        String owner = first("msg", "messageID", r.s("messageID")).s("userID");
        notice(owner, "reply", r.s("replyID"), r.s("userID"), r);
        Rec to = first("reply", "replyID", r.s("replyToID"));
        if (to != null && !to.s("userID").equals(owner)) {
            notice(to.s("userID"), "rreply", r.s("replyID"), r.s("userID"), r);
        }
    }

    void unreply(Rec r) {
        rows("reply").remove(r);
        rows("notice").removeIf(x -> !x.s("kind").equals("like") && x.s("ref").equals(r.s("replyID")));
    }

    void load() {
        t.clear();
        seq.clear();
        pics.clear();
        dims.clear();
        codes.clear();
        try (BufferedReader in = new BufferedReader(
                new InputStreamReader(CacheServer.class.getResourceAsStream("seed.txt"), UTF_8))) {
            for (String line; (line = in.readLine()) != null;) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                int sp = line.indexOf(' ');
                String kind = line.substring(0, sp);
                Rec r = new Rec();
                for (String kv : line.substring(sp + 1).split("\\|")) {
                    r.put(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
                }
                if (kind.equals("version")) {
                    version = r.s("json");
                } else if (kind.equals("like")) {
                    like(r);
                } else if (kind.equals("reply")) {
                    reply(r);
                } else {
                    add(kind, r);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Sizes of the seed's pictures; their bytes are drawn when first asked for.
        rows("user", u -> u.s("userIcon").startsWith("upload/")).forEach(u -> dims.put(u.s("userIcon"), new int[] {100, 100}));
        rows("app").forEach(a -> dims.put(a.s("AppIcon"), new int[] {96, 96}));
        rows("page").forEach(p -> dims.put(pagePicture(p.s("type"), p.s("date"), p.s("ID")), new int[] {640, 878}));
        for (Rec m : rows("msg", m -> !m.s("pictures").isEmpty())) {
            for (String p : m.s("pictures").split("%%")) {
                dims.put(p, new int[] {480, 320 + (p.hashCode() & 3) * 80});
            }
        }
        // Every article's icon is drawn, even one with no pictures (pics=0) that article() doesn't name.
        for (Rec a : rows("article")) {
            dims.put(picture(a, "icon"), new int[] {200, 150});
            for (int i = 1; i <= a.n("pics"); i++) {
                dims.put(picture(a, i + "s"), new int[] {240, 180});
                dims.put(picture(a, String.valueOf(i)), new int[] {800, 600});
            }
        }
    }

    // ---- helpers

    static long lng(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String b64(String s) {
        return new String(Base64.getUrlDecoder().decode(s), UTF_8);
    }

    /** Standard Base64 as the app's X-FB-Description headers carry it. */
    static String std(String s) {
        return new String(Base64.getDecoder().decode(s), UTF_8);
    }

    static String base(String f) {
        return f.substring(f.lastIndexOf('/') + 1);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static int[] size(byte[] b) {
        try {
            BufferedImage im = ImageIO.read(new ByteArrayInputStream(b));
            return im == null ? new int[2] : new int[] {im.getWidth(), im.getHeight()};
        } catch (IOException e) {
            return new int[2];
        }
    }

    static double dist(Rec p, long la, long lo) {
        double dy = (p.n("Latitude") - la) / 1e6, dx = (p.n("Longitude") - lo) / 1e6 * Math.cos(Math.toRadians(la / 1e6));
        return Math.sqrt(dx * dx + dy * dy) * 111195;
    }
}
