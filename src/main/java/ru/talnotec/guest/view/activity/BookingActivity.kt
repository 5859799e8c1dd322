/*
 * Shows BookingFragment on first creation and acts as its Callback, so the fragment ends the
 * activity through onBookingSubmitted. Callers start it with createIntent.
 */
package ru.talnotec.guest.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ru.talnotec.guest.view.fragment.BookingFragment

/**
 * Hosts the table booking and closes once the booking is sent.
 */
class BookingActivity : SingleFragmentActivity(), BookingFragment.Callback {

    override fun initFragment(savedInstanceState: Bundle?) {
        // Skipped when restoring, because the restored state already holds the fragment.
        if (savedInstanceState == null)
            showFragment(BookingFragment.newInstance())
    }

    override fun onBookingSubmitted() {
        finish()
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, BookingActivity::class.java)
        }
    }
}
