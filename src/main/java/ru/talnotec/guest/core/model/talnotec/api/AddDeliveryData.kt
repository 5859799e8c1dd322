/*
 * Request payload that combines an order, its delivery details and the payment choice.
 */
package ru.talnotec.guest.core.model.talnotec.api

class AddDeliveryData(
    val restaurantKey: Long,
    val deviceId: String,
    val orderData: OrderData,
    val deliveryData: DeliveryData,
    val merchantPayment: Boolean
)
