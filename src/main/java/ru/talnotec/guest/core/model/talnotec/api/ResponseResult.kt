/*
 * Converts the integer result codes of API responses to and from enum values for Jackson. Reading
 * goes through fromInt and writing through toInt, and both look codes up in enumMap, so a new
 * constant needs an entry there.
 */
package ru.talnotec.guest.core.model.talnotec.api

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonEnumDefaultValue
import com.fasterxml.jackson.annotation.JsonValue

import ru.talnotec.guest.core.model.talnotec.entity.findKeyFor

enum class ResponseResult {
    @JsonEnumDefaultValue SUCCESS,
    MISSED_PARAMETERS,
    WRONG_PARAMETERS,
    HANDLING_ERROR,
    AUTHORIZATION_ERROR,
    NO_CONNECTION,
    LOGICAL_ERROR,
    INTERNAL_ERROR;

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromInt(value: Int?): ResponseResult {
            // Null or an unlisted code, such as 3 or 128, yields INTERNAL_ERROR, so combined flag
            // values are never decoded.
            return value?.let { enumMap[it] } ?: INTERNAL_ERROR
        }

        /**
         * Codes are 0 for SUCCESS and one power of two, from 1 to 64, for each other constant.
         */
        internal val enumMap = mapOf(
            0 to ResponseResult.SUCCESS,
            1 to ResponseResult.MISSED_PARAMETERS,
            2 to ResponseResult.WRONG_PARAMETERS,
            4 to ResponseResult.HANDLING_ERROR,
            8 to ResponseResult.AUTHORIZATION_ERROR,
            16 to ResponseResult.NO_CONNECTION,
            32 to ResponseResult.LOGICAL_ERROR,
            64 to ResponseResult.INTERNAL_ERROR
        )
    }

    /**
     * If the lookup gives null, 0 is written, which is the SUCCESS code.
     */
    @JsonValue
    fun toInt(): Int = ResponseResult.enumMap.findKeyFor(this) ?: 0
}
