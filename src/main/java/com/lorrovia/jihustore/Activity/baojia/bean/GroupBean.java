/*
 * Wraps one mutable name string, set at construction and changeable through its setter.
 */
package com.lorrovia.jihustore.Activity.baojia.bean;

public class GroupBean {
    private String ipname;
    public GroupBean(String name) {
        this.ipname = name;
    }

    public String getIpname() {
        return ipname;
    }

    public void setIpname(String ipname) {
        this.ipname = ipname;
    }
}
