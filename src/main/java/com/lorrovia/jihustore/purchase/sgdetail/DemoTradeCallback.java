/*
 * Reports trade results from the trade SDK as toasts: adding to the cart gets a short message, and
 * a payment gets a message that includes the paid order numbers.
 */
package com.lorrovia.jihustore.purchase.sgdetail;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.context.AlibcResultType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.lorrovia.jihustore.Util.UIUtils;

public class DemoTradeCallback implements AlibcTradeCallback {
    @Override
    public void onTradeSuccess(AlibcTradeResult tradeResult) {
        if (tradeResult.resultType.equals(AlibcResultType.TYPECART)) {
            UIUtils.showToast("加购成功");
        }else if(tradeResult.resultType.equals(AlibcResultType.TYPEPAY)){
        		// paySuccessOrders is joined into the message in its default string form.
        		UIUtils.showToast("支付成功,成功订单号为"+ tradeResult.payResult.paySuccessOrders);
        }
    }

    /**
     * An empty body means failures give the user no feedback.
     */
    @Override
    public void onFailure(int errCode, String errMsg) {
    }
}
