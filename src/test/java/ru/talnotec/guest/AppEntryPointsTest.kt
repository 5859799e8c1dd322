/*
 * Drives the app's entry points that are not screens, end to end under Robolectric. Each test
 * builds an AppDriver, which starts a BackendServer on loopback and points BASE_URL at it. The
 * test then feeds the app a push intent, a WebSocket message, a content-provider query or an
 * alarm, and checks the notification, dialog, screen or stored value that results. Screens are
 * opened through the private launch, which records each controller in screens and sets
 * driver.current, so background and comeBack can move them through their lifecycle and
 * driver.shows reads the latest screen. openRestaurant is the shared path to a main screen: the
 * list, a tap on the restaurant, InfoDialog skipped, then the order mode chosen.
 */
package ru.talnotec.guest

import android.app.Activity
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LifecycleRegistry
import android.arch.lifecycle.ProcessLifecycleOwner
import android.arch.lifecycle.ProcessLifecycleOwnerInitializer
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.support.v4.app.DialogFragment
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import ru.talnotec.guest.core.model.talnotec.entity.InAppMessage
import ru.talnotec.guest.messaging.AppFamilyContentProvider
import ru.talnotec.guest.messaging.GuestFirebaseInstanceIdService
import ru.talnotec.guest.messaging.GuestFirebaseMessagingService
import ru.talnotec.guest.presentation.storage.CacheImpl
import ru.talnotec.guest.view.activity.ItemEditorActivity
import ru.talnotec.guest.view.activity.MainNavigationActivity
import ru.talnotec.guest.view.activity.RestaurantsActivity

/** The app's entry points that are not screens: push messages, the pending-order alarm, the provider, the WebSocket. */
@RunWith(RobolectricTestRunner::class)
class AppEntryPointsTest {
    private val driver = AppDriver()
    /**
     * This is a getter, so each read takes the shadow of the application's NotificationManager
     * afresh.
     */
    private val notifications get() = shadowOf(driver.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
    /**
     * Counts the pushes sent so far; it gives each push its own message id (m1, m2, …) and start
     * id.
     */
    private var pushes = 0
    /**
     * Controllers of the screens opened by this class, in launch order; background and comeBack
     * find screens here, not in the driver's own map.
     */
    private val screens = mutableListOf<ActivityController<out Activity>>()

    @After
    fun close() = driver.close()

    @Test
    fun pushOfEachTypeWithNoScreenOpenBecomesTheSystemNotification() {
        // type code -> the channel the code picks
        val channels = listOf("1" to "news", "2" to "1001", "3" to "1001", "1000" to "pendingOrder", "7" to "1001")
        // Each pair is pushed in turn with no screen open; waitForNotification matches by the
        // type's own title, so a notification left by an earlier pair cannot satisfy a later wait.
        for ((type, channel) in channels) {
            push("type" to type, "title" to "Title $type", "body" to "Body $type", "restaurantKey" to "1001", "host" to driver.server.url)
            val shown = waitForNotification("Title $type")
            assertEquals("Body $type", shown.extras.getString(Notification.EXTRA_TEXT))
            assertEquals(channel, shown.channelId)
            // Type "7" is expected to carry no content intent; every other type should open
            // RestaurantsActivity with the message as an InAppMessage extra.
            if (type == "7") {
                assertNull("an unknown message opens nothing", shown.contentIntent)
            } else {
                // The shadow's savedIntent is the intent the tap would start.
                val tap = shadowOf(shown.contentIntent).savedIntent
                assertEquals(RestaurantsActivity::class.java.name, tap.component!!.className)
                assertEquals("Title $type", tap.getParcelableExtra<InAppMessage>("extra_in_app_message")!!.title)
            }
        }
    }

    @Test
    fun pushWhileTheMainScreenIsOpenIsShownInTheApp() {
        val main = openRestaurant()
        push("type" to "2", "title" to "Order ready", "body" to "Your tea is brewed", "restaurantKey" to "1001")
        // A push for the open restaurant (1001) must appear in the InfoDialog and must leave the
        // notification list empty.
        driver.waitUntil { dialogShows(main, "Order ready") }
        assertTrue(dialogShows(main, "Your tea is brewed"))
        assertTrue(notifications.allNotifications.isEmpty())

        // A message of another restaurant is not for this screen: it becomes a notification.
        push("type" to "3", "title" to "Bonus", "body" to "100 points", "restaurantKey" to "1002")
        // The restaurant key differs from the open one (1002), so this push has to become a system
        // notification.
        waitForNotification("Bonus")

        // A pending-order message turns to the order page.
        push("type" to "1000", "title" to "Unsent", "restaurantKey" to "1001")
        // "New order" shows once the app has turned to the order page.
        driver.waitUntil { driver.shows("New order") }
    }

    @Test
    fun providerAnswersTheDeviceIdTheBackendKnows() {
        openRestaurant()
        // Registers the provider under its authority; openRestaurant ran first, so the device is
        // already registered with the server.
        Robolectric.setupContentProvider(AppFamilyContentProvider::class.java, "ru.talnotec.guest.teahouse.AppFamilyContentProvider")
        driver.app.contentResolver.query(AppFamilyContentProvider.APP_IDENTIFIER_URI, null, null, null, null)!!.use { cursor ->
            assertTrue(cursor.moveToFirst())
            // The server saw exactly one device, and its deviceId must equal column 0 of the
            // provider's first row.
            assertEquals(driver.server.devices.single().get("deviceId").asText(), cursor.getString(0))
        }
    }

    @Test
    fun webSocketMessageMakesTheAppFetchTheRestaurantDataAgain() {
        openRestaurant()
        // The service is built only to reach the app's preferences; session.lastSyncTime tells
        // when data was last fetched.
        val session = Robolectric.buildService(GuestFirebaseInstanceIdService::class.java).create().get().prefs.session
        // Waits for the sync that follows opening the restaurant and keeps its time as the
        // baseline.
        driver.waitUntil { session.lastSyncTime > 0 }
        val synced = session.lastSyncTime
        // A short pause so that a later sync time can differ from the baseline.
        Thread.sleep(5)
        // The socket may be reconnecting: the message goes out once the device is connected.
        driver.waitUntil { driver.server.connectedDevices.any { driver.server.sendMessage(it, 1, "data updated") > 0 } }
        // Passes only after a sync newer than the baseline, which is the refetch the message
        // triggered.
        driver.waitUntil { session.lastSyncTime > synced }
    }

    @Test
    fun pendingOrderReminderFiresInTheBackgroundAndIsCancelledWhenTheAppReturns() {
        // Sets up ProcessLifecycleOwner so foreground and background changes of the whole process
        // reach the app.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java, "ru.talnotec.guest.teahouse.lifecycle-trojan")
        onlyThisAppHearsTheProcessLifecycle()
        val alarms = shadowOf(driver.app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        val main = openRestaurant()
        // With an empty cart, going to the background must schedule no reminder.
        background()
        assertTrue("nothing to remind of", alarms.scheduledAlarms.isEmpty())
        comeBack(main)

        // Opens the Desserts section, then clicks "Order" in the row that holds the Cheesecake
        // text, and launches the item editor that the click starts.
        clickText(main.window.decorView, "Desserts")
        driver.waitUntil { driver.shows("Cheesecake") }
        clickText(find(main.window.decorView) { it is TextView && it.text == "Cheesecake" }!!.parent as View, "Order")
        started(main, ItemEditorActivity::class.java)
        // The toast confirms that the dish reached the order, so a reminder now has something to
        // refer to.
        driver.waitUntil { ShadowToast.getTextOfLatestToast() == "The dish has been added to the order" }
        background()
        val reminder = alarms.scheduledAlarms.single()
        // The reminder must fall 290 to 300 seconds ahead: about five minutes, with up to ten
        // seconds allowed for the time the test itself takes.
        assertTrue(reminder.triggerAtTime - System.currentTimeMillis() in 290_000L..300_000L)
        comeBack(main)
        assertTrue("cancelled when the app returns", alarms.scheduledAlarms.isEmpty())

        // Backgrounding again schedules a fresh alarm; firing it by hand must produce the
        // pending-order notification.
        background()
        alarms.fireAlarm(alarms.scheduledAlarms.single())
        assertEquals("pendingOrder", waitForNotification("You have an order that has not been sent").channelId)
    }

    @Test
    fun pushWhileTheRestaurantsScreenIsOpenOpensTheRestaurantWithTheNews() {
        // A returning guest: the profile prompt (shown once ever, in the same dialog) is behind them.
        CacheImpl(driver.app).putBoolean("CACHE_KEY_IS_ACCOUNT_INFO_REQUIRED", false)
        val list = launch(RestaurantsActivity::class.java)
        driver.waitUntil { driver.shows("Teahouse Central") }
        // The push for the listed restaurant should make RestaurantsActivity start
        // MainNavigationActivity instead of posting a notification.
        push("type" to "1", "title" to "Autumn tea list", "body" to "Five new teas", "newsId" to "1", "restaurantKey" to "1001", "host" to driver.server.url)
        val main = started(list, MainNavigationActivity::class.java)
        driver.waitUntil { dialogShows(main, "Autumn tea list") }
        assertTrue(dialogShows(main, "Five new teas"))
        assertTrue(notifications.allNotifications.isEmpty())
    }

    /** ProcessLifecycleOwner is static and outlives the apps of earlier tests in the sandbox: only this app's monitor may hear it. */
    private fun onlyThisAppHearsTheProcessLifecycle() {
        // Casts the process lifecycle to LifecycleRegistry so that its observers can be removed.
        val registry = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        @Suppress("UNCHECKED_CAST")
        val observers = LifecycleRegistry::class.java.getDeclaredField("mObserverMap").apply { isAccessible = true }
            .get(registry) as Iterable<Map.Entry<LifecycleObserver, Any>>
        // map copies the observers into a list before any removal, so the map is not changed while
        // it is being iterated.
        observers.map { it.key }.filter { it !== driver.app.activityMonitor }.forEach(registry::removeObserver)
    }

    /** Every screen goes out of sight (the finished ones are gone), as when the user leaves the app. */
    private fun background() {
        // Only screens at least STARTED are moved, since a screen already stopped cannot be paused
        // again; finishing screens are also destroyed.
        screens.filter { (it.get() as LifecycleOwner).lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) }
            .forEach { if (it.get().isFinishing) it.pause().stop().destroy() else it.pause().stop() }
        // Advances the main looper's clock by one second, so lifecycle events that
        // ProcessLifecycleOwner posts with a delay get to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    private fun comeBack(activity: Activity) {
        // single fails unless the activity was opened through launch.
        screens.single { it.get() === activity }.restart().resume()
        // A condition that always holds makes waitUntil idle the main looper exactly once, running
        // the work the resume posted.
        driver.waitUntil { true }
    }

    private fun push(vararg data: Pair<String, String>) {
        // Builds the messaging event intent and tags it with the next push number.
        val intent = Intent("com.google.firebase.MESSAGING_EVENT").putExtra("google.message_id", "m${++pushes}")
        data.forEach { (key, value) -> intent.putExtra(key, value) }
        // Delivers the intent as a start command, using the push count as the start id.
        Robolectric.buildService(GuestFirebaseMessagingService::class.java, intent).create().startCommand(0, pushes)
    }

    private fun waitForNotification(title: String): Notification {
        var found: Notification? = null
        // Polls until a notification with exactly this title exists; found keeps it for the
        // return.
        driver.waitUntil {
            found = notifications.allNotifications.firstOrNull { it.extras.getString(Notification.EXTRA_TITLE) == title }
            found != null
        }
        return found!!
    }

    /** Launches [type] as the system does and keeps its controller, so the app can be sent to the background. */
    private fun <A : Activity> launch(type: Class<A>, intent: Intent? = null): A =
        Robolectric.buildActivity(type, intent).setup().also { screens += it }.get().also { driver.current = it }

    /** The activity of [type] that [from] started (other requests, such as for permissions, are passed over). */
    private fun <A : Activity> started(from: Activity, type: Class<A>): A {
        var intent: Intent? = null
        driver.waitUntil {
            // Drains the started-activity queue and skips intents for other components until one
            // for type turns up. break ends the drain when the queue is empty, so waitUntil idles
            // and tries again. Skipped intents are used up.
            while (intent == null) intent = (shadowOf(from).nextStartedActivity ?: break).takeIf { it.component?.className == type.name }
            intent != null
        }
        return launch(type, intent)
    }

    private fun openRestaurant(): MainNavigationActivity {
        val list = launch(RestaurantsActivity::class.java)
        // "Teahouse Central" shows once the list has loaded from the server.
        driver.waitUntil { driver.shows("Teahouse Central") }
        clickText(list.window.decorView, "Teahouse Central")
        val main = started(list, MainNavigationActivity::class.java)
        // Each dialog is awaited by its fragment tag before it is clicked; the wait for
        // OrderModeDialog to close ensures the main screen is free when it is returned.
        driver.waitUntil { dialog(main, "InfoDialog") != null }
        clickText(dialog(main, "InfoDialog")!!, "Skip")
        driver.waitUntil { dialog(main, "OrderModeDialog") != null }
        clickText(dialog(main, "OrderModeDialog")!!, "In the restaurant")
        driver.waitUntil { dialog(main, "OrderModeDialog") == null }
        return main
    }

    /**
     * Returns the decor view only for a DialogFragment that is found by tag and is showing;
     * otherwise null.
     */
    private fun dialog(activity: Activity, tag: String): View? =
        ((activity as AppCompatActivity).supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)
            ?.dialog?.takeIf { it.isShowing }?.window?.decorView

    /**
     * Looks only inside the InfoDialog, for a TextView whose text matches exactly.
     */
    private fun dialogShows(activity: Activity, text: String) =
        dialog(activity, "InfoDialog")?.let { find(it) { v -> v is TextView && v.text.toString() == text } } != null

    private fun clickText(root: View, text: String) {
        // On failure, the message lists every visible text to help diagnose the miss.
        var v = checkNotNull(find(root) { it is TextView && it.isShown && it.text.toString() == text }) { "no '$text' in ${driver.texts()}" }
        // Climbs to the nearest clickable ancestor; if there is none, it clicks the topmost view
        // reached.
        while (!v.isClickable && v.parent is View) v = v.parent as View
        v.performClick()
    }

    /**
     * Depth-first and root first; returns the first match.
     */
    private fun find(root: View, predicate: (View) -> Boolean): View? {
        if (predicate(root)) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), predicate)?.let { return it }
        return null
    }
}
