/*
 * Builds a GET request from a URL and query parameters, and delivers a Result to a Task on the
 * main thread. The constructor first adds the common parameters through the bound NetInterceptor.
 * get shows a progress dialog on the current activity and sends through the shared OkHttpClient.
 * It can retry once after a failure, and can fall back to the last good response saved for that
 * URL.
 */
package net.duohuo.core.net;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import net.duohuo.core.Const;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.ActivityManager;
import net.duohuo.core.ioc.Ioc;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Net<T extends Result> {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    private final HttpUrl.Builder builder;
    private boolean cache;
    private boolean showProgress = true;

    private Net(String url) {
        // HttpUrl.get throws IllegalArgumentException for a URL that is not http or https.
        builder = HttpUrl.get(url).newBuilder();
        // NetInterceptor must be bound in Ioc before the first request, because it is an
        // interface.
        Ioc.get(NetInterceptor.class).addParams(this);
    }

    public static Net<Result> url(String url) {
        return new Net<>(url);
    }

    public Net<T> param(String name, Object value) {
        builder.addQueryParameter(name, String.valueOf(value));
        return this;
    }

    public Net<T> cache() {
        cache = true;
        return this;
    }

    public Net<T> showProgress(boolean showProgress) {
        this.showProgress = showProgress;
        return this;
    }

    public void get(Task<T> task) {
        Request request = new Request.Builder().url(builder.build()).build();
        // There is no dialog when showProgress is false or no activity is resumed; this same
        // activity decides later whether to hide one.
        Activity activity = showProgress ? Ioc.get(ActivityManager.class).getCurrentActivity() : null;
        if (activity != null) {
            Ioc.get(IDialog.class).showProgress(activity);
        }
        // The send callback runs on an OkHttp thread, so the result is posted to the main thread
        // before the Task sees it.
        send(request, Const.net_error_try, result -> handler.post(() -> {
            if (activity != null) {
                Ioc.get(IDialog.class).hideProgress();
            }
            task.onResult((T) result);
        }));
    }

    private void send(Request request, boolean tryAgain, Task<Result> task) {
        // Cached responses are stored under the full request URL, query included, so each set of
        // parameters has its own entry.
        SharedPreferences cachePreferences = Ioc.getApplicationContext().getSharedPreferences("net_cache", Context.MODE_PRIVATE);
        String key = request.url().toString();
        Ioc.get(OkHttpClient.class).newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The resend passes tryAgain as false, so a request is sent at most twice.
                if (tryAgain) {
                    send(request, false, task);
                } else {
                    // With no cache, or no stored entry, the Result has null json, so success is
                    // false and msg gives its fixed error text.
                    task.onResult(new Result(cache ? cachePreferences.getString(key, null) : null));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the status check. A status outside 2xx is handled like a
                // network failure, so it may be retried or answered from the cache.
                Result result = new Result(response.body().string());
                if (!response.isSuccessful()) {
                    onFailure(call, null);
                    return;
                }
                // Only responses whose success flag is true are stored.
                if (cache && result.success()) {
                    cachePreferences.edit().putString(key, result.json.toJSONString()).apply();
                }
                task.onResult(result);
            }
        });
    }
}
