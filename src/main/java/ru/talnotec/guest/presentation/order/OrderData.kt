/*
 * Holds orders with their items, plus products, which stay mutable so a later loading step can
 * fill them in.
 */
package ru.talnotec.guest.presentation.order

import ru.talnotec.guest.core.model.talnotec.entity.Order
import ru.talnotec.guest.core.model.talnotec.entity.OrderItem
import ru.talnotec.guest.core.model.talnotec.entity.Product

class OrderData(
    val orders: List<Order> = emptyList(),
    val items: List<OrderItem> = emptyList(),
    var products: List<Product> = emptyList()
)
