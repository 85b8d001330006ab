// Stand-in for the codbking date picker library's OnSureLisener: told the picked date when the
// user confirms a DatePickDialog.
package com.codbking.widget;

import java.util.Date;

public interface OnSureLisener {
    void onSure(Date date);
}
