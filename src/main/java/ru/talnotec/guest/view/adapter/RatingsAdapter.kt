/*
 * Lists ratings with editable rating bars and writes user changes back into the bound Rating
 * objects.
 */
package ru.talnotec.guest.view.adapter

import android.widget.RatingBar
import ru.talnotec.guest.databinding.ItemRatingBinding
import ru.talnotec.guest.presentation.model.Rating
import ru.talnotec.guest.teahouse.R
import ru.talnotec.guest.view.adapter.binding.CollectionBindingAdapter
import java.math.BigDecimal

class RatingsAdapter : CollectionBindingAdapter<Rating, ItemRatingBinding>(R.layout.item_rating), RatingBar.OnRatingBarChangeListener {
    override fun bindItem(binding: ItemRatingBinding, item: Rating, position: Int) {
        binding.rating = item
        binding.ratingBar.rating = item.rating.toFloat()
        // The tag lets the one shared listener find which Rating a bar belongs to.
        binding.ratingBar.tag = item
        binding.ratingBar.onRatingBarChangeListener = this
    }

    override fun onRatingChanged(ratingBar: RatingBar, rating: Float, fromUser: Boolean) {
        // This skips programmatic changes such as the one in bindItem. A pick of 3.5 stars stores
        // BigDecimal 3.5.
        if (fromUser) {
            (ratingBar.tag as Rating).rating = BigDecimal(rating.toDouble())
        }
    }
}
