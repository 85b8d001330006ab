/*
 * Holds a code and msg plus a nested body with one verifyflag string.
 */
package com.lorrovia.jihustore.bean;

public class StateBean {

   public StateBody body;

    public class StateBody{

        public String verifyflag;
    }
    public String msg;
    public String code;
}
