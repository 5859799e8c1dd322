/*
 * Order review ratings, serialized as speedService and dishesQuality; each defaults to zero.
 */
package ru.talnotec.guest.core.model.talnotec.api

import com.fasterxml.jackson.annotation.JsonProperty
import java.math.BigDecimal

class OrderCriteria(
        @JsonProperty("speedService")
        var service: BigDecimal = BigDecimal.ZERO,
        @JsonProperty("dishesQuality")
        var kitchen: BigDecimal = BigDecimal.ZERO
)
