/*
 * Sends two app reviews through NavigationPresenter and checks what reaches the view and the
 * server. The view records only the URLs it is asked to open, plus the base callbacks from
 * RecordingView. The message monitor and all other navigation callbacks do nothing. Each
 * submission completes asynchronously, so the test waits on the number of confirmations before
 * checking opened URLs. At the end it compares the server's stored reviews by rating and comment.
 */
package ru.talnotec.guest.presentation

import android.app.Application
import android.net.Uri
import android.os.Bundle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.talnotec.guest.core.interactor.Backed
import ru.talnotec.guest.core.model.talnotec.entity.InAppMessage
import ru.talnotec.guest.core.model.talnotec.entity.OrderMode
import ru.talnotec.guest.core.model.talnotec.entity.ShareParams
import ru.talnotec.guest.presentation.messaging.MessageMonitor
import ru.talnotec.guest.presentation.messaging.MessageReceiver
import ru.talnotec.guest.presentation.model.AppReview
import ru.talnotec.guest.presentation.model.BookingInfo
import ru.talnotec.guest.presentation.model.OrderInfo
import ru.talnotec.guest.presentation.model.PushNotification
import ru.talnotec.guest.presentation.model.RestaurantBarItem
import ru.talnotec.guest.presentation.model.Review
import ru.talnotec.guest.presentation.storage.CacheImpl
import ru.talnotec.guest.presentation.view.NavigationView

/** The app review: four stars and up also sends the guest to the store; every review is sent. */
@RunWith(RobolectricTestRunner::class)
// A plain application, as in the core tests: GuestApp's start-up would open the same database.
@Config(application = Application::class)
class NavigationPresenterTest {

    private val app = Backed().open()
    /**
     * Ignores every call; the presenter needs a monitor to be constructed but this test does not
     * use one.
     */
    private val monitor = object : MessageMonitor {
        override fun addReceiver(receiver: MessageReceiver) {}
        override fun removeReceiver(receiver: MessageReceiver) {}
        override fun handleExtras(extras: Bundle) {}
        override fun scheduleMessage(requestCode: Int, message: InAppMessage, intervalMillis: Long) {}
        override fun cancelScheduled(requestCode: Int) {}
    }
    private val presenter = NavigationPresenter(app.context, RecordingDispatcher(), CacheImpl(app.context), monitor,
        app.restaurants, app.orders, app.prefs)
    private val view = object : RecordingView(), NavigationView {
        // Entries are nullable because openUrl accepts null. Recording every call lets the test
        // prove that nothing, null included, was opened for a low rating.
        val opened = mutableListOf<String?>()
        override fun openUrl(url: String?) { opened += url }
        override fun showAccountRequired(descriptionResId: Int, allowSkip: Boolean, cancellationCode: Int) {}
        override fun openRestaurantInfo() {}
        override fun openAbout() {}
        override fun exitToRestaurants() {}
        override fun openAccountForResult() {}
        override fun openBooking() {}
        override fun openHelp() {}
        override fun setRestaurantSwitcherVisible(visible: Boolean) {}
        override fun showOrderModeDialog() {}
        override fun setShareParams(params: ShareParams) {}
        override fun showOrderMode(mode: OrderMode) {}
        override fun setOrderModeVisible(mode: OrderMode, visible: Boolean) {}
        override fun showDeliveryOrderInfo(orderInfo: OrderInfo) {}
        override fun openPushNotification(notification: PushNotification) {}
        override fun showRestaurantBar(restaurant: RestaurantBarItem) {}
        override fun openReview(params: Review, args: List<Uri>) {}
        override fun openAppReview(params: AppReview) {}
        override fun setBookingAvailable(params: BookingInfo) {}
        override fun showRestaurantOrderInfo(params: OrderInfo) {}
    }

    @After
    fun close() = app.close()

    @Test
    fun fourStarsAndUpGoToTheStore() {
        presenter.onBindView(view)

        // A rating of 3 is sent and confirmed, but no URL is opened.
        presenter.submitAppReview(AppReview(rating = 3f, review2 = true, comment = "Hard to find the menu"))
        awaitUntil("the low review") { view.infos.isNotEmpty() }
        assertEquals(emptyList<String?>(), view.opened)

        presenter.submitAppReview(AppReview(rating = 4f))
        awaitUntil("the high review") { view.infos.size == 2 }
        assertEquals(listOf("market://details?id=${app.restaurants.appId}"), view.opened)

        // Both reviews reach the server in the order sent, including the one below four stars.
        assertEquals(listOf(3, 4), app.server.appReviews.map { it.get("rating").asInt() })
        assertEquals("Hard to find the menu", app.server.appReviews[0].get("comment").asText())
        // Each submission shows the same confirmation text, so the two infos reduce to one
        // distinct entry.
        assertEquals(listOf(app.context.getString(R.string.confirm_sending_review)), view.infos.distinct())
    }
}
