/*
 * Kinds of socket events, where numeric server codes map to types through fromInt. CONNECT and
 * DISCONNECT have no code, so fromInt never returns them.
 */
package ru.talnotec.guest.core.model.talnotec.socket

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonEnumDefaultValue

import kotlin.jvm.JvmStatic

enum class MessageType {
    DATA_UPDATED,
    BACK_OFFICE_NOT_AVAILABLE,
    @JsonEnumDefaultValue
    UNKNOWN_SERVER_MESSAGE,
    CONNECT,
    DISCONNECT;

    companion object {
        private val TYPES_BY_CODE = mapOf(
            1 to DATA_UPDATED,
            10 to BACK_OFFICE_NOT_AVAILABLE
        )
        @JvmStatic
        @JsonCreator
        fun fromInt(value: Int?): MessageType {
            // A missing code, or an unmapped one such as 5, yields UNKNOWN_SERVER_MESSAGE instead
            // of an error.
            if (value == null) return UNKNOWN_SERVER_MESSAGE
            return TYPES_BY_CODE[value] ?: UNKNOWN_SERVER_MESSAGE
        }
    }
}
