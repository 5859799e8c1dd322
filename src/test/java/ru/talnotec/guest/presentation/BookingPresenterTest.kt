/*
 * Drives BookingPresenter through a recording view to check that invalid fields produce warnings
 * in a fixed order. The test edits the Booking the view last received in place. Nothing reaches
 * the server until both fields pass.
 */
package ru.talnotec.guest.presentation

import android.app.Application
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.talnotec.guest.core.interactor.Backed
import ru.talnotec.guest.presentation.model.Booking
import ru.talnotec.guest.presentation.view.BookingView

/** Booking a table: the form checks, then the request to the restaurant. */
@RunWith(RobolectricTestRunner::class)
// A plain application, as in the core tests: GuestApp's start-up would open the same database.
@Config(application = Application::class)
class BookingPresenterTest {

    private val app = Backed().open()
    private val presenter = BookingPresenter(app.context, RecordingDispatcher(), app.restaurants)
    /**
     * showBooking stores the presenter's Booking, and the test then edits it before each book()
     * call. onBookingSent sets cleared once the request has gone through.
     */
    private val view = object : RecordingView(), BookingView {
        var booking = Booking()
        var cleared = false
        override fun showBooking(booking: Booking) { this.booking = booking }
        override fun onBookingSent() { cleared = true }
    }

    @After
    fun close() = app.close()

    @Test
    fun personsAndPhoneAreCheckedBeforeTheTableIsBooked() {
        presenter.onBindView(view)
        view.booking.personsCount = "0"
        view.booking.phoneNumber = "phone"
        // A persons count of "0" and a non-numeric phone each fail, so two warnings arrive: count
        // first, then phone.
        presenter.book()
        assertEquals(listOf(R.string.info_guests_count_validation, R.string.info_phone_validation)
            .map(app.context::getString), view.warnings)

        view.warnings.clear()
        view.booking.personsCount = "3"
        presenter.book()
        assertEquals(listOf(app.context.getString(R.string.info_phone_validation)), view.warnings)
        // Fixing only the count still leaves the phone warning, and the server holds no bookings
        // yet.
        assertEquals(0, app.server.bookings.size)

        view.booking.phoneNumber = "+70000000401"
        presenter.book()
        // The send completes off the main thread, so awaitUntil pumps the main looper until
        // onBookingSent fires.
        awaitUntil("the booking") { view.cleared }
        assertEquals(3, app.server.bookings.single().get("guestCount").asInt())
        assertEquals(listOf(app.context.getString(R.string.confirm_request_booking_success)), view.infos)
    }
}
