package ru.talnotec.guest.presentation.view

import ru.talnotec.guest.presentation.model.Booking

interface BookingView : View {

    /**
     * result is nullable, so implementations must handle a missing booking apart from
     * clearBooking.
     */
    fun showBooking(result: Booking?)
    fun clearBooking()
}
