/*
 * Maps message kinds to integer codes; toInt supplies the JSON value and fromInt turns a code back
 * into a kind.
 */
package ru.talnotec.guest.core.model.talnotec.entity

import com.fasterxml.jackson.annotation.JsonValue
import kotlin.jvm.JvmStatic

enum class MessageType {
    UNKNOWN,
    NEWS,
    ORDER_UPDATE,
    BONUS_CHANGE,
    PENDING_ORDER,
    ;

    @JsonValue
    fun toInt(): Int = findKeyFor(enumMap, this) ?: 0

    companion object {
        private val enumMap = mapOf(
            0 to UNKNOWN,
            1 to NEWS,
            2 to ORDER_UPDATE,
            3 to BONUS_CHANGE,
            1000 to PENDING_ORDER,
        )

        @JvmStatic
        fun fromInt(value: Int?): MessageType = enumMap[value] ?: UNKNOWN
    }
}
