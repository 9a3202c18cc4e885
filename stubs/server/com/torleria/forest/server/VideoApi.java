// Stand-in for the app's backend server (the hosts in net/UrlHelper, which cannot be reached); see ForestServer.
package com.torleria.forest.server;

import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static com.torleria.forest.server.Db.err;
import static com.torleria.forest.server.Db.ok;
import static com.torleria.forest.server.Db.s;

/**
 * Part of the stand-in backend: short videos, their comments, likes, collections, shares and views.
 */
final class VideoApi {
    private VideoApi() {
    }

    static void routes(ForestServer srv) {
        Db d = srv.db;
        srv.route("/api/saveVideo", r -> {
            JsonObject u = d.need(r);
            if (!r.has("video")) throw err("请先上传视频");
            JsonObject v = new JsonObject();
            Db.copy(v, r, "title content image type video product_id province_city_town address lon lat");
            v.addProperty("member_id", s(u, "id"));
            v.addProperty("create_date", Db.now());
            v.addProperty("browernumber", 0);
            d.videos.add(v);
            return ok("发布成功");
        });
        srv.route("/api/getVideoList", r -> {
            String uid = r.uid();
            Stream<JsonObject> rows = d.videos.all().stream()
                    .filter(v -> !r.has("type") || r.s("type").equals(s(v, "type")))
                    .filter(v -> Db.sameCity(s(v, "province_city_town"), r.s("province_city_town")))
                    .filter(v -> !"1".equals(r.s("attention")) || d.follows.has(uid, s(v, "member_id")))
                    .filter(v -> Db.contains(s(v, "title") + s(v, "content") + s(v, "address"), r.s("name")))
                    .map(v -> row(d, v, r, uid));
            String flag = r.s("flag");
            Comparator<JsonObject> likes = Comparator.comparingInt(o -> o.get("like_number").getAsInt());
            if (flag.equals("1") || flag.equals("2")) rows = rows.sorted(flag.equals("1") ? likes.reversed() : likes);
            if (flag.equals("3") || flag.equals("4")) rows = rows.sorted(Db.byDistance(flag.equals("3")));
            return Db.page(r, rows.collect(Collectors.toList()), "dataList");
        });
        srv.route("/api/getVideoById", r -> {
            JsonObject v = d.videos.get(r.s("id"));
            if (v == null) throw err("视频不存在或已删除");
            JsonObject o = Db.plain(row(d, v, r, r.uid()));
            o.addProperty("result", "0");
            o.addProperty("resultNote", "");
            return o;
        });
        srv.route("/api/getMyVideoList", r -> mine(d, r, d.videos.by("member_id", r.uid()), r.has("mineUid") ? r.s("mineUid") : r.uid()));
        srv.route("/api/getOrherVideoList", r -> mine(d, r, d.videos.by("member_id", r.s("mid")), r.uid()));
        srv.route("/api/getMyLikeVideoList", r -> mine(d, r, ids(d, d.likes.of(r.uid())), r.uid()));
        srv.route("/api/getCollectVideoList", r -> mine(d, r, ids(d, d.collectVideos.of(r.uid())), r.uid()));
        srv.route("/api/getShareVideoList", r -> mine(d, r, ids(d, d.shares.of(r.uid())), r.uid()));
        srv.route("/api/delVideo", r -> {
            Db.mine(d.videos, r.s("id"), "member_id", d.need(r));
            d.videos.remove(r.s("id"));
            return ok("删除成功");
        });
        srv.route("/api/saveBrowernumber", r -> {
            JsonObject v = d.videos.get(r.s("videoId"));
            if (v == null) throw err("视频不存在或已删除");
            v.addProperty("browernumber", Db.n(v, "browernumber") + 1);
            return ok("");
        });

        srv.route("/api/like", r -> {
            String uid = s(d.need(r), "id");
            if (r.has("video_comment_id")) {
                if (d.videoComments.get(r.s("video_comment_id")) == null) throw err("评论不存在或已删除");
                return ok(d.commentLikes.toggle(uid, r.s("video_comment_id")) ? "点赞成功" : "已取消点赞");
            }
            if (d.videos.get(r.s("video_id")) == null) throw err("视频不存在或已删除");
            return ok(d.likes.toggle(uid, r.s("video_id")) ? "点赞成功" : "已取消点赞");
        });
        srv.route("/api/collect", r -> {
            String uid = s(d.need(r), "id");
            boolean product = r.has("product_id");
            String id = product ? r.s("product_id") : r.s("video_id");
            if ((product ? d.products : d.videos).get(id) == null) throw err("内容不存在或已删除");
            return ok((product ? d.collectProducts : d.collectVideos).toggle(uid, id) ? "收藏成功" : "已取消收藏");
        });
        srv.route("/api/share", r -> {
            String uid = s(d.need(r), "id");
            if (r.has("video_id") && d.videos.get(r.s("video_id")) != null) d.shares.add(uid, r.s("video_id"));
            else if (r.has("product_id") && d.products.get(r.s("product_id")) != null) d.shareProducts.add(uid, r.s("product_id"));
            else if (r.has("buying_id") && d.buyings.get(r.s("buying_id")) != null) d.shareBuyings.add(uid, r.s("buying_id"));
            else throw err("分享的内容不存在");
            return ok("分享成功");
        });

        srv.route("/api/commentVideos", r -> {
            JsonObject u = d.need(r);
            if (d.videos.get(r.s("id")) == null) throw err("视频不存在或已删除");
            if (r.s("content").isBlank()) throw err("评论内容不能为空");
            JsonObject c = new JsonObject();
            c.addProperty("video_id", r.s("id"));
            c.addProperty("uid", s(u, "id"));
            c.addProperty("content", r.s("content"));
            c.addProperty("create_date", Db.now());
            d.videoComments.add(c);
            return ok("评论成功");
        });
        srv.route("/api/getVideoCommentList", r -> Db.page(r, d.videoComments.by("video_id", r.s("id")).stream().map(c -> {
            JsonObject o = Db.pick(c, "id content create_date");
            JsonObject u = d.user(s(c, "uid"));
            o.addProperty("icon", s(u, "icon"));
            o.addProperty("nickname", s(u, "nickname"));
            o.addProperty("like", d.commentLikes.has(r.uid(), s(c, "id")) ? "1" : "0");
            o.addProperty("likeNumber", d.commentLikes.count(s(c, "id")));
            return o;
        }).collect(Collectors.toList()), "dataList"));
    }

    private static List<JsonObject> ids(Db d, List<String> ids) {
        return ids.stream().map(d.videos::get).filter(v -> v != null).collect(Collectors.toList());
    }

    private static JsonObject mine(Db d, Req r, List<JsonObject> videos, String viewer) {
        return Db.page(r, videos.stream().map(v -> row(d, v, r, viewer)).collect(Collectors.toList()), "dataList");
    }

    /** A VideoListBean / UserVideo row as the viewer sees it. */
    static JsonObject row(Db d, JsonObject v, Req r, String viewer) {
        String id = s(v, "id"), author = s(v, "member_id");
        JsonObject u = d.user(author);
        JsonObject o = Db.pick(v, "id member_id image video title content province_city_town create_date type product_id");
        o.addProperty("photo", s(v, "image"));
        o.addProperty("nickname", s(u, "nickname"));
        o.addProperty("icon", s(u, "icon"));
        o.addProperty("label_title", s(v, "title"));
        o.addProperty("product_title", s(d.products.get(s(v, "product_id")), "title"));
        o.addProperty("like", d.likes.has(viewer, id) ? "1" : "0");
        o.addProperty("collect", d.collectVideos.has(viewer, id) ? "1" : "0");
        o.addProperty("attention", d.follows.has(viewer, author) ? "1" : "0");
        o.addProperty("like_number", d.likes.count(id));
        o.addProperty("comment_number", d.videoComments.by("video_id", id).size());
        o.addProperty("browernumber", Db.n(v, "browernumber"));
        o.addProperty("sharesnumber", String.valueOf(d.shares.count(id)));
        double km = Db.km(r, v, "lat", "lon");
        o.addProperty("km", km);
        o.addProperty("distance", Db.distance(km));
        return o;
    }
}
