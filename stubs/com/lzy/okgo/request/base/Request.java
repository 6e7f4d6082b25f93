// Stand-in for OkGo's request base (com.lzy.okgo.request.base): collects params and runs the call over OkHttp.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;

public abstract class Request<T, R extends Request> {
    protected final String url;
    private final Map<String, Object> params = new LinkedHashMap<>();
    private Object tag;

    protected Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public R params(String key, String value, boolean... isReplace) {
        // The isReplace flag is ignored here and a repeated key overwrites the earlier value,
        // whereas the library keeps both values when isReplace is false.
        params.put(key, value);
        return self();
    }

    public R params(String key, int value) {
        params.put(key, value);
        return self();
    }

    public R params(String key, float value) {
        params.put(key, value);
        return self();
    }

    public R params(String key, double value) {
        params.put(key, value);
        return self();
    }

    public R params(String key, File file) {
        params.put(key, file);
        return self();
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    /** The OkHttp request for these params (common params included, null values left out). */
    protected abstract okhttp3.Request.Builder build(Map<String, Object> params, StringCallback callback);

    @SuppressWarnings("unchecked")
    public void execute(final StringCallback callback) {
        Map<String, Object> all = new LinkedHashMap<String, Object>(OkGo.getInstance().getCommonParams());
        all.putAll(params);
        all.values().removeAll(Collections.singleton(null));
        okhttp3.Request request = build(all, callback).tag(tag).build();
        final Request self = this;
        runOnUi(() -> callback.onStart(self));
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(callback, new Response<String>(null, -1, e.getMessage(), e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response r) {
                String body;
                try {
                    body = r.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                finish(callback, new Response<>(body, r.code(), r.message(),
                        r.isSuccessful() ? null : new IOException("HTTP " + r.code())));
            }
        });
    }

    private static void finish(final StringCallback callback, final Response<String> response) {
        runOnUi(() -> {
            if (response.getException() == null) {
                callback.onSuccess(response);
            } else {
                callback.onError(response);
            }
            callback.onFinish();
        });
    }

    protected static void runOnUi(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
