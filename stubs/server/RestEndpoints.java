/*
 * Part of the backend stand-in (see BackendServer): the endpoints of the numbered shopping pages'
 * share, the store registration and the older main and wealth screens. Each works from the request and the stored state (data-rest.json).
 */
package server;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers the goods-share, store-category, main-menu and wealth endpoints, each answering from
 * the request's user and the stored tables. Both month endpoints reuse the inter_getwealth2.do
 * handler. month copies the request's parameters, rewrites searchMonth into a searchDate with a
 * two-digit month (3 becomes 03; a value with no dash passes unchanged), and calls that handler
 * for the same user.
 */
class RestEndpoints {

    static void register(final BackendServer s) {
        // a stored goods' share link: its click URL, name, picture and description
        s.on("taobao/shareGoods.do", r -> {
            JsonObject g = s.find("shopGoods", "goodsId", r.need("goodsId", "请选择商品"));
            if (g == null) throw new BackendServer.ApiError("1", "商品不存在");
            JsonObject b = new JsonObject();
            b.addProperty("url", Endpoints.str(g, "clickUrl"));
            b.addProperty("title", Endpoints.str(g, "goodsName"));
            b.addProperty("coverUrl", Endpoints.str(g, "goodsPic"));
            b.addProperty("shareDesc", Endpoints.str(g, "goodsdesc"));
            return b;
        });
        // the store categories a new store picks from (data-rest.json)
        s.on("queryStoreCategoryList.do", r -> Endpoints.body("categoryList", s.rows("storeCategories"), s));

        // the older main screen's six tiles (data-rest.json)
        s.on("main_picture.do", r -> Endpoints.body("retList", s.rows("mainMenus"), s));

        // the older wealth screens: the balance, and a month's log (searchMonth "2026-11" or
        // "2026-3") with its totals, taken from the day log (inter_getwealth2.do) by month prefix
        s.on("queryUserWealth.do", r -> {
            JsonObject b = new JsonObject();
            b.addProperty("userWealth", Endpoints.str(r.user, "wealth"));
            b.add("tempWealth", StartEndpoints.mine(s, r, "wealthAccounts", "wealthAccountDefaults").get("tempWealth"));
            b.addProperty("isAllow", r.user.get("state").getAsInt() == -2 ? "0" : "1"); // a frozen account can't withdraw
            return b;
        });
        s.on("inter_getwealth.do", r -> month(s, r));
        s.on("queryUserWealthByMonth.do", r -> {
            JsonObject m = month(s, r), b = new JsonObject();
            b.add("incomeWealth", m.get("incomeWealth"));
            b.add("defrayWealth", m.get("expendWealth"));
            return b;
        });
    }

    static JsonObject month(BackendServer s, BackendServer.Request r) throws BackendServer.ApiError {
        String[] ym = r.need("searchMonth", "请选择月份").split("-");
        Map<String, String> p = new HashMap<>(r.params);
        p.put("searchDate", ym.length < 2 ? ym[0] : String.format("%s-%02d", ym[0], Integer.parseInt(ym[1])));
        BackendServer.Request day = new BackendServer.Request(p);
        day.user = r.user;
        return (JsonObject) s.endpoints.get("inter_getwealth2.do").handle(day);
    }
}
