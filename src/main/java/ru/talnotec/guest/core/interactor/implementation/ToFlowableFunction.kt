/*
 * Turns a list of orders into a Flowable that emits each order in list order and then completes;
 * an empty list just completes.
 */
package ru.talnotec.guest.core.interactor.implementation

import io.reactivex.Flowable
import io.reactivex.functions.Function
import ru.talnotec.guest.core.model.talnotec.entity.Order

internal object ToFlowableFunction : Function<List<Order>, Flowable<Order>> {
    override fun apply(orders: List<Order>): Flowable<Order> = Flowable.fromIterable(orders)
}
