package ru.talnotec.guest

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.Closeable

/**
 * Runs the app as a user does: the backend stand-in on loopback, the app's BASE_URL setting
 * pointing at it, activities started through GuestApp and driven on their real views.
 */
class AppDriver : Closeable {
    val server: BackendServer = BackendServer().start()
    val app = RuntimeEnvironment.getApplication() as GuestApp

    init {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("BASE_URL", server.url).commit()
    }

    private val controllers = mutableMapOf<Activity, ActivityController<*>>()

    fun <A : Activity> launch(type: Class<A>, intent: Intent? = null): A =
        Robolectric.buildActivity(type, intent).setup().also { controllers[it.get()] = it }.get()

    /** Finishes [activity] and takes it through pause, stop and destroy, as the system does. */
    fun finish(activity: Activity) {
        activity.finish()
        controllers.remove(activity)?.pause()?.stop()?.destroy()
    }

    /** Sends [activity] to the background and brings it back, as the system does (state saved after stop). */
    fun background(activity: Activity) {
        controllers.getValue(activity).pause().stop().saveInstanceState(Bundle()).restart().start().resume()
    }

    /** Starts the activity that [from] asked for last, as the system would. */
    fun next(from: Activity): Activity {
        val intent = checkNotNull(shadowOf(from).nextStartedActivity) { "no activity started" }
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return launch(type, intent)
    }

    /** Runs the main looper until [condition] holds; the app's network and database work runs on its own threads. */
    fun waitUntil(timeoutMillis: Long = 30000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out; screen shows: ${texts()}; last toast: ${org.robolectric.shadows.ShadowToast.getTextOfLatestToast()}" }
            Thread.sleep(20)
        }
    }

    /** The texts a user sees: every shown TextView of the resumed activities' windows and the open dialog. */
    fun texts(): List<String> {
        val roots = mutableListOf<View>()
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let(roots::add)
        roots += activities().map { it.window.decorView }
        return roots.flatMap { textsOf(it) }
    }

    fun shows(text: String) = texts().any { it.contains(text) }

    private fun activities(): List<Activity> = listOfNotNull(current)

    var current: Activity? = null

    private fun textsOf(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { textsOf(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Closes the screens still open, so the app's late background answers find no view to draw in the next test. */
    override fun close() {
        controllers.values.forEach { runCatching { it.pause().stop().destroy() } }
        shadowOf(Looper.getMainLooper()).idle()
        server.close()
    }
}
