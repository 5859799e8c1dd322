/*
 * Models an order's codes, statuses, comment, time and restaurant key for Jackson JSON binding.
 */
package ru.talnotec.guest.core.model.talnotec.entity

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty

data class Order(
    var id: String,
    var code: String = DEFAULT_CODE,
    var visualCode: String = DEFAULT_CODE,
    var status: OrderStatus = OrderStatus.UNPAYED,
    var comment: String = "",
    var date: Long = 0L,
    var restaurantKey: String = "",
    var deliveryStatus: DeliveryStatus = DeliveryStatus.IN_RESTAURANT
) {
    /**
     * Body properties stay out of the data class equals, hashCode, copy and toString.
     */
    @JsonProperty("isPrePayed")
    var isPrepaid: Boolean = false
    /**
     * Falls back to code when visualCode is blank or "0"; visualCode "0" with code "A12" yields
     * "A12".
     */
    val codeToShow
        get() = if (visualCode == "0" || visualCode.isBlank()) code else visualCode
    var uniqueTableId: Long = 0
    @JsonIgnore
    var isStored = true

    companion object {
        const val DEFAULT_CODE = "0"
    }
}
