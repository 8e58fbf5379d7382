// Plain stand-in for the backend's CMS paths: the start image and the home data, from the state.
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class Cms {

    static void register(ShopServer s) {
        s.on("/api/cms/getStartImg", Cms::startImg);
        s.on("/api/cms/info", Cms::home);
    }

    // SplashActivity reads data.img.
    static Object startImg(JSONObject req, State st) {
        JSONObject data = new JSONObject();
        data.put("img", st.db.getString("startImg"));
        return data;
    }

    // HomeDataRoot: firstPageImg (home menus), banner (as SlideListRoot), advertiseDO (the notice),
    // officialBlog (official posts, seen by userId) and activityOrderMap (wins, newest first).
    static Object home(JSONObject req, State st) {
        String userId = req.getString("userId");
        JSONObject data = new JSONObject();
        data.put("firstPageImg", st.where("menus", "location", 0));
        data.put("banner", st.where("banners", "type", 1));
        data.put("advertiseDO", st.db.getJSONObject("notice"));
        JSONArray blogs = new JSONArray();
        for (Object o : st.where("posts", "official", true)) {
            blogs.add(post((JSONObject) o, userId, st));
        }
        data.put("officialBlog", blogs);
        JSONArray wins = new JSONArray();
        for (Object o : st.where("draws", "status", 2)) {
            JSONObject draw = (JSONObject) o;
            JSONObject user = st.find("users", draw.getString("winUserId"));
            JSONObject goods = st.find("goods", draw.getString("goodsId"));
            int num = 0;
            for (Object j : st.list("joins")) {
                JSONObject join = (JSONObject) j;
                if (join.getString("drawId").equals(draw.getString("id")) && join.getString("userId").equals(user.getString("id"))) {
                    num += join.getIntValue("num");
                }
            }
            JSONObject win = new JSONObject();
            win.put("activityId", draw.getString("id"));
            win.put("name", user.getString("name"));
            win.put("avator", user.getString("avator"));
            win.put("province", user.getString("province"));
            win.put("city", user.getString("city"));
            win.put("goodsName", goods.getString("name"));
            win.put("goodsImg", goods.getString("imgurl"));
            win.put("goodsPrice", goods.getDoubleValue("price"));
            win.put("num", num);
            win.put("caAt", draw.getString("winAt"));
            wins.add(win);
        }
        wins.sort((a, b) -> ((JSONObject) b).getString("caAt").compareTo(((JSONObject) a).getString("caAt")));
        data.put("activityOrderMap", wins);
        return data;
    }

    // A post as the blog beans read it: author, counts, isLike and status (follows the author) for userId.
    static JSONObject post(JSONObject p, String userId, State st) {
        JSONObject author = st.find("users", p.getString("memberId"));
        JSONObject me = st.find("users", userId);
        JSONObject v = (JSONObject) p.clone();
        v.remove("likes");
        v.put("name", author.getString("name"));
        v.put("avator", author.getString("avator"));
        v.put("likeNum", p.getJSONArray("likes").size());
        v.put("isLike", p.getJSONArray("likes").contains(userId) ? 1 : 0);
        v.put("commentNum", st.where("comments", "postId", p.getString("id")).size());
        v.put("status", me != null && me.getJSONArray("follows").contains(p.getString("memberId")) ? 1 : 0);
        return v;
    }
}
