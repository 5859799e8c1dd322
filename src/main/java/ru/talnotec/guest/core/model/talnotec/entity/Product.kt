/*
 * Holds one product record as a mutable data class in which only id is required and every other
 * field has a default. Jackson reads and writes the saleTarget property under the JSON key
 * saleType.
 */
package ru.talnotec.guest.core.model.talnotec.entity

import com.fasterxml.jackson.annotation.JsonProperty
import java.math.BigDecimal

/**
 * Equality and hashCode cover every constructor field, so a product changed while it sits in a
 * hash set or map key can be lost there. BigDecimal equality is scale-sensitive, so prices 1.0 and
 * 1.00 make two products unequal.
 */
data class Product(
    var id: Long,
    var code: String = "",
    var name: String = "",
    var sort: Int = 0,
    var isGroup: Boolean = false,
    var groupId: Long? = null,
    var description: String = "",
    var specGroupId: Long? = null,
    var gravityMin: Int = 0,
    var gravityMax: Int = 0,
    var unit: String = "",
    var isUnitsGroup: Boolean = false,
    var multiplicity: BigDecimal = BigDecimal.ZERO,
    var isInRoot: Boolean = false,
    var weight: String = "",
    var isSeparatePos: Boolean = false,
    var isRequestQuantity: Boolean = false,
    var price: BigDecimal = BigDecimal.ZERO,
    var imageUrl: String = "",
    var previewUrl: String = "",
    var tagIds: List<Long> = emptyList(),
    var isActive: Boolean = false,
    var isHidden: Boolean = false,
    @JsonProperty("saleType") var saleTarget: SaleTarget = SaleTarget.RESTAURANT_AND_DELIVERY,
    var isDeliveryItem: Boolean = false,
    var priceFrom: BigDecimal = BigDecimal.ZERO,
    var priceTo: BigDecimal = BigDecimal.ZERO,
)
