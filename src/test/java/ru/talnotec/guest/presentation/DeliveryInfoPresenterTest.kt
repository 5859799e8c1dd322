/*
 * Runs DeliveryInfoPresenter with the default time zone switched to UTC for each test. This makes
 * the presenter's clock agree with the test's LocalTime.now(ZoneOffset.UTC). The first test checks
 * the combined missing-field warning and that pickup skips the street check. The second compares
 * the off-hours warning with the current hour. It then rewrites the restaurant's delivery hours in
 * the database and waits for the presenter to re-render. The view counts renders and off-hours
 * warnings so each step can wait for the next callback.
 */
package ru.talnotec.guest.presentation

import android.app.Application
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneOffset
import ru.talnotec.guest.core.interactor.Backed
import ru.talnotec.guest.core.model.talnotec.entity.Address
import ru.talnotec.guest.core.model.talnotec.entity.DeliveryType
import ru.talnotec.guest.presentation.model.DeliveryInfo
import ru.talnotec.guest.presentation.storage.CacheImpl
import ru.talnotec.guest.presentation.view.DeliveryInfoView

/** The delivery form: required fields, and the warning outside the delivery hours. */
@RunWith(RobolectricTestRunner::class)
// A plain application, as in the core tests: GuestApp's start-up would open the same database.
@Config(application = Application::class)
class DeliveryInfoPresenterTest {

    /**
     * The previous default zone is captured before switching to UTC, and close restores it after
     * the app is closed.
     */
    private val zone = TimeZone.getDefault().also { TimeZone.setDefault(TimeZone.getTimeZone("UTC")) }
    private val app = Backed().open()
    private val presenter = DeliveryInfoPresenter(app.context, RecordingDispatcher(), CacheImpl(app.context),
        app.restaurants, app.orders, app.prefs)
    private val view = object : RecordingView(), DeliveryInfoView {
        var info: DeliveryInfo? = null
        var renders = 0
        var offHoursWarnings = 0
        val orderErrors = mutableListOf<String>()
        override fun showDeliveryInfo(deliveryInfo: DeliveryInfo) { info = deliveryInfo; renders++ }
        override fun openAddressSelection(clientId: Long) {}
        override fun showOrderError(message: String) { orderErrors += message }
        override fun openOnlinePayment(paymentUrl: String) {}
        override fun setPaymentPolicyUrl(url: String) {}
        override fun setPrivacyPolicyUrl(url: String) {}
        override fun showOffHoursWarning() { offHoursWarnings++ }
        override fun onOrderSent() {}
    }

    @After
    fun close() {
        app.close()
        TimeZone.setDefault(zone)
    }

    private fun string(id: Int) = app.context.getString(id)

    @Test
    fun blankNamePhoneAndStreetAreReported() {
        presenter.onBindView(view)
        awaitUntil("the form") { view.info != null }

        presenter.validateOrder()
        // With name, phone and street all blank, one warning holds a heading line followed by one
        // line per missing field.
        assertEquals(listOf(listOf(R.string.hint_delivery_enter_field, R.string.hint_delivery_enter_name,
            R.string.hint_delivery_enter_phone, R.string.hint_delivery_enter_address).joinToString("\n", transform = ::string)),
            view.warnings)

        view.info!!.person.apply { name = "Olga"; phone = "+70000000301" }
        // A street made only of a space still counts as blank. With name and phone filled, only
        // the heading and the address line remain.
        presenter.setAddress(Address(id = 0, clientId = 0, city = "Moscow", street = " "))
        presenter.validateOrder()
        assertEquals(listOf(R.string.hint_delivery_enter_field, R.string.hint_delivery_enter_address)
            .joinToString("\n", transform = ::string), view.warnings.last())

        // Pickup needs no street: the order is sent, and the empty cart is refused.
        presenter.setDeliveryType(DeliveryType.PICKUP)
        presenter.validateOrder()
        awaitUntil("the refusal") { view.orderErrors.isNotEmpty() }
        // The pickup order is refused for its empty cart rather than warned about, so the warning
        // count stays at the two from the earlier checks.
        assertEquals(2, view.warnings.size)
    }

    @Test
    fun outOfHoursIsWarned() {
        presenter.onBindView(view)
        awaitUntil("the form") { view.info != null }
        val hour = LocalTime.now(ZoneOffset.UTC).hour
        // A warning is expected exactly when the current UTC hour falls outside 10 through 21.
        assertEquals(hour !in 10..21, view.offHoursWarnings > 0)

        // The restaurant now delivers only from two hours ahead (an end at 0 would mean until 23).
        val restaurant = app.restaurants.getRestaurant().blockingFirst()
        val renders = view.renders
        app.io { app.database.restaurantDao().insertRestaurant(restaurant.copy(
            deliveryBeginTime = (hour + 2) % 24 * 3600L, deliveryEndTime = ((hour + 3) % 24).coerceAtLeast(1) * 3600L)) }
        // The insert runs on app.io and the presenter sees it through its own observation. The
        // test therefore waits for the render count to pass the value saved just before the
        // insert.
        awaitUntil("the new hours") { view.renders > renders }
        assertTrue(view.offHoursWarnings > 0)
        // The shown interval starts at the new begin hour, for example 16 when the test runs at 14
        // h.
        assertEquals((hour + 2) % 24, view.info!!.deliveryInterval.fromHour)
    }
}
