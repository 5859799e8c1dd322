/*
 * Holds one mutable Booking for the booking screen, fills its phone from the client record fetched
 * in init, and submits it through the interactor after local checks. The view is re-rendered on
 * attach and when the client phone arrives. book shows one warning per failed check, or else sends
 * the request with progress shown until it completes or fails.
 */
package ru.talnotec.guest.presentation

import android.content.Context
import io.reactivex.android.schedulers.AndroidSchedulers
import org.threeten.bp.LocalDateTime
import ru.talnotec.guest.core.analytics.Dispatcher
import ru.talnotec.guest.core.interactor.RestaurantsInteractor
import ru.talnotec.guest.presentation.model.Booking
import ru.talnotec.guest.presentation.view.BookingView
import ru.talnotec.util.addTo
import ru.talnotec.util.validator

class BookingPresenter(context: Context, dispatcher: Dispatcher, restInteractor: RestaurantsInteractor) : BasePresenter<BookingView>(context, dispatcher) {
    private val interactor = restInteractor
    private var booking = Booking()

    init {
        // Subscribed once at construction; the phone is filled only while still blank, so a number
        // already in the booking is kept.
        interactor.getClient().subscribe(
                { client ->
                    if (booking.phoneNumber.isBlank()) {
                        booking.phoneNumber = client.phone
                        renderBooking()
                    }
                },
                {
                    dispatcher.reportError(it)
                }
        )
    }

    override fun onViewAttached(view: BookingView) {
        if (isFirstAttach) {
            // Only on first attach, so a rebind keeps the chosen date; e.g. today 14:37 becomes
            // tomorrow at 14:00, as the pickers show it.
            booking.dateTime = LocalDateTime.now().plusDays(1).withMinute(0).withSecond(0).withNano(0)
        }
        renderBooking()
    }

    private fun renderBooking() = view?.showBooking(booking)

    fun setBookingDate(bookingDate: LocalDateTime) { booking.dateTime = bookingDate }

    fun book() {
        val validationMessages = mutableListOf<Int>()
        // Blank or non-numeric counts parse to null and become 0, so they fail just like an
        // explicit zero.
        if ((booking.personsCount.toIntOrNull() ?: 0) == 0) validationMessages.add(R.string.info_guests_count_validation)
        if (!booking.phoneNumber.validator().checkPhone().validate()) validationMessages.add(R.string.info_phone_validation)

        if (validationMessages.isNotEmpty())
            validationMessages.forEach {
                showWarning(it)
            }
        else {
            // The check above already rejects a null count, so the fallback of 1 never applies
            // here.
            interactor.book(booking.dateTime, booking.personsCount.toIntOrNull() ?: 1, booking.phoneNumber)
                    .doOnSubscribe { showProgress(R.string.progress_request_booking) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally {
                        // Runs on the main thread because observeOn comes before doFinally, and
                        // runs after both success and error.
                        hideProgress()
                    }
                    .subscribe({
                                showConfirm(R.string.confirm_request_booking_success)
                                view?.onBookingSent()
                            },
                            { handleError(it) }
                    ).addTo(disposables)
        }
    }

}
