package ru.talnotec.guest.jobs

import android.support.design.widget.BottomNavigationView
import android.view.View
import android.support.v7.widget.RecyclerView
import android.widget.EditText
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
    private val driver = AppDriver()
    private val ui = JobScreens(driver)

    @After
    fun close() = driver.close()

    /** Delivery mode, a cheesecake in the cart, order tab → Send → the delivery form. */
    private fun openDeliveryForm(): Pair<MainNavigationActivity, Pair<DeliveryInfoActivity, android.content.Intent>> {
        val main = ui.openRestaurant(mode = R.id.delivery)
        ui.addCheesecakeAndOpenOrder(main)
        driver.waitUntil { ui.fab(main).text == "Send" }
        ui.fab(main).performClick()
        val form = ui.started(main, DeliveryInfoActivity::class.java)
        driver.current = form.first
        driver.waitUntil { driver.shows("+79001234567") }
        return main to form
    }

    private fun select(form: DeliveryInfoActivity, menu: Int, item: Int) {
        form.findViewById<BottomNavigationView>(menu)!!.selectedItemId = item
        driver.waitUntil { true }
    }

    @Test
    fun pickupOrderIsSentAfterTheCourierAddressIsFoundMissing() {
        val (main, form) = openDeliveryForm()
        val (delivery, request) = form
        select(delivery, R.id.deliveryAddress, R.id.shippingDelivery)
        delivery.findViewById<View>(R.id.sendOrderFab)!!.performClick()
        driver.waitUntil { ui.toasted("Please fill in:\nEnter the street") }

        select(delivery, R.id.deliveryAddress, R.id.shippingPickup)
        select(delivery, R.id.paymentType, R.id.paymentTypeCash)
        delivery.findViewById<View>(R.id.sendOrderFab)!!.performClick()

        driver.waitUntil { ui.toasted("The order has been sent to the restaurant") }
        val sent = driver.server.deliveryOrders.single()
        assertEquals(listOf(201L), sent.get("items").map { it.get("menuId").asLong() }.filter { it == 201L })
        assertTrue(sent.get("delivery").get("selfDelivery").asBoolean())
        assertEquals("Anna", sent.get("delivery").get("personData").get("name").asText())
        assertTrue(delivery.isFinishing)
        ui.returnResult(main, request, delivery)
        driver.current = main
        driver.waitUntil { ui.dialogText("Order sent") != null }
    }

    private fun addresses(select: SelectAddressActivity) = select.findViewById<RecyclerView>(R.id.recyclerView)!!


    @Test
    fun newAddressIsSavedAndPickedAndBackKeepsIt() {
        val delivery = openDeliveryForm().second.first
        select(delivery, R.id.deliveryAddress, R.id.shippingDelivery)

        // A new address from the list's button; saving it picks it.
        delivery.findViewById<View>(R.id.imgAddress)!!.performClick()
        val (picker, request) = ui.started(delivery, SelectAddressActivity::class.java)
        driver.current = picker
        picker.findViewById<View>(R.id.fab)!!.performClick()
        driver.waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.streetEdit) != null }
        val editor = ShadowDialog.getLatestDialog()
        editor.findViewById<EditText>(R.id.streetEdit)!!.setText("Lenina")
        editor.findViewById<EditText>(R.id.houseEdit)!!.setText("5")
        ui.click(ui.dialogText("OK"), "OK")
        driver.waitUntil { picker.isFinishing }
        ui.returnResult(delivery, request, picker)
        driver.current = delivery
        driver.waitUntil { driver.texts().any { it.contains("Lenina") && it.contains("5") } }

        // The list again, left by Back without a pick: the form keeps its address.
        delivery.findViewById<View>(R.id.imgAddress)!!.performClick()
        val (picker2, request2) = ui.started(delivery, SelectAddressActivity::class.java)
        driver.current = picker2
        driver.waitUntil { addresses(picker2).childCount == 1 }
        picker2.onBackPressed()
        ui.returnResult(delivery, request2, picker2)
        driver.current = delivery
        driver.waitUntil { driver.texts().any { it.contains("Lenina") && it.contains("5") } }
    }
}
