/*
 * Robolectric tests for input that reaches the app from outside its own screen flow: an
 * instance-id token refresh, the network coming back, and launch intents that carry a message or a
 * product id. Each test sets up that input directly, through shared preferences, a
 * Robolectric-built service, the connectivity shadow or intent extras. It then checks the effect
 * on driver.server, the log or the shown screens. Each instance has its own driver, which is
 * closed after every test.
 */
package ru.talnotec.guest.jobs

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.preference.PreferenceManager
import android.support.v4.view.ViewPager
import android.widget.TextView
import com.google.firebase.iid.FirebaseInstanceId
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkInfo
import ru.talnotec.guest.AppDriver
import ru.talnotec.guest.R
import ru.talnotec.guest.core.model.talnotec.entity.InAppMessage
import ru.talnotec.guest.core.model.talnotec.entity.MessageType
import ru.talnotec.guest.messaging.GuestFirebaseInstanceIdService
import ru.talnotec.guest.view.activity.MainNavigationActivity
import ru.talnotec.guest.view.activity.ProductsContentActivity
import ru.talnotec.guest.view.activity.RestaurantsActivity

/** What reaches the app from outside its screens: token rotation, topics, the network coming back, intents with extras. */
@RunWith(RobolectricTestRunner::class)
class OutsideEntryTest {
    private val driver = AppDriver()

    @After
    fun close() = driver.close()

    @Test
    fun refreshedTokenIsRegisteredAndTopicsFollowTheBrand() {
        val list = driver.launch(RestaurantsActivity::class.java)
        val prefs = PreferenceManager.getDefaultSharedPreferences(driver.app)
        // An old token is seeded so that the assertion below proves the service replaced it with
        // the current instance-id token; commit writes synchronously.
        prefs.edit().putString("MESSAGING_TOKEN", "rotated-away").commit()
        // The service is built with the refresh action intent and run through onCreate and then
        // onStartCommand, with flags 0 and start id 1.
        Robolectric.buildService(GuestFirebaseInstanceIdService::class.java, Intent("com.google.firebase.INSTANCE_ID_EVENT"))
            .create().startCommand(0, 1)
        assertEquals(FirebaseInstanceId.getInstance().token, prefs.getString("MESSAGING_TOKEN", ""))

        driver.openRestaurant(list = list)
        // The assertion takes the last registration of the only device, so a second device record
        // makes single() fail.
        val registration = driver.server.devices.single()["registrations"].last()
        assertEquals(FirebaseInstanceId.getInstance().token, registration["deviceToken"].asText())
        // Topic subscriptions are read from log lines under the FirebaseMessaging tag, and both
        // topics must appear.
        val topics = ShadowLog.getLogsForTag("FirebaseMessaging").map { it.msg }
        assertTrue(topics.toString(), topics.any { it.startsWith("subscribed to guest-a-1001") })
        assertTrue(topics.toString(), topics.any { it.startsWith("subscribed to guest-a-1002") })
    }

    @Test
    fun restaurantsReloadWhenTheNetworkComesBack() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(driver.app)
        val connectivity = driver.app.getSystemService(ConnectivityManager::class.java)!!
        // Offline: no network, the main server can't be reached.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED))
        prefs.edit().putString("BASE_URL", "http://127.0.0.1:9/").commit()
        driver.current = driver.launch(RestaurantsActivity::class.java)
        Thread.sleep(1000)
        driver.waitUntil { true }
        assertTrue(!driver.shows("Teahouse Central"))

        // BASE_URL is restored before the network comes back, so the reload reaches the test
        // server.
        prefs.edit().putString("BASE_URL", driver.server.url).commit()
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        // Both the registered network callbacks and the CONNECTIVITY_ACTION broadcast are fired,
        // so the reload starts whichever way the app listens.
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
        driver.app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        driver.waitUntil { driver.shows("Teahouse Central") }
    }

    @Test
    fun inAppMessageExtraOpensTheRestaurantAndItsNews() {
        // The message points at the test server, with newsId 2 and restaurantKey 1001.
        val message = InAppMessage("m1", "Friday ceremony", "Come at 19:00", MessageType.NEWS, driver.server.url, newsId = 2, restaurantKey = 1001)
        // The app has been used before when the message's notification is tapped.
        driver.openRestaurant().finish()
        // The message travels as the extra_in_app_message extra of the list's launch intent, and
        // the next screen must be the main activity.
        val list = driver.launch(RestaurantsActivity::class.java, Intent().putExtra("extra_in_app_message", message))
        driver.current = list
        val main = driver.nextScreen(list) as MainNavigationActivity
        val texts = { d: android.app.Dialog -> d.window!!.decorView.find<TextView> { it is TextView && it.text.toString() == "Come at 19:00" } }
        val newsDialog = { ShadowDialog.getShownDialogs().firstOrNull { it.isShowing && texts(it) != null } }
        // Either the news dialog or the order-mode prompt may come first; the prompt, if shown, is
        // answered with the in-restaurant action before the news dialog is awaited.
        driver.waitUntil { newsDialog() != null || driver.shows(driver.str(R.string.title_dialog_select_order_mode)) }
        if (driver.shows(driver.str(R.string.title_dialog_select_order_mode))) tap(main, driver.str(R.string.action_order_in_restaurant))
        driver.waitUntil { newsDialog() != null }
        assertTrue(newsDialog()!!.window!!.decorView.find<TextView> { it is TextView && it.text.toString() == "Friday ceremony" } != null)
        // The more action is clicked in the news dialog, and the test passes when the main pager
        // is on page 2 and the news title shows.
        newsDialog()!!.window!!.decorView.find<TextView> { it is TextView && it.isShown && it.text.toString() == driver.str(R.string.title_action_more) }!!.performClick()
        driver.waitUntil { main.v<ViewPager>(R.id.pager).currentItem == 2 && driver.shows("Tea ceremony on Fridays") }
    }

    @Test
    fun productIdExtraOpensThatDishsCard() {
        driver.openRestaurant().finish()
        // As the menu's dish tap builds it (ProductsFragment, OrderFragment).
        driver.current = driver.launch(ProductsContentActivity::class.java, ProductsContentActivity.createIntent(driver.app, 201))
        // The card counts as open once both the name and the description of dish 201 show.
        driver.waitUntil { driver.shows("Cheesecake") && driver.shows("Baked cheesecake with berry sauce.") }
    }
}
