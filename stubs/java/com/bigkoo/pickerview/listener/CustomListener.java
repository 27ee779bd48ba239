/*
 * Stand-in for Android-PickerView's CustomListener (the library is not served here).
 * Written from MainActivity's use: gets the inflated custom layout once, while the picker is built.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
