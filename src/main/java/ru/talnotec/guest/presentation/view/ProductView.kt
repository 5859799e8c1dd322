/*
 * Extends View for one product, showing its details and a Review and opening account screens or
 * prompts.
 */
package ru.talnotec.guest.presentation.view

import ru.talnotec.guest.presentation.model.Product
import ru.talnotec.guest.presentation.model.Review

interface ProductView : View {
    fun showProduct(product: Product)
    fun showAccount()
    fun showAccountRequired(descriptionResId: Int)
    fun showReview(review: Review)
}
