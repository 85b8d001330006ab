/*
 * Part of the backend stand-in (see BackendServer): the endpoints, each working from the request
 * and the stored state. Grouped by the app's jobs.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class Endpoints {

    static void register(final BackendServer s) {
        account(s);
        messages(s);
        finance(s);
        tasks(s);
        wallet(s);
        tradeIn(s);
        // wealth
        WealthEndpoints.register(s);

        // store
        StoreEndpoints.register(s);

        // staff
        StaffEndpoints.register(s);

        // apps
        AppsEndpoints.register(s);

        // quiz
        QuizEndpoints.register(s);

        // shopping
        ShoppingEndpoints.register(s);

        // quotes
        QuotesEndpoints.register(s);

        // start
        StartEndpoints.register(s);
        RestEndpoints.register(s);
    }

    static JsonObject body(String key, Object value, BackendServer s) {
        JsonObject o = new JsonObject();
        o.add(key, s.gson.toJsonTree(value));
        return o;
    }

    /** The rows of a table that belong to the request's user, newest first, one page of them. */
    static JsonArray page(JsonArray rows, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = page * size; i < rows.size() && i < (page + 1) * size; i++) out.add(rows.get(i));
        return out;
    }

    static JsonObject userView(JsonObject user) {
        JsonObject o = user.deepCopy();
        o.remove("password");
        return o;
    }

    // ---- sign-in, registration, captcha, SMS code, password reset, version, upload token ----
    static void account(final BackendServer s) {
        s.onOpen("login.do", r -> {
            JsonObject u = s.find("users", "phone", r.need("mobile", "请输入手机号"));
            if (u == null || !u.get("password").getAsString().equals(r.get("password")))
                throw new BackendServer.ApiError("1", "账号或密码错误");
            if (!u.has("token")) u.addProperty("token", s.newToken());
            return userView(u);
        });
        s.onOpen("register_imagecode.do", r -> {
            JsonObject c = new JsonObject();
            String key = s.newToken();
            c.addProperty("verifyKey", key);
            c.addProperty("value", s.digits(4));
            s.rows("captchas").add(c);
            JsonObject b = new JsonObject();
            b.addProperty("verifyKey", key);
            b.addProperty("imagePath", "http://127.0.0.1:" + BackendServer.PORT + "/captcha/" + key + ".png");
            return b;
        });
        s.onOpen("register_code.do", r -> {
            String mobile = r.need("mobile", "请输入手机号");
            JsonObject c = s.find("captchas", "verifyKey", r.get("imageCodeKey"));
            // binding a phone (verifyType 2, BindPhone) sends no image code
            if (!"2".equals(r.get("verifyType")) && (c == null || !c.get("value").getAsString().equals(r.get("imageCodeValue"))))
                throw new BackendServer.ApiError("1", "图片验证码错误");
            boolean known = s.find("users", "phone", mobile) != null;
            if (!"1".equals(r.get("verifyType")) && known) throw new BackendServer.ApiError("1", "该手机号已注册");
            if ("1".equals(r.get("verifyType")) && !known) throw new BackendServer.ApiError("1", "该手机号未注册");
            JsonObject sms = s.find("smsCodes", "mobile", mobile);
            if (sms == null) {
                sms = new JsonObject();
                sms.addProperty("mobile", mobile);
                s.rows("smsCodes").add(sms);
            }
            sms.addProperty("code", s.digits(6));
            // the SMS gateway can't be had: the code is logged where the person running this reads it
            System.out.println("SMS to " + mobile + ": " + sms.get("code").getAsString());
            return null;
        });
        s.onOpen("register.do", r -> {
            String mobile = checkSms(s, r);
            if (s.find("users", "phone", mobile) != null) throw new BackendServer.ApiError("1", "该手机号已注册");
            JsonObject u = new JsonObject();
            int id = 10000 + s.rows("users").size() + 1;
            u.addProperty("userId", id);
            u.addProperty("phone", mobile);
            u.addProperty("password", r.need("password", "请输入密码"));
            u.addProperty("name", r.get("userName").isEmpty() ? mobile : r.get("userName"));
            for (String k : Arrays.asList("gender", "pid", "cid", "aid", "sid", "wealth", "level", "state")) u.addProperty(k, 0);
            for (String k : Arrays.asList("pic", "pname", "cname", "sname", "tcode")) u.addProperty(k, "");
            u.addProperty("role", 1);
            u.addProperty("icode", id);
            u.addProperty("token", s.newToken());
            s.rows("users").add(u);
            return userView(u);
        });
        s.onOpen("inter_setnewpass.do", r -> {
            String mobile = checkSms(s, r);
            JsonObject u = s.find("users", "phone", mobile);
            if (u == null) throw new BackendServer.ApiError("1", "该手机号未注册");
            if (!r.need("password", "请输入密码").equals(r.get("confirmPwd"))) throw new BackendServer.ApiError("1", "两次密码不一致");
            u.addProperty("password", r.get("password"));
            u.addProperty("token", s.newToken());
            return userView(u);
        });
        s.onOpen("getCurrentPackage.do", r -> {
            JsonArray v = s.rows("versions");
            return v.size() == 0 ? null : v.get(v.size() - 1);
        });
        s.onOpen("getUploadImgToken.do", r -> {
            JsonObject b = new JsonObject();
            b.addProperty("token", WealthEndpoints.uploadToken(r.need("key", "缺少key")));
            return b;
        });
    }

    static String checkSms(BackendServer s, BackendServer.Request r) throws BackendServer.ApiError {
        String mobile = r.need("mobile", "请输入手机号");
        JsonObject sms = s.find("smsCodes", "mobile", mobile);
        if (sms == null || !sms.get("code").getAsString().equals(r.get("verifyCode")))
            throw new BackendServer.ApiError("1", "短信验证码错误");
        s.rows("smsCodes").remove(sms);
        return mobile;
    }

    // ---- messages ----
    static void messages(final BackendServer s) {
        s.on("query_message_list.do", r -> {
            JsonArray mine = new JsonArray();
            for (JsonElement e : s.rows("messages")) {
                JsonObject m = e.getAsJsonObject();
                if (m.get("messageType").getAsString().equals(r.get("messageType"))) mine.add(m);
            }
            return body("messageList", page(mine, r.getInt("page", 1) - 1, r.getInt("size", 10)), s);
        });
    }

    // ---- finance zone ----
    static void finance(final BackendServer s) {
        BackendServer.Endpoint channel = r -> {
            JsonObject c = s.find("financeChannels", "channelId", r.need("channelId", "缺少channelId"));
            if (c == null) throw new BackendServer.ApiError("1", "没有该渠道");
            return c;
        };
        s.on("queryElectronicCreditDetail.do", channel);
        s.on("queryFinanceChannelDetail.do", channel);
        s.on("applyElectronicCredit.do", r -> apply(s, r, "financeApplications", "channelId", "1", "userName", "mobile"));
        s.on("applyFinanceChannelInfo.do", r -> apply(s, r, "financeApplications", "channelId", "2", "userName", "mobile"));
        s.on("applyCreditCardRule.do", r -> s.db.get("creditCardRule"));
        s.on("applyCreditCard.do", r -> apply(s, r, "creditCardApplications", null, null, "applyName", "mobile"));
        s.on("queryCreditCardList.do", r -> {
            JsonArray mine = new JsonArray();
            String date = r.need("searchDate", "请选择日期");
            JsonArray all = s.rows("creditCardApplications");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject a = all.get(i).getAsJsonObject();
                if (a.get("userId").getAsString().equals(r.user.get("userId").getAsString())
                        && a.get("createTime").getAsString().startsWith(date)) mine.add(a);
            }
            return body("retList", body("rows", page(mine, r.getInt("page", 0), r.getInt("size", 10)), s), s);
        });
        s.on("queryBanksList.do", r -> body("areaList", s.rows("banks"), s));
        s.on("applyCreditCardReward.do", r -> {
            for (String id : r.need("cardIds", "请选择银行").split(","))
                if (s.find("banks", "id", id) == null) throw new BackendServer.ApiError("1", "没有该银行");
            return apply(s, r, "creditCardRewards", "cardIds", r.get("cardIds"), "applyName", "mobile");
        });
        s.on("queryJdDataRule.do", r -> s.db.getAsJsonObject("switches").get("jd"));
        s.on("queryBaiduNewComersStatus.do", r -> s.db.getAsJsonObject("switches").get("baidu"));
        s.on("service-bing/laxin/webankOff", r -> s.db.getAsJsonObject("switches").get("webank"));
        s.on("queryUnicomActivityInfo.do", r -> s.db.get("unicom"));
        s.on("queryUnicomActivityStatus.do", r -> s.db.getAsJsonObject("switches").get("unicom"));
        s.on("applyUnicomActivity.do", r -> {
            JsonArray types = s.db.getAsJsonObject("unicom").getAsJsonArray("typeList");
            for (String id : r.need("typeIds", "请选择办理类型").split(",")) {
                boolean known = false;
                for (JsonElement t : types) known |= t.getAsJsonObject().get("typeId").getAsString().equals(id);
                if (!known) throw new BackendServer.ApiError("1", "没有该类型");
            }
            return apply(s, r, "unicomApplications", "typeIds", r.get("typeIds"), "applyName", "mobile");
        });
        s.on("queryReclaimUrl.do", r -> {
            JsonObject b = new JsonObject();
            b.addProperty("isBinding", hasAccount(r.user) ? "1" : "0");
            b.addProperty("reclaimUrl", s.db.getAsJsonObject("switches").get("reclaimUrl").getAsString());
            return b;
        });
        s.on("inter_getinputdata.do", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.rows("regions")) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("type").getAsString().equals(r.get("areaType")) && a.get("parentId").getAsString().equals(r.get("areaId")))
                    list.add(a);
            }
            return body("areaList", list, s);
        });
        s.on("newUserApplyAagent.do", r -> apply(s, r, "agentApplications", "cityName", r.get("cityName"), "name", "mobile"));
    }

    /** Stores an application of the request's user with the given keys (each required). */
    static Object apply(BackendServer s, BackendServer.Request r, String table, String extraKey, String extraValue,
                        String nameKey, String mobileKey) throws BackendServer.ApiError {
        JsonObject a = new JsonObject();
        a.addProperty("id", s.rows(table).size() + 1);
        a.addProperty("userId", r.user.get("userId").getAsString());
        a.addProperty(nameKey, r.need(nameKey, "请输入姓名"));
        String mobile = r.need(mobileKey, "请输入手机号");
        if (!mobile.matches("1\\d{10}")) throw new BackendServer.ApiError("1", "请输入正确的手机号");
        a.addProperty(mobileKey, mobile);
        if (extraKey != null) a.addProperty(extraKey, extraValue);
        a.addProperty("createTime", s.now("yyyy-MM-dd HH:mm:ss"));
        s.rows(table).add(a);
        return null;
    }

    // ---- Alipay / Taobao tasks ----
    /** The request's user's row of a task table, made from the table's defaults on first use. */
    static JsonObject task(BackendServer s, BackendServer.Request r, String table, String defaults) {
        String id = r.user.get("userId").getAsString();
        JsonObject t = s.find(table, "userId", id);
        if (t == null) {
            t = s.db.getAsJsonObject(defaults).deepCopy();
            t.addProperty("userId", id);
            s.rows(table).add(t);
        }
        return t;
    }

    static void tasks(final BackendServer s) {
        // the Alipay + Taobao new-user task (用户授测, QR page): checkStatus 2 once applied
        s.on("queryApplyTaobaoTaskStatus.do", r -> task(s, r, "alipayTaobaoTasks", "alipayTaobaoTaskDefaults"));
        s.on("applyAlipayTaobaoTask.do", r -> {
            JsonObject t = task(s, r, "alipayTaobaoTasks", "alipayTaobaoTaskDefaults");
            if (t.get("taskIsOpen").getAsInt() != 1) throw new BackendServer.ApiError("1", "活动已结束");
            t.addProperty("checkStatus", 2);
            return null;
        });
        // the Taobao invite (淘宝拉新): checkStatus 0 not applied, 1 checking the account, 2 passed
        s.on("applyTaobaoTaskDisc.do", r -> task(s, r, "taobaoInvites", "taobaoInviteDefaults"));
        s.on("queryTaobaoTaskQRCode.do", r -> {
            JsonObject t = task(s, r, "taobaoInvites", "taobaoInviteDefaults").deepCopy();
            if (t.get("checkStatus").getAsInt() != 2) t.remove("storeQRCodeUrl");
            return t;
        });
        s.on("applyTaobaoTask.do", r -> {
            JsonObject t = task(s, r, "taobaoInvites", "taobaoInviteDefaults");
            if (t.get("taskIsOpen").getAsInt() != 1) throw new BackendServer.ApiError("1", "活动已结束");
            t.addProperty("account", r.need("account", "请输入淘宝账号"));
            t.addProperty("checkStatus", 1);
            return null;
        });
    }

    // ---- withdrawal account (Alipay), pay password, withdrawal, joining a store ----
    /** A user is bound once an Alipay account is stored on the user row (the bind below does it). */
    static boolean hasAccount(JsonObject user) {
        return user.has("account") && !user.get("account").getAsString().isEmpty();
    }

    static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    static void wallet(final BackendServer s) {
        // alipayStatus: 1 none bound, 2 bound and under review, 3 checked, -1 incomplete, -2 locked
        s.on("inter_getacount.do", r -> {
            JsonObject b = new JsonObject();
            b.addProperty("alipay", str(r.user, "account"));
            b.addProperty("alipayStatus", hasAccount(r.user) ? r.user.get("alipayStatus").getAsInt() : 1);
            b.addProperty("userName", str(r.user, "accountName"));
            b.addProperty("idCard", str(r.user, "idCard"));
            b.addProperty("idCardUrl", str(r.user, "idCardUrl"));
            return b;
        });
        // ImproveInfo binds (or edits) the account through this endpoint
        s.on("sfzinter_uploadpic.do", r -> {
            String name = r.need("userName", "请输入姓名");
            String account = r.need("alipay", "请输入账号");
            String idCard = r.need("idCard", "请输入身份证号");
            if (!idCard.matches("\\d{17}[\\dXx]")) throw new BackendServer.ApiError("1", "请输入正确的身份证号");
            if (hasAccount(r.user) && r.user.get("alipayStatus").getAsInt() == -2) throw new BackendServer.ApiError("1", "账户已锁定");
            r.user.addProperty("account", account);
            r.user.addProperty("accountName", name);
            r.user.addProperty("idCard", idCard);
            r.user.addProperty("alipayStatus", 2);
            return null;
        });
        s.on("isHasPayPwd.do", r -> {
            JsonObject b = new JsonObject();
            b.addProperty("isHasPwd", r.user.has("payPwd") ? "1" : "0");
            b.addProperty("isHasAcount", hasAccount(r.user) ? "1" : "0");
            return b;
        });
        s.on("checkPayPwd.do", r -> {
            if (!r.user.has("payPwd") || !str(r.user, "payPwd").equals(r.get("payPwd")))
                throw new BackendServer.ApiError("1", "密码输入不正确");
            return null;
        });
        s.on("setPayPwd.do", r -> {
            String pwd = r.need("payPwd", "请输入密码");
            if (!pwd.equals(r.get("confirmPwd"))) throw new BackendServer.ApiError("1", "两次密码不一致");
            // a first setting, or a new one after forgetPayPwd proved who the user is
            if (r.user.has("payPwd") && !r.user.has("payPwdReset"))
                throw new BackendServer.ApiError("1", "已设置提现密码");
            r.user.remove("payPwdReset");
            r.user.addProperty("payPwd", pwd);
            return null;
        });
        s.on("forgetPayPwd.do", r -> {
            String mobile = checkSms(s, r);
            if (!mobile.equals(str(r.user, "phone")) || !r.get("idCard").equalsIgnoreCase(str(r.user, "idCard")))
                throw new BackendServer.ApiError("100002", "信息与绑定的支付宝账户不一致");
            r.user.addProperty("payPwdReset", true);
            return null;
        });
        s.on("getTaxRate.do", r -> s.db.get("withdrawRule"));
        s.on("inter_tixian.do", r -> {
            int wealth = r.getInt("wealth", 0);
            if (!hasAccount(r.user)) throw new BackendServer.ApiError("800000", "请先绑定提现账户");
            if (wealth <= 0) throw new BackendServer.ApiError("800002", "请输入提现金额");
            if (wealth > r.user.get("wealth").getAsInt()) throw new BackendServer.ApiError("800001", "余额不足");
            r.user.addProperty("wealth", r.user.get("wealth").getAsInt() - wealth);
            JsonObject w = new JsonObject();
            w.addProperty("userId", r.user.get("userId").getAsString());
            w.addProperty("wealth", wealth);
            w.addProperty("account", str(r.user, "account"));
            w.addProperty("createTime", s.now("yyyy-MM-dd HH:mm:ss"));
            s.rows("withdrawals").add(w);
            return null;
        });
        s.on("applyInputStore.do", r -> {
            String code = r.need("storeCode", "请填写店铺id");
            String name = r.need("realName", "请填写您的真实姓名");
            JsonObject owner = null;
            for (JsonElement e : s.rows("users")) {
                JsonObject u = e.getAsJsonObject();
                if (u.get("role").getAsInt() == 3 || u.get("role").getAsInt() == 2)
                    if (str(u, "sid").equals(code)) owner = u;
            }
            if (owner == null) throw new BackendServer.ApiError("100000", "店铺不存在");
            if (r.user.get("role").getAsInt() == 20) throw new BackendServer.ApiError("100001", "已提交过申请，请等待审核");
            r.user.addProperty("role", 20);
            r.user.addProperty("sid", Integer.parseInt(code));
            r.user.addProperty("realName", name);
            return null;
        });
    }

    // ---- 闪电换机 (quick trade-in): IMEI submissions, their monthly counts and lists ----
    static void tradeIn(final BackendServer s) {
        // a submission starts under review (status 3) with the expected income of the table's rule
        s.on("newBandingMobileImel.do", r -> {
            String imel1 = r.get("mobileImel").trim(), imel2 = r.get("mobileImel2").trim(), meId = r.get("meId").trim();
            if (imel1.isEmpty() && imel2.isEmpty() && meId.isEmpty()) throw new BackendServer.ApiError("1", "IMEI号不能为空");
            // an IMEI is 15 digits, a MEID 14 hexadecimal characters
            if (!imel1.matches("(\\d{15})?") || !imel2.matches("(\\d{15})?")) throw new BackendServer.ApiError("1", "IMEI号格式不正确");
            if (!meId.matches("([0-9A-Fa-f]{14})?")) throw new BackendServer.ApiError("1", "MEID号格式不正确");
            JsonObject row = new JsonObject();
            row.addProperty("id", s.rows("tradeIns").size() + 1);
            row.addProperty("userId", r.user.get("userId").getAsString());
            row.addProperty("imel1", imel1);
            row.addProperty("imel2", imel2);
            row.addProperty("meId", meId);
            row.addProperty("status", 3);
            row.addProperty("origIncome", s.db.getAsJsonObject("tradeInRule").get("origIncome").getAsInt());
            row.addProperty("finalIncome", 0);
            row.addProperty("createTime", s.now("yyyy-MM-dd HH:mm:ss"));
            s.rows("tradeIns").add(row);
            return null;
        });
        // counts of the user's submissions between startTime and endTime (epoch seconds)
        s.on("queryImelMobileReconnd.do", r -> {
            int all = 0, monitored = 0, success = 0, fail = 0, verify = 0, income = 0;
            for (JsonObject row : tradeIns(s, r, "")) {
                int st = row.get("status").getAsInt();
                all++;
                if (st == 0) monitored++;
                if (st == 1) success++;
                if (st == -1 || st == 2) fail++;
                if (st == 3) verify++;
                income += row.get("finalIncome").getAsInt();
            }
            JsonObject b = new JsonObject();
            b.addProperty("imelMobileNum", all);
            b.addProperty("totalSuccessNum", all);
            b.addProperty("monitoredNum", monitored);
            b.addProperty("successNum", success);
            b.addProperty("failNum", fail);
            b.addProperty("verifyNum", verify);
            b.addProperty("totalFinalIncomeNum", income);
            return b;
        });
        // one page (1-based) of the user's submissions of the range and status, grouped by day
        s.on("queryUserMobileImelByDateDuration.do", r -> {
            List<JsonObject> rows = tradeIns(s, r, r.get("status").trim());
            int page = r.getInt("page", 1), size = r.getInt("size", 100);
            if (rows.isEmpty() && page <= 1) throw new BackendServer.ApiError("-1", "当前日期未提交串码");
            JsonArray days = new JsonArray();
            JsonObject day = null;
            for (int i = (page - 1) * size; i >= 0 && i < rows.size() && i < page * size; i++) {
                JsonObject row = rows.get(i);
                String date = row.get("createTime").getAsString().substring(0, 10);
                if (day == null || !day.get("regDate").getAsString().equals(date)) {
                    day = new JsonObject();
                    day.addProperty("regDate", date);
                    day.add("list", new JsonArray());
                    days.add(day);
                }
                day.getAsJsonArray("list").add(row);
            }
            return body("imelList", days, s);
        });
    }

    /**
     * The submissions of the request's userId (else of its user) made between its startTime and
     * endTime (epoch seconds, both included), newest first; a status ("-1" also takes 2, both
     * shown as 审核失败) narrows them, an empty one takes all.
     */
    static List<JsonObject> tradeIns(BackendServer s, BackendServer.Request r, String status) throws BackendServer.ApiError {
        String userId = r.get("userId").isEmpty() ? r.user.get("userId").getAsString() : r.get("userId");
        long start = r.getLong("startTime"), end = r.getLong("endTime");
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        List<JsonObject> out = new ArrayList<>();
        JsonArray all = s.rows("tradeIns");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject row = all.get(i).getAsJsonObject();
            long t;
            try {
                t = f.parse(row.get("createTime").getAsString()).getTime() / 1000;
            } catch (ParseException e) {
                continue;
            }
            String st = row.get("status").getAsString();
            if (row.get("userId").getAsString().equals(userId) && t >= start && t <= end
                    && (status.isEmpty() || st.equals(status) || (status.equals("-1") && st.equals("2")))) out.add(row);
        }
        out.sort((a, b) -> b.get("createTime").getAsString().compareTo(a.get("createTime").getAsString()));
        return out;
    }
}
