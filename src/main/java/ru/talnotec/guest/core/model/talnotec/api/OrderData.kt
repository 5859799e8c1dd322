package ru.talnotec.guest.core.model.talnotec.api

import ru.talnotec.guest.core.model.talnotec.entity.ItemSpecificity
import ru.talnotec.guest.core.model.talnotec.entity.OrderItem

/**
 * An order's items with their specificities, as sent for payment or delivery.
 */
class OrderData(
    val id: String,
    val items: List<OrderItem>,
    val specificities: List<ItemSpecificity>
)
