/*
 * Extends View with showing a Booking and a callback for a sent booking.
 */
package ru.talnotec.guest.presentation.view

import ru.talnotec.guest.presentation.model.Booking

interface BookingView : View {

    fun showBooking(booking: Booking)
    fun onBookingSent()
}
