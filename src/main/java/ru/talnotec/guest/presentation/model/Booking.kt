/*
 * Mutable booking state that defaults to one person, an empty phone number and the current time.
 */
package ru.talnotec.guest.presentation.model

import org.threeten.bp.LocalDateTime

data class Booking(
    var personsCount: String = "1",
    var phoneNumber: String = "",
    var dateTime: LocalDateTime = LocalDateTime.now()
)
