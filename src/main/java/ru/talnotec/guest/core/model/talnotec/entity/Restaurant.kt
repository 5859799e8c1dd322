/*
 * Restaurant details with address, coordinates, currency, phone and delivery begin and end times;
 * only restaurantKey has no default, so every construction must supply it.
 */
package ru.talnotec.guest.core.model.talnotec.entity

import com.fasterxml.jackson.annotation.JsonProperty

data class Restaurant(
    var name: String = "",
    var address: String = "",
    var description: String = "",
    var currency: String = "",
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var restaurantKey: Long,
    @JsonProperty("image") var imageUrl: String = "",
    @JsonProperty("saleType") var saleTarget: SaleTarget = SaleTarget.RESTAURANT_AND_DELIVERY,
    var phone: String = "",
    var deliveryBeginTime: Long = 0,
    var deliveryEndTime: Long = 0
)
