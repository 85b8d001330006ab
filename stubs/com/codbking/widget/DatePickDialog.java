// Stand-in for the codbking date picker library's DatePickDialog: a dialog with one NumberPicker
// per column of the chosen DateType, a title, a line showing the current choice in the message
// format, and cancel/confirm buttons; confirm hands the chosen date to the OnSureLisener.
package com.codbking.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.codbking.widget.bean.DateType;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePickDialog extends Dialog {

    private int yearLimit = 10;
    private CharSequence title = "";
    private DateType type = DateType.TYPE_YMD;
    private String messageFormat = "yyyy-MM-dd HH:mm";
    private OnChangeLisener changeLisener;
    private OnSureLisener sureLisener;
    private final Calendar chosen = Calendar.getInstance();

    private TextView titleView;
    private TextView messageView;
    private LinearLayout columns;
    private NumberPicker yearPicker, monthPicker, dayPicker, hourPicker, minutePicker;

    public DatePickDialog(Context context) {
        super(context);
    }

    /** Years offered: this many before and after the current year. */
    public void setYearLimt(int yearLimit) {
        this.yearLimit = Math.max(0, yearLimit);
        buildColumns();
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title == null ? "" : title;
        if (titleView != null) {
            titleView.setText(this.title);
        }
    }

    public void setType(DateType type) {
        this.type = type == null ? DateType.TYPE_YMD : type;
        buildColumns();
    }

    /** SimpleDateFormat pattern of the line that shows the current choice. */
    public void setMessageFormat(String messageFormat) {
        this.messageFormat = messageFormat;
        showMessage();
    }

    public void setOnChangeLisener(OnChangeLisener changeLisener) {
        this.changeLisener = changeLisener;
    }

    public void setOnSureLisener(OnSureLisener sureLisener) {
        this.sureLisener = sureLisener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        int pad = dp(16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad / 2);

        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(title);
        root.addView(titleView, matchWrap());

        messageView = new TextView(context);
        messageView.setTextColor(Color.DKGRAY);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, pad / 2, 0, pad / 2);
        root.addView(messageView, matchWrap());

        columns = new LinearLayout(context);
        columns.setOrientation(LinearLayout.HORIZONTAL);
        columns.setGravity(Gravity.CENTER);
        root.addView(columns, matchWrap());

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button sure = new Button(context);
        sure.setText("确定");
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (sureLisener != null) {
                    sureLisener.onSure(getSelectedDate());
                }
            }
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(sure, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons, matchWrap());

        setContentView(root);
        buildColumns();
    }

    /** The date the columns show now; columns the type leaves out keep the current time's value. */
    private Date getSelectedDate() {
        return chosen.getTime();
    }

    private void buildColumns() {
        if (columns == null) {
            return;
        }
        columns.removeAllViews();
        yearPicker = monthPicker = dayPicker = hourPicker = minutePicker = null;
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        int minYear = thisYear - yearLimit, maxYear = thisYear + yearLimit;
        int y = chosen.get(Calendar.YEAR);
        if (y < minYear || y > maxYear) {
            chosen.set(Calendar.YEAR, Math.max(minYear, Math.min(maxYear, y)));
        }
        if (type.year) {
            yearPicker = addColumn(minYear, maxYear, chosen.get(Calendar.YEAR), Calendar.YEAR);
        }
        if (type.month) {
            monthPicker = addColumn(1, 12, chosen.get(Calendar.MONTH) + 1, Calendar.MONTH);
        }
        if (type.day) {
            dayPicker = addColumn(1, chosen.getActualMaximum(Calendar.DAY_OF_MONTH),
                    chosen.get(Calendar.DAY_OF_MONTH), Calendar.DAY_OF_MONTH);
        }
        if (type.hour) {
            hourPicker = addColumn(0, 23, chosen.get(Calendar.HOUR_OF_DAY), Calendar.HOUR_OF_DAY);
        }
        if (type.minute) {
            minutePicker = addColumn(0, 59, chosen.get(Calendar.MINUTE), Calendar.MINUTE);
        }
        showMessage();
    }

    private NumberPicker addColumn(int min, int max, int value, final int field) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setWrapSelectorWheel(false);
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                onColumnChanged(field, newVal);
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        columns.addView(picker, lp);
        return picker;
    }

    private void onColumnChanged(int field, int value) {
        if (field == Calendar.MONTH) {
            value -= 1;
        }
        if (field == Calendar.YEAR || field == Calendar.MONTH) {
            // Keep the day inside the new month (31 March -> February gives the 28th/29th).
            int day = chosen.get(Calendar.DAY_OF_MONTH);
            chosen.set(Calendar.DAY_OF_MONTH, 1);
            chosen.set(field, value);
            int last = chosen.getActualMaximum(Calendar.DAY_OF_MONTH);
            chosen.set(Calendar.DAY_OF_MONTH, Math.min(day, last));
            if (dayPicker != null) {
                dayPicker.setMaxValue(last);
                dayPicker.setValue(chosen.get(Calendar.DAY_OF_MONTH));
            }
        } else {
            chosen.set(field, value);
        }
        showMessage();
        if (changeLisener != null) {
            changeLisener.onChanged(getSelectedDate());
        }
    }

    private void showMessage() {
        if (messageView == null) {
            return;
        }
        String text;
        try {
            text = new SimpleDateFormat(messageFormat, Locale.getDefault()).format(getSelectedDate());
        } catch (RuntimeException e) {
            text = "";
        }
        messageView.setText(text);
    }

    private LinearLayout.LayoutParams matchWrap() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private int dp(int value) {
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
