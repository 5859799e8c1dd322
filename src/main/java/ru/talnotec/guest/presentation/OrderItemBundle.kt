/*
 * Groups a product with its order item and item specificities as one mutable value with data-class
 * equality.
 */
package ru.talnotec.guest.presentation

import ru.talnotec.guest.core.model.talnotec.entity.ItemSpecificity
import ru.talnotec.guest.core.model.talnotec.entity.OrderItem
import ru.talnotec.guest.core.model.talnotec.entity.Product

data class OrderItemBundle(
        var product: Product,
        var orderItem: OrderItem,
        var specifs: List<ItemSpecificity>
)
