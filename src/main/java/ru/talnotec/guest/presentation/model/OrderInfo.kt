/*
 * Holds the order total and a flag for items not yet sent.
 */
package ru.talnotec.guest.presentation.model

import java.math.BigDecimal

data class OrderInfo(
    val total: BigDecimal = BigDecimal.ZERO,
    val hasUnsentItems: Boolean = false
)
