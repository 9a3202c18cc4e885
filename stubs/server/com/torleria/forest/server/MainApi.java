// Stand-in for the app's backend server (the hosts in net/UrlHelper, which cannot be reached); see ForestServer.
package com.torleria.forest.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import static com.torleria.forest.server.Db.err;
import static com.torleria.forest.server.Db.ok;
import static com.torleria.forest.server.Db.s;

/**
 * Part of the stand-in backend: home page, app version, seed lists (hot words, reasons, music),
 * messages, uploads, reports and feedback.
 */
final class MainApi {
    private MainApi() {
    }

    static void routes(ForestServer srv) {
        Db d = srv.db;
        srv.route("/api/index", r -> {
            JsonObject o = ok("");
            o.add("adList", absolute(d, d.seed.getAsJsonArray("adList"), "image"));
            o.add("bannerList", absolute(d, absolute(d, absolute(d, d.seed.getAsJsonArray("bannerList"), "image"), "url"), "zbUrl"));
            JsonArray buying = new JsonArray();
            d.buyings.where(b -> "0".equals(ShopApi.expired(b))).stream().limit(3)
                    .forEach(b -> buying.add(Db.pick(b, "id title")));
            o.add("buyingList", buying);
            return o;
        });
        srv.route("/api/updateVersion", r -> {
            JsonObject v = d.seed.getAsJsonObject("version").deepCopy();
            v.addProperty("downloadUrl", d.url(s(v, "downloadUrl")));
            boolean newer = compare(s(v, "newVersion"), r.s("oldVersion")) > 0;
            JsonObject o = newer ? ok("发现新版本") : Db.fail("1", "已经是最新版本了");
            o.add("data", v);
            return o;
        });
        srv.route("/api/getHotwordList", r -> withList(d.seed.getAsJsonArray("hotWords").deepCopy()));
        srv.route("/api/getMusicList", r -> withList(absolute(d, d.seed.getAsJsonArray("music"), "url")));
        srv.route("/api/getJubaoReasonList", r -> withList(reasons(d, "reportReasons", "title")));
        srv.route("/api/getRefundList", r -> withList(reasons(d, "refundReasons", "name")));
        srv.route("/api/getOssParams", r -> ok(""));

        srv.route("/api/getMsgList", r -> {
            List<JsonObject> rows = d.msgs.where(m -> s(m, "uid").equals(r.uid()) && (!r.has("type") || r.s("type").equals(s(m, "type"))))
                    .stream().map(m -> Db.pick(m, "id title content time state type phone images buyingid")).collect(Collectors.toList());
            return Db.page(r, rows, "dataList");
        });
        srv.route("/api/getMsgCount", r -> {
            JsonObject o = ok("");
            o.addProperty("count", d.msgs.where(m -> s(m, "uid").equals(r.uid()) && "0".equals(s(m, "state"))).size());
            return o;
        });
        srv.route("/api/readMsg", r -> {
            JsonObject u = d.need(r);
            JsonObject m = Db.mine(d.msgs, r.s("id"), "uid", u);
            m.addProperty("state", "1");
            return ok("");
        });

        srv.route("/api/addimg", r -> {
            if (r.files.isEmpty()) throw err("请选择要上传的文件");
            JsonObject o = ok("上传成功");
            o.addProperty("object", store(d, r.files.get(0)));
            o.add("objects", new JsonArray());
            return o;
        });
        srv.route("/api/addimgs", r -> {
            if (r.files.isEmpty()) throw err("请选择要上传的文件");
            JsonArray urls = new JsonArray();
            r.files.forEach(f -> urls.add(store(d, f)));
            JsonObject o = ok("上传成功");
            o.add("objects", urls);
            o.addProperty("object", urls.get(0).getAsString());
            return o;
        });

        srv.route("/api/jubao", r -> {
            JsonObject u = d.need(r);
            if (!r.has("buyingReason") && !r.has("remarks")) throw err("请选择举报原因");
            JsonObject row = new JsonObject();
            Db.copy(row, r, "type remarks buyingReason");
            row.addProperty("target", r.s("id"));
            row.add("images", Db.split(r.s("images")));
            row.addProperty("uid", s(u, "id"));
            row.addProperty("createDate", Db.now());
            d.reports.add(row);
            return ok("举报成功，我们会尽快处理");
        });
        srv.route("/api/saveAdvise", r -> {
            JsonObject u = d.need(r);
            if (r.s("content").isBlank()) throw err("反馈内容不能为空");
            JsonObject row = new JsonObject();
            row.addProperty("uid", s(u, "id"));
            row.addProperty("content", r.s("content"));
            row.add("images", Db.split(r.s("images")));
            row.addProperty("createDate", Db.now());
            d.advises.add(row);
            return ok("提交成功，感谢您的反馈");
        });
    }

    /** Stores an upload under a fresh name (lower-case extension kept) and gives its URL. */
    private static String store(Db d, Req.Part f) {
        String name = f.filename().replaceAll("[^A-Za-z0-9._-]", "");
        int dot = name.lastIndexOf('.');
        String ext = dot < 0 ? "" : name.substring(dot).toLowerCase(Locale.ROOT);
        String stored = d.hex(8) + ext;
        d.files.put(stored, f.bytes());
        return d.url("/files/" + stored);
    }

    private static JsonObject withList(JsonArray list) {
        JsonObject o = ok("");
        o.add("dataList", list);
        return o;
    }

    private static JsonArray reasons(Db d, String key, String field) {
        JsonArray a = new JsonArray();
        int id = 1;
        for (JsonElement e : d.seed.getAsJsonArray(key)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(id++));
            o.addProperty(field, e.getAsString());
            o.addProperty("status", "0");
            a.add(o);
        }
        return a;
    }

    /** Copies of the seed rows with the path in key made a full URL of this server. */
    static JsonArray absolute(Db d, JsonArray rows, String key) {
        JsonArray a = new JsonArray();
        for (JsonElement e : rows) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty(key, d.url(s(o, key)));
            a.add(o);
        }
        return a;
    }

    /** Dotted versions compared part by part as numbers. */
    static int compare(String a, String b) {
        String[] x = a.replaceAll("[^0-9.].*", "").split("\\."), y = b.replaceAll("[^0-9.].*", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? (int) Db.num(x[i]) : 0, i < y.length ? (int) Db.num(y[i]) : 0);
            if (c != 0) return c;
        }
        return 0;
    }
}
