/*
 * Part of the backend stand-in (see BackendServer): the store's state and its certification
 * (licence and ID card), fans and feedback. Each store is a row of "stores" keyed by its owner's
 * userId; the licence states are 0 none, 1 under review, 2 certified, 3 refused, and so are the
 * ID card's (as strings, the app's authStatus).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class StoreEndpoints {

    static final String[] STORE_KEYS = {"provinceId", "pName", "cityId", "cName", "areaId", "aName",
            "address", "storeName", "ownerName", "contact"};

    static void register(final BackendServer s) {
        s.on("store_state.do", r -> store(s, r));
        s.on("queryCheckedInfo.do", r -> store(s, r));
        s.on("queryApplyInfo.do", r -> store(s, r));
        s.on("queryStoreCheckStatus.do", r -> {
            JsonObject st = store(s, r), fees = s.db.getAsJsonObject("certificationFees");
            JsonObject b = new JsonObject();
            b.add("licenseAcount", fees.get("license"));
            b.add("idCardAcount", fees.get("idCard"));
            b.addProperty("licenseCheckStatus", st.get("licenseCheckStatus").getAsInt());
            b.addProperty("licenseUrl", Endpoints.str(st, "licenseUrl"));
            b.addProperty("idCardCheckStatus", st.get("authStatus").getAsInt());
            b.addProperty("idCardFaceUrl", Endpoints.str(st, "idCardFaceUrl"));
            return b;
        });
        // exeBtn "1" creates the store (it goes under review), "2" applies with the licence
        s.on("inter_registstore.do", r -> {
            JsonObject c = s.find("captchas", "verifyKey", r.get("imageCodeKey"));
            if (c == null || !c.get("value").getAsString().equals(r.get("imageCodeValue")))
                throw new BackendServer.ApiError("1", "图片验证码错误");
            s.rows("captchas").remove(c);
            JsonObject st = store(s, r);
            boolean licence = "2".equals(r.get("exeBtn"));
            if (licence && st.get("licenseCheckStatus").getAsInt() == 1) throw new BackendServer.ApiError("1", "营业执照正在审核中");
            if (licence && st.get("licenseCheckStatus").getAsInt() == 2) throw new BackendServer.ApiError("1", "营业执照已认证");
            // a key the request leaves out (a region with no id or name) keeps its stored value
            for (String k : STORE_KEYS)
                if (!given(r, k) && Endpoints.str(st, k).isEmpty()) throw new BackendServer.ApiError("1", "请填写完整的店铺信息");
            if (!r.get("contact").matches("1\\d{10}")) throw new BackendServer.ApiError("1", "请输入正确的手机号");
            if (licence) st.addProperty("licenseUrl", r.need("licenseUrl", "请上传营业执照"));
            for (String k : STORE_KEYS) if (given(r, k)) st.addProperty(k, r.get(k));
            if (!r.get("storePic").isEmpty()) st.addProperty("storePic", r.get("storePic"));
            st.addProperty("agentMobile", r.get("agentMobile"));
            JsonObject cat = s.find("storeCategories", "categoryId", r.get("categoryId"));
            if (cat != null) st.add("categoryName", cat.get("categoryName"));
            if (licence) {
                st.addProperty("licenseCheckStatus", 1);
                st.addProperty("storeStatus", 22);
            } else {
                st.addProperty("storeStatus", 2);
            }
            st.addProperty("refuseReason", "");
            r.user.addProperty("role", 3);
            return null;
        });
        s.on("queryIdentityCheckInfo.do", r -> {
            JsonObject st = store(s, r), b = new JsonObject();
            for (String k : new String[]{"authStatus", "idCardFaceUrl", "idCardBackUrl"}) b.addProperty(k, Endpoints.str(st, k));
            b.addProperty("refuseReason", Endpoints.str(st, "idCardRefuseReason"));
            return b;
        });
        s.on("applyIdCardInfo.do", r -> {
            JsonObject st = store(s, r);
            if ("1".equals(Endpoints.str(st, "authStatus")) || "2".equals(Endpoints.str(st, "authStatus")))
                throw new BackendServer.ApiError("1", "身份证已提交");
            st.addProperty("idCardFaceUrl", r.need("idCardFaceUrl", "请上传人像页"));
            st.addProperty("idCardBackUrl", r.need("idCardBackUrl", "请上传国徽页"));
            st.addProperty("authStatus", "1");
            st.addProperty("idCardRefuseReason", "");
            return null;
        });
        s.on("my_fans.do", r -> {
            JsonArray fans = new JsonArray();
            for (JsonElement e : s.rows("fans"))
                if (Endpoints.str(e.getAsJsonObject(), "ownerId").equals(r.user.get("userId").getAsString())) fans.add(e);
            JsonObject b = new JsonObject();
            b.add("fansList", fans);
            b.addProperty("fansCount", String.valueOf(fans.size()));
            return b;
        });
        s.on("inter_submitfeedback.do", r -> {
            String content = r.need("content", "请填写内容");
            if (content.length() > 200) throw new BackendServer.ApiError("1", "内容不能超过200字");
            JsonObject f = new JsonObject();
            f.addProperty("userId", r.user.get("userId").getAsString());
            f.addProperty("appType", r.get("appType"));
            f.addProperty("content", content);
            f.addProperty("createTime", s.now("yyyy-MM-dd HH:mm:ss"));
            s.rows("feedbacks").add(f);
            return null;
        });
    }

    static boolean given(BackendServer.Request r, String key) {
        return !r.get(key).trim().isEmpty() && !"0".equals(r.get(key));
    }

    /** The request's user's store: for a clerk the store they work in, made empty on first use. */
    static JsonObject store(BackendServer s, BackendServer.Request r) {
        JsonObject owner = r.user.get("role").getAsInt() == 20 ? null : r.user;
        String id = owner != null ? owner.get("userId").getAsString() : null;
        if (owner == null) {
            for (JsonElement e : s.rows("stores"))
                if (Endpoints.str(e.getAsJsonObject(), "sid").equals(Endpoints.str(r.user, "sid"))) return e.getAsJsonObject();
            id = r.user.get("userId").getAsString();
        }
        JsonObject st = s.find("stores", "userId", id);
        if (st == null) {
            st = new JsonObject();
            st.addProperty("userId", Integer.parseInt(id));
            st.addProperty("storeStatus", 0); // none yet: the store registration's form is open
            st.addProperty("licenseCheckStatus", 0);
            st.addProperty("authStatus", "0");
            s.rows("stores").add(st);
        }
        return st;
    }
}
