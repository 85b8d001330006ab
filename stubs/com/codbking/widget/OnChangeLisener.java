// Stand-in for the codbking date picker library's OnChangeLisener: told the date each time the
// user turns a column of a DatePickDialog.
package com.codbking.widget;

import java.util.Date;

public interface OnChangeLisener {
    void onChanged(Date date);
}
