package ru.talnotec.guest.presentation.model

import java.math.BigDecimal

/**
 * id fulfils Identifiable, but equals compares every field, not only id.
 */
data class ProductItem(
    override val id: Long,
    val name: String = "",
    val description: String = "",
    val isGroup: Boolean = false,
    val price: BigDecimal = BigDecimal.ZERO,
    val currency: String = "",
    val imageUrl: String = "",
    val isAddAllowed: Boolean = true,
    val sort: Int = 0,
    val count: BigDecimal = BigDecimal.ZERO
): Identifiable
