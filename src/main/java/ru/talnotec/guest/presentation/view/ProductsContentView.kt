/*
 * Uses the core entity Product rather than the presentation one, showing it with a list and a
 * title.
 */
package ru.talnotec.guest.presentation.view

import ru.talnotec.guest.core.model.talnotec.entity.Product

interface ProductsContentView : View {
    fun showProductDetails(product: Product, productList: List<Product>, productTitle: String)
    fun openAddProduct(itemsCount: Long)
}
