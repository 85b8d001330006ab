// Stand-in for okhttp-utils 1.x com.lzy.okhttputils.request.GetRequest: a GET whose parameters are
// appended to the URL's query.
package com.lzy.okhttputils.request;

import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    Request.Builder prepare(Request.Builder builder) {
        HttpUrl parsed = HttpUrl.get(url);
        HttpUrl.Builder u = parsed.newBuilder();
        for (Map.Entry<String, List<String>> e : params.entrySet()) {
            for (String value : e.getValue()) {
                u.addQueryParameter(e.getKey(), value);
            }
        }
        return builder.url(u.build()).get();
    }
}
