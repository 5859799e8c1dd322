/*
 * Describes a restaurant entry with brand, bonuses, news ids, a gifts flag and coordinates that
 * may be null.
 */
package ru.talnotec.guest.presentation.model

data class RestaurantItem(
    val key: Long = 0L,
    val host: String = "",
    val name: String = "",
    val address: String = "",
    val imageUrl: String = "",
    val id: Long = 0L,
    val brandId: Long = 0L,
    val bonuses: Int = 0,
    val latitude: Double? = 0.0,
    val longitude: Double? = 0.0,
    val newsIds: List<Int> = emptyList(),
    val gifts: Boolean = false,
    val clientId: Int = 0,
    val brandImage: String = ""
) {

    /**
     * Computed once at construction; it is false when either coordinate is null or exactly 0.0, so
     * latitude 55.7 with longitude 0.0 gives false.
     */
    val hasCoordinates = (latitude != null && longitude != null && latitude != 0.0 && longitude != 0.0)
}
