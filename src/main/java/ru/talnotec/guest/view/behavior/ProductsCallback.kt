/*
 * Receives clicks that open a product or add it, passing the chosen product item.
 */
package ru.talnotec.guest.view.behavior

import ru.talnotec.guest.presentation.model.ProductItem

interface ProductsCallback {
    fun onProductClick(productItem: ProductItem)
    fun onProductAdd(productItem: ProductItem)
}
