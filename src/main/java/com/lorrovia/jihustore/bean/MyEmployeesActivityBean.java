/*
 * Holds one public name field, null until a caller assigns it.
 */
package com.lorrovia.jihustore.bean;

public class MyEmployeesActivityBean {
    public String name;
}
