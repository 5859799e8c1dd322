/*
 * Base of the first-run job tests: each instance makes its own AppDriver and closes it after every
 * test. openRestaurant launches the restaurant list, opens the main screen from the intent the
 * list started, picks in-restaurant mode and answers the profile dialog. If asked to, it then
 * fills in the profile through AccountActivity. The other methods find started intents, shown
 * dialog fragments and views by text, and click them, waiting through driver.waitUntil. Each time
 * an activity comes to the front, driver.current is set to it before it is used.
 */
package ru.talnotec.guest.jobs

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.support.v4.app.DialogFragment
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager
import android.support.v7.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.robolectric.Shadows.shadowOf
import org.junit.After
import ru.talnotec.guest.AppDriver
import ru.talnotec.guest.R
import ru.talnotec.guest.view.activity.AccountActivity
import ru.talnotec.guest.view.activity.MainNavigationActivity
import ru.talnotec.guest.view.activity.RestaurantsActivity
import ru.talnotec.guest.view.dialog.InfoDialog
import ru.talnotec.guest.view.dialog.OrderModeDialog

/** The first-run path of the review, service and booking job tests (its subclasses): the restaurant opened, its dialogs answered, the profile filled in. */
abstract class FirstRunScreens {
    protected val driver = AppDriver()

    @After
    fun close() = driver.close()

    /** Launcher → restaurant 1001 → main screen, in-restaurant mode, the profile offer taken or skipped. */
    fun openRestaurant(fillProfile: Boolean = false): MainNavigationActivity {
        // Robolectric does not start activities on its own: the main screen is launched here from
        // the intent the list asked for.
        val list = driver.launch(RestaurantsActivity::class.java)
        driver.current = list
        driver.waitUntil { driver.shows("Teahouse Central") }
        click(list, "Teahouse Central")
        val main = driver.launch(MainNavigationActivity::class.java, started(list, MainNavigationActivity::class.java))
        driver.current = main
        // Both the order-mode and the info dialogs are up at once.
        driver.waitUntil { dialog(main, OrderModeDialog::class.java) != null && dialog(main, InfoDialog::class.java) != null }
        dialog(main, OrderModeDialog::class.java)!!.dialog.findViewById<View>(R.id.restaurant)!!.performClick()
        // The positive button takes up the profile offer; the neutral button skips it.
        answer(main, InfoDialog::class.java, if (fillProfile) DialogInterface.BUTTON_POSITIVE else DialogInterface.BUTTON_NEUTRAL)
        if (fillProfile) fillProfile(main)
        return main
    }

    /** The profile screen that [from] opened: name, phone and e-mail typed in and saved. */
    fun fillProfile(from: Activity) {
        val account = driver.launch(AccountActivity::class.java, started(from, AccountActivity::class.java))
        // Started for a result, as the system records it.
        shadowOf(account).setCallingActivity(from.componentName)
        driver.current = account
        // Waits for the form to be shown before typing into it.
        driver.waitUntil { account.findViewById<View>(R.id.name)?.isShown == true }
        account.findViewById<EditText>(R.id.name)!!.setText("Ivan Petrov")
        account.findViewById<EditText>(R.id.phone)!!.setText("+79001234567")
        account.findViewById<EditText>(R.id.email)!!.setText("ivan@guest.example")
        // The save button is clicked only once it is visible.
        driver.waitUntil { account.findViewById<View>(R.id.saveClientFab)!!.isShown }
        account.findViewById<View>(R.id.saveClientFab)!!.performClick()
        driver.waitUntil { account.isFinishing }
        driver.current = from
        // The profile counts as saved only when the fake server has a client with that name.
        driver.waitUntil { driver.server.clients.any { it["name"]?.asText() == "Ivan Petrov" } }
    }

    /** The intent [from] started for [type], passing over others (the launcher also asks for the location permission). */
    fun started(from: Activity, type: Class<out Activity>): Intent {
        var intent: Intent? = null
        driver.waitUntil {
            // Drains the shadow's queue of started intents; intents for other activities are taken
            // off the queue and lost.
            intent = generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component?.className == type.name }
            intent != null
        }
        return intent!!
    }

    /** A shown dialog of [type], in the activity or any of its fragments. */
    fun <D : DialogFragment> dialog(activity: FragmentActivity, type: Class<D>): D? {
        // Walks the fragment tree recursively, descending into the child managers of added
        // fragments.
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + (if (it.isAdded) all(it.childFragmentManager) else emptyList()) }
        // Only a dialog fragment whose dialog is showing counts; a dismissed one is passed over.
        return all(activity.supportFragmentManager).filterIsInstance(type).firstOrNull { it.dialog?.isShowing == true }
    }

    fun answer(activity: FragmentActivity, type: Class<out DialogFragment>, button: Int) {
        driver.waitUntil { dialog(activity, type) != null }
        (dialog(activity, type)!!.dialog as AlertDialog).getButton(button).performClick()
        // Waits until the dialog has closed, so the next step sees the screen behind it.
        driver.waitUntil { dialog(activity, type) == null }
    }

    /**
     * Depth-first search for a shown TextView whose text equals the given text exactly.
     */
    fun find(v: View, text: String): View? = when {
        v is TextView && v.text.toString() == text && v.isShown -> v
        v is ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { find(v.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    fun click(activity: Activity, text: String) {
        driver.waitUntil { find(activity.window.decorView, text) != null }
        var v: View? = find(activity.window.decorView, text)
        // Climbs from the text to the first clickable ancestor; checkNotNull throws if there is
        // none.
        while (v != null && !v.isClickable) v = v.parent as? View
        checkNotNull(v).performClick()
    }

}
