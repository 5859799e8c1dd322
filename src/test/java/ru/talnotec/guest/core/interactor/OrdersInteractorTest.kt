/*
 * Exercises OrdersInteractor against the loopback BackendServer through a Backed opened on
 * restaurant 1001, so every test starts with a cart bound to that restaurant. Tests add products
 * through addToCart and then send, pay, deliver, connect or call staff. Each test checks both the
 * interactor's result and what the server recorded. currentOrder and addToCart wait up to 20
 * seconds on the interactor's streams, because cart changes reach those streams asynchronously.
 */
package ru.talnotec.guest.core.interactor

import android.app.Application
import org.robolectric.annotation.Config
import java.math.BigDecimal
import java.util.concurrent.TimeUnit.SECONDS
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.talnotec.guest.core.R
import ru.talnotec.guest.core.exception.ConnectOrderException
import ru.talnotec.guest.core.exception.SendOrderItemsException
import ru.talnotec.guest.core.model.talnotec.api.DeliveryData
import ru.talnotec.guest.core.model.talnotec.api.PersonData
import ru.talnotec.guest.core.model.talnotec.entity.Order
import ru.talnotec.guest.core.model.talnotec.entity.OrderItem
import ru.talnotec.guest.core.model.talnotec.entity.OrderItemStatus
import ru.talnotec.guest.core.model.talnotec.entity.OrderMode

/** Order jobs through OrdersInteractor against the backend stand-in: send, pay, deliver, connect, call the staff. */
@RunWith(RobolectricTestRunner::class)
// A plain application: GuestApp's own start-up would open the same database file concurrently.
@Config(application = Application::class)
class OrdersInteractorTest {

    /**
     * Opened as the instance is constructed, so each test's Backed, server and database are its
     * own.
     */
    private val app = Backed().open()
    private val orders = app.orders

    @After
    fun close() = app.close()

    /** The order the cart works on once it matches the test's condition. */
    private fun currentOrder(condition: (Order) -> Boolean = { true }): Order =
        orders.observeCurrentOrder().filter(condition).timeout(20, SECONDS).blockingFirst()

    /** Puts one of the product into the cart and waits until the cart holds it. */
    private fun addToCart(productId: Long): OrderItem {
        val product = app.products.getProduct(productId).blockingFirst()
        // The item is created with quantity one and added with quantity one and no modifiers.
        val item = orders.createOrderItem(product, BigDecimal.ONE)
        orders.addOrderItem(item, BigDecimal.ONE, emptyList()).blockingAwait()
        // Waits until the item's id appears among the actual items and returns that stored copy,
        // which may differ from item.
        return orders.getActualOrderItems().filter { items -> items.any { it.id == item.id } }
            .timeout(20, SECONDS).blockingFirst().single { it.id == item.id }
    }

    @Test
    fun itemIsAddedAndSentToTheKitchen() {
        val item = addToCart(103)

        // A plain restaurant order with no table is expected to need no card payment.
        assertFalse(orders.sendOrderItems().blockingGet().startCardPayment)

        // The server's copy of the order must hold exactly one item, menu id 103.
        val sent = app.server.getOrder(currentOrder().id)
        assertEquals(103L, sent.get("items").single().get("menuId").asLong())
        // The filter waits until the stored item's status turns to POSTED.
        assertEquals(OrderItemStatus.POSTED, orders.getOrderItem(item.id, item)
            .filter { it.status == OrderItemStatus.POSTED }.timeout(20, SECONDS).blockingFirst().status)
    }

    @Test
    fun atATableByItsQrTheOrderGoesForPaymentAndThePaymentUrlComesBack() {
        // "100101" is a table code that the opened restaurant resolves to table 11.
        orders.connectOrder("100101").blockingAwait()
        assertEquals(11L, currentOrder { it.uniqueTableId != 0L }.uniqueTableId)
        addToCart(101)

        val payment = orders.sendOrderItems().blockingGet()

        // At a table, the order goes to card payment, and the URL must start with the server's
        // /billing/pay path.
        assertTrue(payment.startCardPayment)
        assertTrue(payment.url, payment.url.startsWith(app.server.rootUrl + "/billing/pay"))
        assertEquals(11L, app.server.getOrder(currentOrder().id).get("uniqueTableId").asLong())
        // The interactor must return the same payment URL afterwards.
        assertEquals(payment.url, orders.getOrderPaymentUrl().blockingGet())
    }

    @Test
    fun connectingByOrderCodeJoinsTheServersOrderAndTheStaffIsCalled() {
        // A link with o=4711 joins the server's order srv-1001-4711, whose code is 4711.
        orders.connectOrder("https://guest.example/connect?o=4711").blockingAwait()

        val order = currentOrder { it.id == "srv-1001-4711" }
        assertEquals("4711", order.code)
        // Request 2 must reach the server as "Call the waiter" for table 12, the table of the
        // joined order.
        orders.requestService(2).blockingAwait()
        val request = app.server.serviceRequests.single()
        assertEquals("Call the waiter", request.get("requestName").asText())
        assertEquals(12L, request.get("tableId").asLong())
    }

    @Test
    fun deliveryOrderIsSentWithItsDeliveryPrice() {
        // Changing orderMode moves the cart to a delivery order; the next line waits until it has
        // moved.
        app.prefs.session.orderMode = OrderMode.DELIVERY
        currentOrder { orders.isDeliveryOrder(it) }
        addToCart(201)

        val payment = orders.sendDeliveryOrder(DeliveryData(
            personData = PersonData("12 Garden Street, flat 3", "+70000000501", "Ivan")), false).blockingGet()

        assertFalse(payment.startCardPayment)
        val sent = app.server.deliveryOrders.single()
        // The server must receive 201 and then 901, an item that the test never added to the cart.
        assertEquals(listOf(201L, 901L), sent.get("items").map { it.get("menuId").asLong() })
        assertEquals("+70000000501", sent.get("delivery").get("personData").get("phone").asText())
    }

    @Test
    fun emptyOrdersAndRefusedConnectionsFailWithTheirExceptions() {
        app.prefs.session.orderMode = OrderMode.DELIVERY
        currentOrder { orders.isDeliveryOrder(it) }
        // The interactor refuses it itself, before anything goes to the server.
        val noItems = app.context.getString(R.string.error_sending_no_items)
        // The delivery cart is empty here, so sending fails with the no-items message.
        orders.sendDeliveryOrder(DeliveryData(personData = PersonData("Street 1", "+7000")), false).test()
            .awaitDone(5, SECONDS).assertError { it is SendOrderItemsException && it.message == noItems }

        app.prefs.session.orderMode = OrderMode.RESTAURANT
        currentOrder { !orders.isDeliveryOrder(it) }
        // Order code 9999 and table code 999999 are both unknown, and each must fail with
        // ConnectOrderException.
        orders.connectOrder("https://guest.example/connect?o=9999").test()
            .awaitDone(5, SECONDS).assertError(ConnectOrderException::class.java)
        orders.connectOrder("999999").test()
            .awaitDone(5, SECONDS).assertError(ConnectOrderException::class.java)
        // Joins a known table while the cart is empty; the send that follows must fail.
        orders.connectOrder("100102").blockingAwait()
        currentOrder { it.uniqueTableId != 0L }
        orders.sendOrderItems().test()
            .awaitDone(5, SECONDS).assertError(SendOrderItemsException::class.java)
    }
}
