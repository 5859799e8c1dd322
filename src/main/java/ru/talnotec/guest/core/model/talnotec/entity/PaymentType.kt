/*
 * Maps payment type to integer JSON codes: toInt writes one and fromInt reads one, both through
 * the shared enumMap table.
 */
package ru.talnotec.guest.core.model.talnotec.entity

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonEnumDefaultValue
import com.fasterxml.jackson.annotation.JsonValue

enum class PaymentType {
    CASH,
    CARD,
    @JsonEnumDefaultValue
    CARD_IN_APP;

    @JsonValue
    fun toInt(): Int = enumMap.findKeyFor(this) ?: 3

    companion object {
        internal val enumMap = mapOf(
            1 to CASH,
            2 to CARD,
            3 to CARD_IN_APP
        )
        @JvmStatic
        @JsonCreator
        fun fromInt(value: Int?): PaymentType = value?.let { enumMap[value] ?: CARD_IN_APP } ?: CARD_IN_APP
    }
}
