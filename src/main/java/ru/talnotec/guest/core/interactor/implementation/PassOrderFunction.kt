/*
 * Combiner for two inputs that returns the order unchanged and discards the integer argument.
 */
package ru.talnotec.guest.core.interactor.implementation

import io.reactivex.functions.BiFunction
import ru.talnotec.guest.core.model.talnotec.entity.Order

internal object PassOrderFunction : BiFunction<Order, Int, Order> {
    override fun apply(order: Order, unused: Int) = order
}
