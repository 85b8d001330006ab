/*
 * Keeps search keywords as one joined string in a private preferences file and splits it again
 * when read. The lazily created singleton holds the preferences. save rebuilds the whole list on
 * each call: it drops empty entries and the entry equal to the new keyword, appends the keyword,
 * trims the list, and writes it back asynchronously with apply.
 */
package com.lorrovia.jihustore.purchase.sseach;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Search history of the shop, kept in shared preferences oldest first. Saving a keyword that is
 * already there moves it to the end; only the latest MAX keywords are kept.
 */
public class SPUtils {
    private static final String FILE = "search_history";
    private static final String KEY = "history";
    /** Separator between stored keywords; a keyword containing it is stored without it. */
    private static final String SEP = "\u001f";
    private static final int MAX = 10;
    private static SPUtils instance;
    private final SharedPreferences sp;

    private SPUtils(Context context) {
        // Uses the application context, so the singleton holds no reference to the Activity that
        // first asked for it.
        sp = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static synchronized SPUtils getInstance(Context context) {
        if (instance == null) {
            instance = new SPUtils(context);
        }
        return instance;
    }

    public void save(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // Removes the separator from the keyword so that it stays a single entry when the stored
        // string is split.
        keyword = keyword.replace(SEP, "");
        List<String> list = new ArrayList<>();
        // Example: with stored a,b,c, saving b gives a,c,b. The isEmpty check drops the single
        // empty string that an empty history yields.
        for (String s : getHistoryList()) {
            if (!TextUtils.isEmpty(s) && !s.equals(keyword)) {
                list.add(s);
            }
        }
        list.add(keyword);
        // Drops entries from the front, so with 11 entries the oldest one goes.
        while (list.size() > MAX) {
            list.remove(0);
        }
        sp.edit().putString(KEY, TextUtils.join(SEP, list)).apply();
    }

    /** The stored keywords, oldest first; with no history this is a single empty string. */
    public String[] getHistoryList() {
        // The -1 limit keeps empty pieces instead of discarding them.
        return sp.getString(KEY, "").split(SEP, -1);
    }

    public void cleanHistory() {
        sp.edit().remove(KEY).apply();
    }

}
