/*
 * Models one line of an order, a product with price, count and total, for Jackson JSON; fields
 * marked WRITE_ONLY are read from JSON but never written to it, and productId travels as menuId.
 */
package ru.talnotec.guest.core.model.talnotec.entity

import com.fasterxml.jackson.annotation.JsonProperty
import java.math.BigDecimal

/**
 * Amounts use BigDecimal with ZERO defaults, and nothing here ties total to price times count.
 */
data class OrderItem(
    var id: String,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    var orderId: String = "",
    @JsonProperty("menuId")
    var productId: Long = 0,
    var sort: Long = 0L,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    var course: Int = 0,
    var price: BigDecimal = BigDecimal.ZERO,
    var count: BigDecimal = BigDecimal.ZERO,
    var total: BigDecimal = BigDecimal.ZERO,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    var date: Long = 0L,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    var guestCode: Int = 0,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    var status: OrderItemStatus = OrderItemStatus.VIRTUAL,
    var comment: String = "",
    var reason: String = "",
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    var isActive: Boolean = true
)
