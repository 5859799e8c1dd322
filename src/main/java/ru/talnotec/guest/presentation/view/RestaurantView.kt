package ru.talnotec.guest.presentation.view

import ru.talnotec.guest.presentation.model.Restaurant

/**
 * Shows one restaurant and dials its phone numbers.
 */
interface RestaurantView : View {
    fun showRestaurant(item: Restaurant)
    fun dialPhone(phoneNumber: String)
}
