// Stand-in for the app's backend server (the hosts in net/UrlHelper, which cannot be reached); see ForestServer.
package com.torleria.forest.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Part of the stand-in backend: the in-memory state (tables of JSON rows, relations) and the small
 * helpers every area uses to build replies.
 */
final class Db {
    /** A reply with this result and note; thrown by handlers, answered by the dispatcher. */
    static final class Fail extends RuntimeException {
        final String code;

        Fail(String code, String note) {
            super(note);
            this.code = code;
        }
    }

    /** Rows by id, ids counted from a first value; listed newest first. */
    static final class Table {
        private final Map<String, JsonObject> rows = new LinkedHashMap<>();
        private int next;

        Table(int first) {
            next = first;
        }

        JsonObject add(JsonObject row) {
            String id = String.valueOf(next++);
            row.addProperty("id", id);
            rows.put(id, row);
            return row;
        }

        JsonObject get(String id) {
            return rows.get(id);
        }

        void remove(String id) {
            rows.remove(id);
        }

        void removeIf(Predicate<JsonObject> p) {
            rows.values().removeIf(p);
        }

        List<JsonObject> all() {
            List<JsonObject> l = new ArrayList<>(rows.values());
            Collections.reverse(l);
            return l;
        }

        List<JsonObject> where(Predicate<JsonObject> p) {
            return all().stream().filter(p).collect(Collectors.toList());
        }

        List<JsonObject> by(String key, String value) {
            return where(o -> value.equals(s(o, key)));
        }
    }

    /** Pairs (a, b), e.g. user a follows user b; listed newest first. */
    static final class Rel {
        private final LinkedHashSet<String> pairs = new LinkedHashSet<>();

        boolean toggle(String a, String b) {
            if (pairs.remove(a + "|" + b)) return false;
            pairs.add(a + "|" + b);
            return true;
        }

        void add(String a, String b) {
            pairs.add(a + "|" + b);
        }

        boolean has(String a, String b) {
            return pairs.contains(a + "|" + b);
        }

        int count(String b) {
            return to(b).size();
        }

        List<String> of(String a) {
            return side(a, 0);
        }

        List<String> to(String b) {
            return side(b, 1);
        }

        /** Removes the pairs of a. */
        void drop(String a) {
            pairs.removeIf(k -> k.startsWith(a + "|"));
        }

        /** Removes the pairs to b. */
        void dropTo(String b) {
            pairs.removeIf(k -> k.endsWith("|" + b));
        }

        private List<String> side(String x, int at) {
            List<String> l = new ArrayList<>();
            for (String k : pairs) {
                String[] ab = k.split("\\|");
                if (ab[at].equals(x)) l.add(ab[1 - at]);
            }
            Collections.reverse(l);
            return l;
        }
    }

    final String base;
    final JsonObject seed = JsonParser.parseString(Seed.JSON).getAsJsonObject();
    final byte[] placeholder = Base64.getDecoder().decode(seed.get("placeholderPng").getAsString());
    final SecureRandom random = new SecureRandom();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> certPays = new HashMap<>();
    final Table users = new Table(10001), addresses = new Table(1), msgs = new Table(1), bills = new Table(1),
            videos = new Table(1), videoComments = new Table(1), products = new Table(1), skus = new Table(1),
            cart = new Table(1), orders = new Table(20210001), comments = new Table(1), buyings = new Table(1),
            offers = new Table(1), rooms = new Table(801), sjzh = new Table(1), hzzc = new Table(1),
            gcjx = new Table(1), labour = new Table(1), artisan = new Table(1), reports = new Table(1),
            advises = new Table(1);
    final Rel follows = new Rel(), likes = new Rel(), commentLikes = new Rel(), collectVideos = new Rel(),
            collectProducts = new Rel(), shares = new Rel(), shareProducts = new Rel(), shareBuyings = new Rel();

    Db(String base) {
        this.base = base;
    }

    // ---- replies ----

    static JsonObject ok(String note) {
        JsonObject o = new JsonObject();
        o.addProperty("result", "0");
        o.addProperty("resultNote", note);
        return o;
    }

    static JsonObject fail(String code, String note) {
        JsonObject o = ok(note);
        o.addProperty("result", code);
        return o;
    }

    static Fail err(String note) {
        return new Fail("1", note);
    }

    static JsonObject page(Req r, List<JsonObject> rows, String key) {
        int size = Math.max(1, r.i("pageCount", 10)), p = Math.max(1, r.i("nowPage", 1));
        JsonArray a = new JsonArray();
        rows.stream().skip((long) (p - 1) * size).limit(size).forEach(o -> a.add(plain(o)));
        JsonObject o = ok("");
        o.addProperty("totalPage", (rows.size() + size - 1) / size);
        o.addProperty("totalCount", rows.size());
        o.add(key, a);
        return o;
    }

    /** All rows as one page. */
    static JsonObject list(List<JsonObject> rows, String key) {
        JsonArray a = new JsonArray();
        rows.forEach(o -> a.add(plain(o)));
        JsonObject o = ok("");
        o.addProperty("totalPage", rows.isEmpty() ? 0 : 1);
        o.addProperty("totalCount", rows.size());
        o.add(key, a);
        return o;
    }

    /** The row without its sort-only "km" key. */
    static JsonObject plain(JsonObject row) {
        row.remove("km");
        return row;
    }

    // ---- values ----

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int n(JsonObject o, String k) {
        return (int) num(s(o, k));
    }

    static double num(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    /** The row's keys (missing ones as ""), copied. */
    static JsonObject pick(JsonObject row, String keys) {
        JsonObject o = new JsonObject();
        for (String k : keys.split(" ")) {
            JsonElement e = row == null ? null : row.get(k);
            o.add(k, e == null || e.isJsonNull() ? new JsonPrimitive("") : e.deepCopy());
        }
        return o;
    }

    static void copy(JsonObject row, Req r, String keys) {
        for (String k : keys.split(" ")) row.addProperty(k, r.s(k));
    }

    /** "a|b|c" as a list, blanks dropped. */
    static JsonArray split(String joined) {
        JsonArray a = new JsonArray();
        for (String x : joined.split("\\|")) if (!x.isBlank()) a.add(x.trim());
        return a;
    }

    static boolean contains(String text, String word) {
        return word.isEmpty() || text.contains(word);
    }

    /**
     * Same province and city, comparing the first two "_" parts of the region strings; a wanted
     * city without "_" (e.g. "宿迁市") matches the city part of the region.
     */
    static boolean sameCity(String region, String wanted) {
        if (wanted.isEmpty()) return true;
        String[] a = region.split("_"), b = wanted.split("_");
        if (b.length == 1) return a.length > 1 && a[1].equals(wanted);
        for (int i = 0; i < Math.min(2, b.length); i++) if (a.length <= i || !a[i].equals(b[i])) return false;
        return true;
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** Great-circle distance in km, or -1 when a coordinate is missing. */
    static double km(String lat1, String lon1, String lat2, String lon2) {
        try {
            double a1 = Math.toRadians(Double.parseDouble(lat1)), a2 = Math.toRadians(Double.parseDouble(lat2));
            double dl = Math.toRadians(Double.parseDouble(lon2) - Double.parseDouble(lon1));
            double h = Math.pow(Math.sin((a2 - a1) / 2), 2) + Math.cos(a1) * Math.cos(a2) * Math.pow(Math.sin(dl / 2), 2);
            return 2 * 6371 * Math.asin(Math.min(1, Math.sqrt(h)));
        } catch (RuntimeException e) {
            return -1;
        }
    }

    static double km(Req r, JsonObject row, String latKey, String lonKey) {
        return km(r.s("lat"), r.s("lon"), s(row, latKey), s(row, lonKey));
    }

    static String distance(double km) {
        if (km < 0) return "";
        return km < 1 ? Math.round(km * 1000) + "m" : String.format(Locale.ROOT, "%.1fkm", km);
    }

    /** Nearest first (rows carry a "km" number), unknown distances last; descending when far. */
    static Comparator<JsonObject> byDistance(boolean far) {
        Comparator<JsonObject> c = Comparator.comparingDouble(o -> o.get("km").getAsDouble() < 0 ? Double.MAX_VALUE : o.get("km").getAsDouble());
        return far ? c.reversed() : c;
    }

    String url(String path) {
        return path.startsWith("/") ? base + path : path;
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    static String sha(String text) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app's AESUtils scheme: AES/ECB/PKCS5Padding, UTF-8 key zero-padded to 16/24/32 bytes, Base64. */
    static String aes(String plain, String key) {
        try {
            byte[] k = key.getBytes(StandardCharsets.UTF_8);
            k = Arrays.copyOf(k, k.length <= 16 ? 16 : k.length <= 24 ? 24 : 32);
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "AES"));
            return Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- users ----

    static final String USER_KEYS = "nickname icon type usersig apptoken phone sex content lat lon address "
            + "province_city_town back_image qiye_status geren_status certification card_zheng card_fan "
            + "personal_card_zheng personal_card_fan card_zheng_lisence card_fan_lisence license gr_phone "
            + "certification_time companycertificationtime publish state usertype address2";

    JsonObject user(String uid) {
        return uid.isEmpty() ? null : users.get(uid);
    }

    /** The signed-in user of the request, else result "999" (the app then opens its login). */
    JsonObject need(Req r) {
        JsonObject u = user(r.uid());
        if (u == null) throw new Fail("999", "请先登录");
        return u;
    }

    /** The row, which must exist and belong to the request's user under ownerKey. */
    static JsonObject mine(Table t, String id, String ownerKey, JsonObject user) {
        JsonObject row = t.get(id);
        if (row == null) throw err("信息不存在或已删除");
        if (!s(row, ownerKey).equals(s(user, "id"))) throw err("无权操作");
        return row;
    }

    JsonObject byPhone(String phone) {
        return users.all().stream().filter(u -> !phone.isEmpty() && phone.equals(s(u, "phone"))).findFirst().orElse(null);
    }

    JsonObject newUser(String phone, String nickname, String icon, String openId) {
        JsonObject u = new JsonObject();
        for (String k : USER_KEYS.split(" ")) u.addProperty(k, "");
        users.add(u);
        String id = s(u, "id");
        u.addProperty("phone", phone);
        u.addProperty("nickname", nickname.isEmpty() ? "花木用户" + id : nickname);
        u.addProperty("icon", icon);
        u.addProperty("openId", openId);
        u.addProperty("type", "1");
        u.addProperty("usersig", hex(24));
        u.addProperty("certification", "0");
        u.addProperty("password", "");
        u.addProperty("balance", 0.0);
        u.addProperty("flowers", seed.get("newUserFlowers").getAsInt());
        u.addProperty("spreadCode", "SL" + id);
        u.addProperty("spreader", "");
        u.addProperty("createDate", now());
        files.put("qr_SL" + id + ".png", placeholder);
        for (JsonElement e : seed.getAsJsonArray("notices")) {
            JsonObject notice = e.getAsJsonObject();
            msg(id, "1", s(notice, "title"), s(notice, "content"), "", new JsonArray(), "");
        }
        return u;
    }

    /** The user detail the app stores (UserInfo / UserInfoBean / MemberInfo keys). */
    JsonObject detail(JsonObject u) {
        String id = s(u, "id");
        JsonObject o = pick(u, USER_KEYS);
        o.addProperty("result", "0");
        o.addProperty("resultNote", "");
        o.addProperty("uid", id);
        o.addProperty("ID", id);
        o.addProperty("balance", money(u.get("balance").getAsDouble()));
        o.addProperty("attention_number", follows.of(id).size());
        o.addProperty("attention_me_number", follows.count(id));
        o.addProperty("zan_number", videos.by("member_id", id).stream().mapToInt(v -> likes.count(s(v, "id"))).sum());
        o.addProperty("myVoideos_number", videos.by("member_id", id).size());
        o.addProperty("myproduct_number", products.by("member_id", id).size());
        o.addProperty("number", u.get("flowers").getAsInt());
        o.addProperty("companynumber", 0);
        o.addProperty("addressId", addresses.where(a -> id.equals(s(a, "uid")) && "1".equals(s(a, "isdefault")))
                .stream().map(a -> s(a, "id")).findFirst().orElse(""));
        o.add("images", new JsonArray());
        o.addProperty("showMainCreate", 1);
        o.addProperty("showCreateType", 1);
        o.addProperty("showHotVideoCreateType", 1);
        return o;
    }

    void msg(String uid, String type, String title, String content, String phone, JsonArray images, String buyingId) {
        JsonObject m = new JsonObject();
        m.addProperty("uid", uid);
        m.addProperty("type", type);
        m.addProperty("title", title);
        m.addProperty("content", content);
        m.addProperty("time", now());
        m.addProperty("state", "0");
        m.addProperty("phone", phone);
        m.add("images", images);
        m.addProperty("buyingid", buyingId);
        msgs.add(m);
    }

    /** Removes a deleted account and what it published. */
    void purge(String uid) {
        users.remove(uid);
        for (Table t : List.of(videos, products, buyings, sjzh, hzzc, gcjx, rooms)) t.removeIf(o -> uid.equals(s(o, "member_id")));
        for (Table t : List.of(labour, artisan)) t.removeIf(o -> uid.equals(s(o, "memberid")));
        for (Table t : List.of(addresses, cart, msgs)) t.removeIf(o -> uid.equals(s(o, "uid")));
        for (Rel rel : List.of(follows, likes, commentLikes, collectVideos, collectProducts, shares, shareProducts, shareBuyings)) rel.drop(uid);
        follows.dropTo(uid);
    }
}
