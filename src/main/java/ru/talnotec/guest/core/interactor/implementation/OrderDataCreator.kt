/*
 * Builds OrderData from a list of ItemSpecificity, plus the order and items fixed at construction.
 * apply delegates to createOrderData, which keeps only the order's id, not the whole Order.
 */
package ru.talnotec.guest.core.interactor.implementation

import io.reactivex.functions.Function
import ru.talnotec.guest.core.model.talnotec.api.OrderData
import ru.talnotec.guest.core.model.talnotec.entity.ItemSpecificity
import ru.talnotec.guest.core.model.talnotec.entity.Order
import ru.talnotec.guest.core.model.talnotec.entity.OrderItem

internal class OrderDataCreator(
    private val order: Order,
    private val orderItems: List<OrderItem>
) : Function<List<ItemSpecificity>, OrderData> {
    override fun apply(t: List<ItemSpecificity>): OrderData = createOrderData(t)

    fun createOrderData(specifs: List<ItemSpecificity>): OrderData {
        // The arguments go in as order id, items, then specifications, and an empty specifs list
        // passes through as is.
        return OrderData(order.id, orderItems, specifs)
    }
}
