/*
 * Pairs an ImeiStr string with an int ImeiId; until set they are null and 0.
 */
package com.lorrovia.jihustore.bean;

/**
 * @Description: ImeiSuccessBean
 */
public class ImeiSuccessBean {
    private String ImeiStr;
    private int ImeiId;

    public String getImeiStr() {
        return ImeiStr;
    }

    public void setImeiStr(String imeiStr) {
        ImeiStr = imeiStr;
    }

    public int getImeiId() {
        return ImeiId;
    }

    public void setImeiId(int imeiId) {
        ImeiId = imeiId;
    }
}
