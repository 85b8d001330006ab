/*
 * Empty class whose only member is an explicit public no-argument constructor.
 */
package com.lorrovia.jihustore.bean;

public class OnMessageIsRead {
    public  OnMessageIsRead(){

    }

}
