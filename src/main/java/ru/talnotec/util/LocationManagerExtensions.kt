package ru.talnotec.util

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager

/**
 * Get location with best accuracy
 *
 * @return accurate location or null if no permissions or no known location
 */
@SuppressLint("MissingPermission")
fun LocationManager.getMostAccurateLastLocation(context: Context): Location? {
    // Only fine location is checked; a grant of coarse location alone returns null.
    if (!context.hasPermissions(Manifest.permission.ACCESS_FINE_LOCATION))
        return null

    // Only enabled providers are asked.
    val providers = getProviders(true)

    // A smaller accuracy value means a tighter radius; null when no provider has a last fix.
    return providers.asSequence()
        .mapNotNull { getLastKnownLocation(it) }
        .minByOrNull { it.accuracy }
}
