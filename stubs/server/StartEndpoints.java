/*
 * Part of the backend stand-in (see BackendServer): the endpoints of the main screen and its tabs,
 * the message centre, the settings (SMS-confirmed password change, phone binding) and the wealth
 * hub. Each works from the request and the stored state.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Registers the account, message, home and news endpoints, reading the stored tables and changing
 * the request's user row in place. mine creates a per-user row from a deep copy of the defaults on
 * first use and stores it, so later calls return that same object. The password change is
 * two-step: confirmCheckCode sets a codeConfirmed flag, and new/updPwd needs that flag and clears
 * it on success. Phone binding rejects a number held by another user. The message centre shows the
 * first stored message of each type. Each article read raises its string-held browseCount by one.
 */
class StartEndpoints {

    static void register(final BackendServer s) {
        account(s);
        messages(s);
        home(s);
        news(s);
    }

    /** The request's user's row of a per-user table, made from the table's defaults on first use. */
    static JsonObject mine(BackendServer s, BackendServer.Request r, String table, String defaults) {
        String id = r.user.get("userId").getAsString();
        JsonObject row = s.find(table, "userId", id);
        if (row == null) {
            row = s.db.getAsJsonObject(defaults).deepCopy();
            row.addProperty("userId", id);
            s.rows(table).add(row);
        }
        return row;
    }

    // ---- the user's data, wealth, password change, phone binding ----
    static void account(final BackendServer s) {
        s.on("inter_refreshuserinfo.do", r -> {
            JsonObject u = Endpoints.userView(r.user);
            u.addProperty("storeCode", u.get("sid").getAsInt() > 0 ? "S" + u.get("sid").getAsString() : "");
            u.addProperty("inviteCode", u.get("icode").getAsString());
            return u;
        });
        s.on("queryUserWealthAccountInfo.do", r -> {
            JsonObject w = mine(s, r, "wealthAccounts", "wealthAccountDefaults").deepCopy();
            w.add("wealth", r.user.get("wealth"));
            return w;
        });
        s.on("isOpenWithdrawCash.do", r -> s.db.getAsJsonObject("startSwitches").get("withdraw"));
        // step 1 of the password change: the SMS code sent to the user's phone is confirmed
        s.on("confirmCheckCode.do", r -> {
            String mobile = Endpoints.checkSms(s, r);
            if (!mobile.equals(r.user.get("phone").getAsString())) throw new BackendServer.ApiError("1", "手机号与账号不符");
            r.user.addProperty("codeConfirmed", true);
            return null;
        });
        // step 2: the new password, typed twice (oldPwd holds the second entry), once the code was confirmed
        s.on("new/updPwd.do", r -> {
            if (!r.user.has("codeConfirmed")) throw new BackendServer.ApiError("1", "请先验证手机号");
            String pwd = r.need("newPwd", "请输入新密码");
            if (!pwd.equals(r.get("oldPwd"))) throw new BackendServer.ApiError("1", "两次密码不一致");
            r.user.remove("codeConfirmed");
            r.user.addProperty("password", pwd);
            return null;
        });
        s.on("inter_bindphoneno.do", r -> {
            String mobile = Endpoints.checkSms(s, r);
            JsonObject other = s.find("users", "phone", mobile);
            if (other != null && other != r.user) throw new BackendServer.ApiError("1", "该手机号已被绑定");
            r.user.addProperty("phone", mobile);
            return null;
        });
    }

    // ---- system messages (the third kind of the message centre) ----
    static void messages(final BackendServer s) {
        // the newest message of each kind, for the message centre's rows
        s.on("queryFirstMesagaeByType.do", r -> {
            JsonObject b = new JsonObject();
            String[][] kinds = {{"1", "message", "messageTime"}, {"2", "wealthMessage", "wealthTime"}};
            for (String[] k : kinds) {
                for (JsonElement e : s.rows("messages")) {
                    JsonObject m = e.getAsJsonObject();
                    if (!m.get("messageType").getAsString().equals(k[0])) continue;
                    b.add(k[1], m.get("messageContent"));
                    b.add(k[2], m.get("sendTime"));
                    break;
                }
            }
            return b;
        });
        s.on("querySystemMsg.do", r -> Endpoints.body("messageList",
                Endpoints.page(s.rows("systemMessages"), r.getInt("page", 1) - 1, r.getInt("size", 10)), s));
    }

    // ---- the home tab: its advert picture, the reward ticker ----
    static void home(final BackendServer s) {
        s.on("queryIndexBannerInfo.do", r -> s.db.get("indexBanner"));
        s.on("queryIndexMessage.do", r -> Endpoints.body("wealthList", s.rows("indexMessages"), s));
        s.on("queryOfferIsOpen.do", r -> s.db.getAsJsonObject("startSwitches").get("offer"));
        // a clerk's view of the state of the store the clerk belongs to
        s.on("store_state_dianxiaoer.do", r -> {
            for (JsonElement e : s.rows("stores")) {
                JsonObject st = e.getAsJsonObject();
                if (Endpoints.str(st, "sid").equals(Endpoints.str(r.user, "sid"))) {
                    JsonObject b = new JsonObject();
                    b.add("checkedStoreStatus", st.get("storeStatus"));
                    return b;
                }
            }
            throw new BackendServer.ApiError("1", "您还未加入店铺");
        });
    }

    // ---- the news tab: top-line text, banners, modules, the article list and an article ----
    static void news(final BackendServer s) {
        // a statement (声明) replaces the feed while it stands; code -1: none, the feed shows
        s.on("queryTopLineText.do", r -> {
            JsonObject t = s.db.getAsJsonObject("topLineText");
            if (Endpoints.str(t, "contents").isEmpty()) throw new BackendServer.ApiError("-1", "暂无声明");
            return t;
        });
        s.on("queryTopLineBanner.do", r -> Endpoints.body("retList", s.rows("topLineBanners"), s));
        s.on("queryTopLineModule.do", r -> Endpoints.body("retList", s.rows("topLineModules"), s));
        s.on("queryTopLineList.do", r -> {
            JsonArray kind = new JsonArray();
            for (JsonElement e : s.rows("articles")) {
                if (e.getAsJsonObject().get("pointType").getAsString().equals(r.get("pointType"))) kind.add(e);
            }
            // the news feed counts its pages from 0
            JsonObject b = Endpoints.body("rows", Endpoints.page(kind, r.getInt("page", 0), r.getInt("size", 10)), s);
            b.addProperty("total", kind.size());
            return b;
        });
        s.on("queryInfoFlowDetail.do", r -> {
            JsonObject a = s.find("articles", "infoId", r.need("flowId", "缺少flowId"));
            if (a == null) throw new BackendServer.ApiError("1", "文章不存在");
            a.addProperty("browseCount", Integer.parseInt(a.get("browseCount").getAsString()) + 1 + "");
            return a;
        });
    }

}
