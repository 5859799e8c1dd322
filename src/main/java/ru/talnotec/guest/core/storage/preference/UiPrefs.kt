/*
 * Holds the UI location mode, stored in SharedPreferences as its int code.
 */
package ru.talnotec.guest.core.storage.preference

import android.annotation.SuppressLint
import android.content.Context
import ru.talnotec.guest.core.model.talnotec.entity.LocationMode

@SuppressLint("HardwareIds")
class UiPrefs(context: Context)
    : BasePrefs(context), PrefsContract.Ui {

    /**
     * An unset key reads as the code of NEARBY; each write notifies observers of LOCATION_MODE.
     */
    override var locationMode: LocationMode
        get() = LocationMode.fromInt(getInt(LOCATION_MODE, LocationMode.NEARBY.toInt()))
        set(value) = putInt(LOCATION_MODE, value.toInt())

    companion object {
        private const val LOCATION_MODE = "LOCATION_MODE"
    }
}
