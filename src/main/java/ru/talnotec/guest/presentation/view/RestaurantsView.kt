package ru.talnotec.guest.presentation.view

import ru.talnotec.guest.core.model.talnotec.entity.InAppMessage
import ru.talnotec.guest.presentation.model.BrandItem
import ru.talnotec.guest.presentation.model.RestaurantItem

interface RestaurantsView : View {
    /**
     * Pinned brands come as a separate list. The other call takes one list plus two pinned flags.
     */
    fun showRestaurants(pinnedBrands: List<BrandItem>, brands: List<RestaurantItem>, expanded: Boolean)
    fun showRestaurantList(brands: List<RestaurantItem>, isPinnedBrands: Boolean, isPinnedRestaurantsBrands: Boolean)
    fun openRestaurant(id: Long, favorite: Boolean)
    fun showMessage(message: InAppMessage)
    fun requestFineLocationPermission()
    fun setLoading(loading: Boolean)
}
