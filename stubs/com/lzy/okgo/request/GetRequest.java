// Stand-in for OkGo 2.x com.lzy.okgo.request.GetRequest: a GET with headers and query parameters,
// turned into an okhttp3 call on OkGo's client.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetRequest {

    private final String url;
    private final Headers.Builder headers = new Headers.Builder();
    private final java.util.LinkedHashMap<String, String> params = new java.util.LinkedHashMap<>();

    public GetRequest(String url) {
        this.url = url;
    }

    public GetRequest headers(String key, String value) {
        headers.set(key, value);
        return this;
    }

    public GetRequest params(String key, String value) {
        params.put(key, value);
        return this;
    }

    public String getUrl() {
        return url;
    }

    /** A new okhttp3 call of this request on OkGo's client (throws on a malformed URL). */
    public Call newCall() {
        HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
        for (java.util.Map.Entry<String, String> e : params.entrySet()) {
            u.addQueryParameter(e.getKey(), e.getValue());
        }
        Request request = new Request.Builder().url(u.build()).headers(headers.build()).get().build();
        return OkGo.getInstance().getOkHttpClient().newCall(request);
    }
}
