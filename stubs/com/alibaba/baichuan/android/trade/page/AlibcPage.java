// Stand-in for Alibaba Baichuan trade SDK: a trade page given by its URL.
package com.alibaba.baichuan.android.trade.page;

public class AlibcPage {
    private final String url;

    public AlibcPage(String url) {
        this.url = url;
    }
}
