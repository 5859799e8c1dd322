/*
 * Finds the integer key for a value by linear scan, or null if absent.
 */
package ru.talnotec.guest.core.model.talnotec.entity

fun <T> findKeyFor(enumMap: Map<Int, T>, enumValue: T): Int? {
    return enumMap.entries.find { it.value == enumValue }?.key
}

@JvmName("findKeyInMap")
fun <T> Map<Int, T>.findKeyFor(enumValue: T): Int? = findKeyFor(this, enumValue)
