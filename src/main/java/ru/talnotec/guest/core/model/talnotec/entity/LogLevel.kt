/*
 * Maps log levels to the integer codes 3 to 6 for JSON: toInt supplies the written value and
 * fromInt reads it back.
 */
package ru.talnotec.guest.core.model.talnotec.entity

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonEnumDefaultValue
import com.fasterxml.jackson.annotation.JsonValue
import kotlin.jvm.JvmStatic

enum class LogLevel {
    @JsonEnumDefaultValue
    ERROR,
    WARNING,
    INFO,
    DEBUG,
    ;

    @JsonValue
    fun toInt(): Int = findKeyFor(enumMap, this) ?: 3

    companion object {
        internal val enumMap = mapOf(
            3 to ERROR,
            4 to WARNING,
            5 to INFO,
            6 to DEBUG,
        )

        @JsonCreator
        @JvmStatic
        fun fromInt(value: Int?): LogLevel = enumMap[value] ?: ERROR
    }
}
