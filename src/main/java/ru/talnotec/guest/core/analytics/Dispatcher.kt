package ru.talnotec.guest.core.analytics

import java.math.BigDecimal

/**
 * Analytics sink. Every method returns Unit, so callers get no result or completion signal to wait
 * on.
 */
interface Dispatcher {
    fun flush()
    fun setEnabled(value: Boolean)
    fun trackOrder(isCompleted: Boolean, amount: BigDecimal, plusPoints: Int, minusPoints: String)
    fun trackOrderWithCode(isCompleted: Boolean, amount: BigDecimal, promoCode: String, paymentMethod: String)
    fun trackPayment(amount: BigDecimal, paymentMethod: String)
    fun reportError(error: Throwable)
}
