/*
 * A read-only summary of a past order, with its total and its date in milliseconds. Its
 * Identifiable identifier is orderId, not orderCode.
 */
package ru.talnotec.guest.presentation.order.model

import java.math.BigDecimal
import ru.talnotec.guest.presentation.model.Identifiable

data class OrderHistory(val orderId: String,
                        val orderCode: String,
                        val info: String,
                        val total: BigDecimal,
                        val isDelivery: Boolean,
                        val dateMillis: Long): Identifiable {
    override val identifier: String
        get() = orderId
}
