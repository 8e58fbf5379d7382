// Part of the shop server replacement (stubs/): the goods lists, classes, brands and search paths, answered from the state.
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Shop {

    static void register(ShopServer s) {
        s.on("/api/shopping/firstPageImgList", Shop::shopImgs);
        s.on("/api/cms/slide/list", (req, st) -> st.where("banners", "type", req.getIntValue("type")));
        s.on("/api/goods/class/list", Shop::classes);
        s.on("/api/goods/smallClassList", Shop::smallClasses);
        s.on("/api/goods/getBrand", Shop::brands);
        s.on("/api/shopping/getGoodsByType", Shop::goodsByType);
        s.on("/api/goods/class/goodsList", Shop::classGoods);
        s.on("/api/goodsTeam/getTeamGoods", (req, st) -> page(inClass(offers(st, "teamGoods"), req.getString("classId")), req));
        s.on("/api/goods/class/exchangeGoodsList", (req, st) -> page(inClass(goods(st, "exchange"), req.getString("classId")), req));
        s.on("/api/goodsSpike/getSpikeGoodsList", Shop::spikeTimes);
        s.on("/api/goodsSpike/getGoodsByTime", (req, st) -> spikePage(st, req.getString("timeId"), req));
        s.on("/api/goods/findSearch", Shop::searchKeys);
        s.on("/api/goods/findGoods", Shop::find);
    }

    // ShoppingImgRoot: the tile images, the shop menu (menus at location 1) and the start of the current or next flash sale.
    static Object shopImgs(JSONObject req, State st) {
        JSONObject data = (JSONObject) st.db.getJSONObject("shopImgs").clone();
        data.put("classList", st.where("menus", "location", 1));
        String now = String.format("%tT", System.currentTimeMillis());
        for (Object o : st.list("spikeTimes")) {
            JSONObject t = (JSONObject) o;
            if (data.get("spikeTime") == null && now.compareTo(t.getString("endAt")) < 0) {
                data.put("spikeTime", t.getString("startAt"));
            }
        }
        return data;
    }

    static Object classes(JSONObject req, State st) {
        JSONArray out = new JSONArray();
        for (Object o : st.list("classes")) {
            JSONObject c = (JSONObject) ((JSONObject) o).clone();
            c.remove("smallClasses");
            out.add(c);
        }
        return out;
    }

    static Object smallClasses(JSONObject req, State st) {
        JSONObject parent = st.find("classes", req.getString("parentId"));
        if (parent == null) {
            throw new ShopServer.Fail(404, "分类不存在");
        }
        return page(new ArrayList<>(parent.getJSONArray("smallClasses").toJavaList(JSONObject.class)), req);
    }

    // type "1": every brand; type "0": the brands of the goods in classId (a class or sub-class; empty: all goods).
    static Object brands(JSONObject req, State st) {
        List<JSONObject> goods = inClass(goods(st, null), "1".equals(req.getString("type")) ? "" : req.getString("classId"));
        JSONArray out = new JSONArray();
        for (Object o : st.list("brands")) {
            JSONObject b = (JSONObject) o;
            if (goods.stream().anyMatch(g -> b.getString("id").equals(g.getString("brandId")))) {
                out.add(b);
            }
        }
        return out;
    }

    // Common goods: 0 推荐 (recommendGoods), 1 新品 (newest first), 2 热销 / a brand's goods (brandId), 3 热销渔具 (classId),
    // 4 新手装备 (newbieGoods, classId).
    static Object goodsByType(JSONObject req, State st) {
        List<JSONObject> goods = goods(st, "common");
        String type = req.getString("type");
        if ("0".equals(type) || "4".equals(type)) {
            List<JSONObject> chosen = new ArrayList<>();
            for (Object id : st.list("0".equals(type) ? "recommendGoods" : "newbieGoods")) {
                goods.stream().filter(g -> g.getString("id").equals(id)).forEach(chosen::add);
            }
            goods = chosen;
        } else if ("1".equals(type)) {
            goods.sort(order("gp.ca_at desc"));
        } else if ("2".equals(type) || "3".equals(type)) {
            goods.sort(order("gp.num_sale desc"));
            String brandId = req.getString("brandId");
            if (brandId != null && !brandId.isEmpty()) {
                goods.removeIf(g -> !brandId.equals(g.getString("brandId")));
            }
        } else {
            throw new ShopServer.Fail(400, "类型错误");
        }
        return page(inClass(goods, req.getString("classId")), req);
    }

    // type "0": common goods; "1": high-return goods of classId; "2": all high-return goods. Narrowed by brand and
    // price, sorted by order ("gp.num_sale desc,gp.price asc").
    static Object classGoods(JSONObject req, State st) {
        String type = req.getString("type");
        List<JSONObject> goods = inClass(goods(st, "0".equals(type) ? "common" : "rebate"), "2".equals(type) ? "" : req.getString("classId"));
        String brandId = req.getString("brandId");
        double min = price(req.getString("minPrice"), 0);
        double max = price(req.getString("maxPrice"), Double.MAX_VALUE);
        goods.removeIf(g -> brandId != null && !brandId.isEmpty() && !brandId.equals(g.getString("brandId"))
                || g.getDoubleValue("price") < min || g.getDoubleValue("price") > max);
        if (req.getString("order") != null) {
            goods.sort(order(req.getString("order")));
        }
        return page(goods, req);
    }

    // One row per time slot with its first page of three goods.
    static Object spikeTimes(JSONObject req, State st) {
        JSONArray out = new JSONArray();
        for (Object o : st.list("spikeTimes")) {
            JSONObject t = (JSONObject) o;
            JSONObject row = new JSONObject();
            row.put("timeId", t.getString("id"));
            row.put("startAt", t.getString("startAt"));
            row.put("endAt", t.getString("endAt"));
            JSONObject first = new JSONObject();
            first.put("pageNum", 1);
            first.put("pageSize", 3);
            row.put("list", spikePage(st, t.getString("id"), first));
            out.add(row);
        }
        return out;
    }

    static JSONObject spikePage(State st, String timeId, JSONObject req) {
        List<JSONObject> goods = offers(st, "spikes");
        goods.removeIf(g -> !timeId.equals(g.getString("timeId")));
        JSONObject page = page(goods, req);
        for (Object o : page.getJSONArray("list")) {
            JSONObject g = (JSONObject) o;
            int sold = g.getIntValue("num_sale");
            g.put("baiFenBi", sold * 100 / Math.max(1, sold + g.getIntValue("stock")));
        }
        return page;
    }

    // type "0": the most searched words; "1": this user's recent words, newest first.
    static Object searchKeys(JSONObject req, State st) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        List<Object> searches = new ArrayList<>(st.list("searches"));
        Collections.reverse(searches);
        for (Object o : searches) {
            JSONObject s = (JSONObject) o;
            if ("0".equals(req.getString("type")) || s.getString("userId").equals(req.getString("userId"))) {
                counts.merge(s.getString("value"), 1, Integer::sum);
            }
        }
        List<String> words = new ArrayList<>(counts.keySet());
        if ("0".equals(req.getString("type"))) {
            words.sort((a, b) -> counts.get(b) - counts.get(a));
        }
        JSONArray list = new JSONArray();
        for (String w : words.subList(0, Math.min(10, words.size()))) {
            list.add(new JSONObject().fluentPut("value", w));
        }
        return new JSONObject().fluentPut("list", list);
    }

    // status "0": goods, posts and users whose name/text holds the word, with their counts (the search is kept in the
    // user's history); "1" goods, "2" posts, "3" users, paged.
    static Object find(JSONObject req, State st) {
        String name = req.getString("name") == null ? "" : req.getString("name").trim();
        if (name.isEmpty()) {
            throw new ShopServer.Fail(400, "请输入内容");
        }
        JSONObject me = st.find("users", req.getString("userId"));
        List<JSONObject> goods = new ArrayList<>();
        for (JSONObject g : goods(st, "common")) {
            if (g.getString("name").contains(name)) {
                goods.add(new JSONObject().fluentPut("goodsId", g.getString("id")).fluentPut("name", g.getString("name"))
                        .fluentPut("title", g.getString("title")).fluentPut("imgurl", g.getString("imgurl"))
                        .fluentPut("price", g.getDoubleValue("price")).fluentPut("priceMarket", g.getDoubleValue("priceMarket"))
                        .fluentPut("price_vip", g.getDoubleValue("priceVip")).fluentPut("payNum", g.getIntValue("numSale")));
            }
        }
        List<JSONObject> blogs = new ArrayList<>();
        for (Object o : st.list("posts")) {
            JSONObject p = (JSONObject) o;
            if ((p.getString("title") + p.getString("content")).contains(name)) {
                JSONArray imgs = p.getJSONArray("imgUrl");
                blogs.add(new JSONObject().fluentPut("id", p.getString("id")).fluentPut("content", p.getString("content"))
                        .fluentPut("name", st.find("users", p.getString("memberId")).getString("name"))
                        .fluentPut("imgurl", imgs.isEmpty() ? "" : imgs.getString(0)).fluentPut("caAt", p.getString("caAt")));
            }
        }
        List<JSONObject> users = new ArrayList<>();
        for (Object o : st.list("users")) {
            JSONObject u = (JSONObject) o;
            if (u.getString("name").contains(name)) {
                String id = u.getString("id");
                users.add(new JSONObject().fluentPut("id", id).fluentPut("name", u.getString("name")).fluentPut("city", u.getString("city"))
                        .fluentPut("blog_level", u.getIntValue("level")).fluentPut("follow", u.getJSONArray("follows").size())
                        .fluentPut("fans", st.list("users").stream().filter(f -> ((JSONObject) f).getJSONArray("follows").contains(id)).count())
                        .fluentPut("isFollow", me != null && me.getJSONArray("follows").contains(id) ? "已关注" : "关注"));
            }
        }
        switch (String.valueOf(req.getString("status"))) {
            case "0":
                if (me != null) {
                    st.list("searches").add(new JSONObject().fluentPut("userId", me.getString("id")).fluentPut("value", name));
                }
                return new JSONObject().fluentPut("goods", goods).fluentPut("goodsSize", goods.size()).fluentPut("blogs", blogs)
                        .fluentPut("blogsSize", blogs.size()).fluentPut("users", users).fluentPut("usersSize", users.size());
            case "1":
                return page(goods, req);
            case "2":
                return page(blogs, req);
            case "3":
                return page(users, req);
            default:
                throw new ShopServer.Fail(400, "类型错误");
        }
    }

    // The goods of this kind (common, exchange, spike, team, rebate; null: all), each as the list beans read it.
    static List<JSONObject> goods(State st, String type) {
        List<JSONObject> out = new ArrayList<>();
        List<Object> all = new ArrayList<>(st.list("goods"));
        all.addAll(st.list("exchangeGoods"));
        for (Object o : all) {
            JSONObject g = (JSONObject) o;
            String kind = g.getString("type") == null ? "common" : g.getString("type");
            if (type == null || type.equals(kind)) {
                out.add(view(g));
            }
        }
        return out;
    }

    // The goods of each offer of the list (spikes, teamGoods) as the list beans read it, under the offer's id
    // (teamId) and at its price; a spike also with its time slot, stock and sales.
    static List<JSONObject> offers(State st, String list) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : st.list(list)) {
            JSONObject offer = (JSONObject) o;
            JSONObject v = view(Goods.goods(st, offer.getString("goodsId")));
            v.put("id", offer.getString("id"));
            v.put("teamId", offer.getString("id"));
            v.put("price", offer.getDoubleValue("price"));
            if (offer.containsKey("timeId")) {
                v.put("timeId", offer.getString("timeId"));
                v.put("stock", offer.getIntValue("stock"));
                v.put("num_sale", offer.getIntValue("numSale"));
            }
            out.add(v);
        }
        return out;
    }

    static JSONObject view(JSONObject g) {
        JSONObject v = (JSONObject) g.clone();
        v.remove("specs");
        v.remove("products");
        int stock = 0;
        for (Object p : g.getJSONArray("products")) {
            stock += ((JSONObject) p).getIntValue("stock");
        }
        v.put("goodsId", g.getString("id"));
        v.put("stock", stock);
        v.put("num_sale", g.getIntValue("numSale"));
        v.put("payNum", g.getIntValue("numSale"));
        v.put("exchangeNum", g.getIntValue("numSale"));
        v.put("price_market", g.getDoubleValue("priceMarket"));
        return v;
    }

    // Those of classId (a class or a sub-class); all when it is empty.
    static List<JSONObject> inClass(List<JSONObject> goods, String classId) {
        if (classId != null && !classId.isEmpty()) {
            goods.removeIf(g -> !classId.equals(g.getString("classId")) && !classId.equals(g.getString("smallClassId")));
        }
        return goods;
    }

    // "gp.num_sale desc,gp.price asc": sales, price or newest (ca_at: the later id), each way, in turn.
    static Comparator<JSONObject> order(String order) {
        Comparator<JSONObject> c = (a, b) -> 0;
        for (String part : order.split(",")) {
            String[] words = part.trim().split("\\s+");
            Comparator<JSONObject> key = words[0].endsWith("num_sale") ? Comparator.comparingInt(g -> g.getIntValue("numSale"))
                    : words[0].endsWith("price") ? Comparator.comparingDouble(g -> g.getDoubleValue("price"))
                    : words[0].endsWith("ca_at") ? Comparator.comparingInt(g -> g.getIntValue("id")) : null;
            if (key == null) {
                throw new ShopServer.Fail(400, "排序字段错误：" + words[0]);
            }
            c = c.thenComparing(words.length > 1 && "desc".equalsIgnoreCase(words[1]) ? key.reversed() : key);
        }
        return c;
    }

    static double price(String text, double none) {
        if (text == null || text.trim().isEmpty()) {
            return none;
        }
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            throw new ShopServer.Fail(400, "价格格式错误");
        }
    }

    // {list, hasNextPage, pages, total}: the shared page (all entries without pageSize) with its count of pages and total.
    static JSONObject page(List<JSONObject> all, JSONObject req) {
        int size = req.getIntValue("pageSize") > 0 ? req.getIntValue("pageSize") : Math.max(1, all.size());
        return State.page(all, req, 0).fluentPut("pages", (all.size() + size - 1) / size).fluentPut("total", all.size());
    }
}
