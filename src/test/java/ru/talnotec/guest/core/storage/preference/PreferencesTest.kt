package ru.talnotec.guest.core.storage.preference

import android.app.Application
import org.robolectric.annotation.Config
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.talnotec.guest.core.model.talnotec.entity.OrderMode
import java.util.concurrent.TimeUnit

/** Preferences built as StorageModule builds them, written and read under the names their callers use. */
@RunWith(RobolectricTestRunner::class)
// A plain application: GuestApp's own start-up would open the same database file concurrently.
@Config(application = Application::class)
class PreferencesTest {

    private val context = RuntimeEnvironment.getApplication()
    private val prefs: PrefsContract =
        Preferences(ConnectionPrefs(context), DevicePrefs(context), SessionPrefs(context), UiPrefs(context))

    @Test
    fun writtenValueIsReadBackUnderTheReadersNameAndObserved() {
        // The socket connector reconnects on these keys, the orders interactor re-selects its order
        // on the restaurant key and the guest id screen follows the guest id.
        val socket = prefs.connection.streamValue("SOCKET_SERVER_URL").test()
        val restaurant = prefs.connection.observeKey("RESTAURANT_KEY").test()
        val guest = prefs.connection.changes("GUEST_ID").test()
        val mode = prefs.session.observe("ORDER_MODE").test()
        Thread.sleep(300) // the streams subscribe on their own threads
        // As the restaurant load writes them.
        prefs.connection.socketServerUrl = "localhost"
        prefs.connection.restaurantKey = 7
        prefs.connection.guestId = 42
        prefs.session.orderMode = OrderMode.DELIVERY
        prefs.session.isMerchantAvailable = true
        (prefs.device as DevicePrefs).deviceId = "device-1"

        listOf(socket, restaurant, guest, mode).forEach { assertTrue(it.awaitCount(1).values().isNotEmpty()) }
        assertEquals("localhost", ConnectionPrefs(context).socketServerUrl)
        assertEquals(7L, prefs.connection.getConnectionId())
        assertEquals(OrderMode.DELIVERY, SessionPrefs(context).orderMode)
        assertTrue(prefs.session.isCardInAppEnabled)
        assertEquals("device-1", prefs.device.token)
        assertEquals("device-1", prefs.device.deviceId())
    }
}
