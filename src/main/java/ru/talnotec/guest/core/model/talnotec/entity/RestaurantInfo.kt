/*
 * Holds one restaurant's data for Jackson mapping. The JSON key "image" fills imageUrl.
 */
package ru.talnotec.guest.core.model.talnotec.entity

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Every property except restaurantKey has a default, so a caller constructing this must supply
 * only restaurantKey.
 */
data class RestaurantInfo(
    var id: Long = 0,
    var restaurantKey: Long,
    var name: String = "",
    var latitude: String = "",
    var longitude: String = "",

    /** restaurant image url */
    @JsonProperty("image")
    var imageUrl: String = "",

    var address: String = "",
    var phone: String = "",
    var host: String = "",
    var socketHost: String = "",
    var socketPort: Int = 0,
    var brandId: Long = 0,
    var newsIds: List<Int> = listOf(),
    var bonuses: Int = 0,
    var clientId: Int = 0
)
