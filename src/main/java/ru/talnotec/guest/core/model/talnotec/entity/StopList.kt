/*
 * Pairs a product id with a remaining quantity and an active flag.
 */
package ru.talnotec.guest.core.model.talnotec.entity

import com.fasterxml.jackson.annotation.JsonProperty
import java.math.BigDecimal

/**
 * Jackson maps productId to the JSON key id, and entries start inactive with rest zero.
 */
data class StopList(
    @JsonProperty("id") var productId: Long,
    var rest: BigDecimal = BigDecimal.ZERO,
    var isActive: Boolean = false
)
