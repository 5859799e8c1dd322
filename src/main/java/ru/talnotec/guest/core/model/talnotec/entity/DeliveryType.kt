/*
 * Maps delivery types to and from integer codes for Jackson: fromInt reads a code and toInt writes
 * it back, both through the shared enumMap.
 */
package ru.talnotec.guest.core.model.talnotec.entity

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonEnumDefaultValue
import com.fasterxml.jackson.annotation.JsonValue

enum class DeliveryType {

    @JsonEnumDefaultValue
    COURIER,
    PICKUP;

    companion object {
        internal val enumMap: Map<Int, DeliveryType> =
            mapOf(1 to COURIER, 2 to PICKUP)

        @JvmStatic
        @JsonCreator
        fun fromInt(value: Int?): DeliveryType {
            // Null or unknown codes, such as 3, fall back to COURIER.
            return enumMap[value] ?: COURIER
        }
    }

    @JsonValue
    fun toInt(): Int {
        return findKeyFor(enumMap, this) ?: 1
    }
}
