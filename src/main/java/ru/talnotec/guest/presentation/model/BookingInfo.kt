/*
 * Holds one flag, false by default, for booking availability.
 */
package ru.talnotec.guest.presentation.model

data class BookingInfo(
    var isAvailable: Boolean = false
)
