/*
 * Presentation product with a price, a mutable favorite flag and a mutable count; its tags use the
 * core entity ProductTag, not this package's ProductTag.
 */
package ru.talnotec.guest.presentation.model

import java.math.BigDecimal
import ru.talnotec.guest.core.model.talnotec.entity.ProductTag

/**
 * Price and count are BigDecimal values that default to zero.
 */
data class Product(
    val id: Long = 0,
    val name: String = "",
    val description: String = "",
    val price: BigDecimal = BigDecimal.ZERO,
    val imageUrl: String = "",
    val currency: String = "",
    val isAddAllowed: Boolean = true,
    var isFavorite: Boolean = false,
    var count: BigDecimal = BigDecimal.ZERO,
    val weight: String = "",
    val unit: String = "",
    val tags: List<ProductTag> = emptyList()
)
