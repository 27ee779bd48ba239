/*
 * Stand-in for Android-PickerView's TimePickerView (the library is not served here).
 * Written from MainActivity's calls only. It inflates the caller's layout (setLayoutRes), hands it
 * to the CustomListener, and drives three android.widget.NumberPicker wheels found in that layout
 * by their tags "year", "month" and "day". It keeps a real date: in solar mode the wheels show the
 * Gregorian year/month/day, in lunar mode the Chinese-calendar year/month (leap months included)/day,
 * converted both ways with the platform's android.icu.util.ChineseCalendar (API 24+).
 * returnData() reports the chosen day as a solar java.util.Date. show()/dismiss() use a Dialog.
 * Not modelled: hour/minute/second wheels, label placement (isCenterLabel) and the divider colour.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.icu.util.ChineseCalendar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView {
    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;
    /** ChineseCalendar's EXTENDED_YEAR of the lunar year that begins in Gregorian year y is y + 2637. */
    private static final int EXTENDED_YEAR_OFFSET = 2637;
    private static final String[] LUNAR_MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] DIGITS = {"", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    private final TimePickerBuilder builder;
    private final View rootView;
    private final NumberPicker yearWheel;
    private final NumberPicker monthWheel;
    private final NumberPicker dayWheel;
    private boolean lunar = false;
    private Dialog dialog;
    /** Months of the lunar year on the year wheel: {month 0..11, leap 0/1, days}. */
    private final List<int[]> lunarMonths = new ArrayList<>();
    private int lunarMonthsYear;

    public TimePickerView(TimePickerBuilder builder) {
        this.builder = builder;
        rootView = LayoutInflater.from(builder.context).inflate(builder.layoutRes, null);
        // The wheels are platform NumberPickers found by tag; the library uses its own WheelView
        // views, looked up by id in the layout.
        yearWheel = rootView.findViewWithTag("year");
        monthWheel = rootView.findViewWithTag("month");
        dayWheel = rootView.findViewWithTag("day");
        NumberPicker[] wheels = {yearWheel, monthWheel, dayWheel};
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                showDate(readDate());
            }
        };
        for (int i = 0; i < wheels.length; i++) {
            wheels[i].setVisibility(builder.type[i] ? View.VISIBLE : View.GONE);
            wheels[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheels[i].setOnValueChangedListener(onChange);
        }
        if (builder.customListener != null) {
            builder.customListener.customLayout(rootView);
        }
        showDate(Calendar.getInstance());
    }

    public void setDate(Calendar date) {
        showDate(date);
    }

    public void setLunarCalendar(boolean lunar) {
        Calendar date = readDate();
        this.lunar = lunar;
        showDate(date);
    }

    public boolean isLunarCalendar() {
        return lunar;
    }

    public void returnData() {
        if (builder.timeSelectListener != null) {
            builder.timeSelectListener.onTimeSelect(readDate().getTime(), null);
        }
    }

    /**
     * Always shows through a Dialog; the library, unless dialog mode is set, adds its view onto
     * the activity's decor view instead.
     */
    public void show() {
        if (dialog == null) {
            dialog = new Dialog(builder.context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(rootView);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /** The day the wheels show, as a solar date at midnight. */
    private Calendar readDate() {
        Calendar date = Calendar.getInstance();
        date.clear();
        if (!lunar) {
            date.set(yearWheel.getValue(), monthWheel.getValue() - 1, 1);
            int day = Math.min(dayWheel.getValue(), date.getActualMaximum(Calendar.DAY_OF_MONTH));
            date.set(Calendar.DAY_OF_MONTH, day);
            return date;
        }
        int[] month = lunarMonths.get(monthWheel.getValue());
        if (yearWheel.getValue() != lunarMonthsYear) {
            // The year wheel moved: keep the same month (a leap month only if the new year has it).
            int[] shown = month;
            loadLunarMonths(yearWheel.getValue());
            month = null;
            for (int[] m : lunarMonths) {
                if (m[0] == shown[0] && (m[1] == shown[1] || month == null && m[1] == 0)) {
                    month = m;
                }
            }
        }
        ChineseCalendar chinese = new ChineseCalendar();
        chinese.clear();
        chinese.set(ChineseCalendar.EXTENDED_YEAR, yearWheel.getValue() + EXTENDED_YEAR_OFFSET);
        chinese.set(ChineseCalendar.MONTH, month[0]);
        chinese.set(ChineseCalendar.IS_LEAP_MONTH, month[1]);
        chinese.set(ChineseCalendar.DAY_OF_MONTH, Math.min(dayWheel.getValue(), month[2]));
        date.setTimeInMillis(chinese.getTimeInMillis());
        return date;
    }

    /** Puts the given solar day on the wheels, in the current mode. */
    private void showDate(Calendar date) {
        if (!lunar) {
            int year = date.get(Calendar.YEAR);
            setWheel(yearWheel, START_YEAR, END_YEAR, labels(START_YEAR, END_YEAR, "年"), year);
            setWheel(monthWheel, 1, 12, labels(1, 12, "月"), date.get(Calendar.MONTH) + 1);
            int days = date.getActualMaximum(Calendar.DAY_OF_MONTH);
            setWheel(dayWheel, 1, days, labels(1, days, "日"), date.get(Calendar.DAY_OF_MONTH));
            return;
        }
        ChineseCalendar chinese = new ChineseCalendar();
        chinese.setTimeInMillis(date.getTimeInMillis());
        int year = chinese.get(ChineseCalendar.EXTENDED_YEAR) - EXTENDED_YEAR_OFFSET;
        setWheel(yearWheel, START_YEAR, END_YEAR - 1, labels(START_YEAR, END_YEAR - 1, "年"), year);
        loadLunarMonths(yearWheel.getValue());
        String[] monthLabels = new String[lunarMonths.size()];
        int monthIndex = 0;
        for (int i = 0; i < lunarMonths.size(); i++) {
            int[] month = lunarMonths.get(i);
            monthLabels[i] = (month[1] == 1 ? "闰" : "") + LUNAR_MONTHS[month[0]];
            if (month[0] == chinese.get(ChineseCalendar.MONTH)
                    && month[1] == chinese.get(ChineseCalendar.IS_LEAP_MONTH)) {
                monthIndex = i;
            }
        }
        setWheel(monthWheel, 0, monthLabels.length - 1, monthLabels, monthIndex);
        int days = lunarMonths.get(monthWheel.getValue())[2];
        String[] dayLabels = new String[days];
        for (int d = 1; d <= days; d++) {
            dayLabels[d - 1] = lunarDay(d);
        }
        setWheel(dayWheel, 1, days, dayLabels, chinese.get(ChineseCalendar.DAY_OF_MONTH));
    }

    /** Walks the lunar year that begins in Gregorian year {@code year}, month by month. */
    private void loadLunarMonths(int year) {
        lunarMonths.clear();
        lunarMonthsYear = year;
        int extendedYear = year + EXTENDED_YEAR_OFFSET;
        ChineseCalendar chinese = new ChineseCalendar();
        chinese.clear();
        chinese.set(ChineseCalendar.EXTENDED_YEAR, extendedYear);
        chinese.set(ChineseCalendar.MONTH, 0);
        chinese.set(ChineseCalendar.IS_LEAP_MONTH, 0);
        chinese.set(ChineseCalendar.DAY_OF_MONTH, 1);
        while (chinese.get(ChineseCalendar.EXTENDED_YEAR) == extendedYear) {
            lunarMonths.add(new int[]{chinese.get(ChineseCalendar.MONTH),
                    chinese.get(ChineseCalendar.IS_LEAP_MONTH),
                    chinese.getActualMaximum(ChineseCalendar.DAY_OF_MONTH)});
            chinese.add(ChineseCalendar.MONTH, 1);
        }
    }

    private void setWheel(NumberPicker wheel, int min, int max, String[] labels, int value) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setDisplayedValues(labels);
        wheel.setValue(Math.max(min, Math.min(max, value)));
        wheel.setWrapSelectorWheel(builder.cyclic);
    }

    private static String[] labels(int from, int to, String unit) {
        String[] labels = new String[to - from + 1];
        for (int i = from; i <= to; i++) {
            labels[i - from] = i + unit;
        }
        return labels;
    }

    private static String lunarDay(int day) {
        if (day <= 10) {
            return "初" + DIGITS[day];
        }
        if (day < 20) {
            return "十" + DIGITS[day - 10];
        }
        if (day == 20) {
            return "二十";
        }
        if (day < 30) {
            return "廿" + DIGITS[day - 20];
        }
        return "三十";
    }
}
