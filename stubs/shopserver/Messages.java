// Part of the shop server replacement (stubs/): the messages of each kind with their unread counts, and feedback.
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class Messages {
    // Kinds as getMyNotice counts them: 1 system (the notices), 2 follow, 3 comment, 4 reply, 5 like.
    static void register(ShopServer s) {
        s.on("/api/member/getMyNotice", Messages::counts);
        s.on("/api/memberBlog/getCmsNotice", Messages::notices);
        s.on("/api/memberBlog/getAllComment", Messages::comments);
        s.on("/api/order/saveFeedBack", Messages::feedback);
    }

    // A message of the kind for user to, from user from (none to oneself; a follow or a like of the
    // same post is told once).
    static void tell(State st, String to, String from, int kind, String postId, String itemId, String content) {
        if (to == null || to.equals(from)) {
            return;
        }
        for (Object o : st.where("messages", "fromId", from)) {
            JSONObject m = (JSONObject) o;
            if ((kind == 2 || kind == 5) && m.getIntValue("kind") == kind && to.equals(m.getString("userId")) && String.valueOf(itemId).equals(String.valueOf(m.getString("itemId")))) {
                return;
            }
        }
        JSONObject m = new JSONObject();
        m.put("id", st.nextId("messages"));
        m.put("userId", to);
        m.put("fromId", from);
        m.put("kind", kind);
        m.put("postId", postId);
        m.put("itemId", itemId);
        m.put("content", content);
        m.put("read", false);
        m.put("caAt", State.now());
        st.list("messages").add(m);
    }

    // The system notices for the user (those with an empty userId are for all), newest first.
    static JSONArray system(State st, String userId) {
        JSONArray out = new JSONArray();
        for (Object o : Community.newestFirst(st.list("notices"))) {
            String to = ((JSONObject) o).getString("userId");
            if (to == null || to.isEmpty() || to.equals(userId)) {
                out.add(o);
            }
        }
        return out;
    }

    static JSONArray mine(State st, String userId, int kind) {
        JSONArray out = new JSONArray();
        for (Object o : Community.newestFirst(st.where("messages", "userId", userId))) {
            if (((JSONObject) o).getIntValue("kind") == kind) {
                out.add(o);
            }
        }
        return out;
    }

    static Object counts(JSONObject req, State st) {
        String userId = req.getString("userId");
        st.need("users", userId, "用户不存在");
        JSONObject data = new JSONObject();
        int unread = 0;
        for (Object o : system(st, userId)) {
            JSONArray readBy = ((JSONObject) o).getJSONArray("readBy");
            unread += readBy != null && readBy.contains(userId) ? 0 : 1;
        }
        data.put("count1", unread);
        for (int kind = 2; kind <= 5; kind++) {
            unread = 0;
            for (Object o : mine(st, userId, kind)) {
                unread += ((JSONObject) o).getBooleanValue("read") ? 0 : 1;
            }
            data.put("count" + kind, unread);
        }
        return data;
    }

    // HomeSystemNoticeRoot: status "0" the system notices, "1" the follow messages (userId: the
    // follower); reading them clears their unread count.
    static Object notices(JSONObject req, State st) {
        String userId = req.getString("userId");
        st.need("users", userId, "用户不存在");
        JSONArray list = new JSONArray();
        if ("1".equals(req.getString("status"))) {
            for (Object o : mine(st, userId, 2)) {
                JSONObject m = (JSONObject) o;
                m.put("read", true);
                list.add(row(m.getString("caAt"), m.getString("content"), m.getString("fromId")));
            }
        } else {
            for (Object o : system(st, userId)) {
                JSONObject n = (JSONObject) o;
                if (n.getJSONArray("readBy") == null) {
                    n.put("readBy", new JSONArray());
                }
                if (!n.getJSONArray("readBy").contains(userId)) {
                    n.getJSONArray("readBy").add(userId);
                }
                list.add(row(n.getString("caAt"), n.getString("title") + "：" + n.getString("content"), ""));
            }
        }
        return Community.page(list, req);
    }

    static JSONObject row(String caAt, String content, String userId) {
        JSONObject r = new JSONObject();
        r.put("caAt", caAt);
        r.put("content", content);
        r.put("userId", userId);
        return r;
    }

    // MsgAllCommentRoot: status "0" comments on my posts, "1" replies to me, "2" likes of my posts;
    // id is the comment, reply or post; reading them clears their unread count.
    static Object comments(JSONObject req, State st) {
        String userId = req.getString("userId");
        String me = st.need("users", userId, "用户不存在").getString("name");
        int kind = 3 + req.getIntValue("status");
        JSONArray list = new JSONArray();
        for (Object o : mine(st, userId, kind)) {
            JSONObject m = (JSONObject) o;
            m.put("read", true);
            JSONObject from = st.need("users", m.getString("fromId"), "用户不存在");
            JSONObject post = st.find("posts", m.getString("postId"));
            JSONObject r = new JSONObject();
            r.put("id", m.getString("itemId"));
            r.put("name", from.getString("name"));
            r.put("avator", from.getString("avator"));
            r.put("content", m.getString("content"));
            r.put("ca_at", m.getString("caAt"));
            r.put("toName", me);
            r.put("title", post == null ? "该帖子已删除" : post.getString("title").isEmpty() ? post.getString("content") : post.getString("title"));
            r.put("test", post == null || post.getJSONArray("imgUrl").isEmpty() || post.getIntValue("stype") != 0 ? "" : post.getJSONArray("imgUrl").getString(0));
            list.add(r);
        }
        return Community.page(list, req);
    }

    // Feedback with its type, text, phone and uploaded images (the "add" placeholder is no image).
    static Object feedback(JSONObject req, State st) {
        st.need("users", req.getString("userId"), "用户不存在");
        if (req.getString("type") == null || req.getString("type").isEmpty()) {
            throw new ShopServer.Fail(1, "请选择问题类型");
        }
        String content = Community.text(req, "请输入您的意见内容");
        JSONArray imgs = new JSONArray();
        for (String url : (req.getString("img") == null ? "" : req.getString("img")).split(",")) {
            if (url.contains("/img/")) {
                imgs.add(Community.local(url));
            }
        }
        JSONObject f = new JSONObject();
        f.put("id", st.nextId("feedbacks"));
        f.put("userId", req.getString("userId"));
        f.put("type", req.getString("type"));
        f.put("content", content);
        f.put("phone", req.getString("phone"));
        f.put("imgs", imgs);
        f.put("caAt", State.now());
        st.list("feedbacks").add(f);
        return new ShopServer.Reply("提交成功", f.getString("id"));
    }
}
