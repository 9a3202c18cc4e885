// Stand-in for the app's backend server (the hosts in net/UrlHelper, which cannot be reached); see ForestServer.
package com.torleria.forest.server;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static com.torleria.forest.server.Db.err;
import static com.torleria.forest.server.Db.ok;
import static com.torleria.forest.server.Db.s;

/**
 * Part of the stand-in backend: logistics boards (vehicles "sjzh", cargo "hzzc", machinery "gcjx"),
 * labour ("laowu") and artisan ("jigong") posts, and the seed top-10.
 */
final class LogisticsApi {
    private static final String SJZH = "carname hccar_length hccar_title name phone start_lat start_lon province_city_town address video";
    private static final String HZZC = "start_province_city_town province_city_town address end_province_city_town start_lat start_lon name phone content video";
    private static final String GCJX = "province_city_town address lat lon type type_name name phone video dun xh";
    private static final String LABOUR = "name phone number content remarks location address status lat lon";
    private static final String ARTISAN = LABOUR + " teamType";

    private LogisticsApi() {
    }

    static void routes(ForestServer srv) {
        Db d = srv.db;
        srv.route("/api/getTop10List", r -> {
            JsonObject o = ok("");
            o.add("dataList", MainApi.absolute(d, d.seed.getAsJsonArray("top10"), "video"));
            return o;
        });

        srv.route("/api/saveSjzh", r -> save(d, d.sjzh, r, "member_id", d.need(r), SJZH, "0"));
        srv.route("/api/editSjzh", r -> edit(d, d.sjzh, r, "member_id", d.need(r), SJZH));
        srv.route("/api/editSjzhStatus", r -> status(d, d.sjzh, r));
        srv.route("/api/getMySjzhList", r -> Db.page(r, d.sjzh.by("member_id", r.uid()), "dataList"));
        srv.route("/api/getSjzhList", r -> Db.page(r, d.sjzh.where(t -> Db.contains(
                s(t, "carname") + s(t, "hccar_title") + s(t, "name") + s(t, "province_city_town") + s(t, "address"), r.s("search"))), "dataList"));

        srv.route("/api/saveHzzc", r -> save(d, d.hzzc, r, "member_id", d.need(r), HZZC, "0"));
        srv.route("/api/editHzzc", r -> edit(d, d.hzzc, r, "member_id", d.need(r), HZZC));
        srv.route("/api/editHzzcStatus", r -> status(d, d.hzzc, r));
        srv.route("/api/getUserHzzcList", r -> Db.page(r, rows(d.hzzc.by("member_id", r.uid())), "dataList"));
        srv.route("/api/getHzzcList", r -> Db.page(r, rows(d.hzzc.all()), "dataList"));

        srv.route("/api/saveGcjx", r -> save(d, d.gcjx, r, "member_id", d.need(r), GCJX, "0"));
        srv.route("/api/editGcjx", r -> edit(d, d.gcjx, r, "member_id", d.need(r), GCJX));
        srv.route("/api/editGcjxStatus", r -> status(d, d.gcjx, r));
        srv.route("/api/delGcjx", r -> {
            Db.mine(d.gcjx, r.s("id"), "member_id", d.need(r));
            d.gcjx.remove(r.s("id"));
            return ok("删除成功");
        });
        srv.route("/api/getUserGcjxList", r -> Db.page(r, d.gcjx.by("member_id", r.uid()), "dataList"));
        srv.route("/api/getGcjxList", r -> {
            String word = r.has("searchContent") ? r.s("searchContent") : r.s("search");
            return Db.page(r, d.gcjx.where(g -> Db.contains(s(g, "type_name") + s(g, "name") + s(g, "xh") + s(g, "province_city_town") + s(g, "address"), word)
                    && (!r.has("type") || r.s("type").equals(s(g, "type")))
                    && Db.contains(s(g, "dun"), r.s("dun")) && Db.contains(s(g, "xh"), r.s("xh"))), "dataList");
        });

        posts(srv, d, d.labour, "/laowu/api/", "addLaowu", "getLaowuById", LABOUR);
        posts(srv, d, d.artisan, "/jigong/api/", "add", "getJigongById", ARTISAN);
    }

    /** Labour and artisan posts: same shape, owner key "memberid", lists under "data". */
    private static void posts(ForestServer srv, Db d, Db.Table t, String prefix, String add, String detail, String keys) {
        srv.route(prefix + add, r -> save(d, t, r, "memberid", member(d, r), keys, r.has("status") ? r.s("status") : "1"));
        srv.route(prefix + "editById", r -> edit(d, t, r, "memberid", member(d, r), keys));
        srv.route(prefix + "delById", r -> {
            Db.mine(t, r.s("id"), "memberid", member(d, r));
            t.remove(r.s("id"));
            return ok("删除成功");
        });
        srv.route(prefix + detail, r -> {
            JsonObject row = t.get(r.s("id"));
            if (row == null) throw err("信息不存在或已删除");
            JsonObject o = ok("");
            o.add("data", Db.plain(post(r, row)));
            return o;
        });
        srv.route(prefix + "list", r -> {
            Predicate<JsonObject> match = p -> Db.contains(s(p, "name") + s(p, "content") + s(p, "location") + s(p, "address"), r.s("keyword"));
            List<JsonObject> rows = t.where(match).stream().map(p -> post(r, p)).collect(Collectors.toList());
            if ("1".equals(r.s("sortType"))) rows.sort(Db.byDistance(false));
            return Db.page(r, rows, "data");
        });
        srv.route(prefix + "mylist", r -> Db.list(t.by("memberid", r.s("memberid")).stream().map(p -> post(r, p)).collect(Collectors.toList()), "data"));
    }

    private static JsonObject post(Req r, JsonObject p) {
        JsonObject o = Db.pick(p, "id memberid " + ARTISAN);
        o.addProperty("remark", s(p, "remarks"));
        double km = Db.km(r, p, "lat", "lon");
        o.addProperty("km", km);
        o.addProperty("distance", Db.distance(km));
        return o;
    }

    private static JsonObject member(Db d, Req r) {
        JsonObject u = d.user(r.s("memberid"));
        if (u == null) throw new Db.Fail("999", "请先登录");
        return u;
    }

    private static JsonObject save(Db d, Db.Table t, Req r, String ownerKey, JsonObject u, String keys, String status) {
        if (!r.has("name") || !r.has("phone")) throw err("请填写联系人和电话");
        JsonObject row = new JsonObject();
        fill(row, r, keys);
        row.addProperty(ownerKey, s(u, "id"));
        row.addProperty("status", status);
        row.addProperty("create_date", Db.now());
        t.add(row);
        return ok("发布成功");
    }

    private static JsonObject edit(Db d, Db.Table t, Req r, String ownerKey, JsonObject u, String keys) {
        if (!r.has("name") || !r.has("phone")) throw err("请填写联系人和电话");
        fill(Db.mine(t, r.s("id"), ownerKey, u), r, keys);
        return ok("修改成功");
    }

    private static void fill(JsonObject row, Req r, String keys) {
        Db.copy(row, r, keys);
        row.add("images", Db.split(r.s("images")));
    }

    private static JsonObject status(Db d, Db.Table t, Req r) {
        Db.mine(t, r.s("id"), "member_id", d.need(r)).addProperty("status", r.s("status"));
        return ok("修改成功");
    }

    /** Cargo rows: the end address is folded into end_province_city_town, end_address stays "". */
    private static List<JsonObject> rows(List<JsonObject> hzzc) {
        return hzzc.stream().map(h -> {
            JsonObject o = h.deepCopy();
            o.addProperty("end_address", "");
            return o;
        }).collect(Collectors.toList());
    }
}
