/*
 * Pairs a product with a recommended product, which Jackson reads from the JSON keys menuItemId
 * and recMenuItemId.
 */
package ru.talnotec.guest.core.model.talnotec.entity

import com.fasterxml.jackson.annotation.JsonProperty

data class Recommendation(
    var id: Long,
    @JsonProperty("menuItemId") var productId: Long = 0,
    @JsonProperty("recMenuItemId") var recProductId: Long = 0,
    var isActive: Boolean = true
)
