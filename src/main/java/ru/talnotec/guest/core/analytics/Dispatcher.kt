/*
 * Declares the analytics hooks for shares, payment outcome, placed orders, cart additions and
 * reviews, plus error reporting, none returning a result.
 */
package ru.talnotec.guest.core.analytics

import java.math.BigDecimal

interface Dispatcher {
    fun trackShare()
    fun trackPayment(success: Boolean)
    fun trackOrder(isDelivery: Boolean, totalPrice: BigDecimal, itemsCount: Int, orderCode: String)
    fun trackAddToCart(isDelivery: Boolean, price: BigDecimal, productId: String, orderId: String)
    fun trackReview(rating: BigDecimal, comment: String)
    fun reportError(error: Throwable)
}
