// Stand-in for okhttp-utils 1.x com.lzy.okhttputils.request.PostRequest: a POST sending the
// parameters as a form body, or the JSON given to upJson.
package com.lzy.okhttputils.request;

import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest extends BaseRequest<PostRequest> {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private String json;

    public PostRequest(String url) {
        super(url);
    }

    /** Sends this JSON as the body instead of the form parameters. */
    public PostRequest upJson(String json) {
        this.json = json;
        return this;
    }

    @Override
    Request.Builder prepare(Request.Builder builder) {
        RequestBody body;
        if (json != null) {
            body = RequestBody.create(JSON, json);
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, List<String>> e : params.entrySet()) {
                for (String value : e.getValue()) {
                    form.add(e.getKey(), value == null ? "" : value);
                }
            }
            body = form.build();
        }
        return builder.url(url).post(body);
    }
}
