/*
 * Uses two DatePickers and shows the end picker only while the range box is ticked. On OK it
 * formats the picked days into the result intent. The title bar's back button finishes without
 * setting a result.
 */
package com.lorrovia.jihustore.Activity.dianjiang.sdhjmore.dataselect;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageButton;

import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 选择日期 for the submitted-IMEI list: one day, or with "按时间段" ticked a start and an end day.
 * Returns RESULT_OK with "starttime" (and "endtime" for a range) as "yyyy年MM月dd日"; back returns
 * no data.
 */
public class SelectDataActivity extends BaseActivity {

    private DatePicker dp_start;
    private DatePicker dp_end;
    private CheckBox cb_range;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_data_layout);
        dp_start = (DatePicker) findViewById(R.id.dp_start);
        dp_end = (DatePicker) findViewById(R.id.dp_end);
        cb_range = (CheckBox) findViewById(R.id.cb_range);
        cb_range.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This only hides or shows the end picker. Its value is read only if the box is
                // ticked when OK is pressed, so unticking discards it.
                dp_end.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        ((ImageButton) findViewById(R.id.im_titlebar_left)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((Button) findViewById(R.id.btn_ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("starttime", format(dp_start));
                // endtime is added only for a range, so a caller can tell a single day from a
                // range by whether that extra is there.
                if (cb_range.isChecked()) {
                    data.putExtra("endtime", format(dp_end));
                }
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    /**
     * Calendar.getInstance starts at the current moment, and set changes only year, month and day;
     * the pattern drops the time of day. getMonth is 0-based like Calendar's month field, so it
     * passes through unchanged. MM prints it 1-based, so month index 2 prints as 03.
     */
    private static String format(DatePicker picker) {
        Calendar c = Calendar.getInstance();
        c.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        // A new formatter is made on each call, using the default locale. The Chinese characters
        // in the pattern are literal text around the numbers.
        return new SimpleDateFormat("yyyy年MM月dd日").format(c.getTime());
    }
}
