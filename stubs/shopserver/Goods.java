// Part of the shop server replacement (stubs/): the goods detail, specs, reviews, collect, team and spike paths, answered from the state.
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

class Goods {

    static void register(ShopServer s) {
        s.on("/api/goods/goods/getDetail", (req, st) -> detail(st, goods(st, req.getString("goodsId")), req.getString("userId")));
        s.on("/api/goods/goods/getNineDetail", (req, st) -> special(st, 2, req.getString("userId")));
        s.on("/api/goods/goods/getUpgradeDetail", (req, st) -> special(st, 5, req.getString("userId")));
        s.on("/api/goods/goods/getSpikeDetail", Goods::spikeDetail);
        s.on("/api/goods/goods/getTeamDetail", Goods::teamDetail);
        s.on("/api/goods/getProduct", Goods::product);
        s.on("/api/goods/getGoodsComent", Goods::comments);
        s.on("/api/goods/recommend", Goods::recommend);
        s.on("/api/memberFollow/setFollow", Goods::setFollow);
        s.on("/api/activityController/getActivityGoodsInfo", Goods::activityGoods);
    }

    static String time(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    // A goods item of the shop, or of the exchange area (its prices in 上鱼令).
    static JSONObject goods(State st, String id) {
        JSONObject g = st.find("goods", id);
        return g != null ? g : st.need("exchangeGoods", id, "商品不存在");
    }

    // The goods an order line names: a goods id, or a spike's or team offer's id (the detail's id).
    static JSONObject resolve(State st, String id) {
        JSONObject offer = st.find("spikes", id);
        offer = offer == null ? st.find("teamGoods", id) : offer;
        return st.find("goods", id) == null && offer != null ? goods(st, offer.getString("goodsId")) : goods(st, id);
    }

    static JSONObject product(JSONObject g, String productId) {
        for (Object o : g.getJSONArray("products")) {
            if (((JSONObject) o).getString("id").equals(productId)) {
                return (JSONObject) o;
            }
        }
        throw new ShopServer.Fail(1, "商品规格不存在");
    }

    // A product's spec as the app keys it: "长度:3.6米" ("name:value" joined by "*").
    static String specKey(JSONObject g, JSONObject p) {
        String[] values = p.getString("spec").split("\\*");
        JSONArray specs = g.getJSONArray("specs");
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            key.append(i > 0 ? "*" : "").append(i < specs.size() ? specs.getJSONObject(i).getString("spec_name") + ":" : "").append(values[i]);
        }
        return key.toString();
    }

    static boolean vip(State st, String userId) {
        JSONObject u = userId == null ? null : st.find("users", userId);
        return u != null && u.getIntValue("level") >= 1;
    }

    // What the user pays for one piece in the shop: members pay the VIP price where there is one.
    static double unitPrice(State st, String userId, JSONObject p) {
        return vip(st, userId) && p.getDoubleValue("priceVip") > 0 ? p.getDoubleValue("priceVip") : p.getDoubleValue("price");
    }

    static JSONObject first(JSONArray list) {
        return list.isEmpty() ? null : list.getJSONObject(0);
    }

    // GoodDetailRoot: the goods with its banner (images, then videos), detail images, specs and
    // params (JSON text), products (spec keyed, with stock), reviews count and the user's collect.
    static JSONObject detail(State st, JSONObject g, String userId) {
        JSONObject d = new JSONObject();
        for (String k : new String[]{"name", "title", "imgurl", "numSale", "price", "priceMarket", "priceVip", "postFee"}) {
            d.put(k, g.get(k));
        }
        d.put("id", g.getString("id"));
        d.put("goodsId", g.getString("id"));
        JSONArray banner = new JSONArray();
        for (Object img : g.getJSONArray("imgList")) {
            banner.add(new JSONObject().fluentPut("imgurl", img).fluentPut("type", 0));
        }
        for (Object v : st.where("videos", "goodsId", g.getString("id"))) {
            banner.add(new JSONObject().fluentPut("imgurl", ((JSONObject) v).getString("url")).fluentPut("type", 1));
        }
        d.put("banner", banner);
        d.put("goodsImg", g.getJSONArray("imgList"));
        double post = g.getDoubleValue("postFee");
        d.put("postFeeAllMoney", post > 0 ? "运费：¥" + String.format("%.2f", post) : "包邮");
        d.put("spec", g.getJSONArray("specs").toJSONString());
        JSONArray param = new JSONArray();
        JSONObject brand = st.find("brands", g.getString("brandId"));
        JSONObject cls = st.find("classes", g.getString("classId"));
        param.add(new JSONObject().fluentPut("name", "品牌").fluentPut("value", brand == null ? "" : brand.getString("name")));
        param.add(new JSONObject().fluentPut("name", "分类").fluentPut("value", cls == null ? "" : cls.getString("name")));
        for (Object o : g.getJSONArray("specs")) {
            StringBuilder values = new StringBuilder();
            for (Object v : ((JSONObject) o).getJSONArray("spec_values")) {
                values.append(values.length() > 0 ? "/" : "").append(((JSONObject) v).getString("spec_value_name"));
            }
            param.add(new JSONObject().fluentPut("name", ((JSONObject) o).getString("spec_name")).fluentPut("value", values.toString()));
        }
        d.put("param", param.toJSONString());
        JSONArray products = new JSONArray();
        for (Object o : g.getJSONArray("products")) {
            JSONObject p = (JSONObject) o;
            products.add(new JSONObject().fluentPut("id", p.getString("id")).fluentPut("goodsId", g.getString("id"))
                    .fluentPut("name", g.getString("name")).fluentPut("spec", specKey(g, p)).fluentPut("price", p.getDoubleValue("price"))
                    .fluentPut("priceMarket", p.getDoubleValue("priceMarket")).fluentPut("priceVip", p.getDoubleValue("priceVip"))
                    .fluentPut("priceY", p.getDoubleValue("priceMarket")).fluentPut("stock", p.getIntValue("stock")));
        }
        d.put("productList", products);
        d.put("isLevel", vip(st, userId) ? 1 : 0);
        d.put("comentSize", st.where("reviews", "goodsId", g.getString("id")).size());
        JSONObject rebate = first(st.where("rebates", "goodsId", g.getString("id")));
        d.put("rebate", rebate == null ? 0 : rebate.getIntValue("rebate"));
        d.put("rebateNum", rebate == null ? 0 : rebate.getIntValue("rebateNum"));
        d.put("isFollow", collect(st, userId, g.getString("id")) != null);
        d.put("teamList", new JSONArray());
        return d;
    }

    // The 9.9 (type 2) or membership-upgrade (type 5) goods: the request names none, so it is the
    // one the shop offers, at its own price.
    static Object special(State st, int type, String userId) {
        JSONObject offer = first(st.where("specialGoods", "type", type));
        if (offer == null) {
            throw new ShopServer.Fail(1, "活动商品不存在");
        }
        JSONObject d = detail(st, goods(st, offer.getString("goodsId")), userId);
        d.put("price", offer.getDoubleValue("price"));
        for (Object p : d.getJSONArray("productList")) {
            ((JSONObject) p).put("price", offer.getDoubleValue("price"));
        }
        return d;
    }

    // A spike holds its own price, stock (no product above it) and sales, inside its time window.
    static Object spikeDetail(JSONObject req, State st) {
        JSONObject spike = st.need("spikes", req.getString("spikeId"), "秒杀商品不存在");
        JSONObject d = detail(st, goods(st, spike.getString("goodsId")), req.getString("userId"));
        d.put("id", spike.getString("id"));
        d.put("spikePrice", spike.getDoubleValue("price"));
        d.put("numSale", spike.getIntValue("numSale"));
        d.put("startTime", spike.getString("startTime"));
        d.put("endTime", spike.getString("endTime"));
        for (Object p : d.getJSONArray("productList")) {
            ((JSONObject) p).put("stock", Math.min(((JSONObject) p).getIntValue("stock"), spike.getIntValue("stock")));
        }
        return d;
    }

    // Open teams: not full and not ended.
    static boolean open(JSONObject team) {
        return team.getIntValue("need") > 0 && team.getString("endTime").compareTo(State.now()) > 0;
    }

    // The group price is the detail's price, each product's own price its priceY (单独购买);
    // teamList holds the open teams to join, by their first order.
    static Object teamDetail(JSONObject req, State st) {
        JSONObject tg = st.need("teamGoods", req.getString("teamId"), "拼团商品不存在");
        JSONObject d = detail(st, goods(st, tg.getString("goodsId")), req.getString("userId"));
        d.put("id", tg.getString("id"));
        d.put("price", tg.getDoubleValue("price"));
        for (Object p : d.getJSONArray("productList")) {
            ((JSONObject) p).put("priceY", ((JSONObject) p).getDoubleValue("price"));
        }
        JSONArray teams = new JSONArray();
        for (Object o : st.where("teams", "teamGoodsId", tg.getString("id"))) {
            JSONObject team = (JSONObject) o;
            if (open(team)) {
                JSONObject leader = st.find("users", team.getString("userId"));
                teams.add(new JSONObject().fluentPut("orderId", team.getString("orderId")).fluentPut("name", leader.getString("name"))
                        .fluentPut("avator", leader.getString("avator")).fluentPut("num", team.getIntValue("need"))
                        .fluentPut("endTime", team.getString("endTime")));
            }
        }
        d.put("teamList", teams);
        return d;
    }

    // ProductRoot: the product of the chosen spec with its stock and the prices of the mode
    // (type 1 spike: the running spike's price and stock; 4 team: priceY the group price and
    // price_market the own price; else priceY the market price).
    static Object product(JSONObject req, State st) {
        String type = req.getString("type");
        JSONObject tg = "4".equals(type) ? st.need("teamGoods", req.getString("id"), "拼团商品不存在") : null;
        JSONObject g = goods(st, tg != null ? tg.getString("goodsId") : req.getString("id"));
        JSONObject p = null;
        for (Object o : g.getJSONArray("products")) {
            if (specKey(g, (JSONObject) o).equals(req.getString("spec"))) {
                p = (JSONObject) o;
            }
        }
        if (p == null) {
            throw new ShopServer.Fail(1, "该规格不存在");
        }
        JSONObject d = new JSONObject().fluentPut("id", p.getString("id")).fluentPut("name", g.getString("name"))
                .fluentPut("spec", specKey(g, p)).fluentPut("unit", "件").fluentPut("stock", p.getIntValue("stock"))
                .fluentPut("price", p.getDoubleValue("price")).fluentPut("priceVip", p.getDoubleValue("priceVip"))
                .fluentPut("priceY", p.getDoubleValue("priceMarket")).fluentPut("price_market", p.getDoubleValue("priceMarket"));
        if ("1".equals(type)) {
            JSONObject spike = null;
            for (Object o : st.where("spikes", "goodsId", g.getString("id"))) {
                JSONObject s = (JSONObject) o;
                if (spike == null || s.getString("startTime").compareTo(State.now()) <= 0 && s.getString("endTime").compareTo(State.now()) >= 0) {
                    spike = s;
                }
            }
            if (spike != null) {
                d.put("price", spike.getDoubleValue("price"));
                d.put("stock", Math.min(p.getIntValue("stock"), spike.getIntValue("stock")));
            }
        } else if (tg != null) {
            d.put("priceY", tg.getDoubleValue("price"));
            d.put("price_market", p.getDoubleValue("price"));
        }
        return d;
    }

    // GoodCommentRoot: the reviews written on the goods, newest first (type "0" good: 3 stars or
    // more, "1" bad), paged.
    static Object comments(JSONObject req, State st) {
        String type = req.getString("type");
        JSONArray all = new JSONArray();
        for (Object o : st.where("reviews", "goodsId", req.getString("goodsId"))) {
            JSONObject c = (JSONObject) o;
            if (type == null || type.isEmpty() || "0".equals(type) == c.getIntValue("star") >= 3) {
                JSONObject u = st.find("users", c.getString("userId"));
                all.add(new JSONObject().fluentPut("name", u.getString("name")).fluentPut("avator", u.getString("avator"))
                        .fluentPut("content", c.getString("content")).fluentPut("create_at", c.getString("create_at"))
                        .fluentPut("imgList", c.getJSONArray("imgList")).fluentPut("spec", c.getString("spec"))
                        .fluentPut("star", c.getFloatValue("star")).fluentPut("total", c.getIntValue("total")));
            }
        }
        all.sort((a, b) -> ((JSONObject) b).getString("create_at").compareTo(((JSONObject) a).getString("create_at")));
        return new JSONObject().fluentPut("list", State.page(all, req, 1));
    }

    // A goods item as the list beans read it (GoodsListRoot, MineCollectRoot).
    static JSONObject listItem(JSONObject g) {
        return new JSONObject().fluentPut("id", g.getString("id")).fluentPut("goodsId", g.getString("id"))
                .fluentPut("name", g.getString("name")).fluentPut("title", g.getString("title")).fluentPut("imgurl", g.getString("imgurl"))
                .fluentPut("imgList", g.getJSONArray("imgList")).fluentPut("label", g.getJSONArray("label"))
                .fluentPut("price", g.getDoubleValue("price")).fluentPut("priceMarket", g.getDoubleValue("priceMarket"))
                .fluentPut("price_market", g.getDoubleValue("priceMarket")).fluentPut("priceVip", g.getDoubleValue("priceVip"))
                .fluentPut("price_vip", g.getDoubleValue("priceVip")).fluentPut("num_sale", g.getIntValue("numSale"))
                .fluentPut("payNum", g.getIntValue("numSale"));
    }

    // Best sellers first; type "2" (the cart's) leaves out what is in the user's cart already.
    static Object recommend(JSONObject req, State st) {
        JSONArray all = new JSONArray();
        for (Object o : st.list("goods")) {
            JSONObject g = (JSONObject) o;
            boolean inCart = false;
            for (Object c : st.where("carts", "goodsId", g.getString("id"))) {
                inCart |= ((JSONObject) c).getString("userId").equals(req.getString("userId"));
            }
            if (!("2".equals(req.getString("type")) && inCart)) {
                all.add(listItem(g));
            }
        }
        all.sort((a, b) -> ((JSONObject) b).getIntValue("num_sale") - ((JSONObject) a).getIntValue("num_sale"));
        return State.page(all, req, 1);
    }

    static JSONObject collect(State st, String userId, String goodsId) {
        for (Object o : st.where("collects", "goodsId", goodsId)) {
            if (((JSONObject) o).getString("userId").equals(userId)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    // Collect toggles: a second call uncollects.
    static Object setFollow(JSONObject req, State st) {
        String userId = st.need("users", req.getString("userId"), "请先登录").getString("id");
        JSONObject g = goods(st, req.getString("goodsId"));
        JSONObject c = collect(st, userId, g.getString("id"));
        if (c != null) {
            st.list("collects").remove(c);
            return new ShopServer.Reply("取消收藏成功", null);
        }
        st.list("collects").add(new JSONObject().fluentPut("id", st.nextId("collects")).fluentPut("userId", userId)
                .fluentPut("goodsId", g.getString("id")).fluentPut("caAt", State.now()));
        return new ShopServer.Reply("收藏成功", null);
    }

    // MyCouponRoot: the user's unused coupons whose threshold the payment reaches.
    static JSONObject coupons(State st, String userId, double payment) {
        JSONArray list = new JSONArray();
        for (Object o : st.where("userCoupons", "userId", userId)) {
            JSONObject uc = (JSONObject) o;
            JSONObject c = st.find("coupons", uc.getString("couponId"));
            if (uc.getIntValue("status") == 0 && c.getDoubleValue("enoughMoney") <= payment) {
                list.add(new JSONObject().fluentPut("id", uc.getString("id")).fluentPut("coupon_name", c.getString("name"))
                        .fluentPut("coupon_money", c.getDoubleValue("enoughMoney")).fluentPut("money", c.getDoubleValue("money"))
                        .fluentPut("limit_sartAt", c.getString("limitSartat")).fluentPut("limit_endAt", c.getString("limitEndat")));
            }
        }
        return new JSONObject().fluentPut("hasNextPage", false).fluentPut("list", list);
    }

    // FuGoodRoot list: the prize goods' pictures.
    static Object activityGoods(JSONObject req, State st) {
        JSONArray list = new JSONArray();
        for (Object img : goods(st, req.getString("goodsId")).getJSONArray("imgList")) {
            list.add(new JSONObject().fluentPut("imgurl", img));
        }
        return list;
    }
}
