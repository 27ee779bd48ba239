/*
 * Stand-in for Android-PickerView's OnTimeSelectListener (the library is not served here).
 * Written from MainActivity's use: called by TimePickerView.returnData() with the chosen date.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
