// Part of the shop server replacement (stubs/): the my orders, order detail, logistics and review paths, answered from the state.
// An order ("orders") is kept in the shape OrderDetailRoot reads (orderId aside): id, userId, order_sn, status (1 unpaid,
// 3 paid, 4 shipped, 5 refund under way, 6 refunded, 7 received, 8 cancelled), ordertype, paytype, coment, post_fee, prices,
// receiver_*, the times and goodsList (detailId, goodsId, productId, goodsName, spec, imgurl, goodsPrice, total, coment);
// a shipped one holds express {name, expressId, status, steps [{timeDate, timeClock, message}], newest first}.
// Reviews ("reviews"): goodsId, userId, orderId, detailId, spec, total, star, content, imgList, create_at.
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class Orders {

    static void register(ShopServer s) {
        s.on("/api/order/getOrderList", Orders::list);
        s.on("/api/order/getOrderById", Orders::detail);
        s.on("/api/order/setStatusOrder", Orders::setStatus);
        s.on("/api/order/removeOrder", Orders::remove);
        s.on("/api/shopExpress/express/message", Orders::express);
        s.on("/api/order/setComent", Orders::comment);
        s.on("/api/order/getMyCommentByOrderDetailId", Orders::myComments);
    }

    /** The merchant ships a paid order: status 4 and its first logistics step. */
    public static void ship(State st, String orderId, String company, String number) {
        JSONObject o = st.find("orders", orderId);
        if (o.getIntValue("status") != 3) {
            throw new IllegalStateException("订单不是待发货");
        }
        o.put("status", 4);
        o.put("consign_at", State.now());
        o.put("express", new JSONObject().fluentPut("name", company).fluentPut("expressId", number).fluentPut("steps", new JSONArray()));
        step(o.getJSONObject("express"), 1, "商家已发货，" + company + "已揽收");
    }

    // A new logistics step (first in the list) and the parcel's status (1 picked up, 3 signed for).
    static void step(JSONObject express, int status, String message) {
        String[] t = State.now().split(" ");
        express.put("status", status);
        express.getJSONArray("steps").add(0, new JSONObject().fluentPut("timeDate", t[0]).fluentPut("timeClock", t[1]).fluentPut("message", message));
    }

    // The user's order (refused when it is another's or gone).
    static JSONObject order(State st, JSONObject req, String key) {
        JSONObject o = st.find("orders", req.getString(key));
        if (o == null || req.containsKey("userId") && !o.getString("userId").equals(req.getString("userId"))) {
            throw new ShopServer.Fail(1, "订单不存在");
        }
        return o;
    }

    // An order as OrderListRoot's ListBean reads it (also the refund list's row, with orderBackStatus).
    static JSONObject row(JSONObject o, State st) {
        JSONObject v = new JSONObject();
        for (String k : new String[]{"id", "order_sn", "status", "ordertype", "paytype", "coment", "post_fee", "discountPrice", "payment"}) {
            v.put(k, o.get(k));
        }
        v.put("allPrice", o.get("goodsAllPrice"));
        JSONArray lines = new JSONArray();
        for (Object l : o.getJSONArray("goodsList")) {
            JSONObject g = (JSONObject) l;
            lines.add(new JSONObject().fluentPut("goodId", g.get("goodsId")).fluentPut("goodName", g.get("goodsName"))
                    .fluentPut("imgurl", g.get("imgurl")).fluentPut("price", g.get("goodsPrice")).fluentPut("spec", g.get("spec"))
                    .fluentPut("teamId", g.get("teamId")).fluentPut("total", g.get("total")));
        }
        v.put("detailList", lines);
        JSONObject back = Refunds.current(st, o.getString("id"));
        v.put("orderBackStatus", back == null ? null : back.getString("status"));
        return v;
    }

    // type 0 all, 1 unpaid, 2 to ship, 3 shipped, 4 to review, 5 with a refund request; newest first.
    static Object list(JSONObject req, State st) {
        String type = req.getString("type");
        JSONArray found = new JSONArray(), mine = st.where("orders", "userId", req.getString("userId"));
        mine.sort((a, b) -> ((JSONObject) b).getString("create_at").compareTo(((JSONObject) a).getString("create_at")));
        for (Object x : mine) {
            JSONObject o = (JSONObject) x;
            int status = o.getIntValue("status");
            boolean in = "1".equals(type) ? status == 1 : "2".equals(type) ? status == 3 : "3".equals(type) ? status == 4
                    : "4".equals(type) ? status == 7 && o.getIntValue("coment") == 0
                    : "5".equals(type) ? Refunds.current(st, o.getString("id")) != null : true;
            if (in) {
                found.add(row(o, st));
            }
        }
        return State.page(found, req, 10);
    }

    // OrderDetailRoot's data: the order with orderId and allTotal.
    static Object detail(JSONObject req, State st) {
        JSONObject v = (JSONObject) order(st, req, "orderId").clone();
        v.put("orderId", v.remove("id"));
        v.remove("express");
        int total = 0;
        for (Object l : v.getJSONArray("goodsList")) {
            total += ((JSONObject) l).getIntValue("total");
        }
        v.put("allTotal", String.valueOf(total));
        return v;
    }

    // type 8 cancels an unpaid order (its stock returns), type 7 confirms a shipped one's receipt.
    static Object setStatus(JSONObject req, State st) {
        JSONObject o = order(st, req, "orderId");
        int status = o.getIntValue("status");
        if ("8".equals(req.getString("type"))) {
            if (status != 1) {
                throw new ShopServer.Fail(1, "只有待支付的订单可以取消");
            }
            o.put("status", 8);
            for (Object l : o.getJSONArray("goodsList")) {
                JSONObject g = (JSONObject) l;
                JSONObject goods = Goods.goods(st, g.getString("goodsId"));
                for (Object p : goods.getJSONArray("products")) {
                    if (((JSONObject) p).getString("id").equals(g.getString("productId"))) {
                        ((JSONObject) p).put("stock", ((JSONObject) p).getIntValue("stock") + g.getIntValue("total"));
                    }
                }
            }
            return new ShopServer.Reply("取消成功", null);
        }
        if (!"7".equals(req.getString("type"))) {
            throw new ShopServer.Fail(1, "操作类型不正确");
        }
        if (status != 4) {
            throw new ShopServer.Fail(1, "只有待收货的订单可以确认收货");
        }
        o.put("status", 7);
        o.put("coment", 0);
        o.put("receiving_at", State.now());
        if (o.containsKey("express")) {
            step(o.getJSONObject("express"), 3, "已签收，感谢使用");
        }
        return new ShopServer.Reply("确认成功", null);
    }

    // Only received (7) or cancelled (8) orders can be deleted.
    static Object remove(JSONObject req, State st) {
        for (Object id : req.getJSONArray("orderIdList")) {
            int status = order(st, new JSONObject().fluentPut("orderId", id).fluentPut("userId", req.get("userId")), "orderId").getIntValue("status");
            if (status != 7 && status != 8) {
                throw new ShopServer.Fail(1, "该订单不能删除");
            }
        }
        st.list("orders").removeIf(o -> req.getJSONArray("orderIdList").contains(((JSONObject) o).getString("id")));
        return new ShopServer.Reply("删除成功", null);
    }

    // LogisticsRoot's data: the receiver (orderShippingDO) and, once shipped, the carrier and its steps (messageDO).
    static Object express(JSONObject req, State st) {
        JSONObject o = order(st, req, "orderId");
        JSONObject to = new JSONObject();
        for (String k : new String[]{"name", "phone", "province", "city", "county", "address"}) {
            to.put("receiver" + Character.toUpperCase(k.charAt(0)) + k.substring(1), o.get("receiver_" + k));
        }
        JSONObject data = new JSONObject().fluentPut("orderShippingDO", to);
        JSONObject e = o.getJSONObject("express");
        if (e != null) {
            data.put("messageDO", new JSONObject().fluentPut("name", e.get("name")).fluentPut("expressId", e.get("expressId"))
                    .fluentPut("status", e.get("status")).fluentPut("expressDetailsList", e.get("steps")));
        }
        return data;
    }

    // One review per line of a received order; a line once reviewed stays so, the order when all its lines are.
    static Object comment(JSONObject req, State st) {
        JSONObject o = order(st, req, "orderId");
        if (o.getIntValue("status") != 7) {
            throw new ShopServer.Fail(1, "确认收货后才能评价");
        }
        for (Object c : req.getJSONArray("comentList")) {
            JSONObject in = (JSONObject) c;
            JSONObject line = null;
            for (Object l : o.getJSONArray("goodsList")) {
                line = ((JSONObject) l).getString("detailId").equals(in.getString("detailId")) ? (JSONObject) l : line;
            }
            if (line == null) {
                throw new ShopServer.Fail(1, "订单中没有该商品");
            }
            if (line.getIntValue("coment") == 1) {
                throw new ShopServer.Fail(1, "该商品已评价");
            }
            if (in.getString("content") == null || in.getString("content").trim().isEmpty()) {
                throw new ShopServer.Fail(1, "您还没有填写评价内容");
            }
            int star = in.getIntValue("start");
            if (star < 1 || star > 5) {
                throw new ShopServer.Fail(1, "请选择1到5星");
            }
            JSONArray imgs = new JSONArray();
            for (String u : in.getString("imgurls") == null ? new String[0] : in.getString("imgurls").split(",")) {
                if (!u.isEmpty()) {
                    imgs.add(u.replaceFirst("^https?://[^/]+(?=/img/)", ""));
                }
            }
            st.list("reviews").add(new JSONObject().fluentPut("id", String.valueOf(st.list("reviews").size() + 1))
                    .fluentPut("goodsId", line.get("goodsId")).fluentPut("userId", o.get("userId")).fluentPut("orderId", o.get("id"))
                    .fluentPut("detailId", line.get("detailId")).fluentPut("spec", line.get("spec")).fluentPut("total", line.get("total"))
                    .fluentPut("star", star).fluentPut("content", in.getString("content")).fluentPut("imgList", imgs).fluentPut("create_at", State.now()));
            line.put("coment", 1);
        }
        o.put("coment", o.getJSONArray("goodsList").stream().allMatch(l -> ((JSONObject) l).getIntValue("coment") == 1) ? 1 : 0);
        return new ShopServer.Reply("发布成功", null);
    }

    // A review as GoodCommentRoot's ChildListBean reads it: with its author's name and avatar.
    static JSONObject review(JSONObject r, State st) {
        JSONObject user = st.find("users", r.getString("userId"));
        return ((JSONObject) r.clone()).fluentPut("name", user.get("name")).fluentPut("avator", user.get("avator"));
    }

    static Object myComments(JSONObject req, State st) {
        JSONArray found = new JSONArray();
        for (Object r : st.where("reviews", "detailId", req.getString("detailId"))) {
            if (((JSONObject) r).getString("userId").equals(req.getString("userId"))) {
                found.add(review((JSONObject) r, st));
            }
        }
        return found;
    }
}
