/*
 * Stand-in for the spinner date picker library's DatePickerDialog (not served): an AlertDialog
 * holding the spinner DatePicker. Its positive button hands the picked date (month zero-based) to
 * the OnDateSetListener; the negative one cancels.
 */
package com.tsongkha.spinnerdatepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DatePickerDialog extends AlertDialog {

    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    DatePickerDialog(Context context, Context pickerContext, final OnDateSetListener callback,
                     int year, int monthOfYear, int dayOfMonth) {
        super(context);
        final DatePicker picker = new DatePicker(pickerContext);
        picker.init(year, monthOfYear, dayOfMonth);
        setView(picker);
        setButton(BUTTON_POSITIVE, context.getText(android.R.string.ok), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                picker.commit();
                if (callback != null) {
                    callback.onDateSet(picker, picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                }
            }
        });
        setButton(BUTTON_NEGATIVE, context.getText(android.R.string.cancel), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cancel();
            }
        });
    }
}
