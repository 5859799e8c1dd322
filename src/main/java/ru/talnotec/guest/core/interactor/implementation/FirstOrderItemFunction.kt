/*
 * Returns the first order item in the list, or the fallback item given at construction when the
 * list is empty.
 */
package ru.talnotec.guest.core.interactor.implementation

import io.reactivex.functions.Function
import ru.talnotec.guest.core.model.talnotec.entity.OrderItem

internal class FirstOrderItemFunction(private val defaultItem: OrderItem) : Function<List<OrderItem>, OrderItem> {
    override fun apply(it: List<OrderItem>) = it.firstOrNull() ?: defaultItem
}
