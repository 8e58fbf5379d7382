// Part of the shop server replacement (stubs/): the cart, address, order confirming and payment paths, answered from the state.
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class Cart {

    static void register(ShopServer s) {
        s.on("/api/memberCart/addCart", Cart::add);
        s.on("/api/memberCart/getList", Cart::list);
        s.on("/api/memberCart/editCart", Cart::edit);
        s.on("/api/memberCart/cartRemove", Cart::remove);
        s.on("/api/member/address/list", (req, st) -> addresses(st, req.getString("userId")));
        s.on("/api/member/address/getDefault", Cart::defaultAddress);
        s.on("/api/member/address/add", Cart::saveAddress);
        s.on("/api/member/address/change", Cart::saveAddress);
        s.on("/api/member/address/remove", Cart::removeAddress);
        s.on("/api/order/getPostFee", Cart::postFee);
        s.on("/api/score/getMemberScore", Cart::memberScore);
        s.on("/api/memberCoupon/getMyCanCouponList", (req, st) -> Goods.coupons(st, req.getString("userId"), req.getDoubleValue("payment")));
        s.on("/api/order/addCartOrder", (req, st) -> order(req, st, "cart"));
        s.on("/api/order/addGoodsOrder", (req, st) -> order(req, st, "goods"));
        s.on("/api/order/addTeamGoodsOrder", (req, st) -> order(req, st, "team"));
        s.on("/api/order/addFishOrder", (req, st) -> order(req, st, "fish"));
        s.on("/api/wxPayController/weixinPay", Cart::wxPay);
        s.on("/api/ali/app", Cart::aliPay);
        s.on("/api/wxPay/pricePay", Cart::pricePay);
    }

    // Adds the product to the user's cart, or raises its line; up to the stock (no exchange goods).
    static Object add(JSONObject req, State st) {
        String userId = st.need("users", req.getString("userId"), "请先登录").getString("id");
        JSONObject g = Goods.goods(st, req.getString("goodsId"));
        if (st.find("exchangeGoods", g.getString("id")) != null) {
            throw new ShopServer.Fail(1, "该商品仅限上鱼令兑换");
        }
        JSONObject p = Goods.product(g, req.getString("productId"));
        int num = Math.max(1, req.getIntValue("num"));
        JSONObject line = null;
        for (Object o : st.where("carts", "userId", userId)) {
            line = ((JSONObject) o).getString("productId").equals(p.getString("id")) ? (JSONObject) o : line;
        }
        if ((line == null ? 0 : line.getIntValue("num")) + num > p.getIntValue("stock")) {
            throw new ShopServer.Fail(1, "商品库存不足，敬请期待");
        }
        if (line == null) {
            st.list("carts").add(line = new JSONObject().fluentPut("id", st.nextId("carts")).fluentPut("userId", userId)
                    .fluentPut("goodsId", g.getString("id")).fluentPut("productId", p.getString("id")).fluentPut("num", 0)
                    .fluentPut("caAt", State.now()));
        }
        line.put("num", line.getIntValue("num") + num);
        return new ShopServer.Reply("加入购物车成功", line.getString("id"));
    }

    static JSONObject line(State st, String userId, String cartId) {
        JSONObject line = st.find("carts", cartId);
        if (line == null || !line.getString("userId").equals(userId)) {
            throw new ShopServer.Fail(1, "购物车商品不存在");
        }
        return line;
    }

    // A cart line as CartListRoot (cartId, imgurl) and OrderActivity's CartListRoot2 (the
    // ProductListBean: id, icon, buyNum, postFee) read it.
    static JSONObject view(State st, JSONObject line) {
        JSONObject g = Goods.goods(st, line.getString("goodsId"));
        JSONObject p = Goods.product(g, line.getString("productId"));
        return new JSONObject().fluentPut("cartId", line.getString("id")).fluentPut("id", p.getString("id"))
                .fluentPut("goodsId", g.getString("id")).fluentPut("name", g.getString("name")).fluentPut("imgurl", g.getString("imgurl"))
                .fluentPut("icon", g.getString("imgurl")).fluentPut("spec", Goods.specKey(g, p))
                .fluentPut("price", Goods.unitPrice(st, line.getString("userId"), p)).fluentPut("num", line.getIntValue("num"))
                .fluentPut("buyNum", line.getIntValue("num")).fluentPut("stock", p.getIntValue("stock"))
                .fluentPut("postFee", g.getDoubleValue("postFee"));
    }

    // CartListRoot: the lines, newest first, and the full-reduction offers of the shop's coupons.
    static Object list(JSONObject req, State st) {
        JSONArray lines = new JSONArray();
        for (Object o : st.where("carts", "userId", req.getString("userId"))) {
            lines.add(0, view(st, (JSONObject) o));
        }
        StringBuilder offers = new StringBuilder();
        for (Object o : st.where("coupons", "hasScore", 0)) {
            JSONObject c = (JSONObject) o;
            offers.append(offers.length() > 0 ? "，满" : "领券满").append((int) c.getDoubleValue("enoughMoney")).append("减").append((int) c.getDoubleValue("money"));
        }
        return new JSONObject().fluentPut("cartList", lines).fluentPut("fullFeduction", offers.toString());
    }

    static Object edit(JSONObject req, State st) {
        JSONObject line = line(st, req.getString("userId"), req.getString("cartId"));
        int num = req.getIntValue("num");
        if (num < 1) {
            throw new ShopServer.Fail(1, "商品数量不能少于1件");
        }
        if (num > view(st, line).getIntValue("stock")) {
            throw new ShopServer.Fail(1, "商品库存不足");
        }
        line.put("num", num);
        return view(st, line);
    }

    static Object remove(JSONObject req, State st) {
        JSONArray ids = req.getJSONArray("cartList");
        if (ids == null || ids.isEmpty()) {
            throw new ShopServer.Fail(1, "请选择要删除的商品");
        }
        for (Object id : ids) {
            st.list("carts").remove(line(st, req.getString("userId"), String.valueOf(id)));
        }
        return new ShopServer.Reply("删除成功", null);
    }

    // AddressRoot: the user's addresses (defaultValue 0 the default one), with the user's avatar.
    static JSONArray addresses(State st, String userId) {
        JSONObject u = st.find("users", userId);
        JSONArray list = new JSONArray();
        for (Object o : st.where("addresses", "userId", userId)) {
            list.add(((JSONObject) o).clone());
            ((JSONObject) list.get(list.size() - 1)).put("avator", u == null ? "" : u.getString("avator"));
        }
        return list;
    }

    // The user's default address, or none.
    static Object defaultAddress(JSONObject req, State st) {
        for (Object o : addresses(st, req.getString("userId"))) {
            if (((JSONObject) o).getIntValue("defaultValue") == 0) {
                return o;
            }
        }
        return null;
    }

    static JSONObject address(State st, String userId, String id) {
        JSONObject a = id == null ? null : st.find("addresses", id);
        if (a == null || !a.getString("userId").equals(userId)) {
            throw new ShopServer.Fail(1, "收货地址不存在");
        }
        return a;
    }

    // Add (no addressId) or change; "default" "0" makes it the default, the others not. Answers its id.
    static Object saveAddress(JSONObject req, State st) {
        String userId = st.need("users", req.getString("userId"), "请先登录").getString("id");
        String phone = req.getString("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new ShopServer.Fail(1, "电话格式不正确");
        }
        JSONObject a;
        if (req.containsKey("addressId")) {
            a = address(st, userId, req.getString("addressId"));
        } else {
            st.list("addresses").add(a = new JSONObject().fluentPut("id", st.nextId("addresses")).fluentPut("userId", userId));
        }
        a.put("fullName", req.getString("fullName"));
        a.put("phone", phone);
        a.put("province", req.getString("province"));
        a.put("city", req.getString("city"));
        a.put("county", req.getString("country"));
        a.put("address", req.getString("address"));
        boolean isDefault = "0".equals(req.getString("default"));
        a.put("defaultValue", isDefault ? 0 : 1);
        for (Object o : st.where("addresses", "userId", userId)) {
            if (isDefault && o != a) {
                ((JSONObject) o).put("defaultValue", 1);
            }
        }
        return new ShopServer.Reply("保存成功", a.getString("id"));
    }

    static Object removeAddress(JSONObject req, State st) {
        st.list("addresses").remove(address(st, req.getString("userId"), req.getString("addressId")));
        return new ShopServer.Reply("删除成功", null);
    }

    // One parcel: the highest post fee among the goods (exchange goods go free).
    static double postage(List<JSONObject> goods) {
        double fee = 0;
        for (JSONObject g : goods) {
            fee = Math.max(fee, g.getDoubleValue("postFee"));
        }
        return fee;
    }

    // Type "0" the cart lines of cartList, "1" one goods item; the address must be the user's.
    static Object postFee(JSONObject req, State st) {
        List<JSONObject> goods = new ArrayList<>();
        if ("0".equals(req.getString("type"))) {
            for (Object id : req.getJSONArray("cartList")) {
                goods.add(Goods.goods(st, st.need("carts", String.valueOf(id), "购物车商品不存在").getString("goodsId")));
            }
        } else {
            goods.add(Goods.resolve(st, req.getString("goodsId")));
        }
        return postage(goods);
    }

    // 100 points pay 1 yuan, for at most a tenth of the money.
    static Object memberScore(JSONObject req, State st) {
        JSONObject u = st.need("users", req.getString("userId"), "请先登录");
        int score = (int) Math.min(u.getIntValue("score"), Math.floor(req.getDoubleValue("money") * 10));
        return new JSONObject().fluentPut("score", score).fluentPut("money", score / 100.0);
    }

    // Creates an unpaid order (status 1) of the cart lines or of one product: checks the address,
    // stock, spike window, coupon and points, prices it (member, spike, group or 上鱼令 price, the
    // postage, less coupon and points), takes the stock, coupon, points and cart lines, and joins
    // (teamId: the team's first order) or opens a team. Answers OrderCreateRoot's {id, payment}.
    static Object order(JSONObject req, State st, String kind) {
        JSONObject u = st.need("users", req.getString("userId"), "请先登录");
        String userId = u.getString("id");
        if (req.getString("addressId") == null || req.getString("addressId").isEmpty()) {
            throw new ShopServer.Fail(1, "您还没有收货地址，请先创建收货地址");
        }
        JSONObject a = address(st, userId, req.getString("addressId"));
        int type = "fish".equals(kind) ? 7 : "team".equals(kind) ? 4 : "cart".equals(kind) ? 0 : req.getIntValue("type");
        List<JSONObject> lines = new ArrayList<>();
        JSONObject spike = null, tg = null;
        if ("cart".equals(kind)) {
            for (Object id : req.getJSONArray("cartList")) {
                JSONObject v = view(st, line(st, userId, String.valueOf(id)));
                lines.add(v.fluentPut("cartLine", id));
            }
        } else {
            String goodsId = req.getString("id");
            if (type == 2) {
                spike = st.need("spikes", goodsId, "秒杀商品不存在");
                if (spike.getString("startTime").compareTo(State.now()) > 0 || spike.getString("endTime").compareTo(State.now()) < 0) {
                    throw new ShopServer.Fail(1, "不在秒杀时间段内，无法购买");
                }
                goodsId = spike.getString("goodsId");
            } else if (type == 4) {
                tg = st.need("teamGoods", goodsId, "拼团商品不存在");
                goodsId = tg.getString("goodsId");
            }
            JSONObject g = Goods.goods(st, goodsId);
            if ((st.find("exchangeGoods", goodsId) != null) != (type == 7)) {
                throw new ShopServer.Fail(1, type == 7 ? "该商品不可兑换" : "该商品仅限上鱼令兑换");
            }
            JSONObject p = Goods.product(g, req.getString("productId"));
            double price = spike != null ? spike.getDoubleValue("price") : tg != null ? tg.getDoubleValue("price")
                    : type == 7 ? p.getDoubleValue("price") : Goods.unitPrice(st, userId, p);
            int stock = spike != null ? Math.min(p.getIntValue("stock"), spike.getIntValue("stock")) : p.getIntValue("stock");
            lines.add(new JSONObject().fluentPut("id", p.getString("id")).fluentPut("goodsId", g.getString("id")).fluentPut("name", g.getString("name"))
                    .fluentPut("imgurl", g.getString("imgurl")).fluentPut("spec", Goods.specKey(g, p)).fluentPut("price", price)
                    .fluentPut("num", Math.max(1, req.getIntValue("total"))).fluentPut("stock", stock).fluentPut("postFee", g.getDoubleValue("postFee")));
        }
        if (lines.isEmpty()) {
            throw new ShopServer.Fail(1, "您还没有选择商品哦");
        }
        double goodsAll = 0;
        List<JSONObject> goods = new ArrayList<>();
        for (JSONObject l : lines) {
            if (l.getIntValue("num") > l.getIntValue("stock")) {
                throw new ShopServer.Fail(1, "商品库存不足，敬请期待");
            }
            goodsAll += l.getDoubleValue("price") * l.getIntValue("num");
            goods.add(Goods.goods(st, l.getString("goodsId")));
        }
        double post = type == 7 ? 0 : postage(goods);
        JSONObject coupon = null;
        String couponId = req.getString("couponId");
        if (couponId != null && !couponId.isEmpty()) {
            coupon = st.find("userCoupons", couponId);
            JSONObject c = coupon == null ? null : st.find("coupons", coupon.getString("couponId"));
            if (c == null || !coupon.getString("userId").equals(userId) || coupon.getIntValue("status") != 0 || c.getDoubleValue("enoughMoney") > goodsAll) {
                throw new ShopServer.Fail(1, "优惠券不可用");
            }
        }
        double couponMoney = coupon == null ? 0 : st.find("coupons", coupon.getString("couponId")).getDoubleValue("money");
        int score = req.getIntValue("score");
        if (score > u.getIntValue("score")) {
            throw new ShopServer.Fail(1, "您账户的积分不足");
        }
        String orderId = st.nextId("orders");
        JSONObject team = null;
        if (tg != null) {
            String teamId = req.getString("teamId");
            if (teamId != null && !teamId.isEmpty()) {
                team = Goods.first(st.where("teams", "orderId", teamId));
                if (team == null || !Goods.open(team)) {
                    throw new ShopServer.Fail(1, "该团已结束，请选择其他团");
                }
                if (team.getJSONArray("members").contains(userId)) {
                    throw new ShopServer.Fail(1, "您已在该团中");
                }
            } else {
                long end = System.currentTimeMillis() + tg.getIntValue("hours") * 3600_000L;
                team = new JSONObject().fluentPut("id", st.nextId("teams")).fluentPut("teamGoodsId", tg.getString("id"))
                        .fluentPut("orderId", orderId).fluentPut("userId", userId).fluentPut("members", new JSONArray())
                        .fluentPut("need", tg.getIntValue("personNum")).fluentPut("endTime", Goods.time(new Date(end)));
                st.list("teams").add(team);
            }
            team.getJSONArray("members").add(userId);
            team.put("need", team.getIntValue("need") - 1);
        }
        JSONArray goodsList = new JSONArray();
        for (JSONObject l : lines) {
            JSONObject g = Goods.goods(st, l.getString("goodsId"));
            JSONObject p = Goods.product(g, l.getString("id"));
            int num = l.getIntValue("num");
            p.put("stock", p.getIntValue("stock") - num);
            g.put("numSale", g.getIntValue("numSale") + num);
            if (l.containsKey("cartLine")) {
                st.list("carts").remove(st.find("carts", l.getString("cartLine")));
            }
            goodsList.add(new JSONObject().fluentPut("detailId", orderId + "-" + (goodsList.size() + 1)).fluentPut("goodsId", g.getString("id"))
                    .fluentPut("productId", p.getString("id")).fluentPut("goodsName", g.getString("name")).fluentPut("spec", l.getString("spec"))
                    .fluentPut("goodsPrice", l.getDoubleValue("price")).fluentPut("total", num).fluentPut("imgurl", g.getString("imgurl"))
                    .fluentPut("teamId", tg == null ? "" : tg.getString("id")));
        }
        if (spike != null) {
            spike.put("stock", spike.getIntValue("stock") - lines.get(0).getIntValue("num"));
            spike.put("numSale", spike.getIntValue("numSale") + lines.get(0).getIntValue("num"));
        }
        if (coupon != null) {
            coupon.put("status", 1);
        }
        if (score > 0) {
            Wallet.log(st, u, "score", 2, -score);
        }
        double payment = Math.max(0, Math.round((goodsAll + post - couponMoney - score / 100.0) * 100) / 100.0);
        String create = State.now();
        JSONObject order = new JSONObject().fluentPut("id", orderId).fluentPut("orderId", orderId).fluentPut("userId", userId)
                .fluentPut("order_sn", "XN" + create.replaceAll("\\D", "") + orderId).fluentPut("ordertype", type).fluentPut("status", 1)
                .fluentPut("paytype", req.getIntValue("payType")).fluentPut("payment", payment).fluentPut("goodsAllPrice", goodsAll)
                .fluentPut("couponPrice", couponMoney).fluentPut("discountPrice", couponMoney + score / 100.0).fluentPut("post_fee", post)
                .fluentPut("post_type", 1).fluentPut("coupon_id", coupon == null ? "" : coupon.getString("id")).fluentPut("score", score)
                .fluentPut("buyerMsg", req.getString("buyerMsg")).fluentPut("receiver_name", a.getString("fullName"))
                .fluentPut("receiver_phone", a.getString("phone")).fluentPut("receiver_province", a.getString("province"))
                .fluentPut("receiver_city", a.getString("city")).fluentPut("receiver_county", a.getString("county"))
                .fluentPut("receiver_address", a.getString("address")).fluentPut("create_at", create).fluentPut("pay_at", "")
                .fluentPut("coment", 0).fluentPut("goodsList", goodsList);
        st.list("orders").add(order);
        return new ShopServer.Reply("下单成功", new JSONObject().fluentPut("id", orderId).fluentPut("payment", payment));
    }

    // OrderDetailRoot's data: the user's order as stored.
    static JSONObject mine(State st, JSONObject req) {
        JSONObject o = st.find("orders", req.getString("orderId") == null ? "" : req.getString("orderId"));
        if (o == null || !o.getString("userId").equals(req.getString("userId"))) {
            throw new ShopServer.Fail(1, "订单不存在");
        }
        return o;
    }

    static JSONObject unpaid(State st, JSONObject req) {
        JSONObject o = mine(st, req);
        if (o.getIntValue("status") != 1) {
            throw new ShopServer.Fail(1, "该订单已支付或已取消");
        }
        return o;
    }

    // WxPayRoot's data: the app-pay parameters of the order (the order stays unpaid until WeChat,
    // which isn't here, tells otherwise).
    static Object wxPay(JSONObject req, State st) {
        JSONObject o = unpaid(st, req);
        String stamp = String.valueOf(System.currentTimeMillis() / 1000);
        // The prepayid and sign here are built from Java hashCodes of order_sn and the timestamp,
        // with no call to WeChat Pay. In real WeChat Pay, the prepay id comes from WeChat's
        // unified order API, and the sign is an MD5 or HMAC-SHA256 digest of the sorted
        // parameters, keyed with the merchant key, which the WeChat SDK checks.
        return new JSONObject().fluentPut("appid", "wx0example0app").fluentPut("partnerid", "1900000109")
                .fluentPut("prepayid", "wx" + o.getString("order_sn")).fluentPut("package", "Sign=WXPay")
                .fluentPut("noncestr", Integer.toHexString(o.getString("order_sn").hashCode())).fluentPut("timestamp", stamp)
                .fluentPut("sign", Integer.toHexString((o.getString("order_sn") + stamp).hashCode()).toUpperCase());
    }

    // The Alipay order string of the order (unpaid until Alipay, which isn't here, tells otherwise).
    static Object aliPay(JSONObject req, State st) {
        JSONObject o = unpaid(st, req);
        // The string has only the app id, method and biz_content, with no sign, sign_type,
        // charset, timestamp or version, and its values are not URL-encoded. A real Alipay app-pay
        // order string is signed by the merchant with RSA2 over these parameters, and Alipay
        // checks that signature before it opens payment.
        return "app_id=2021000000000000&method=alipay.trade.app.pay&biz_content={\"out_trade_no\":\"" + o.getString("order_sn")
                + "\",\"total_amount\":\"" + String.format("%.2f", o.getDoubleValue("payment")) + "\",\"subject\":\"订单" + o.getString("order_sn") + "\"}";
    }

    // Pays from the balance (type "0") or with 上鱼令 ("1"): the order becomes paid (status 3) and
    // a high-return order (8) pays back its 上鱼令 and 福星券, each kept in the user's histories.
    static Object pricePay(JSONObject req, State st) {
        JSONObject o = unpaid(st, req);
        JSONObject u = st.need("users", o.getString("userId"), "请先登录");
        boolean fish = "1".equals(req.getString("type"));
        String purse = fish ? "fishNum" : "money";
        double payment = o.getDoubleValue("payment");
        if (u.getDoubleValue(purse) < payment) {
            throw new ShopServer.Fail(1, fish ? "上鱼令不足" : "余额不足");
        }
        Wallet.log(st, u, fish ? "fish" : "balance", fish ? 7 : 2, -payment);
        o.put("status", 3);
        o.put("pay_at", State.now());
        if (o.getIntValue("ordertype") == 8) {
            for (Object l : o.getJSONArray("goodsList")) {
                JSONObject r = Goods.first(st.where("rebates", "goodsId", ((JSONObject) l).getString("goodsId")));
                int num = ((JSONObject) l).getIntValue("total");
                if (r != null) {
                    Wallet.log(st, u, "fish", 8, r.getIntValue("rebate") * num);
                    Wallet.log(st, u, "lucky", 6, r.getIntValue("rebateNum") * num);
                }
            }
        }
        return new ShopServer.Reply(fish ? "兑换成功" : "支付成功", null);
    }
}
