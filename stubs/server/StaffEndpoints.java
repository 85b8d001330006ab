/*
 * Part of the backend stand-in (see BackendServer): a store's staff (the owner's employee list,
 * approving, refusing and removing, a clerk's view of the store), the store's group, the store
 * and poster upload, and the older per-day list of submitted IMEIs.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Registers staff, group, store-promotion and IMEI-log endpoints that change the stored user,
 * group and store rows in place. employees lists users with role 2 or 20 whose sid is the caller's
 * owned store, excluding the caller; an owner-less caller gets none. Approving turns role 20 into
 * 2, and refusing or removing sets role 1 and sid 0. group also fills me[0] with the caller's
 * member entry. delete_group_members checks every id before removing any, so one bad id leaves the
 * group unchanged. A promotion can be resubmitted only after a refusal (status "2") and is then
 * set back to "0". IMEI logs are the user's day, newest first, in 1-based pages, each shown by
 * imel1, imel2 or meId, whichever is first non-empty.
 */
class StaffEndpoints {

    static void register(final BackendServer s) {
        staff(s);
        groups(s);
        promotion(s);
        imeiLogs(s);
    }

    static String str(JsonObject o, String key) {
        return Endpoints.str(o, key);
    }

    /** The store the request's user owns, or null. */
    static JsonObject ownStore(BackendServer s, BackendServer.Request r) {
        return s.find("storeInfos", "ownerId", r.user.get("userId").getAsString());
    }

    /** The users of the owner's store who work there (role 2) or ask to (role 20), by id. */
    static List<JsonObject> employees(BackendServer s, BackendServer.Request r) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject store = ownStore(s, r);
        if (store == null) return out;
        for (JsonElement e : s.rows("users")) {
            JsonObject u = e.getAsJsonObject();
            int role = u.get("role").getAsInt();
            if ((role == 2 || role == 20) && str(u, "sid").equals(str(store, "storeId")) && u != r.user) out.add(u);
        }
        return out;
    }

    static void staff(final BackendServer s) {
        // userState "1" works in the store, "2" asks to join it; an empty page answers 100000
        s.on("queryEmployeeList.do", r -> {
            List<JsonObject> all = employees(s, r);
            JsonArray rows = new JsonArray();
            int page = r.getInt("page", 1), size = r.getInt("size", 10);
            for (int i = (page - 1) * size; i >= 0 && i < all.size() && i < page * size; i++) {
                JsonObject u = all.get(i), e = new JsonObject();
                e.addProperty("userId", str(u, "userId"));
                e.addProperty("userName", str(u, "name"));
                e.addProperty("mobile", str(u, "phone"));
                e.addProperty("userLogo", str(u, "pic"));
                e.addProperty("userState", u.get("role").getAsInt() == 20 ? "2" : "1");
                e.addProperty("wealth", u.get("wealth").getAsInt());
                rows.add(e);
            }
            if (rows.size() == 0) throw new BackendServer.ApiError("100000", "暂无店员");
            return Endpoints.body("employeeList", rows, s);
        });
        // updStatus 1 takes an applicant in; -1, 2 and 3 refuse or remove (the user leaves the store)
        s.on("updEmplyeeStatus.do", r -> {
            JsonObject u = null;
            for (JsonObject e : employees(s, r)) if (str(e, "userId").equals(r.get("emplyeeId"))) u = e;
            if (u == null) throw new BackendServer.ApiError("1", "该店员不在您的店铺");
            String status = r.get("updStatus");
            if (status.equals("1")) {
                if (u.get("role").getAsInt() != 20) throw new BackendServer.ApiError("1", "该店员已加入");
                u.addProperty("role", 2);
            } else if (Arrays.asList("-1", "2", "3").contains(status)) {
                u.addProperty("role", 1);
                u.addProperty("sid", 0);
            } else {
                throw new BackendServer.ApiError("1", "操作类型不对");
            }
            return null;
        });
        // a clerk's store: its name, address and business, and its owner to call
        s.on("queryApplyInputInfo.do", r -> {
            JsonObject store = s.find("storeInfos", "storeId", str(r.user, "sid"));
            if (store == null) throw new BackendServer.ApiError("1", "您还没有加入店铺");
            JsonObject owner = s.find("users", "userId", str(store, "ownerId"));
            JsonObject b = new JsonObject();
            b.addProperty("storeName", str(store, "storeName"));
            b.addProperty("address", str(store, "address"));
            b.addProperty("categoryName", str(store, "categoryName"));
            b.addProperty("ownerName", owner == null ? "" : str(owner, "name"));
            b.addProperty("contact", owner == null ? "" : str(owner, "phone"));
            return b;
        });
    }

    /** The group of the request's groupId, of which the request's user is a member. */
    static JsonObject group(BackendServer s, BackendServer.Request r, JsonObject[] me) throws BackendServer.ApiError {
        JsonObject g = s.find("groups", "groupId", r.need("groupId", "缺少群号"));
        if (g == null) throw new BackendServer.ApiError("1", "群不存在");
        for (JsonElement e : g.getAsJsonArray("members"))
            if (str(e.getAsJsonObject(), "memberId").equals(str(r.user, "userId"))) me[0] = e.getAsJsonObject();
        if (me[0] == null) throw new BackendServer.ApiError("1", "您不是该群成员");
        return g;
    }

    static void groups(final BackendServer s) {
        // the rules of the members screen: not oneself, not the owner (掌柜), a clerk not a clerk
        s.on("delete_group_members.do", r -> {
            JsonObject[] me = new JsonObject[1];
            JsonArray members = group(s, r, me).getAsJsonArray("members");
            List<JsonElement> gone = new ArrayList<>();
            for (String id : r.need("memberIds", "请先选择您要删除的成员").split(",")) {
                JsonObject m = null;
                for (JsonElement e : members) if (str(e.getAsJsonObject(), "memberId").equals(id)) m = e.getAsJsonObject();
                if (m == null) throw new BackendServer.ApiError("1", "该成员不在群内");
                if (m == me[0]) throw new BackendServer.ApiError("1", "您不可以删除自己");
                if (str(m, "rolesName").equals("掌柜")) throw new BackendServer.ApiError("1", "您不可以删除掌柜");
                if (str(me[0], "rolesName").equals("店员")) throw new BackendServer.ApiError("1", "您不可以删除店员");
                gone.add(m);
            }
            for (JsonElement m : gone) members.remove(m);
            return null;
        });
        s.on("updateGroupName.do", r -> {
            group(s, r, new JsonObject[1]).addProperty("groupName", r.need("groupName", "群名称不能为空"));
            return null;
        });
        s.on("updateGroupInfo.do", r -> {
            group(s, r, new JsonObject[1]).addProperty("groupDesc", r.need("groupDesc", "群公告不能为空"));
            return null;
        });
    }

    /** The store of the request's storeId, which must be the request's user's store. */
    static JsonObject userStore(BackendServer s, BackendServer.Request r) throws BackendServer.ApiError {
        JsonObject store = s.find("storeInfos", "storeId", r.get("storeId"));
        if (store == null || !str(store, "storeId").equals(str(r.user, "sid"))) throw new BackendServer.ApiError("1", "店铺不存在");
        return store;
    }

    static void promotion(final BackendServer s) {
        // status "0" under review, "1" passed, "2" refused (to edit again); none sent yet: "-1"
        s.on("tuiguang_mendian.do", r -> {
            JsonObject store = userStore(s, r);
            JsonObject p = s.find("storePromotions", "storeId", str(store, "storeId"));
            if (p != null) return p;
            JsonObject owner = s.find("users", "userId", str(store, "ownerId"));
            JsonObject b = new JsonObject();
            b.addProperty("storeName", str(store, "storeName"));
            b.addProperty("storeMobile", owner == null ? "" : str(owner, "phone"));
            b.addProperty("legalName", owner == null ? "" : str(owner, "name"));
            b.addProperty("status", "-1");
            return b;
        });
        s.on("recommondStoreInfo.do", r -> {
            JsonObject store = userStore(s, r);
            String storePic = r.need("storePic", "请上传门店照片");
            String spreadName = r.get("spreadName").trim(), spreadMobile = r.get("spreadMobile").trim();
            if (spreadName.isEmpty() != spreadMobile.isEmpty()) throw new BackendServer.ApiError("1", "推广人姓名和联系方式需同时填写");
            JsonObject p = s.find("storePromotions", "storeId", str(store, "storeId"));
            if (p != null && !str(p, "status").equals("2")) throw new BackendServer.ApiError("1", "已提交，请等待审核");
            if (p == null) {
                p = new JsonObject();
                p.addProperty("storeId", str(store, "storeId"));
                s.rows("storePromotions").add(p);
            }
            for (String k : Arrays.asList("storeName", "storeMobile", "legalName", "posterPic")) p.addProperty(k, r.get(k).trim());
            p.addProperty("storePic", storePic);
            p.addProperty("spreadName", spreadName);
            p.addProperty("spreadMobile", spreadMobile);
            p.addProperty("status", "0");
            return null;
        });
    }

    static void imeiLogs(final BackendServer s) {
        // the user's submissions of one day (1-based pages), each shown by its first number:
        // imelType 1 IMEI1, 2 IMEI2, 3 MEID
        s.on("queryUserImeISubmitLogs.do", r -> {
            String date = r.need("searchDate", "请选择日期"), me = str(r.user, "userId");
            List<JsonObject> day = new ArrayList<>();
            JsonArray all = s.rows("tradeIns");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject t = all.get(i).getAsJsonObject();
                if (str(t, "userId").equals(me) && str(t, "createTime").startsWith(date)) day.add(t);
            }
            if (day.isEmpty()) throw new BackendServer.ApiError("-1", "当前日期未提交串码");
            int page = r.getInt("page", 1), size = r.getInt("size", 10);
            JsonArray logs = new JsonArray();
            for (int i = (page - 1) * size; i >= 0 && i < day.size() && i < page * size; i++) {
                JsonObject t = day.get(i), l = new JsonObject();
                int type = !str(t, "imel1").isEmpty() ? 1 : !str(t, "imel2").isEmpty() ? 2 : 3;
                l.addProperty("imelType", type);
                l.addProperty("imel", str(t, type == 1 ? "imel1" : type == 2 ? "imel2" : "meId"));
                for (String k : Arrays.asList("createTime", "status", "origIncome", "finalIncome")) l.add(k, t.get(k));
                logs.add(l);
            }
            return Endpoints.body("wealthLogList", logs, s);
        });
    }
}
