/*
 * Adds two Context helpers: one checks that every given permission is granted, and one gets the
 * alarm service cast to AlarmManager without a type check.
 */
package ru.talnotec.util

import android.app.AlarmManager
import android.content.Context
import android.content.pm.PackageManager
import android.support.v4.content.ContextCompat

fun Context.hasPermissions(vararg permissions: String): Boolean {
    // An empty permission list returns true.
    return permissions.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }
}

fun Context.getAlarmManager(): AlarmManager =
    getSystemService(Context.ALARM_SERVICE).uncheckedCast<AlarmManager>()
