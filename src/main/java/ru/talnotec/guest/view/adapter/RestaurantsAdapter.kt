/*
 * Lists restaurants in a data-bound layout and passes a selection callback to each row.
 */
package ru.talnotec.guest.view.adapter

import ru.talnotec.guest.databinding.ItemRestaurantBinding
import ru.talnotec.guest.presentation.model.RestaurantItem
import ru.talnotec.guest.teahouse.R
import ru.talnotec.guest.view.adapter.binding.CollectionBindingAdapter

class RestaurantsAdapter : CollectionBindingAdapter<RestaurantItem, ItemRestaurantBinding>(R.layout.item_restaurant) {
    var callback: Callback? = null
    /**
     * Two items are the same entry only when both key and host match, so equal keys on different
     * hosts stay distinct rows.
     */
    override fun isSameItem(newItem: RestaurantItem, oldItem: RestaurantItem): Boolean =
            newItem.key == oldItem.key && newItem.host == oldItem.host

    override fun bindItem(binding: ItemRestaurantBinding, item: RestaurantItem, position: Int) {
        binding.restaurant = item
        binding.callback = callback
        binding.executePendingBindings()
    }

    interface Callback {
        fun onRestaurantSelected(restaurant: RestaurantItem)
    }
}
