/*
 * Maps order status to integer JSON codes: toInt writes one and fromInt reads one, both through
 * the shared enumMap table.
 */
package ru.talnotec.guest.core.model.talnotec.entity

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonEnumDefaultValue
import com.fasterxml.jackson.annotation.JsonValue

enum class OrderStatus {
    NEW,
    UNPAYED,
    PAYED,
    PRE_CHECK,
    @JsonEnumDefaultValue
    REMOVED;

    @JsonValue
    fun toInt(): Int = enumMap.findKeyFor(this) ?: 3

    companion object {
        internal val enumMap = mapOf(
            100 to NEW,
            0 to UNPAYED,
            1 to PAYED,
            2 to PRE_CHECK,
            3 to REMOVED
        )
        @JvmStatic
        @JsonCreator
        fun fromInt(value: Int?): OrderStatus = value?.let { enumMap[value] ?: UNPAYED } ?: UNPAYED
    }
}
