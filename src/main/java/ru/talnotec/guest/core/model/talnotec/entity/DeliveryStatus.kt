/*
 * Converts delivery status codes to enum constants and back through one table, falling back to
 * IN_RESTAURANT.
 */
package ru.talnotec.guest.core.model.talnotec.entity

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonEnumDefaultValue
import com.fasterxml.jackson.annotation.JsonValue

enum class DeliveryStatus {
    @JsonEnumDefaultValue
    IN_RESTAURANT,
    NEW_DELIVERY,
    POSTED,//ожидает подтверждения
    COOKING,//готовится
    READY,//готов, ожидает курьера
    SENT,//В пути ("Курьер забрал")
    REJECT_REQUESTED,//запрошен отказ
    REJECT_CONFIRMED,//отказ подтвержден
    DELIVERED,//Доставлен
    ;

    companion object {
        /**
         * Codes don't follow declaration order (REJECT_REQUESTED is 11, REJECT_CONFIRMED 8), so
         * ordinal can't stand in for them.
         */
        internal val enumMap: Map<Int, DeliveryStatus?> = mapOf(
                0 to IN_RESTAURANT,
                100 to NEW_DELIVERY,
                1 to POSTED,
                4 to COOKING,
                6 to READY,
                7 to SENT,
                11 to REJECT_REQUESTED,
                8 to REJECT_CONFIRMED,
                9 to DELIVERED
        )

        /**
         * A null or unmapped code, such as 5, reads as IN_RESTAURANT.
         */
        @JsonCreator @JvmStatic fun fromInt(value: Int?) = if (value != null) enumMap[value] ?: IN_RESTAURANT else IN_RESTAURANT
    }

    /**
     * Writes the matching key from the same table, or 0 when none is found.
     */
    @JsonValue fun toInt() = enumMap.findKeyFor(this) ?: 0
}
