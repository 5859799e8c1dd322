/*
 * Table booking request in which the date and guest count are renamed in JSON through
 * JsonProperty.
 */
package ru.talnotec.guest.core.model.talnotec.api

import com.fasterxml.jackson.annotation.JsonProperty

class BookingData(
    var deviceId: String = "",
    var restaurantKey: Long = 0L,
    @JsonProperty("date")
    var dateUnixSeconds: Long = 0L,
    @JsonProperty("guestCount")
    var guestsCount: Int = 0,
    var phone: String = ""
)
