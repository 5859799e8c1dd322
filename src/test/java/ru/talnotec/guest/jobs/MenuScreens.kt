/*
 * A base class for job tests that need the menu open. openMenu launches the restaurant list, taps
 * Teahouse Central, skips the info dialog, picks an order mode and waits until Desserts shows.
 * Dialogs are found by fragment tag, first in the activity's fragment manager and then in every
 * nested child manager. Text lookups walk the view tree depth-first, and clicks climb to the
 * nearest clickable ancestor. Each instance has its own driver, which the inherited @After method
 * closes after every subclass test.
 */
package ru.talnotec.guest.jobs

import android.app.Activity
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Shadows.shadowOf
import org.junit.After
import ru.talnotec.guest.AppDriver
import ru.talnotec.guest.R
import ru.talnotec.guest.view.activity.MainNavigationActivity
import ru.talnotec.guest.view.activity.RestaurantsActivity

/** The way into the menu and the taps the cart and favourites job tests (its subclasses) make on it. */
abstract class MenuScreens {
    protected val driver = AppDriver()

    @After
    fun close() = driver.close()

    // The way in: launcher → restaurant 1001 → order mode → the menu.
    fun openMenu(mode: String = "In the restaurant"): MainNavigationActivity {
        val list = driver.launch(RestaurantsActivity::class.java)
        driver.current = list
        driver.waitUntil { driver.shows("Teahouse Central") }
        clickText(list.findViewById<View>(R.id.restaurants)!!, "Teahouse Central")
        val main = nextActivity(list) as MainNavigationActivity
        // The info dialog is awaited by its fragment tag, not by text, before Skip is tapped in
        // its window.
        driver.waitUntil { dialog(main, "InfoDialog") != null }
        clickText(dialog(main, "InfoDialog")!!, "Skip")
        driver.waitUntil { dialog(main, "OrderModeDialog") != null }
        clickText(dialog(main, "OrderModeDialog")!!, mode)
        // The last wait also needs the order-mode dialog to be gone, so the returned screen has no
        // dialog over it.
        driver.waitUntil { dialog(main, "OrderModeDialog") == null && driver.shows("Desserts") }
        return main
    }

    /** The next activity [from] started, passing over the system's permission requests. */
    fun nextActivity(from: Activity): Activity {
        driver.waitUntil {
            val next = shadowOf(from).peekNextStartedActivity()
            if (next != null && next.component == null) shadowOf(from).nextStartedActivity
            next?.component != null
        }
        // The new activity also becomes the driver's current one.
        return driver.next(from).also { driver.current = it }
    }

    /**
     * The wait counts wall-clock time, not the emulated clock; idle(500), for example, keeps the
     * condition false until half a second of real time has passed.
     */
    fun idle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        driver.waitUntil { System.currentTimeMillis() > end }
    }

    /** The shown dialog of that tag, opened by the activity or by one of its fragments. */
    fun dialog(activity: Activity, tag: String): View? = dialogIn((activity as AppCompatActivity).supportFragmentManager, tag)

    /**
     * The search looks in this manager first and then recursively in each fragment's child
     * manager, and a found dialog counts only while it is showing; otherwise the search goes on.
     */
    fun dialogIn(manager: FragmentManager, tag: String): View? =
        (manager.findFragmentByTag(tag) as? DialogFragment)?.dialog?.takeIf { it.isShowing }?.window?.decorView
            ?: manager.fragments.asSequence().mapNotNull { dialogIn(it.childFragmentManager, tag) }.firstOrNull()

    fun click(activity: Activity, text: String) {
        driver.waitUntil { findText(activity.window.decorView, text) != null }
        clickText(activity.window.decorView, text)
    }

    fun clickText(root: View, text: String) {
        var v = checkNotNull(findText(root, text)) { "no '$text' in ${driver.texts()}" }
        // The loop climbs to the first clickable ancestor and stops at the topmost View, which is
        // clicked even if it is not clickable.
        while (!v.isClickable && v.parent is View) v = v.parent as View
        v.performClick()
    }

    fun findText(root: View, text: String) = findView(root) { it is TextView && it.isShown && it.text.toString() == text }

    fun findView(root: View, pred: (View) -> Boolean): View? {
        if (pred(root)) return root
        // The search is depth-first: the root is tested before its children, and the first match
        // in child order is returned.
        if (root is ViewGroup) for (i in 0 until root.childCount) findView(root.getChildAt(i), pred)?.let { return it }
        return null
    }
}
