package ru.talnotec.view.behavior

import android.view.View
import android.view.ViewConfiguration

// Ignores clicks that arrive within the double-tap timeout of the last accepted click.
class SingleClickListener(private val click: (View) -> Unit) : View.OnClickListener {

    /**
     * Starts at zero so the first click always passes.
     */
    private var lastClickTime = 0L

    override fun onClick(v: View) {
        if (elapsedSinceLastClick() > doubleTapTimeout) {
            // Stamped before invoking the callback, so a click fired from inside it is also
            // suppressed.
            lastClickTime = System.currentTimeMillis()
            click(v)
        }
    }

    private fun elapsedSinceLastClick() = System.currentTimeMillis() - lastClickTime

    companion object {
        /**
         * Read once and shared by every instance.
         */
        private val doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout()
    }
}
