/*
 * Sets every item's orderId to the target id in place and returns the same list instance, not a
 * copy.
 */
package ru.talnotec.guest.core.interactor.implementation

import io.reactivex.functions.Function
import ru.talnotec.guest.core.model.talnotec.entity.OrderItem

internal class ReassignOrderItemsFunction(private val toOrderId: String) : Function<List<OrderItem>, List<OrderItem>> {
    override fun apply(items: List<OrderItem>) = items.apply {
        forEach { it.orderId = toOrderId }
    }
}
