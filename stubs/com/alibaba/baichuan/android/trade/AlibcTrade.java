// Stand-in for Alibaba Baichuan trade SDK: com.alibaba.baichuan.android.trade.AlibcTrade.
// The Taobao trade service can't be had here: no page opens and no purchase completes;
// every call reports a failure to its callback.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

import java.util.Map;

public class AlibcTrade {
    /** Error code passed to the callback: the trade service is not available. */
    public static final int ERROR_UNAVAILABLE = -1;

    private AlibcTrade() {
    }

    public static int show(Activity activity, AlibcPage page, AlibcShowParams showParams,
                           AlibcTaokeParams taokeParams, Map<String, String> exParams,
                           AlibcTradeCallback callback) {
        if (callback != null) {
            callback.onFailure(ERROR_UNAVAILABLE, "trade service not available");
        }
        return ERROR_UNAVAILABLE;
    }
}
