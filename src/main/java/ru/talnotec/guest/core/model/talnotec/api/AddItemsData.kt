/*
 * Request payload of items and item specificities to add to an existing order.
 */
package ru.talnotec.guest.core.model.talnotec.api

import ru.talnotec.guest.core.model.talnotec.entity.ItemSpecificity
import ru.talnotec.guest.core.model.talnotec.entity.OrderItem

/**
 * Every field has a default, so on the JVM the class also gets a no-argument constructor and can
 * be built empty.
 */
class AddItemsData(
    val deviceId: String = "",
    val restaurantKey: Long = 0,
    val orderId: String = "",
    val items: List<OrderItem> = emptyList(),
    val specificities: List<ItemSpecificity> = emptyList()
)
