package ru.talnotec.guest.presentation.view

import ru.talnotec.guest.presentation.model.Product
import ru.talnotec.guest.presentation.model.Review

interface ProductView : View {
    fun showProduct(product: Product)
    fun hideLoading()
    fun showRating(rating: Int)
    /**
     * reviews may be null and holds a single Review, not a list.
     */
    fun showReview(reviews: Review?)
}
