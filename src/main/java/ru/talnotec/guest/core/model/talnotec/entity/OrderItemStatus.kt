/*
 * Maps item statuses to integer codes for JSON: serialization writes each constant's key from
 * enumMap, and deserialization turns unknown or null codes into HIDDEN.
 */
package ru.talnotec.guest.core.model.talnotec.entity

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonEnumDefaultValue
import com.fasterxml.jackson.annotation.JsonValue
import kotlin.jvm.JvmStatic

enum class OrderItemStatus {

    VIRTUAL,
    POSTED,
    TRAKTIR,
    IN_PROGRESS,
    MARK_PRINTED,
    COOKED,
    GIVEN,
    CANCELED,
    TRAKTIR_NA,
    @JsonEnumDefaultValue HIDDEN;

    @JsonValue
    fun toInt(): Int = findKeyFor(enumMap, this) ?: 80

    companion object {
        internal val enumMap = mapOf(
            0 to VIRTUAL,
            10 to POSTED,
            20 to TRAKTIR,
            25 to IN_PROGRESS,
            30 to MARK_PRINTED,
            40 to COOKED,
            50 to GIVEN,
            60 to CANCELED,
            70 to TRAKTIR_NA,
            80 to HIDDEN
        )

        @JsonCreator
        @JvmStatic
        fun fromInt(value: Int?): OrderItemStatus = enumMap[value] ?: HIDDEN
    }
}
