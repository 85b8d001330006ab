/*
 * A settled state, so the detail page shows the actual-wealth row as well as this name.
 */
package com.lorrovia.jihustore.Activity.dianjiang.imeistate;

/**
 * 换机详情：审核失败 (status -1).
 */
public class ImeFailActivity extends ImeiStateActivity {

    @Override
    String stateName() {
        return "审核失败";
    }

    @Override
    boolean settled() {
        return true;
    }
}
