/*
 * Body for sendProductReview. productId and rating go over the wire as menuItemId and value, so
 * renaming these properties leaves the JSON unchanged.
 */
package ru.talnotec.guest.core.model.talnotec.api

import com.fasterxml.jackson.annotation.JsonProperty
import java.math.BigDecimal

class ProductReviewData(
        var deviceId: String = "",
        var restaurantKey: Long = 0L,
        @JsonProperty("menuItemId")
        var productId: Long = 0L,
        @JsonProperty("value")
        var rating: BigDecimal = BigDecimal.ZERO,
        var review: ProductReview)
