// Stand-in for Alibaba Baichuan trade SDK: the kind of a successful trade result.
package com.alibaba.baichuan.trade.biz.context;

public enum AlibcResultType {
    TYPECART, TYPEPAY
}
