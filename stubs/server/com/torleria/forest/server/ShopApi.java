// Stand-in for the app's backend server (the hosts in net/UrlHelper, which cannot be reached); see ForestServer.
package com.torleria.forest.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static com.torleria.forest.server.Db.err;
import static com.torleria.forest.server.Db.ok;
import static com.torleria.forest.server.Db.s;

/**
 * Part of the stand-in backend: products and their SKUs, cart, orders (status 1 unpaid, 2 paid,
 * 3 shipped, 4 received, 5 evaluated, 6 refund asked, 8 cancelled), payment requests, order
 * evaluations, ask-to-buy posts and offers.
 */
final class ShopApi {
    private ShopApi() {
    }

    static void routes(ForestServer srv) {
        Db d = srv.db;
        srv.route("/api/saveProduct", r -> {
            JsonObject u = d.need(r);
            JsonObject p = new JsonObject();
            p.addProperty("member_id", s(u, "id"));
            p.addProperty("browse_number", 0);
            p.addProperty("create_date", Db.now());
            setProduct(d, p, r);
            d.products.add(p);
            setSkus(d, p, r.arr("skuList"));
            return ok("发布成功");
        });
        srv.route("/api/editProduct", r -> {
            JsonObject p = Db.mine(d.products, r.s("id"), "member_id", d.need(r));
            setProduct(d, p, r);
            setSkus(d, p, r.arr("skuList"));
            return ok("修改成功");
        });
        srv.route("/api/delProduct", r -> {
            Db.mine(d.products, r.s("id"), "member_id", d.need(r));
            d.products.remove(r.s("id"));
            d.skus.removeIf(k -> r.s("id").equals(s(k, "product_id")));
            return ok("删除成功");
        });
        srv.route("/api/getProductList", r -> {
            Stream<JsonObject> rows = d.products.all().stream()
                    .filter(p -> Db.contains(s(p, "title"), r.s("name")))
                    .filter(p -> !r.has("type") || r.s("type").equals(s(p, "type")))
                    .filter(p -> Db.sameCity(s(p, "province_city_town"), r.s("province_city_town")))
                    .map(p -> card(d, p, r));
            String flag = r.s("flag");
            Comparator<JsonObject> views = Comparator.comparingInt(o -> Db.n(o, "browse_number"));
            if (flag.equals("1") || flag.equals("2")) rows = rows.sorted(flag.equals("1") ? views.reversed() : views);
            if (flag.equals("3") || flag.equals("4")) rows = rows.sorted(Db.byDistance(flag.equals("3")));
            return Db.page(r, rows.collect(Collectors.toList()), "dataList");
        });
        srv.route("/api/getMyProductList", r -> cards(d, r, d.products.where(p -> s(p, "member_id").equals(r.uid())
                && Db.contains(s(p, "title"), r.s("name")))));
        srv.route("/api/getCollectProductList", r -> cards(d, r, ids(d, d.collectProducts.of(r.uid()))));
        srv.route("/api/getShareProductList", r -> cards(d, r, ids(d, d.shareProducts.of(r.uid()))));
        srv.route("/api/getProductById", r -> {
            JsonObject p = d.products.get(r.s("id"));
            if (p == null) throw err("商品不存在或已下架");
            p.addProperty("browse_number", Db.n(p, "browse_number") + 1);
            JsonObject seller = d.user(s(p, "member_id"));
            JsonObject o = Db.plain(card(d, p, r));
            for (String k : "member_id content lon lat".split(" ")) o.add(k, Db.pick(p, k).get(k));
            o.addProperty("sendmoney", Db.money(Db.num(s(p, "sendmoney"))));
            o.addProperty("result", "0");
            o.addProperty("resultNote", "");
            o.addProperty("nickname", s(seller, "nickname"));
            o.addProperty("phone", s(seller, "phone"));
            o.addProperty("remarks", s(p, "content").replaceAll("<[^>]*>", "").replace("&nbsp;", " ").trim());
            o.addProperty("collect", d.collectProducts.has(r.uid(), s(p, "id")) ? "1" : "0");
            JsonArray skus = new JsonArray();
            d.skus.by("product_id", s(p, "id")).forEach(k -> {
                JsonObject sku = Db.pick(k, "id title stock");
                sku.addProperty("price", Db.money(Db.num(s(k, "price"))));
                sku.addProperty("status", "0");
                skus.add(sku);
            });
            o.add("skuList", skus);
            JsonArray more = new JsonArray();
            d.products.where(x -> x != p && (s(x, "member_id").equals(s(p, "member_id")) || s(x, "type").equals(s(p, "type"))))
                    .stream().limit(6).forEach(x -> more.add(Db.plain(card(d, x, r))));
            o.add("dataList", more);
            return o;
        });
        srv.route("/api/commentList", r -> Db.page(r, comments(d, d.comments.by("product_id", r.s("id"))), "dataList"));
        srv.route("/api/getMyCommentList", r -> Db.page(r, comments(d, d.comments.by("uid", r.uid())), "dataList"));

        srv.route("/api/addCart", r -> {
            JsonObject u = d.need(r);
            JsonObject sku = sku(d, r.s("sku_id"), u);
            int count = r.i("count", 0);
            if (count < 1) throw err("请选择购买数量");
            JsonObject row = d.cart.where(c -> s(c, "uid").equals(s(u, "id")) && s(c, "sku_id").equals(s(sku, "id")))
                    .stream().findFirst().orElse(null);
            int qty = count + (row == null ? 0 : Db.n(row, "qty"));
            if (qty > Db.n(sku, "stock")) throw err("库存不足");
            if (row == null) {
                row = new JsonObject();
                row.addProperty("uid", s(u, "id"));
                row.addProperty("sku_id", s(sku, "id"));
                d.cart.add(row);
            }
            row.addProperty("qty", qty);
            return ok("加入购物车成功");
        });
        srv.route("/api/cartList", r -> {
            JsonObject u = d.need(r);
            d.cart.removeIf(c -> d.skus.get(s(c, "sku_id")) == null);
            List<JsonObject> rows = d.cart.by("uid", s(u, "id")).stream().map(c -> {
                JsonObject sku = d.skus.get(s(c, "sku_id")), p = d.products.get(s(sku, "product_id"));
                JsonObject o = Db.pick(c, "id sku_id qty");
                o.addProperty("merchantId", s(p, "member_id"));
                o.addProperty("merchantName", s(d.user(s(p, "member_id")), "nickname"));
                o.addProperty("title", s(p, "title"));
                o.addProperty("video", s(p, "video"));
                o.addProperty("sendmoney", Db.money(Db.num(s(p, "sendmoney"))));
                o.addProperty("image", s(p, "icon"));
                o.addProperty("skutitle", s(sku, "title"));
                o.addProperty("price", s(sku, "price"));
                o.addProperty("stock", s(sku, "stock"));
                o.addProperty("select", "0");
                o.addProperty("selectAll", "0");
                return o;
            }).sorted(Comparator.comparing(o -> s(o, "merchantId"))).collect(Collectors.toList());
            return Db.list(rows, "dataList");
        });
        srv.route("/api/delCart", r -> {
            JsonObject u = d.need(r);
            for (JsonElement id : r.arr("cartIds")) d.cart.removeIf(c -> s(c, "id").equals(id.getAsString()) && s(c, "uid").equals(s(u, "id")));
            return ok("删除成功");
        });
        srv.route("/api/saveOrder", r -> {
            JsonObject u = d.need(r);
            JsonObject sku = sku(d, r.s("sku_id"), u);
            JsonObject address = Db.mine(d.addresses, r.s("address_id"), "uid", u);
            JsonObject o = newOrder(d, u, List.of(line(d, sku, r.i("number", 0))), address, r.s("message"), "", null);
            return saved(List.of(o));
        });
        srv.route("/api/saveCartOrder", r -> {
            JsonObject u = d.need(r);
            JsonObject address = Db.mine(d.addresses, r.s("address_id"), "uid", u);
            List<JsonObject> made = new ArrayList<>();
            for (JsonElement e : r.arr("merchantList")) {
                JsonObject m = e.getAsJsonObject();
                List<JsonObject> rows = new ArrayList<>(), lines = new ArrayList<>();
                for (JsonElement id : m.has("ids") ? m.getAsJsonArray("ids") : new JsonArray()) {
                    JsonObject c = Db.mine(d.cart, id.getAsString(), "uid", u);
                    rows.add(c);
                    lines.add(line(d, sku(d, s(c, "sku_id"), u), Db.n(c, "qty")));
                }
                if (lines.isEmpty()) continue;
                made.add(newOrder(d, u, lines, address, "", s(m, "remarks"), made.isEmpty() ? null : s(made.get(0), "orderId")));
                rows.forEach(c -> d.cart.remove(s(c, "id")));
            }
            if (made.isEmpty()) throw err("请选择要结算的商品");
            return saved(made);
        });

        srv.route("/api/orderList", r -> orders(d, r, "buyer"));
        srv.route("/api/orderListOwn", r -> orders(d, r, "uid"));
        srv.route("/api/getOrderById", r -> {
            JsonObject o = d.orders.get(r.s("orderId"));
            boolean mine = o != null && (s(o, "buyer").equals(r.uid()) || s(o, "uid").equals(r.uid()));
            JsonObject detail = Db.pick(mine ? o : null, "orderId status uid userName userPhone address message remarks refund_reason "
                    + "amount sendMoney createDate payTime pay_type trackingNumber content");
            detail.addProperty("result", mine ? "0" : "1");
            detail.addProperty("resultNote", mine ? "" : "订单不存在");
            JsonArray lines = new JsonArray();
            if (mine) o.getAsJsonArray("lines").forEach(l -> lines.add(Db.pick(l.getAsJsonObject(), "image title skutitle number price sendMoney")));
            detail.add("dataList", lines);
            return detail;
        });
        srv.route("/api/cancelOrder", r -> {
            JsonObject o = order(d, r, r.s("orderId"), "buyer", "1");
            restock(d, o);
            o.addProperty("status", "8");
            return ok("订单已取消");
        });
        srv.route("/api/cancelSendOrder", r -> {
            JsonObject o = order(d, r, r.s("orderId"), "uid", "2");
            restock(d, o);
            o.addProperty("status", "8");
            o.addProperty("refund_reason", r.s("cancleReason"));
            d.msg(s(o, "buyer"), "1", "订单已取消", "卖家取消了订单" + s(o, "orderId") + "：" + r.s("cancleReason"), "", new JsonArray(), "");
            return ok("订单已取消");
        });
        srv.route("/api/sendGoods", r -> {
            JsonObject o = order(d, r, r.s("id"), "uid", "2");
            if (!r.has("trackingNumber")) throw err("请输入快递单号");
            o.addProperty("status", "3");
            o.addProperty("trackingNumber", r.s("trackingNumber"));
            JsonObject express = new JsonObject(), trace = new JsonObject();
            trace.addProperty("AcceptStation", "卖家已发货，快递单号" + r.s("trackingNumber"));
            trace.addProperty("AcceptTime", Db.now());
            JsonArray traces = new JsonArray();
            traces.add(trace);
            express.addProperty("LogisticCode", r.s("trackingNumber"));
            express.addProperty("ShipperCode", "");
            express.addProperty("State", "2");
            express.addProperty("EBusinessID", "");
            express.addProperty("Success", true);
            express.add("Traces", traces);
            o.addProperty("content", express.toString());
            d.msg(s(o, "buyer"), "1", "订单已发货", "您的订单" + s(o, "orderId") + "已发货，快递单号" + r.s("trackingNumber"), "", new JsonArray(), "");
            return ok("发货成功");
        });
        srv.route("/api/getOrder", r -> {
            JsonObject o = order(d, r, r.s("id"), "buyer", "2", "3");
            o.addProperty("status", "4");
            JsonObject seller = d.user(s(o, "uid"));
            if (seller != null) seller.addProperty("balance", seller.get("balance").getAsDouble() + Db.num(s(o, "amount")));
            return ok("已确认收货");
        });
        srv.route("/api/evaluateOrder", r -> {
            JsonObject o = order(d, r, r.s("id"), "buyer", "4");
            if (r.s("content").isBlank()) throw err("请输入评价内容");
            o.addProperty("status", "5");
            for (JsonElement l : o.getAsJsonArray("lines")) {
                JsonObject c = new JsonObject();
                c.addProperty("product_id", s(l.getAsJsonObject(), "product_id"));
                c.addProperty("uid", r.uid());
                c.addProperty("content", r.s("content"));
                c.add("images", Db.split(r.s("images")));
                c.addProperty("createDate", Db.now());
                d.comments.add(c);
            }
            return ok("评价成功");
        });
        srv.route("/api/refundOrder", r -> {
            JsonObject o = order(d, r, r.s("orderId"), "buyer", "2", "3", "4", "5");
            if (!r.has("content")) throw err("请选择退款原因");
            o.addProperty("status", "6");
            o.addProperty("refund_reason", r.s("content"));
            o.addProperty("remarks", r.s("remarks"));
            d.msg(s(o, "uid"), "1", "退款申请", "订单" + s(o, "orderId") + "申请退款：" + r.s("content"), "", new JsonArray(), "");
            return ok("退款申请已提交");
        });
        srv.route("/api/delOrder", r -> {
            JsonObject o = d.orders.get(r.s("orderId"));
            String side = o != null && s(o, "uid").equals(r.uid()) ? "uid" : "buyer";
            o = order(d, r, r.s("orderId"), side, "4", "5", "7", "8");
            o.addProperty("hidden_" + side, true);
            return ok("删除成功");
        });
        srv.route("/api/payOrder", r -> {
            JsonObject u = d.need(r);
            List<JsonObject> unpaid = d.orders.where(o -> s(o, "buyer").equals(s(u, "id")) && "1".equals(s(o, "status"))
                    && (s(o, "payId").equals(r.s("orderId")) || s(o, "orderId").equals(r.s("orderId"))));
            if (unpaid.isEmpty()) throw err("订单不存在或已支付");
            unpaid.forEach(o -> o.addProperty("pay_type", r.s("pay_type")));
            return payment(d, r.s("orderId"), unpaid.stream().mapToDouble(o -> Db.num(s(o, "amount"))).sum(), r.s("pay_type"), "花木森林订单");
        });
        srv.route("/api/payCertificationOrder", r -> {
            JsonObject u = d.need(r);
            d.certPays.put(r.s("id"), s(u, "id"));
            return payment(d, r.s("id"), Db.num(d.seed.get("certificationFee").getAsString()), r.s("pay_type"), "花木森林认证费");
        });

        srv.route("/api/saveBuying", r -> {
            JsonObject u = d.need(r);
            JsonObject b = new JsonObject();
            b.addProperty("member_id", s(u, "id"));
            b.addProperty("create_date", Db.now());
            setBuying(d, b, r, u);
            d.buyings.add(b);
            return ok("发布求购成功");
        });
        srv.route("/api/editBuying", r -> {
            JsonObject u = d.need(r);
            setBuying(d, Db.mine(d.buyings, r.s("id"), "member_id", u), r, u);
            return ok("编辑求购成功");
        });
        srv.route("/api/abortBuying", r -> {
            JsonObject b = Db.mine(d.buyings, r.s("id"), "member_id", d.need(r));
            b.addProperty("state", r.has("state") ? r.s("state") : "1");
            return ok("已下架");
        });
        srv.route("/api/delBuyingById", r -> {
            Db.mine(d.buyings, r.s("id"), "member_id", d.need(r));
            d.buyings.remove(r.s("id"));
            d.offers.removeIf(o -> r.s("id").equals(s(o, "buying_id")));
            return ok("删除成功");
        });
        srv.route("/api/getBuyingList", r -> Db.page(r, d.buyings.where(b -> "0".equals(s(b, "state")) && Db.contains(s(b, "title"), r.s("name")))
                .stream().map(b -> buyingRow(d, b)).collect(Collectors.toList()), "dataList"));
        srv.route("/api/getMyBuyingList", r -> {
            List<JsonObject> all = d.buyings.by("member_id", r.uid()).stream().map(b -> buyingRow(d, b)).collect(Collectors.toList());
            String want = switch (r.s("type")) {
                case "2" -> "1";
                case "3" -> "2";
                default -> "0";
            };
            JsonObject o = Db.page(r, all.stream().filter(b -> want.equals(s(b, "expired"))).collect(Collectors.toList()), "dataList");
            String[] keys = {"baojia_number", "end_number", "abort_number"};
            for (int i = 0; i < 3; i++) {
                String e = String.valueOf(i);
                o.addProperty(keys[i], String.valueOf(all.stream().filter(b -> e.equals(s(b, "expired"))).count()));
            }
            return o;
        });
        srv.route("/api/getBuyingInfoById", r -> {
            JsonObject b = d.buyings.get(r.s("id"));
            JsonObject o = Db.pick(b, "id title create_date end_date member_id remarks address");
            JsonObject owner = d.user(s(b, "member_id")), a = d.addresses.get(s(b, "address"));
            o.addProperty("result", b == null ? "1" : "0");
            o.addProperty("resultNote", b == null ? "求购信息不存在" : "");
            o.addProperty("expired", b == null ? "2" : expired(b));
            o.addProperty("number", d.offers.by("buying_id", r.s("id")).size());
            for (String k : "icon nickname phone".split(" ")) o.addProperty(k, s(owner, k));
            o.addProperty("address_name", s(a, "name"));
            o.addProperty("address_phone", s(a, "phone"));
            o.addProperty("address_provinceCityTown", s(a, "province_city_town") + " " + s(a, "address"));
            return o;
        });
        srv.route("/api/buyingOffer", r -> {
            JsonObject u = d.need(r);
            JsonObject b = d.buyings.get(r.s("buying_id"));
            if (b == null || !"0".equals(expired(b))) throw err("该求购已结束");
            if (s(b, "member_id").equals(s(u, "id"))) throw err("不能给自己的求购报价");
            if (!r.has("price")) throw err("请输入报价");
            JsonObject o = new JsonObject();
            Db.copy(o, r, "buying_id price name phone province_city_town");
            o.add("images", Db.split(r.s("images")));
            o.addProperty("memberId", s(u, "id"));
            d.offers.add(o);
            d.msg(s(b, "member_id"), "2", "报价提醒", r.s("name") + "对您的求购“" + s(b, "title") + "”报价￥" + r.s("price"),
                    r.s("phone"), o.getAsJsonArray("images").deepCopy(), s(b, "id"));
            return ok("报价成功");
        });
        srv.route("/api/getBuyingOfferList", r -> Db.list(d.offers.by("buying_id", r.s("id")).stream().map(o -> {
            JsonObject row = Db.pick(o, "phone price province_city_town images memberId");
            row.addProperty("nickname", s(o, "name"));
            row.addProperty("type", s(d.user(s(o, "memberId")), "nickname"));
            return row;
        }).collect(Collectors.toList()), "dataList"));
    }

    // ---- products ----

    private static void setProduct(Db d, JsonObject p, Req r) {
        if (r.s("title").isBlank()) throw err("请输入商品名称");
        if (r.arr("skuList").isEmpty()) throw err("请添加商品规格");
        for (JsonElement e : r.arr("skuList")) {
            JsonObject k = e.getAsJsonObject();
            if (Db.num(s(k, "price")) <= 0 || !s(k, "stock").matches("\\d+")) throw err("请填写正确的规格价格和库存");
        }
        Db.copy(p, r, "title icon content province_city_town lon lat video sendtype sendmoney address type");
        p.add("images", Db.split(r.s("images")));
    }

    private static void setSkus(Db d, JsonObject p, JsonArray list) {
        d.skus.removeIf(k -> s(p, "id").equals(s(k, "product_id")));
        for (JsonElement e : list) {
            JsonObject k = Db.pick(e.getAsJsonObject(), "title price stock");
            k.addProperty("product_id", s(p, "id"));
            d.skus.add(k);
        }
    }

    private static List<JsonObject> ids(Db d, List<String> ids) {
        return ids.stream().map(d.products::get).filter(p -> p != null).collect(Collectors.toList());
    }

    private static JsonObject cards(Db d, Req r, List<JsonObject> products) {
        return Db.page(r, products.stream().map(p -> card(d, p, r)).collect(Collectors.toList()), "dataList");
    }

    /** A product card (list, collect, share, recommendation and live bag rows). */
    static JsonObject card(Db d, JsonObject p, Req r) {
        JsonObject o = Db.pick(p, "id icon images video title province_city_town address");
        o.addProperty("price", Db.money(d.skus.by("product_id", s(p, "id")).stream().mapToDouble(k -> Db.num(s(k, "price"))).min().orElse(0)));
        o.addProperty("browse_number", String.valueOf(Db.n(p, "browse_number")));
        double km = Db.km(r, p, "lat", "lon");
        o.addProperty("km", km);
        o.addProperty("distance", Db.distance(km));
        return o;
    }

    private static JsonObject sku(Db d, String id, JsonObject buyer) {
        JsonObject sku = d.skus.get(id);
        if (sku == null) throw err("商品规格不存在或已下架");
        if (s(d.products.get(s(sku, "product_id")), "member_id").equals(s(buyer, "id"))) throw err("不能购买自己的商品");
        return sku;
    }

    private static List<JsonObject> comments(Db d, List<JsonObject> rows) {
        return rows.stream().map(c -> {
            JsonObject o = Db.pick(c, "createDate content images");
            o.addProperty("nickname", s(d.user(s(c, "uid")), "nickname"));
            return o;
        }).collect(Collectors.toList());
    }

    // ---- orders ----

    private static JsonObject line(Db d, JsonObject sku, int number) {
        if (number < 1) throw err("请选择购买数量");
        JsonObject p = d.products.get(s(sku, "product_id")), l = new JsonObject();
        l.addProperty("product_id", s(p, "id"));
        l.addProperty("sku_id", s(sku, "id"));
        l.addProperty("seller", s(p, "member_id"));
        l.addProperty("image", s(p, "icon"));
        l.addProperty("title", s(p, "title"));
        l.addProperty("skutitle", s(sku, "title"));
        l.addProperty("number", String.valueOf(number));
        l.addProperty("price", s(sku, "price"));
        l.addProperty("sendMoney", Db.money(Db.num(s(p, "sendmoney"))));
        return l;
    }

    /** A new unpaid order from one seller; the stock is taken at once. */
    private static JsonObject newOrder(Db d, JsonObject buyer, List<JsonObject> lines, JsonObject address, String message, String remarks, String payId) {
        for (JsonObject l : lines) {
            if (Db.n(l, "number") > Db.n(d.skus.get(s(l, "sku_id")), "stock")) throw err("“" + s(l, "title") + "”库存不足");
        }
        double goods = 0, freight = 0;
        JsonArray arr = new JsonArray();
        for (JsonObject l : lines) {
            JsonObject sku = d.skus.get(s(l, "sku_id"));
            sku.addProperty("stock", String.valueOf(Db.n(sku, "stock") - Db.n(l, "number")));
            goods += Db.num(s(l, "price")) * Db.n(l, "number");
            freight = Math.max(freight, Db.num(s(l, "sendMoney")));
            arr.add(l);
        }
        JsonObject o = new JsonObject();
        o.addProperty("buyer", s(buyer, "id"));
        o.addProperty("uid", s(lines.get(0), "seller"));
        o.addProperty("status", "1");
        o.addProperty("userName", s(address, "name"));
        o.addProperty("userPhone", s(address, "phone"));
        o.addProperty("address", s(address, "province_city_town").replace("_", "") + " " + s(address, "address"));
        o.addProperty("message", message);
        o.addProperty("remarks", remarks);
        o.addProperty("amount", Db.money(goods + freight));
        o.addProperty("sendMoney", Db.money(freight));
        o.addProperty("createDate", Db.now());
        o.add("lines", arr);
        d.orders.add(o);
        o.addProperty("orderId", s(o, "id"));
        o.addProperty("payId", payId == null ? s(o, "id") : payId);
        return o;
    }

    private static JsonObject saved(List<JsonObject> made) {
        JsonObject o = ok("下单成功");
        o.addProperty("id", s(made.get(0), "payId"));
        o.addProperty("orderMoney", Db.money(made.stream().mapToDouble(x -> Db.num(s(x, "amount"))).sum()));
        return o;
    }

    /** The user's order (as buyer or seller under side) in one of the given statuses. */
    private static JsonObject order(Db d, Req r, String id, String side, String... statuses) {
        JsonObject u = d.need(r), o = d.orders.get(id);
        if (o == null || !s(o, side).equals(s(u, "id"))) throw err("订单不存在");
        if (!List.of(statuses).contains(s(o, "status"))) throw err("当前订单状态不能进行此操作");
        return o;
    }

    private static void restock(Db d, JsonObject o) {
        for (JsonElement e : o.getAsJsonArray("lines")) {
            JsonObject sku = d.skus.get(s(e.getAsJsonObject(), "sku_id"));
            if (sku != null) sku.addProperty("stock", String.valueOf(Db.n(sku, "stock") + Db.n(e.getAsJsonObject(), "number")));
        }
    }

    private static JsonObject orders(Db d, Req r, String side) {
        String state = r.s("state");
        return Db.page(r, d.orders.where(o -> s(o, side).equals(r.uid()) && !o.has("hidden_" + side)
                && (state.isEmpty() || "0".equals(state) || state.equals(s(o, "status")))).stream().map(o -> {
            JsonObject row = Db.pick(o, "orderId status amount sendMoney");
            JsonArray lines = new JsonArray();
            o.getAsJsonArray("lines").forEach(l -> lines.add(Db.pick(l.getAsJsonObject(), "image title skutitle price number")));
            row.add("detailsList", lines);
            return row;
        }).collect(Collectors.toList()), "dataList");
    }

    /** A payment request: WeChat (pay_type "1") prepay parameters, else an Alipay order string. */
    private static JsonObject payment(Db d, String id, double amount, String payType, String subject) {
        JsonObject o = ok("");
        JsonObject wx = d.seed.getAsJsonObject("wechatPay");
        if ("1".equals(payType)) {
            Map<String, String> body = new LinkedHashMap<>();
            body.put("appid", s(wx, "appid"));
            body.put("noncestr", d.hex(16));
            body.put("package", "Sign=WXPay");
            body.put("partnerid", s(wx, "partnerid"));
            // The prepay id is made up here from the time and the order id; WeChat Pay does not
            // issue it, so the WeChat client cannot complete a real payment with it.
            body.put("prepayid", "wx" + System.currentTimeMillis() + id);
            body.put("timestamp", String.valueOf(Instant.now().getEpochSecond()));
            String signed = body.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&"));
            body.put("sign", Db.sha(signed + "&key=" + s(wx, "key")).toUpperCase());
            JsonObject b = new JsonObject();
            body.forEach(b::addProperty);
            o.add("body", b);
        } else {
            JsonObject biz = new JsonObject();
            biz.addProperty("out_trade_no", id);
            biz.addProperty("total_amount", Db.money(amount));
            biz.addProperty("subject", subject);
            String text = "app_id=" + d.seed.get("alipayAppId").getAsString() + "&biz_content=" + enc(biz.toString())
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + enc(Db.now()) + "&version=1.0";
            o.addProperty("body", text + "&sign=" + enc(Db.sha(text)));
        }
        return o;
    }

    private static String enc(String v) {
        return URLEncoder.encode(v, StandardCharsets.UTF_8);
    }

    /** The payment provider's notice: the unpaid orders (or certification fee) of this id are paid. */
    static void paid(Db d, String id) {
        String certUser = d.certPays.remove(id);
        if (certUser != null && d.user(certUser) != null) d.user(certUser).addProperty("certification", "1");
        for (JsonObject o : d.orders.where(o -> "1".equals(s(o, "status")) && (id.equals(s(o, "payId")) || id.equals(s(o, "orderId"))))) {
            o.addProperty("status", "2");
            o.addProperty("payTime", Db.now());
            d.msg(s(o, "uid"), "1", "新订单", "您有新的订单" + s(o, "orderId") + "待发货", "", new JsonArray(), "");
        }
    }

    // ---- ask to buy ----

    private static void setBuying(Db d, JsonObject b, Req r, JsonObject u) {
        if (r.s("title").isBlank()) throw err("请输入求购标题");
        long end = (long) Db.num(r.s("end_date"));
        LocalDate day = Instant.ofEpochMilli(end).atZone(ZoneId.systemDefault()).toLocalDate();
        if (end <= 0 || day.isBefore(LocalDate.now())) throw err("请选择正确的截止日期");
        if (r.has("address")) Db.mine(d.addresses, r.s("address"), "uid", u);
        Db.copy(b, r, "title remarks address");
        b.addProperty("end_date", day.toString());
        b.addProperty("state", "0");
    }

    /** "0" open, "1" past its end date, "2" taken down by its owner. */
    static String expired(JsonObject b) {
        if (!"0".equals(s(b, "state"))) return "2";
        return LocalDate.parse(s(b, "end_date")).isBefore(LocalDate.now()) ? "1" : "0";
    }

    private static JsonObject buyingRow(Db d, JsonObject b) {
        JsonObject o = Db.pick(b, "id title end_date create_date member_id");
        o.addProperty("number", d.offers.by("buying_id", s(b, "id")).size());
        o.addProperty("expired", expired(b));
        return o;
    }
}
