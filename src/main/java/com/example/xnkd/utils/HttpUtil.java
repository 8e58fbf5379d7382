/*
 * The four loadOk overloads differ only in the body they build (JSON text, one file, several
 * files, or none), and all hand it to send. send maps the URL through target, may open a progress
 * dialog, and enqueues the call on the one shared client. OkHttp runs the callbacks on its own
 * thread, where the body is read; each result is then posted through answer, which closes the
 * dialog before the matching CallBack method runs on the main thread, and deliver picks which
 * callbacks fire from the parsed code.
 */
package com.example.xnkd.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.example.xnkd.root.Root;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The network layer: every request POSTs to the server and answers on the main thread. An answer
 * with code 0 reaches onSuccess (the envelope, data as JSON text) and then flush (the raw JSON);
 * code 666 (the account is signed in elsewhere) reaches flush alone, where the screens read it;
 * any other code, and a failed connection, reach timeOut with the message to show.
 * With the system property xnkd.server set (e.g. http://127.0.0.1:8080), every URL goes to that
 * scheme, host and port with its own path.
 */
public class HttpUtil {

    /**
     * Exceptions thrown from onSuccess or either flush are caught and logged under the tag, never
     * passed back to the caller.
     */
    public interface CallBack {
        void onSuccess(Root root, String tag) throws Exception;

        void flush(String json, String tag) throws Exception;

        void flush(byte[] bytes, String tag) throws Exception;

        void timeOut(String msg, String tag);
    }

    /**
     * One client serves all calls so its connections are pooled; a call fails after 15 s without
     * connecting or 30 s without data between reads.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
    /**
     * Bound to the main looper, so everything answer posts runs on the UI thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType FILE_TYPE = MediaType.parse("application/octet-stream");

    public static void loadOk(Activity activity, String url, String json, CallBack callBack, String tag, boolean showLoading) {
        send(activity, url, RequestBody.create(json, JSON_TYPE), callBack, tag, showLoading, false);
    }

    /** Uploads one file as the part "file". */
    public static void loadOk(Activity activity, String url, CallBack callBack, String tag, String filePath, boolean showLoading) {
        File file = new File(filePath);
        // The file is read when OkHttp writes the body, so a missing or unreadable file surfaces
        // through onFailure with the connection-failure message.
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(file, FILE_TYPE)).build();
        send(activity, url, body, callBack, tag, showLoading, false);
    }

    /** Uploads several files, each as a part "file". */
    public static void loadOk(Activity activity, String url, CallBack callBack, String tag, List<File> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (File file : files) {
            builder.addFormDataPart("file", file.getName(), RequestBody.create(file, FILE_TYPE));
        }
        // This overload always asks for the loading dialog, though it still stays hidden when the
        // activity is finishing.
        send(activity, url, builder.build(), callBack, tag, true, false);
    }

    /** Downloads the URL; its bytes reach flush(byte[], tag). */
    public static void loadOk(Activity activity, String url, CallBack callBack, String tag, boolean showLoading) {
        // A null body makes send skip post(), leaving OkHttp's default method, GET.
        send(activity, url, null, callBack, tag, showLoading, true);
    }

    static String target(String url) {
        String server = System.getProperty("xnkd.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        // HttpUrl.get throws IllegalArgumentException on a malformed server or url. Only scheme,
        // host and port are replaced, so path and query survive; when the server has no explicit
        // port, port() gives its scheme's default, such as 80 for http.
        HttpUrl to = HttpUrl.get(server);
        return HttpUrl.get(url).newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build().toString();
    }

    private static void send(Activity activity, String url, RequestBody body, final CallBack callBack,
                             final String tag, boolean showLoading, final boolean download) {
        Request.Builder request = new Request.Builder().url(target(url));
        if (body != null) {
            request.post(body);
        }
        // No dialog is made when loading is off or the activity is finishing; answer then receives
        // null and skips dismissing.
        final ProgressDialog dialog = showLoading && !activity.isFinishing() ? new ProgressDialog(activity) : null;
        if (dialog != null) {
            dialog.setMessage("加载中...");
            dialog.show();
        }
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer(dialog, () -> callBack.timeOut("网络连接失败，请稍后重试", tag));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    // The unread body is closed here to release the connection, and the HTTP
                    // status code goes into the message.
                    response.close();
                    answer(dialog, () -> callBack.timeOut("服务器异常(" + response.code() + ")", tag));
                } else if (download) {
                    final byte[] bytes;
                    try {
                        // bytes() loads the whole response into memory on OkHttp's thread, before
                        // anything reaches the main thread.
                        bytes = response.body().bytes();
                    } catch (IOException e) {
                        answer(dialog, () -> callBack.timeOut("网络连接失败，请稍后重试", tag));
                        return;
                    }
                    answer(dialog, () -> {
                        try {
                            callBack.flush(bytes, tag);
                        } catch (Exception e) {
                            Log.e("HttpUtil", tag, e);
                        }
                    });
                } else {
                    final String json;
                    try {
                        json = response.body().string();
                    } catch (IOException e) {
                        answer(dialog, () -> callBack.timeOut("网络连接失败，请稍后重试", tag));
                        return;
                    }
                    answer(dialog, () -> deliver(json, callBack, tag));
                }
            }
        });
    }

    private static void deliver(String json, CallBack callBack, String tag) {
        Root root;
        try {
            // A runtime parse failure, such as text that is not JSON, is reported through timeOut
            // with its fixed message, and no other callback fires.
            root = JSON.parseObject(json, Root.class);
        } catch (RuntimeException e) {
            callBack.timeOut("数据解析失败", tag);
            return;
        }
        try {
            if (root.getCode() == 0) {
                // If onSuccess throws, the catch below skips flush, so the raw JSON is not
                // delivered for that call.
                callBack.onSuccess(root, tag);
                callBack.flush(json, tag);
            } else if (root.getCode() == 666) {
                callBack.flush(json, tag);
            } else {
                // The server's msg is passed through unchanged and may be null when the answer had
                // none.
                callBack.timeOut(root.getMsg(), tag);
            }
        } catch (Exception e) {
            Log.e("HttpUtil", tag, e);
        }
    }

    private static void answer(final ProgressDialog dialog, final Runnable runnable) {
        handler.post(() -> {
            // Dismissal comes first, so the dialog is already gone when the callback runs, and
            // isShowing skips a dialog that was already closed.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            runnable.run();
        });
    }
}
