/*
 * View helpers for throttled clicks, page-selection callbacks, visibility toggles and switching
 * EditText editing off and on. Editability works by parking the KeyListener in a view tag and
 * restoring it later. debounceClick keeps no state of its own, so the caller must store the time
 * it returns.
 */
package ru.talnotec.util

import android.support.v4.view.ViewPager
import android.text.method.KeyListener
import android.view.View
import android.view.ViewConfiguration
import android.widget.EditText
import ru.talnotec.view.behavior.SingleClickListener

fun View.setOnSingleClickListener(l: (View) -> Unit) {
    setOnClickListener(SingleClickListener(l))
}

inline fun ViewPager.setOnPageSelectedListener(crossinline block: (Int) -> Unit) {
    this.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
            block(position)
        }

    })
}

fun View.setVisible(value: Boolean) {
    visibility = if (value) View.VISIBLE else View.GONE
}

/**
 * Property forms of setVisible.
 */
var View.isVisible: Boolean
    get() = visibility == View.VISIBLE
    /**
     * JvmName is required because both property setters would otherwise compile to
     * setVisible(boolean), clashing with the function above.
     */
    @JvmName("setIsVisible") set(value) = setVisible(value)

var View.visible: Boolean
    get() = isVisible
    @JvmName("setVisibleValue") set(value) = setVisible(value)

fun View.setInvisible(value: Boolean) {
    // Unlike setVisible(false), INVISIBLE keeps the view's layout space.
    visibility = if (value) View.INVISIBLE else View.VISIBLE
}

fun EditText.setEditable(isEnabled: Boolean) {
    if (isEnabled) {
        (getTag(Int.MIN_VALUE) as KeyListener?)?.let { originalKeyListener ->
            keyListener = originalKeyListener
        }
    } else {
        // A second disable finds keyListener already null, so the saved listener is not
        // overwritten.
        this.keyListener?.let { originalKeyListener ->
            setTag(Int.MIN_VALUE, originalKeyListener)
            keyListener = null
        }
    }
}

/**
 * Runs function and returns currentMillis() once isInPast accepts the stored time plus the
 * double-tap timeout; otherwise it returns the stored time unchanged. For example, a stamp of 1000
 * with a 300 ms timeout blocks calls until after 1300.
 */
fun debounceClick(clickTimeController: Long, function: () -> Unit): Long {
    return if (isInPast(clickTimeController + ViewConfiguration.getDoubleTapTimeout())) {
        function()
        currentMillis()
    } else {
        clickTimeController
    }
}
