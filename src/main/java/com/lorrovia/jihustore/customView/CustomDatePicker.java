/*
 * Date and time chooser shown as a bottom dialog built from five NumberPicker wheels. The Calendar
 * selected is the single shared state: every wheel change reads all wheels into it (readPickers)
 * and then writes clamped bounds and values back (refreshPickers), so the wheels never show a
 * moment outside start to end. show opens it, and showSpecificTime and setIsLoop may be called
 * before or after. Confirming reads the wheels once more, dismisses the dialog and passes a
 * formatted string to the ResultHandler.
 */
package com.lorrovia.jihustore.customView;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lorrovia.jihustore.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Bottom date (and optionally time) picker limited to the range [startDate, endDate], both given
 * as "yyyy-MM-dd HH:mm". Confirming hands the chosen moment to the ResultHandler in the same
 * format; with the time hidden the hour and minute are 00:00.
 */
public class CustomDatePicker {
    /**
     * This pattern parses the two bounds and the show argument, and it also formats the result.
     */
    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    private final ResultHandler handler;
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    /**
     * Holds the moment the wheels show; show overwrites it and every wheel change updates it.
     */
    private final Calendar selected = Calendar.getInstance();
    private final Dialog dialog;
    private final NumberPicker year, month, day, hour, minute;
    /**
     * When this is false, confirm zeroes the hour and minute of the result.
     */
    private boolean showTime = true;

    public interface ResultHandler {
        void handle(String time);
    }

    public CustomDatePicker(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        handler = resultHandler;
        // A start that is null or cannot be parsed falls back to the epoch, and such an end falls
        // back to the current moment, so both bounds are always set.
        start.setTime(parse(startDate, new Date(0)));
        end.setTime(parse(endDate, new Date()));
        // The dialog and its wheels are built once here and are reused by every show call.
        dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.custom_date_picker);
        // getWindow can return null, hence the check; the window is pinned to the bottom and
        // stretched to the full width.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        year = (NumberPicker) dialog.findViewById(R.id.np_year);
        month = (NumberPicker) dialog.findViewById(R.id.np_month);
        day = (NumberPicker) dialog.findViewById(R.id.np_day);
        hour = (NumberPicker) dialog.findViewById(R.id.np_hour);
        minute = (NumberPicker) dialog.findViewById(R.id.np_minute);
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The wheels are read first, so the changed value lands in selected; the refresh
                // then gives the neighbouring wheels new bounds. For example, moving from March 31
                // to February makes readPickers cut the day to 28 or 29.
                readPickers();
                refreshPickers();
            }
        };
        for (NumberPicker p : new NumberPicker[]{year, month, day, hour, minute}) {
            p.setOnValueChangedListener(onChange);
            // Blocking descendant focus keeps the wheel's inner text field from taking focus, so
            // values change only by scrolling.
            p.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        }
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wheels are read again, so the result matches the screen even if no
                // value-change event fired since show.
                readPickers();
                if (!showTime) {
                    selected.set(Calendar.HOUR_OF_DAY, 0);
                    selected.set(Calendar.MINUTE, 0);
                }
                dialog.dismiss();
                // The same pattern and Locale.CHINA are used as for parsing, so the result can be
                // passed back to show unchanged.
                handler.handle(new SimpleDateFormat(FORMAT, Locale.CHINA).format(selected.getTime()));
            }
        });
    }

    /** Opens the picker on the given date ("yyyy-MM-dd" or "yyyy-MM-dd HH:mm"), kept within the range. */
    public void show(String time) {
        // Tries the full pattern first; a null time makes parse return the null fallback through
        // its caught NullPointerException.
        Date date = parse(time, null);
        if (date == null) {
            // A date-only string gets " 00:00" appended. If that also fails, which includes null
            // because it becomes "null 00:00", the picker opens on the end bound.
            date = parse(time + " 00:00", end.getTime());
        }
        selected.setTime(date);
        // refreshPickers clamps the given date into the range, so a date before start opens on
        // start.
        refreshPickers();
        dialog.show();
    }

    /** Shows or hides the hour and minute wheels. */
    public void showSpecificTime(boolean show) {
        // This only changes visibility and the confirm result; the hidden wheels still hold and
        // clamp the hour and minute.
        showTime = show;
        hour.setVisibility(show ? View.VISIBLE : View.GONE);
        minute.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Lets every wheel wrap from its last value to its first. */
    public void setIsLoop(boolean loop) {
        for (NumberPicker p : new NumberPicker[]{year, month, day, hour, minute}) {
            p.setWrapSelectorWheel(loop);
        }
    }

    private void readPickers() {
        // The day is set to 1 before the year and month, so the intermediate date cannot roll
        // over; otherwise January 31 switched to February would become early March.
        selected.set(Calendar.DAY_OF_MONTH, 1);
        selected.set(Calendar.YEAR, year.getValue());
        // The wheels show months 1 to 12, while Calendar counts 0 to 11.
        selected.set(Calendar.MONTH, month.getValue() - 1);
        // The day is clamped to the new month's length: 31 in a 30-day month becomes 30, and 29 in
        // February of a non-leap year becomes 28.
        selected.set(Calendar.DAY_OF_MONTH, Math.min(day.getValue(), selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        selected.set(Calendar.HOUR_OF_DAY, hour.getValue());
        selected.set(Calendar.MINUTE, minute.getValue());
    }

    /** Clamps the selection to the range and sets each wheel's bounds for the selected year and month. */
    private void refreshPickers() {
        // Clamping comes first, so the bounds below are computed for a moment inside the range.
        if (selected.before(start)) {
            selected.setTime(start.getTime());
        } else if (selected.after(end)) {
            selected.setTime(end.getTime());
        }
        int y = selected.get(Calendar.YEAR);
        int m = selected.get(Calendar.MONTH) + 1;
        int d = selected.get(Calendar.DAY_OF_MONTH);
        int h = selected.get(Calendar.HOUR_OF_DAY);
        // Each atStart or atEnd flag is true only when every larger unit equals the bound's, so a
        // unit is limited only in the bound's own year, month, day or hour. For example, start
        // 2020-03-15 10:30 with selection 2020-03-20 gives month min 3, day min 15 and hour min 0.
        boolean atStartY = y == start.get(Calendar.YEAR), atEndY = y == end.get(Calendar.YEAR);
        boolean atStartM = atStartY && m == start.get(Calendar.MONTH) + 1, atEndM = atEndY && m == end.get(Calendar.MONTH) + 1;
        boolean atStartD = atStartM && d == start.get(Calendar.DAY_OF_MONTH), atEndD = atEndM && d == end.get(Calendar.DAY_OF_MONTH);
        boolean atStartH = atStartD && h == start.get(Calendar.HOUR_OF_DAY), atEndH = atEndD && h == end.get(Calendar.HOUR_OF_DAY);
        setRange(year, start.get(Calendar.YEAR), end.get(Calendar.YEAR), y);
        setRange(month, atStartY ? start.get(Calendar.MONTH) + 1 : 1, atEndY ? end.get(Calendar.MONTH) + 1 : 12, m);
        // The day max is the bound's day in the end month, and otherwise the real length of the
        // selected month (28 to 31).
        setRange(day, atStartM ? start.get(Calendar.DAY_OF_MONTH) : 1,
                atEndM ? end.get(Calendar.DAY_OF_MONTH) : selected.getActualMaximum(Calendar.DAY_OF_MONTH), d);
        setRange(hour, atStartD ? start.get(Calendar.HOUR_OF_DAY) : 0, atEndD ? end.get(Calendar.HOUR_OF_DAY) : 23, h);
        setRange(minute, atStartH ? start.get(Calendar.MINUTE) : 0, atEndH ? end.get(Calendar.MINUTE) : 59,
                selected.get(Calendar.MINUTE));
    }

    private static void setRange(NumberPicker picker, int min, int max, int value) {
        // Changing a NumberPicker's min or max recomputes its wrap setting, so the choice made
        // through setIsLoop is saved here and restored afterwards.
        boolean wrap = picker.getWrapSelectorWheel();
        // The min is capped at the max, so the picker's range is never inverted.
        picker.setMinValue(Math.min(min, max));
        picker.setMaxValue(max);
        // The value is clamped to [min, max], so setValue never lands outside the new bounds.
        picker.setValue(Math.max(min, Math.min(max, value)));
        picker.setWrapSelectorWheel(wrap);
    }

    private static Date parse(String text, Date fallback) {
        try {
            // A new formatter is made on each call, because SimpleDateFormat keeps mutable state
            // while parsing.
            return new SimpleDateFormat(FORMAT, Locale.CHINA).parse(text);
        } catch (ParseException | NullPointerException e) {
            return fallback;
        }
    }
}
