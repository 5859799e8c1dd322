/*
 * Holds an order's data for display: its code, BigDecimal totals, currency and mode flags. The
 * defaults give an empty order with every amount at zero.
 */
package ru.talnotec.guest.presentation.order.model

import java.math.BigDecimal

data class OrderPresentation(
    val orderCode: String = "",
    val productsTotal: BigDecimal = BigDecimal.ZERO,
    val deliveryTotal: BigDecimal = BigDecimal.ZERO,
    var appliedBonuses: BigDecimal = BigDecimal.ZERO,
    var toPayAmount: BigDecimal = BigDecimal.ZERO,
    val currency: String = "",
    val isConnectingRequired: Boolean = false,
    val isSendingRequired: Boolean = false,
    val isPaymentInRestaurantAllowed: Boolean = false, // Разрешена оплата в ресторане
    val isDelivery: Boolean = false // Доставка/самовывоз
)
