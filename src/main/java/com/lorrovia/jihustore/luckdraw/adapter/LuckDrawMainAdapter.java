package com.lorrovia.jihustore.luckdraw.adapter;

/**
 * 幸运抽奖主方法 适配器
 */
public class LuckDrawMainAdapter {

}
