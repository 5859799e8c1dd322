/*
 * Fills a NumberPicker with strings, which are then chosen by index from 0 to size minus 1.
 */
package ru.talnotec.util

import android.widget.NumberPicker

fun NumberPicker.setDisplayedItems(items: Collection<String>) {
    // The old array is cleared first so that a new maxValue is never checked against a shorter
    // array of earlier labels.
    displayedValues = null
    minValue = 0
    maxValue = items.size - 1
    displayedValues = items.toTypedArray()
}
