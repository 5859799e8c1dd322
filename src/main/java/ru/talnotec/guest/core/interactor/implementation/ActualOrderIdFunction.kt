/*
 * Combiner for three inputs that keeps only the order's id and ignores both integer arguments.
 */
package ru.talnotec.guest.core.interactor.implementation

import io.reactivex.functions.Function3
import ru.talnotec.guest.core.model.talnotec.entity.Order

internal object ActualOrderIdFunction : Function3<Order, Int, Int, String> {
    override fun apply(order: Order, unusedFirst: Int, unusedSecond: Int) = order.id
}
