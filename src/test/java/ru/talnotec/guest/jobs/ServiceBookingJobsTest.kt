/*
 * Runs the waiter-call and table-booking jobs end to end from the launcher, using the
 * FirstRunScreens helpers to open a restaurant and fill the profile. The waiter test joins an
 * order by answering the scanner intent with an order link. It then drives the toolbar's
 * service-request submenu against the fake server, with the back office switched off and then on.
 * The booking test goes through the profile prompt and submits the form twice: once with values
 * every check rejects, then with valid ones. Finally it compares the recorded guest count, phone
 * and epoch-second date.
 */
package ru.talnotec.guest.jobs

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.support.design.widget.BottomNavigationView
import android.support.design.widget.NavigationView
import android.support.design.widget.TextInputLayout
import android.support.v7.app.AlertDialog
import android.support.v7.view.menu.MenuBuilder
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.talnotec.guest.R
import ru.talnotec.guest.view.activity.AccountActivity
import ru.talnotec.guest.view.activity.BookingActivity
import ru.talnotec.guest.view.activity.MainNavigationActivity
import ru.talnotec.guest.view.activity.RestaurantsActivity
import ru.talnotec.guest.view.dialog.InfoDialog
import ru.talnotec.guest.view.dialog.OrderModeDialog
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneOffset

/** Jobs 21 (call the waiter) and 25 (book a table), from the launcher as a user runs them. */
@RunWith(RobolectricTestRunner::class)
class ServiceBookingJobsTest : FirstRunScreens() {
    @Test
    fun callTheWaiterFromTheConnectedOrder() {
        val main = openRestaurant(fillProfile = true)
        main.findViewById<BottomNavigationView>(R.id.bottomBar)!!.findViewById<View>(R.id.nav_order)!!.performClick()
        val menu = main.findViewById<Toolbar>(R.id.toolbar)!!.menu
        driver.waitUntil { driver.shows(main.getString(R.string.action_button_connect_to_order)) }
        // Not connected yet: the service requests are not offered.
        assertFalse(menu.findItem(R.id.action_service_request)?.isVisible ?: false)

        click(main, main.getString(R.string.action_button_connect_to_order))
        val scan = checkNotNull(shadowOf(main).nextStartedActivityForResult).intent
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, Intent().putExtra("result", "https://teahouse.example/?o=4711"))
        // Joining the order is what makes the service requests visible, so the test waits on that.
        driver.waitUntil { menu.findItem(R.id.action_service_request)?.isVisible == true }

        val requests = menu.findItem(R.id.action_service_request).subMenu!!
        val titles = (0 until requests.size()).map { requests.getItem(it).title.toString() }
        // The titles are compared as a set, so their order in the submenu is not part of the
        // check.
        assertEquals(setOf("Call the waiter", "Bring the bill", "Hot water for the pot"), titles.toSet())
        val callWaiter = requests.getItem(titles.indexOf("Call the waiter"))
        // The restaurant's back office is away: the server's answer is shown and nothing is recorded.
        driver.server.setBackOfficeAvailable(false)
        (requests as MenuBuilder).performItemAction(callWaiter, 0)
        // The server's refusal reaches the user as a toast, which is matched by substring.
        driver.waitUntil { ShadowToast.getTextOfLatestToast()?.contains("back office is not available") == true }
        assertTrue(driver.server.serviceRequests.isEmpty())

        driver.server.setBackOfficeAvailable(true)
        // The cast on the earlier call smart-casts requests, so here it is already a MenuBuilder.
        requests.performItemAction(callWaiter, 0)
        driver.waitUntil { ShadowToast.showedToast(main.getString(R.string.confirm_sending_request)) }
        // showedToast checks every toast shown so far, so the progress toast is still found after
        // the confirmation.
        assertTrue(ShadowToast.showedToast(main.getString(R.string.progress_sending_service_request)))
        val sent = driver.server.serviceRequests.single()
        assertEquals("Call the waiter", sent["requestName"].asText())
        assertEquals("srv-1001-4711", sent["orderId"].asText())
    }

    @Test
    fun bookATableAfterFillingTheProfile() {
        val main = openRestaurant(fillProfile = false)
        val drawer = main.findViewById<NavigationView>(R.id.sidePanel)!!.menu
        assertTrue(drawer.findItem(R.id.nav_book).isVisible)
        drawer.performIdentifierAction(R.id.nav_book, 0)
        // No profile yet: the app asks for it instead of opening the booking.
        driver.waitUntil { driver.shows(main.getString(R.string.info_account_filling_required_for_booking)) }
        answer(main, InfoDialog::class.java, DialogInterface.BUTTON_POSITIVE)
        fillProfile(main)

        drawer.performIdentifierAction(R.id.nav_book, 0)
        // With a profile, the drawer item starts the booking screen, which the driver takes from
        // the main screen's queue.
        val booking = driver.next(main) as BookingActivity
        driver.current = booking
        // The test waits for the send button before reading the prefilled fields.
        driver.waitUntil { booking.findViewById<View>(R.id.sendOrderFab)?.isShown == true }
        val persons = booking.findViewById<TextInputLayout>(R.id.personsLayout)!!.editText!!
        val phone = booking.findViewById<EditText>(R.id.phoneInput)!!
        // The phone comes from the profile.
        assertEquals("+79001234567", phone.text.toString())
        // Tomorrow at the hour the wheels offer, sharp.
        val hour = booking.findViewById<View>(R.id.timePicker)!!.findViewById<NumberPicker>(R.id.hourPicker)!!.value

        // Every rule that fails is told, and nothing is sent.
        persons.setText("0")
        phone.setText("call me")
        // Zero guests and a phone with no digits both fail, both validation toasts are shown, and
        // the server records no booking.
        booking.findViewById<View>(R.id.sendOrderFab)!!.performClick()
        driver.waitUntil { ShadowToast.showedToast(booking.getString(R.string.info_phone_validation)) }
        assertTrue(ShadowToast.showedToast(booking.getString(R.string.info_guests_count_validation)))
        assertTrue(driver.server.bookings.isEmpty())

        persons.setText("2")
        phone.setText("+79001234567")
        Thread.sleep(400)
        booking.findViewById<View>(R.id.sendOrderFab)!!.performClick()
        driver.waitUntil { ShadowToast.showedToast(booking.getString(R.string.confirm_request_booking_success)) }
        // A successful booking finishes the screen.
        assertTrue(booking.isFinishing)
        val sent = driver.server.bookings.single()
        assertEquals(2, sent["guestCount"].asInt())
        assertEquals("+79001234567", sent["phone"].asText())
        // The expected date is tomorrow at the picker's hour with minute zero, counted as UTC
        // epoch seconds; for example, hour 19 gives tomorrow's 19:00:00Z in seconds.
        assertEquals(LocalDateTime.of(LocalDate.now().plusDays(1), LocalTime.of(hour, 0)).toEpochSecond(ZoneOffset.UTC),
                sent["date"].asLong())
    }
}
