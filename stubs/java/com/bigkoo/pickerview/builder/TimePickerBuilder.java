/*
 * Stand-in for Android-PickerView's TimePickerBuilder (the library is not served here).
 * Only the members MainActivity calls; it collects the options and build() makes a
 * com.bigkoo.pickerview.view.TimePickerView from them.
 */
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

public class TimePickerBuilder {
    public final Context context;
    public final OnTimeSelectListener timeSelectListener;
    /**
     * Stays 0 without setLayoutRes, and TimePickerView inflates it as is; the library then falls
     * back to its own default layout.
     */
    public int layoutRes;
    public CustomListener customListener;
    /** Shown wheels: year, month, day, hour, minute, second (the stand-in has the first three). */
    public boolean[] type = {true, true, true, false, false, false};
    public boolean cyclic = false;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.timeSelectListener = listener;
    }

    public TimePickerBuilder setLayoutRes(int res, CustomListener customListener) {
        this.layoutRes = res;
        this.customListener = customListener;
        return this;
    }

    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    /** Label placement is not drawn by this stand-in. */
    public TimePickerBuilder isCenterLabel(boolean centerLabel) {
        return this;
    }

    /** The platform NumberPicker keeps its own divider. */
    public TimePickerBuilder setDividerColor(int dividerColor) {
        return this;
    }

    public TimePickerBuilder isCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(this);
    }
}
