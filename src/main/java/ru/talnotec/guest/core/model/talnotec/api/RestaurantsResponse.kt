/*
 * Response body pairing a list of restaurants with a list of brands, extending BaseResponse.
 */
package ru.talnotec.guest.core.model.talnotec.api

import ru.talnotec.guest.core.model.talnotec.entity.BrandInfo
import ru.talnotec.guest.core.model.talnotec.entity.RestaurantInfo

class RestaurantsResponse(
    val restaurants: List<RestaurantInfo>,
    val brands: List<BrandInfo>
) : BaseResponse()
