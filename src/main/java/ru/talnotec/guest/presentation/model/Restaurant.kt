/*
 * Holds a restaurant's display details, map coordinates, sale target and two phone numbers; only
 * the phone numbers can change after creation.
 */
package ru.talnotec.guest.presentation.model

import ru.talnotec.guest.core.model.talnotec.entity.SaleTarget

data class Restaurant (
    val name: String = "",
    val address: String = "",
    val description: String = "",
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val imageUrl: String = "",
    val saleTarget: SaleTarget = SaleTarget.RESTAURANT_AND_DELIVERY,

    var primaryPhone: String = "",
    var secondaryPhone: String = ""
)
