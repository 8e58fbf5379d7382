// Plain stand-in for the app's backend (not to be had): an HTTP server on loopback that answers the
// app's paths whatever the host, computed from the state in memory (State) and the request.
package shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class ShopServer {

    // One path: takes the request's JSON body (another body, e.g. multipart, as the text "raw") and the
    // state, returns the answer's data (or a Reply).
    public interface Handler {
        Object answer(JSONObject req, State st);
    }

    // Thrown by a handler: the answer gets this code and msg.
    public static class Fail extends RuntimeException {
        final int code;

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    // Data with its own msg.
    public static class Reply {
        final String msg;
        final Object data;

        public Reply(String msg, Object data) {
            this.msg = msg;
            this.data = data;
        }
    }

    public final State state;
    private final Map<String, Handler> handlers = new HashMap<>();
    private HttpServer server;
    private String base;

    public ShopServer() throws IOException {
        state = new State();
        Cms.register(this);
        Account.register(this);
        Shop.register(this);
        Goods.register(this);
        Cart.register(this);
        Orders.register(this);
        Refunds.register(this);
        Wallet.register(this);
        Draws.register(this);
        Community.register(this);
        Messages.register(this);
    }

    public static void main(String[] args) throws IOException {
        System.out.println(new ShopServer().start());
    }

    public void on(String path, Handler handler) {
        handlers.put(path, handler);
    }

    // Starts on a free loopback port and returns the base URL, e.g. http://127.0.0.1:PORT
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] out;
        if (path.startsWith("/img/")) {
            out = png(path);
            ex.getResponseHeaders().set("Content-Type", "image/png");
        } else {
            out = answer(path, new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim()).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        }
        ex.sendResponseHeaders(200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    // {"code":0,"msg":..,"data":..}; image paths ("/img/..") in the state become URLs on this server.
    private String answer(String path, String body) {
        JSONObject env = new JSONObject();
        try {
            Handler handler = handlers.get(path);
            if (handler == null) {
                throw new Fail(404, "接口不存在：" + path);
            }
            Object data = handler.answer(body.startsWith("{") ? JSON.parseObject(body) : new JSONObject().fluentPut("raw", body), state);
            Reply reply = data instanceof Reply ? (Reply) data : new Reply("操作成功", data);
            env.put("code", 0);
            env.put("msg", reply.msg);
            env.put("data", reply.data);
        } catch (Fail f) {
            env.put("code", f.code);
            env.put("msg", f.getMessage());
        } catch (RuntimeException e) {
            env.put("code", 500);
            env.put("msg", "服务器错误：" + e);
        }
        return JSON.toJSONString(env).replace("\"/img/", "\"" + base + "/img/");
    }

    // A small PNG of one colour taken from the name.
    private static byte[] png(String path) throws IOException {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x808080 | path.hashCode() & 0xffffff;
        for (int x = 0; x < 96; x++) {
            for (int y = 0; y < 96; y++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
