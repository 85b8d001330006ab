/*
 * Also settled, so the detail page shows the actual-wealth row beside this state's name.
 */
package com.lorrovia.jihustore.Activity.dianjiang.imeistate;

/**
 * 换机详情：检测失败 (status 2).
 */
public class ImeJCSBActivity extends ImeiStateActivity {

    @Override
    String stateName() {
        return "检测失败";
    }

    @Override
    boolean settled() {
        return true;
    }
}
