/*
 * Pairs each incoming product with the order item fixed at construction, with the item first and
 * the product second.
 */
package ru.talnotec.guest.core.interactor.implementation

import io.reactivex.functions.Function
import ru.talnotec.guest.core.model.talnotec.entity.OrderItem
import ru.talnotec.guest.core.model.talnotec.entity.Product

internal class PairWithOrderItemFunction(private val orderItem: OrderItem) : Function<Product, Pair<OrderItem, Product>> {
    override fun apply(product: Product) = orderItem to product
}
