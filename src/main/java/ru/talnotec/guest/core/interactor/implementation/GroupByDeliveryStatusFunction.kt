/*
 * Indexes orders by delivery status; when several orders share a status, the last one in the list
 * wins and the earlier ones are dropped.
 */
package ru.talnotec.guest.core.interactor.implementation

import io.reactivex.functions.Function
import ru.talnotec.guest.core.model.talnotec.entity.DeliveryStatus
import ru.talnotec.guest.core.model.talnotec.entity.Order

internal object GroupByDeliveryStatusFunction : Function<List<Order>, Map<DeliveryStatus, Order>> {
    override fun apply(orders: List<Order>) = orders.associateBy { it.deliveryStatus }
}
