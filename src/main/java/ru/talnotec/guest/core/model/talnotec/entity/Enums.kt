package ru.talnotec.guest.core.model.talnotec.entity

/**
 * Linear reverse lookup: returns the first key mapped to enumValue, or null if none.
 */
fun <T> getValueFromMap(enumMap: Map<Int, T>, enumValue: T): Int? {
    return enumMap.entries.find { it.value == enumValue }?.key
}

@JvmName("getValueFromMapOf")
fun <T> Map<Int, T>.getValueFromMap(enumValue: T): Int? = getValueFromMap(this, enumValue)
