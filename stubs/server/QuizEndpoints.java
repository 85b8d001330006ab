/*
 * Part of the backend stand-in (see BackendServer): the quiz (答题) on datiServiceUrl. Periods and
 * their questions with the right answers come from data-quiz.json; each user's answers, revives,
 * results and prizes are kept in the state, and the revive spends the user's stored wealth.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;

class QuizEndpoints {

    static final String TIME = "yyyy-MM-dd HH:mm:ss";

    static void register(final BackendServer s) {
        s.on("queryAnswerindex.do", r -> {
            JsonObject b = new JsonObject();
            b.addProperty("headImage", r.user.get("pic").getAsString());
            b.addProperty("name", r.user.get("name").getAsString());
            b.addProperty("roles", r.user.get("role").getAsString());
            return b;
        });
        // the period that runs now or comes next (else the last one), with the user's wealth
        s.on("queryAnswerStatus.do", r -> {
            JsonArray periods = s.rows("quizPeriods");
            int i = 0;
            while (i < periods.size() - 1 && end(periods.get(i).getAsJsonObject()) <= System.currentTimeMillis()) i++;
            JsonObject p = periods.get(i).getAsJsonObject();
            JsonObject b = new JsonObject();
            long now = System.currentTimeMillis();
            b.addProperty("status", now < start(p) ? "1" : now < end(p) ? "0" : "2");
            for (String k : new String[]{"periodsId", "gameName", "startTime", "totalAnswerTime"}) b.add(k, p.get(k));
            b.addProperty("nextAnswerTime", i + 1 < periods.size() ? periods.get(i + 1).getAsJsonObject().get("startTime").getAsString() : "");
            b.addProperty("systemTime", s.now(TIME));
            b.addProperty("quertsionNum", questions(s, p.get("periodsId").getAsString()).size() + "");
            b.addProperty("totalWealth", r.user.get("wealth").getAsString());
            return b;
        });
        // 0: the period runs and the user has no result in it yet
        s.on("verifyPeriodsQuestionOpenStatus.do", r -> {
            JsonObject p = period(s, r);
            long now = System.currentTimeMillis();
            boolean open = now >= start(p) - 2000 && now < end(p) && mine(s, r, "quizResults", null) == null;
            JsonObject b = new JsonObject();
            b.addProperty("isStart", open ? 0 : 1);
            return b;
        });
        s.on("queryPeriodsQuestionList.do", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : questions(s, period(s, r).get("periodsId").getAsString())) {
                JsonObject q = e.getAsJsonObject().deepCopy();
                q.remove("rightValue");
                list.add(q);
            }
            return Endpoints.body("questionList", list, s);
        });
        s.on("verifyAnswerIsRight.do", r -> {
            JsonObject p = period(s, r);
            JsonObject q = question(s, r);
            String right = q.get("rightValue").getAsString();
            int rightOption = -1;
            JsonArray choices = q.getAsJsonArray("choiceList");
            for (int i = 0; i < choices.size(); i++) {
                if (choices.get(i).getAsJsonObject().get("value").getAsString().equals(right)) rightOption = i;
            }
            boolean isRight = right.equals(r.get("answerOption"));
            JsonObject a = new JsonObject();
            a.addProperty("userId", r.user.get("userId").getAsString());
            a.addProperty("periodsId", p.get("periodsId").getAsString());
            a.addProperty("questionId", q.get("questionId").getAsString());
            a.addProperty("answerSort", r.get("answerSort"));
            a.addProperty("answerOption", r.get("answerOption"));
            a.addProperty("isRight", isRight);
            a.addProperty("revived", false);
            s.rows("quizAnswers").add(a);
            if (isRight) last(s, r, p);
            JsonObject b = new JsonObject();
            b.addProperty("isRight", isRight + "");
            b.addProperty("rightOption", rightOption);
            b.addProperty("isReliveFlag", (revives(s, r) < p.get("reliveTimes").getAsInt()) + "");
            b.addProperty("reliveWealth", q.get("reliveWealth").getAsString());
            return b;
        });
        // spends the question's revive cost from the user's wealth; the wrong answer then counts as passed
        s.on("userAnswerRelive.do", r -> {
            JsonObject p = period(s, r);
            JsonObject q = question(s, r);
            JsonObject a = mine(s, r, "quizAnswers", q.get("questionId").getAsString());
            if (a == null || a.get("isRight").getAsBoolean() || a.get("revived").getAsBoolean())
                throw new BackendServer.ApiError("1", "本题无需复活");
            if (revives(s, r) >= p.get("reliveTimes").getAsInt()) throw new BackendServer.ApiError("1", "复活次数已用完");
            int cost = q.get("reliveWealth").getAsInt();
            if (r.getInt("wealth", -1) != cost) throw new BackendServer.ApiError("1", "复活所需财富不符");
            int wealth = r.user.get("wealth").getAsInt();
            if (wealth < cost) throw new BackendServer.ApiError("1", "财富不足，复活失败");
            r.user.addProperty("wealth", wealth - cost);
            a.addProperty("revived", true);
            last(s, r, p);
            return null;
        });
        // the round failed: the user's result in the period
        s.on("updateUserPeriodsQuestionStatus.do", r -> {
            result(s, r, period(s, r), "fail");
            return null;
        });
        s.on("queryPrizeRecordList.do", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.rows("quizPrizes")) {
                if (e.getAsJsonObject().get("userId").getAsString().equals(r.user.get("userId").getAsString())) list.add(e);
            }
            JsonArray newest = new JsonArray();
            for (int i = list.size() - 1; i >= 0; i--) newest.add(list.get(i));
            return Endpoints.body("recordList", newest, s);
        });
    }

    static long start(JsonObject p) throws BackendServer.ApiError {
        try {
            return new SimpleDateFormat(TIME).parse(p.get("startTime").getAsString()).getTime();
        } catch (ParseException e) {
            throw new BackendServer.ApiError("1", "时间格式不对");
        }
    }

    static long end(JsonObject p) throws BackendServer.ApiError {
        return start(p) + p.get("totalAnswerTime").getAsLong() * 1000;
    }

    static JsonObject period(BackendServer s, BackendServer.Request r) throws BackendServer.ApiError {
        JsonObject p = s.find("quizPeriods", "periodsId", r.get("periodsId"));
        if (p == null) throw new BackendServer.ApiError("1", "期号不存在");
        return p;
    }

    static JsonObject question(BackendServer s, BackendServer.Request r) throws BackendServer.ApiError {
        for (JsonElement e : questions(s, r.get("periodsId"))) {
            if (e.getAsJsonObject().get("questionId").getAsString().equals(r.get("questionId"))) return e.getAsJsonObject();
        }
        throw new BackendServer.ApiError("1", "题目不存在");
    }

    /** The period's questions in their order. */
    static JsonArray questions(BackendServer s, String periodsId) {
        JsonArray list = new JsonArray();
        for (int sort = 1; ; sort++) {
            JsonObject found = null;
            for (JsonElement e : s.rows("quizQuestions")) {
                JsonObject q = e.getAsJsonObject();
                if (q.get("periodsId").getAsString().equals(periodsId) && q.get("answerSort").getAsInt() == sort) found = q;
            }
            if (found == null) return list;
            list.add(found);
        }
    }

    /** The user's latest row of a table in the request's period (and question, if given). */
    static JsonObject mine(BackendServer s, BackendServer.Request r, String table, String questionId) {
        JsonObject found = null;
        for (JsonElement e : s.rows(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("userId").getAsString().equals(r.user.get("userId").getAsString())
                    && o.get("periodsId").getAsString().equals(r.get("periodsId"))
                    && (questionId == null || o.get("questionId").getAsString().equals(questionId))) found = o;
        }
        return found;
    }

    static int revives(BackendServer s, BackendServer.Request r) {
        int n = 0;
        for (JsonElement e : s.rows("quizAnswers")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("userId").getAsString().equals(r.user.get("userId").getAsString())
                    && o.get("periodsId").getAsString().equals(r.get("periodsId")) && o.get("revived").getAsBoolean()) n++;
        }
        return n;
    }

    /** A passed last question wins the round: the result, the prize record and its wealth. */
    static void last(BackendServer s, BackendServer.Request r, JsonObject p) {
        if (r.getInt("answerSort", 0) < questions(s, p.get("periodsId").getAsString()).size()) return;
        result(s, r, p, "win");
        JsonObject prize = new JsonObject();
        prize.addProperty("userId", r.user.get("userId").getAsString());
        prize.addProperty("periodsId", p.get("periodsId").getAsString());
        prize.addProperty("gameName", p.get("gameName").getAsString());
        prize.addProperty("wealth", p.get("prizeWealth").getAsString());
        prize.addProperty("prizeTime", s.now(TIME));
        s.rows("quizPrizes").add(prize);
        r.user.addProperty("wealth", r.user.get("wealth").getAsInt() + p.get("prizeWealth").getAsInt());
    }

    static void result(BackendServer s, BackendServer.Request r, JsonObject p, String state) {
        JsonObject res = mine(s, r, "quizResults", null);
        if (res == null) {
            res = new JsonObject();
            res.addProperty("userId", r.user.get("userId").getAsString());
            res.addProperty("periodsId", p.get("periodsId").getAsString());
            s.rows("quizResults").add(res);
        }
        res.addProperty("state", state);
        res.addProperty("answerSort", r.get("answerSort"));
        res.addProperty("time", s.now(TIME));
    }
}
