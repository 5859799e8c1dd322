/*
 * Stand-in for the custom floating action button library (not served): a real button (AppCompat)
 * that shows an icon before its text. It reads no attributes of its own; layouts set it up with
 * the android: attributes of a button.
 */
package com.robertlevonyan.views.customfloatingactionbutton;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class FloatingActionButton extends AppCompatButton {

    public FloatingActionButton(Context context) {
        super(context);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the icon at the start of the button, before its text. */
    public void setFabIcon(Drawable icon) {
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(this, icon, null, null, null);
        setCompoundDrawablePadding(icon != null ? Math.round(8 * getResources().getDisplayMetrics().density) : 0);
    }
}
