// Part of the shop server replacement (stubs/): the member blog, comment, like and follow paths, answered from the state.
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class Community {
    static final String[] LEVELS = {"默认", "钓鱼小白", "钓鱼新手", "钓鱼谜底", "钓鱼狂人", "钓鱼杀手", "钓鱼之王", "钓鱼宗师", "钓鱼至尊", "钓鱼圣祖"};

    static void register(ShopServer s) {
        s.on("/api/cms/memberBlog", Community::memberBlog);
        s.on("/api/memberBlog/getBlogInfo", Community::blogInfo);
        s.on("/api/memberBlog/getBlogCommentList", Community::comments);
        s.on("/api/memberBlog/saveBlogComment", Community::saveComment);
        s.on("/api/memberBlog/saveVideoCommentReply", Community::saveReply);
        s.on("/api/memberBlog/getReplyByCommentId", Community::replies);
        s.on("/api/memberBlog/saveBlogLike", Community::like);
        s.on("/api/memberBlog/deleteBlog", Community::delete);
        s.on("/api/memberBlog/saveBlog", Community::saveBlog);
        s.on("/api/memberBlog/getKdUserBlog", Community::userBlogs);
        s.on("/api/memberFollow/saveFollow", Community::follow);
        s.on("/api/member/getkdUserinfo", Community::userInfo);
        s.on("/api/member/getMyAttention", Community::attention);
    }

    // Blog level: one step for every two posts (at most 9).
    static int level(State st, String userId) {
        return Math.min(9, 1 + st.where("posts", "memberId", userId).size() / 2);
    }

    static int fans(State st, String userId) {
        int n = 0;
        for (Object o : st.list("users")) {
            n += ((JSONObject) o).getJSONArray("follows").contains(userId) ? 1 : 0;
        }
        return n;
    }

    static boolean follows(State st, String userId, String memberId) {
        JSONObject me = st.find("users", String.valueOf(userId));
        return me != null && me.getJSONArray("follows").contains(memberId);
    }

    // The shared page (all entries without paging) with its total.
    static JSONObject page(List<?> all, JSONObject req) {
        return State.page(all, req, 0).fluentPut("total", all.size());
    }

    static JSONArray newestFirst(JSONArray list) {
        JSONArray out = new JSONArray(new ArrayList<>(list));
        out.sort((a, b) -> ((JSONObject) b).getString("caAt").compareTo(((JSONObject) a).getString("caAt")));
        return out;
    }

    // A post as the list beans read it: Cms.post plus the author's blog level.
    static JSONObject view(JSONObject p, String userId, State st) {
        JSONObject v = Cms.post(p, userId, st);
        v.put("blogTitle", LEVELS[level(st, p.getString("memberId"))]);
        return v;
    }

    // MemberBlogRoot: status "1" my posts, otherwise the members' (not official) posts; newest first.
    static Object memberBlog(JSONObject req, State st) {
        String userId = req.getString("userId");
        JSONArray list = new JSONArray();
        for (Object o : newestFirst(st.list("posts"))) {
            JSONObject p = (JSONObject) o;
            if ("1".equals(req.getString("status")) ? p.getString("memberId").equals(userId) : !p.getBooleanValue("official")) {
                list.add(view(p, userId, st));
            }
        }
        JSONObject data = new JSONObject();
        data.put("memberBlogList", page(list, req));
        return data;
    }

    // The post's blocks: those it was published with, else its text and images (a video post: the video).
    static JSONArray blocks(JSONObject p) {
        if (p.containsKey("contentList")) {
            return p.getJSONArray("contentList");
        }
        JSONArray out = new JSONArray();
        int stype = p.getIntValue("stype");
        for (Object url : p.getJSONArray("imgUrl")) {
            out.add(block(stype == 1 ? 1 : 0, url));
        }
        if (stype != 1 && p.getString("content").length() > 0) {
            out.add(0, block(2, p.getString("content")));
        }
        return out;
    }

    static JSONObject block(int type, Object imgurl) {
        JSONObject b = new JSONObject();
        b.put("type", type);
        b.put("imgurl", imgurl);
        return b;
    }

    // MemberBlogDetailRoot: the post (reading it counts a read), its blocks, and the other video posts.
    static Object blogInfo(JSONObject req, State st) {
        JSONObject p = st.need("posts", req.getString("blogId"), "帖子不存在");
        p.put("readNum", p.getIntValue("readNum") + 1);
        JSONObject v = view(p, req.getString("userId"), st);
        JSONObject info = new JSONObject();
        for (String k : new String[]{"title", "avator", "name", "blogTitle", "isLike", "status", "stype", "fishing_time", "address", "weather", "temperature", "tool", "line", "bait"}) {
            info.put(k, v.containsKey(k) ? v.get(k) : "");
        }
        info.put("ca_at", p.getString("caAt"));
        info.put("comment_num", v.getIntValue("commentNum"));
        info.put("like_num", v.getIntValue("likeNum"));
        info.put("user_id", p.getString("memberId"));
        JSONArray videos = new JSONArray();
        for (Object o : st.where("posts", "stype", 1)) {
            JSONObject other = (JSONObject) o;
            if (!other.getString("id").equals(p.getString("id"))) {
                JSONObject video = new JSONObject();
                video.put("id", other.getString("id"));
                video.put("stype", 1);
                video.put("title", other.getString("title"));
                video.put("videoUrl", other.getJSONArray("imgUrl"));
                videos.add(video);
            }
        }
        JSONObject data = new JSONObject();
        data.put("memberBloginfo", info);
        data.put("memberlBlogVideo", videos);
        data.put("testList", blocks(p));
        return data;
    }

    // Who wrote an entry (comment or reply), as the comment beans read it.
    static JSONObject byline(JSONObject entry, State st) {
        JSONObject u = st.need("users", entry.getString("userId"), "用户不存在");
        JSONObject v = new JSONObject();
        v.put("id", entry.getString("id"));
        v.put("content", entry.getString("content"));
        v.put("caAt", entry.getString("caAt"));
        v.put("name", u.getString("name"));
        v.put("avator", u.getString("avator"));
        v.put("city", u.getString("city"));
        v.put("blogTitle", LEVELS[level(st, u.getString("id"))]);
        return v;
    }

    // BlogCommentRoot: the post's comments, newest first, each with its reply count.
    static Object comments(JSONObject req, State st) {
        JSONArray list = new JSONArray();
        for (Object o : newestFirst(st.where("comments", "postId", req.getString("blogId")))) {
            JSONObject v = byline((JSONObject) o, st);
            v.put("commentNum", st.where("replies", "commentId", v.getString("id")).size());
            list.add(v);
        }
        return page(list, req);
    }

    static String text(JSONObject req, String empty) {
        String content = req.getString("content");
        if (content == null || content.trim().isEmpty()) {
            throw new ShopServer.Fail(1, empty);
        }
        return content.trim();
    }

    // A comment under the post; its author hears of it.
    static Object saveComment(JSONObject req, State st) {
        String content = text(req, "请输入评论内容");
        JSONObject p = st.need("posts", req.getString("blogId"), "帖子不存在");
        st.need("users", req.getString("userId"), "用户不存在");
        JSONObject c = new JSONObject();
        c.put("id", st.nextId("comments"));
        c.put("postId", p.getString("id"));
        c.put("userId", req.getString("userId"));
        c.put("content", content);
        c.put("caAt", State.now());
        st.list("comments").add(c);
        Messages.tell(st, p.getString("memberId"), c.getString("userId"), 3, p.getString("id"), c.getString("id"), content);
        return new ShopServer.Reply("评论成功", c.getString("id"));
    }

    // A reply kept under its comment: status "0" answers the comment commentId, "1" the reply replyId
    // (in that reply's comment, whatever commentId the reply messages send).
    static Object saveReply(JSONObject req, State st) {
        String content = text(req, "请输入回复内容");
        st.need("users", req.getString("userId"), "用户不存在");
        boolean toReply = "1".equals(req.getString("status"));
        JSONObject to = st.find(toReply ? "replies" : "comments", toReply ? req.getString("replyId") : req.getString("commentId"));
        JSONObject comment = to == null ? null : toReply ? st.find("comments", to.getString("commentId")) : to;
        if (comment == null) {
            throw new ShopServer.Fail(1, "评论不存在");
        }
        JSONObject r = new JSONObject();
        r.put("id", st.nextId("replies"));
        r.put("commentId", comment.getString("id"));
        r.put("userId", req.getString("userId"));
        r.put("toUserId", to.getString("userId"));
        r.put("content", content);
        r.put("caAt", State.now());
        st.list("replies").add(r);
        Messages.tell(st, to.getString("userId"), r.getString("userId"), 4, comment.getString("postId"), r.getString("id"), content);
        return new ShopServer.Reply("回复成功", r.getString("id"));
    }

    // ReplyByCommentRoot: the comment's replies in order, each with whom it answers.
    static Object replies(JSONObject req, State st) {
        JSONArray list = new JSONArray();
        for (Object o : st.where("replies", "commentId", req.getString("commentId"))) {
            JSONObject v = byline((JSONObject) o, st);
            v.put("toName", st.need("users", ((JSONObject) o).getString("toUserId"), "用户不存在").getString("name"));
            list.add(v);
        }
        return page(list, req);
    }

    // A like toggles, once per user; the author hears of a like.
    static Object like(JSONObject req, State st) {
        String userId = req.getString("userId");
        st.need("users", userId, "用户不存在");
        JSONObject p = st.need("posts", req.getString("blogId"), "帖子不存在");
        JSONArray likes = p.getJSONArray("likes");
        if (likes.remove(userId)) {
            return new ShopServer.Reply("已取消点赞", likes.size());
        }
        likes.add(userId);
        Messages.tell(st, p.getString("memberId"), userId, 5, p.getString("id"), p.getString("id"), "");
        return new ShopServer.Reply("点赞成功", likes.size());
    }

    // Deletes the post with its comments and their replies.
    static Object delete(JSONObject req, State st) {
        JSONObject p = st.need("posts", req.getString("blogId"), "帖子不存在");
        for (Object c : st.where("comments", "postId", p.getString("id"))) {
            st.list("replies").removeAll(st.where("replies", "commentId", ((JSONObject) c).getString("id")));
            st.list("comments").remove(c);
        }
        st.list("posts").remove(p);
        return new ShopServer.Reply("删除成功", null);
    }

    // Image URLs of this server are kept as "/img/.." paths.
    static String local(String url) {
        return url == null ? "" : url.replaceFirst("^https?://[^/]+(/img/)", "$1");
    }

    // A new post: text blocks make its content, image blocks its images (a video post: the video).
    static Object saveBlog(JSONObject req, State st) {
        String userId = req.getString("userId");
        st.need("users", userId, "用户不存在");
        String title = req.getString("title");
        if (title == null || title.trim().isEmpty()) {
            throw new ShopServer.Fail(1, "请输入标题");
        }
        int stype = req.getIntValue("stype");
        JSONArray blocks = new JSONArray();
        JSONArray media = new JSONArray();
        StringBuilder content = new StringBuilder();
        for (Object o : req.getJSONArray("contentList") == null ? new JSONArray() : req.getJSONArray("contentList")) {
            JSONObject b = (JSONObject) o;
            int type = b.getIntValue("type");
            String value = type == 2 ? b.getString("imgurl") : local(b.getString("imgurl"));
            if (value == null || value.isEmpty()) {
                continue;
            }
            if (type == 2) {
                content.append(content.length() > 0 ? "\n" : "").append(value);
            } else if (type == (stype == 1 ? 1 : 0)) {
                media.add(value);
            }
            blocks.add(block(type, value));
        }
        if (stype == 1 && media.isEmpty()) {
            throw new ShopServer.Fail(1, "请上传视频");
        }
        if (blocks.isEmpty()) {
            throw new ShopServer.Fail(1, "请输入内容");
        }
        JSONObject p = new JSONObject();
        p.put("id", st.nextId("posts"));
        p.put("memberId", userId);
        p.put("official", false);
        p.put("title", title.trim());
        p.put("content", content.toString());
        p.put("imgUrl", media);
        p.put("stype", stype);
        p.put("readNum", 0);
        p.put("recommend", 0);
        p.put("likes", new JSONArray());
        p.put("caAt", State.now());
        p.put("contentList", blocks);
        for (String k : new String[]{"fishing_time", "address", "weather", "temperature", "tool", "line", "bait"}) {
            p.put(k, req.getString(k) == null ? "" : req.getString(k));
        }
        st.list("posts").add(p);
        return new ShopServer.Reply("发布成功", p.getString("id"));
    }

    // KdUserBlogRoot: the posts of userId grouped by day, newest first, seen by memberId.
    static Object userBlogs(JSONObject req, State st) {
        st.need("users", req.getString("userId"), "用户不存在");
        JSONArray days = new JSONArray();
        JSONObject day = null;
        for (Object o : newestFirst(st.where("posts", "memberId", req.getString("userId")))) {
            JSONObject v = view((JSONObject) o, req.getString("memberId"), st);
            String date = v.getString("caAt").substring(0, 10);
            if (day == null || !day.getString("blogTime").equals(date)) {
                day = new JSONObject();
                day.put("blogTime", date);
                day.put("memberBlogList", new JSONArray());
                days.add(day);
            }
            v.put("lookNum", v.getIntValue("readNum"));
            day.getJSONArray("memberBlogList").add(v);
        }
        JSONObject data = new JSONObject();
        data.put("list", days);
        return data;
    }

    // Status "1" follows, "0" unfollows, none toggles; a user is followed once, and hears of it.
    static Object follow(JSONObject req, State st) {
        String userId = req.getString("userId");
        String memberId = req.getString("memberId");
        JSONArray follows = st.need("users", userId, "用户不存在").getJSONArray("follows");
        st.need("users", memberId, "用户不存在");
        if (userId.equals(memberId)) {
            throw new ShopServer.Fail(1, "不能关注自己");
        }
        String status = req.getString("status");
        boolean on = status == null ? !follows.contains(memberId) : "1".equals(status);
        if (!on) {
            follows.remove(memberId);
            return new ShopServer.Reply("已取消关注", 0);
        }
        if (!follows.contains(memberId)) {
            follows.add(memberId);
            Messages.tell(st, memberId, userId, 2, null, null, st.need("users", userId, "用户不存在").getString("name") + "关注了你");
        }
        return new ShopServer.Reply("关注成功", 1);
    }

    // MineRoot.DataBean of memberId as userId sees it: profile, counts and whether userId follows.
    static Object userInfo(JSONObject req, State st) {
        JSONObject u = st.need("users", req.getString("memberId"), "用户不存在");
        String id = u.getString("id");
        JSONObject d = new JSONObject();
        for (String k : new String[]{"name", "avator", "sex", "level", "province", "city", "area", "intro", "tag", "skilled"}) {
            d.put(k, u.get(k));
        }
        d.put("blog_level", level(st, id));
        d.put("fishing_age", u.getString("fishingAge").replaceAll("\\D", ""));
        d.put("fishing_frequent", u.getString("fishingFrequent"));
        d.put("fishing_harvest", u.getString("fishingHarvest"));
        d.put("fishing_big", u.getString("fishingBig"));
        d.put("focus", u.getJSONArray("follows").size());
        d.put("fans", fans(st, id));
        d.put("countBlog", st.where("posts", "memberId", id).size());
        d.put("status", follows(st, req.getString("userId"), id) ? 1 : 0);
        return d;
    }

    // A user as the follow lists read it; status: userId follows them.
    static JSONObject member(JSONObject u, String userId, State st) {
        JSONObject v = new JSONObject();
        v.put("id", u.getString("id"));
        v.put("name", u.getString("name"));
        v.put("avator", u.getString("avator"));
        v.put("level", u.getIntValue("level"));
        v.put("blog_level", level(st, u.getString("id")));
        v.put("status", follows(st, userId, u.getString("id")) ? 1 : 0);
        return v;
    }

    // MineFocusRoot: type "0" whom userId follows, "1" who follows userId.
    static Object attention(JSONObject req, State st) {
        String userId = req.getString("userId");
        JSONObject me = st.need("users", userId, "用户不存在");
        JSONArray list = new JSONArray();
        for (Object o : st.list("users")) {
            JSONObject u = (JSONObject) o;
            if ("1".equals(req.getString("type")) ? u.getJSONArray("follows").contains(userId) : me.getJSONArray("follows").contains(u.getString("id"))) {
                list.add(member(u, userId, st));
            }
        }
        JSONObject data = new JSONObject();
        data.put("pageInfo", page(list, req));
        return data;
    }
}
