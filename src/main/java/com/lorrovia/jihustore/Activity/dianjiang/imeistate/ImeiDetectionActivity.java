/*
 * Not yet settled, so the actual-wealth row stays hidden and only estimates appear.
 */
package com.lorrovia.jihustore.Activity.dianjiang.imeistate;

/**
 * 换机详情：质量检测中 (status 0).
 */
public class ImeiDetectionActivity extends ImeiStateActivity {

    @Override
    String stateName() {
        return "质量检测中";
    }

    @Override
    boolean settled() {
        return false;
    }
}
