// Plain stand-in for the backend's database: the shop server's state in memory, seeded from
// /shopserver/data.json (users, goods, classes, brands, coupons, draws, posts, notices, menus, banners).
package shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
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
}
