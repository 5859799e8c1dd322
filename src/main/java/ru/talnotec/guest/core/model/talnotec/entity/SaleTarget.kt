/*
 * Converts sale targets to and from integer codes for Jackson, using each constant's ordinal as
 * its code.
 */
package ru.talnotec.guest.core.model.talnotec.entity

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonEnumDefaultValue
import com.fasterxml.jackson.annotation.JsonValue

enum class SaleTarget {
    UNUSED,
    RESTAURANT,
    DELIVERY,

    @JsonEnumDefaultValue
    RESTAURANT_AND_DELIVERY;

    /** enum -> int mapping for Jackson */
    @JsonValue
    fun toInt(): Int {
        // Falls back to RESTAURANT_AND_DELIVERY's ordinal, 3, when the lookup yields null.
        return enumMap.findKeyFor(this) ?: RESTAURANT_AND_DELIVERY.ordinal
    }

    companion object {

        internal val enumMap = mapOf(
            UNUSED.ordinal to UNUSED,
            RESTAURANT.ordinal to RESTAURANT,
            DELIVERY.ordinal to DELIVERY,
            RESTAURANT_AND_DELIVERY.ordinal to RESTAURANT_AND_DELIVERY
        )

        @JsonCreator
        @JvmStatic
        fun fromInt(value: Int?) = value?.let {
            // Null input and unknown codes such as 7 both become UNUSED, not the Jackson default
            // constant.
            enumMap[value] ?: UNUSED
        } ?: UNUSED
    }
}
