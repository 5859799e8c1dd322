/*
 * Device kinds for app reviews, written to JSON as integer codes through a single shared map.
 */
package ru.talnotec.guest.core.model.talnotec.api

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonEnumDefaultValue
import com.fasterxml.jackson.annotation.JsonValue

import ru.talnotec.guest.core.model.talnotec.entity.findKeyFor

enum class DeviceType {
    @JsonEnumDefaultValue
    SMARTPHONE,
    TABLET;

    @JsonValue
    fun toInt(): Int {
        // Returns 1 (SMARTPHONE's code) when findKeyFor gives null.
        return findKeyFor(enumMap, this) ?: 1
    }

    companion object {
        /**
         * Codes start at 1 here, while AppFlaw codes start at 0.
         */
        internal val enumMap: Map<Int, DeviceType> = mapOf(1 to SMARTPHONE, 2 to TABLET)

        @JsonCreator
        @JvmStatic
        fun fromInt(value: Int?): DeviceType {
            // Looks up a nullable key, so a null or unknown code such as 0 gives SMARTPHONE.
            return enumMap[value] ?: SMARTPHONE
        }
    }
}
