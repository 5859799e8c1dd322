/*
 * Wraps the incoming order items and the order fixed at construction into a Flowable that emits
 * one pair, so a flatMap can attach each item list to its order.
 */
package ru.talnotec.guest.core.interactor.implementation

import io.reactivex.Flowable
import io.reactivex.functions.Function
import ru.talnotec.guest.core.model.talnotec.entity.Order
import ru.talnotec.guest.core.model.talnotec.entity.OrderItem

internal class ToFlowablePairFunction(private val order: Order) :
    Function<List<OrderItem>, Flowable<Pair<Order, List<OrderItem>>>> {
    override fun apply(items: List<OrderItem>): Flowable<Pair<Order, List<OrderItem>>> =
        Flowable.just(order to items)
}
