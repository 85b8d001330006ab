/*
 * Still pending, so the detail page hides the actual-wealth row whatever the caller sent.
 */
package com.lorrovia.jihustore.Activity.dianjiang.imeistate;

/**
 * 换机详情：审核中 (status 3).
 */
public class ImeiAuditActivity extends ImeiStateActivity {

    @Override
    String stateName() {
        return "审核中";
    }

    @Override
    boolean settled() {
        return false;
    }
}
