/*
 * Links a product id to a restaurant key; id is nullable.
 */
package ru.talnotec.guest.core.model.talnotec.entity

data class Favorite(
    var id: Long?,
    var productId: Long = 0,
    var restaurantKey: Long = 0,
)
