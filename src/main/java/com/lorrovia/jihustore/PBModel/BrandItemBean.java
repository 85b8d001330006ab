/*
 * One brand as a name and an id, both text, with getters and setters only; it is the element type
 * of BrandBean's brand list.
 */
package com.lorrovia.jihustore.PBModel;

public class BrandItemBean {

    private String brandName;
    private String brandId;

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }
}
