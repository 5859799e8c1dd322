/*
 * Mutable guest record mapped by Jackson; absent text fields stay empty strings and absent amounts
 * stay BigDecimal.ZERO.
 */
package ru.talnotec.guest.core.model.talnotec.entity

import com.fasterxml.jackson.annotation.JsonProperty
import java.math.BigDecimal

/**
 * The birthDate JSON key fills birthday; only birthday and addresses are nullable.
 */
data class Client(
        var id: Long = 0,
        var email: String = "",
        var name: String = "", //ФИО
        var discount: String = "",
        var bonuses: String = "",
        var bonusSum: BigDecimal = BigDecimal.ZERO,
        var accountSum: BigDecimal = BigDecimal.ZERO,
        var creditDepth: BigDecimal = BigDecimal.ZERO,
        @JsonProperty("birthDate") var birthday: Long? = null,
        var phone: String = "",
        var addresses: List<String>? = null
)
