// Stand-in for the app's backend server (the hosts in net/UrlHelper, which cannot be reached); see ForestServer.
package com.torleria.forest.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.stream.Collectors;

import static com.torleria.forest.server.Db.err;
import static com.torleria.forest.server.Db.ok;
import static com.torleria.forest.server.Db.s;

/**
 * Part of the stand-in backend: live rooms (open, list, enter, kick out, close), the host's
 * shopping bag, and flower gifts paid from the viewer's flower balance.
 */
final class LiveApi {
    private LiveApi() {
    }

    static void routes(ForestServer srv) {
        Db d = srv.db;
        srv.route("/api/addRoom", r -> {
            JsonObject u = d.need(r);
            if (!"1".equals(s(u, "certification"))) throw err("请先实名认证后再开启直播");
            d.rooms.where(x -> s(x, "member_id").equals(s(u, "id"))).forEach(x -> x.addProperty("status", "0"));
            JsonObject room = new JsonObject();
            room.addProperty("member_id", s(u, "id"));
            room.addProperty("image", r.s("image"));
            room.addProperty("status", "1");
            room.addProperty("gifts", 0);
            room.addProperty("start", System.currentTimeMillis());
            room.add("viewers", new JsonArray());
            room.add("kicked", new JsonArray());
            d.rooms.add(room);
            JsonObject o = ok("开播成功");
            o.addProperty("roomId", s(room, "id"));
            return o;
        });
        srv.route("/api/roomList", r -> Db.page(r, d.rooms.all().stream().sorted((a, b) -> s(b, "status").compareTo(s(a, "status"))).map(x -> {
            JsonObject host = d.user(s(x, "member_id"));
            JsonObject o = Db.pick(x, "member_id image status");
            o.addProperty("roomId", s(x, "id"));
            o.addProperty("nickname", s(host, "nickname"));
            o.addProperty("icon", s(host, "icon"));
            o.addProperty("looks", String.valueOf(x.getAsJsonArray("viewers").size()));
            o.addProperty("attentionNumber", String.valueOf(d.follows.count(s(x, "member_id"))));
            return o;
        }).collect(Collectors.toList()), "dataList"));
        srv.route("/api/roomInfo", r -> {
            JsonObject x = room(d, r), host = d.user(s(x, "member_id"));
            JsonArray viewers = x.getAsJsonArray("viewers");
            if (r.has("uid") && !r.uid().equals(s(x, "member_id")) && !has(viewers, r.uid())) viewers.add(r.uid());
            JsonObject o = ok("");
            o.addProperty("looks", String.valueOf(viewers.size()));
            o.addProperty("gifts", Db.n(x, "gifts"));
            o.addProperty("times", (System.currentTimeMillis() - x.get("start").getAsLong()) / 1000);
            o.addProperty("playtime", x.get("start").getAsLong());
            o.addProperty("banned", has(x.getAsJsonArray("kicked"), r.uid()) ? "1" : "0");
            o.addProperty("nickname", s(host, "nickname"));
            o.addProperty("icon", s(host, "icon"));
            o.addProperty("attention", d.follows.has(r.uid(), s(x, "member_id")) ? "1" : "0");
            o.addProperty("merchant_id", s(x, "member_id"));
            return o;
        });
        srv.route("/api/closeRoom", r -> {
            JsonObject x = room(d, r);
            x.addProperty("status", "0");
            JsonObject o = ok("直播已结束");
            o.addProperty("gift", Db.n(x, "gifts"));
            o.addProperty("times", (System.currentTimeMillis() - x.get("start").getAsLong()) / 1000);
            o.addProperty("looks", String.valueOf(x.getAsJsonArray("viewers").size()));
            return o;
        });
        srv.route("/api/kickout", r -> {
            JsonObject x = room(d, r);
            if (!has(x.getAsJsonArray("kicked"), r.uid())) x.getAsJsonArray("kicked").add(r.uid());
            x.getAsJsonArray("viewers").remove(new JsonPrimitive(r.uid()));
            return ok("已将该用户踢出直播间");
        });
        srv.route("/api/getAccessToken", r -> {
            d.need(r);
            JsonObject o = ok("");
            o.addProperty("accessToken", d.hex(16));
            return o;
        });
        srv.route("/api/getShoppingBagList", r -> Db.page(r, d.products.by("member_id", r.s("merchantId")).stream()
                .map(p -> ShopApi.card(d, p, r)).collect(Collectors.toList()), "dataList"));
        srv.route("/api/getGiftList", r -> {
            JsonObject u = d.user(r.uid());
            JsonObject o = ok("");
            o.addProperty("number", String.valueOf(u == null ? 0 : u.get("flowers").getAsInt()));
            JsonArray list = new JsonArray();
            for (JsonElement e : d.seed.getAsJsonArray("gifts")) {
                JsonObject g = new JsonObject();
                g.addProperty("number", e.getAsString());
                g.addProperty("status", "0");
                list.add(g);
            }
            o.add("dataList", list);
            return o;
        });
        srv.route("/api/gift", r -> {
            JsonObject u = d.need(r), host = d.user(r.s("member_id"));
            if (host == null) throw err("主播不存在");
            String digits = r.s("number").replaceAll("\\D.*", "");
            int n = digits.isEmpty() ? 0 : digits.length() > 9 ? Integer.MAX_VALUE : Integer.parseInt(digits);
            if (n <= 0) throw err("请输入鲜花数量");
            if (n > u.get("flowers").getAsInt()) throw err("鲜花余额不足");
            u.addProperty("flowers", u.get("flowers").getAsInt() - n);
            host.addProperty("flowersReceived", Db.n(host, "flowersReceived") + n);
            d.rooms.where(x -> s(x, "member_id").equals(s(host, "id")) && "1".equals(s(x, "status")))
                    .forEach(x -> x.addProperty("gifts", Db.n(x, "gifts") + n));
            return ok("打赏成功");
        });
    }

    private static JsonObject room(Db d, Req r) {
        JsonObject x = d.rooms.get(r.s("roomId"));
        if (x == null) throw err("直播间不存在");
        return x;
    }

    private static boolean has(JsonArray a, String v) {
        for (JsonElement e : a) if (e.getAsString().equals(v)) return true;
        return false;
    }
}
