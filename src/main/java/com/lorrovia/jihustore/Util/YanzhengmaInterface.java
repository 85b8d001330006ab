package com.lorrovia.jihustore.Util;

/**
 * 开始倒计时定义描述,供登录\注册\发送验证码 调用
 */

public interface YanzhengmaInterface {
    /**
     * 用于让使用该接口的类(外部类)，来调用开启timer计时
     */
    void startTimings();
}
