// Part of the shop server replacement (stubs/): the lucky draw, sign-in and task paths, answered from the state.
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

// Draws: type 1 整点福利 (paid in 上鱼令), 2 福星高照 (福星券), 3-6 作钓有奖 (two to five stars, entered by
// audited reports); status 0 open, 1 full and waiting for a lottery issue, 2 drawn. Numbers run from
// 10000001 in the order taken; a draw closes when all are taken.
class Draws {
    private static final String A = "/api/activityController/";
    private static final int FIRST = 10000001;

    static void register(ShopServer s) {
        s.on(A + "getOnTheHourList", Draws::list);
        s.on(A + "getWinUserList", Draws::winners);
        s.on(A + "getActivityInfo", (r, st) -> view(st.need("draws", r.getString("activityId"), "活动不存在"), st));
        s.on(A + "getActivityUserList", Draws::people);
        s.on(A + "getExchangeNumberPageData", Draws::page);
        s.on(A + "saveExchangeNumber", (r, st) -> {
            join(st, st.need("users", r.getString("userId"), "请先登录"), st.need("draws", r.getString("activityId"), "活动不存在"), r.getIntValue("num"));
            return new ShopServer.Reply("兑换成功", null);
        });
        s.on(A + "addActivityCart", Draws::addCart);
        s.on(A + "getActivityCartList", Draws::cart);
        s.on(A + "editActivityCart", (r, st) -> {
            int num = r.getIntValue("num");
            if (num < 1) {
                throw new ShopServer.Fail(1, "数量不能为0");
            }
            st.need("activityCarts", r.getString("cartId"), "记录不存在").put("num", num);
            return null;
        });
        s.on(A + "deleteActivityCart", (r, st) -> st.list("activityCarts").removeIf(c -> r.getJSONArray("cartId").contains(((JSONObject) c).getString("id"))));
        s.on(A + "saveCartExchangeNumber", Draws::exchangeCart);
        s.on(A + "getActivityListByUser", Draws::records);
        s.on(A + "getActivityByUserInfo", (r, st) -> record(st.need("joins", r.getString("ActivityUserId"), "记录不存在"), st, true));
        s.on(A + "addActivityAddress", Draws::claim);
        s.on(A + "getActivitySellPageDate", (r, st) -> sale(st.need("joins", r.getString("ActivityOrderId"), "记录不存在"), st));
        s.on(A + "saveActivitySell", Draws::sell);
        s.on(A + "getFishTaskList", Draws::tasks);
        s.on("/api/userSignController/getSignList", Draws::signs);
        s.on("/api/userSignController/saveSign", Draws::sign);
        s.on("/api/discController/addDiscOrderShopping", Draws::discOrder);
    }

    static int count(JSONArray list, Predicate<JSONObject> p) {
        int n = 0;
        for (Object o : list) {
            n += p.test((JSONObject) o) ? 1 : 0;
        }
        return n;
    }

    // A draw's entries in number order: its joins, or for 作钓有奖 each report audited with at least
    // its stars since it began, one number each.
    static List<JSONObject> entries(JSONObject d, State st) {
        List<JSONObject> out = new ArrayList<>();
        if (d.getIntValue("type") <= 2) {
            for (Object o : st.where("joins", "drawId", d.getString("id"))) {
                out.add((JSONObject) o);
            }
            return out;
        }
        for (Object o : st.list("audits")) {
            JSONObject a = (JSONObject) o;
            JSONObject post = st.find("posts", a.getString("postId"));
            if (post != null && a.getIntValue("star") >= d.getIntValue("type") - 1 && a.getString("auditTime").compareTo(d.getString("starTime")) >= 0) {
                JSONObject e = new JSONObject();
                e.put("userId", post.getString("memberId"));
                e.put("numbers", new JSONArray());
                e.getJSONArray("numbers").add(String.valueOf(FIRST + out.size()));
                e.put("caAt", a.getString("auditTime"));
                e.put("post", post);
                out.add(e);
            }
        }
        return out;
    }

    static int taken(JSONObject d, State st) {
        int n = 0;
        for (JSONObject e : entries(d, st)) {
            n += e.getJSONArray("numbers").size();
        }
        return n;
    }

    static int mine(JSONObject d, String userId, State st) {
        int n = 0;
        for (JSONObject e : entries(d, st)) {
            n += userId.equals(e.getString("userId")) ? e.getJSONArray("numbers").size() : 0;
        }
        return n;
    }

    static JSONObject winner(JSONObject d, State st) {
        for (JSONObject e : entries(d, st)) {
            if (e.getJSONArray("numbers").contains(d.getString("winNumbers"))) {
                return e;
            }
        }
        return null;
    }

    // A full draw takes the first lottery issue no draw has used yet (and waits while there is none):
    // the winning number is the first number plus the lucky number modulo the count of numbers.
    static void close(JSONObject d, State st) {
        for (Object o : st.list("lotteries")) {
            JSONObject lot = (JSONObject) o;
            if (st.where("draws", "lottery", lot.getString("issue")).isEmpty()) {
                d.put("lottery", lot.getString("issue"));
                d.put("winNumbers", String.valueOf(FIRST + Long.parseLong(lot.getString("number")) % taken(d, st)));
                d.put("winUserId", winner(d, st).getString("userId"));
                d.put("winAt", State.now());
                d.put("status", 2);
                return;
            }
        }
        d.put("status", 1);
    }

    // The draw as OnTheHourRoot.ListBean reads it: issueNumber is its period, issue and number the
    // lottery issue it was drawn on; the winner's name, place and time of joining once drawn.
    static JSONObject view(JSONObject d, State st) {
        JSONObject g = st.find("goods", d.getString("goodsId"));
        JSONObject v = new JSONObject();
        for (String k : new String[]{"id", "type", "status", "personNum", "starTime", "endTime", "winNumbers"}) {
            v.put(k, d.get(k));
        }
        v.put("issueNumber", d.getString("issue"));
        v.put("num", d.getIntValue("needNum"));
        v.put("joinNum", taken(d, st));
        v.put("goodsId", g.getString("id"));
        v.put("oldGoodsId", g.getString("id"));
        v.put("goodsName", g.getString("name"));
        v.put("goodsImg", g.getString("imgurl"));
        v.put("goodsPrice", g.getDoubleValue("price"));
        for (Object o : st.where("lotteries", "issue", d.getString("lottery"))) {
            v.put("issue", ((JSONObject) o).getString("issue"));
            v.put("number", ((JSONObject) o).getString("number"));
        }
        JSONObject e = d.containsKey("winNumbers") ? winner(d, st) : null;
        if (e != null) {
            JSONObject u = st.find("users", e.getString("userId"));
            v.put("userName", u.getString("name"));
            v.put("userAvator", u.getString("avator"));
            v.put("province", u.getString("province"));
            v.put("city", u.getString("city"));
            v.put("date", e.getString("caAt"));
        }
        return v;
    }

    // type "1"/"2" exactly, "3" any 作钓有奖; classId and comment "-1" mean all.
    static Object list(JSONObject r, State st) {
        String type = r.getString("type"), classId = r.getString("classId"), comment = r.getString("comment");
        JSONArray all = new JSONArray();
        for (Object o : st.list("draws")) {
            JSONObject d = (JSONObject) o;
            JSONObject g = st.find("goods", d.getString("goodsId"));
            if (("3".equals(type) ? d.getIntValue("type") >= 3 : d.getString("type").equals(type))
                    && d.getString("status").equals(r.getString("status"))
                    && ("-1".equals(classId) || classId == null || classId.equals(g.getString("classId")))
                    && ("-1".equals(comment) || comment == null || comment.equals(d.getString("comment")))) {
                all.add(view(d, st));
            }
        }
        int size = Math.max(1, r.getIntValue("pageSize")), from = Math.max(0, r.getIntValue("pageNum") - 1) * size;
        JSONObject page = new JSONObject();
        page.put("list", all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
        page.put("hasNextPage", from + size < all.size());
        return page;
    }

    // The drawn draws of a kind (status here is the draw type, "3" any 作钓有奖), newest first.
    static Object winners(JSONObject r, State st) {
        int type = r.getIntValue("status");
        JSONArray rows = new JSONArray();
        for (Object o : st.where("draws", "status", 2)) {
            JSONObject d = (JSONObject) o;
            if (type == 3 ? d.getIntValue("type") >= 3 : d.getIntValue("type") == type) {
                JSONObject v = view(d, st);
                JSONObject w = new JSONObject();
                w.put("activityId", d.getString("id"));
                w.put("type", d.getIntValue("type"));
                w.put("issueNumber", d.getString("issue"));
                w.put("goodsName", v.get("goodsName"));
                w.put("goodsPrice", v.get("goodsPrice"));
                w.put("name", v.get("userName"));
                w.put("avator", v.get("userAvator"));
                w.put("province", v.get("province"));
                w.put("city", v.get("city"));
                w.put("num", mine(d, d.getString("winUserId"), st) * d.getIntValue("needNum"));
                w.put("numbers", d.getString("winNumbers"));
                w.put("userCount", v.get("joinNum"));
                w.put("caAt", d.getString("winAt"));
                rows.add(w);
            }
        }
        rows.sort((a, b) -> ((JSONObject) b).getString("caAt").compareTo(((JSONObject) a).getString("caAt")));
        JSONObject data = new JSONObject();
        data.put("list", rows);
        return data;
    }

    // The entries of a draw, newest first: joins with their numbers, or the reports with their likes.
    static Object people(JSONObject r, State st) {
        JSONObject d = st.need("draws", r.getString("activityId"), "活动不存在");
        JSONObject me = st.find("users", r.getString("userId"));
        JSONArray rows = new JSONArray();
        for (JSONObject e : entries(d, st)) {
            JSONObject u = st.find("users", e.getString("userId"));
            JSONObject v = new JSONObject();
            v.put("userId", u.getString("id"));
            v.put("name", u.getString("name"));
            v.put("avator", u.getString("avator"));
            v.put("province", u.getString("province"));
            v.put("city", u.getString("city"));
            v.put("type", d.getIntValue("type"));
            v.put("numbers", e.getJSONArray("numbers"));
            v.put("num", e.getJSONArray("numbers").size());
            v.put("caAt", e.getString("caAt"));
            JSONObject p = e.getJSONObject("post");
            if (p != null) {
                v.put("number", e.getJSONArray("numbers").getString(0));
                v.put("blogId", p.getString("id"));
                v.put("title", p.getString("title"));
                v.put("imgList", p.getJSONArray("imgUrl"));
                v.put("imgOrVideo", p.getString("stype"));
                v.put("likeNum", p.getJSONArray("likes").size());
                v.put("isLike", p.getJSONArray("likes").contains(r.getString("userId")) ? 1 : 0);
                v.put("isFollow", me != null && me.getJSONArray("follows").contains(u.getString("id")) ? 1 : 0);
                v.put("commentNum", st.where("comments", "postId", p.getString("id")).size());
                v.put("lookNum", p.getIntValue("readNum"));
                v.put("auditTime", e.getString("caAt"));
                v.put("caAt", p.getString("caAt"));
            }
            rows.add(0, v);
        }
        JSONObject data = new JSONObject();
        data.put("list", rows);
        return data;
    }

    static String coin(JSONObject d) {
        return d.getIntValue("type") == 1 ? "fishNum" : "fuNum";
    }

    static Object page(JSONObject r, State st) {
        JSONObject d = st.need("draws", r.getString("activityId"), "活动不存在");
        JSONObject u = st.need("users", r.getString("userId"), "请先登录");
        JSONObject data = new JSONObject();
        data.put("needNum", d.getIntValue("needNum"));
        data.put("haveNum", u.getIntValue(coin(d)));
        data.put("sureNum", u.getIntValue(coin(d)) / Math.max(1, d.getIntValue("needNum")));
        data.put("surplusNum", d.getIntValue("personNum") - taken(d, st));
        data.put("limited", d.getIntValue("limited"));
        return data;
    }

    // What num more numbers of an open draw cost the user; refused past the numbers left or the limit.
    static int cost(State st, JSONObject u, JSONObject d, int num) {
        if (d.getIntValue("status") != 0 || d.getIntValue("type") > 2) {
            throw new ShopServer.Fail(1, "本期活动已停止兑换");
        }
        if (num <= 0) {
            throw new ShopServer.Fail(1, "数量不能为0");
        }
        int left = d.getIntValue("personNum") - taken(d, st), limit = d.getIntValue("limited");
        if (num > left) {
            throw new ShopServer.Fail(1, "还最多可兑换" + left + "份");
        }
        if (limit > 0 && mine(d, u.getString("id"), st) + num > limit) {
            throw new ShopServer.Fail(1, "超出最多可兑换次数");
        }
        return num * d.getIntValue("needNum");
    }

    // Takes the price from the user's 福星券 or 上鱼令 and hands out the next numbers.
    static void join(State st, JSONObject u, JSONObject d, int num) {
        int cost = cost(st, u, d, num), taken = taken(d, st);
        if (u.getIntValue(coin(d)) < cost) {
            throw new ShopServer.Fail(1, d.getIntValue("type") == 1 ? "上鱼令不足" : "福星券不足");
        }
        Wallet.log(st, u, d.getIntValue("type") == 1 ? "fish" : "lucky", d.getIntValue("type") == 1 ? 5 : 4, -cost);
        JSONObject j = new JSONObject();
        j.put("id", st.nextId("joins"));
        j.put("drawId", d.getString("id"));
        j.put("userId", u.getString("id"));
        j.put("num", num);
        JSONArray numbers = new JSONArray();
        for (int i = 0; i < num; i++) {
            numbers.add(String.valueOf(FIRST + taken + i));
        }
        j.put("numbers", numbers);
        j.put("caAt", State.now());
        st.list("joins").add(j);
        if (taken + num == d.getIntValue("personNum")) {
            close(d, st);
        }
    }

    static Object addCart(JSONObject r, State st) {
        JSONObject u = st.need("users", r.getString("userId"), "请先登录");
        JSONObject d = st.need("draws", r.getString("activityId"), "活动不存在");
        cost(st, u, d, r.getIntValue("num"));
        for (Object o : st.where("activityCarts", "userId", u.getString("id"))) {
            if (((JSONObject) o).getString("activityId").equals(d.getString("id"))) {
                ((JSONObject) o).put("num", ((JSONObject) o).getIntValue("num") + r.getIntValue("num"));
                return null;
            }
        }
        JSONObject c = new JSONObject();
        c.put("id", st.nextId("activityCarts"));
        c.put("userId", u.getString("id"));
        c.put("activityId", d.getString("id"));
        c.put("num", r.getIntValue("num"));
        st.list("activityCarts").add(c);
        return null;
    }

    static Object cart(JSONObject r, State st) {
        JSONArray rows = new JSONArray();
        for (Object o : st.where("activityCarts", "userId", r.getString("userId"))) {
            JSONObject c = (JSONObject) o;
            JSONObject d = st.need("draws", c.getString("activityId"), "活动不存在");
            JSONObject v = view(d, st);
            int left = d.getIntValue("personNum") - taken(d, st), limit = d.getIntValue("limited");
            JSONObject row = new JSONObject();
            row.put("cartId", c.getString("id"));
            row.put("activityId", d.getString("id"));
            row.put("num", c.getIntValue("num"));
            row.put("type", d.getIntValue("type"));
            row.put("needNum", d.getIntValue("needNum"));
            row.put("personNum", d.getIntValue("personNum"));
            row.put("surplusNum", left);
            row.put("sureNum", limit > 0 ? Math.min(left, limit - mine(d, c.getString("userId"), st)) : left);
            row.put("goodsName", v.get("goodsName"));
            row.put("goodsImg", v.get("goodsImg"));
            rows.add(row);
        }
        return rows;
    }

    // Exchanges the chosen cart lines together: refused as a whole when the user is short of either coin.
    static Object exchangeCart(JSONObject r, State st) {
        List<JSONObject> lines = new ArrayList<>();
        for (Object id : r.getJSONArray("cartList")) {
            lines.add(st.need("activityCarts", String.valueOf(id), "记录不存在"));
        }
        if (lines.isEmpty()) {
            throw new ShopServer.Fail(1, "您还没有选择商品哦");
        }
        JSONObject u = st.need("users", lines.get(0).getString("userId"), "请先登录");
        JSONObject need = new JSONObject();
        for (JSONObject c : lines) {
            JSONObject d = st.need("draws", c.getString("activityId"), "活动不存在");
            need.put(coin(d), need.getIntValue(coin(d)) + cost(st, u, d, c.getIntValue("num")));
        }
        if (u.getIntValue("fuNum") < need.getIntValue("fuNum") || u.getIntValue("fishNum") < need.getIntValue("fishNum")) {
            throw new ShopServer.Fail(1, u.getIntValue("fuNum") < need.getIntValue("fuNum") ? "福星券不足" : "上鱼令不足");
        }
        for (JSONObject c : lines) {
            join(st, u, st.need("draws", c.getString("activityId"), "活动不存在"), c.getIntValue("num"));
            st.list("activityCarts").remove(c);
        }
        return new ShopServer.Reply("兑换成功", null);
    }

    // The prize order of a join: none (0) while not drawn, -1 when another number won, else its
    // status (20 awaiting the address, 21 awaiting delivery, 24 sold back, 26 refunded).
    static int order(JSONObject j, State st) {
        JSONObject d = st.need("draws", j.getString("drawId"), "活动不存在");
        if (d.getIntValue("status") != 2) {
            return 0;
        }
        return j.getJSONArray("numbers").contains(d.getString("winNumbers")) ? j.getIntValue("orderStatus") == 0 ? 20 : j.getIntValue("orderStatus") : -1;
    }

    // A join as ActivityListByUserRoot.ListBean reads it; in the list a drawn join shows its prize
    // order as its status, in the detail the draw's status.
    static JSONObject record(JSONObject j, State st, boolean detail) {
        JSONObject d = st.need("draws", j.getString("drawId"), "活动不存在");
        JSONObject v = view(d, st);
        JSONObject row = new JSONObject();
        row.put("activityId", d.getString("id"));
        row.put("activityUserId", j.getString("id"));
        row.put("type", d.getIntValue("type"));
        row.put("issueNumber", d.getString("issue"));
        row.put("goodsName", v.get("goodsName"));
        row.put("goodsImg", v.get("goodsImg"));
        row.put("goodsPrcie", v.get("goodsPrice"));
        row.put("num", d.getIntValue("needNum"));
        row.put("needNum", d.getIntValue("personNum"));
        row.put("joinNum", v.get("joinNum"));
        row.put("exchangeNum", j.getIntValue("num"));
        row.put("spendNum", j.getIntValue("num") * d.getIntValue("needNum"));
        row.put("numbers", j.getJSONArray("numbers"));
        row.put("joinDate", j.getString("caAt"));
        row.put("endTime", d.getString("endTime"));
        int order = order(j, st);
        row.put("orderStatus", order);
        row.put("orderId", order >= 20 ? j.getString("id") : null);
        row.put("status", detail || order == 0 ? d.getIntValue("status") : order);
        row.put("address", j.getJSONObject("address"));
        return row;
    }

    // status "0" every join of the user, "1" the 福星高照 ones; newest first.
    static Object records(JSONObject r, State st) {
        JSONArray rows = new JSONArray();
        for (Object o : st.where("joins", "userId", r.getString("userId"))) {
            JSONObject row = record((JSONObject) o, st, false);
            if (!"1".equals(r.getString("status")) || row.getIntValue("type") == 2) {
                rows.add(0, row);
            }
        }
        JSONObject data = new JSONObject();
        data.put("list", rows);
        data.put("hasNextPage", false);
        return data;
    }

    // The winner's address for a drawn prize: one of the winner's own addresses, once.
    static Object claim(JSONObject r, State st) {
        JSONObject d = st.need("draws", r.getString("activityId"), "活动不存在");
        JSONObject j = null;
        for (Object o : st.where("joins", "drawId", d.getString("id"))) {
            j = order((JSONObject) o, st) == 20 ? (JSONObject) o : j;
        }
        if (j == null) {
            throw new ShopServer.Fail(1, "该奖品无需选择地址");
        }
        j.put("address", address(st, j.getString("userId"), r.getString("memberAddressId")));
        j.put("orderStatus", 21);
        return null;
    }

    static JSONObject address(State st, String userId, String id) {
        JSONObject a = st.find("addresses", String.valueOf(id));
        if (a == null || !userId.equals(a.getString("userId"))) {
            throw new ShopServer.Fail(1, "请选择收货地址");
        }
        JSONObject to = new JSONObject();
        to.put("receiverName", a.getString("fullName"));
        to.put("receiverPhone", a.getString("phone"));
        to.put("receiverProvince", a.getString("province"));
        to.put("receiverCity", a.getString("city"));
        to.put("receiverCounty", a.getString("county"));
        to.put("receiverAddress", a.getString("address"));
        return to;
    }

    // Selling a prize back pays 80% of its price into the wallet, 90% for members of a level above 0;
    // status 6 when it can't be sold (no longer awaiting its address).
    static JSONObject sale(JSONObject j, State st) {
        JSONObject d = st.need("draws", j.getString("drawId"), "活动不存在");
        JSONObject u = st.need("users", j.getString("userId"), "请先登录");
        double price = st.find("goods", d.getString("goodsId")).getDoubleValue("price");
        String vip = String.format("%.2f", price * 0.9);
        JSONObject v = new JSONObject();
        v.put("name", u.getString("name"));
        v.put("level", u.getIntValue("level"));
        v.put("issueNumber", d.getString("issue"));
        v.put("goodsName", st.find("goods", d.getString("goodsId")).getString("name"));
        v.put("goodsPrice", String.format("%.2f", price));
        v.put("userPercentage", "80%");
        v.put("vipPercentage", "90%");
        v.put("vipMoney", vip);
        v.put("userMoney", u.getIntValue("level") > 0 ? vip : String.format("%.2f", price * 0.8));
        v.put("status", order(j, st) == 20 ? 0 : 6);
        return v;
    }

    static Object sell(JSONObject r, State st) {
        JSONObject j = st.need("joins", r.getString("ActivityOrderId"), "记录不存在");
        JSONObject v = sale(j, st);
        if (v.getIntValue("status") == 6) {
            throw new ShopServer.Fail(1, "该活动暂不支持代卖");
        }
        JSONObject u = st.need("users", j.getString("userId"), "请先登录");
        Wallet.log(st, u, "balance", 0, Double.parseDouble(v.getString("userMoney")));
        j.put("orderStatus", 24);
        return new ShopServer.Reply("申请成功", null);
    }

    static boolean blank(String s) {
        return s == null || s.isEmpty();
    }

    static boolean today(JSONObject o) {
        return String.valueOf(o.getString("caAt")).startsWith(LocalDate.now().toString());
    }

    // Each task with its progress counted from the user's own doings (ywcTimes of times).
    static Object tasks(JSONObject r, State st) {
        JSONObject u = st.need("users", r.getString("userId"), "请先登录");
        String id = u.getString("id"), today = LocalDate.now().toString();
        JSONArray rows = new JSONArray();
        for (Object o : st.list("fishTasks")) {
            JSONObject t = (JSONObject) ((JSONObject) o).clone();
            int done;
            switch (t.getString("id")) {
                case "0":
                    done = blank(u.getString("phone")) || blank(u.getString("password")) ? 0 : 1;
                    break;
                case "1":
                    done = st.where("orders", "userId", id).size();
                    break;
                case "2":
                    done = blank(u.getString("intro")) || blank(u.getString("skilled")) ? 0 : 1;
                    break;
                case "3":
                    done = st.where("posts", "memberId", id).size();
                    break;
                case "4":
                    done = count(st.where("signs", "userId", id), s -> today.equals(s.getString("date")));
                    break;
                case "5":
                    done = count(st.where("orders", "userId", id), Draws::today);
                    break;
                case "6":
                    done = count(st.where("posts", "memberId", id), Draws::today);
                    break;
                case "7":
                    done = count(st.where("posts", "memberId", id), s -> today(s) && !blank(s.getString("fishing_time")));
                    break;
                case "8":
                    done = count(st.where("comments", "userId", id), Draws::today);
                    break;
                case "9":
                    done = count(st.where("posts", "memberId", id), s -> s.getIntValue("recommend") == 1);
                    break;
                default:
                    done = st.where("users", "inviterId", id).size();
            }
            t.put("ywcTimes", Math.min(done, t.getIntValue("times")));
            t.put("fullStatus", done >= t.getIntValue("times") ? "1" : "0");
            rows.add(t);
        }
        return rows;
    }

    // The user's sign-in days of the month, the days signed in a row up to today (or yesterday).
    static Object signs(JSONObject r, State st) {
        JSONArray days = st.where("signs", "userId", st.need("users", r.getString("userId"), "请先登录").getString("id"));
        JSONArray list = new JSONArray();
        for (Object o : days) {
            if (((JSONObject) o).getString("date").startsWith(r.getString("month"))) {
                list.add(o);
            }
        }
        LocalDate day = LocalDate.now();
        if (count(days, s -> LocalDate.now().toString().equals(s.getString("date"))) == 0) {
            day = day.minusDays(1);
        }
        int row = 0;
        for (; ; row++, day = day.minusDays(1)) {
            String date = day.toString();
            if (count(days, s -> date.equals(s.getString("date"))) == 0) {
                break;
            }
        }
        JSONObject data = new JSONObject();
        data.put("signList", list);
        data.put("signForDay", row);
        data.put("surplusDay", "本月已签到" + list.size() + "天");
        return data;
    }

    // Once a day; adds the day and the reward of the daily sign-in task in 上鱼令.
    static Object sign(JSONObject r, State st) {
        JSONObject u = st.need("users", r.getString("userId"), "请先登录");
        String today = LocalDate.now().toString();
        if (count(st.where("signs", "userId", u.getString("id")), s -> today.equals(s.getString("date"))) > 0) {
            throw new ShopServer.Fail(1, "今天已经签到过了");
        }
        JSONObject s = new JSONObject();
        s.put("userId", u.getString("id"));
        s.put("date", today);
        st.list("signs").add(s);
        int reward = st.need("fishTasks", "4", "记录不存在").getIntValue("num");
        Wallet.log(st, u, "fish", 2, reward);
        JSONObject data = new JSONObject();
        data.put("msg", "签到成功，获得" + reward + "枚上鱼令");
        return new ShopServer.Reply("签到成功", data);
    }

    // A big wheel prize (discUsers) is sent to one of its winner's addresses, once.
    static Object discOrder(JSONObject r, State st) {
        JSONObject w = st.need("discUsers", r.getString("discUserId"), "记录不存在");
        if (w.containsKey("address")) {
            throw new ShopServer.Fail(1, "该奖品已确定地址");
        }
        w.put("address", address(st, w.getString("userId"), r.getString("memberAddressId")));
        w.put("status", 1);
        return null;
    }
}
