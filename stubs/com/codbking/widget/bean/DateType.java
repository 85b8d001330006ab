// Stand-in for the codbking date picker library's DateType (com.codbking.widget.bean): which
// columns the DatePickDialog offers. Only the type the project's code uses is here.
package com.codbking.widget.bean;

public enum DateType {
    /** Year, month and day. */
    TYPE_YMD(true, true, true, false, false);

    public final boolean year;
    public final boolean month;
    public final boolean day;
    public final boolean hour;
    public final boolean minute;

    DateType(boolean year, boolean month, boolean day, boolean hour, boolean minute) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
    }
}
