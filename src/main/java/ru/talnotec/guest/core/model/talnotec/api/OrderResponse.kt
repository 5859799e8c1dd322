package ru.talnotec.guest.core.model.talnotec.api

import ru.talnotec.guest.core.model.talnotec.entity.ItemSpecificity
import ru.talnotec.guest.core.model.talnotec.entity.Order
import ru.talnotec.guest.core.model.talnotec.entity.OrderItem

/**
 * The server's copy of an order with its items and their specificities.
 */
class OrderResponse(
    val order: Order,
    val orderItems: List<OrderItem> = listOf(),
    val orderSpecificities: List<ItemSpecificity> = listOf()
) : BaseResponse()
