/*
 * Stand-in for the spinner date picker library's DatePicker (not served): a frame around the
 * framework's android.widget.DatePicker in spinner mode (day, month and year wheels, no calendar).
 */
package com.tsongkha.spinnerdatepicker;

import android.content.Context;
import android.widget.FrameLayout;

public class DatePicker extends FrameLayout {

    private final android.widget.DatePicker picker;

    DatePicker(Context context) {
        super(context);
        // The framework's base picker style leaves the mode at its default, the spinners.
        picker = new android.widget.DatePicker(context, null, 0, android.R.style.Widget_DatePicker);
        picker.setCalendarViewShown(false);
        picker.setSpinnersShown(true);
        addView(picker, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                android.view.Gravity.CENTER_HORIZONTAL));
    }

    void init(int year, int monthOfYear, int dayOfMonth) {
        picker.init(year, monthOfYear, dayOfMonth, null);
    }

    int getYear() {
        return picker.getYear();
    }

    int getMonth() {
        return picker.getMonth();
    }

    int getDayOfMonth() {
        return picker.getDayOfMonth();
    }

    /** Commits a value typed into a wheel before it is read. */
    void commit() {
        picker.clearFocus();
    }
}
