package ru.talnotec.guest.core.interactor.implementation

import ru.talnotec.guest.core.model.talnotec.entity.BrandInfo
import ru.talnotec.guest.core.model.talnotec.entity.RestaurantInfo

/**
 * Список ресторанов и брендов с возможной ошибкой.
 */
class BrandsAndRestaurantsData(
    val brands: List<BrandInfo>,
    val restaurants: List<RestaurantInfo>,
    val error: Throwable? = null
)
