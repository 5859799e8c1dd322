/*
 * Android helpers for permission results, HTML rendering, dial intents and clipboard copies, with
 * no shared state.
 */
package ru.talnotec.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.text.Html
import android.text.Spanned

/**
 * A null array counts as not granted, while an empty array gives true because all holds vacuously.
 */
fun allGranted(grantResult: IntArray?): Boolean =
        grantResult?.all { it == PackageManager.PERMISSION_GRANTED } ?: false

/**
 * Null text is rendered as the empty string; API 24 and up use compact mode.
 */
fun fromHtmlCompat(text: String?): Spanned = text?.run {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(this,
                Html.FROM_HTML_MODE_COMPACT)
    } else {
        @Suppress("DEPRECATION")
        Html.fromHtml(this)
    }
} ?: fromHtmlCompat("")

/**
 * ACTION_DIAL only opens the dialer with the number filled in, so the user still places the call.
 */
fun dialIntent(phone: String) = Intent( Intent.ACTION_DIAL, Uri.parse("tel:$phone"))

fun copyToClipboard(context: Context, text : String) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE)
            as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText("text",
            text))
}
