/*
 * Body for paymentRequest, naming the device, restaurant and order to pay.
 */
package ru.talnotec.guest.core.model.talnotec.api

class PaymentRequestData(
        val deviceId: String = "",
        val restaurantKey: Long = 0L,
        val orderId: String = "")
