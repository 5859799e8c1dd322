/*
 * Holds one specificity record as a mutable data class whose defaults let callers set only the id.
 */
package ru.talnotec.guest.core.model.talnotec.entity

import com.fasterxml.jackson.annotation.JsonProperty
import java.math.BigDecimal

/**
 * Jackson maps saleTarget to the JSON key saleType, and a new instance defaults to an active,
 * repeatable group priced at zero.
 */
data class Specificity(
    var id: Long,
    var code: String = "",
    var name: String = "",
    var isGroup: Boolean = true,
    var isOneInGroup: Boolean = true,
    var groupId: Long? = null,
    var gravity: Int = 0,
    var price: BigDecimal = BigDecimal.ZERO,
    @JsonProperty("saleType") var saleTarget: SaleTarget = SaleTarget.RESTAURANT_AND_DELIVERY,
    var isRepeat: Boolean = true,
    var isCommon: Boolean = true,
    var isActive: Boolean = true
)
