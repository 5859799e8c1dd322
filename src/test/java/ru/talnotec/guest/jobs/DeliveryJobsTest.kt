/*
 * Robolectric tests of delivery and pickup checkout, driven through JobScreens helpers and the
 * fake server that AppDriver records orders on. openDeliveryForm goes from the restaurant to
 * DeliveryInfoActivity with a cheesecake in the cart. It returns the main activity together with
 * the form and the intent that started the form, so that ui.returnResult can later hand the form's
 * result back. The tests switch the bottom navigation selections, press send, and check toasts and
 * the JSON of the orders the server received. The address tests go through SelectAddressActivity,
 * its editor dialog and its long-press menu, and each time set driver.current to the screen in
 * front.
 */
package ru.talnotec.guest.jobs

import android.support.design.widget.BottomNavigationView
import android.view.View
import android.view.WindowManagerGlobal
import android.support.v7.widget.RecyclerView
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import org.robolectric.shadows.ShadowDialog
import ru.talnotec.guest.view.activity.SelectAddressActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.talnotec.guest.AppDriver
import ru.talnotec.guest.R
import ru.talnotec.guest.view.activity.DeliveryInfoActivity
import ru.talnotec.guest.view.activity.MainNavigationActivity

/** Jobs 18-20: delivery and pickup checkout, the delivery addresses, the checkout summary. */
@RunWith(RobolectricTestRunner::class)
class DeliveryJobsTest {
    /**
     * A fresh driver per test instance, so every test starts with its own app and fake server
     * state.
     */
    private val driver = AppDriver()
    private val ui = JobScreens(driver)

    /**
     * Closes the driver after every test.
     */
    @After
    fun close() = driver.close()

    /** Delivery mode, a cheesecake in the cart, order tab → Send → the delivery form. */
    private fun openDeliveryForm(): Pair<MainNavigationActivity, Pair<DeliveryInfoActivity, android.content.Intent>> {
        val main = ui.openRestaurant(mode = R.id.delivery)
        ui.addCheesecakeAndOpenOrder(main)
        // The button reads Send only once the cart has something in it.
        driver.waitUntil { ui.fab(main).text == "Send" }
        ui.fab(main).performClick()
        // started returns the launched activity paired with the intent that opened it.
        val form = ui.started(main, DeliveryInfoActivity::class.java)
        driver.current = form.first
        // The form is ready once it shows the phone number prefilled from the profile.
        driver.waitUntil { driver.shows("+79001234567") }
        return main to form
    }

    private fun select(form: DeliveryInfoActivity, menu: Int, item: Int) {
        // Setting selectedItemId runs the selection listener the same way a tap would.
        form.findViewById<BottomNavigationView>(menu)!!.selectedItemId = item
        driver.waitUntil { true }
    }

    @Test
    fun pickupOrderIsSentAfterTheCourierAddressIsFoundMissing() {
        val (main, form) = openDeliveryForm()
        val (delivery, request) = form
        // Courier delivery with no street filled in is refused with a list of the missing fields.
        select(delivery, R.id.deliveryAddress, R.id.shippingDelivery)
        delivery.findViewById<View>(R.id.sendOrderFab)!!.performClick()
        driver.waitUntil { ui.toasted("Please fill in:\nEnter the street") }

        // Pickup does not need a street, so only the payment type is chosen before sending again.
        select(delivery, R.id.deliveryAddress, R.id.shippingPickup)
        select(delivery, R.id.paymentType, R.id.paymentTypeCash)
        delivery.findViewById<View>(R.id.sendOrderFab)!!.performClick()

        driver.waitUntil { ui.toasted("The order has been sent to the restaurant") }
        val sent = driver.server.deliveryOrders.single()
        // Exactly one item of the sent order carries menu id 201; other items are ignored.
        assertEquals(listOf(201L), sent.get("items").map { it.get("menuId").asLong() }.filter { it == 201L })
        assertTrue(sent.get("delivery").get("selfDelivery").asBoolean())
        assertEquals("Anna", sent.get("delivery").get("personData").get("name").asText())
        // The form finishes itself once the order is sent.
        assertTrue(delivery.isFinishing)
        // Hands the form's result to the main activity, which then shows the sent-order dialog.
        ui.returnResult(main, request, delivery)
        driver.current = main
        driver.waitUntil { ui.dialogText("Order sent") != null }
    }

    @Test
    fun deliveryPaidOnlineIsSentAgainAfterAFailedPayment() {
        // .second.first is the delivery form activity.
        val delivery = openDeliveryForm().second.first
        select(delivery, R.id.deliveryAddress, R.id.shippingPickup)
        select(delivery, R.id.paymentType, R.id.paymentTypeCardOnline)
        delivery.findViewById<View>(R.id.sendOrderFab)!!.performClick()
        ui.payOnline(delivery)
        driver.waitUntil { ui.toasted("The payment failed") }

        // The fake server now reports the payment as made, so the second attempt goes through.
        driver.server.setPaid(true)
        delivery.findViewById<View>(R.id.sendOrderFab)!!.performClick()
        ui.payOnline(delivery)
        driver.waitUntil { ui.toasted("The order has been sent to the restaurant") }
        // Only one order was recorded and it is marked prepaid, so the failed payment sent
        // nothing.
        assertEquals(listOf(true), driver.server.deliveryOrders.map { it.get("isPrePayed").asBoolean() })
    }

    private fun addresses(select: SelectAddressActivity) = select.findViewById<RecyclerView>(R.id.recyclerView)!!


    @Test
    fun newAddressIsSavedAndPickedAndBackKeepsIt() {
        val delivery = openDeliveryForm().second.first
        select(delivery, R.id.deliveryAddress, R.id.shippingDelivery)

        // A new address from the list's button; saving it picks it.
        delivery.findViewById<View>(R.id.imgAddress)!!.performClick()
        // The picker was started for a result; its request intent is needed to return that result.
        val (picker, request) = ui.started(delivery, SelectAddressActivity::class.java)
        driver.current = picker
        picker.findViewById<View>(R.id.fab)!!.performClick()
        // The editor is the newest dialog, and it is ready once it has the street field.
        driver.waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.streetEdit) != null }
        val editor = ShadowDialog.getLatestDialog()
        editor.findViewById<EditText>(R.id.streetEdit)!!.setText("Lenina")
        editor.findViewById<EditText>(R.id.houseEdit)!!.setText("5")
        ui.click(ui.dialogText("OK"), "OK")
        // Saving a new address also picks it, which finishes the picker.
        driver.waitUntil { picker.isFinishing }
        ui.returnResult(delivery, request, picker)
        driver.current = delivery
        driver.waitUntil { driver.texts().any { it.contains("Lenina") && it.contains("5") } }

        // The list again, left by Back without a pick: the form keeps its address.
        delivery.findViewById<View>(R.id.imgAddress)!!.performClick()
        val (picker2, request2) = ui.started(delivery, SelectAddressActivity::class.java)
        driver.current = picker2
        // The list holds just the one saved address.
        driver.waitUntil { addresses(picker2).childCount == 1 }
        // Back leaves the picker without picking anything.
        picker2.onBackPressed()
        ui.returnResult(delivery, request2, picker2)
        driver.current = delivery
        // The form still shows the address picked before.
        driver.waitUntil { driver.texts().any { it.contains("Lenina") && it.contains("5") } }
    }

    /**
     * Every row of the address list is a TextView holding the street.
     */
    private fun rows(picker: SelectAddressActivity) = addresses(picker).let { l -> (0 until l.childCount).map { (l.getChildAt(it) as TextView).text.toString() } }

    /** The list of addresses from the form's icon. */
    private fun openAddresses(delivery: DeliveryInfoActivity) = delivery.findViewById<View>(R.id.imgAddress)!!.performClick()
        .let { ui.started(delivery, SelectAddressActivity::class.java) }.also { driver.current = it.first }

    /** The address editor open: [street] typed in, OK. */
    private fun typeStreet(street: String) {
        // Waits until the street field is actually on screen, not merely inflated.
        driver.waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.streetEdit)?.isShown == true }
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.streetEdit)!!.setText(street)
        ui.click(ui.dialogText("OK"), "OK")
    }

    /** Long-press on the row of [street], then [action] in the menu that pops up, tapped in its list. */
    private fun addressMenu(picker: SelectAddressActivity, street: String, action: String) {
        // Long-pressing the row opens its popup menu.
        with(ui) { addresses(picker).find { it is TextView && it.text.contains(street) }!!.performLongClick() }
        var item: View? = null
        driver.waitUntil {
            // The popup menu lives in its own window, so all windows are searched for the action's
            // text.
            item = WindowManagerGlobal.getInstance().windowViews.firstNotNullOfOrNull { w -> with(ui) { w.find { it is TextView && it.text == action } } }
            item != null
        }
        // Climbs from the text view to the list item so the ListView can click it.
        while (item!!.parent !is ListView) item = item!!.parent as View
        val list = item!!.parent as ListView
        val at = list.getPositionForView(item)
        // An item click with its position and id, the same as a tap on that menu row.
        list.performItemClick(item, at, list.getItemIdAtPosition(at))
    }

    @Test
    fun anAddressIsEditedAndAnotherDeletedByLongPress() {
        val delivery = openDeliveryForm().second.first
        select(delivery, R.id.deliveryAddress, R.id.shippingDelivery)
        // Each address is added through its own trip to the picker, which finishes after each
        // save.
        for (street in listOf("Lenina", "Mira")) {
            val (picker, request) = openAddresses(delivery)
            picker.findViewById<View>(R.id.fab)!!.performClick()
            typeStreet(street)
            driver.waitUntil { picker.isFinishing }
            ui.returnResult(delivery, request, picker)
        }

        val picker = openAddresses(delivery).first
        driver.waitUntil { addresses(picker).childCount == 2 }
        addressMenu(picker, "Lenina", "Edit")
        typeStreet("Pushkina")
        // The edited address keeps its place, ahead of the second one.
        driver.waitUntil { rows(picker) == listOf("Pushkina", "Mira") }
        addressMenu(picker, "Mira", "Delete")
        driver.waitUntil { rows(picker) == listOf("Pushkina") }
    }
}
