// Part of the shop server replacement (stubs/): the refund and after-sales paths, answered from the state.
// A request ("refunds") covers an order's lines (detailIds) for what was paid: id, orderId, userId, type, reason, reasonAdd,
// payment, blackSn, createAt, updateAt, prevStatus (the order's status before it, 3 or 4) and status: "0" applied,
// "1" agreed to return, "2" shipped back (expressName, expressCode), "3" refunded, "4" rejected, "5" cancelled;
// deleted once its record is removed. While one is under way the order's status is 5; refunded, 6.
// A prize of the activity records ("activityRefunds"): activityUserId (the join), userId, reason, payment, blackSn, createAt.
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class Refunds {

    static void register(ShopServer s) {
        s.on("/api/order/getOrderCancel", Refunds::reasons);
        s.on("/api/order/backContent", Refunds::content);
        s.on("/api/order/backGood", Refunds::apply);
        s.on("/api/order/cancelBack", Refunds::cancel);
        s.on("/api/order/getBackOrderInfo", Refunds::info);
        s.on("/api/order/consignGoodsByUser", Refunds::sendBack);
        s.on("/api/activityController/activityBack", Refunds::applyPrize);
        s.on("/api/activityController/getActivityBackInfo", Refunds::prizeInfo);
    }

    /** The merchant agrees: an unshipped order's request (or goods come back) is refunded; a shipped one's awaits the goods. */
    public static void agree(State st, String orderId) {
        JSONObject r = current(st, orderId);
        if (r == null || !"0".equals(r.getString("status")) && !"2".equals(r.getString("status"))) {
            throw new IllegalStateException("没有待处理的退款申请");
        }
        if ("0".equals(r.getString("status")) && r.getIntValue("prevStatus") == 4) {
            set(st, r, "1", 5);
            return;
        }
        set(st, r, "3", 6);
        JSONObject o = st.find("orders", orderId);
        JSONObject user = st.find("users", r.getString("userId"));
        if (o.getIntValue("paytype") == 3) {
            Wallet.log(st, user, "balance", 3, r.getDoubleValue("payment"));
        }
    }

    /** The merchant rejects the request: the order goes on as before it. */
    public static void reject(State st, String orderId) {
        JSONObject r = current(st, orderId);
        if (r == null || "3".equals(r.getString("status")) || "4".equals(r.getString("status"))) {
            throw new IllegalStateException("没有待处理的退款申请");
        }
        set(st, r, "4", r.getIntValue("prevStatus"));
    }

    private static void set(State st, JSONObject r, String status, int orderStatus) {
        r.put("status", status);
        r.put("updateAt", State.now());
        st.find("orders", r.getString("orderId")).put("status", orderStatus);
    }

    // The order's latest request that is neither cancelled nor deleted, or null.
    static JSONObject current(State st, String orderId) {
        JSONObject found = null;
        for (Object x : st.where("refunds", "orderId", orderId)) {
            JSONObject r = (JSONObject) x;
            found = "5".equals(r.getString("status")) || r.getBooleanValue("deleted") ? found : r;
        }
        return found;
    }

    private static JSONObject request(State st, String orderId) {
        JSONObject r = current(st, orderId);
        if (r == null) {
            throw new ShopServer.Fail(1, "没有该退款申请");
        }
        return r;
    }

    static Object reasons(JSONObject req, State st) {
        JSONArray list = new JSONArray();
        for (Object x : st.where("refundReasons", "type", req.getString("type"))) {
            list.add(new JSONObject().fluentPut("content", ((JSONObject) x).get("content")));
        }
        return list;
    }

    // BackContentRoot: what was paid and the goods.
    static Object content(JSONObject req, State st) {
        JSONObject o = Orders.order(st, req, "orderId");
        JSONArray goods = new JSONArray();
        for (Object l : o.getJSONArray("goodsList")) {
            JSONObject g = (JSONObject) l;
            goods.add(new JSONObject().fluentPut("name", g.get("goodsName")).fluentPut("spec", g.get("spec")).fluentPut("total", g.get("total"))
                    .fluentPut("imgurl", g.get("imgurl")).fluentPut("allPrice", g.getDoubleValue("goodsPrice") * g.getIntValue("total")));
        }
        return new JSONObject().fluentPut("payment", o.get("payment")).fluentPut("goodsList", goods);
    }

    // A request for a paid order's lines (a given money at most what was paid, else all of it).
    static Object apply(JSONObject req, State st) {
        JSONObject o = Orders.order(st, req, "id");
        int status = o.getIntValue("status");
        if (status != 3 && status != 4) {
            throw new ShopServer.Fail(1, current(st, o.getString("id")) != null ? "该订单已申请退款" : "该订单不能申请退款");
        }
        String text = req.getString("reasonAdd");
        if (text == null || text.trim().isEmpty()) {
            throw new ShopServer.Fail(1, "请输入退货原因");
        }
        double paid = o.getDoubleValue("payment");
        double money = req.containsKey("money") ? req.getDoubleValue("money") : paid;
        if (money <= 0 || money > paid) {
            throw new ShopServer.Fail(1, "退款金额不能超过实付金额");
        }
        JSONArray lines = new JSONArray();
        for (Object l : o.getJSONArray("goodsList")) {
            lines.add(((JSONObject) l).get("detailId"));
        }
        String id = String.valueOf(st.list("refunds").size() + 1);
        st.list("refunds").add(new JSONObject().fluentPut("id", id).fluentPut("orderId", o.get("id")).fluentPut("userId", o.get("userId"))
                .fluentPut("type", req.getIntValue("type")).fluentPut("reason", req.getString("reason") == null ? "" : req.getString("reason"))
                .fluentPut("reasonAdd", text).fluentPut("payment", money).fluentPut("detailIds", lines).fluentPut("prevStatus", status)
                .fluentPut("blackSn", "TK" + o.getString("order_sn") + id).fluentPut("createAt", State.now()).fluentPut("status", "0"));
        o.put("status", 5);
        return new ShopServer.Reply("提交成功", null);
    }

    // Withdraws a request under way (the order goes on as before it), or removes the record of a finished one.
    static Object cancel(JSONObject req, State st) {
        JSONObject r = request(st, req.getString("orderId"));
        String status = r.getString("status");
        if ("3".equals(status) || "4".equals(status)) {
            r.put("deleted", true);
            return new ShopServer.Reply("删除成功", null);
        }
        set(st, r, "5", r.getIntValue("prevStatus"));
        return new ShopServer.Reply("撤销成功", null);
    }

    // BackOrderInfoRoot: the goods, the order, the request, where to send the goods back and the receiver.
    static Object info(JSONObject req, State st) {
        JSONObject r = request(st, req.getString("orderId"));
        JSONObject o = st.find("orders", r.getString("orderId"));
        JSONObject row = Orders.row(o, st);
        JSONObject order = new JSONObject().fluentPut("orderSn", o.get("order_sn")).fluentPut("ordertype", o.get("ordertype"))
                .fluentPut("status", o.get("status")).fluentPut("paytype", o.get("paytype")).fluentPut("payment", o.get("payment"))
                .fluentPut("postFee", o.get("post_fee")).fluentPut("createAt", o.get("create_at")).fluentPut("payAt", o.get("pay_at"))
                .fluentPut("consignAt", o.get("consign_at")).fluentPut("updateAt", r.get("updateAt"));
        String reason = r.getString("reason").isEmpty() ? r.getString("reasonAdd") : r.getString("reason") + "，" + r.getString("reasonAdd");
        JSONObject back = new JSONObject().fluentPut("blackSn", r.get("blackSn")).fluentPut("createAt", r.get("createAt"))
                .fluentPut("reason", reason).fluentPut("status", r.get("status"));
        return new JSONObject().fluentPut("allPrice", row.get("allPrice")).fluentPut("discountPrice", row.get("discountPrice"))
                .fluentPut("payment", r.get("payment")).fluentPut("detailList", row.get("detailList")).fluentPut("orderOrder", order)
                .fluentPut("orderBack", back).fluentPut("orderBackAdressDO", st.db.get("returnAddress"))
                .fluentPut("orderShippingDO", ((JSONObject) Orders.express(new JSONObject().fluentPut("orderId", o.get("id")), st)).get("orderShippingDO"));
    }

    // The user sends the goods back once the return is agreed.
    static Object sendBack(JSONObject req, State st) {
        JSONObject r = request(st, req.getString("orderId"));
        if (!"1".equals(r.getString("status"))) {
            throw new ShopServer.Fail(1, "当前状态不能填写物流信息");
        }
        for (String k : new String[]{"expressName", "expressCode"}) {
            if (req.getString(k) == null || req.getString(k).trim().isEmpty()) {
                throw new ShopServer.Fail(1, k.equals("expressName") ? "请输入物流公司" : "请输入物流单号");
            }
            r.put(k, req.getString(k).trim());
        }
        r.put("status", "2");
        r.put("updateAt", State.now());
        return new ShopServer.Reply("提交成功", null);
    }

    // A prize the user won (activityUserId: the join holding the winning number) is refunded for its goods' price, once,
    // into the user's balance.
    static Object applyPrize(JSONObject req, State st) {
        JSONObject join = st.find("joins", req.getString("ActivityUserId"));
        JSONObject draw = join == null ? null : st.find("draws", join.getString("drawId"));
        if (draw == null || !join.getString("userId").equals(req.getString("userId")) || !join.getString("userId").equals(draw.getString("winUserId"))
                || !join.getJSONArray("numbers").contains(draw.getString("winNumbers"))) {
            throw new ShopServer.Fail(1, "没有可退款的奖品");
        }
        if (!st.where("activityRefunds", "activityUserId", join.getString("id")).isEmpty()) {
            throw new ShopServer.Fail(1, "该奖品已申请退款");
        }
        if (req.getString("reasonAdd") == null || req.getString("reasonAdd").trim().isEmpty()) {
            throw new ShopServer.Fail(1, "请输入退款原因");
        }
        String reason = req.getString("reason") == null || req.getString("reason").isEmpty() ? req.getString("reasonAdd") : req.getString("reason") + "，" + req.getString("reasonAdd");
        double payment = st.find("goods", draw.getString("goodsId")).getDoubleValue("price");
        st.list("activityRefunds").add(new JSONObject().fluentPut("activityUserId", join.get("id")).fluentPut("userId", join.get("userId"))
                .fluentPut("reason", reason).fluentPut("payment", payment)
                .fluentPut("blackSn", "HD" + draw.getString("issue") + join.getString("id")).fluentPut("createAt", State.now()));
        join.put("orderStatus", 26);
        Wallet.log(st, st.find("users", join.getString("userId")), "balance", 3, payment);
        return new ShopServer.Reply("提交成功", null);
    }

    static Object prizeInfo(JSONObject req, State st) {
        JSONArray found = st.where("activityRefunds", "activityUserId", req.getString("ActivityUserId"));
        if (found.isEmpty()) {
            throw new ShopServer.Fail(1, "没有该退款申请");
        }
        return found.get(0);
    }
}
