/*
 * Part of the backend stand-in (see BackendServer): the promoted apps (their list, their details,
 * the reward for opening one) and the app files that the stand-in serves for download.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

class AppsEndpoints {

    static void register(final BackendServer s) {
        // one page (1-based) of the promoted apps of the request's appType
        s.on("queryChannelApplicationList.do", r -> {
            JsonArray mine = new JsonArray();
            for (JsonElement e : s.rows("channelApps")) {
                if (e.getAsJsonObject().get("appType").getAsString().equals(r.get("appType"))) mine.add(e);
            }
            return Endpoints.body("appList", Endpoints.page(mine, r.getInt("page", 1) - 1, r.getInt("size", 10)), s);
        });
        // the quick-launch page's sections: each stored channel, with the number of its apps
        s.on("queryAppChannel.do", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.rows("appChannels")) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                int apps = 0;
                for (JsonElement a : s.rows("channelApps")) if (a.getAsJsonObject().get("appType").equals(c.get("appType"))) apps++;
                c.addProperty("maxCount", apps);
                out.add(c);
            }
            return out;
        });
        s.on("queryChannelApplicationDetail.do", r -> {
            JsonObject app = app(s, "appId", r.get("appId"));
            JsonObject o = app.deepCopy();
            o.add("downLoadUrl", app.get("downloadUrl"));
            return o;
        });
        // the reward for an opened app: its stored price, once per user and app
        BackendServer.Endpoint reward = r -> {
            JsonObject app = r.get("adId").isEmpty() ? app(s, "packageName", r.get("packageName")) : app(s, "appId", r.get("adId"));
            String user = r.user.get("userId").getAsString();
            for (JsonElement e : s.rows("appRewards")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("userId").getAsString().equals(user) && o.get("appId").equals(app.get("appId"))) {
                    throw new BackendServer.ApiError("1", "该应用的财富已领取");
                }
            }
            int wealth = app.get("price").getAsInt();
            JsonObject o = new JsonObject();
            o.addProperty("userId", user);
            o.add("appId", app.get("appId"));
            o.add("packageName", app.get("packageName"));
            o.addProperty("wealth", wealth);
            o.addProperty("installSource", r.get("installSource"));
            o.addProperty("imel", r.get("imel"));
            o.addProperty("time", s.now("yyyy-MM-dd HH:mm:ss"));
            s.rows("appRewards").add(o);
            r.user.addProperty("wealth", r.user.get("wealth").getAsInt() + wealth);
            return o;
        };
        s.on("dealJHAPPWealth.do", reward);
        s.on("dealWDJiaWealth.do", reward);
    }

    static JsonObject app(BackendServer s, String key, String value) throws BackendServer.ApiError {
        JsonObject app = s.find("channelApps", key, value);
        if (app == null) throw new BackendServer.ApiError("1", "应用不存在");
        return app;
    }

    /** Serves a file of stubs/server/files/ for a path /files/<name>; false for any other path. */
    static boolean file(HttpExchange ex, String path) throws IOException {
        File f = new File(new File(BackendServer.DATA).getParentFile(), path);
        if (!path.startsWith("/files/") || !f.isFile()) return false;
        byte[] out = Files.readAllBytes(f.toPath());
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(out.length));
            ex.sendResponseHeaders(200, -1);
            return true;
        }
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
        return true;
    }
}
