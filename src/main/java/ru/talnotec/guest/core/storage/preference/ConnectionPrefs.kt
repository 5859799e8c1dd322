/*
 * Holds the connection settings. Server and socket addresses, the restaurant key and the demo flag
 * persist in SharedPreferences. The client and guest ids live only in memory and reset to 0 with
 * each new instance.
 */
package ru.talnotec.guest.core.storage.preference

import android.content.Context
import javax.inject.Inject

class ConnectionPrefs @Inject constructor(
    context: Context
) : BasePrefs(context),
    PrefsContract.Connection {

    /**
     * Both client ids are plain fields, unlike the stored properties below, and setting them
     * notifies no one.
     */
    override var appClientId: Long = 0L
    override var clientId = 0L

    /**
     * guestId is never written to storage, yet its setter still notifies observers of the GUEST_ID
     * key, so observeChanges reports it like a stored value.
     */
    override var guestId: Long = 0L
        set(value) {
            field = value
            notifyChanged(GUEST_ID)
        }

    /**
     * The main server: the default unless the BASE_URL setting names another; changing serverUrl
     * does not affect it.
     */
    override val baseUrl: String
        get() = getString(BASE_URL, DEFAULT_SERVER_URL) ?: DEFAULT_SERVER_URL

    /**
     * Read-only here: it stays false until the DEMO_MODE key holds true.
     */
    override val isDemoMode: Boolean
        get() = getBoolean(DEMO_MODE, false)

    override var serverUrl: String
        get() = getString(SERVER_URL, DEFAULT_SERVER_URL) ?: ""
        set(value) = putString(SERVER_URL, value)

    override var socketServerUrl: String
        get() = getString(SOCKET_SERVER_URL, "") ?: ""
        set(value) = putString(SOCKET_SERVER_URL, value)

    /**
     * Reads 0 when no port has been stored, and each write notifies observers of
     * SOCKET_SERVER_PORT.
     */
    override var socketServerPort: Int
        get() = getInt(SOCKET_SERVER_PORT, 0)
        set(value) = putInt(SOCKET_SERVER_PORT, value)

    override var restaurantKey: Long
        get() = getLong(RESTAURANT_KEY, 0L)
        set(value) = putLong(RESTAURANT_KEY, value)

    companion object {
        private const val DEFAULT_SERVER_URL = "http://server.example/tmcrest/"
        private const val BASE_URL = "BASE_URL"
        private const val SERVER_URL = "SERVER_URL"
        private const val SOCKET_SERVER_URL = "SOCKET_SERVER_URL"
        private const val SOCKET_SERVER_PORT = "SOCKET_SERVER_PORT"
        private const val DEMO_MODE = "DEMO_MODE"
        private const val RESTAURANT_KEY = "RESTAURANT_KEY"
        private const val GUEST_ID = "GUEST_ID"
    }
}
