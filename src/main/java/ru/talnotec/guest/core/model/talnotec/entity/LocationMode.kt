/*
 * Converts location modes to and from integer codes via enumMap; toInt supplies Jackson's
 * serialized value.
 */
package ru.talnotec.guest.core.model.talnotec.entity

import com.fasterxml.jackson.annotation.JsonValue

enum class LocationMode {
    NEARBY,
    WORLD_WIDE;

    @JsonValue
    fun toInt(): Int {
        return findKeyFor(enumMap, this) ?: 0
    }

    companion object {

        private val enumMap: Map<Int, LocationMode> = mapOf(0 to NEARBY,
            1 to WORLD_WIDE)

        @JvmStatic
        fun fromInt(value: Int?): LocationMode {
            // Null or unknown codes, such as 5, give NEARBY.
            return enumMap[value] ?: NEARBY
        }
    }
}
