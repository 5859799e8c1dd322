/*
 * Reasons a user can pick when rating the app. In JSON each reason is an integer code, and both
 * directions use the same enumMap.
 */
package ru.talnotec.guest.core.model.talnotec.api

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonEnumDefaultValue
import com.fasterxml.jackson.annotation.JsonValue

import ru.talnotec.guest.core.model.talnotec.entity.findKeyFor

enum class AppFlaw {
    @JsonEnumDefaultValue
    OTHER,
    NO_NECESSARY_FUNCTION,
    OBSCURE,
    ERRORS,
    FLAW_USER_INTERFACE;

    @JsonValue
    fun toInt(): Int {
        // Finds this constant's key by value in enumMap, and returns 0 (OTHER's code) if
        // findKeyFor gives null.
        return findKeyFor(enumMap, this) ?: 0
    }

    companion object {
        /**
         * This is the only code table for both serialization and parsing, so each code must map to
         * one constant.
         */
        internal val enumMap: Map<Int, AppFlaw> = mapOf(
            0 to OTHER,
            1 to NO_NECESSARY_FUNCTION,
            2 to OBSCURE,
            3 to ERRORS,
            4 to FLAW_USER_INTERFACE
        )

        /**
         * A null or unknown code, such as 7, becomes OTHER instead of failing to parse.
         */
        @JsonCreator
        @JvmStatic
        fun fromInt(value: Int?) = value?.let { enumMap[it] } ?: OTHER
    }
}
