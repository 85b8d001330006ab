// Stand-in for Alibaba Baichuan trade SDK: affiliate (taoke) parameters of a trade call.
package com.alibaba.baichuan.trade.biz.core.taoke;

import java.util.Map;

public class AlibcTaokeParams {
    public Map<String, String> extraParams;
}
