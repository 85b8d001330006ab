/*
 * Holds a name, URL string, count, type and an AppChannelBean in public fields.
 */
package com.lorrovia.jihustore.bean;

public class XiaZaiBean {
    public String name;
    public String xiazaiUrl;
    public int count;
    public String type;

    public AppChannelBean appChannelBean;

}
