package ru.talnotec.guest.presentation.model

import java.math.BigDecimal

/**
 * id backs the Identifiable identifier, but equals compares every field, not only id.
 */
data class ProductItem(
    val id: Long,
    val name: String = "",
    val description: String = "",
    val isGroup: Boolean = false,
    val price: BigDecimal = BigDecimal.ZERO,
    val currency: String = "",
    val imageUrl: String = "",
    val isAddAllowed: Boolean = true,
    val sort: Int = 0,
    val count: BigDecimal = BigDecimal.ZERO
): Identifiable {
    override val identifier: Any
        get() = id
}
