/*
 * Extends View for choosing a restaurant. Brands or a restaurant list are shown, each told whether
 * location is available. A restaurant opens by key or from an InAppMessage, and the view can
 * request the fine-location permission.
 */
package ru.talnotec.guest.presentation.view

import ru.talnotec.guest.core.model.talnotec.entity.InAppMessage
import ru.talnotec.guest.presentation.model.BrandItem
import ru.talnotec.guest.presentation.model.RestaurantItem

interface RestaurantsView : View {
    /**
     * The brands, with the restaurants for their map markers.
     */
    fun showBrands(brands: List<BrandItem>, restaurants: List<RestaurantItem>, locationAvailable: Boolean)
    fun showRestaurantList(restaurants: List<RestaurantItem>, singleBrand: Boolean, locationAvailable: Boolean)
    fun openRestaurant(restaurantKey: Long, singleRestaurantAccount: Boolean)
    fun openRestaurantWithMessage(message: InAppMessage)
    fun requestFineLocationPermission()
    fun setLocationModeMenuVisible(visible: Boolean)
}
