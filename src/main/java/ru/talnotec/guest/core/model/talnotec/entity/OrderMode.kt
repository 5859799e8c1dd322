/*
 * Maps order mode to integer codes for JSON: toInt writes a code and fromInt reads one, both
 * through the shared enumMap table.
 */
package ru.talnotec.guest.core.model.talnotec.entity

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonEnumDefaultValue
import com.fasterxml.jackson.annotation.JsonValue

enum class OrderMode {
    @JsonEnumDefaultValue
    RESTAURANT,
    DELIVERY;

    @JsonValue
    fun toInt(): Int = enumMap.findKeyFor(this) ?: 1

    companion object {
        internal val enumMap = mapOf(
            1 to RESTAURANT,
            2 to DELIVERY
        )
        @JvmStatic
        @JsonCreator
        fun fromInt(value: Int?): OrderMode = value?.let { enumMap[value] ?: RESTAURANT } ?: RESTAURANT
    }
}
