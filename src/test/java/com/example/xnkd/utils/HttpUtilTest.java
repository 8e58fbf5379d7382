package com.example.xnkd.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.example.xnkd.root.Root;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs HttpUtil.loadOk's post, upload and download forms against a local HttpServer that the
 * xnkd.server system property points the app at; the tests expect requests written for other hosts
 * to arrive there with their paths. The handler logs each request in bodies and answers by path,
 * and callBack logs each callback in calls in the order they come. Because replies come back on
 * other threads, each test waits with await for a count of calls before asserting.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {
    private HttpServer server;
    private final List<String> calls = new ArrayList<>();
    private final List<String> bodies = new ArrayList<>();
    private byte[] downloaded;
    private Activity activity;

    private final HttpUtil.CallBack callBack = new HttpUtil.CallBack() {
        @Override
        public void onSuccess(Root root, String tag) {
            calls.add("onSuccess " + tag + " " + root.getData());
        }

        @Override
        public void flush(String json, String tag) {
            calls.add("flush " + tag + " " + json);
        }

        @Override
        public void flush(byte[] bytes, String tag) {
            downloaded = bytes;
            calls.add("bytes " + tag);
        }

        @Override
        public void timeOut(String msg, String tag) {
            calls.add("timeOut " + tag + " " + msg);
        }
    };

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, read back below for the property.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] in = exchange.getRequestBody().readAllBytes();
            // ISO-8859-1 maps each byte to one char, so binary multipart bodies decode without
            // error and the file's text stays searchable.
            bodies.add(exchange.getRequestMethod() + " " + path + " " + new String(in, StandardCharsets.ISO_8859_1));
            // /fail answers code 1 with a message, /file.pdf answers raw bytes, and every other
            // path answers code 0 with data {"id":"7"}.
            String out = path.equals("/fail") ? "{\"code\":1,\"msg\":\"密码错误\"}"
                    : path.equals("/file.pdf") ? "%PDF" : "{\"code\":0,\"msg\":\"ok\",\"data\":{\"id\":\"7\"}}";
            byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        });
        server.start();
        System.setProperty("xnkd.server", "http://127.0.0.1:" + server.getAddress().getPort());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty("xnkd.server");
        server.stop(0);
    }

    /**
     * Tries up to 500 rounds of 10 ms, about five seconds, idling the main looper each round so
     * callbacks posted to it run; on timeout it returns quietly and leaves the asserts to fail.
     */
    private void await(int count) throws InterruptedException {
        for (int i = 0; i < 500 && calls.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void successReachesOnSuccessThenFlushOnTheAppsHostThroughTheSetting() throws Exception {
        HttpUtil.loadOk(activity, "https://api.shop.example/api/cms/info", "{\"userId\":\"1\"}", callBack, "Info", false);
        // Success gives two calls: onSuccess with the data, then flush with the whole reply.
        await(2);
        assertEquals(Arrays.asList("onSuccess Info {\"id\":\"7\"}",
                "flush Info {\"code\":0,\"msg\":\"ok\",\"data\":{\"id\":\"7\"}}"), calls);
        assertEquals("POST /api/cms/info {\"userId\":\"1\"}", bodies.get(0));
    }

    @Test
    public void nonZeroCodeAndRefusedConnectionReachTimeOut() throws Exception {
        HttpUtil.loadOk(activity, "http://api.example/fail", "{}", callBack, "Login", false);
        await(1);
        // A non-zero code reaches timeOut with the server's msg.
        assertEquals("timeOut Login 密码错误", calls.get(0));
        // With the server stopped the connection is refused, which also ends in timeOut; only the
        // prefix is checked because the message comes from the failure.
        server.stop(0);
        HttpUtil.loadOk(activity, "http://api.example/any", "{}", callBack, "Down", false);
        await(2);
        assertTrue(calls.get(1), calls.get(1).startsWith("timeOut Down "));
    }

    @Test
    public void uploadsSendTheFilesAndDownloadGivesTheBytes() throws Exception {
        File file = File.createTempFile("img", ".jpg");
        Files.write(file.toPath(), "JPEGDATA".getBytes(StandardCharsets.UTF_8));
        HttpUtil.loadOk(activity, "http://shop.example/api/common/upload", callBack, "One", file.getPath(), false);
        // Each upload succeeds with two calls, so the counts run 2, then 4, then 5 after the
        // download's single bytes call.
        await(2);
        HttpUtil.loadOk(activity, "http://shop.example/api/common/upload", callBack, "Many", Arrays.asList(file, file));
        await(4);
        HttpUtil.loadOk(activity, "http://shop.example/file.pdf", callBack, "Pdf", false);
        await(5);
        assertTrue(bodies.get(0).contains("name=\"file\"") && bodies.get(0).contains("JPEGDATA"));
        // Splitting with limit -1 keeps trailing empty parts, so the part count less one counts
        // the file's copies; two copies give three parts.
        assertEquals(2, bodies.get(1).split("JPEGDATA", -1).length - 1);
        assertEquals("bytes Pdf", calls.get(4));
        assertArrayEquals("%PDF".getBytes(StandardCharsets.UTF_8), downloaded);
    }
}
