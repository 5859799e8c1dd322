/*
 * Fills the order through app.orders, binds OrderCheckoutPresenter, and checks the amounts it
 * renders as bonuses are applied. applyBonuses updates the shown order at once. Adding an item
 * triggers an asynchronous rebuild, which must keep the bonuses already applied.
 */
package ru.talnotec.guest.presentation

import android.app.Application
import java.math.BigDecimal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.talnotec.guest.core.interactor.Backed
import ru.talnotec.guest.presentation.adapter.OrderDataBuilder
import ru.talnotec.guest.presentation.order.model.OrderItemPresentation
import ru.talnotec.guest.presentation.order.model.OrderPresentation
import ru.talnotec.guest.presentation.view.OrderCheckoutView

/** Checkout: read-only items, and the amount due after the bonuses the guest applies. */
@RunWith(RobolectricTestRunner::class)
// A plain application, as in the core tests: GuestApp's start-up would open the same database.
@Config(application = Application::class)
class OrderCheckoutPresenterTest {

    private val app = Backed().open()
    private val presenter = OrderCheckoutPresenter(app.context, RecordingDispatcher(),
        OrderDataBuilder(app.context, app.restaurants, app.products, app.orders), app.orders)
    private val view = object : RecordingView(), OrderCheckoutView {
        var items = emptyList<OrderItemPresentation>()
        var order: OrderPresentation? = null
        override fun showItems(items: List<OrderItemPresentation>) { this.items = items }
        override fun showOrder(order: OrderPresentation) { this.order = order }
    }

    @After
    fun close() = app.close()

    /**
     * Creates one unit of the product and stores it with no specificities, blocking until the add
     * completes.
     */
    private fun add(productId: Long) {
        val item = app.orders.createOrderItem(app.products.getProduct(productId).blockingFirst(), BigDecimal.ONE)
        app.orders.addOrderItem(item, item.count, emptyList()).blockingAwait()
    }

    private fun due() = view.order!!.toPayAmount.toInt()

    @Test
    fun bonusesComeOffTheAmountDueAndSurviveARebuild() {
        add(101)
        add(201)
        presenter.onBindView(view)
        awaitUntil("the order") { view.order?.productsTotal?.toInt() == 550 && view.items.size == 2 }
        // Every item is shown with editing, adding and options all switched off.
        assertEquals(listOf(false), view.items.flatMap { listOf(it.isEditable, it.isAddEnabled, it.areSpecifsAble) }.distinct())
        // The delivery charge is read from the order rather than fixed by the test, so each
        // expected amount adds it.
        val delivery = view.order!!.deliveryTotal.toInt()
        assertEquals(550 + delivery, due())

        presenter.applyBonuses(BigDecimal(200))
        assertEquals(350 + delivery, due())
        // Each call replaces the earlier amount rather than adding to it. 200 then 100 leaves 550
        // − 100 = 450 plus delivery, not 250.
        presenter.applyBonuses(BigDecimal(100))
        assertEquals(450 + delivery, due())
        presenter.applyBonuses(BigDecimal(-5))
        // A negative amount leaves zero bonuses applied.
        assertEquals(BigDecimal.ZERO, view.order!!.appliedBonuses)
        presenter.applyBonuses(BigDecimal(10_000))
        // An amount larger than the total brings the amount due down to zero, not below.
        assertEquals(0, due())

        presenter.applyBonuses(BigDecimal(100))
        add(103)
        awaitUntil("the rebuilt order") { view.order?.productsTotal?.toInt() == 870 }
        // Product 103 raises the products total to 870, and the 100 applied just before survives
        // the rebuild: 870 − 100 = 770 plus delivery.
        assertEquals(770 + view.order!!.deliveryTotal.toInt(), due())
    }
}
