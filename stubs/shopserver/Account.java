// Part of the shop server replacement (stubs/): the sign-up, login, codes, profile and account paths, answered from the state.
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Random;
import java.util.UUID;

class Account {

    private static final Random RANDOM = new Random();
    private static final String[] BLOG_LEVELS = {"默认", "钓鱼小白", "钓鱼新手", "钓鱼谜底", "钓鱼狂人", "钓鱼杀手", "钓鱼之王", "钓鱼宗师", "钓鱼至尊", "钓鱼圣祖"};
    // The profile fields editUser takes, as the users of data.json keep them.
    private static final String[] PROFILE = {"name", "avator", "sex", "province", "city", "area", "wechat", "fishingAge",
            "fishingFrequent", "fishingHarvest", "fishingBig", "skilled", "intro", "tag"};

    static void register(ShopServer s) {
        s.on("/api/kdCmsController/getContentByType", Account::content);
        s.on("/api/userLoginController/getCode", Account::getCode);
        s.on("/api/userLoginController/user/phoneLogin", (req, st) -> login(checkCode(req, st, user(req, st)), st));
        s.on("/api/userLoginController/user/passwordLogin", Account::passwordLogin);
        s.on("/api/userLoginController/phoneRegst", Account::phoneRegst);
        s.on("/api/userLoginController/user/addPassword", Account::addPassword);
        s.on("/api/userLoginController/user/bindingPhone", Account::bindingPhone);
        s.on("/api/userLoginController/getUserInfo", Account::weChatUser);
        s.on("/api/member/user/delFlag", Account::delete);
        s.on("/api/member/getMyinfo", Account::myInfo);
        s.on("/api/member/getMemberCenter", Account::memberCenter);
        s.on("/api/member/editUser", Account::editUser);
        s.on("/api/common/upload", Account::upload);
    }

    // The CMS text of a status (user agreement, privacy policy, rules...).
    static Object content(JSONObject req, State st) {
        JSONArray found = st.where("contents", "status", req.getString("status"));
        if (found.isEmpty()) {
            throw new ShopServer.Fail(1, "内容不存在");
        }
        return found.get(0);
    }

    // A new 6-digit code for the phone, kept until it is used (the SMS the user reads).
    static Object getCode(JSONObject req, State st) {
        String phone = req.getString("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new ShopServer.Fail(1, "手机号码格式不正确");
        }
        codes(st).put(phone, String.format("%06d", RANDOM.nextInt(1000000)));
        return new ShopServer.Reply("验证码已发送", null);
    }

    static Object passwordLogin(JSONObject req, State st) {
        JSONObject user = user(req, st);
        String password = user.getString("password");
        if (password == null || password.isEmpty() || !password.equals(req.getString("password"))) {
            throw new ShopServer.Fail(1, "密码错误");
        }
        return login(user, st);
    }

    // status "0": register the phone; "1": prove the phone (before a new password).
    static Object phoneRegst(JSONObject req, State st) {
        String phone = req.getString("phone");
        if ("1".equals(req.getString("status"))) {
            checkCode(req, st, user(req, st));
            st.list("verified").add(phone);
            return new ShopServer.Reply("验证成功", null);
        }
        if (!st.where("users", "phone", phone).isEmpty()) {
            throw new ShopServer.Fail(1, "该手机号已注册");
        }
        checkCode(req, st, null);
        newUser(st, phone, "钓友" + phone.substring(7));
        return new ShopServer.Reply("注册成功", null);
    }

    // Stand-in for WeChat's sign-in service (not to be had): the code WeChat hands the app names the
    // WeChat account it signed in. Answers as a login the user of that account, made on its first
    // sign-in without a phone until one is bound.
    static Object weChatUser(JSONObject req, State st) {
        String openid = req.getString("code");
        if (openid == null || openid.isEmpty()) {
            throw new ShopServer.Fail(1, "微信授权失败");
        }
        JSONObject user = Goods.first(st.where("users", "openid", openid));
        if (user == null) {
            user = newUser(st, "", "微信用户");
            user.put("openid", openid);
        }
        return login(user, st);
    }

    // A new user of this phone ("" none yet) and name, with nothing held yet.
    static JSONObject newUser(State st, String phone, String name) {
        JSONObject user = new JSONObject();
        user.put("id", st.nextId("users"));
        user.put("phone", phone);
        user.put("password", "");
        user.put("name", name);
        user.put("avator", "/img/avatar.png");
        user.put("identity", "0");
        user.put("follows", new JSONArray());
        user.put("caAt", State.now());
        for (String key : new String[]{"sex", "level", "money", "score", "fuNum", "fishNum"}) {
            user.put(key, 0);
        }
        for (String key : PROFILE) {
            user.putIfAbsent(key, "");
        }
        st.list("users").add(user);
        return user;
    }

    // A new password for a phone proved by phoneRegst status "1".
    static Object addPassword(JSONObject req, State st) {
        JSONObject user = user(req, st);
        String password = req.getString("password");
        if (!st.list("verified").remove(user.getString("phone"))) {
            throw new ShopServer.Fail(1, "请先验证手机号");
        }
        if (password == null || password.length() < 6) {
            throw new ShopServer.Fail(1, "密码不够6位");
        }
        user.put("password", password);
        return new ShopServer.Reply("修改成功", null);
    }

    // Binds (or changes) the user's phone; answers as a login.
    static Object bindingPhone(JSONObject req, State st) {
        JSONObject user = member(req, st);
        String phone = req.getString("phone");
        for (Object o : st.where("users", "phone", phone)) {
            if (o != user) {
                throw new ShopServer.Fail(1, "该手机号已被绑定");
            }
        }
        checkCode(req, st, null);
        user.put("phone", phone);
        return login(user, st);
    }

    // The request to delete the account: the account is closed at once.
    static Object delete(JSONObject req, State st) {
        member(req, st).put("delFlag", 1);
        return new ShopServer.Reply("提交成功", null);
    }

    // MineRoot as the profile screen reads it.
    static Object myInfo(JSONObject req, State st) {
        JSONObject user = member(req, st);
        JSONObject data = new JSONObject();
        for (String key : PROFILE) {
            data.put(key.replaceAll("([A-Z])", "_$1").toLowerCase(), user.get(key));
        }
        data.put("level", user.getIntValue("level"));
        return data;
    }

    // MineRoot as the mine tab reads it: name, levels, balance, commission, points, coupons and order counts.
    static Object memberCenter(JSONObject req, State st) {
        JSONObject user = member(req, st);
        String id = user.getString("id");
        JSONObject data = new JSONObject();
        data.put("name", user.getString("name"));
        data.put("avator", user.getString("avator"));
        data.put("level", user.getIntValue("level"));
        data.put("blog_level", user.getIntValue("blogLevel"));
        data.put("blogLevel", BLOG_LEVELS[Math.min(9, user.getIntValue("blogLevel"))]);
        data.put("price", user.getDoubleValue("money"));
        data.put("money", Wallet.total(st, id, "commission"));
        data.put("score", user.getIntValue("score"));
        data.put("luckyCount", user.getIntValue("fuNum"));
        data.put("fishCount", user.getIntValue("fishNum"));
        int[] num = new int[5];
        for (Object o : st.where("orders", "userId", id)) {
            JSONObject order = (JSONObject) o;
            int status = order.getIntValue("status");
            num[status == 1 ? 0 : status == 3 ? 1 : status == 4 ? 2 : status == 7 && order.getIntValue("coment") == 0 ? 3 : 4]++;
        }
        data.put("payNum", num[0]);
        data.put("faNum", num[1]);
        data.put("shouNum", num[2]);
        data.put("pingNum", num[3]);
        data.put("errorNum", st.where("refunds", "userId", id).size());
        return data;
    }

    // Keeps the fields sent; an image URL of this server is kept as its path.
    static Object editUser(JSONObject req, State st) {
        JSONObject user = member(req, st);
        String name = req.getString("name");
        if (name == null || name.trim().isEmpty()) {
            throw new ShopServer.Fail(1, "请输入昵称");
        }
        if (req.getString("intro") != null && req.getString("intro").length() > 50) {
            throw new ShopServer.Fail(1, "个人简介不能超过50字");
        }
        for (String key : PROFILE) {
            if (req.get(key) != null) {
                user.put(key, "sex".equals(key) ? req.getIntValue(key) : req.getString(key).replaceFirst("^https?://[^/]+/img/", "/img/"));
            }
        }
        return new ShopServer.Reply("修改成功", null);
    }

    // Keeps the part "file"; answers its URL on this server.
    static Object upload(JSONObject req, State st) {
        JSONArray files = req.getJSONArray("files");
        if (files == null || files.isEmpty()) {
            throw new ShopServer.Fail(1, "请选择文件");
        }
        JSONObject file = files.getJSONObject(0);
        String path = "/img/upload" + (st.files.size() + 1) + "_" + file.getString("name");
        st.files.put(path, (byte[]) file.get("bytes"));
        return path;
    }

    // The user of the phone sent, not deleted.
    private static JSONObject user(JSONObject req, State st) {
        for (Object o : st.where("users", "phone", req.getString("phone"))) {
            if (((JSONObject) o).getIntValue("delFlag") == 0) {
                return (JSONObject) o;
            }
        }
        throw new ShopServer.Fail(1, "该手机号未注册");
    }

    // The user of the userId sent; 666 (the app's forced logout) when there is none or it was deleted.
    private static JSONObject member(JSONObject req, State st) {
        JSONObject user = st.find("users", req.getString("userId"));
        if (user == null || user.getIntValue("delFlag") != 0) {
            throw new ShopServer.Fail(666, "账号已失效，请重新登录");
        }
        return user;
    }

    // The code sent must be the one last sent to the phone; it is used up.
    private static JSONObject checkCode(JSONObject req, State st, JSONObject user) {
        String code = req.getString("code");
        if (code == null || !code.equals(codes(st).getString(req.getString("phone")))) {
            throw new ShopServer.Fail(1, "验证码错误");
        }
        codes(st).remove(req.getString("phone"));
        return user;
    }

    private static JSONObject codes(State st) {
        if (st.db.getJSONObject("codes") == null) {
            st.db.put("codes", new JSONObject());
        }
        return st.db.getJSONObject("codes");
    }

    // LoginRoot: id, name, avator, identity and a new token.
    private static Object login(JSONObject user, State st) {
        user.put("token", UUID.randomUUID().toString());
        JSONObject data = new JSONObject();
        for (String key : new String[]{"id", "name", "avator", "identity", "token", "phone"}) {
            data.put(key, user.get(key));
        }
        return new ShopServer.Reply("登录成功", data);
    }
}
