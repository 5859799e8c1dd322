/*
 * Holds a product group's id, title and items in mutable fields.
 */
package ru.talnotec.guest.presentation

import ru.talnotec.guest.presentation.model.ProductItem

class ProductsCache(
        var groupId: Long? = null,
        var title: String = "",
        var items: List<ProductItem> = emptyList()
)
