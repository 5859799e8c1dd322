/*
 * Client record whose id, name and both BigDecimal amounts default to zero or empty.
 */
package ru.talnotec.guest.presentation.model

import java.math.BigDecimal

data class Client(
    val id: Long = 0,
    val name: String = "",
    val accountSum: BigDecimal = BigDecimal.ZERO,
    val accountBonus: BigDecimal = BigDecimal.ZERO
)
