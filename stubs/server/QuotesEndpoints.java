/*
 * Part of the backend stand-in (see BackendServer): the phone-quote endpoints (a category's
 * models, the provinces, the quotes grouped by model and version, a supplier's details) and the
 * card application. Seed rows: data-quotes.json.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers five endpoints on the given BackendServer that read and write its in-memory tables.
 * The model list and the quote list both go through models, which needs brandsId and categoryId.
 * The quote list groups each model's quotes by detailName in stored order, keeps only suppliers in
 * the asked provinceId, and drops models that end up with no version. With no province asked, a
 * quote without a supplier still yields its version, with an empty priceList. The card application
 * appends a row whose id is the table size plus one, and rejects a phone that is not 1 followed by
 * ten digits.
 */
class QuotesEndpoints {

    static void register(final BackendServer s) {
        s.on("baojia_ProvinceList.do", r -> Endpoints.body("provinceList", s.rows("quoteProvinces"), s));
        // the model filter and the quote list are asked for without a token
        s.onOpen("baojia_iphone.do", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject m : models(s, r, "")) {
                JsonObject o = new JsonObject();
                o.add("modelId", m.get("modelId"));
                o.add("modelName", m.get("modelName"));
                out.add(o);
            }
            return Endpoints.body("modelList", out, s);
        });
        s.onOpen("baojia_detail.do", r -> {
            String province = r.get("provinceId");
            JsonArray out = new JsonArray();
            for (JsonObject m : models(s, r, r.get("modleId"))) {
                // a model's versions in stored order, each with the prices of the suppliers that
                // deliver from the asked province (any province when none is asked)
                Map<String, JsonArray> versions = new LinkedHashMap<>();
                for (JsonElement e : s.rows("quotes")) {
                    JsonObject q = e.getAsJsonObject();
                    if (!q.get("modelId").equals(m.get("modelId"))) continue;
                    JsonObject sup = q.has("supplierId") ? s.find("suppliers", "supplierId", q.get("supplierId").getAsString()) : null;
                    if (!province.isEmpty() && (sup == null || !sup.get("provinceId").getAsString().equals(province))) continue;
                    JsonArray prices = versions.computeIfAbsent(q.get("detailName").getAsString(), k -> new JsonArray());
                    if (sup == null) continue;
                    JsonObject p = new JsonObject();
                    p.add("supplierId", sup.get("supplierId"));
                    p.add("supplierName", sup.get("dealerName"));
                    p.add("price", q.get("price"));
                    prices.add(p);
                }
                if (versions.isEmpty()) continue;
                JsonArray details = new JsonArray();
                for (Map.Entry<String, JsonArray> v : versions.entrySet()) {
                    JsonObject d = new JsonObject();
                    d.addProperty("detailName", v.getKey());
                    d.add("priceList", v.getValue());
                    details.add(d);
                }
                JsonObject o = new JsonObject();
                o.add("modelName", m.get("modelName"));
                o.add("detailList", details);
                out.add(o);
            }
            return Endpoints.body("modelList", out, s);
        });
        s.on("baojia_provider.do", r -> {
            JsonObject sup = s.find("suppliers", "supplierId", r.need("supplierId", "缺少供应商"));
            if (sup == null) throw new BackendServer.ApiError("1", "没有该供应商");
            return sup;
        });
        s.on("saveApplyCard.do", r -> {
            JsonObject a = new JsonObject();
            a.addProperty("id", s.rows("cardApplications").size() + 1);
            a.addProperty("userId", r.user.get("userId").getAsString());
            a.addProperty("campaingId", r.need("campaingId", "缺少活动"));
            a.addProperty("name", r.need("name", "请输入姓名"));
            String phone = r.need("phone", "请输入手机号");
            if (!phone.matches("1\\d{10}")) throw new BackendServer.ApiError("1", "请输入正确的手机号");
            a.addProperty("phone", phone);
            a.addProperty("createTime", s.now("yyyy-MM-dd HH:mm:ss"));
            s.rows("cardApplications").add(a);
            return null;
        });
    }

    /** The stored models of the request's brand and category (only the one asked for, if any). */
    static Iterable<JsonObject> models(BackendServer s, BackendServer.Request r, String modelId) throws BackendServer.ApiError {
        String brand = r.need("brandsId", "缺少品牌"), category = r.need("categoryId", "缺少系列");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.rows("quoteModels")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("brandId").getAsString().equals(brand) && m.get("categoryId").getAsString().equals(category)
                    && (modelId.isEmpty() || m.get("modelId").getAsString().equals(modelId))) out.add(m);
        }
        return out;
    }
}
