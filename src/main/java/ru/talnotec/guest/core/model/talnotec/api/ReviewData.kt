/*
 * Request body sending an OrderReview for one device, restaurant and order.
 */
package ru.talnotec.guest.core.model.talnotec.api

class ReviewData (
    var deviceId: String = "",
    var restaurantKey: Long = 0,
    var orderId: String = "",
    var review: OrderReview
)
