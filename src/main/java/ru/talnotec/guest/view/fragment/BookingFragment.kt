/*
 * Lets the user pick a booking date within the next 30 days, an hour, and a quarter-hour minute,
 * then sends the booking. The days list and the minute step of 15 turn picker indexes into a
 * LocalDateTime. The presenter receives that value through setBookingDate and pushes state back
 * through showBooking. Picker listeners are attached only in showBooking, so changes made before
 * its first call are not reported. When the booking is sent, the host is notified through
 * Callback.
 */
package ru.talnotec.guest.view.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.NumberPicker
import javax.inject.Inject
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter
import ru.talnotec.guest.databinding.FBookingBinding
import ru.talnotec.guest.presentation.BookingPresenter
import ru.talnotec.guest.presentation.Presenter
import ru.talnotec.guest.presentation.model.Booking
import ru.talnotec.guest.presentation.view.BookingView
import ru.talnotec.guest.presentation.view.View
import ru.talnotec.guest.teahouse.R
import ru.talnotec.util.setDisplayedItems
import ru.talnotec.util.setOnSingleClickListener

class BookingFragment : PresenterFragment<BookingPresenter, BookingView>(),
    NumberPicker.OnValueChangeListener, BookingView {
    @Inject
    override lateinit var presenter: BookingPresenter

    private lateinit var days: List<LocalDate>
    private lateinit var binding: FBookingBinding
    protected val self = this

    override val mvpView: BookingView
        get() = self

    override val title: String
        get() = getString(R.string.title_booking)

    companion object {
        private val dateFormatter = DateTimeFormatter.ofPattern("d, MMM")

        fun newInstance(): BookingFragment {
            return BookingFragment()
        }
    }

    override fun onAttach(context: Context) {
        appComponent.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): android.view.View? {
        binding = FBookingBinding.inflate(inflater, container, false)
        // Index 0 is today and index 29 is today plus 29 days. The list is rebuilt each time the
        // view is created.
        days = LocalDate.now().run { (0 until 30).map { plusDays(it.toLong()) } }
        binding.datePicker.setDisplayedItems(
            days.map(dateFormatter::format)
        )
        // Preselects tomorrow.
        binding.datePicker.value = 1
        binding.timePicker!!.run {
            (0..23).map(Int::toString).let(hourPicker::setDisplayedItems)
            // The hour items are "0" to "23", so the picker index equals the hour.
            hourPicker.value = LocalDateTime.now().hour
            (0..45 step 15).map(Int::toString).let(minutesPicker::setDisplayedItems)
        }
        binding.sendOrderFab.setOnSingleClickListener {
            presenter.book()
        }
        return binding.root
    }

    override fun showBooking(booking: Booking) {
        binding.timePicker!!.let {
            binding.datePicker.setOnValueChangedListener(null)
            it.hourPicker.setOnValueChangedListener(null)
            it.minutesPicker.setOnValueChangedListener(null)
            binding.booking = booking
            // indexOf returns -1 for a date outside the 30-day window, and then the date picker
            // keeps its current value.
            days.indexOf(booking.dateTime.toLocalDate()).takeIf { it >= 0 }?.let { binding.datePicker.value = it }
            it.hourPicker.value = booking.dateTime.hour
            // Minute items are 0, 15, 30 and 45, so minute 40 gives index 2 and is shown as 30.
            it.minutesPicker.value = booking.dateTime.minute / 15
            binding.datePicker.setOnValueChangedListener(this)
            it.hourPicker.setOnValueChangedListener(this)
            it.minutesPicker.setOnValueChangedListener(this)
        }
    }

    override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) {
        with(binding.timePicker!!) {
            // For example, hour 18 and minute index 3 give 18:45.
            val time = LocalTime.of(hourPicker.value, minutesPicker.value * 15)
            val date = LocalDateTime.of(days[binding.datePicker.value], time)
            presenter.setBookingDate(date)
        }
    }

    override fun onBookingSent() {
        // Does nothing if the host neither provides nor implements Callback.
        getCallback(Callback::class.java)?.onBookingSubmitted()
    }

    interface Callback {
        fun onBookingSubmitted()
    }

}
