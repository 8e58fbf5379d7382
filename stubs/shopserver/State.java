// Plain stand-in for the backend's database: the shop server's state in memory, seeded from
// /shopserver/data.json (users, goods, classes, brands, coupons, draws, posts, notices, menus, banners).
package shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class State {

    public final JSONObject db;
    // Uploaded files by their path on the server ("/img/..").
    public final Map<String, byte[]> files = new HashMap<>();

    State() throws IOException {
        try (InputStream in = State.class.getResourceAsStream("/shopserver/data.json")) {
            db = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    // The named list; a list not in the data file starts empty.
    public JSONArray list(String name) {
        JSONArray list = db.getJSONArray(name);
        if (list == null) {
            db.put(name, list = new JSONArray());
        }
        return list;
    }

    // The entry of the list with this id, or null.
    public JSONObject find(String name, String id) {
        for (Object o : list(name)) {
            if (((JSONObject) o).getString("id").equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    // The entries of the list whose key has this value (compared as text).
    public JSONArray where(String name, String key, Object value) {
        JSONArray found = new JSONArray();
        for (Object o : list(name)) {
            if (String.valueOf(value).equals(((JSONObject) o).getString(key))) {
                found.add(o);
            }
        }
        return found;
    }

    // The entry of the list with this id; without one the answer fails with msg.
    public JSONObject need(String name, String id, String msg) {
        JSONObject o = find(name, id);
        if (o == null) {
            throw new ShopServer.Fail(1, msg);
        }
        return o;
    }

    // The next free id of the list (ids that aren't numbers don't count).
    public String nextId(String name) {
        int max = 0;
        for (Object o : list(name)) {
            try {
                max = Math.max(max, Integer.parseInt(((JSONObject) o).getString("id")));
            } catch (NumberFormatException e) {
                // skipped
            }
        }
        return String.valueOf(max + 1);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // {hasNextPage, list}: page pageNum (or pageNumber; from 1) of pageSize entries, or of size without one (0: all).
    public static JSONObject page(List<?> all, JSONObject req, int size) {
        size = req.getIntValue("pageSize") > 0 ? req.getIntValue("pageSize") : size > 0 ? size : Math.max(1, all.size());
        int from = Math.min(all.size(), (Math.max(1, req.getIntValue(req.containsKey("pageNum") ? "pageNum" : "pageNumber")) - 1) * size);
        return new JSONObject().fluentPut("hasNextPage", from + size < all.size())
                .fluentPut("list", new JSONArray(new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)))));
    }
}
