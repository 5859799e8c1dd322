/*
 * Holds mutable order sums; total is recomputed on each read from productsTotal plus
 * deliveryTotal.
 */
package ru.talnotec.guest.core.model.talnotec.entity

import java.math.BigDecimal

data class OrderTotal(
    var productsTotal: BigDecimal = BigDecimal.ZERO,
    var deliveryTotal: BigDecimal = BigDecimal.ZERO,
    var unsentItemsCount: Int = 0
) {
    val total: BigDecimal
        get() = productsTotal + deliveryTotal
}
