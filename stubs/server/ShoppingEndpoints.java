/*
 * Part of the backend stand-in (see BackendServer): the shopping server (R.string.TaoBaoURL, its
 * endpoints named "taobao/..."; the search service under TaoBaoURL_Collect) and the phone-shop
 * quotes. Each endpoint works from the request and the stored state (data-shopping.json).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;
import java.util.TreeMap;

/**
 * Registers the shopping and phone-shop quote endpoints against the server's stored tables.
 * Shopping pages arrive 1-based and are shifted to 0-based for Endpoints.page, while the offer
 * list is already 0-based. list turns an empty page into error -1. A category's goods include
 * those of its direct sub-categories, and "0" or an empty categoryId selects all goods. mine gives
 * a user's rows newest first by walking the table backwards. userInCome builds month and day
 * prefixes from the clock and passes them to sum, which matches time fields by prefix and totals
 * commission as BigDecimal with two decimals. checkSign rebuilds the MD5 signature over the
 * non-empty appId, appChannel, version and token plus plat "1", keyed in TreeMap order, and
 * rejects a mismatch with -2. Offers match hotId and offerType exactly, and their list returns
 * only id, shopName and shopPicture.
 */
class ShoppingEndpoints {

    static void register(final BackendServer s) {
        s.on("taobao/queryCategorys.do", r -> categories(s, "0"));
        s.on("taobao/querySubCategorys.do", r -> categories(s, r.need("pid", "请选择分类")));
        // one page (1-based) of a category's goods, a top category holding its sub-categories'
        // goods; category 0 is every category. "-1" when the page is past the end.
        s.on("taobao/queryCategoryGoods.do", r -> {
            String id = r.get("categoryId").isEmpty() ? "0" : r.get("categoryId");
            JsonArray goods = new JsonArray();
            for (JsonElement e : s.rows("shopGoods")) {
                String c = Endpoints.str(e.getAsJsonObject(), "categoryId");
                JsonObject cat = s.find("shopCategories", "categoryId", c);
                if (id.equals("0") || id.equals(c) || (cat != null && id.equals(Endpoints.str(cat, "pid")))) goods.add(e);
            }
            return list(goods, r.getInt("page", 1) - 1, r.getInt("size", 10), "没有更多数据", s);
        });
        s.on("taobao/searchGoods.do", r -> {
            String key = r.need("keyword", "请输入搜索内容").toLowerCase();
            JsonArray goods = new JsonArray();
            for (JsonElement e : s.rows("shopGoods")) {
                JsonObject g = e.getAsJsonObject();
                String text = (Endpoints.str(g, "goodsName") + " " + Endpoints.str(g, "goodsdesc") + " " + Endpoints.str(g, "shopTitle")).toLowerCase();
                if (text.contains(key)) goods.add(g);
            }
            return Endpoints.body("data", goods, s);
        });
        s.on("taobao/queryCollects.do", r -> {
            JsonArray goods = new JsonArray();
            for (JsonElement e : mine(s, "shopCollects", userId(r))) {
                JsonObject g = s.find("shopGoods", "goodsId", Endpoints.str(e.getAsJsonObject(), "goodsId"));
                if (g != null) goods.add(g);
            }
            return Endpoints.body("data", goods, s);
        });
        // the share picture of a stored goods
        s.on("open/taobao/api/share.do", r -> {
            JsonObject g = s.find("shopGoods", "goodsId", r.need("numIid", "请选择商品"));
            if (g == null) throw new BackendServer.ApiError("1", "商品不存在");
            JsonObject b = new JsonObject();
            b.addProperty("goodsPic", Endpoints.str(g, "goodsPic"));
            return b;
        });
        s.on("taobao/taobaoCpsHelp.do", r -> Endpoints.body("data", s.db.get("shopHelp"), s));
        // the user's own orders, newest first, 10 a page (1-based)
        s.on("taobao/queryOrders.do", r -> Endpoints.body("data",
                Endpoints.page(mine(s, "shopOrders", userId(r)), r.getInt("page", 1) - 1, 10), s));
        // the orders of the user's fans (the users it invited); the request is signed
        s.on("taobao/queryFansOrders.do", r -> {
            checkSign(s, r);
            JsonArray orders = new JsonArray();
            for (JsonElement f : s.rows("shopFans")) {
                JsonObject fan = f.getAsJsonObject();
                if (userId(r).equals(Endpoints.str(fan, "promoterId"))) orders.addAll(mine(s, "shopOrders", Endpoints.str(fan, "userId")));
            }
            if (orders.size() == 0) throw new BackendServer.ApiError("-1", "订单列表为空");
            return Endpoints.body("data", Endpoints.page(orders, r.getInt("page", 1) - 1, r.getInt("size", 15)), s);
        });
        // commissions of the user's orders: settled this/last month, paid this/last month, today, yesterday
        s.on("user/userInCome.do", r -> {
            Calendar c = Calendar.getInstance();
            String month = fmt("yyyy-MM", c), day = fmt("yyyy-MM-dd", c);
            c.add(Calendar.DAY_OF_MONTH, -1);
            String yesterday = fmt("yyyy-MM-dd", c);
            c = Calendar.getInstance();
            c.add(Calendar.MONTH, -1);
            String prevMonth = fmt("yyyy-MM", c);
            JsonArray orders = mine(s, "shopOrders", userId(r));
            JsonObject d = new JsonObject();
            d.addProperty("curr_month_total_rec", sum(orders, "settleTime", month, false));
            d.addProperty("prev_month_total_rec", sum(orders, "settleTime", prevMonth, false));
            d.addProperty("curr_month_total_pay_rec", sum(orders, "payTime", month, false));
            d.addProperty("prev_month_total_pay_rec", sum(orders, "payTime", prevMonth, false));
            d.addProperty("curr_day_total_pay_num", sum(orders, "payTime", day, true));
            d.addProperty("curr_day_total_pay_rec", sum(orders, "payTime", day, false));
            d.addProperty("prev_day_total_pay_num", sum(orders, "payTime", yesterday, true));
            d.addProperty("prev_day_total_pay_rec", sum(orders, "payTime", yesterday, false));
            return Endpoints.body("data", d, s);
        });
        // the invite link of the user's code
        s.on("taobao/shareFans.do", r -> {
            JsonObject t = s.db.getAsJsonObject("shopInvite").deepCopy();
            t.addProperty("url", Endpoints.str(t, "url") + Endpoints.str(r.user, "tcode"));
            return t;
        });
        // hot search words; the request is signed
        s.on("search/api/clickSearch.do", r -> {
            checkSign(s, r);
            return Endpoints.body("hot", s.rows("shopHotTags"), s);
        });
        quotes(s);
    }

    // ---- phone-shop quotes (jihustoreServiceUrl) ----
    static void quotes(final BackendServer s) {
        s.on("queryHotCityList.do", r -> cities(s, true));
        s.on("queryMoreHotCityList.do", r -> cities(s, false));
        s.on("queryOfferIsHaveData.do", r -> {
            if (offers(s, r).size() == 0) throw new BackendServer.ApiError("-1", "暂无报价");
            return null;
        });
        // one page (0-based) of the shops' quotes for the city and OS
        s.on("queryOfferList.do", r -> {
            JsonArray page = Endpoints.page(offers(s, r), r.getInt("page", 0), r.getInt("size", 10));
            if (page.size() == 0) throw new BackendServer.ApiError("-1", "没有更多报价了");
            JsonArray rows = new JsonArray();
            for (JsonElement e : page) {
                JsonObject o = e.getAsJsonObject(), row = new JsonObject();
                for (String k : new String[]{"id", "shopName", "shopPicture"}) row.add(k, o.get(k));
                rows.add(row);
            }
            return Endpoints.body("rows", rows, s);
        });
        s.on("queryOfferDetails.do", r -> {
            JsonObject o = s.find("phoneOffers", "id", r.need("id", "请选择报价"));
            if (o == null) throw new BackendServer.ApiError("1", "报价不存在");
            return o;
        });
    }

    static JsonArray offers(BackendServer s, BackendServer.Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.rows("phoneOffers")) {
            JsonObject o = e.getAsJsonObject();
            if (Endpoints.str(o, "hotId").equals(r.get("hotId")) && Endpoints.str(o, "offerType").equals(r.get("offerType"))) out.add(o);
        }
        return out;
    }

    static JsonArray cities(BackendServer s, boolean hot) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.rows("offerCities")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("hot").getAsBoolean() == hot) out.add(c);
        }
        return out;
    }

    static JsonObject categories(BackendServer s, String pid) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.rows("shopCategories")) {
            if (pid.equals(Endpoints.str(e.getAsJsonObject(), "pid"))) out.add(e);
        }
        return Endpoints.body("data", out, s);
    }

    static JsonObject list(JsonArray rows, int page, int size, String end, BackendServer s) throws BackendServer.ApiError {
        JsonArray p = Endpoints.page(rows, page, size);
        if (p.size() == 0) throw new BackendServer.ApiError("-1", end);
        return Endpoints.body("data", p, s);
    }

    static String userId(BackendServer.Request r) {
        return r.user.get("userId").getAsString();
    }

    /** The rows of a table whose userId is the given one, newest (last stored) first. */
    static JsonArray mine(BackendServer s, String table, String userId) {
        JsonArray out = new JsonArray();
        JsonArray rows = s.rows(table);
        for (int i = rows.size() - 1; i >= 0; i--) {
            if (userId.equals(Endpoints.str(rows.get(i).getAsJsonObject(), "userId"))) out.add(rows.get(i));
        }
        return out;
    }

    /** The count, or the commission total, of the orders whose time field starts with the prefix. */
    static String sum(JsonArray orders, String field, String prefix, boolean count) {
        BigDecimal total = BigDecimal.ZERO;
        int n = 0;
        for (JsonElement e : orders) {
            JsonObject o = e.getAsJsonObject();
            if (!Endpoints.str(o, field).startsWith(prefix)) continue;
            n++;
            total = total.add(new BigDecimal(Endpoints.str(o, "commission")));
        }
        return count ? String.valueOf(n) : total.setScale(2).toPlainString();
    }

    static String fmt(String pattern, Calendar c) {
        return new SimpleDateFormat(pattern).format(c.getTime());
    }

    /**
     * The app signs appId, appChannel, version, token and plat "1" (the Android client) with the
     * shared secret: upper-case MD5 of secret + each key and value in key order + secret.
     */
    static void checkSign(BackendServer s, BackendServer.Request r) throws BackendServer.ApiError {
        Map<String, String> signed = new TreeMap<>();
        for (String k : new String[]{"appId", "appChannel", "version", "token"}) {
            if (!r.get(k).isEmpty()) signed.put(k, r.get(k));
        }
        signed.put("plat", "1");
        String secret = s.db.get("signSecret").getAsString();
        StringBuilder b = new StringBuilder(secret);
        for (Map.Entry<String, String> e : signed.entrySet()) b.append(e.getKey()).append(e.getValue());
        b.append(secret);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(b.toString().getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02X", x & 0xff));
            if (!hex.toString().equals(r.get("sign"))) throw new BackendServer.ApiError("-2", "签名错误");
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
