/*
 * Robolectric tests that put dishes in the order through the item editor and its options dialog,
 * then read the order tab back, using the driver and finders inherited from MenuScreens. Each test
 * opens the menu, taps a dish's Order button, works the options dialog and waits for the editor to
 * finish. Every helper then sets driver.current back to the main activity before any further
 * lookup. Order rows are compared as lists of their visible texts in screen order, and totals are
 * checked as shown strings. Rows are found by scrolling the order list one position at a time,
 * because a RecyclerView only has views for the rows it has laid out.
 */
package ru.talnotec.guest.jobs

import android.app.Activity
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.talnotec.guest.R
import ru.talnotec.guest.view.activity.ItemEditorActivity
import ru.talnotec.guest.view.activity.MainNavigationActivity
import ru.talnotec.guest.view.activity.RestaurantsActivity

/** Jobs 10-14: dishes with their options into the order, options, quantity and comments of a row, the cart. */
@RunWith(RobolectricTestRunner::class)
class CartJobsTest : MenuScreens() {
    @Test
    fun addDishesWithOptionsWithinGroupLimits() {
        val main = openMenu()
        click(main, "Tea")
        val spec = orderDish(main, "Masala chai")
        // The milk group takes exactly one choice (gravity min 1, max 1).
        assertFalse(okButton(spec).isEnabled)
        clickText(spec, "Oat milk")
        assertTrue(okButton(spec).isEnabled)
        // A second pick in the same group makes two choices, over the maximum of one, so OK turns
        // off again; the next tap on the same option takes it back out.
        clickText(spec, "Cow milk")
        assertFalse(okButton(spec).isEnabled)
        clickText(spec, "Cow milk")
        // confirmOptions reads the editor from driver.current, so it has to run while the editor
        // is still current.
        confirmOptions(main, spec, "The dish has been added to the order")
        // Back leaves the Tea category so that another category can be opened.
        main.onBackPressed()
        click(main, "Hot dishes")
        pickOptions(main, orderDish(main, "Plov"), "Large")

        openOrderTab(main)
        driver.waitUntil { driver.shows("Plov") && driver.shows("Masala chai") }
        // A row reads price, name, chosen options, quantity; masala chai with oat milk costs 340.
        assertEquals(listOf("340 RUB", "Masala chai", "Oat milk", "1"), row(main, "Masala chai"))
        assertEquals(listOf("600 RUB", "Plov", "Large", "1"), row(main, "Plov"))
        // 340 for the chai plus 600 for the large plov gives 940.
        assertTrue(driver.shows("Total: 940 RUB"))
    }

    @Test
    fun editOptionsFromTheOrderRow() {
        val main = openMenu()
        click(main, "Tea")
        pickOptions(main, orderDish(main, "Masala chai"), "Oat milk")
        openOrderTab(main)
        driver.waitUntil { driver.shows("Oat milk") }
        // The options area of an existing row opens the editor for that order item instead of
        // adding a new one.
        rowView(main, "Masala chai").findViewById<View>(R.id.mainLayout)!!.findViewById<View>(R.id.optionsLayout)!!.performClick()
        val editor = nextActivity(main)
        driver.waitUntil { driver.shows("Cow milk") }
        val spec = dialog(editor, "SpecifDialog")!!
        clickText(spec, "Oat milk")
        clickText(spec, "Cow milk")
        okButton(spec).performClick()
        driver.waitUntil { editor.isFinishing }
        assertTrue(ShadowToast.showedToast("The dish options have been changed"))
        // The editor has finished, so lookups go back to the main screen.
        driver.current = main
        // Switching to cow milk drops the row price from 340 to 280.
        driver.waitUntil { row(main, "Masala chai") == listOf("280 RUB", "Masala chai", "Cow milk", "1") }

        // An order item that is gone is reported and the editor closes.
        val missing = driver.launch(ItemEditorActivity::class.java,
                ItemEditorActivity.createSetSpecificitiesIntent(main, "no-such-item"))
        // The editor closes on its own, without any further user input.
        driver.waitUntil { missing.isFinishing }
        assertTrue(toastShown("The order item was not found"))
    }

    @Test
    fun plusAndMinusChangeTheQuantity() {
        val main = openMenu()
        addCheesecake(main)
        openOrderTab(main)
        driver.waitUntil { driver.shows("Cheesecake") }
        // The second of two quick taps is dropped while the first one runs.
        rowView(main, "Cheesecake").findViewById<View>(R.id.increaseView)!!.performClick()
        rowView(main, "Cheesecake").findViewById<View>(R.id.increaseView)!!.performClick()
        // Two portions at 300 each make 600, and the quantity reads 2.
        driver.waitUntil { row(main, "Cheesecake") == listOf("600 RUB", "Cheesecake", "+ Add options", "2") }
        // The check is repeated after a pause, so a dropped tap that was only delayed would show
        // up here as 3.
        idle(400)
        assertEquals(listOf("600 RUB", "Cheesecake", "+ Add options", "2"), row(main, "Cheesecake"))
        assertTrue(driver.shows("Total: 600 RUB"))
        rowView(main, "Cheesecake").findViewById<View>(R.id.decreaseView)!!.performClick()
        driver.waitUntil { row(main, "Cheesecake") == listOf("300 RUB", "Cheesecake", "+ Add options", "1") }
        // Waits out the same window, so the next tap is not dropped.
        idle(400)
        // At zero the row goes.
        rowView(main, "Cheesecake").findViewById<View>(R.id.decreaseView)!!.performClick()
        // Decreasing from 1 removes the row instead of showing 0, and the total falls to zero.
        driver.waitUntil { !hasRow(main, "Cheesecake") && driver.shows("Total: 0 RUB") }
    }

    @Test
    fun commentAnOrderItem() {
        val main = openMenu()
        addCheesecake(main)
        openOrderTab(main)
        driver.waitUntil { driver.shows("Cheesecake") }
        rowView(main, "Cheesecake").findViewById<View>(R.id.commentView)!!.performClick()
        driver.waitUntil { dialog(main, "InputDialog") != null }
        // Back from another app, the keyboard's Done confirms the comment.
        driver.background(main)
        (findView(dialog(main, "InputDialog")!!) { it is EditText } as EditText).apply { setText("no mint") }.onEditorAction(EditorInfo.IME_ACTION_DONE)
        driver.waitUntil { ShadowToast.showedToast("Comment saved") }
        driver.waitUntil { row(main, "Cheesecake").contains("no mint") }

        // The item is removed while its comment is being written.
        idle(400)
        rowView(main, "Cheesecake").findViewById<View>(R.id.commentView)!!.performClick()
        driver.waitUntil { dialog(main, "InputDialog") != null }
        // Takes the only portion away while the comment dialog is still open.
        rowView(main, "Cheesecake").findViewById<View>(R.id.decreaseView)!!.performClick()
        driver.waitUntil { !hasRow(main, "Cheesecake") }
        // The comment is confirmed for an item that no longer exists.
        enterComment(main, "no honey")
        driver.waitUntil { toastShown("The order item was not found") }
    }

    @Test
    fun cartShowsItemsTotalsAndRecommendations() {
        val main = openMenu()
        click(main, "Tea")
        pickOptions(main, orderDish(main, "Masala chai"), "Cow milk")
        main.onBackPressed()
        click(main, "Hot dishes")
        pickOptions(main, orderDish(main, "Plov"), "Regular")
        openOrderTab(main)
        driver.waitUntil { driver.shows("Plov") && driver.shows("Masala chai") }
        assertEquals("New order", main.toolbar.title)
        // 280 for chai with cow milk plus 450 for regular plov gives 730.
        assertTrue(driver.shows("Total: 730 RUB"))
        // Plov brings Milk oolong; Masala chai's Baklava is on the stop list.
        driver.waitUntil { recommendations(main) == listOf("Milk oolong") }
    }

    @Test
    fun emptyDeliveryCartPaysNoDeliveryFee() {
        val main = openMenu("Delivery")
        openOrderTab(main)
        // An empty cart in delivery mode is charged no delivery fee.
        driver.waitUntil { driver.shows("Delivery: 0 RUB") && driver.shows("Total: 0 RUB") }
        main.findViewById<View>(R.id.nav_menu)!!.performClick()
        addCheesecake(main)
        openOrderTab(main)
        // 300 for one cheesecake plus a 200 delivery fee gives a total of 500.
        driver.waitUntil { driver.shows("Dishes: 300 RUB") && driver.shows("Delivery: 200 RUB") && driver.shows("Total: 500 RUB") }
    }

    /**
     * Cheesecake is ordered straight from its card: the editor finishes without showing an options
     * dialog.
     */
    private fun addCheesecake(main: MainNavigationActivity) {
        click(main, "Desserts")
        driver.waitUntil { driver.shows("Cheesecake") }
        clickText(cardOf(main, "Cheesecake"), "Order")
        val editor = nextActivity(main)
        driver.waitUntil { editor.isFinishing }
        assertTrue(ShadowToast.showedToast("The dish has been added to the order"))
        driver.current = main
    }

    private fun enterComment(main: MainNavigationActivity, comment: String) {
        val input = dialog(main, "InputDialog")!!
        findView(input) { it is EditText }.let { (it as EditText).setText(comment) }
        okButton(input).performClick()
    }

    /** Taps the dish card's order button and returns the options dialog of the editor it opens. */
    private fun orderDish(main: MainNavigationActivity, dish: String): View {
        driver.waitUntil { driver.shows(dish) }
        clickText(cardOf(main, dish), "Order")
        val editor = nextActivity(main)
        // The dialog counts as ready only once it shows the dish name and its list has more than
        // one child, so option rows have been bound.
        driver.waitUntil { dialog(editor, "SpecifDialog")?.let { findText(it, dish) } != null && dialog(editor, "SpecifDialog")!!.findViewById<RecyclerView>(R.id.recyclerView)!!.childCount > 1 }
        return dialog(editor, "SpecifDialog")!!
    }

    /**
     * Taps each option text in order, then confirms with OK and expects the added-to-order toast.
     */
    private fun pickOptions(main: MainNavigationActivity, spec: View, vararg options: String) {
        options.forEach { clickText(spec, it) }
        confirmOptions(main, spec, "The dish has been added to the order")
    }

    private fun confirmOptions(main: MainNavigationActivity, spec: View, toast: String) {
        val editor = driver.current!!
        okButton(spec).performClick()
        driver.waitUntil { editor.isFinishing }
        assertTrue(ShadowToast.showedToast(toast))
        driver.current = main
    }

    /**
     * Switches to the order tab and lets queued work run for 300 ms so the list can fill.
     */
    private fun openOrderTab(main: MainNavigationActivity) {
        main.findViewById<View>(R.id.nav_order)!!.performClick()
        idle(300)
    }

    /**
     * The card is the direct parent of the dish's title view.
     */
    private fun cardOf(main: Activity, dish: String) = findText(main.window.decorView, dish)!!.parent as View

    /** The texts of an order row, in screen order. */
    private fun row(main: Activity, dish: String): List<String> = textsOf(rowView(main, dish))

    /**
     * True when rowView finds the row, false when it throws.
     */
    private fun hasRow(main: Activity, dish: String) = runCatching { rowView(main, dish) }.isSuccess

    /**
     * Scrolls to each adapter position and idles the main looper so the row gets bound, then
     * returns the first attached child that shows the dish and has a comment button. The comment
     * button check skips non-item rows that show the same name. Throws NoSuchElementException
     * after the last position.
     */
    private fun rowView(main: Activity, dish: String): View {
        val list = main.findViewById<RecyclerView>(R.id.orderItems)!!
        for (position in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(position)
            shadowOf(Looper.getMainLooper()).idle()
            (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { findText(it, dish) != null && it.findViewById<View>(R.id.commentView) != null }?.let { return it }
        }
        throw NoSuchElementException("no row $dish")
    }

    private fun recommendations(main: Activity): List<String> {
        // The row comes in above the first item: scroll up to it as a user does.
        main.findViewById<RecyclerView>(R.id.orderItems)!!.scrollToPosition(0)
        shadowOf(Looper.getMainLooper()).idle()
        // An empty list is returned while the recommendations view is not attached.
        val list = findView(main.findViewById<View>(R.id.orderItems)!!) { it.id == R.id.recommendations } as? RecyclerView
                ?: return emptyList()
        // Each recommendation card yields its first non-blank text.
        return (0 until list.childCount).mapNotNull { (findView(list.getChildAt(it)) { it is TextView && it.text.isNotBlank() } as TextView?)?.text?.toString() }
    }

    /**
     * Walks the tree depth-first, in child order; a hidden view drops its whole subtree, and blank
     * texts are skipped.
     */
    private fun textsOf(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { textsOf(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Matches by containment over every toast the app has shown, not by exact text.
     */
    private fun toastShown(text: String) = shadowOf(driver.app).shownToasts.any { (it.view as TextView).text.contains(text) }

    /**
     * android.R.id.button1 is the positive button of an alert dialog.
     */
    private fun okButton(dialog: View) = dialog.findViewById<View>(android.R.id.button1)!!
}
