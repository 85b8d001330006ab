package com.lorrovia.jihustore.Activity.dianjiang.imeistate;

/**
 * 换机详情：审核成功 (status 1).
 */
public class ImeiSuccessActivity extends ImeiStateActivity {

    @Override
    String stateName() {
        return "审核成功";
    }

    @Override
    boolean settled() {
        return true;
    }
}
