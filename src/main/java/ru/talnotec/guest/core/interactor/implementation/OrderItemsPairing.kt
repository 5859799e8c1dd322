/*
 * Works as a reactive map step that keeps the Order fixed at construction together with each list
 * of items it loads. apply forwards to pairWithOrderItems.
 */
package ru.talnotec.guest.core.interactor.implementation

import io.reactivex.functions.Function
import ru.talnotec.guest.core.model.talnotec.entity.Order
import ru.talnotec.guest.core.model.talnotec.entity.OrderItem

/**
 * Спаривает заказ с позициями в заказе
 */
internal class OrderItemsPairing(private val order: Order) :
    Function<List<OrderItem>, Pair<Order, List<OrderItem>>> {
    override fun apply(t: List<OrderItem>): Pair<Order, List<OrderItem>> =
        pairWithOrderItems(t)

    fun pairWithOrderItems(value: List<OrderItem>): Pair<Order, List<OrderItem>> {
        // The stored order comes first and the incoming list second, unlike AddItemsDataPairing.
        return Pair(order, value)
    }
}
