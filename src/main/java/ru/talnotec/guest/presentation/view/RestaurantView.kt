package ru.talnotec.guest.presentation.view

import ru.talnotec.guest.presentation.model.Restaurant

/**
 * Shows one restaurant, or an error message.
 */
interface RestaurantView : View {
    fun showRestaurant(item: Restaurant)
    fun showError(message: String)
}
