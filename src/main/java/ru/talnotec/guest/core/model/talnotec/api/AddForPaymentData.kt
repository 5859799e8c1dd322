/*
 * Request payload that ties an order to a restaurant table for payment.
 */
package ru.talnotec.guest.core.model.talnotec.api

class AddForPaymentData(
    val restaurantKey: Long,
    val deviceId: String,
    val tableId: Long,
    val orderData: OrderData
)
