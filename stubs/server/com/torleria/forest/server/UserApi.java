// Stand-in for the app's backend server (the hosts in net/UrlHelper, which cannot be reached); see ForestServer.
package com.torleria.forest.server;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import static com.torleria.forest.server.Db.err;
import static com.torleria.forest.server.Db.ok;
import static com.torleria.forest.server.Db.s;

/**
 * Part of the stand-in backend: SMS codes, sign-in and registration (replies AES-encrypted with
 * the key texts the app's models decrypt with), WeChat's login web API, profile, members nearby,
 * follows, addresses, invitations, balance and withdrawals, certification and trial.
 */
final class UserApi {
    static final String USER_KEY = "YOUR_16_BYTE_KEY", REGIST_KEY = "YOUR_AES_KEY_16B", BILL_KEY = "AES_KEY_PLACEHOLDER";

    private UserApi() {
    }

    static void routes(ForestServer srv) {
        Db d = srv.db;
        srv.route("/api/sendSms", r -> {
            if (!r.s("phone").matches("1\\d{10}")) throw err("手机号有误，请检查重试");
            d.smsCodes.put(r.s("phone"), String.format(Locale.ROOT, "%06d", d.random.nextInt(1_000_000)));
            return ok("验证码已发送");
        });
        srv.route("/api/loginByOtherPhone", r -> {
            checkCode(d, r.s("phone"), r.s("code"));
            JsonObject u = d.byPhone(r.s("phone"));
            boolean created = u == null;
            return login(d, created ? d.newUser(r.s("phone"), "", "", "") : u, created, USER_KEY);
        });
        srv.route("/api/userLogin", r -> login(d, byPassword(d, r), false, USER_KEY));
        srv.route("/api/loginByPhone", r -> {
            JsonObject u;
            if (r.has("password")) {
                u = byPassword(d, r);
            } else if (r.has("code")) {
                checkCode(d, r.s("phone"), r.s("code"));
                u = d.byPhone(r.s("phone"));
                if (u == null) u = d.newUser(r.s("phone"), "", "", "");
            } else if (r.has("openId")) {
                u = byOpenId(d, r.s("openId"));
                if (u == null) throw err("该微信尚未绑定手机号");
            } else {
                throw err("本机号码认证失败，请使用验证码登录");
            }
            JsonObject o = login(d, u, false, USER_KEY);
            d.detail(u).entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
            o.addProperty("isregister", "1");
            o.addProperty("resultNote", "登录成功");
            return o;
        });
        srv.route("/api/otherLogin", r -> {
            if (!r.has("openId")) throw err("微信授权失败");
            JsonObject u = byOpenId(d, r.s("openId"));
            JsonObject o = ok(u == null ? "" : "登录成功");
            o.addProperty("binded", u == null ? "0" : "1");
            o.addProperty("openId", r.s("openId"));
            if (u != null) u.addProperty("apptoken", d.hex(16));
            for (String k : "nickname icon type usersig apptoken".split(" ")) o.addProperty(k, u == null ? r.s(k) : s(u, k));
            o.addProperty("uid", u == null ? "" : s(u, "id"));
            return o;
        });
        // WeChat's own web API (api.weixin.qq.com), which the app calls directly: each login code
        // the WeChat app hands over stands for one WeChat account.
        srv.route("/sns/oauth2/access_token", r -> {
            // The real WeChat access_token endpoint checks the appid and secret, accepts each code
            // only once, and returns the openid of the account that authorized it, along with
            // fields such as expires_in and refresh_token. This stub reads only the code
            // parameter. It ignores appid and secret, never spends the code, and builds both token
            // and openid from the code text, so the same code always maps to the same account.
            JsonObject o = ok("");
            o.addProperty("access_token", "token_" + r.s("code"));
            o.addProperty("openid", "wx_" + r.s("code"));
            return o;
        });
        srv.route("/sns/userinfo", r -> {
            // The real userinfo endpoint checks access_token and returns that account's own
            // nickname, avatar URL and other profile fields. This stub ignores access_token,
            // echoes the openid parameter, and gives every account the same fixed nickname and an
            // empty headimgurl.
            JsonObject o = ok("");
            o.addProperty("openid", r.s("openid"));
            o.addProperty("nickname", "微信用户");
            o.addProperty("headimgurl", "");
            return o;
        });
        srv.route("/api/userRegist", r -> {
            JsonObject u;
            boolean created = false;
            try {
                checkCode(d, r.s("phone"), r.s("code"));
                if (r.s("password").isEmpty()) throw err("请输入密码");
                u = d.byPhone(r.s("phone"));
                if (u != null && (!r.has("openId") || !s(u, "openId").isEmpty())) throw err("该手机号已注册，请直接登录");
                if (u == null) {
                    u = d.newUser(r.s("phone"), r.s("nickname"), r.s("icon"), r.s("openId"));
                    created = true;
                } else {
                    u.addProperty("openId", r.s("openId"));
                }
                u.addProperty("password", Db.sha(r.s("password")));
            } catch (Db.Fail f) {
                JsonObject o = Db.fail(f.code, f.getMessage());
                o.addProperty("res", Db.aes(o.toString(), REGIST_KEY));
                return o;
            }
            return login(d, u, created, REGIST_KEY);
        });
        srv.route("/api/forgotPassword", r -> {
            checkCode(d, r.s("phone"), r.s("code"));
            JsonObject u = d.byPhone(r.s("phone"));
            if (u == null) throw err("该手机号尚未注册");
            if (r.s("password").isEmpty()) throw err("请输入新密码");
            u.addProperty("password", Db.sha(r.s("password")));
            return ok("修改成功");
        });
        srv.route("/api/userInfo", r -> {
            JsonObject o = ok("");
            o.addProperty("res", Db.aes(d.detail(d.need(r)).toString(), USER_KEY));
            return o;
        });
        srv.route("/api/editUserInfo", r -> {
            JsonObject u = d.need(r);
            if (r.has("phone")) {
                checkCode(d, r.s("phone"), r.s("code"));
                JsonObject other = d.byPhone(r.s("phone"));
                if (other != null && other != u) throw err("该手机号已被其他账号使用");
                u.addProperty("phone", r.s("phone"));
            }
            for (String k : "nickname content icon sex lat lon province_city_town address".split(" ")) {
                if (r.p.has(k)) u.addProperty(k, r.s(k));
            }
            return ok("修改成功");
        });
        srv.route("/api/editBackImage", r -> {
            d.need(r).addProperty("back_image", r.s("back_image"));
            return ok("修改成功");
        });
        srv.route("/api/delAccount", r -> {
            d.purge(s(d.need(r), "id"));
            return ok("注销成功");
        });
        srv.route("/api/memberInfo", r -> {
            JsonObject m = d.user(r.s("member_id"));
            if (m == null) throw err("用户不存在");
            JsonObject info = d.detail(m);
            info.remove("apptoken");
            info.remove("usersig");
            info.addProperty("attention", d.follows.has(r.uid(), s(m, "id")) ? "1" : "0");
            info.addProperty("url", "");
            JsonObject o = ok("");
            o.addProperty("res", Db.aes(info.toString(), USER_KEY));
            return o;
        });
        srv.route("/api/getMemberListByNear", r -> {
            double range = d.seed.get("nearbyKm").getAsDouble();
            List<JsonObject> rows = d.users.where(u -> !s(u, "lat").isEmpty() && !s(u, "lon").isEmpty()).stream()
                    .filter(u -> Db.sameCity(s(u, "province_city_town"), r.s("province_city_town")))
                    .map(u -> {
                        JsonObject o = Db.pick(u, "id icon nickname phone address lat lon");
                        o.addProperty("km", Db.km(r, u, "lat", "lon"));
                        return o;
                    })
                    .filter(o -> !r.has("lat") || o.get("km").getAsDouble() <= range)
                    .sorted(Db.byDistance(false)).collect(Collectors.toList());
            return Db.list(rows, "dataList");
        });

        srv.route("/api/attentionUser", r -> {
            JsonObject u = d.need(r);
            if (d.user(r.s("member_id")) == null) throw err("用户不存在");
            if (r.s("member_id").equals(s(u, "id"))) throw err("不能关注自己");
            return ok(d.follows.toggle(s(u, "id"), r.s("member_id")) ? "关注成功" : "已取消关注");
        });
        srv.route("/api/getAttentionUserList", r -> Db.page(r, people(d, r, d.follows.of(r.uid()), true), "dataList"));
        srv.route("/api/getAttentionMeList", r -> Db.page(r, people(d, r, d.follows.to(r.uid()), false), "dataList"));

        srv.route("/api/getAddressList", r -> {
            JsonObject u = d.need(r);
            return Db.list(d.addresses.by("uid", s(u, "id")).stream()
                    .map(a -> Db.pick(a, "id name phone address province_city_town isdefault lat lon")).collect(Collectors.toList()), "dataList");
        });
        srv.route("/api/getDefaultAddress", r -> {
            JsonObject u = d.need(r);
            JsonObject a = d.addresses.by("uid", s(u, "id")).stream().filter(x -> "1".equals(s(x, "isdefault"))).findFirst().orElse(null);
            JsonObject o = Db.pick(a, "id name phone province_city_town address lat lon");
            o.addProperty("result", a == null ? "1" : "0");
            o.addProperty("resultNote", a == null ? "请先添加收货地址" : "");
            return o;
        });
        srv.route("/api/addAddress", r -> {
            JsonObject u = d.need(r);
            checkAddress(r);
            JsonObject a = new JsonObject();
            Db.copy(a, r, "name phone address province_city_town lat lon");
            a.addProperty("uid", s(u, "id"));
            a.addProperty("isdefault", d.addresses.by("uid", s(u, "id")).isEmpty() ? "1" : "0");
            d.addresses.add(a);
            return ok("添加成功");
        });
        srv.route("/api/editAddress", r -> {
            JsonObject u = d.need(r);
            JsonObject a = Db.mine(d.addresses, r.s("id"), "uid", u);
            checkAddress(r);
            Db.copy(a, r, "name phone address province_city_town lat lon");
            if ("1".equals(r.s("isdefault"))) {
                d.addresses.by("uid", s(u, "id")).forEach(x -> x.addProperty("isdefault", "0"));
                a.addProperty("isdefault", "1");
            }
            return ok("修改成功");
        });
        srv.route("/api/deleteAddress", r -> {
            JsonObject u = d.need(r);
            JsonObject a = Db.mine(d.addresses, r.s("id"), "uid", u);
            d.addresses.remove(r.s("id"));
            List<JsonObject> left = d.addresses.by("uid", s(u, "id"));
            if ("1".equals(s(a, "isdefault")) && !left.isEmpty()) left.get(0).addProperty("isdefault", "1");
            return ok("删除成功");
        });

        srv.route("/spreadapi/getSpreaderDetail", r -> {
            JsonObject u = d.need(r);
            JsonObject o = ok("");
            o.addProperty("code", s(u, "spreadCode"));
            o.addProperty("qrcode", d.url("/files/qr_" + s(u, "spreadCode") + ".png"));
            o.addProperty("memberId", s(u, "id"));
            return o;
        });
        srv.route("/spreadapi/bindSpreadCode", r -> {
            JsonObject u = d.need(r);
            JsonObject by = d.users.by("spreadCode", r.s("code").trim()).stream().findFirst().orElse(null);
            if (by == null) throw err("邀请码不存在");
            if (by == u) throw err("不能绑定自己的邀请码");
            if (!s(u, "spreader").isEmpty()) throw err("您已绑定过邀请码");
            u.addProperty("spreader", s(by, "id"));
            return ok("绑定成功");
        });
        srv.route("/spreadapi/spMemberList", r -> {
            JsonObject u = d.need(r);
            List<JsonObject> rows = d.users.where(x -> s(u, "id").equals(s(x, "spreader")) && Db.contains(s(x, "phone"), r.s("phone")))
                    .stream().map(x -> Db.pick(x, "icon nickname phone createDate")).collect(Collectors.toList());
            return Db.page(r, rows, "dataList");
        });

        srv.route("/api/getBillList", r -> {
            JsonObject u = d.need(r);
            JsonObject bill = Db.page(r, d.bills.by("uid", s(u, "id")).stream()
                    .map(b -> Db.pick(b, "money create_date status ordernumber")).collect(Collectors.toList()), "dataList");
            bill.addProperty("balance", Db.money(u.get("balance").getAsDouble()));
            JsonObject o = ok("");
            o.addProperty("res", Db.aes(bill.toString(), USER_KEY));
            return o;
        });
        srv.route("/api/rateAndRest", r -> {
            JsonObject u = d.need(r);
            double money = checkWithdraw(u, r.s("money")), rate = d.seed.get("withdrawRate").getAsDouble();
            JsonObject o = ok("");
            o.addProperty("rateMoney", Db.money(money * rate));
            o.addProperty("restMoney", Db.money(money - money * rate));
            o.addProperty("rate", Math.round(rate * 1000) / 10.0 + "%");
            o.addProperty("bindwx", s(u, "openId").isEmpty() ? "0" : "1");
            return o;
        });
        srv.route("/api/saveBill", r -> {
            JsonObject inner;
            try {
                JsonObject u = d.need(r);
                if (r.has("openId")) u.addProperty("openId", r.s("openId"));
                if (s(u, "openId").isEmpty()) throw err("请先绑定微信");
                double money = checkWithdraw(u, r.s("money"));
                u.addProperty("balance", u.get("balance").getAsDouble() - money);
                JsonObject b = new JsonObject();
                b.addProperty("uid", s(u, "id"));
                b.addProperty("money", Db.money(money));
                b.addProperty("create_date", Db.now());
                b.addProperty("status", "1");
                b.addProperty("type", r.s("type"));
                d.bills.add(b).addProperty("ordernumber", "TX" + System.currentTimeMillis() + s(b, "id"));
                inner = ok("提现申请已提交，请等待审核");
            } catch (Db.Fail f) {
                inner = Db.fail(f.code, f.getMessage());
            }
            JsonObject o = Db.fail(s(inner, "result"), s(inner, "resultNote"));
            o.addProperty("res", Db.aes(inner.toString(), BILL_KEY));
            return o;
        });

        srv.route("/api/personCertification", r -> {
            JsonObject u = d.need(r);
            if (!r.has("card_zheng")) throw err("请上传身份证照片");
            u.addProperty("personal_card_zheng", r.s("card_zheng"));
            u.addProperty("gr_phone", r.s("phone"));
            u.addProperty("geren_status", "0");
            return fee(d, u);
        });
        srv.route("/api/qiyeCertification", r -> {
            JsonObject u = d.need(r);
            if (!r.has("license")) throw err("请上传营业执照");
            Db.copy(u, r, "card_zheng_lisence license");
            u.addProperty("qiye_status", "0");
            return fee(d, u);
        });
        srv.route("/api/freeTrial", r -> {
            JsonObject u = d.need(r);
            if (u.has("trialUntil")) throw err("您已使用过免费试用");
            u.addProperty("trialUntil", System.currentTimeMillis() + d.seed.get("trialDays").getAsLong() * 86_400_000L);
            if (!"1".equals(s(u, "certification"))) u.addProperty("certification", "2");
            return ok("试用已开通");
        });
        srv.route("/api/getFreeNumber", r -> {
            JsonObject u = d.need(r);
            long left = u.has("trialUntil") ? Math.max(0, u.get("trialUntil").getAsLong() - System.currentTimeMillis()) : 0;
            JsonObject o = ok("剩余试用" + (left + 86_399_999L) / 86_400_000L + "天");
            o.addProperty("res", String.valueOf((left + 86_399_999L) / 86_400_000L));
            return o;
        });
    }

    /** The encrypted session reply: res = AES(user detail + isregister). */
    private static JsonObject login(Db d, JsonObject u, boolean created, String key) {
        u.addProperty("apptoken", d.hex(16));
        JsonObject inner = d.detail(u);
        inner.addProperty("isregister", created ? "0" : "1");
        inner.addProperty("resultNote", "登录成功");
        JsonObject o = ok("登录成功");
        o.addProperty("res", Db.aes(inner.toString(), key));
        return o;
    }

    /**
     * The certification reply: res = the id of its fee order, paid next through
     * payCertificationOrder; money = the fee that order charges.
     */
    private static JsonObject fee(Db d, JsonObject u) {
        JsonObject o = ok("提交成功，请等待审核");
        o.addProperty("res", "cert" + s(u, "id"));
        o.addProperty("money", d.seed.get("certificationFee").getAsString());
        return o;
    }

    private static void checkCode(Db d, String phone, String code) {
        if (code.isEmpty() || !code.equals(d.smsCodes.get(phone))) throw err("验证码错误");
        d.smsCodes.remove(phone);
    }

    private static JsonObject byPassword(Db d, Req r) {
        JsonObject u = d.byPhone(r.s("phone"));
        if (u == null) throw err("该手机号尚未注册");
        if (r.s("password").isEmpty() || !Db.sha(r.s("password")).equals(s(u, "password"))) throw err("密码错误");
        return u;
    }

    private static JsonObject byOpenId(Db d, String openId) {
        return d.users.by("openId", openId).stream().findFirst().orElse(null);
    }

    private static void checkAddress(Req r) {
        if (!r.has("name") || !r.has("phone") || !r.has("address")) throw err("请填写完整的收货信息");
    }

    private static double checkWithdraw(JsonObject u, String text) {
        double money = Db.num(text);
        if (money <= 0) throw err("提现金额有误");
        if (money > u.get("balance").getAsDouble() + 1e-9) throw err("余额不足");
        return money;
    }

    /**
     * Attention rows for these user ids: attention = whether the viewer follows them, or in the
     * viewer's following list (followed), whether they follow the viewer back.
     */
    private static List<JsonObject> people(Db d, Req r, List<String> ids, boolean followed) {
        return ids.stream().map(d::user).filter(u -> u != null && Db.contains(s(u, "nickname"), r.s("name"))).map(u -> {
            JsonObject o = Db.pick(u, "id icon nickname");
            boolean mutual = followed ? d.follows.has(s(u, "id"), r.uid()) : d.follows.has(r.uid(), s(u, "id"));
            o.addProperty("attention", mutual ? "1" : "0");
            return o;
        }).collect(Collectors.toList());
    }
}
