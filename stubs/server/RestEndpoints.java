/*
 * Part of the backend stand-in (see BackendServer): the endpoints of the screens the last issue
 * brings into the build (the numbered shopping pages' share, the store registration). Each works
 * from the request and the stored state.
 */
package server;

import com.google.gson.JsonObject;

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
    }
}
