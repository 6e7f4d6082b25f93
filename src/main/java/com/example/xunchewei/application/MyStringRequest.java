/*
 * Volley string request that decodes every response body as UTF-8, whatever charset the headers
 * declare, while still building cache entries from the response headers.
 */
package com.example.xunchewei.application;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.nio.charset.StandardCharsets;

/**
 * 按 UTF-8 解码响应的 StringRequest，POST 时 getParams() 作为表单字段提交
 */
public class MyStringRequest extends StringRequest {

    public MyStringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // The raw bytes are decoded directly, so any charset in Content-Type has no effect;
        // parseCacheHeaders keeps Volley's normal caching.
        return Response.success(new String(response.data, StandardCharsets.UTF_8),
                HttpHeaderParser.parseCacheHeaders(response));
    }
}
