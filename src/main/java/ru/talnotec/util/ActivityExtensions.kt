/*
 * Adds permission helpers to Activity on top of ActivityCompat. The request helper takes the
 * request code first so that permissions can follow as varargs.
 */
package ru.talnotec.util

import android.app.Activity
import android.support.v4.app.ActivityCompat

fun Activity.shouldShowRationale(permission: String): Boolean {
    return ActivityCompat.shouldShowRequestPermissionRationale(this, permission)
}

fun Activity.requestPermissions(requestCode: Int, vararg permissions: String) {
    ActivityCompat.requestPermissions(this, permissions, requestCode)
}
