/*
 * Delivery details for an order: local and UTC times, time zone, comment, a cash amount kept as
 * text, and recipient data.
 */
package ru.talnotec.guest.core.model.talnotec.api

/**
 * The defaults are one guest, no self-delivery and cash "0".
 */
class DeliveryData(
    val deliveryTime: Long = 0L,
    val deliveryTimeUTC: Long = 0L,
    val timeZone: String = "",
    val deliveryComment: String = "",
    val selfDelivery: Boolean = false,
    val cash: String = "0",
    val guestCount: Int = 1,
    val personData: PersonData = PersonData()
)
