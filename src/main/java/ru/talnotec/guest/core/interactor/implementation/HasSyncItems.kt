/*
 * Returns true when the list of sync order items is non-empty and false when it is empty.
 */
package ru.talnotec.guest.core.interactor.implementation

import io.reactivex.functions.Function
import ru.talnotec.guest.core.model.talnotec.entity.OrderItem

internal object HasSyncItems : Function<List<OrderItem>, Boolean> {
    override fun apply(it: List<OrderItem>) = it.isNotEmpty()
}
