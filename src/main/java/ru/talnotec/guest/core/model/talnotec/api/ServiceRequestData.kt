/*
 * Request body identifying device, restaurant, order and request; defaults are empty or zero.
 */
package ru.talnotec.guest.core.model.talnotec.api

class ServiceRequestData(
    val deviceId: String = "",
    val restaurantKey: Long = 0,
    val orderId: String = "",
    val requestId: Long = 0
)
