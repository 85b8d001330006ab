// Stand-in for Alibaba Baichuan trade SDK: how a trade page would be opened.
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    Auto, Native, H5
}
