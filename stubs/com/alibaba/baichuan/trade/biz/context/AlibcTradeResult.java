// Stand-in for Alibaba Baichuan trade SDK: a trade result. The stand-in trade never
// succeeds, so none is ever handed to a callback.
package com.alibaba.baichuan.trade.biz.context;

import java.util.List;

public class AlibcTradeResult {
    public AlibcResultType resultType;
    public PayResult payResult;

    public static class PayResult {
        public List<String> paySuccessOrders;
    }
}
