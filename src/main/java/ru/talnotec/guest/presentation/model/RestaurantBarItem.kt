/*
 * Minimal restaurant entry holding an id, name, address and image URL.
 */
package ru.talnotec.guest.presentation.model

data class RestaurantBarItem(
        val id: Long = 0L,
        val name: String = "",
        val address: String = "",
        val imageUrl: String = ""
)
