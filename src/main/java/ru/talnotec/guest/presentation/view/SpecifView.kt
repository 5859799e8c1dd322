/*
 * Shows a product with its specificities and can close or deliver a chosen ItemSpecificity list.
 */
package ru.talnotec.guest.presentation.view

import ru.talnotec.guest.presentation.model.ItemSpecificity
import ru.talnotec.guest.presentation.model.ProductWithSpecificities

interface SpecifView : View {
    fun showProduct(product: ProductWithSpecificities)
    fun close()
    fun deliverSelection(model: List<ItemSpecificity>)
}
