/*
 * Describes the device and app. Some values are fixed by the build or the hardware, the app
 * identity is set in memory, and the device id and messaging token are kept in SharedPreferences.
 */
package ru.talnotec.guest.core.storage.preference

import android.content.Context
import android.os.Build
import ru.talnotec.guest.core.R
import ru.talnotec.guest.core.model.talnotec.api.DeviceType
import java.util.Locale

class DevicePrefs(context: Context) : BasePrefs(context), PrefsContract.Device {

    /**
     * Resolved once on first access from the is_tablet boolean resource, so a later configuration
     * change does not alter it.
     */
    override val deviceType: DeviceType by lazy {
        when {
            context.resources.getBoolean(R.bool.is_tablet) -> DeviceType.TABLET
            else -> DeviceType.SMARTPHONE
        }
    }

    override var appVersion: String = ""
    override var appBuild: String = ""
    override var appId: String = ""

    override val deviceModel: String = Build.BRAND + " " + Build.MODEL
    override val osVersion = "android_" + Build.VERSION.SDK_INT
    override val platform = "android"
    /**
     * Read on every access, so it follows changes to the default locale.
     */
    override val locale: Locale
        get() = Locale.getDefault()

    override var deviceId: String
        get() = getString(DEVICE_ID, "") ?: ""
        set(value) = putString(DEVICE_ID, value)

    override var messagingToken: String
        get() = getString(MESSAGING_TOKEN, "") ?: ""
        set(value) = putString(MESSAGING_TOKEN, value)

    /**
     * Persists the code under APP_VERSION_CODE and notifies observers of that key.
     */
    fun setAppVersionCode(value: Long) = putLong(APP_VERSION_CODE, value)

    companion object {
        private const val DEVICE_ID = "DEVICE_ID"
        private const val MESSAGING_TOKEN = "MESSAGING_TOKEN"
        private const val APP_VERSION_CODE = "APP_VERSION_CODE"
    }
}
