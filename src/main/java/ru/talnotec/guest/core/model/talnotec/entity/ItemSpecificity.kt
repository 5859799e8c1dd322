/*
 * Links an item to a specificity with sort, count and price; WRITE_ONLY lets Jackson set isActive
 * from JSON but keeps it out of output.
 */
package ru.talnotec.guest.core.model.talnotec.entity

import com.fasterxml.jackson.annotation.JsonProperty

import java.math.BigDecimal

data class ItemSpecificity(
    var itemId: String,
    var specId: Long,
    var sort: Int = 0,
    var count: Int = 1,
    var price: BigDecimal = BigDecimal.ZERO,
    @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    var isActive: Boolean = true
)
