// Plain stand-in for the backend's CMS paths: the start image and the home data, from the state.
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class Cms {

    static void register(ShopServer s) {
        s.on("/api/cms/getStartImg", Cms::startImg);
        s.on("/api/cms/info", Cms::home);
        s.on("/api/cms/memberBlog", Cms::memberBlog);
        s.on("/api/memberBlog/saveBlogLike", Cms::like);
        s.on("/api/memberFollow/saveFollow", Cms::follow);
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

    // MemberBlogRoot: memberBlogList {hasNextPage, list}, newest first; status "0" the members' posts
    // (the home feed), "1" the user's own.
    static Object memberBlog(JSONObject req, State st) {
        String userId = req.getString("userId");
        boolean mine = "1".equals(req.getString("status"));
        JSONArray all = new JSONArray();
        for (Object o : st.list("posts")) {
            JSONObject p = (JSONObject) o;
            if (mine ? p.getString("memberId").equals(userId) : !p.getBooleanValue("official")) {
                all.add(post(p, userId, st));
            }
        }
        all.sort((a, b) -> ((JSONObject) b).getString("caAt").compareTo(((JSONObject) a).getString("caAt")));
        int size = Math.max(1, req.getIntValue("pageSize")), from = Math.max(0, req.getIntValue("pageNum") - 1) * size;
        JSONObject page = new JSONObject();
        page.put("list", new JSONArray(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))));
        page.put("hasNextPage", from + size < all.size());
        JSONObject data = new JSONObject();
        data.put("memberBlogList", page);
        return data;
    }

    // Likes the post for userId, or takes the like back.
    static Object like(JSONObject req, State st) {
        String userId = user(req, st).getString("id");
        JSONObject p = st.find("posts", req.getString("blogId"));
        if (p == null) {
            throw new ShopServer.Fail(1, "帖子不存在");
        }
        JSONArray likes = p.getJSONArray("likes");
        if (likes.remove(userId)) {
            return new ShopServer.Reply("已取消点赞", null);
        }
        likes.add(userId);
        return new ShopServer.Reply("点赞成功", null);
    }

    // Follows memberId for userId, or unfollows one already followed.
    static Object follow(JSONObject req, State st) {
        JSONObject me = user(req, st);
        String memberId = req.getString("memberId");
        if (st.find("users", memberId) == null) {
            throw new ShopServer.Fail(1, "用户不存在");
        }
        if (memberId.equals(me.getString("id"))) {
            throw new ShopServer.Fail(1, "不能关注自己");
        }
        JSONArray follows = me.getJSONArray("follows");
        if (follows.remove(memberId)) {
            return new ShopServer.Reply("已取消关注", null);
        }
        follows.add(memberId);
        return new ShopServer.Reply("关注成功", null);
    }

    private static JSONObject user(JSONObject req, State st) {
        JSONObject me = st.find("users", req.getString("userId"));
        if (me == null) {
            throw new ShopServer.Fail(1, "请先登录");
        }
        return me;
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
