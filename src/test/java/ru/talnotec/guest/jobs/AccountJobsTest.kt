/*
 * Drives the app through its screens as a user would. Helper extensions on View, Activity and
 * AppDriver find and tap shown text, wait for toasts and follow the activities each screen starts.
 * The tests open a restaurant from the list and reach the profile screen. They check the client
 * and recovery requests the server recorded, and what the screen shows afterwards. The guest QR
 * code is read from the shown bitmap and decrypted with AES to check its content.
 */
package ru.talnotec.guest.jobs

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.support.design.widget.NavigationView
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.math.abs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ru.talnotec.guest.AppDriver
import ru.talnotec.guest.R
import ru.talnotec.guest.view.activity.MainNavigationActivity
import ru.talnotec.guest.view.activity.RestaurantsActivity

// Shared by the job tests of this package: the user's taps and what the screen shows.

internal fun <T : View> View.find(match: (View) -> Boolean): T? {
    // Searches depth-first, the view itself before its children, and returns the first match. The
    // cast is unchecked, so match must accept only views of type T.
    @Suppress("UNCHECKED_CAST")
    if (match(this)) return this as T
    if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).find<T>(match)?.let { return it }
    return null
}

/**
 * Throws on a missing id instead of returning null.
 */
internal fun <T : View> Activity.v(id: Int): T = findViewById<T>(id)!!

/** Taps the shown text [text] (in the open dialog first, else on [activity]) as a finger would. */
internal fun tap(activity: Activity, text: String) {
    // A showing dialog's window is searched before the activity, so text lying under the dialog is
    // not tapped by mistake.
    val roots = listOfNotNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView, activity.window.decorView)
    var view: View? = roots.firstNotNullOfOrNull { root ->
        root.find<TextView> { it is TextView && it.isShown && it.text.toString() == text }
    }
    // A label inside a clickable row is not clickable itself, so the click goes to its nearest
    // clickable ancestor.
    while (view != null && !view.isClickable) view = view.parent as? View
    // Fails with the text when nothing shown matches or no ancestor is clickable.
    checkNotNull(view) { "nothing to tap: $text" }.performClick()
}

internal fun AppDriver.str(id: Int): String = app.getString(id)

/**
 * Passes to waitUntil a check that ShadowToast has recorded a toast with exactly this text.
 */
internal fun AppDriver.toastShown(text: String) = waitUntil { ShadowToast.showedToast(text) }

/** The next activity [from] asked for (permission requests skipped), started and put on screen. */
internal fun AppDriver.nextScreen(from: Activity): Activity {
    var intent: Intent? = null
    // nextStartedActivity removes each intent it returns. Intents without a component, such as
    // permission requests, are therefore consumed and skipped until one names an activity.
    waitUntil { intent = shadowOf(from).nextStartedActivity?.takeIf { it.component != null }; intent != null }
    // The named class is loaded by reflection and launched with the same intent, so its extras
    // reach the new screen; the new screen becomes current.
    @Suppress("UNCHECKED_CAST")
    return launch(Class.forName(intent!!.component!!.className) as Class<Activity>, intent).also { current = it }
}

/** Launcher → tap "Teahouse Central" → main screen; [skipPrompt] answers the first-run profile prompt. */
internal fun AppDriver.openRestaurant(skipPrompt: Boolean = true, list: RestaurantsActivity = launch(RestaurantsActivity::class.java)): MainNavigationActivity {
    current = list
    waitUntil { shows("Teahouse Central") }
    tap(list, "Teahouse Central")
    val main = nextScreen(list) as MainNavigationActivity
    // A first run shows either the profile prompt or the order-mode dialog. Only the prompt is
    // skipped, and only when skipPrompt asks for it.
    waitUntil { shows(str(R.string.action_fill_in)) || shows(str(R.string.title_dialog_select_order_mode)) }
    if (skipPrompt && shows(str(R.string.action_fill_in))) tap(main, str(R.string.skip))
    return main
}

/**
 * Triggers the menu item's action as a tap in the side panel would.
 */
internal fun MainNavigationActivity.drawer(itemId: Int) = v<NavigationView>(R.id.sidePanel).menu.performIdentifierAction(itemId, 0)

/** Makes an app that answers [intent] known to the system. */
internal fun AppDriver.installAppFor(intent: Intent) {
    // Any package and activity name will do; the entry only has to exist for the intent to
    // resolve.
    val info = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "other.app"; name = "other.app.Main" } }
    shadowOf(app.packageManager).addResolveInfoForIntent(intent, info)
}

@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    /**
     * A fresh driver for each test, released by close afterwards.
     */
    private val driver = AppDriver()

    @After
    fun close() = driver.close()

    private fun openProfile(main: MainNavigationActivity): Activity {
        main.drawer(R.id.nav_client)
        // Waits for the restore option, which marks the profile screen as ready.
        return driver.nextScreen(main).also { driver.waitUntil { driver.shows(driver.str(R.string.restore_user_data)) } }
    }

    private fun Bitmap.readQr(): String {
        // getPixels fills ARGB ints row by row, the format RGBLuminanceSource takes.
        val pixels = IntArray(width * height).also { getPixels(it, 0, width, 0, 0, width, height) }
        // decode throws if the bitmap holds no readable QR code.
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(width, height, pixels)))).text
    }

    /** Reads the guest code as the restaurant's scanner would, with the app's key (di/module/ToolsModule). */
    private fun decrypt(code: String): String {
        // After the fixed prefix is stripped, the decoded bytes hold a 16-byte IV followed by the
        // ciphertext.
        val bytes = Base64.decode(code.removePrefix("~#\u00a7"), Base64.NO_WRAP)
        // The SHA-256 digest of the key string gives a 32-byte AES key.
        val key = SecretKeySpec(MessageDigest.getInstance("SHA-256").digest("CRYPTO_KEY_PLACEHOLDER".toByteArray()), "AES")
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding").apply { init(Cipher.DECRYPT_MODE, key, IvParameterSpec(bytes, 0, 16)) }
        return String(cipher.doFinal(bytes, 16, bytes.size - 16))
    }

    @Test
    fun profileIsSavedThenLockedWithGuestQrCode() {
        val main = driver.openRestaurant(skipPrompt = false)
        tap(main, driver.str(R.string.action_fill_in))
        val account = driver.nextScreen(main)
        driver.waitUntil { driver.shows(driver.str(R.string.restore_user_data)) }
        val name = account.v<EditText>(R.id.name)
        // A two-character name with a digit fails validation: a toast appears and the server still
        // holds one client.
        name.setText("A1")
        account.v<EditText>(R.id.phone).setText("+79001234567")
        account.v<EditText>(R.id.email).setText("anna.k@guest.example")
        driver.waitUntil { account.v<View>(R.id.saveClientFab).isShown }
        account.v<View>(R.id.saveClientFab).performClick()
        driver.toastShown(driver.str(R.string.info_name_validation))
        assertEquals(1, driver.server.clients.size)

        name.setText("Anna")
        Thread.sleep(600)
        account.v<View>(R.id.saveClientFab).performClick()
        driver.toastShown(driver.str(R.string.confirm_saving_success))
        val saved = driver.server.clients.single { it["email"].asText() == "anna.k@guest.example" }
        assertEquals("Anna", saved["name"].asText())
        assertEquals("+79001234567", saved["phone"].asText())

        // The server's id arrives by the socket's update: the QR code shows and the filled fields lock.
        val qr = account.v<ImageView>(R.id.guestQrCode)
        // Waits for a bitmap wider than 50 pixels, so an empty image does not pass.
        driver.waitUntil { qr.isShown && (qr.drawable as? BitmapDrawable)?.bitmap?.let { it.width > 50 } == true }
        assertTrue(driver.shows("1001"))
        val code = (qr.drawable as BitmapDrawable).bitmap.readQr()
        // The plain text must be three parts joined by ##: "guest", a number and the server's id
        // 1001.
        assertTrue(code, decrypt(code).matches(Regex("guest##\\d+##1001")))
        // It carries the server's time in seconds.
        assertTrue(abs(decrypt(code).split("##")[1].toLong() - System.currentTimeMillis() / 1000) < 60)
        // A null key listener means the field no longer takes typing.
        assertNull(name.keyListener)
        // Once the profile is locked, the restore option is gone from the screen.
        assertFalse(driver.shows(driver.str(R.string.restore_user_data)))
    }

    @Test
    fun accountIsRestoredByEmail() {
        val account = openProfile(driver.openRestaurant())
        tap(account, driver.str(R.string.restore_user_data))
        driver.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // "abc" is not an email, so the app refuses it and sends no recovery.
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.input)!!.setText("abc")
        tap(account, driver.str(R.string.title_dialog_button_ok))
        driver.toastShown(driver.str(R.string.please_enter_correct_email))
        assertTrue(driver.server.recoveries.isEmpty())

        Thread.sleep(600)
        tap(account, driver.str(R.string.restore_user_data))
        // Checking for the input field as well as isShowing avoids matching a dialog that lacks
        // it.
        driver.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true && ShadowDialog.getLatestDialog().findViewById<View>(R.id.input) != null }
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.input)!!.setText("anna@guest.example")
        tap(account, driver.str(R.string.title_dialog_button_ok))
        driver.waitUntil { driver.shows(driver.str(R.string.confirm_restoring_success)) }
        // Expects one recovery request, carrying clientId 5001.
        assertEquals(5001L, driver.server.recoveries.single()["clientId"].asLong())
        // Closes the success dialog.
        tap(account, driver.str(R.string.title_dialog_button_ok))
        // The restored profile comes with the server's update.
        driver.waitUntil { driver.shows("Anna Petrova") && driver.shows("5%") && driver.shows("120") }
        assertTrue(driver.shows("anna@guest.example"))
    }
}
