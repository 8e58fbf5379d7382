// Part of the shop server replacement (stubs/): the coupon, balance, commission, points, membership and invite paths, answered from the state.
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.util.Base64;

import javax.imageio.ImageIO;

/**
 * Answers the app's wallet paths (coupons, balance, commission, points, lucky and fish counts,
 * withdrawals, Alipay binding, forum and member levels, invites, collected goods) from the
 * in-memory State, once register has put them on the server. Each amount is kept as a list of
 * signed log entries: total sums a user's entries and rounds to cents, while log appends an entry
 * and moves the matching user field in step, so the two agree. Most handlers look the user up with
 * need, so an unknown userId ends the answer with code 1. History lists are sorted newest first by
 * their caAt text and paged with State.page, 20 per page unless the request sets pageSize.
 */
class Wallet {

    // Each amount a user holds has a history (entries {userId, type, num signed, caAt}) whose sum is the total;
    // the user's own field (when the user record has one) moves with it.
    static final String[][] KINDS = {{"balance", "balanceLogs", "money"}, {"commission", "commissionLogs", null},
            {"score", "scoreLogs", "score"}, {"lucky", "luckyLogs", "fuNum"}, {"fish", "fishLogs", "fishNum"}, {"exp", "expLogs", null}};

    static void register(ShopServer s) {
        s.on("/api/memberCoupon/getCouponList", Wallet::couponList);
        s.on("/api/memberCoupon/saveMyCoupon", Wallet::saveCoupon);
        s.on("/api/memberCoupon/getMyCouponList", Wallet::myCoupons);
        s.on("/api/member/getMyPrice", (req, st) -> money(req, st, "balance"));
        s.on("/api/member/getMyMoney", (req, st) -> money(req, st, "commission"));
        s.on("/api/member/getMyScore", Wallet::scores);
        s.on("/api/member/getMyLucky", (req, st) -> counts(req, st, "lucky"));
        s.on("/api/member/getMyFish", (req, st) -> counts(req, st, "fish"));
        s.on("/api/extract/getExtractData", Wallet::extractData);
        s.on("/api/extract/goExtract", Wallet::extract);
        s.on("/api/restAuthController/aliGetSign", Wallet::aliSign);
        s.on("/api/restAuthController/aliAuth", Wallet::aliAuth);
        s.on("/api/member/getMyLevel", Wallet::myLevel);
        s.on("/api/member/exchangeExp", Wallet::exchangeExp);
        s.on("/api/member/getMemberExp", Wallet::memberExp);
        s.on("/api/activityController/getUserForumLevel", Wallet::forumLevel);
        s.on("/api/member/getInviteBuddy", Wallet::inviteBuddy);
        s.on("/api/member/getMyInvite", Wallet::myInvite);
        s.on("/api/member/getMyFollow", Wallet::collects);
    }

    static String[] kind(String name) {
        for (String[] k : KINDS) {
            if (k[0].equals(name)) {
                return k;
            }
        }
        throw new IllegalArgumentException(name);
    }

    // The user's history of one kind, newest first.
    static JSONArray logs(State st, String userId, String kind) {
        JSONArray logs = st.where(kind(kind)[1], "userId", userId);
        logs.sort((a, b) -> ((JSONObject) b).getString("caAt").compareTo(((JSONObject) a).getString("caAt")));
        return logs;
    }

    static double total(State st, String userId, String kind) {
        double sum = 0;
        for (Object o : st.where(kind(kind)[1], "userId", userId)) {
            sum += ((JSONObject) o).getDoubleValue("num");
        }
        return Math.round(sum * 100) / 100.0;
    }

    // Adds an entry to the user's history of this kind (num signed) and moves the user's field with it.
    static void log(State st, JSONObject user, String kind, int type, double num) {
        String[] k = kind(kind);
        JSONObject e = new JSONObject();
        e.put("id", String.valueOf(st.list(k[1]).size() + 1));
        e.put("userId", user.getString("id"));
        e.put("type", type);
        e.put("num", num);
        e.put("caAt", State.now());
        st.list(k[1]).add(e);
        if (k[2] != null) {
            Object held = user.get(k[2]);
            user.put(k[2], held instanceof Integer ? (Object) (int) (user.getIntValue(k[2]) + num) : Math.round((user.getDoubleValue(k[2]) + num) * 100) / 100.0);
        }
    }

    static String today() {
        return LocalDate.now().toString();
    }

    // CouponRoot list: the coupons of this type still valid, isHave 1 when the user holds one.
    static Object couponList(JSONObject req, State st) {
        JSONArray out = new JSONArray();
        for (Object o : st.list("coupons")) {
            JSONObject c = (JSONObject) o;
            if ((req.getString("type") == null || req.getString("type").equals(c.getString("type"))) && c.getString("limitEndat").compareTo(today()) >= 0) {
                JSONObject v = (JSONObject) c.clone();
                int mine = held(st, req.getString("userId"), c.getString("id"));
                v.put("isHave", mine > 0 ? 1 : 0);
                v.put("myCouponNum", mine);
                out.add(v);
            }
        }
        return out;
    }

    static int held(State st, String userId, String couponId) {
        int n = 0;
        for (Object o : st.where("userCoupons", "userId", userId)) {
            n += couponId.equals(((JSONObject) o).getString("couponId")) ? 1 : 0;
        }
        return n;
    }

    // A claim: once per user, while the coupon is valid and in stock (sendNum < totalNum).
    static Object saveCoupon(JSONObject req, State st) {
        JSONObject user = st.need("users", req.getString("userId"), "用户不存在");
        JSONObject c = st.find("coupons", req.getString("couponId"));
        if (c == null || c.getString("limitEndat").compareTo(today()) < 0) {
            throw new ShopServer.Fail(1, "优惠券不存在或已过期");
        }
        if (held(st, user.getString("id"), c.getString("id")) > 0) {
            throw new ShopServer.Fail(1, "您已领取过该优惠券");
        }
        if (c.getIntValue("sendNum") >= c.getIntValue("totalNum")) {
            throw new ShopServer.Fail(1, "优惠券已领完");
        }
        c.put("sendNum", c.getIntValue("sendNum") + 1);
        JSONObject uc = new JSONObject();
        uc.put("id", String.valueOf(st.list("userCoupons").size() + 1));
        uc.put("userId", user.getString("id"));
        uc.put("couponId", c.getString("id"));
        uc.put("status", 0);
        uc.put("caAt", State.now());
        st.list("userCoupons").add(uc);
        return new ShopServer.Reply("领取成功", uc);
    }

    // MyCouponRoot: the user's coupons in one state (0 unused, 1 used, 2 expired), newest claim first.
    static Object myCoupons(JSONObject req, State st) {
        JSONArray list = new JSONArray();
        for (Object o : st.where("userCoupons", "userId", req.getString("userId"))) {
            JSONObject uc = (JSONObject) o;
            JSONObject c = st.find("coupons", uc.getString("couponId"));
            int state = uc.getIntValue("status") == 1 ? 1 : c.getString("limitEndat").compareTo(today()) < 0 ? 2 : 0;
            if (String.valueOf(state).equals(req.getString("type"))) {
                JSONObject v = new JSONObject();
                v.put("id", uc.getString("id"));
                v.put("coupon_name", c.getString("name"));
                v.put("money", c.getDoubleValue("money"));
                v.put("coupon_money", c.getDoubleValue("enoughMoney"));
                v.put("limit_sartAt", c.getString("limitSartat"));
                v.put("limit_endAt", c.getString("limitEndat"));
                v.put("caAt", uc.getString("caAt"));
                list.add(v);
            }
        }
        list.sort((a, b) -> ((JSONObject) b).getString("caAt").compareTo(((JSONObject) a).getString("caAt")));
        return State.page(list, req, 20);
    }

    // MineAccountRoot for the balance or the commission: price (the total) and the history, money unsigned.
    static Object money(JSONObject req, State st, String kind) {
        String userId = st.need("users", req.getString("userId"), "用户不存在").getString("id");
        JSONArray list = new JSONArray();
        for (Object o : logs(st, userId, kind)) {
            JSONObject e = (JSONObject) o;
            list.add(entry(e, "money", Math.abs(e.getDoubleValue("num"))));
        }
        JSONObject data = new JSONObject();
        data.put("price", total(st, userId, kind));
        data.put("pageInfo", State.page(list, req, 20));
        return data;
    }

    static JSONObject entry(JSONObject e, String key, Object value) {
        JSONObject v = new JSONObject();
        v.put("type", e.getIntValue("type"));
        v.put(key, value);
        v.put("caAt", e.getString("caAt"));
        v.put("createAt", e.getString("caAt"));
        return v;
    }

    // MineIntegRoot's data: score and the history, money signed text.
    static Object scores(JSONObject req, State st) {
        String userId = st.need("users", req.getString("userId"), "用户不存在").getString("id");
        JSONArray list = new JSONArray();
        for (Object o : logs(st, userId, "score")) {
            JSONObject e = (JSONObject) o;
            int n = e.getIntValue("num");
            list.add(entry(e, "money", (n > 0 ? "+" : "") + n));
        }
        JSONObject data = new JSONObject();
        data.put("score", total(st, userId, "score"));
        data.put("pageInfo", State.page(list, req, 20));
        return data;
    }

    // MineAccountRoot for 福星券 (lucky) or 上鱼令 (fish): the count and the history, num signed.
    static Object counts(JSONObject req, State st, String kind) {
        String userId = st.need("users", req.getString("userId"), "用户不存在").getString("id");
        JSONArray list = new JSONArray();
        for (Object o : logs(st, userId, kind)) {
            JSONObject e = (JSONObject) o;
            list.add(entry(e, "num", e.getIntValue("num")));
        }
        JSONObject data = new JSONObject();
        data.put(kind, (int) total(st, userId, kind));
        data.put("pageInfo", State.page(list, req, 20));
        return data;
    }

    // ExtractDataRoot: what can be withdrawn from the balance (flag 0) or the commission (1), the minimum, Alipay bound or not.
    static Object extractData(JSONObject req, State st) {
        String userId = st.need("users", req.getString("userId"), "用户不存在").getString("id");
        JSONObject data = new JSONObject();
        data.put("price", total(st, userId, "1".equals(req.getString("flag")) ? "commission" : "balance"));
        data.put("minPrice", st.db.getJSONObject("extract").getString("minPrice"));
        data.put("reminder", st.db.getJSONObject("extract").getString("reminder"));
        data.put("isZFB", st.where("alipayBinds", "userId", userId).isEmpty() ? 0 : 1);
        return data;
    }

    // A withdrawal to the bound Alipay account: kept, and taken from the balance (type 0) or the commission (1).
    static Object extract(JSONObject req, State st) {
        JSONObject user = st.need("users", req.getString("userId"), "用户不存在");
        double money;
        try {
            money = Double.parseDouble(req.getString("money"));
        } catch (RuntimeException e) {
            throw new ShopServer.Fail(1, "请输入金额");
        }
        boolean commission = "1".equals(req.getString("type"));
        if (money < st.db.getJSONObject("extract").getDoubleValue("minPrice")) {
            throw new ShopServer.Fail(1, "不能低于最低提现金额");
        }
        if (money > total(st, user.getString("id"), commission ? "commission" : "balance")) {
            throw new ShopServer.Fail(1, "可提现金额不足");
        }
        if (st.where("alipayBinds", "userId", user.getString("id")).isEmpty()) {
            throw new ShopServer.Fail(1, "请先绑定支付宝");
        }
        log(st, user, commission ? "commission" : "balance", commission ? 2 : 1, -money);
        JSONObject w = new JSONObject();
        w.put("id", String.valueOf(st.list("withdrawals").size() + 1));
        w.put("userId", user.getString("id"));
        w.put("type", commission ? 1 : 0);
        w.put("money", money);
        w.put("status", 0);
        w.put("caAt", State.now());
        st.list("withdrawals").add(w);
        return new ShopServer.Reply("提现申请已提交", w);
    }

    // The auth string the Alipay SDK's authV2 takes, with a new target_id each time.
    static Object aliSign(JSONObject req, State st) {
        String info = "apiname=com.alipay.account.auth&app_id=" + st.db.getJSONObject("extract").getString("appId")
                + "&method=alipay.open.auth.sdk.code.get&product_id=APP_FAST_LOGIN&scope=kuaijie&auth_type=AUTHACCOUNT&target_id="
                + System.nanoTime();
        // The sign is the hex form of the info string's Java hashCode, whereas the authV2 call of
        // the Alipay SDK expects an RSA signature over the info made with the app's private key.
        return info + "&sign=" + Integer.toHexString(info.hashCode());
    }

    // Binds the Alipay account the auth_code stands for.
    static Object aliAuth(JSONObject req, State st) {
        JSONObject user = st.need("users", req.getString("userId"), "用户不存在");
        if (req.getString("code") == null || req.getString("code").isEmpty()) {
            throw new ShopServer.Fail(1, "授权失败");
        }
        JSONObject bind = new JSONObject();
        bind.put("userId", user.getString("id"));
        bind.put("code", req.getString("code"));
        bind.put("caAt", State.now());
        st.list("alipayBinds").add(bind);
        return new ShopServer.Reply("授权成功", bind);
    }

    // The forum level reached with this exp: the last of forumLevels whose exp it reaches (index into the list).
    static int level(State st, double exp) {
        JSONArray levels = st.list("forumLevels");
        int i = 0;
        while (i + 1 < levels.size() && exp >= levels.getJSONObject(i + 1).getIntValue("exp")) {
            i++;
        }
        return i;
    }

    // GetLevelRoot: exp per 上鱼令, exp still needed for the next level (-1 at the top) and for the top, the user's 上鱼令.
    static Object myLevel(JSONObject req, State st) {
        String userId = st.need("users", req.getString("userId"), "用户不存在").getString("id");
        JSONArray levels = st.list("forumLevels");
        int have = (int) total(st, userId, "exp");
        int i = level(st, have);
        JSONObject data = new JSONObject();
        data.put("exp", st.db.getString("fishExp"));
        data.put("expNeed", i + 1 < levels.size() ? levels.getJSONObject(i + 1).getIntValue("exp") - have : -1);
        data.put("maxExpNeed", Math.max(0, levels.getJSONObject(levels.size() - 1).getIntValue("exp") - have));
        data.put("fishNum", (int) total(st, userId, "fish"));
        return data;
    }

    // 上鱼令 for experience at the server's rate: both histories move, and the forum level follows the exp.
    static Object exchangeExp(JSONObject req, State st) {
        JSONObject user = st.need("users", req.getString("userId"), "用户不存在");
        JSONObject level = (JSONObject) myLevel(req, st);
        int fish;
        try {
            fish = Integer.parseInt(req.getString("fishNum"));
        } catch (RuntimeException e) {
            throw new ShopServer.Fail(1, "需要输入上鱼令数目");
        }
        int exp = fish * st.db.getIntValue("fishExp");
        if (level.getIntValue("expNeed") < 0) {
            throw new ShopServer.Fail(1, "已到满级");
        }
        if (fish < 1) {
            throw new ShopServer.Fail(1, "上鱼令数目不能小于1");
        }
        if (fish > level.getIntValue("fishNum")) {
            throw new ShopServer.Fail(1, "上鱼令不足");
        }
        if (exp > level.getIntValue("maxExpNeed")) {
            throw new ShopServer.Fail(1, "超过满级所需经验");
        }
        log(st, user, "fish", 6, -fish);
        log(st, user, "exp", 6, exp);
        return new ShopServer.Reply("兑换成功", myLevel(req, st));
    }

    // MemberExpRoot: the member levels, the user's member exp (yuan spent from the balance) and what is left to the next level.
    static Object memberExp(JSONObject req, State st) {
        String userId = st.need("users", req.getString("userId"), "用户不存在").getString("id");
        long spent = 0;
        for (Object o : st.where("balanceLogs", "userId", userId)) {
            spent += ((JSONObject) o).getIntValue("type") == 2 ? Math.round(-((JSONObject) o).getDoubleValue("num")) : 0;
        }
        double need = 0;
        for (Object o : st.list("vipLevels")) {
            if (((JSONObject) o).getLongValue("exp") > spent) {
                need = ((JSONObject) o).getLongValue("exp") - spent;
                break;
            }
        }
        JSONObject data = new JSONObject();
        data.put("expNum", spent);
        data.put("moneyNeed", need);
        data.put("list", st.list("vipLevels"));
        return data;
    }

    // UserForumLevelRoot: the user, the level's name and title, the exp held and the exp of the next level.
    static Object forumLevel(JSONObject req, State st) {
        JSONObject user = st.need("users", req.getString("userId"), "用户不存在");
        JSONArray levels = st.list("forumLevels");
        long have = (long) total(st, user.getString("id"), "exp");
        int i = level(st, have);
        JSONObject data = new JSONObject();
        data.put("userAvator", user.getString("avator"));
        data.put("userName", user.getString("name"));
        data.put("levelName", levels.getJSONObject(i).getString("name"));
        data.put("title", levels.getJSONObject(i).getString("title"));
        data.put("haveExp", have);
        data.put("needexp", levels.getJSONObject(Math.min(i + 1, levels.size() - 1)).getLongValue("exp"));
        return data;
    }

    // WxShareRoot's data: the poster, a QR code of the user's share link (a PNG as a data URL) and the invitees' count.
    static Object inviteBuddy(JSONObject req, State st) {
        String userId = st.need("users", req.getString("userId"), "用户不存在").getString("id");
        JSONObject data = new JSONObject();
        data.put("imgUrl", st.db.getString("inviteImg"));
        data.put("orCodePath", qr("http://server.share.example/share?id=" + userId));
        data.put("countUser", st.where("invites", "inviterId", userId).size());
        return data;
    }

    static String qr(String text) {
        try {
            BitMatrix m = new MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) {
                for (int y = 0; y < m.getHeight(); y++) {
                    img.setRGB(x, y, m.get(x, y) ? 0 : 0xffffff);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return "data:image/png;base64," + Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // MineRecommendRoot: the users whose inviter is this user (newest first), their count, and the commission earned.
    static Object myInvite(JSONObject req, State st) {
        String userId = st.need("users", req.getString("userId"), "用户不存在").getString("id");
        JSONArray list = new JSONArray();
        for (Object o : st.where("invites", "inviterId", userId)) {
            JSONObject invitee = st.find("users", ((JSONObject) o).getString("userId"));
            JSONObject v = new JSONObject();
            v.put("name", invitee.getString("name"));
            v.put("avator", invitee.getString("avator"));
            v.put("createAt", ((JSONObject) o).getString("caAt"));
            list.add(v);
        }
        list.sort((a, b) -> ((JSONObject) b).getString("createAt").compareTo(((JSONObject) a).getString("createAt")));
        double earned = 0;
        for (Object o : st.where("commissionLogs", "userId", userId)) {
            earned += Math.max(0, ((JSONObject) o).getDoubleValue("num"));
        }
        JSONObject data = new JSONObject();
        data.put("countUser", list.size());
        data.put("price", earned);
        data.put("pageInfo", State.page(list, req, 20));
        return data;
    }

    // MineCollectRoot's data: the goods the user collected, last collected first.
    static Object collects(JSONObject req, State st) {
        JSONArray list = new JSONArray();
        for (Object o : st.where("collects", "userId", st.need("users", req.getString("userId"), "用户不存在").getString("id"))) {
            JSONObject g = Goods.goods(st, ((JSONObject) o).getString("goodsId"));
            JSONObject v = new JSONObject();
            for (String key : new String[]{"id", "name", "title", "imgurl", "label", "price"}) {
                v.put(key, g.get(key));
            }
            v.put("price_market", g.get("priceMarket"));
            v.put("price_vip", g.get("priceVip"));
            v.put("payNum", g.get("numSale"));
            list.add(0, v);
        }
        return State.page(list, req, 20);
    }
}
