/*
 * Adds integer helpers to ObservableField<Int> that read null as 0. Every change goes through set
 * with the new total.
 */
package ru.talnotec.util

import android.databinding.ObservableField

fun ObservableField<Int>.isValue(value: Int) = intValue == value

fun ObservableField<Int>.addValue(value: Int) {
    set(intValue + value)
}

fun ObservableField<Int>.subtractValue(value: Int) {
    set(intValue - value)
}

fun ObservableField<Int>.increment(): ObservableField<Int> {
    addValue(1)
    return this
}

fun ObservableField<Int>.decrement(): ObservableField<Int> {
    subtractValue(1)
    return this
}

/**
 * A null field reads as 0, so incrementing an empty field stores 1.
 */
val ObservableField<Int>.intValue: Int
    get() = get() ?: 0
