/*
 * Groups order items with their restaurant, products, stop list entries and item specificities
 * into one value, so they can be passed and compared together.
 */
package ru.talnotec.guest.presentation.order

import ru.talnotec.guest.core.model.talnotec.entity.OrderItem
import ru.talnotec.guest.core.model.talnotec.entity.Product
import ru.talnotec.guest.core.model.talnotec.entity.Restaurant
import ru.talnotec.guest.core.model.talnotec.entity.StopList
import ru.talnotec.guest.presentation.order.model.ItemSpecificity

data class RawItemsData(
    val orderItems: List<OrderItem>,
    val restaurant: Restaurant,
    val products: List<Product>,
    val stopList: List<StopList>,
    val specifs: List<ItemSpecificity>
)
